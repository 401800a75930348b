/*
 * Builds one piece of a generated structure at (x, y, z). It stamps the "pillagerhallrooffour"
 * structure template there. It then fills each of the four horizontal cells 31 blocks away with
 * either a bridge block or a roof block, and places a randomly chosen tower block 60 and 120
 * blocks below. Finally it turns the origin and the point 95 blocks below into collider blocks.
 * All input comes through the dependencies map, every placement writes straight into the given
 * world, and nothing is kept between calls.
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
import net.ixderix.dungeonsarise.block.PillagerPalaceTower1Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower2Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower3Block;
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
public class PillagerPalaceRoofFourUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public PillagerPalaceRoofFourUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 95);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present but mapped to null returns silently. Only a key that is absent
		// from the map logs a warning. In both cases nothing is placed.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure PillagerPalaceRoofFourUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure PillagerPalaceRoofFourUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure PillagerPalaceRoofFourUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure PillagerPalaceRoofFourUpdateTick!");
			return;
		}
		// Coordinates may arrive as Integer or Double, and any other type throws on the cast. They
		// stay doubles and are truncated toward zero by each (int) cast below, so x = -3.7 builds
		// at -3, not -4.
		double x = dependencies.get("x") instanceof Integer ? ((Integer) dependencies.get("x")).intValue()
				: ((Double) dependencies.get("x")).doubleValue();
		double y = dependencies.get("y") instanceof Integer ? ((Integer) dependencies.get("y")).intValue()
				: ((Double) dependencies.get("y")).doubleValue();
		double z = dependencies.get("z") instanceof Integer ? ((Integer) dependencies.get("z")).intValue()
				: ((Double) dependencies.get("z")).doubleValue();
		IWorld world = (IWorld) dependencies.get("world");
		// The template is stamped only on a server world, with no rotation or mirroring. If the
		// template lookup yields null, nothing is stamped, but the placements below still run on
		// any world type.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "pillagerhallrooffour"));
			if (template != null)
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
		}
		// Each side draws its own random number. Above 0.6 (about 40%) places a bridge, otherwise
		// (about 60%) a roof block. A cell is filled only while it is air, so a piece already
		// built there is never overwritten.
		if ((Math.random() > 0.6)) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
						PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceRoofSouthBlock.block.func_176223_P(), 3);
			}
		}
		if ((Math.random() > 0.6)) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)),
						PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceRoofNorthBlock.block.func_176223_P(), 3);
			}
		}
		if ((Math.random() > 0.6)) {
			// The x axis uses the west-east bridge block, where the z axis used the north-south
			// one.
			if (world.func_175623_d(new BlockPos((int) (x - 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
						PillagerPalaceBridgeWestEastBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) (x - 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z), PillagerPalaceRoofEastBlock.block.func_176223_P(), 3);
			}
		}
		if ((Math.random() > 0.6)) {
			if (world.func_175623_d(new BlockPos((int) (x + 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
						PillagerPalaceBridgeWestEastBlock.block.func_176223_P(), 3);
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) (x + 31), (int) y, (int) z))) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z), PillagerPalaceRoofWestBlock.block.func_176223_P(), 3);
			}
		}
		// The first draw picks tower 1 with chance 0.33. Failing that, a fresh draw picks tower 2
		// with chance 0.33 × 0.67 ≈ 0.22, and tower 3 takes the remaining ≈ 0.45. There is no air
		// check here, so whatever occupies the spot is replaced.
		if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		} else if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
		}
		// An independent tower draw for the level 120 blocks below, so the two levels can differ.
		if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		} else if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
		}
		{
			// This runs after the template step, so the origin always ends up as a collider block
			// whatever the template put there.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Copies each property of the block currently at the position onto the collider's
			// default state, matched by property name. Names the collider lacks are skipped, and a
			// value it rejects throws, is swallowed and leaves that property at its default.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				Object _value = entry.getValue();
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) _value);
					} catch (Exception e) {
					}
			}
			// Flag 3 notifies neighbours and sends the change to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			// The same collider replacement 95 blocks below the origin, copying properties from
			// whatever block is there.
			BlockPos _bp = new BlockPos((int) x, (int) (y - 95), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				Object _value = entry.getValue();
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) _value);
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
	}
}
