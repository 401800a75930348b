/*
 * Checks that each foundation block, once placed and ticked, turns into air and records template
 * placements in the world's placedTemplates list, which build and relative turn into "name dx dy
 * dz ROTATION" lines relative to the foundation. seeAll repeats build on one server at spots 1000
 * apart until every expected outcome has turned up, failing at once on any placement outside the
 * expected set. Some tests summon items near the first spot and then expect the server's entity
 * listing to be empty. The last test calls each tick procedure directly with one dependency
 * removed or set to null, and expects a single log line or none, with the world left unchanged.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.GreenwoodBuildFoundationBlock;
import net.ixderix.dungeonsarise.block.OrientalTempleBaseBlock;
import net.ixderix.dungeonsarise.block.OrientalTempleTowerBlock;
import net.ixderix.dungeonsarise.block.RandomAirshipFoundationBlock;
import net.ixderix.dungeonsarise.block.RandomCampsiteFoundationBlock;
import net.ixderix.dungeonsarise.block.RandomHouseFoundationBlock;
import net.ixderix.dungeonsarise.block.RandomShipFoundationBlock;
import net.ixderix.dungeonsarise.block.WishingWellFoundationBlock;
import net.ixderix.dungeonsarise.procedures.GreenwoodBuildFoundationUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.OrientalTempleBaseUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.RandomAirshipFoundationUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.RandomCampsiteFoundationUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.RandomHouseFoundationUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.RandomShipFoundationUpdateTickProcedure;
import net.ixderix.dungeonsarise.procedures.WishingWellFoundationUpdateTickProcedure;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;

/**
 * The foundation blocks: on their first tick each removes itself and places its templates. Template
 * placements are compared relative to the foundation, as "name dx dy dz ROTATION".
 *
 * Random choices use Math.random(), so a rule that needs a rare branch repeats the placement a
 * bounded number of times. Each count keeps the chance of missing any expected outcome below 1e-9
 * (union bound over the outcomes, with the rarest outcome's odds from the procedure).
 */
class FoundationsTest {
	/**
	 * Groups are the template name after the dungeons_arise: prefix, the absolute x, y and z, and
	 * the rotation; a line that fails to match is kept whole by relative and so never equals an
	 * expected outcome.
	 */
	private static final Pattern PLACED = Pattern.compile("template dungeons_arise:(\\S+) at (-?\\d+) (-?\\d+) (-?\\d+) (\\S+)");

	/**
	 * These lists drive the expected sets, so every name listed here must come up within the trial
	 * count of its test, or seeAll fails at its final comparison.
	 */
	private static final String[] HOUSES = {"dungeonhouse1", "dungeonhouse2", "dungeonhouse3", "dungeonhouse4", "dungeonhouse5",
			"dungeonhouse6"};
	private static final String[] SHIPS = {"dungeonship1", "dungeonship2", "dungeonship3", "dungeonship4safe", "dungeonship5big"};
	private static final String[] AIRSHIPS = {"airshipplanes1", "airshipplanes2", "airshipzepelli1"};
	private static final String[] WELLS = {"wishingwell1", "wishingwell2", "wishingwell3", "wishingwell4", "wishingwell5", "wishingwell6",
			"wishingwell7", "wishingwell8", "wishingwell9", "wishingwell10"};
	private static final String[] GREENWOOD = {"greenwoodhouse1", "greenwoodbar1", "greenwoodbar2", "greenwoodtower1"};

	/** Each house with its support, 16 below at the same x and z and with the same rotation. */
	private static Set<String> housesOnSupports() {
		Set<String> outcomes = new LinkedHashSet<>();
		for (String house : HOUSES) {
			// For a foundation at 1000 64 0, a house placed at 985 60 -15 reads "-15 -4 -15", and
			// its support, 16 lower, reads "-15 -20 -15"; the two lines are joined by a newline
			// because each build counts as one outcome.
			outcomes.add(house + " -15 -4 -15 NONE\nhousebasesupport -15 -20 -15 NONE");
			outcomes.add(house + " 15 -4 15 CLOCKWISE_180\nhousebasesupport 15 -20 15 CLOCKWISE_180");
		}
		return outcomes;
	}

	/** Each name placed unrotated at one offset, or turned 180 degrees at the other. */
	private static Set<String> turned(String unrotatedOffset, String turnedOffset, String... names) {
		Set<String> outcomes = new LinkedHashSet<>();
		for (String name : names) {
			outcomes.add(name + " " + unrotatedOffset + " NONE");
			outcomes.add(name + " " + turnedOffset + " CLOCKWISE_180");
		}
		return outcomes;
	}

