/*
 * Replaces the block at a given position and then places one of two campsite templates around it
 * on a server world, choosing the template and its orientation at random. The four outcomes are
 * pillagercampsite1 or pillagercampsite2, each either unrotated or turned 180 degrees, and each is
 * about equally likely. Unless a dependency is missing, the same world and coordinates are then
 * passed to ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.minecraft.block.Blocks;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;

@DungeonsAriseModElements.ModElement.Tag
public class RandomCampsiteFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public RandomCampsiteFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 123);
	}

	/**
	 * Returns before touching the world if x, y, z or world is missing or null; a warning is
	 * logged only for a key that is absent from the map.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure RandomCampsiteFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure RandomCampsiteFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure RandomCampsiteFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure RandomCampsiteFoundationUpdateTick!");
			return;
		}
		// An Integer coordinate is widened to double, and any other type is cast to Double, so a
		// Long or Float value throws ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// The block at the position is set to the default state of Blocks.field_150350_a with flag
		// 3 before any random choice is made. This happens even when no template ends up placed.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// The outer draw picks the template and the inner draw picks the orientation, each with a
		// 1/2 chance; a draw of exactly 0.5 falls to the else branch.
		if (Math.random() > 0.5) {
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagercampsite1"));
					// A template that cannot be found returns null and nothing is placed. A
					// non-server world is skipped the same way, but the block has already been
					// replaced and the despawning call below still runs.
					if (template != null) {
						// For a position of (100, 64, 200), the unrotated campsite1 origin is (69,
						// 59, 169). The rotated branch uses (131, 59, 231), the same distance on
						// the opposite side. Campsite2 follows the same pattern with 15 and -3.
						template.func_237144_a_(((ServerWorld) world),
								new BlockPos((int) (x + -31), (int) (y + -5), (int) (z + -31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagercampsite1"));
					if (template != null) {
						template.func_237144_a_(((ServerWorld) world),
								new BlockPos((int) (x + 31), (int) (y + -5), (int) (z + 31)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else {
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagercampsite2"));
					if (template != null) {
						template.func_237144_a_(((ServerWorld) world),
								new BlockPos((int) (x + -15), (int) (y + -3), (int) (z + -15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagercampsite2"));
					if (template != null) {
						template.func_237144_a_(((ServerWorld) world),
								new BlockPos((int) (x + 15), (int) (y + -3), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
		{
			// The coordinates are passed on as the doubles read above, boxed as Double, and not as
			// the truncated block position, so the callee receives any fractional values
			// unchanged.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("world", world);
			$_dependencies.put("x", x);
			$_dependencies.put("y", y);
			$_dependencies.put("z", z);
			ItemDespawningProcedure.executeProcedure($_dependencies);
		}
	}
}
