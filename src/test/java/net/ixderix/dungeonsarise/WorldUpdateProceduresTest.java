/*
 * Sets a desert city section foundation 31 blocks east and 31 north of (0, 70, 0) and stores a
 * spawningDecrease double of 0.3 in its tile data. It then runs the world update procedure centred
 * on that origin and checks that the block and the stored 0.3 are both still there.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.DesertCitySectionFoundationBlock;
import net.ixderix.dungeonsarise.procedures.WorldUpdateProceduresProcedure;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class WorldUpdateProceduresTest {
	@Test
	void reapplyingANeighbourStateKeepsItsBlockAndTileData() throws Exception {
		ServerWorld world = StandInServer.start().func_241755_D_();
		BlockPos foundation = new BlockPos(31, 70, -31);
		world.func_180501_a(foundation, DesertCitySectionFoundationBlock.block.func_176223_P(), 3);
		world.func_175625_s(foundation).getTileData().func_74780_a("spawningDecrease", 0.3);
		// The procedure takes its inputs from the map keys x, y, z and world.
		WorldUpdateProceduresProcedure.executeProcedure(Map.of("x", 0, "y", 70, "z", 0, "world", world));
		assertEquals(DesertCitySectionFoundationBlock.block, StandInServer.blockAt(world, 31, 70, -31));
		assertEquals(0.3, world.func_175625_s(foundation).getTileData().func_74769_h("spawningDecrease"));
	}
}
