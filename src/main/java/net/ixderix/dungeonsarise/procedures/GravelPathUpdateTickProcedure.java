/*
 * Clears one block and then, in the same column, finds the first block below that stops the
 * downward walk and may turn it into Blocks.field_150351_n. Inputs come from a dependency map
 * whose x, y and z entries are coordinates and whose world entry is the world written to. Nothing
 * happens when the map-wide wda_devmode flag is true. The replacement only happens if the block
 * the walk stops on is one of four listed block types. If that block is replaced and a
 * field_150433_aE block sits on top of it, that block is cleared as well.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Locale;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.DungeonsAriseModVariables;
import net.minecraft.block.Blocks;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

@DungeonsAriseModElements.ModElement.Tag
public class GravelPathUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public GravelPathUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 223);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is absent logs a warning before returning, while a key mapped to null returns
		// silently. y, z and world are guarded the same way, in that order, so only the first
		// missing one is reported.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure GravelPathUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure GravelPathUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure GravelPathUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure GravelPathUpdateTick!");
			return;
		}
		// A coordinate boxed as Integer is widened to double. Any other type goes through the
		// (double) cast, which accepts only a Double, so a Long or Float throws
		// ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		double yvar = 0;
		if (!DungeonsAriseModVariables.MapVariables.get(world).wda_devmode) {
			// Every (int) cast truncates toward zero, so x = -3.7 addresses block -3, not -4.
			world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
			// yvar is the level whose block below is tested. Example: y = 70, the blocks at 69 and
			// 68 pass a test and 67 passes none, so yvar ends at 68 and the block at 67 is the one
			// examined next.
			yvar = y;
			// walk down past non-solid blocks, snow, logs and leaves until the ground or the
			// bottom of the world is reached
			while (yvar > 0 && (!world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z)).func_200132_m()
					|| (world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
							.func_177230_c() == Blocks.field_150433_aE.func_176223_P().func_177230_c())
					|| BlockTags.func_199896_a().func_241834_b(new ResourceLocation(("logs").toLowerCase(Locale.ENGLISH)))
							.func_230235_a_((world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
									.func_177230_c()))
					|| BlockTags.func_199896_a().func_241834_b(new ResourceLocation(("leaves").toLowerCase(Locale.ENGLISH)))
							.func_230235_a_(
									(world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z)).func_177230_c())))) {
				// The yvar > 0 bound caps the walk: a start of 64.5 allows at most 65 steps,
				// ending at -0.5.
				yvar = yvar - 1;
			}
			// The loop stops at the first level whose block below passes none of its four tests,
			// or at y 0, where the block below is void air.
			// That block is replaced only if it is one of these four.
			if ((world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
					.func_177230_c() == Blocks.field_196658_i.func_176223_P().func_177230_c())
					|| ((world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
							.func_177230_c() == Blocks.field_150354_m.func_176223_P().func_177230_c())
							|| (((world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
									.func_177230_c() == Blocks.field_150348_b.func_176223_P().func_177230_c())
									|| ((world.func_180495_p(new BlockPos((int) x, (int) (yvar - 1), (int) z))
											.func_177230_c() == Blocks.field_196604_cC.func_176223_P().func_177230_c())))))) {
				// If the block at yvar - 1 is none of the four types, nothing below the start
				// position changes.
				world.func_180501_a(new BlockPos((int) x, (int) (yvar - 1), (int) z), Blocks.field_150351_n.func_176223_P(), 3);
				// When the walk descended, the block at yvar is the last one it stepped past, so a
				// field_150433_aE block resting on the new block is cleared.
				if (world.func_180495_p(new BlockPos((int) x, (int) (yvar), (int) z)).func_177230_c() == Blocks.field_150433_aE
						.func_176223_P().func_177230_c()) {
					world.func_180501_a(new BlockPos((int) x, (int) (yvar), (int) z), Blocks.field_150350_a.func_176223_P(), 3);
				}
			}
		}
	}
}
