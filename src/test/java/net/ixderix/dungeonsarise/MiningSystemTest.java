/*
 * Tests that each mining piece, ticked once at its own spot, places exactly its own template,
 * fills its column with colliders at 7-block steps, and places only certain next pieces on the
 * sides it extends. build scans the eight surrounding columns and collects what it finds as Placed
 * offsets, which assertBuilds compares with the allowed set. assertStopped and assertNotStopped
 * put colliders at chosen offsets first and check which sides stay empty. Every call takes a fresh
 * spot from the spots counter, so no spot holds leftover colliders or pieces.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleNorthEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleSouthWestBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemTripleNorthSouthEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemTripleWestEastNorthBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/**
 * Each piece is placed at a spot of its own (1000 blocks apart along x) at height 40 and ticked
 * once. The pieces it places next are read from the columns 31 blocks around it, then removed so
 * that they never tick.
 */
class MiningSystemTest {
	private static final int Y = 40;
	// Every piece places something on a side it may build on with odds of at least 0.775, so 20
	// trials miss it with odds below 0.225^20 < 1e-12.
	private static final int TRIALS = 20;
	// The rarest next piece has odds 0.12, and a piece has at most 9 of them: 200 trials miss one
	// with odds below 9 * 0.88^200 < 1e-10.
	private static final int OUTCOME_TRIALS = 200;

	private MinecraftServer server;
	private ServerWorld world;
	/**
	 * Counts the spots used so far; each one is at x = 1000 * spots and is never used again. JUnit
	 * creates a new test instance for each test, so the count starts at 0 in every test.
	 */
	private int spots;

	/** A piece placed next, at an offset from the piece that placed it. */
	private record Placed(String piece, int dx, int dy, int dz) {
	}

	@BeforeEach
	void startServer() throws Exception {
		server = StandInServer.start();
		// Each test gets its own server and world, so placedTemplates starts fresh.
		world = server.func_241755_D_();
	}

	@Test
	void normalNorthSouthContinuesAlongZ() {
		Block normal = MiningSystemNormalNorthSouthBlock.block, triple = MiningSystemTripleNorthSouthEastBlock.block,
				ascent = MiningSystemAscentNorthSouthBlock.block;
		// On the +z side the ascent is 7 lower than the piece, while on the -z side it is at the
		// same level; build scans 14 blocks up and down, so both offsets are found.
		assertBuilds(normal, "miningsystemnormalnorthsouth", placed(normal, 0, 0, 31), placed(triple, 0, 0, 31), placed(ascent, 0, -7, 31),
				placed(normal, 0, 0, -31), placed(triple, 0, 0, -31), placed(ascent, 0, 0, -31));
	}

	@Test
	void normalWestEastContinuesAlongX() {
		Block normal = MiningSystemNormalWestEastBlock.block, triple = MiningSystemTripleWestEastNorthBlock.block,
				ascent = MiningSystemAscentWestEastBlock.block;
		assertBuilds(normal, "miningsystemnormalwesteast", placed(normal, 31, 0, 0), placed(triple, 31, 0, 0), placed(ascent, 31, -7, 0),
				placed(normal, -31, 0, 0), placed(triple, -31, 0, 0), placed(ascent, -31, 0, 0));
	}

	@Test
	void ascentNorthSouthContinuesTowardPlusZ() {
		assertBuilds(MiningSystemAscentNorthSouthBlock.block, "miningsystemascentnorthsouth",
				placed(MiningSystemNormalNorthSouthBlock.block, 0, 0, 31), placed(MiningSystemAscentNorthSouthBlock.block, 0, -7, 31),
				placed(MiningSystemCircleSouthWestBlock.block, 0, 0, 31));
	}

	@Test
	void ascentWestEastContinuesTowardPlusX() {
		assertBuilds(MiningSystemAscentWestEastBlock.block, "miningsystemascentwesteast", placed(MiningSystemNormalWestEastBlock.block, 31, 0, 0),
				placed(MiningSystemAscentWestEastBlock.block, 31, -7, 0), placed(MiningSystemCircleNorthEastBlock.block, 31, 0, 0));
	}

	@Test
	void circleNorthEastContinuesTowardMinusZ() {
		assertBuilds(MiningSystemCircleNorthEastBlock.block, "miningsystemcircleeastnorth",
				placed(MiningSystemNormalNorthSouthBlock.block, 0, 0, -31), placed(MiningSystemAscentNorthSouthBlock.block, 0, -7, -31),
				placed(MiningSystemCircleSouthWestBlock.block, 0, 0, -31));
	}

