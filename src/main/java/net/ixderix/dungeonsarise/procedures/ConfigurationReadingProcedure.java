/*
 * Copies the values of whendungeonsarise.json in the game directory's config folder into the
 * per-world MapVariables each time a world loads. onWorldLoad packs the world and the event into a
 * dependency map and calls executeProcedure, which returns early without a world, counts the
 * file's lines, and parses the file when it has at least one. Each of 34 spawn-rate keys is read
 * as a double and each of three flag keys as a boolean, with syncData(world) called after every
 * assignment. Nothing is written back to the file, and any failure stops the copying at that key,
 * keeping the values already set.
 */
package net.ixderix.dungeonsarise.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.DungeonsAriseModVariables;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;

@DungeonsAriseModElements.ModElement.Tag
public class ConfigurationReadingProcedure extends DungeonsAriseModElements.ModElement {
	/**
	 * Passes the elements instance and 191 to the superclass and registers on the Forge event bus
	 * so that onWorldLoad receives WorldEvent.Load.
	 */
	public ConfigurationReadingProcedure(DungeonsAriseModElements instance) {
		super(instance, 191);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * WorldEvent.Load fires once for each world that loads, on client and server alike, so the
	 * file is read again for every dimension and every load.
	 */
	@SubscribeEvent
	public void onWorldLoad(WorldEvent.Load event) {
		IWorld world = event.getWorld();
		// A fresh map is built per event; executeProcedure looks up the world under the key
		// "world", so that key name must stay the same here.
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("world", world);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// Two cases end the call before any file access: with no "world" key at all a warning is
		// logged, while a key present with a null value returns silently.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure ConfigurationReading!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		// lineCount stays 0 when the file cannot be opened, which skips the parsing branch and
		// leaves every variable unchanged.
		double lineCount = 0;

		lineCount = 0;
		{
			File dataFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
					File.separator + "whendungeonsarise" + ".json");
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(dataFile));
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					lineCount = lineCount + 1;
				}
				bufferedReader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// One line is enough to try parsing, unlike the setup class's threshold of more than two:
		// a one-line "{}" parses to an empty object, obj.get returns null for the first key and
		// the call fails before any field changes, while a single blank line makes fromJson return
		// null so obj.get throws at once.
		if (lineCount >= 1) {
			File dataFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
					File.separator + "whendungeonsarise" + ".json");
			try {
				// The file is opened a second time; if it disappeared after the count,
				// FileNotFoundException is printed and nothing is assigned.
				BufferedReader bufferedReader = new BufferedReader(new FileReader(dataFile));
				String Json = "";
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					Json = Json + line;
				}
				bufferedReader.close();
				// Text that is not a JSON object makes fromJson throw before any value is
				// assigned. An absent key makes obj.get return null and the next call throw; the
				// handler below ends the reading there. Fields assigned before that point keep
				// their new values, and later ones keep their previous values.
				JsonObject obj = new Gson().fromJson(Json, JsonObject.class);
				// Lookups are by name, so the order here need not match the order in the file.
				// getAsDouble accepts a JSON number or a numeric string, and any other value
				// throws a NumberFormatException, which ends the reading in the same way.
				DungeonsAriseModVariables.MapVariables.get(world).pillagerpalace_spawnrate = obj.get("pillagerpalaceSpawnrate")
						.getAsDouble();
				// syncData(world) runs after every assignment rather than once at the end, so when
				// a later key fails, it has already been called for each field set before that
				// key.
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).randomhouse_spawnrate = obj.get("randomhouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).randomship_spawnrate = obj.get("randomshipSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).randomicyship_spawnrate = obj.get("randomicyshipSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).miningsystem_spawnrate = obj.get("miningsystemSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				// getAsDouble turns an integer value into a double, so the default 40 written by
				// the setup class arrives as 40.0.
				DungeonsAriseModVariables.MapVariables.get(world).tallspruce_spawnrate = obj.get("tallspruceSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).randomairship_spawnrate = obj.get("randomairshipSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).campsite_spawnrate = obj.get("campsiteSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).wishingwell_spawnrate = obj.get("wishingwellSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).windmill_spawnrate = obj.get("windmillSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).heavenlyrider_spawnrate = obj.get("heavenlyriderSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).magesand_spawnrate = obj.get("magesandSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).magesnow_spawnrate = obj.get("magesnowSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).robusthouse_spawnrate = obj.get("robusthouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).bunkerruins_spawnrate = obj.get("bunkerruinsSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).randomtribalhouse_spawnrate = obj.get("randomtribalhouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				// Order decides what a failure keeps: if treehouseSpawnrate is absent, the 16
				// fields above already hold new values while treehouse_spawnrate and every field
				// below keep their old ones.
				DungeonsAriseModVariables.MapVariables.get(world).treehouse_spawnrate = obj.get("treehouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).orientaltemple_spawnrate = obj.get("orientaltempleSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).desertgardens_spawnrate = obj.get("desertgardensSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).coliseum_spawnrate = obj.get("coliseumSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).obsidianspikes_spawnrate = obj.get("obsidianspikesSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).plainsstatue_spawnrate = obj.get("plainsstatueSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).desertstatue_spawnrate = obj.get("desertstatueSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).oceanstatue_spawnrate = obj.get("oceanstatueSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).mushroommines_spawnrate = obj.get("mushroomminesSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).giantmushroom_spawnrate = obj.get("giantmushroomSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).swamptree_spawnrate = obj.get("swamptreeSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).illagerfortress_spawnrate = obj.get("illagerfortressSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).desertcity_spawnrate = obj.get("desertcitySpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).greenwoodbuild_spawnrate = obj.get("greenwoodbuildSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).lighthouse_spawnrate = obj.get("lighthouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).fortifiedbuild_spawnrate = obj.get("fortifiedbuildSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).bonetreehouse_spawnrate = obj.get("bonetreehouseSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).oceanexperience_spawnrate = obj.get("oceanexperienceSpawnrate")
						.getAsDouble();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				// getAsBoolean returns a JSON boolean directly and otherwise parses the value's
				// text, so "TRUE" in any letter case reads as true while a number such as 1 reads
				// as false rather than failing.
				DungeonsAriseModVariables.MapVariables.get(world).protected_spawners = obj.get("spawnersProtection")
						.getAsBoolean();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				DungeonsAriseModVariables.MapVariables.get(world).waystones_compatibility = obj.get("waystonesCompatibility")
						.getAsBoolean();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
				// This is the last key read, so its syncData call below only runs when all 37 keys
				// were found and converted.
				DungeonsAriseModVariables.MapVariables.get(world).enable_unfinished_structures = obj.get("enableUnfinishedStructures")
						.getAsBoolean();
				DungeonsAriseModVariables.MapVariables.get(world).syncData(world);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				// RuntimeException covers malformed JSON, absent keys, a null object from blank
				// input and values that cannot convert; like the I/O failures it is only printed,
				// and the method returns with the fields set so far kept.
				e.printStackTrace();
			}
		}
	}
}
