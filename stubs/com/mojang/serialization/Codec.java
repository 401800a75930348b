// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package com.mojang.serialization;

// A feature's config codec; the stand-in never serialises, so it carries nothing.
public interface Codec<A> {
}