	@Test
	void circleSouthWestContinuesTowardMinusX() {
		assertBuilds(MiningSystemCircleSouthWestBlock.block, "miningsystemcirclesouthwest",
				placed(MiningSystemNormalWestEastBlock.block, -31, 0, 0), placed(MiningSystemAscentWestEastBlock.block, -31, -7, 0),
				placed(MiningSystemCircleNorthEastBlock.block, -31, 0, 0));
	}

	@Test
	void tripleNorthSouthEastContinuesAlongZAndTowardPlusX() {
		Block normalZ = MiningSystemNormalNorthSouthBlock.block, ascentZ = MiningSystemAscentNorthSouthBlock.block,
				normalX = MiningSystemNormalWestEastBlock.block, ascentX = MiningSystemAscentWestEastBlock.block,
				circleNE = MiningSystemCircleNorthEastBlock.block, circleSW = MiningSystemCircleSouthWestBlock.block;
		assertBuilds(MiningSystemTripleNorthSouthEastBlock.block, "miningsystemtriplenorthsoutheast", placed(normalZ, 0, 0, 31),
				placed(ascentZ, 0, -7, 31), placed(circleSW, 0, 0, 31), placed(normalZ, 0, 0, -31), placed(ascentZ, 0, 0, -31),
				placed(circleNE, 0, 0, -31), placed(normalX, 31, 0, 0), placed(ascentX, 31, -7, 0), placed(circleNE, 31, 0, 0));
	}

	@Test
	void tripleWestEastNorthContinuesAlongXAndTowardMinusZ() {
		Block normalZ = MiningSystemNormalNorthSouthBlock.block, ascentZ = MiningSystemAscentNorthSouthBlock.block,
				normalX = MiningSystemNormalWestEastBlock.block, ascentX = MiningSystemAscentWestEastBlock.block,
				circleNE = MiningSystemCircleNorthEastBlock.block, circleSW = MiningSystemCircleSouthWestBlock.block;
		assertBuilds(MiningSystemTripleWestEastNorthBlock.block, "miningsystemtriplewesteastnorth", placed(normalX, 31, 0, 0),
				placed(ascentX, 31, -7, 0), placed(circleNE, 31, 0, 0), placed(normalX, -31, 0, 0), placed(ascentX, -31, 0, 0),
				placed(circleSW, -31, 0, 0), placed(normalZ, 0, 0, -31), placed(ascentZ, 0, 0, -31), placed(circleNE, 0, 0, -31));
	}

	@Test
	void aColliderAtAnyProbeStopsTheNextPieceOnThatSide() {
		// The sides (dx, dz) each piece builds on; each side is probed at y, y+7 and y-7.
		Map<Block, int[][]> sides = Map.of(MiningSystemNormalNorthSouthBlock.block, new int[][] { { 0, 31 }, { 0, -31 } },
				MiningSystemNormalWestEastBlock.block, new int[][] { { 31, 0 }, { -31, 0 } }, MiningSystemAscentNorthSouthBlock.block,
				new int[][] { { 0, 31 } }, MiningSystemAscentWestEastBlock.block, new int[][] { { 31, 0 } }, MiningSystemCircleNorthEastBlock.block,
				new int[][] { { 0, -31 } }, MiningSystemCircleSouthWestBlock.block, new int[][] { { -31, 0 } },
				MiningSystemTripleNorthSouthEastBlock.block, new int[][] { { 0, 31 }, { 0, -31 }, { 31, 0 } },
				MiningSystemTripleWestEastNorthBlock.block, new int[][] { { 31, 0 }, { -31, 0 }, { 0, -31 } });
		sides.forEach((piece, pieceSides) -> {
			for (int[] side : pieceSides)
				for (int dy : new int[] { 0, 7, -7 })
					assertStopped(piece, side[0], dy, side[1]);
		});
	}

