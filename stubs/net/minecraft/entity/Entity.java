// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Entity {
	private final ResourceLocation type;
	public World field_70170_p;
	public boolean field_70128_L;
	private double x;
	private double y;
	private double z;

	public Entity(ResourceLocation type, World world) {
		this.type = type;
		this.field_70170_p = world;
	}

	/**
	 * Returns a ResourceLocation here, whereas the real Entity returns its EntityType.
	 */
	public ResourceLocation getType() {
		return type;
	}

	public void func_70107_b(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double func_226277_ct_() {
		return x;
	}

	public double func_226278_cu_() {
		return y;
	}

	public double func_226281_cx_() {
		return z;
	}

	public void func_70106_y() {
		field_70128_L = true;
	}
}
