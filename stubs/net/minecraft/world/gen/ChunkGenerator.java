// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world.gen;

// The stand-in world is flat and made up front, so the generator has nothing to do.
public class ChunkGenerator {
}