	@Test
	void waterAtHeight55StopsTheNormalPiecesEntirely() {
		// Height 55 is fixed: here it is 15 blocks above the piece.
		for (Block piece : List.of(MiningSystemNormalNorthSouthBlock.block, MiningSystemNormalWestEastBlock.block)) {
			int x = 1000 * spots++;
			// A single block at height 55 in the piece's column is enough to stop the piece.
			world.func_180501_a(new BlockPos(x, 55, 0), Blocks.field_150355_j.func_176223_P(), 3);
			int templates = world.placedTemplates.size();
			Set<Placed> next = build(piece, x, Y);
			// The template count is unchanged, the piece is still in place and no next piece is
			// found, yet the four blocks 7 and 14 above and below are all expected to be
			// field_150348_b.
			assertEquals(templates, world.placedTemplates.size(), piece + " placed its template");
			assertEquals(piece, StandInServer.blockAt(world, x, Y, 0), piece + " replaced itself");
			for (int dy : new int[] { -14, -7, 7, 14 })
				assertEquals(Blocks.field_150348_b, StandInServer.blockAt(world, x, Y + dy, 0), piece + " set a collider at y" + dy);
			assertEquals(Set.of(), next);
		}
	}

	@Test
	void belowHeight7TheNormalPiecesRollATripleInsteadOfAnAscentOnTheirDescendingSide() {
		// At y 3 the block at y-7 is void air, so the ascent is not rolled and the triple roll
		// comes next: a triple follows with odds 0.33 * 0.5 + 0.67 * 0.33 = 0.386, against 0.276
		// when the ascent is rolled. Over 3500 trials a count of 1160 or less has odds 1.1e-11
		// with the guard, and without it a count above 1160 has odds 2.3e-12 (binomial tails).
		assertTriplesAtHeight3(MiningSystemNormalNorthSouthBlock.block, placed(MiningSystemTripleNorthSouthEastBlock.block, 0, 0, 31));
		assertTriplesAtHeight3(MiningSystemNormalWestEastBlock.block, placed(MiningSystemTripleWestEastNorthBlock.block, 31, 0, 0));
	}

	@Test
	void normalWestEastProbesSevenBelowTheMinusXSpotNotTheMinusZSpot() {
		// A collider 7 below the -x spot stops that side, while one 7 below the -z spot leaves the
		// -x side building.
		assertStopped(MiningSystemNormalWestEastBlock.block, -31, -7, 0);
		assertNotStopped(MiningSystemNormalWestEastBlock.block, -31, 0, new int[] { 0, -7, -31 });
	}

	@Test
	void tripleWestEastNorthProbesSevenBelowTheMinusXSpotNotTheMinusZSpot() {
		assertStopped(MiningSystemTripleWestEastNorthBlock.block, -31, -7, 0);
		assertNotStopped(MiningSystemTripleWestEastNorthBlock.block, -31, 0, new int[] { 0, -7, -31 });
	}

	@Test
	void circleNorthEastProbesTheMinusZSpotWhereItBuilds() {
		for (int dy : new int[] { 0, 7, -7 })
			assertStopped(MiningSystemCircleNorthEastBlock.block, 0, dy, -31);
		// Colliders at all three +z probe heights still leave the -z side building, so this piece
		// probes only where it builds.
		assertNotStopped(MiningSystemCircleNorthEastBlock.block, 0, -31, new int[] { 0, 0, 31 }, new int[] { 0, 7, 31 }, new int[] { 0, -7, 31 });
	}

	@Test
	void circleSouthWestProbesTheMinusXSpotWhereItBuilds() {
		for (int dy : new int[] { 0, 7, -7 })
			assertStopped(MiningSystemCircleSouthWestBlock.block, -31, dy, 0);
		assertNotStopped(MiningSystemCircleSouthWestBlock.block, -31, 0, new int[] { 0, 0, 31 }, new int[] { 0, 7, 31 }, new int[] { 0, -7, 31 });
	}

	private static Placed placed(Block piece, int dx, int dy, int dz) {
		// The name comes from the block's registry name, so it has to match the block itself, not
		// its template.
		return new Placed(piece.getRegistryName().func_110623_a(), dx, dy, dz);
	}

	/**
	 * Each trial places exactly the piece's template at its spot, turns the spot and the spots 7
	 * and 14 above and below it into colliders, and places only allowed next pieces; over the
	 * trials every allowed one turns up.
	 */
	private void assertBuilds(Block piece, String template, Placed... allowed) {
		Block collider = DungeonColliderBlockBlock.block;
		Set<Placed> seen = new HashSet<>();
		for (int i = 0; i < OUTCOME_TRIALS; i++) {
			// The template count is taken before the tick so that exactly one new entry is
			// expected: the piece's own template at its own spot, unrotated.
			int x = 1000 * spots++, templates = world.placedTemplates.size();
			Set<Placed> next = build(piece, x, Y);
			assertEquals(List.of("template dungeons_arise:" + template + " at " + x + " " + Y + " 0 NONE"),
					world.placedTemplates.subList(templates, world.placedTemplates.size()));
			// Five levels from -14 to 14, the piece's own spot included, must all be colliders
			// after the tick.
			for (int dy = -14; dy <= 14; dy += 7)
				assertEquals(collider, StandInServer.blockAt(world, x, Y + dy, 0), "collider at y" + dy);
			// Every trial may place only allowed pieces, while over all trials every allowed piece
			// must turn up.
			assertTrue(Set.of(allowed).containsAll(next), "unexpected next pieces " + next);
			seen.addAll(next);
		}
		assertEquals(Set.of(allowed), seen);
	}

