/*
 * Clears the block at (x, y, z) to air and then, on a ServerWorld, stamps one of three airship
 * templates around that point: airshipplanes1, airshipplanes2 or airshipzepelli1. executeProcedure
 * reads x, y, z and world from the dependency map and stops if any is absent. Template choice and
 * orientation come from separate Math.random draws. Each template goes down either unrotated at (x
 * - 31, y, z - 15) or turned 180 degrees at (x + 31, y, z + 15).
 */
package net.ixderix.dungeonsarise.procedures;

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
public class RandomAirshipFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {

	public RandomAirshipFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 119);
	}

	public static void executeProcedure(java.util.Map<String, Object> dependencies) {
		// A missing key logs and returns, and a null value returns silently; in both cases the
		// world is left untouched.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure RandomAirshipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure RandomAirshipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure RandomAirshipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure RandomAirshipFoundationUpdateTick!");
			return;
		}
		// Each coordinate must be an Integer or a Double. Positions truncate toward zero, so x =
		// 10.8 gives corners at x = -21 or x = 41.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// This runs before and regardless of the ServerWorld checks, so the origin becomes air
		// even when no template is placed. A template stamped afterwards can still fill that spot.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// Template odds are about 0.33 for airshipplanes1, 0.67 × 0.33 ≈ 0.22 for airshipplanes2
		// and 0.67 × 0.67 ≈ 0.45 for airshipzepelli1.
		if (Math.random() < 0.33) {
			// This branch tests > 0.5 while the others test < 0.5; either way each orientation has
			// about an even chance.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "airshipplanes1"));
					// A template that cannot be found places nothing, leaving only the air block.
					if (template != null) {
						// Unrotated, the template extends toward +x and +z from its corner. The
						// 180-degree branches turn it about its corner, so it extends toward -x
						// and -z from (x + 31, z + 15). The two footprints are therefore point
						// reflections through (x, z); a 63 × 31 footprint covers x - 31..x + 31
						// and z - 15..z + 15 either way.
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "airshipplanes1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) y, (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else {
			if (Math.random() < 0.33) {
				if (Math.random() < 0.5) {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "airshipplanes2"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 15)),
									new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				} else {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "airshipplanes2"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) y, (int) (z + 15)),
									new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
											.func_186218_a(null).func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				}
			} else {
				if (Math.random() < 0.5) {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "airshipzepelli1"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 15)),
									new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				} else {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "airshipzepelli1"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) y, (int) (z + 15)),
									new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				}
			}
		}
	}
}
