// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.state;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

public class StateContainer {
	private final Map<String, Property<?>> properties = new LinkedHashMap<>();
	private final BlockState defaultState;

	public StateContainer(Block owner, Property<?>... stateProperties) {
		ImmutableMap.Builder<Property<?>, Comparable<?>> defaults = ImmutableMap.builder();
		for (Property<?> property : stateProperties) {
			properties.put(property.func_177701_a(), property);
			defaults.put(property, property.func_177700_c().iterator().next());
		}
		// Only the default state is made, from each property's first value, while the game makes
		// one state per combination of values.
		this.defaultState = new BlockState(owner, defaults.build());
	}

	public Property<?> func_185920_a(String name) {
		return properties.get(name);
	}

	public BlockState getDefaultState() {
		return defaultState;
	}
}
