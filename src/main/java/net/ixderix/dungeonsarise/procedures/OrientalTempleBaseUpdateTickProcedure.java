/*
 * Rebuilds a stacked structure around a given block position. It first replaces that block with
 * the default state of Blocks.field_150350_a. On a ServerWorld it then looks up templates by
 * resource location in the dungeons_arise namespace and hands each one to func_237144_a_ at a
 * corner offset 31 blocks back in x and z: a support piece 32 blocks below, the base, then four
 * floor levels 8 blocks apart whose variants are picked at random. After that it sets a tower
 * block 32 blocks above the origin and passes the same world and coordinates on to
 * ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.OrientalTempleTowerBlock;
import net.minecraft.block.Blocks;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;

@DungeonsAriseModElements.ModElement.Tag
public class OrientalTempleBaseUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public OrientalTempleBaseUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 161);
	}

	/**
	 * The map must hold non-null x, y, z and world. A missing key logs a warning and returns; a
	 * key present with a null value returns without logging. In both cases nothing in the world is
	 * changed.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure OrientalTempleBaseUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure OrientalTempleBaseUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure OrientalTempleBaseUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure OrientalTempleBaseUpdateTick!");
			return;
		}
		// Coordinates arrive either as Integer, which is widened here, or as Double; any other
		// boxed type fails the cast with ClassCastException. They stay doubles so each offset
		// below is added before truncation, e.g. x = 100.5 gives (int) (x - 31) = 69.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// This runs before any template work, so the block is replaced even on a non-server world
		// where every template step below is skipped. The (int) cast truncates toward zero, so x =
		// -5.7 becomes -5.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// Only a ServerWorld can supply the templates. On any other IWorld this step and every
		// later template step is skipped, but the tower block and the final call still run.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplebasesupport"));
			// A lookup that yields null skips only this piece; the remaining pieces are still
			// tried.
			if (template != null) {
				// The support piece shares the base's x and z corner but starts 32 blocks lower.
				// The same settings (no rotation, no mirror, a null box) and the world's random
				// are used for every piece in this method.
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y - 32), (int) (z - 31)),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
								.func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplebase"));
			if (template != null) {
				// The base and the first floor level below are both given the same corner at
				// height y.
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 31)),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
								.func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		// Each floor level picks one of three variants with up to two fresh draws. A first draw
		// below 0.3 picks variant 1 (30%); otherwise a second draw below 0.3 picks variant 2 (0.7
		// × 0.3 = 21%); otherwise variant 3 is used (49%). Levels draw independently, so
		// neighbouring floors can differ.
		if (Math.random() < 0.3) {
			if (world instanceof ServerWorld) {
				Template template = ((ServerWorld) world).func_184163_y()
						.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor1left"));
				if (template != null) {
					template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 31)),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
									.func_186222_a(false),
							((World) world).field_73012_v);
				}
			}
		} else {
			if (Math.random() < 0.3) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor2left"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor3left"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) y, (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
		// The second level is 8 blocks up and uses the right-hand names. The levels alternate left
		// and right at y, y + 8, y + 16 and y + 24.
		if (Math.random() < 0.3) {
			if (world instanceof ServerWorld) {
				Template template = ((ServerWorld) world).func_184163_y()
						.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor1right"));
				if (template != null) {
					template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 8), (int) (z - 31)),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
									.func_186222_a(false),
							((World) world).field_73012_v);
				}
			}
		} else {
			if (Math.random() < 0.3) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor2right"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 8), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor3right"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 8), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
		// The third level, 16 above the origin, draws again from the same left-hand names as the
		// first level.
		if (Math.random() < 0.3) {
			if (world instanceof ServerWorld) {
				Template template = ((ServerWorld) world).func_184163_y()
						.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor1left"));
				if (template != null) {
					template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 16), (int) (z - 31)),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
									.func_186222_a(false),
							((World) world).field_73012_v);
				}
			}
		} else {
			if (Math.random() < 0.3) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor2left"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 16), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor3left"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 16), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
		// The top level at y + 24 uses the right-hand names, so the four levels start within 32
		// blocks of y.
		if (Math.random() < 0.3) {
			if (world instanceof ServerWorld) {
				Template template = ((ServerWorld) world).func_184163_y()
						.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor1right"));
				if (template != null) {
					template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 24), (int) (z - 31)),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
									.func_186222_a(false),
							((World) world).field_73012_v);
				}
			}
		} else {
			if (Math.random() < 0.3) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor2right"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 24), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "orientaltemplefloor3right"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 31), (int) (y + 24), (int) (z - 31)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a((MutableBoundingBox) null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
		// The tower block is set in the origin column 32 blocks up, the same distance above y as
		// the support piece starts below it. Unlike the templates, this step runs on any IWorld.
		world.func_180501_a(new BlockPos((int) x, (int) (y + 32), (int) z), OrientalTempleTowerBlock.block.func_176223_P(), 3);
		{
			// The follow-up call gets the same world and the untruncated coordinates, boxed as
			// Double even when the caller supplied Integer.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("world", world);
			$_dependencies.put("x", x);
			$_dependencies.put("y", y);
			$_dependencies.put("z", z);
			ItemDespawningProcedure.executeProcedure($_dependencies);
		}
	}
}
