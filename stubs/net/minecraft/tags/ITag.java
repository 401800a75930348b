// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.tags;

import java.util.Set;

public class ITag<T> {
	private final Set<T> values;

	public ITag(Set<T> values) {
		this.values = values;
	}

	public boolean func_230235_a_(T element) {
		return values.contains(element);
	}
}
