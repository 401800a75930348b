// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world.gen;

public class Heightmap {
	public enum Type {
		/**
		 * Only one type, while the game has several.
		 */
		WORLD_SURFACE_WG
	}
}
