/*
 * Deletes item entities around a point. The caller passes x, y, z and world in a map, and each
 * entry is checked before anything is touched. Every ItemEntity found inside a box reaching 32
 * blocks along each axis from the point is then removed. No other entity type is queried.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.List;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IWorld;

@DungeonsAriseModElements.ModElement.Tag
public class ItemDespawningProcedure extends DungeonsAriseModElements.ModElement {
	public ItemDespawningProcedure(DungeonsAriseModElements instance) {
		super(instance, 108);
	}

	/**
	 * Removes the dropped items (ItemEntity) left by a piece that was just built, in the 64-block
	 * cube centred on x, y, z: the mining pieces reach 31 blocks east and south of their block, the
	 * houses and the first campsite 15 blocks each way, the second campsite and the oriental temple
	 * 31 blocks each way, and the temple's support 32 blocks down. Other entities stay.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present but maps to null returns silently, while an absent key is also
		// logged. In both cases no entity is removed, and the later keys are not examined.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure ItemDespawning!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure ItemDespawning!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure ItemDespawning!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure ItemDespawning!");
			return;
		}
		// Integer and Double values are both accepted and widened to double. Any other type, such
		// as Long or Float, fails the cast with a ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		{
			// 64 / 2d is 32.0, so for x = 100 the box spans 68 to 132. It is centred on the
			// block's corner, not its middle. The null filter keeps every ItemEntity the query
			// returns.
			List<ItemEntity> _entfound = world.func_175647_a(ItemEntity.class,
					new AxisAlignedBB(x - (64 / 2d), y - (64 / 2d), z - (64 / 2d), x + (64 / 2d), y + (64 / 2d), z + (64 / 2d)), null);
			for (ItemEntity entityiterator : _entfound) {
				// The matches are collected into a list first and then removed one by one while
				// walking it, so the area is queried only once.
				entityiterator.func_70106_y();
			}
		}
	}
}
