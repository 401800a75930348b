/*
 * Drives the pillager palace pieces one at a time: a piece block is placed at height Y, one tick
 * runs, and the test reads back the template it built, the colliders left in its place and below,
 * the towers under roofs and the pieces set 31 blocks out on its sides. The side lists give, per
 * offset, the set of pieces that may appear there. assertSides checks one build against such a
 * list, and assertSidesUnlessBlocked repeats builds with stone on one side at a time until each
 * side has shown every allowed piece. A fresh server for each test keeps the template log empty at
 * the start.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeFourBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeNorthSouthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeWestEastBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofEastBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofFourBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofNorthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofSouthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofWestBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower1Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower2Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower3Block;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class PillagerPalaceTest {
	/**
	 * Towers are read at Y - 60 = 120 and Y - 120 = 60, and the lower collider at Y - 95 = 85.
	 */
	private static final int Y = 180;
	// Each side is blocked in at least 50 trials, so that both of its branches (the rarer has odds
	// 0.35) meet the block: 0.65^50 < 1e-9. Trials go on, up to 500, until every piece allowed on a
	// side has turned up there; the rarest (a bridge four or a roof four beside a bridge
	// north-south, odds 0.0525) stays away in 500 trials with odds below 1e-11.
	private static final int MIN_TRIALS = 50, MAX_TRIALS = 500;

	private MinecraftServer server;
	private ServerWorld world;

	@BeforeEach
	void start() throws Exception {
		// Each test gets its own server and game directory, so placedTemplates holds only what
		// that test built.
		server = StandInServer.start();
		world = server.func_241755_D_();
	}

	@Test
	void roofNorthBuildsItsTemplateTowersAndColliders() {
		assertRoof(PillagerPalaceRoofNorthBlock.block, "pillagerhallroofnorth");
	}

	@Test
	void roofSouthBuildsItsTemplateTowersAndColliders() {
		assertRoof(PillagerPalaceRoofSouthBlock.block, "pillagerhallroofsouth");
	}

	@Test
	void roofWestBuildsItsTemplateTowersAndColliders() {
		assertRoof(PillagerPalaceRoofWestBlock.block, "pillagerhallroofwest");
	}

	@Test
	void roofFourBuildsItsTemplateTowersCollidersAndAPieceOnEachSide() {
		assertPiece(PillagerPalaceRoofFourBlock.block, "pillagerhallrooffour", true);
		assertTowers(0, 0);
		// -1 means no side is blocked, so all four must hold an allowed piece.
		assertSides(0, 0, sidesOfRoofFour(), -1);
	}

	@Test
	void bridgeNorthSouthBuildsItsTemplateCollidersAndAPieceToTheNorthAndSouth() {
		assertPiece(PillagerPalaceBridgeNorthSouthBlock.block, "pillagerhallbridgenorthsouth", true);
		assertSides(0, 0, sidesOfBridgeNorthSouth(), -1);
		// A bridge north-south must leave its west and east spots empty.
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, -31, Y, 0));
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 31, Y, 0));
	}

	@Test
	void bridgeWestEastBuildsItsTemplateCollidersAndAPieceToTheWestAndEast() {
		assertPiece(PillagerPalaceBridgeWestEastBlock.block, "pillagerhallbridgewesteast", true);
		assertSides(0, 0, sidesOfBridgeWestEast(), -1);
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, Y, -31));
		assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, 0, Y, 31));
	}

	@Test
	void bridgeFourBuildsItsTemplateColliderAndAPieceOnEachSide() {
		// false: no collider is checked 95 below a bridge four, and no towers are checked either.
		assertPiece(PillagerPalaceBridgeFourBlock.block, "pillagerhallbridgefour", false);
		assertSides(0, 0, sidesOfRoofFour(), -1);
	}

	@Test
	void eachSideOfARoofFourGetsEveryAllowedPieceUnlessBlocked() {
		assertSidesUnlessBlocked(PillagerPalaceRoofFourBlock.block, sidesOfRoofFour());
	}

	@Test
	void eachSideOfABridgeNorthSouthGetsEveryAllowedPieceUnlessBlocked() {
		assertSidesUnlessBlocked(PillagerPalaceBridgeNorthSouthBlock.block, sidesOfBridgeNorthSouth());
	}

	@Test
	void eachSideOfABridgeWestEastGetsEveryAllowedPieceUnlessBlocked() {
		assertSidesUnlessBlocked(PillagerPalaceBridgeWestEastBlock.block, sidesOfBridgeWestEast());
	}

	@Test
	void eachSideOfABridgeFourGetsEveryAllowedPieceUnlessBlocked() {
		assertSidesUnlessBlocked(PillagerPalaceBridgeFourBlock.block, sidesOfRoofFour());
	}

	/** A spot 31 blocks out from a piece and the pieces that may be added there. */
	private record Side(int dx, int dz, Set<Block> allowed) {
	}

	// Roof four and bridge four: a bridge along the axis or the roof that faces back to the piece.
	private static List<Side> sidesOfRoofFour() {
		// Order matters, since a blocked index counts from here: west 0, east 1, north 2, south 3.
		List<Side> sides = new ArrayList<>(sidesOfBridgeWestEast());
		sides.add(new Side(0, -31, Set.of(PillagerPalaceBridgeNorthSouthBlock.block, PillagerPalaceRoofSouthBlock.block)));
		sides.add(new Side(0, 31, Set.of(PillagerPalaceBridgeNorthSouthBlock.block, PillagerPalaceRoofNorthBlock.block)));
		return sides;
	}

	private static List<Side> sidesOfBridgeWestEast() {
		return List.of(new Side(-31, 0, Set.of(PillagerPalaceBridgeWestEastBlock.block, PillagerPalaceRoofEastBlock.block)),
				new Side(31, 0, Set.of(PillagerPalaceBridgeWestEastBlock.block, PillagerPalaceRoofWestBlock.block)));
	}

	// Along its axis a bridge north-south may also add a bridge four or a roof four.
	private static List<Side> sidesOfBridgeNorthSouth() {
		return List.of(
				new Side(0, -31, Set.of(PillagerPalaceBridgeNorthSouthBlock.block, PillagerPalaceBridgeFourBlock.block,
						PillagerPalaceRoofFourBlock.block, PillagerPalaceRoofSouthBlock.block)),
				new Side(0, 31, Set.of(PillagerPalaceBridgeNorthSouthBlock.block, PillagerPalaceBridgeFourBlock.block,
						PillagerPalaceRoofFourBlock.block, PillagerPalaceRoofNorthBlock.block)));
	}

	private void assertRoof(Block roof, String template) {
		assertPiece(roof, template, true);
		assertTowers(0, 0);
		for (int[] side : new int[][]{{0, -31}, {0, 31}, {-31, 0}, {31, 0}})
			assertEquals(Blocks.field_150350_a, StandInServer.blockAt(world, side[0], Y, side[1]), "a roof adds no pieces");
	}

	/** Places the piece at (0, Y, 0) and checks its template and the colliders that replace it. */
	private void assertPiece(Block piece, String template, boolean colliderBelow) {
		StandInServer.placeAndTick(server, 0, Y, 0, piece);
		// The log must hold exactly this piece's template, so the pieces it sets on its sides must
		// not have built theirs within the same tick.
		assertEquals(List.of("template dungeons_arise:" + template + " at 0 " + Y + " 0 NONE"), world.placedTemplates);
		// Once it has built, the piece block itself must have been replaced by a collider.
		assertEquals(DungeonColliderBlockBlock.block, StandInServer.blockAt(world, 0, Y, 0));
		if (colliderBelow)
			assertEquals(DungeonColliderBlockBlock.block, StandInServer.blockAt(world, 0, Y - 95, 0));
	}

	private void assertTowers(int x, int z) {
		Set<Block> towers = Set.of(PillagerPalaceTower1Block.block, PillagerPalaceTower2Block.block, PillagerPalaceTower3Block.block);
		// Any of the three towers may stand at each depth; which one is not checked.
		assertTrue(towers.contains(StandInServer.blockAt(world, x, Y - 60, z)), "tower at y-60");
		assertTrue(towers.contains(StandInServer.blockAt(world, x, Y - 120, z)), "tower at y-120");
	}

	/** Each side but the blocked one (index, or -1 for none) holds one of its allowed pieces. */
	private List<Block> assertSides(int x, int z, List<Side> sides, int blocked) {
		// found keeps side order, the blocked entry included, so callers can index it as they
		// index sides.
		List<Block> found = new ArrayList<>();
		for (int i = 0; i < sides.size(); i++) {
			Side side = sides.get(i);
			found.add(StandInServer.blockAt(world, x + side.dx(), Y, z + side.dz()));
			// Stone still on the blocked spot shows that the piece did not overwrite an occupied
			// side.
			if (i == blocked)
				assertEquals(Blocks.field_150348_b, found.get(i), "the blocked side keeps its block");
			else
				assertTrue(side.allowed().contains(found.get(i)), "side " + side.dx() + " " + side.dz() + " got " + found.get(i));
		}
		return found;
	}

	/**
	 * Puts stone on one side of the piece before its tick, each side in turn, and checks that the
	 * stone stays while the other sides are built, until every allowed piece has turned up on each
	 * side. The pieces added are removed before they tick.
	 */
	private void assertSidesUnlessBlocked(Block piece, List<Side> sides) {
		// There is one set per side, filled across all the blocked rounds, so a side can be
		// completed by pieces seen while any other side was blocked.
		List<Set<Block>> seen = new ArrayList<>();
		sides.forEach(side -> seen.add(new HashSet<>()));
		// x is never reset, so every trial in every round builds 1000 blocks east of the last, far
		// beyond the 31-block sides.
		int x = 0;
		for (int blocked = 0; blocked < sides.size(); blocked++)
			for (int n = 0; n < MIN_TRIALS || n < MAX_TRIALS && !allSeen(sides, seen, blocked); n++, x += 1000) {
				Side side = sides.get(blocked);
				// The stone goes in before the piece, so it is already there when the piece fills
				// its sides.
				world.func_180501_a(new BlockPos(x + side.dx(), Y, side.dz()), Blocks.field_150348_b.func_176223_P(), 3);
				StandInServer.placeAndTick(server, x, Y, 0, piece);
				// A blocked side must not stop the piece from building and turning into a
				// collider.
				assertEquals(DungeonColliderBlockBlock.block, StandInServer.blockAt(world, x, Y, 0));
				List<Block> found = assertSides(x, 0, sides, blocked);
				for (int i = 0; i < sides.size(); i++) {
					if (i != blocked)
						seen.get(i).add(found.get(i));
					// Every side spot, the stone included, goes back to air, so the added pieces
					// never tick during a later trial's world.tick().
					world.func_180501_a(new BlockPos(x + sides.get(i).dx(), Y, sides.get(i).dz()), Blocks.field_150350_a.func_176223_P(), 3);
				}
			}
		for (int i = 0; i < sides.size(); i++)
			assertEquals(sides.get(i).allowed(), seen.get(i), "pieces seen on side " + i);
	}

	private static boolean allSeen(List<Side> sides, List<Set<Block>> seen, int blocked) {
		// The blocked side is skipped because it can gain nothing in this round.
		for (int i = 0; i < sides.size(); i++)
			if (i != blocked && !seen.get(i).equals(sides.get(i).allowed()))
				return false;
		return true;
	}
}
