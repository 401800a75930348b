// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public abstract class World implements IWorld {
	public final Random field_73012_v = new Random();

	public abstract ITickList<Block> func_205220_G_();

	// Sends a block change to clients; the stand-in has none.
	public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}
}
