/*
 * Expands a mining-system junction at a given position. It stamps the
 * "miningsystemtriplenorthsoutheast" structure template there and writes collider blocks at five
 * heights along the column, 7 blocks apart. It then looks at three neighbouring cells 31 blocks
 * away (z+31, z-31 and x+31). Each cell that has no collider at y, y+7 or y-7 gets a randomly
 * chosen mining-system block or nothing. Last, it passes the same world and position to the
 * item-despawning procedure. The collider writes come before the neighbour checks, so the
 * neighbour checks see this column's own markers.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleNorthEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleSouthWestBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalWestEastBlock;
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
public class MiningSystemTripleNorthSouthEastUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemTripleNorthSouthEastUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 106);
	}

	/**
	 * Expects "x", "y", "z" and "world" in the map and returns before touching the world if any of
	 * them is null.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			// A key that is present but mapped to null also stops the procedure, but silently;
			// only a missing key is logged.
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemTripleNorthSouthEastUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemTripleNorthSouthEastUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemTripleNorthSouthEastUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemTripleNorthSouthEastUpdateTick!");
			return;
		}
		// Only Integer or Double values are accepted; any other boxed type fails the double cast
		// with a ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// The template is only placed on a server world. The collider and neighbour steps below
		// still run on any other IWorld.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemtriplenorthsoutheast"));
			// If the template cannot be found, nothing is stamped and the remaining steps still
			// run. Placement uses no rotation, no mirror and a null bounding box, with the world's
			// own random passed in.
			if (template != null)
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
		}
		{
			// Casting to int truncates toward zero, so x = -3.7 lands on block -3, not -4; every
			// position in this method is built the same way.
			BlockPos _bp = new BlockPos((int) x, (int) (y), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Carries over each property of the block already there that has a same-named property
			// on the collider, so any shared state such as a facing value survives the
			// replacement.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				// The lookup is by name only, so a value of the right name may still be invalid
				// for the collider's property. The empty catch keeps the default value in that
				// case.
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// Flag 3 both notifies neighbours and sends the change to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			// The remaining four markers sit at y+7, y+14, y-7 and y-14, giving five collider
			// blocks in a 28-block span centred on y.
			BlockPos _bp = new BlockPos((int) x, (int) ((y + 7)), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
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
		{
			BlockPos _bp = new BlockPos((int) x, (int) ((y + 14)), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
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
		{
			BlockPos _bp = new BlockPos((int) x, (int) ((y - 7)), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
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
		{
			BlockPos _bp = new BlockPos((int) x, (int) ((y - 14)), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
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
		// The cell 31 blocks toward +z is only filled when none of the three heights y, y+7 and
		// y-7 holds a collider. Only the block type is compared, not its state.
		if ((world.func_180495_p(new BlockPos((int) (x), (int) (y), (int) (z + 31))))
				.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c() && (world.func_180495_p(new BlockPos((int) (x), (int) (y + 7), (int) (z + 31))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
				&& (world.func_180495_p(new BlockPos((int) (x), (int) (y - 7), (int) (z + 31))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()) {
			// Each branch draws a fresh random number. The odds are therefore 0.4 for the normal
			// piece, 0.6 × 0.6 = 0.36 for the ascent and 0.6 × 0.4 × 0.5 = 0.12 for the circle. In
			// the remaining 0.12 of cases nothing is placed.
			if (Math.random() < 0.4) {
				world.func_180501_a(new BlockPos((int) (x), (int) (y), (int) (z + 31)), MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.6) {
				// In the +z cell the ascent block is set 7 below y, while the normal and circle
				// blocks go at y.
				world.func_180501_a(new BlockPos((int) (x), (int) (y - 7), (int) (z + 31)), MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.5) {
				world.func_180501_a(new BlockPos((int) (x), (int) (y), (int) (z + 31)), MiningSystemCircleSouthWestBlock.block.func_176223_P(), 3);
			}
		}
		// Same collider test for the cell 31 blocks toward -z.
		if ((world.func_180495_p(new BlockPos((int) (x), (int) (y), (int) (z - 31))))
				.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c() && (world.func_180495_p(new BlockPos((int) (x), (int) (y + 7), (int) (z - 31))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
				&& (world.func_180495_p(new BlockPos((int) (x), (int) (y - 7), (int) (z - 31))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()) {
			if (Math.random() < 0.4) {
				world.func_180501_a(new BlockPos((int) (x), (int) (y), (int) (z - 31)), MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.6) {
				// Unlike the +z and +x cells, the ascent block here is set at y, not y-7.
				world.func_180501_a(new BlockPos((int) (x), (int) (y), (int) (z - 31)), MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.5) {
				world.func_180501_a(new BlockPos((int) (x), (int) (y), (int) (z - 31)), MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
			}
		}
		// Same test for the cell 31 blocks toward +x. This cell uses the west-east normal and
		// ascent blocks, and the ascent goes at y-7.
		if ((world.func_180495_p(new BlockPos((int) (x + 31), (int) (y), (int) (z))))
				.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c() && (world.func_180495_p(new BlockPos((int) (x + 31), (int) (y + 7), (int) (z))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
				&& (world.func_180495_p(new BlockPos((int) (x + 31), (int) (y - 7), (int) (z))))
						.func_177230_c() != DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()) {
			// Same split as the other cells: 0.4 normal, 0.36 ascent, 0.12 circle, and 0.12
			// nothing.
			if (Math.random() < 0.4) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y), (int) (z)), MiningSystemNormalWestEastBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.6) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - 7), (int) (z)), MiningSystemAscentWestEastBlock.block.func_176223_P(), 3);
			} else if (Math.random() < 0.5) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y), (int) (z)), MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
			}
		}
		{
			// The coordinates are passed on as the double values read above, so the next procedure
			// always receives Doubles even if Integers came in.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("world", world);
			$_dependencies.put("x", x);
			$_dependencies.put("y", y);
			$_dependencies.put("z", z);
			ItemDespawningProcedure.executeProcedure($_dependencies);
		}
	}
}
