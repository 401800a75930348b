// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ITagCollection<T> {
	private final Map<ResourceLocation, ITag<T>> tags;

	public ITagCollection(Map<ResourceLocation, ITag<T>> tags) {
		this.tags = tags;
	}

	// An unknown tag is empty, as in the game.
	public ITag<T> func_241834_b(ResourceLocation id) {
		return tags.getOrDefault(id, new ITag<>(Set.of()));
	}
}
