/*
 * Test helpers around the server. Each start gets a new directory under target, and an optional
 * first boot lets the mod write whendungeonsarise.json so that edits can be merged in before a
 * second boot. Small helpers read a block, place a block and tick, or capture what the mod's
 * logger prints while an action runs.
 */
package net.ixderix.dungeonsarise;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import net.minecraft.block.Block;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.BiomeDictionary;

/** Starts the stand-in server with the mod, as a person does, in a fresh game directory. */
public final class StandInServer {
	private StandInServer() {
	}

	public static Path newGameDir() throws Exception {
		// createTempDirectory needs its parent to exist; each call then yields a new directory
		// named run plus a random suffix, so no config or world carries over between starts.
		Files.createDirectories(Paths.get("target"));
		return Files.createTempDirectory(Paths.get("target"), "run");
	}

	/** A plains world with the default configuration. */
	public static MinecraftServer start() throws Exception {
		return start(newGameDir(), "minecraft:plains", EnumSet.of(BiomeDictionary.Type.PLAINS), Set.of(), Map.of());
	}

	/**
	 * Starts once to let the mod write its configuration, applies the edits to that file, then
	 * starts again so that the world loads the edited values.
	 */
	public static MinecraftServer start(Path gameDir, String biome, Set<BiomeDictionary.Type> types, Set<String> mods,
			Map<String, Object> configEdits) throws Exception {
		// With no edits, one boot is enough and the config is left as the mod writes it.
		if (configEdits.isEmpty())
			return MinecraftServer.start(gameDir, new ResourceLocation(biome), types, mods);
		// Each value goes through Gson's toJsonTree, so 60000 becomes a JSON number; add replaces
		// a key that exists and adds one that does not.
		return start(gameDir, biome, types, mods, config -> configEdits.forEach((key, value) -> config.add(key, new Gson().toJsonTree(value))));
	}

	public static MinecraftServer start(Path gameDir, String biome, Set<BiomeDictionary.Type> types, Set<String> mods,
			Consumer<JsonObject> configEdit) throws Exception {
		// This first boot only produces the config file, and its server is not returned.
		MinecraftServer.start(gameDir, new ResourceLocation(biome), types, mods);
		JsonObject config = readConfig(gameDir);
		configEdit.accept(config);
		// The whole object is written back pretty-printed, so keys the edit left alone keep their
		// values.
		Files.writeString(configFile(gameDir), new GsonBuilder().setPrettyPrinting().create().toJson(config));
		// The second boot reads the edited file, and its server is the one the caller gets.
		return MinecraftServer.start(gameDir, new ResourceLocation(biome), types, mods);
	}

	public static Path configFile(Path gameDir) {
		return gameDir.resolve("config").resolve("whendungeonsarise.json");
	}

	public static JsonObject readConfig(Path gameDir) throws Exception {
		// Throws if the file is missing, that is, if no start has yet run in gameDir.
		return new Gson().fromJson(Files.readString(configFile(gameDir)), JsonObject.class);
	}

	public static Block blockAt(ServerWorld world, int x, int y, int z) {
		return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
	}

	/** Places a block as the "setblock" command does and runs one game tick. */
	public static ServerWorld placeAndTick(MinecraftServer server, int x, int y, int z, Block block) {
		ServerWorld world = server.func_241755_D_();
		// Flag 3 notifies neighbours and sends the change to clients.
		world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 3);
		world.tick();
		return world;
	}

	/** The messages the mod logs while the action runs. */
	public static List<String> logged(Runnable action) {
		// Only log4j core's Logger can take an appender, so this cast needs LOGGER to be backed by
		// log4j core.
		Logger logger = (Logger) DungeonsAriseMod.LOGGER;
		List<String> messages = new ArrayList<>();
		// The appender has no filter and no layout; true makes it ignore exceptions thrown in
		// append.
		AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				messages.add(event.getMessage().getFormattedMessage());
			}
		};
		// log4j does not deliver events to an appender that has not been started.
		appender.start();
		logger.addAppender(appender);
		try {
			action.run();
		} finally {
			// The appender is removed even when the action throws, so later logging does not keep
			// filling this list.
			logger.removeAppender(appender);
		}
		return messages;
	}
}
