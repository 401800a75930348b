/*
 * Grows a palace layout by one crossing piece at a block position and seeds its four neighbours.
 * executeProcedure reads x, y, z and world from a dependency map. On a ServerWorld it stamps the
 * "pillagerhallbridgefour" structure template at the position. Then for north, south, west and
 * east it puts a bridge or roof block 31 blocks away if that spot is air. It ends by turning the
 * origin block into the dungeon collider block, and nothing is kept between calls.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeNorthSouthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeWestEastBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofEastBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofNorthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofSouthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofWestBlock;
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

@DungeonsAriseModElements.ModElement.Tag
public class PillagerPalaceBridgeFourUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public PillagerPalaceBridgeFourUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 68);
	}

	/**
	 * x, y and z must be Integer or Double and world must be an IWorld; any other type fails its
	 * cast with a ClassCastException.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// An absent key logs a warning, while a key mapped to null returns silently; either way
		// nothing is placed.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure PillagerPalaceBridgeFourUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure PillagerPalaceBridgeFourUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure PillagerPalaceBridgeFourUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure PillagerPalaceBridgeFourUpdateTick!");
			return;
		}
		// The later int casts truncate toward zero, so x = -3.7 becomes block -3, not -4.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");

		// Off a ServerWorld only the template step is skipped; the neighbour and collider writes
		// below still run.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagerhallbridgefour"));
			if (template != null) {
				// The template goes in with no rotation or mirroring, and the world's own random
				// source, not Math.random(), drives any randomness inside it.
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		// Each side rolls on its own: a value above 0.6, about 40% of the time, gives a bridge,
		// and otherwise a roof. The roll comes first, so a spot that is not air gets nothing
		// whichever branch wins.
		if (Math.random() > 0.6) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
			}
		} else {
			// The roof is named for the opposite side: the north spot (z - 31) gets the south
			// roof, and likewise for the other three sides.
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceRoofSouthBlock.block.func_176223_P(), 3);
			}
		}
		if (Math.random() > 0.6) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceRoofNorthBlock.block.func_176223_P(), 3);
			}
		}
		if (Math.random() > 0.6) {
			// West and east use the west-east bridge offset along x; with x = 10 they land at -21
			// and 41.
			if (world.func_175623_d(new BlockPos((int) (x - 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z), PillagerPalaceBridgeWestEastBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) (x - 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z), PillagerPalaceRoofEastBlock.block.func_176223_P(), 3);
			}
		}
		if (Math.random() > 0.6) {
			if (world.func_175623_d(new BlockPos((int) (x + 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z), PillagerPalaceBridgeWestEastBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) (x + 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z), PillagerPalaceRoofWestBlock.block.func_176223_P(), 3);
			}
		}
		{
			// This runs after the template, so the state read here already includes any block the
			// template put at the origin.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Copies each property whose name the collider block also defines; a value it rejects
			// throws, is ignored, and leaves that property at its default.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
	}
}
