/*
 * Stamps one north-south ascending mine-shaft segment at a block position and queues the next
 * segment 31 blocks along +z. executeProcedure reads x, y, z and world from a dependency map and,
 * on a server world, places the "miningsystemascentnorthsouth" structure template at that
 * position. It then writes collider marker blocks in a vertical column at the origin and at 7 and
 * 14 blocks above and below it. A new segment block is placed at z+31 only if none of three
 * sampled heights there holds a collider already, and the same coordinates are then passed to
 * ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleSouthWestBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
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
public class MiningSystemAscentNorthSouthUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemAscentNorthSouthUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 99);
	}

	/**
	 * Expects "x", "y", "z" as Integer or Double and "world" as an IWorld. Any other numeric type,
	 * such as Float or Long, throws ClassCastException in the casts below.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is absent logs a warning and returns. A key that is present but mapped to
		// null returns with no warning. Either way, nothing is placed.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemAscentNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemAscentNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemAscentNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemAscentNorthSouthUpdateTick!");
			return;
		}
		// An Integer is widened to double and anything else is cast straight to double. Later
		// positions truncate toward zero with (int), so x = -3.7 becomes block -3, not -4.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Template placement needs a server-side world. On any other IWorld this step is skipped,
		// but the collider markers and the follow-up below still run.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemascentnorthsouth"));
			// A template that is not found leaves the area untouched here, yet the markers are
			// still written and the next segment may still be queued.
			if (template != null) {
				// The template's origin corner goes exactly at (x, y, z), with no rotation and no
				// mirroring. The world's own random source drives any randomised parts of the
				// placement.
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		{
			// Markers are written after the template so that template blocks at these five heights
			// cannot overwrite them. The marker at the origin also replaces whatever block stood
			// at (x, y, z).
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Copies onto the collider state each property of the old block state whose name the
			// collider block also defines. Properties the collider lacks are dropped.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						// A value the collider's property cannot take throws here. The exception
						// is swallowed, so that property keeps the collider's default value.
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// Flag 3 both notifies neighbouring blocks of the change and sends it to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			// These markers at y+7, y+14, y-7 and y-14 form a column spaced 7 apart, so the check
			// at z+31 below can detect this segment's vertical range from neighbouring shafts.
			BlockPos _bp = new BlockPos((int) x, (int) (y + 7), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			BlockPos _bp = new BlockPos((int) x, (int) (y + 14), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			BlockPos _bp = new BlockPos((int) x, (int) (y - 7), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			BlockPos _bp = new BlockPos((int) x, (int) (y - 14), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
		// Samples only y, y+7 and y-7 at z+31. A collider at y±14 there does not block placement,
		// and blocks are compared by type only, ignoring their properties.
		if (!((world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z + 31)))).func_177230_c() == DungeonColliderBlockBlock.block.func_176223_P()
				.func_177230_c())
				&& !(((world.func_180495_p(new BlockPos((int) x, (int) (y + 7), (int) (z + 31)))).func_177230_c() == DungeonColliderBlockBlock.block.func_176223_P()
						.func_177230_c()))
				&& !(((world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) (z + 31)))).func_177230_c() == DungeonColliderBlockBlock.block
						.func_176223_P().func_177230_c()))) {
			// Each branch runs only if the earlier ones failed. Chances are 0.5 for a straight
			// piece, 0.25 for an ascent, 0.125 for a circle piece, and 0.125 that nothing is
			// placed.
			if ((Math.random() < 0.5)) {
				world.func_180501_a(new BlockPos((int) x, (int) (y - (0)), (int) (z + 31)), MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
			} else if ((Math.random() < 0.5)) {
				// This ascent piece goes 7 blocks lower, at y-7, while the other two pieces stay
				// at y.
				world.func_180501_a(new BlockPos((int) x, (int) (y - (7)), (int) (z + 31)),
						MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
			} else if ((Math.random() < 0.5)) {
				world.func_180501_a(new BlockPos((int) x, (int) (y - (0)), (int) (z + 31)),
						MiningSystemCircleSouthWestBlock.block.func_176223_P(), 3);
			}
		}
		Map<String, Object> $_dependencies = new HashMap<>();
		$_dependencies.put("world", world);
		// The coordinates are stored as boxed Double here, which the callee must accept in place
		// of Integer.
		$_dependencies.put("x", x);
		$_dependencies.put("y", y);
		$_dependencies.put("z", z);
		ItemDespawningProcedure.executeProcedure($_dependencies);
	}
}
