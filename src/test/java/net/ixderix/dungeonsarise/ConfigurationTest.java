/*
 * Checks how the mod's JSON config file is created, reset and copied into the world's map
 * variables, using StandInServer to start a server over a game directory. Each test begins with a
 * fresh directory. Passing edits to start writes chosen values before the server reads them. A
 * second start on the same directory reloads whatever file is left there.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

class ConfigurationTest {
	private static final Set<BiomeDictionary.Type> PLAINS = EnumSet.of(BiomeDictionary.Type.PLAINS);

	@Test
	void aMissingOrShortFileGetsTheDefaults() throws Exception {
		Path dir = StandInServer.newGameDir();
		StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of());
		JsonObject config = StandInServer.readConfig(dir);
		// A new file holds 38 keys, one per line, so with the two brace lines the file is 40 lines
		// long.
		assertEquals(38, config.size());
		assertEquals("1.2.72", config.get("modVersion").getAsString());
		assertEquals(250, config.get("pillagerpalaceSpawnrate").getAsInt());
		assertTrue(config.get("waystonesCompatibility").getAsBoolean());
		assertEquals(40, Files.readAllLines(StandInServer.configFile(dir)).size());
		// A valid object with no keys is refilled with all 38 on the next start.
		Files.writeString(StandInServer.configFile(dir), "{\n}");
		StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of());
		assertEquals(38, StandInServer.readConfig(dir).size());
	}

	@Test
	void aFileOfAnotherVersionIsResetAndACurrentOneKept() throws Exception {
		Path dir = StandInServer.newGameDir();
		// This edit keeps the current modVersion, so the custom value survives the load.
		StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of("coliseumSpawnrate", 12345));
		assertEquals(12345, StandInServer.readConfig(dir).get("coliseumSpawnrate").getAsInt());
		// With an older modVersion the whole file is rewritten, so coliseumSpawnrate falls back to
		// its default 300 rather than 5.
		StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of("modVersion", "1.2.71", "coliseumSpawnrate", 5));
		JsonObject config = StandInServer.readConfig(dir);
		assertEquals("1.2.72", config.get("modVersion").getAsString());
		assertEquals(300, config.get("coliseumSpawnrate").getAsInt());
	}

	@Test
	void aFileThatIsNoJsonObjectOrHasNoModVersionIsReset() throws Exception {
		Path dir = StandInServer.newGameDir();
		StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of());
		// The first text lacks the comma between its two keys and so is no valid object; the
		// second is valid but has no modVersion. Both must come back as defaults.
		for (String text : new String[] { "{\n\"modVersion\": \"1.2.72\"\n\"coliseumSpawnrate\": 5\n}", "{\n\"coliseumSpawnrate\": 5\n}" }) {
			Files.writeString(StandInServer.configFile(dir), text);
			StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of());
			JsonObject config = StandInServer.readConfig(dir);
			assertEquals("1.2.72", config.get("modVersion").getAsString());
			assertEquals(300, config.get("coliseumSpawnrate").getAsInt());
		}
	}

	@Test
	void aWorldLoadCopiesTheFileIntoTheMapVariables() throws Exception {
		MinecraftServer server = StandInServer.start(StandInServer.newGameDir(), "minecraft:plains", PLAINS, Set.of(),
				Map.of("coliseumSpawnrate", 60000, "spawnersProtection", true, "waystonesCompatibility", false));
		DungeonsAriseModVariables.MapVariables variables = DungeonsAriseModVariables.MapVariables.get(server.func_241755_D_());
		assertEquals(60000, variables.coliseum_spawnrate);
		// Keys left unedited, such as pillagerpalace at 250 and oceanexperience at 100, arrive
		// with the file's defaults.
		assertEquals(250, variables.pillagerpalace_spawnrate);
		assertEquals(100, variables.oceanexperience_spawnrate);
		assertTrue(variables.protected_spawners);
		assertFalse(variables.waystones_compatibility);
		assertTrue(variables.func_76188_b());
	}

	@Test
	void aMissingKeyStopsTheReadingThereAndKeepsTheLaterValues() throws Exception {
		Path dir = StandInServer.newGameDir();
		ServerWorld world = StandInServer.start(dir, "minecraft:plains", PLAINS, Set.of(), Map.of()).func_241755_D_();
		JsonObject config = StandInServer.readConfig(dir);
		// Removes one key and changes one that is read before it and one read after it.
		config.remove("windmillSpawnrate");
		config.addProperty("wishingwellSpawnrate", 9);
		config.addProperty("heavenlyriderSpawnrate", 11);
		// Rewrites the file one property per line, the same layout as the file the mod writes.
		Files.writeString(StandInServer.configFile(dir), config.toString().replace(",", ",\n"));
		// A load event repeats the copy from file to variables; the missing key must not throw.
		assertDoesNotThrow(() -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world)));
		DungeonsAriseModVariables.MapVariables variables = DungeonsAriseModVariables.MapVariables.get(world);
		assertEquals(9, variables.wishingwell_spawnrate);
		// heavenlyrider keeps 135 instead of the edited 11, showing the reading stopped at the
		// missing windmill key while wishingwell, read earlier, took 9.
		assertEquals(135, variables.heavenlyrider_spawnrate);
	}
}
