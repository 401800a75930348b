/*
 * Builds one circle piece of a mining structure, then may seed the next piece 31 blocks toward -z.
 * The one static method takes x, y, z and world from the dependency map. When the world is a
 * ServerWorld, it places a structure template at that origin. It then stamps collider blocks at y,
 * y±7 and y±14 in the same column. Last, it looks for colliders at three spots on z-31 and, if it
 * finds none, randomly places one of three mining blocks there or nothing.
 */
package net.ixderix.dungeonsarise.procedures;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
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
public class MiningSystemCircleNorthEastUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemCircleNorthEastUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 105);
	}

	/**
	 * Each of x, y, z and world must map to a non-null value, and the first one that fails ends
	 * the call before anything is placed. A key that is present with a null value returns
	 * silently; only an absent key is logged.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemCircleNorthEastUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemCircleNorthEastUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemCircleNorthEastUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemCircleNorthEastUpdateTick!");
			return;
		}
		// Coordinates must be Integer or Double, because any other type fails the cast. Integer
		// values are widened to double here and cut back to int for every BlockPos.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Only the template step needs a ServerWorld. Any other IWorld skips it but still gets the
		// colliders and the random step below.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemcircleeastnorth"));
			// If no template is found under that name, the piece is not built, but the colliders
			// and the random step still run.
			if (template != null)
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
								.func_186222_a(false),
						((World) world).field_73012_v);
		}
		// Turn each marker position into a collider block, carrying over any matching state properties
		{
			// The int casts truncate toward zero, so x = -2.5 lands on -2, not -3. This applies to
			// every position in the method.
			BlockPos _pos = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			// This is read after the template step, so the copied properties come from whatever
			// the template left here, or from the earlier block if no template was placed.
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				// Properties are matched by name only, so the collider takes a value only for a
				// property it also declares. If the old block has no properties at all, the loop
				// does nothing and the collider's default state is written.
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						// If the collider's property rejects the value, the exception is swallowed
						// and _bs keeps its last state, so one bad property does not stop the
						// rest.
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_pos, _bs, 3);
		}
		{
			// The five stamps differ only in height: offsets 0, +7, +14, -7 and -14 from the
			// origin.
			BlockPos _pos = new BlockPos((int) x, (int) (y + 7), (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_pos, _bs, 3);
		}
		{
			BlockPos _pos = new BlockPos((int) x, (int) (y + 14), (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_pos, _bs, 3);
		}
		{
			BlockPos _pos = new BlockPos((int) x, (int) (y - 7), (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_pos, _bs, 3);
		}
		{
			BlockPos _pos = new BlockPos((int) x, (int) (y - 14), (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_pos, _bs, 3);
		}
		// This continues only when none of the positions 31 blocks toward -z at y, y+7 and y-7
		// holds a collider block. Any state of that block counts, because blocks are compared, not
		// states. The levels y+14 and y-14 are not checked.
		if ((world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 31)))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
				.func_176223_P().func_177230_c()) {
			if ((world.func_180495_p(new BlockPos((int) x, (int) (y + 7), (int) (z - 31)))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
					.func_176223_P().func_177230_c()) {
				if ((world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) (z - 31)))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
						.func_176223_P().func_177230_c()) {
					// Each branch draws a fresh random number. The odds are 0.4 for the normal
					// piece, 0.6 × 0.6 = 0.36 for the ascent, and 0.6 × 0.4 × 0.5 = 0.12 for the
					// circle; the remaining 0.12 places nothing.
					if (Math.random() < 0.4) {
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
								net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
					} else if (Math.random() < 0.6) {
						// The ascent block goes at y-7, one of the heights checked above, while
						// the other two choices go at y.
						world.func_180501_a(new BlockPos((int) x, (int) (y - 7), (int) (z - 31)),
								net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
					} else if (Math.random() < 0.5) {
						// When this last draw also fails, nothing is written at z-31, and only
						// this call's colliders remain.
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
								net.ixderix.dungeonsarise.block.MiningSystemCircleSouthWestBlock.block.func_176223_P(), 3);
					}
				}
			}
		}
	}
}
