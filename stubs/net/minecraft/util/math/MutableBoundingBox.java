// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.util.math;

// Placements in the stand-in are never clipped to a box.
public class MutableBoundingBox {
}