	/**
	 * The two campsites sit at different offsets: pillagercampsite1 at 31 blocks out and 5 down,
	 * pillagercampsite2 at 15 out and 3 down.
	 */
	private static final Set<String> CAMPSITES = Set.of("pillagercampsite1 -31 -5 -31 NONE", "pillagercampsite1 31 -5 31 CLOCKWISE_180",
			"pillagercampsite2 -15 -3 -15 NONE", "pillagercampsite2 15 -3 15 CLOCKWISE_180");

	/** The templates placed around a foundation at x y z, relative to it, in placement order. */
	private static List<String> relative(ServerWorld world, int from, int x, int y, int z) {
		// placedTemplates keeps growing for as long as the server runs, so only the entries from
		// index from onward belong to this build.
		List<String> lines = new ArrayList<>();
		for (String line : world.placedTemplates.subList(from, world.placedTemplates.size())) {
			Matcher m = PLACED.matcher(line);
			// Each coordinate has the foundation's coordinate subtracted, so "at 1015 60 15"
			// around 1000 64 0 becomes "15 -4 15".
			lines.add(!m.matches() ? line
					: m.group(1) + " " + (Integer.parseInt(m.group(2)) - x) + " " + (Integer.parseInt(m.group(3)) - y) + " "
							+ (Integer.parseInt(m.group(4)) - z) + " " + m.group(5));
		}
		return lines;
	}

