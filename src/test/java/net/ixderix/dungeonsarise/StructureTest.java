/*
 * Checks where each surface structure generates. A world of one biome is started with every
 * spawnrate set to 0 except the one under test, chunk (2, -1) is generated, and the templates the
 * world logged are read back. A structure must appear exactly once inside that chunk at y 63 in
 * its biome and never in ocean, and setting no spawnrate places nothing. For a biome given only by
 * dictionary types, bone tree house needs both JUNGLE and WET, and greenwood build is not placed
 * with FOREST alone.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.BiomeDictionary;

class StructureTest {
	/** Generates chunk (2, -1) in a world of that biome, with every spawnrate 0 but the given one, 60000. */
	private static List<String> generate(String biome, Set<BiomeDictionary.Type> types, String spawnrate) throws Exception {
		MinecraftServer server = StandInServer.start(StandInServer.newGameDir(), biome, types, Set.of(), config -> {
			// Only keys ending exactly in Spawnrate are zeroed; all other settings keep what the
			// first boot wrote.
			config.keySet().stream().filter(key -> key.endsWith("Spawnrate")).forEach(key -> config.addProperty(key, 0));
			// A null spawnrate leaves every spawnrate at 0.
			if (spawnrate != null)
				config.addProperty(spawnrate, 60000);
		});
		server.execute("generate 2 -1");
		return server.func_241755_D_().placedTemplates;
	}

	@ParameterizedTest
	@CsvSource({"bonetreehousefoundation, bonetreehouseSpawnrate, jungle", "coliseumfoundation, coliseumSpawnrate, plains",
			"desertcityfoundation, desertcitySpawnrate, desert", "greenwoodbuildfoundation, greenwoodbuildSpawnrate, forest",
			"obsidianspike, obsidianspikesSpawnrate, desert", "orientaltemplefoundation, orientaltempleSpawnrate, mountains",
			"plainsstatuefoundation, plainsstatueSpawnrate, plains", "randomcampsitefoundation, campsiteSpawnrate, plains",
			"randomhousefoundation, randomhouseSpawnrate, plains", "randomrobusthousefoundation, robusthouseSpawnrate, snowy_tundra",
			"randomtribalhousefoundation, randomtribalhouseSpawnrate, savanna", "tallsprucefoundation, tallspruceSpawnrate, taiga",
			"windmillfoundation, windmillSpawnrate, plains", "wishingwellfoundation, wishingwellSpawnrate, plains"})
	void aStructureGeneratesOnTheSurfaceOfItsBiomesOnly(String template, String spawnrate, String biome) throws Exception {
		List<String> placed = generate("minecraft:" + biome, Set.of(), spawnrate);
		assertEquals(1, placed.size());
		// A line reads "template <name> at <x> <y> <z> ...", so index 1 is the name and indexes 3
		// to 5 are the position.
		String[] line = placed.get(0).split(" ");
		assertEquals("dungeons_arise:" + template, line[1]);
		int x = Integer.parseInt(line[3]), y = Integer.parseInt(line[4]), z = Integer.parseInt(line[5]);
		// Chunk (2, -1) covers x from 2*16 = 32 to 47 and z from -1*16 = -16 to -1.
		assertTrue(x >= 32 && x < 48 && z >= -16 && z < 0, placed.get(0));
		assertEquals(63, y);
		assertEquals(List.of(), generate("minecraft:ocean", Set.of(), spawnrate));
	}

	@Test
	void aSpawnrateOfZeroPlacesNothing() throws Exception {
		assertEquals(List.of(), generate("minecraft:plains", EnumSet.of(BiomeDictionary.Type.PLAINS), null));
	}

	@Test
	void aTagRequiredTogetherWithAnotherDoesNotPassAlone() throws Exception {
		assertEquals(List.of(), generate("minecraft:modded", EnumSet.of(BiomeDictionary.Type.JUNGLE), "bonetreehouseSpawnrate"));
		assertEquals(1, generate("minecraft:modded", EnumSet.of(BiomeDictionary.Type.JUNGLE, BiomeDictionary.Type.WET), "bonetreehouseSpawnrate").size());
		assertEquals(List.of(), generate("minecraft:modded", EnumSet.of(BiomeDictionary.Type.FOREST), "greenwoodbuildSpawnrate"));
	}
}
