/*
 * Drives single foundation blocks through a world tick on a StandInServer world and checks what
 * they leave behind. Desert city sections place one of seven templates and may seed more
 * foundations 31 blocks away. Gravel paths walk down to the ground and turn it into gravel.
 * Waystones foundations copy the block north of them and place a waystone only when the waystones
 * mod is present and compatibility is on. Placed templates are read from world.placedTemplates as
 * text naming template, origin and rotation, and dev mode in the map variables stops both paths
 * and waystones foundations.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.DesertCitySectionFoundationBlock;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.GravelPathBlock;
import net.ixderix.dungeonsarise.block.WaystonesCompatFoundationBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.BiomeDictionary;

class FoundationGuardsTest {
	// Desert city foundations sit in the stone at y 60; the ground they find is the grass at 63.
	private static final int Y = 60;
	/**
	 * The seven templates a section may choose; the first test accepts any of them.
	 */
	private static final List<String> SECTIONS = List.of("desertcitysection1", "desertcitysection2", "desertcitysection3",
			"desertcitysection4", "desertcitysection5", "desertcitysection5cyan", "desertcitysection5magenta");
	/**
	 * The four neighbour offsets, 31 blocks along z and x; the last, (31, 0), is the side the
	 * collider test blocks.
	 */
	private static final int[][] SIDES = {{0, 31}, {0, -31}, {-31, 0}, {31, 0}};

	@Test
	void desertCitySectionIsPlacedSevenBelowTheGroundUnderATreeAndRemovesItsBlock() throws Exception {
		MinecraftServer server = StandInServer.start();
		ServerWorld world = server.func_241755_D_();
		set(world, 0, 64, 0, Blocks.field_196617_K);
		set(world, 0, 65, 0, Blocks.field_196617_K);
		set(world, 0, 66, 0, Blocks.field_196642_W);
		StandInServer.placeAndTick(server, 0, Y, 0, DesertCitySectionFoundationBlock.block);
		List<String> allowed = new ArrayList<>();
		for (String section : SECTIONS) {
			// Two placements are accepted, at (-15, -15) unrotated or (15, 15) turned by half, and
			// both at y 57 even with the tree blocks stacked above the ground.
			allowed.add("template dungeons_arise:" + section + " at -15 57 -15 NONE");
			allowed.add("template dungeons_arise:" + section + " at 15 57 15 CLOCKWISE_180");
		}
		// Exactly one template, whichever section and placement were picked.
		assertEquals(1, world.placedTemplates.size());
		assertTrue(allowed.contains(world.placedTemplates.get(0)), world.placedTemplates.get(0));
		// The foundation clears its own position once it has placed.
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, Y, 0));
		// The placed section leaves a collider at height 125 above its position; the collider test
		// below shows such a block stops a neighbour from being seeded.
		assertEquals(DungeonColliderBlockBlock.block, StandInServer.blockAt(world, 0, 125, 0));
		// A fresh foundation reads 0, so its neighbours, where seeded, carry 0.1.
		for (int[] side : SIDES) {
			Block neighbour = StandInServer.blockAt(world, side[0], Y, side[1]);
			// A neighbour is either untouched stone or a new foundation; which ones are seeded is
			// random.
			if (neighbour != Blocks.field_150348_b) {
				assertEquals(DesertCitySectionFoundationBlock.block, neighbour);
				assertEquals(0.1, spawningDecrease(world, side[0], Y, side[1]), 1e-9);
			}
		}
	}

	@Test
	void fluidTwoAboveTheGroundStopsADesertCitySection() throws Exception {
		MinecraftServer server = StandInServer.start();
		ServerWorld world = server.func_241755_D_();
		set(world, 0, 66, 0, Blocks.field_150355_j);
		// Fluid at y 66 above the foundation cancels everything: no template, the foundation stays
		// and no neighbour is seeded.
		StandInServer.placeAndTick(server, 0, Y, 0, DesertCitySectionFoundationBlock.block);
		assertEquals(List.of(), world.placedTemplates);
		assertEquals(DesertCitySectionFoundationBlock.block, StandInServer.blockAt(world, 0, Y, 0));
		for (int[] side : SIDES)
			assertEquals(Blocks.field_150348_b, StandInServer.blockAt(world, side[0], Y, side[1]));
	}

	@Test
	void desertCitySectionNeighboursInheritTheParentsSpawningDecreasePlusATenth() throws Exception {
		ServerWorld world = StandInServer.start().func_241755_D_();
		// With 0.3 each neighbour has odds 0.5, so a trial seeds none with odds 1/16: 16^-8 < 1e-9.
		int seeded = 0;
		// Trials sit 1000 blocks apart so one trial's neighbours, at most 31 away, never reach
		// another's; the loop stops at the first trial that seeds any.
		for (int trial = 0; trial < 8 && seeded == 0; trial++) {
			int x = 1000 * trial;
			tickFoundation(world, x, 0.3);
			for (int[] side : SIDES)
				if (StandInServer.blockAt(world, x + side[0], Y, side[1]) == DesertCitySectionFoundationBlock.block) {
					// The parent's 0.3 plus a tenth gives 0.4.
					assertEquals(0.4, spawningDecrease(world, x + side[0], Y, side[1]), 1e-9);
					seeded++;
				}
		}
		assertNotEquals(0, seeded);
	}

	@Test
	void aDesertCitySectionWithSpawningDecreaseEightTenthsSeedsNoNeighbours() throws Exception {
		ServerWorld world = StandInServer.start().func_241755_D_();
		// At 0.8 the section still places its template but seeds nothing. Together with the other
		// tests the seeding odds read as 0.8 minus the decrease: 0.8 at 0, 0.5 at 0.3, none at
		// 0.8.
		tickFoundation(world, 0, 0.8);
		assertEquals(1, world.placedTemplates.size());
		for (int[] side : SIDES)
			assertEquals(Blocks.field_150348_b, StandInServer.blockAt(world, side[0], Y, side[1]));
	}

	@Test
	void aColliderAtHeight125StopsOnlyThatDesertCityNeighbour() throws Exception {
		ServerWorld world = StandInServer.start().func_241755_D_();
		// Each free neighbour has odds 0.8: one of three stays unseen in 14 trials with odds 3 * 0.2^14 < 1e-9.
		boolean[] seen = new boolean[SIDES.length];
		// The collider is set above the east neighbour (x + 31), the fourth entry of SIDES, so
		// only seen[3] must stay false.
		for (int trial = 0; trial < 14; trial++) {
			int x = 1000 * trial;
			set(world, x + 31, 125, 0, DungeonColliderBlockBlock.block);
			// A decrease of 0 gives each free side the highest odds, 0.8.
			tickFoundation(world, x, 0);
			for (int i = 0; i < SIDES.length; i++) {
				if (StandInServer.blockAt(world, x + SIDES[i][0], Y, SIDES[i][1]) == DesertCitySectionFoundationBlock.block)
					seen[i] = true;
				// Stops the neighbour before it ticks.
				set(world, x + SIDES[i][0], Y, SIDES[i][1], Blocks.field_150348_b);
			}
		}
		assertEquals("[true, true, true, false]", Arrays.toString(seen));
	}

	@Test
	void gravelPathTurnsTheGroundBelowItIntoGravelAndRemovesItself() throws Exception {
		// The path goes at 64 over the default ground at 63 and runs one tick.
		ServerWorld world = StandInServer.placeAndTick(StandInServer.start(), 0, 64, 0, GravelPathBlock.block);
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, 64, 0));
		assertEquals(Blocks.field_150351_n, StandInServer.blockAt(world, 0, 63, 0));
	}

	@Test
	void gravelPathWalksDownPastLeavesLogsAndSnowAndClearsTheSnow() throws Exception {
		MinecraftServer server = StandInServer.start();
		ServerWorld world = server.func_241755_D_();
		set(world, 0, 69, 0, Blocks.field_196642_W);
		set(world, 0, 68, 0, Blocks.field_196617_K);
		set(world, 0, 64, 0, Blocks.field_150433_aE);
		// The path at 70 passes the blocks at 69 and 68, which stay, and the snow layer at 64,
		// which is removed, before it reaches the ground at 63.
		StandInServer.placeAndTick(server, 0, 70, 0, GravelPathBlock.block);
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, 70, 0));
		assertEquals(Blocks.field_196642_W, StandInServer.blockAt(world, 0, 69, 0));
		assertEquals(Blocks.field_196617_K, StandInServer.blockAt(world, 0, 68, 0));
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, 64, 0));
		assertEquals(Blocks.field_150351_n, StandInServer.blockAt(world, 0, 63, 0));
	}

	@Test
	void gravelPathReplacesSandStoneAndSnowBlockButNoOtherGround() throws Exception {
		ServerWorld world = StandInServer.start().func_241755_D_();
		// The first three grounds are turned to gravel; the collider is not, and each ground has a
		// snow layer and a path above it.
		List<Block> grounds = List.of(Blocks.field_150354_m, Blocks.field_150348_b, Blocks.field_196604_cC, DungeonColliderBlockBlock.block);
		for (int i = 0; i < grounds.size(); i++) {
			set(world, 10 * i, 63, 0, grounds.get(i));
			set(world, 10 * i, 64, 0, Blocks.field_150433_aE);
			set(world, 10 * i, 65, 0, GravelPathBlock.block);
		}
		// One tick runs all four paths.
		world.tick();
		List<String> found = new ArrayList<>();
		for (int i = 0; i < grounds.size(); i++)
			found.add(StandInServer.blockAt(world, 10 * i, 64, 0).getRegistryName() + " on "
					+ StandInServer.blockAt(world, 10 * i, 63, 0).getRegistryName());
		// Over the collider both the snow layer and the ground are left as they were, so the
		// collider stops the whole replacement there.
		assertEquals(List.of("minecraft:air on minecraft:gravel", "minecraft:air on minecraft:gravel", "minecraft:air on minecraft:gravel",
				"minecraft:snow on dungeons_arise:dungeon_collider_block"), found);
	}

	@Test
	void gravelPathOverAirDownToTheWorldBottomStopsThere() throws Exception {
		MinecraftServer server = StandInServer.start();
		ServerWorld world = server.func_241755_D_();
		// Empties the column from 0 to 63 so the walk finds no ground down to the world bottom.
		for (int y = 0; y < 64; y++)
			set(world, 0, y, 0, Blocks.field_150350_a);
		// The timeout fails the test if the walk does not end at the bottom within ten seconds.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> StandInServer.placeAndTick(server, 0, 64, 0, GravelPathBlock.block));
		// The path is gone and no block in the column became gravel.
		for (int y = 0; y <= 64; y++)
			assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, y, 0));
	}

	@Test
	void devModeStopsTheGravelPath() throws Exception {
		MinecraftServer server = StandInServer.start();
		// Set after start and before the tick, so the path sees the flag when it runs.
		DungeonsAriseModVariables.MapVariables.get(server.func_241755_D_()).wda_devmode = true;
		ServerWorld world = StandInServer.placeAndTick(server, 0, 64, 0, GravelPathBlock.block);
		// The path and the default ground at 63 both stay as they were.
		assertEquals(GravelPathBlock.block, StandInServer.blockAt(world, 0, 64, 0));
		assertEquals(Blocks.field_196658_i, StandInServer.blockAt(world, 0, 63, 0));
	}

	@Test
	void waystonesFoundationTakesTheStateNorthOfItAndPlacesAWaystoneWithTheWaystonesMod() throws Exception {
		ServerWorld world = tickWaystonesFoundation(startWith(Set.of("waystones"), Map.of()));
		// The foundation's spot now holds the same three-layer snow that was north of it.
		assertEquals("minecraft:snow{layers=3}", world.func_180495_p(new BlockPos(10, 64, 20)).toString());
		// The waystone template goes at (9, 65, 19), one above the foundation and one block
		// further along negative x and negative z.
		assertEquals(List.of("template dungeons_arise:waystone at 9 65 19 NONE"), world.placedTemplates);
	}

	@Test
	void withoutTheWaystonesModTheFoundationIsReplacedButNoWaystonePlaced() throws Exception {
		ServerWorld world = tickWaystonesFoundation(startWith(Set.of(), Map.of()));
		// The copy happens even without the mod; only the template is skipped.
		assertEquals("minecraft:snow{layers=3}", world.func_180495_p(new BlockPos(10, 64, 20)).toString());
		assertEquals(List.of(), world.placedTemplates);
	}

	@Test
	void withWaystonesCompatibilityOffTheFoundationIsReplacedButNoWaystonePlaced() throws Exception {
		// The config edit turns compatibility off while the mod is present.
		ServerWorld world = tickWaystonesFoundation(startWith(Set.of("waystones"), Map.of("waystonesCompatibility", false)));
		assertEquals("minecraft:snow{layers=3}", world.func_180495_p(new BlockPos(10, 64, 20)).toString());
		assertEquals(List.of(), world.placedTemplates);
	}

	@Test
	void devModeStopsTheWaystonesFoundation() throws Exception {
		MinecraftServer server = startWith(Set.of("waystones"), Map.of());
		DungeonsAriseModVariables.MapVariables.get(server.func_241755_D_()).wda_devmode = true;
		ServerWorld world = tickWaystonesFoundation(server);
		// In dev mode the foundation stays in place and nothing is copied or placed.
		assertEquals(WaystonesCompatFoundationBlock.block, StandInServer.blockAt(world, 10, 64, 20));
		assertEquals(List.of(), world.placedTemplates);
	}

	private static MinecraftServer startWith(Set<String> mods, Map<String, Object> configEdits) throws Exception {
		// A fresh game directory with a plains biome, the given mods and config edits.
		return StandInServer.start(StandInServer.newGameDir(), "minecraft:plains", EnumSet.of(BiomeDictionary.Type.PLAINS), mods,
				configEdits);
	}

	/** Places snow of three layers at (10, 64, 19) and the foundation south of it, and ticks. */
	private static ServerWorld tickWaystonesFoundation(MinecraftServer server) {
		ServerWorld world = server.func_241755_D_();
		BlockState snow = Blocks.field_150433_aE.func_176223_P();
		// Setting layers to 3 lets the copy be checked by its full state string rather than by
		// block alone.
		world.func_180501_a(new BlockPos(10, 64, 19), snow.func_206870_a(snow.func_177230_c().func_176194_O().func_185920_a("layers"), 3), 3);
		return StandInServer.placeAndTick(server, 10, 64, 20, WaystonesCompatFoundationBlock.block);
	}

	/** Places a desert city foundation at (x, Y, 0) with the given tile data and runs its tick. */
	private static void tickFoundation(ServerWorld world, int x, double spawningDecrease) {
		set(world, x, Y, 0, DesertCitySectionFoundationBlock.block);
		// The tile data is written before the tick so the foundation reads this decrease instead
		// of the 0 a fresh one holds.
		world.func_175625_s(new BlockPos(x, Y, 0)).getTileData().func_74780_a("spawningDecrease", spawningDecrease);
		world.tick();
	}

	private static double spawningDecrease(ServerWorld world, int x, int y, int z) {
		// Reads back the decrease a seeded neighbour was given, from the same tile-data key the
		// setup writes.
		return world.func_175625_s(new BlockPos(x, y, z)).getTileData().func_74769_h("spawningDecrease");
	}

	private static void set(ServerWorld world, int x, int y, int z, Block block) {
		// Writes the block's default state; the tests use this for every block except the layered
		// snow.
		world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 3);
	}
}