	/** Places the foundation, runs its tick and checks that it removed itself. */
	private static List<String> build(MinecraftServer server, int x, int y, int z, Block block) {
		ServerWorld world = server.func_241755_D_();
		// The size is taken before the tick so that relative sees only the placements this tick
		// makes.
		int from = world.placedTemplates.size();
		StandInServer.placeAndTick(server, x, y, z, block);
		// The foundation is expected to remove itself on its first tick, and this is checked on
		// every build, not just the first.
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, x, y, z), "the foundation is replaced by air");
		return relative(world, from, x, y, z);
	}

	/**
	 * Builds the foundation up to trials times, 1000 blocks apart, until every expected outcome has
	 * been seen. Each outcome is one placement when eachLine is set, else all of one build's.
	 */
	private static void seeAll(MinecraftServer server, Block block, Set<String> expected, int trials, boolean eachLine) {
		Set<String> seen = new LinkedHashSet<>();
		// The loop ends early once seen equals expected, so trials is only a cap; the
		// probabilities in the test comments are what set it.
		for (int i = 0; i < trials && !seen.equals(expected); i++) {
			// Spot i is at x = 1000 * i, so the first build sits at the origin, where the tests
			// summon their items, and later builds sit far from it.
			List<String> built = build(server, 1000 * i, 64, 0, block);
			// With eachLine false, a whole build is joined into one newline-separated string and
			// has to match one outcome exactly, so an extra or missing placement fails.
			for (String outcome : eachLine ? built : List.of(String.join("\n", built))) {
				assertTrue(expected.contains(outcome), "unexpected placement: " + outcome);
				seen.add(outcome);
			}
		}
		// Run after the loop so that any outcome not seen within the trials shows up in the
		// assertion's diff.
		assertEquals(expected, seen);
	}

	// The rarest of the 12 outcomes, a dungeonhouse5 either way, has chance 0.8^4 * 0.2 * 0.5 =
	// 0.041: 600 builds miss one with chance < 1e-9. The items lie around the first build only.
	@Test
	void aHouseFoundationBuildsEveryHouseOnItsSupportAtTheOffsetOfItsRotationAndClearsItems() throws Exception {
		MinecraftServer server = StandInServer.start();
		// Both items are 25 blocks from the first build at 0 64 0 on x and z, so only that build
		// can clear them.
		server.execute("summon minecraft:item 25 64 25");
		server.execute("summon minecraft:item -25 64 -25");
		seeAll(server, RandomHouseFoundationBlock.block, housesOnSupports(), 600, false);
		// The entity listing reads "no entities" only when every entity is gone, so both items
		// must have been removed.
		assertEquals("no entities", server.execute("entities"));
	}

	// The rarest of the 10 outcomes, dungeonship4safe or 5big either way, has chance 0.67 * 0.67 *
	// 0.25 * 0.5 = 0.056: 450 builds miss one with chance < 1e-9.
	@Test
	void aShipFoundationPlacesEveryShipAtTheOffsetOfItsRotation() throws Exception {
		seeAll(StandInServer.start(), RandomShipFoundationBlock.block, turned("-31 -2 -15", "31 -2 15", SHIPS), 450, false);
	}

	// The rarest of the 6 outcomes has chance 0.67 * 0.33 * 0.5 = 0.11: 250 builds miss one with
	// chance < 1e-9.
	@Test
	void anAirshipFoundationPlacesEveryAirshipAtItsOwnHeightAndTheOffsetOfItsRotation() throws Exception {
		seeAll(StandInServer.start(), RandomAirshipFoundationBlock.block, turned("-31 0 -15", "31 0 15", AIRSHIPS), 250, false);
	}

	// Each of the 4 outcomes has chance 0.25: 100 builds miss one with chance < 1e-9.
	@Test
	void aCampsiteFoundationPlacesEveryCampsiteAtTheOffsetOfItsRotationAndClearsItems() throws Exception {
		MinecraftServer server = StandInServer.start();
		server.execute("summon minecraft:item 25 64 25");
		server.execute("summon minecraft:item -25 64 -25");
		seeAll(server, RandomCampsiteFoundationBlock.block, CAMPSITES, 100, false);
		assertEquals("no entities", server.execute("entities"));
	}

	// The rarest of the 20 outcomes, wishingwell9 either way, has chance 0.9^8 * 0.1 * 0.5 =
	// 0.0215: 1150 builds miss one with chance < 1e-9.
	@Test
	void aWishingWellFoundationPlacesEveryWellAtTheOffsetOfItsRotation() throws Exception {
		seeAll(StandInServer.start(), WishingWellFoundationBlock.block, turned("-15 -8 -15", "15 -8 15", WELLS), 1150, false);
	}

	// The rarest of the 8 outcomes, greenwoodbar2 either way, has chance 0.75^2 * 0.25 * 0.5 =
	// 0.07: 350 builds miss one with chance < 1e-9.
	@Test
	void aGreenwoodFoundationPlacesEveryBuildingAtTheOffsetOfItsRotation() throws Exception {
		seeAll(StandInServer.start(), GreenwoodBuildFoundationBlock.block, turned("-15 0 -15", "15 0 15", GREENWOOD), 350, false);
	}

	@Test
	void anOrientalTempleStacksSupportBaseFourFloorsAndTheTowerAndClearsTheItemsAroundIt() throws Exception {
		MinecraftServer server = StandInServer.start();
		// Offsets from the temple at 100 64 200 are 25 25 25 and -25 -24 -25, one above and one
		// below it.
		server.execute("summon minecraft:item 125 89 225");
		server.execute("summon minecraft:item 75 40 175");
		List<String> built = build(server, 100, 64, 200, OrientalTempleBaseBlock.block);
		// Six templates: the support, the base and four floors; the tower is checked as a block
		// rather than as a template.
		assertEquals(6, built.size(), "built: " + built);
		// The support is placed 32 below the base, and both sit at -31 on x and z.
		assertEquals(List.of("orientaltemplebasesupport -31 -32 -31 NONE", "orientaltemplebase -31 0 -31 NONE"), built.subList(0, 2));
		String[] sides = {"left", "right", "left", "right"};
		// Floor n sits 8 * n above the base and alternates left and right starting with left; the
		// character class allows any of the three variants on each floor.
		for (int floor = 0; floor < 4; floor++)
			assertTrue(built.get(2 + floor).matches("orientaltemplefloor[123]" + sides[floor] + " -31 " + 8 * floor + " -31 NONE"),
					"built: " + built);
		// The tower block is expected at 32 above the foundation, 96 for a foundation at 64, one
		// floor step above the fourth floor.
		assertEquals(OrientalTempleTowerBlock.block, StandInServer.blockAt(server.func_241755_D_(), 100, 96, 200));
		assertEquals("no entities", server.execute("entities"));
	}

	// Floors alternate left and right templates, 8 apart. The rarest variant on a floor has chance
	// 0.7 * 0.3 = 0.21: 120 temples miss one of the 12 with chance < 1e-9.
	@Test
	void everyTempleFloorVariantIsPlacedOnlyAtItsOwnLevels() throws Exception {
		// With eachLine true, each placement counts on its own: support and base come up in every
		// build, and the 12 floor lines cover three variants at each of four levels, so a variant
		// at the wrong level or side fails as unexpected.
		Set<String> expected = new LinkedHashSet<>(List.of("orientaltemplebasesupport -31 -32 -31 NONE", "orientaltemplebase -31 0 -31 NONE"));
		for (int floor = 0; floor < 4; floor++)
			for (int variant = 1; variant <= 3; variant++)
				expected.add("orientaltemplefloor" + variant + (floor % 2 == 0 ? "left" : "right") + " -31 " + 8 * floor + " -31 NONE");
		seeAll(StandInServer.start(), OrientalTempleBaseBlock.block, expected, 120, true);
	}

	@Test
	void aRotatedDungeonhouse5SharesItsXAndZWithItsSupport() throws Exception {
		// A rotated dungeonhouse5 comes up with chance 0.8^4 * 0.2 * 0.5 = 0.04096 a build, so
		// 520 builds all miss it with chance 0.95904^520 < 4e-10.
		MinecraftServer server = StandInServer.start();
		// Stops at the first rotated dungeonhouse5 it finds, so the exact check runs on one build
		// only.
		for (int i = 0; i < 520; i++) {
			List<String> built = build(server, 1000 * i, 64, 0, RandomHouseFoundationBlock.block);
			if (built.get(0).startsWith("dungeonhouse5 ") && built.get(0).endsWith(" CLOCKWISE_180")) {
				// The whole build must be these two lines: the house 15 15 out and 4 down, and its
				// support 16 lower at the same x, z and rotation.
				assertEquals(List.of("dungeonhouse5 15 -4 15 CLOCKWISE_180", "housebasesupport 15 -20 15 CLOCKWISE_180"), built);
				return;
			}
		}
		fail("no rotated dungeonhouse5 in 520 builds");
	}

	/**
	 * Each key is the procedure name that the log message must contain; the LinkedHashMap keeps
	 * the checks in a fixed order.
	 */
	private static Map<String, Consumer<Map<String, Object>>> procedures() {
		Map<String, Consumer<Map<String, Object>>> procedures = new LinkedHashMap<>();
		procedures.put("RandomHouseFoundationUpdateTick", RandomHouseFoundationUpdateTickProcedure::executeProcedure);
		procedures.put("RandomShipFoundationUpdateTick", RandomShipFoundationUpdateTickProcedure::executeProcedure);
		procedures.put("RandomAirshipFoundationUpdateTick", RandomAirshipFoundationUpdateTickProcedure::executeProcedure);
		procedures.put("RandomCampsiteFoundationUpdateTick", RandomCampsiteFoundationUpdateTickProcedure::executeProcedure);
		procedures.put("WishingWellFoundationUpdateTick", WishingWellFoundationUpdateTickProcedure::executeProcedure);
		procedures.put("OrientalTempleBaseUpdateTick", OrientalTempleBaseUpdateTickProcedure::executeProcedure);
		procedures.put("GreenwoodBuildFoundationUpdateTick", GreenwoodBuildFoundationUpdateTickProcedure::executeProcedure);
		return procedures;
	}

	@Test
	void aMissingDependencyIsLoggedAndANullOneIsSilentAndNeitherTouchesTheWorld() throws Exception {
		MinecraftServer server = StandInServer.start();
		ServerWorld world = server.func_241755_D_();
		procedures().forEach((name, procedure) -> {
			for (String key : List.of("x", "y", "z", "world")) {
				// Copied into a HashMap because the map from Map.of rejects both remove and null
				// values; a fresh copy per key leaves exactly one key absent.
				Map<String, Object> dependencies = new HashMap<>(Map.of("x", 0, "y", 63, "z", 0, "world", world));
				dependencies.remove(key);
				// Exactly one line is expected, naming the one missing key; any further log output
				// or exception fails the test.
				assertEquals(List.of("Failed to load dependency " + key + " for procedure " + name + "!"),
						StandInServer.logged(() -> procedure.accept(dependencies)));
				// The key is present but null, which is expected to stop the procedure without
				// logging anything.
				dependencies.put(key, null);
				assertEquals(List.of(), StandInServer.logged(() -> procedure.accept(dependencies)), name + " with " + key + " null");
			}
		});
		// y 63 is the height passed to every procedure, and 95 is 32 above it, where a temple
		// would put its tower; both blocks must be as they were, and no template may be placed.
		assertEquals(Blocks.field_196658_i, StandInServer.blockAt(world, 0, 63, 0));
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, 95, 0));
		assertEquals(List.of(), world.placedTemplates);
	}
}
