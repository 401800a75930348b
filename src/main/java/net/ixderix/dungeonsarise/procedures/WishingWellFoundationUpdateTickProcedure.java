/*
 * Runs once per call from a map of named inputs and keeps no state between calls. It reads x, y, z
 * and world from the map, then calls func_180501_a at that position with the default state of
 * Blocks.field_150350_a. Next, a chain of independent Math.random() draws picks one of ten
 * templates, wishingwell1 through wishingwell10. A final coin flip picks one of two offset and
 * rotation pairs for it. Only when the world is a ServerWorld and the template lookup returns
 * non-null is the template passed to func_237144_a_.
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

@DungeonsAriseModElements.ModElement.Tag
public class WishingWellFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public WishingWellFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		// The instance and the number 126 go straight to the ModElement constructor; nothing else
		// happens here.
		super(instance, 126);
	}

	/**
	 * Expects boxed numbers under "x", "y" and "z" and an IWorld under "world". Missing or null
	 * inputs end the call before the world is touched.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// Each of the four checks returns early on a null value, but it warns only when the key is
		// absent. A key mapped to null returns silently. The checks run in the order x, y, z,
		// world, so only the first missing key is logged.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure WishingWellFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure WishingWellFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure WishingWellFoundationUpdateTick!");
			return;
		}
		// The world check runs last, so a call missing both y and world logs only the y warning.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure WishingWellFoundationUpdateTick!");
			return;
		}
		// Coordinates must arrive as Integer or Double. Any other box, such as Long or Float,
		// fails the (double) cast with a ClassCastException, because Java cannot unbox one wrapper
		// type as another.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// The world is cast without a check. A value of another type throws ClassCastException
		// here, and the block at the position is left unchanged.
		IWorld world = (IWorld) dependencies.get("world");
		// The (int) casts truncate toward zero rather than flooring, so x = -3.7 targets block -3,
		// not -4. This call runs before every random draw and before the ServerWorld check, so it
		// happens even when no template is placed afterwards.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// Each else-if draws a new number, so stage k is reached only if all earlier stages
		// failed. Stage k therefore has chance 0.1 × 0.9^(k-1): wishingwell1 gets 0.1,
		// wishingwell2 gets 0.09 and wishingwell9 about 0.043. The final else (wishingwell10)
		// takes the remaining 0.9^9 ≈ 0.387.
		if (Math.random() < 0.1) {
			// Math.random() returns a value in [0, 1), so a draw of exactly 0.5 goes to the else
			// side; both sides are effectively even. This side offsets the anchor by (-15, -8,
			// -15) with no rotation.
			if (Math.random() > 0.5) {
				// On any world that is not a ServerWorld, the template step is skipped but the
				// earlier func_180501_a call has already run.
				if (world instanceof ServerWorld) {
					// The template is looked up on every call through the ServerWorld's
					// func_184163_y, keyed by namespace dungeons_arise and path wishingwell1.
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell1"));
					// A null result from func_200220_a skips this branch and the call ends without
					// error.
					if (template != null) {
						// The offset is added before truncation, so x = 10.9 gives (int) (-4.1) =
						// -4. The random source passed is the world's field_73012_v, not
						// Math.random().
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				// The opposite corner (+15, -8, +15) is paired with Rotation.CLOCKWISE_180. For
				// example, from (100, 64, 200) this anchors at (115, 56, 215) instead of (85, 56,
				// 185).
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Reached with overall chance 0.09 (0.9 × 0.1). The wishingwell2 branches repeat the
			// offset and rotation rule described above for wishingwell1.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell2"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell2"));
					// As with every template here, a missing wishingwell2 template silently places
					// nothing.
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage three, chance 0.081, uses wishingwell3 with the same two placements.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell3"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell3"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage four, chance about 0.073 (0.9^3 × 0.1), uses wishingwell4.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell4"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell4"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage five, chance about 0.066, uses wishingwell5.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell5"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell5"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage six, chance about 0.059, uses wishingwell6.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell6"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell6"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage seven, chance about 0.053, uses wishingwell7.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell7"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell7"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage eight, chance about 0.048, uses wishingwell8.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell8"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell8"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else if (Math.random() < 0.1) {
			// Stage nine, chance about 0.043, is the last independent 0.1 test before the
			// fallback.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell9"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell9"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		} else {
			// Fallback when all nine draws land at or above 0.1, which happens with chance about
			// 0.387. This makes wishingwell10 the most frequent result, nearly four times as
			// likely as wishingwell1.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell10"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y - 8), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			} else {
				// This rotated placement uses the same offset, rotation and null-template handling
				// as the wishingwell1 else branch.
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "wishingwell10"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y - 8), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
										.func_186218_a(null).func_186222_a(false),
								(((World) world).field_73012_v));
					}
				}
			}
		}
	}
}