	/** With a collider at (dx, dy, dz) from the piece, nothing is ever placed on the side (dx, dz). */
	private void assertStopped(Block piece, int dx, int dy, int dz) {
		for (int i = 0; i < TRIALS; i++) {
			int x = 1000 * spots++;
			// One collider per trial; it sits at dy from the side's spot, not from the piece.
			setCollider(x + dx, Y + dy, dz);
			for (Placed next : build(piece, x, Y))
				assertTrue(next.dx() != dx || next.dz() != dz, piece + " placed " + next + " past a collider at " + dx + " " + dy + " " + dz);
		}
	}

	/** With colliders at the given offsets, the piece still places something on the side (dx, dz). */
	private void assertNotStopped(Block piece, int dx, int dz, int[]... colliders) {
		for (int i = 0; i < TRIALS; i++) {
			int x = 1000 * spots++;
			for (int[] c : colliders)
				setCollider(x + c[0], Y + c[1], c[2]);
			// One trial that builds on the side is enough; TRIALS bounds the chance of a false
			// failure.
			if (build(piece, x, Y).stream().anyMatch(next -> next.dx() == dx && next.dz() == dz))
				return;
		}
		throw new AssertionError(piece + " never placed a piece at " + dx + " " + dz + " in " + TRIALS + " trials");
	}

	private void assertTriplesAtHeight3(Block piece, Placed triple) {
		int triples = 0;
		for (int i = 0; i < 3500; i++)
			if (build(piece, 1000 * spots++, 3).contains(triple))
				triples++;
		// 1160 lies between the expected counts, 0.386 * 3500 = 1351 with the guard and 0.276 *
		// 3500 = 966 without it.
		assertTrue(triples > 1160, piece + " placed " + triple + " only " + triples + " times in 3500 trials");
	}

	private void setCollider(int x, int y, int z) {
		world.func_180501_a(new BlockPos(x, y, z), DungeonColliderBlockBlock.block.func_176223_P(), 3);
	}

	/**
	 * Places the piece at (x, y, 0), runs one tick, and returns the mining pieces then found in the
	 * eight columns 31 blocks around it from y-14 to y+14, after removing them.
	 */
	private Set<Placed> build(Block piece, int x, int y) {
		// Only these eight blocks count as next pieces; colliders and other blocks in the scanned
		// columns are ignored.
		List<Block> pieces = List.of(MiningSystemNormalNorthSouthBlock.block, MiningSystemNormalWestEastBlock.block,
				MiningSystemAscentNorthSouthBlock.block, MiningSystemAscentWestEastBlock.block, MiningSystemCircleNorthEastBlock.block,
				MiningSystemCircleSouthWestBlock.block, MiningSystemTripleNorthSouthEastBlock.block, MiningSystemTripleWestEastNorthBlock.block);
		StandInServer.placeAndTick(server, x, y, 0, piece);
		Set<Placed> next = new HashSet<>();
		// Offsets of -31, 0 and 31 on each axis give nine columns; skipping the centre leaves the
		// eight neighbours. The piece is always at z = 0, so dz is also the absolute z.
		for (int dx = -31; dx <= 31; dx += 31)
			for (int dz = -31; dz <= 31; dz += 31) {
				if (dx == 0 && dz == 0)
					continue;
				// Every height from -14 to 14 is scanned, not only the 7-block steps, so a piece
				// at any level in that range is found.
				for (int dy = -14; dy <= 14; dy++) {
					Block block = StandInServer.blockAt(world, x + dx, y + dy, dz);
					if (pieces.contains(block)) {
						next.add(placed(block, dx, dy, dz));
						// Clearing the found piece keeps it from being counted again.
						world.func_180501_a(new BlockPos(x + dx, y + dy, dz), Blocks.field_150350_a.func_176223_P(), 3);
					}
				}
			}
		return next;
	}
}
