/*
 * Replaces the block at the position it is called for with a fixed block state, then places one of
 * five ship structure templates near it, chosen by chained random draws. The single static method
 * reads x, y, z and world from a dependency map and returns early if any of them is missing. It
 * replaces the block first, then picks a template name and one of two orientations. The template
 * is placed only when the world is a ServerWorld and the lookup returns non-null. Each
 * Math.random() call is independent, so the nested thresholds multiply into the final odds for
 * each ship.
 */
package net.ixderix.dungeonsarise.procedures;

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

/**
 * Has no fields; every call depends only on its dependency map, the world and Math.random().
 */
@DungeonsAriseModElements.ModElement.Tag
public class RandomShipFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	/**
	 * Passes the shared elements instance and the number 87 unchanged to the ModElement base
	 * constructor.
	 */
	public RandomShipFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 87);
	}

	/**
	 * A missing or null input ends the call before the world is touched, so nothing is replaced or
	 * placed.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			// Only a key absent from the map logs a warning; a key present with a null value
			// returns silently.
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure RandomShipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure RandomShipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure RandomShipFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency world for procedure RandomShipFoundationUpdateTick!");
			return;
		}
		// Integer values are widened and any other value is cast to double, so a boxed type other
		// than Integer or Double throws ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x")
				: (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y")
				: (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z")
				: (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Runs before and apart from all random choices, with flag value 3. The position is
		// therefore replaced with the default state of Blocks.field_150350_a even when no template
		// is placed later, because the world is not a ServerWorld or the template is not found.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// This first draw picks dungeonship3 with probability 0.33.
		if (Math.random() < 0.33) {
			// Every orientation choice works alike: a draw above 0.5 uses Rotation.CLOCKWISE_180
			// with origin (x+31, y-2, z+15), and otherwise Rotation.NONE with origin (x-31, y-2,
			// z-15). For x=100, y=64, z=200 the two origins are (131, 62, 215) and (69, 62, 185),
			// symmetric about the call position in x and z and both two blocks lower.
			if (Math.random() > 0.5) {
				// On any world other than a ServerWorld the draws are spent and nothing is placed.
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship3"));
					// A template name that does not resolve leaves nothing placed, and no warning
					// is logged.
					if (template != null) {
						// The offsets are added in double and then truncated toward zero by the
						// int cast; the cast to World holds because this branch is reached only
						// for a ServerWorld, which extends World.
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) (y - 2), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship3"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y - 2), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else if (Math.random() < 0.33) {
			// Reached with probability 0.67, so dungeonship2 comes out at 0.67 × 0.33 ≈ 0.221
			// overall.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship2"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) (y - 2), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship2"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y - 2), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else {
			// The remaining share, 0.67 × 0.67 ≈ 0.449, is split in half, so dungeonship1 takes
			// about 0.224 here.
			if (Math.random() < 0.5) {
				if (Math.random() > 0.5) {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship1"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 31), (int) (y - 2), (int) (z + 15)),
									new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
											.func_186218_a(null).func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				} else {
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship1"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y - 2), (int) (z - 15)),
									new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
											.func_186218_a(null).func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				}
			} else {
				// The other half is split again, giving dungeonship4safe and dungeonship5big about
				// 0.112 each.
				if (Math.random() < 0.5) {
					if (Math.random() > 0.5) {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship4safe"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x + 31), (int) (y - 2), (int) (z + 15)),
										new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
												.func_186218_a(null).func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					} else {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship4safe"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x - 31), (int) (y - 2), (int) (z - 15)),
										new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
												.func_186218_a(null).func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					}
				} else {
					// The same two orientations and origins apply here as for the other ships;
					// only the template name differs.
					if (Math.random() > 0.5) {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship5big"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x + 31), (int) (y - 2), (int) (z + 15)),
										new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
												.func_186218_a(null).func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					} else {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "dungeonship5big"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x - 31), (int) (y - 2), (int) (z - 15)),
										new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
												.func_186218_a(null).func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					}
				}
			}
		}
	}
}
