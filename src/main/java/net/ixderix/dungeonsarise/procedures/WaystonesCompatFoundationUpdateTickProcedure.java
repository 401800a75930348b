/*
 * Rewrites the block at (x, y, z) with the block state found at z - 1, keeping those of its own
 * properties the new state shares. When the waystones mod is loaded and the
 * waystones_compatibility map variable is set, it also places the dungeons_arise:waystone template
 * next to that block on a server world. Nothing happens while the wda_devmode map variable is
 * true. Position and world come from a dependency map, and a missing or null entry ends the call
 * before any block is read.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.DungeonsAriseModVariables;
import net.minecraft.block.BlockState;
import net.minecraft.state.Property;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

@DungeonsAriseModElements.ModElement.Tag
public class WaystonesCompatFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public WaystonesCompatFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 248);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure WaystonesCompatFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure WaystonesCompatFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure WaystonesCompatFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure WaystonesCompatFoundationUpdateTick!");
			return;
		}
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// With wda_devmode on, neither the block swap nor the template placement happens.
		if (!DungeonsAriseModVariables.MapVariables.get(world).wda_devmode) {
			// Both branches perform the same block swap; only this branch can go on to place the
			// template, so without that mod the compatibility flag is never read.
			if (ModList.get().isLoaded("waystones")) {
				// Replace this block with the state at z - 1, carrying over the current block's matching properties
				BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
				BlockState _bs = world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 1)));
				BlockState _bso = world.func_180495_p(_bp);
				// For each property of the current block, the loop looks for a same-named property
				// on the z - 1 block, and a null lookup skips it. A value the new block rejects
				// throws, the empty catch absorbs it, and that property keeps its z - 1 value.
				for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
					Property property = _bs.func_177230_c().func_176194_O().func_185920_a((entry.getKey()).func_177701_a());
					if (property != null && _bs.func_177229_b(property) != null)
						try {
							_bs = _bs.func_206870_a(property, (Comparable) entry.getValue());
						} catch (Exception e) {
						}
				}
				// The swap is written before the template step, and the template's origin sits one
				// block higher than the swapped block.
				world.func_180501_a(_bp, _bs, 3);
				if (DungeonsAriseModVariables.MapVariables.get(world).waystones_compatibility) {
					// Template placement needs a ServerWorld; on any other IWorld only the swap
					// above takes effect.
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "waystone"));
						// A null template is skipped, leaving just the swapped block.
						if (template != null) {
							// The template origin is offset by (-1, +1, -1) from the block, so a
							// block at (10, 64, 20) places it from (9, 65, 19), with no rotation
							// or mirroring.
							template.func_237144_a_((ServerWorld) world, new BlockPos((int) (x - 1), (int) (y + 1), (int) (z - 1)),
									new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				}
			} else {
				BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
				BlockState _bs = world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 1)));
				BlockState _bso = world.func_180495_p(_bp);
				for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
					Property property = _bs.func_177230_c().func_176194_O().func_185920_a((entry.getKey()).func_177701_a());
					if (property != null && _bs.func_177229_b(property) != null)
						try {
							_bs = _bs.func_206870_a(property, (Comparable) entry.getValue());
						} catch (Exception e) {
						}
				}
				world.func_180501_a(_bp, _bs, 3);
			}
		}
	}
}
