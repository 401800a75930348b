// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world;

import net.minecraft.world.gen.Heightmap;

public interface ISeedReader extends IServerWorld {
	int func_201676_a(Heightmap.Type type, int x, int z);
}
