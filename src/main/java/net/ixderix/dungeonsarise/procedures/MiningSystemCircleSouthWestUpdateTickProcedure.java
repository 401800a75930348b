/*
 * Builds the south-west circle piece of a mining structure and may seed a neighbour 31 blocks
 * toward -x. It reads x, y, z and world from the dependency map, and on a ServerWorld it places
 * the matching template at that origin. It then writes collider blocks at five heights in the
 * origin column, keeping any block-state properties the collider shares with what was there.
 * Finally, if the three checked spots at x-31 hold no collider, one random pick decides which
 * mining block, if any, goes there.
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
public class MiningSystemCircleSouthWestUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemCircleSouthWestUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 104);
	}

	/**
	 * Checks run in the order x, y, z, world, and the first failure returns with nothing placed. A
	 * warning is logged only when the key is absent, not when its value is null.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemCircleSouthWestUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemCircleSouthWestUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemCircleSouthWestUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemCircleSouthWestUpdateTick!");
			return;
		}
		// Only Integer and Double values are accepted, since anything else fails the cast.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// A world that is not a ServerWorld gets no template, but the colliders and the neighbour
		// step still run.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemcirclesouthwest"));
			// A missing template skips placement silently, and the method carries on.
			if (template != null)
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
								.func_186222_a(false),
						((World) world).field_73012_v);
		}
		// Turn each marker position into a collider block, carrying over any matching state properties
		{
			// Casting to int truncates toward zero, so y = -7.9 becomes -7; every position here is
			// built the same way.
			BlockPos _pos = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block.func_176223_P();
			// Reading after placement means the properties copied onto the collider are those of
			// the template's block at this spot.
			BlockState _bso = world.func_180495_p(_pos);
			for (UnmodifiableIterator<Map.Entry<Property<?>, Comparable<?>>> iterator = _bso.func_206871_b().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Property<?>, Comparable<?>> entry = iterator.next();
				// The lookup is by property name, so only properties the collider also has are
				// carried over; an old block with none leaves the collider in its default state.
				Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (property != null && _bs.func_177229_b(property) != null)
					try {
						// A value the collider cannot take throws, and the catch keeps the
						// previous _bs, so the loop moves on to the next property.
						_bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// The write happens whether or not any property carried over, replacing whatever stood
			// here.
			world.func_180501_a(_pos, _bs, 3);
		}
		{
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
		// Proceeds only if no collider block is found 31 blocks toward -x at y, y+7 or y-7. Blocks
		// are compared rather than states, so any variant of the collider blocks this step.
		if ((world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) z))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
				.func_176223_P().func_177230_c()) {
			if ((world.func_180495_p(new BlockPos((int) (x - 31), (int) (y + 7), (int) z))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
					.func_176223_P().func_177230_c()) {
				// Only heights y, y+7 and y-7 are tested; colliders at y±14 on the x-31 column do
				// not stop this step.
				if ((world.func_180495_p(new BlockPos((int) (x - 31), (int) (y - 7), (int) z))).func_177230_c() != net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock.block
						.func_176223_P().func_177230_c()) {
					// Every else-if draws a new number, so the normal piece has chance 0.4, the
					// ascent 0.6 × 0.6 = 0.36, the circle 0.6 × 0.4 × 0.5 = 0.12, and 0.12 of
					// calls place nothing.
					if (Math.random() < 0.4) {
						world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
								net.ixderix.dungeonsarise.block.MiningSystemNormalWestEastBlock.block.func_176223_P(), 3);
					} else if (Math.random() < 0.6) {
						// Unlike the other two choices, the ascent block is set 7 below the origin
						// level, at y-7.
						world.func_180501_a(new BlockPos((int) (x - 31), (int) (y - 7), (int) z),
								net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock.block.func_176223_P(), 3);
					} else if (Math.random() < 0.5) {
						// This places the north-east circle block at y on the x-31 column; if this
						// draw fails, the column is left as it was.
						world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
								net.ixderix.dungeonsarise.block.MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
					}
				}
			}
		}
	}
}
