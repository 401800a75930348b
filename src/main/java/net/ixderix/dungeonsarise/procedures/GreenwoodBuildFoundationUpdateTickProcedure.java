/*
 * Clears the block at the given position, then places one of four dungeons_arise structure
 * templates near it, chosen by random rolls. The rolls pick greenwoodhouse1 with probability 0.25,
 * greenwoodbar1 with 0.75 × 0.25 = 0.1875, greenwoodbar2 with 0.75 × 0.75 × 0.25 = 0.140625, and
 * greenwoodtower1 with the remaining 0.421875. A further roll chooses between two placements: an
 * anchor 15 blocks back on x and z with no rotation, or 15 blocks forward rotated 180 degrees.
 * Templates come from a ServerWorld's template manager, so on any other world only the clearing
 * happens.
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
public class GreenwoodBuildFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public GreenwoodBuildFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 263);
	}

	/**
	 * A missing x, y, z or world returns before anything is changed. A warning is logged only when
	 * the key is absent rather than mapped to null.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure GreenwoodBuildFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure GreenwoodBuildFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure GreenwoodBuildFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure GreenwoodBuildFoundationUpdateTick!");
			return;
		}
		// Integer coordinates are widened; any non-Integer value must be a Double or the cast
		// throws ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// The clearing runs before any roll. The block therefore stays cleared even when the
		// template lookup returns null or the world is not a ServerWorld.
		world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
		// Each else-if draws a fresh Math.random(). A later template therefore takes 0.25 of
		// whatever probability the earlier rolls left, not a flat 0.25.
		if (Math.random() < 0.25) {
			// Values above 0.5 take the unrotated placement, and values up to and including 0.5
			// take the rotated one, so each side gets about half.
			if (Math.random() > 0.5) {
				// The (World) cast for field_73012_v sits inside this ServerWorld check, so it
				// cannot fail.
				if (world instanceof ServerWorld) {
					// The template is fetched separately for each placement. A null result skips
					// the placement and leaves only the cleared block.
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodhouse1"));
					if (template != null) {
						// With Rotation.NONE the anchor is the position shifted by -15 on x and z
						// at the same y. Example: position (100, 64, 200) anchors at (85, 64,
						// 185).
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodhouse1"));
					if (template != null) {
						// The rotated variant shifts the anchor by +15 instead, so position (100,
						// 64, 200) anchors at (115, 64, 215), with Rotation.CLOCKWISE_180 applied.
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else if (Math.random() < 0.25) {
			// Reached only after the first roll failed. The two placements below repeat the house
			// branch, and only the template name greenwoodbar1 differs.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodbar1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodbar1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else if (Math.random() < 0.25) {
			// Reached only after two failed rolls. The same pair of placements is used here with
			// greenwoodbar2.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodbar2"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodbar2"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		} else {
			// Reached when all three earlier rolls failed, so greenwoodtower1 needs no roll of its
			// own before the usual placement choice.
			if (Math.random() > 0.5) {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodtower1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 15), (int) (y), (int) (z - 15)),
								new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			} else {
				if (world instanceof ServerWorld) {
					Template template = ((ServerWorld) world).func_184163_y()
							.func_200220_a(new ResourceLocation("dungeons_arise", "greenwoodtower1"));
					if (template != null) {
						template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x + 15), (int) (y), (int) (z + 15)),
								new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE).func_186218_a(null)
										.func_186222_a(false),
								((World) world).field_73012_v);
					}
				}
			}
		}
	}
}
