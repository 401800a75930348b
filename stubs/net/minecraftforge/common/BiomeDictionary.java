// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraftforge.common;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.biome.Biome;

public class BiomeDictionary {
	private static final Map<RegistryKey<Biome>, Set<Type>> TYPES = new HashMap<>();

	// The stand-in's world gives its biome's types when it is made.
	public static void setTypes(RegistryKey<Biome> biome, Set<Type> types) {
		// Replaces the biome's types, where Forge's addTypes only adds to them.
		TYPES.put(biome, types.isEmpty() ? EnumSet.noneOf(Type.class) : EnumSet.copyOf(types));
	}

	public static boolean hasType(RegistryKey<Biome> biome, Type type) {
		return TYPES.getOrDefault(biome, Set.of()).contains(type);
	}

	// The types the mod's conditions test.
	public enum Type {
		/**
		 * Forge's Type is a class with more entries, such as OCEAN and NETHER.
		 */
		COLD, CONIFEROUS, DEAD, DENSE, DRY, FOREST, HILLS, HOT, JUNGLE, LUSH, MAGICAL, MOUNTAIN, MUSHROOM, PLAINS, PLATEAU, RARE,
		SANDY, SAVANNA, SNOWY, SPARSE, SPOOKY, WASTELAND, WET
	}
}
