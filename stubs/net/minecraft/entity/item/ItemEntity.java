// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
	public ItemEntity(World world, double x, double y, double z) {
		super(new ResourceLocation("item"), world);
		// Only sets the position, while the game also gives a new item random spin and motion.
		func_70107_b(x, y, z);
	}
}
