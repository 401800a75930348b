/*
 * Makes sure the file whendungeonsarise.json in the game directory's config folder holds a usable
 * configuration. executeProcedure first counts the file's lines. A file of at most two lines,
 * including one that cannot be opened, is overwritten with a pretty-printed default object. A
 * longer file is parsed and kept only when its modVersion equals CurrentVersion; otherwise it too
 * is overwritten with the defaults. The rewrite replaces the whole file, so edited values in a
 * file with another modVersion are lost, and failures are only printed as stack traces and never
 * stop setup.
 */
package net.ixderix.dungeonsarise.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

@DungeonsAriseModElements.ModElement.Tag
public class ConfigurationFileSetupProcedure extends DungeonsAriseModElements.ModElement {
	public ConfigurationFileSetupProcedure(DungeonsAriseModElements instance) {
		super(instance, 190);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Runs in two passes over the same file: a line count that chooses between rewriting and
	 * checking, then, for longer files, a full read that extracts modVersion.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		double lineCount = 0;
		String ModVersion = "";
		String CurrentVersion = "";

		// CurrentVersion is both written as modVersion in the defaults and compared against the
		// stored value below, so changing it makes the next run reset every existing file to the
		// defaults.
		CurrentVersion = "1.2.72";
		lineCount = 0;
		{
			File dataFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
					File.separator + "whendungeonsarise" + ".json");
			try {
				// If the file is absent, FileReader throws FileNotFoundException, the count stays
				// 0 and the default branch below creates the file.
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
		// A missing or nearly empty file gets the default configuration
		if (lineCount <= 2) {
			File newConfigFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
					File.separator + "whendungeonsarise" + ".json");
			if (!newConfigFile.exists()) {
				try {
					newConfigFile.createNewFile();
				} catch (IOException exception) {
					exception.printStackTrace();
				}

			}
			// Pretty printing puts each property on its own line: the 38 properties plus the two
			// brace lines give 40 lines, well over the threshold of 2, so the next run takes the
			// version check instead of rewriting again.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			JsonObject obj = new JsonObject();
			// These keys must match the names ConfigurationReadingProcedure looks up; it reads
			// every one of them except modVersion, which only this class uses.
			obj.addProperty("modVersion", CurrentVersion);
			obj.addProperty("pillagerpalaceSpawnrate", 250);
			obj.addProperty("randomhouseSpawnrate", 3150);
			obj.addProperty("randomshipSpawnrate", 1200);
			obj.addProperty("randomicyshipSpawnrate", 1200);
			obj.addProperty("miningsystemSpawnrate", 2200);
			obj.addProperty("tallspruceSpawnrate", 40);
			obj.addProperty("randomtribalhouseSpawnrate", 1125);
			obj.addProperty("randomairshipSpawnrate", 1000);
			obj.addProperty("campsiteSpawnrate", 2400);
			obj.addProperty("wishingwellSpawnrate", 750);
			obj.addProperty("windmillSpawnrate", 1300);
			obj.addProperty("heavenlyriderSpawnrate", 135);
			obj.addProperty("oceanstatueSpawnrate", 450);
			obj.addProperty("desertstatueSpawnrate", 450);
			obj.addProperty("plainsstatueSpawnrate", 400);
			obj.addProperty("magesandSpawnrate", 1125);
			obj.addProperty("magesnowSpawnrate", 950);
			obj.addProperty("robusthouseSpawnrate", 1800);
			obj.addProperty("bunkerruinsSpawnrate", 1050);
			obj.addProperty("orientaltempleSpawnrate", 250);
			obj.addProperty("coliseumSpawnrate", 300);
			obj.addProperty("desertgardensSpawnrate", 400);
			obj.addProperty("treehouseSpawnrate", 1250);
			obj.addProperty("obsidianspikesSpawnrate", 5000);
			obj.addProperty("mushroomminesSpawnrate", 400);
			obj.addProperty("giantmushroomSpawnrate", 1250);
			obj.addProperty("swamptreeSpawnrate", 750);
			obj.addProperty("illagerfortressSpawnrate", 300);
			obj.addProperty("desertcitySpawnrate", 300);
			obj.addProperty("greenwoodbuildSpawnrate", 1300);
			obj.addProperty("fortifiedbuildSpawnrate", 1200);
			obj.addProperty("lighthouseSpawnrate", 150);
			obj.addProperty("bonetreehouseSpawnrate", 900);
			obj.addProperty("oceanexperienceSpawnrate", 100);
			obj.addProperty("spawnersProtection", false);
			obj.addProperty("waystonesCompatibility", true);
			obj.addProperty("enableUnfinishedStructures", false);
			try {
				// FileWriter truncates an existing file, so the new text replaces the whole
				// previous content rather than merging with it.
				FileWriter write = new FileWriter(newConfigFile);
				write.write(gson.toJson(obj));
				write.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		} else if (lineCount > 2) {
			{
				File dataFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
						File.separator + "whendungeonsarise" + ".json");
				try {
					// The file is opened again for a full read; its lines are concatenated without
					// line breaks and the result is parsed as one JSON object.
					BufferedReader bufferedReader = new BufferedReader(new FileReader(dataFile));
					String Json = "";
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						Json = Json + line;
					}
					bufferedReader.close();
					JsonObject existingObj = new Gson().fromJson(Json, JsonObject.class);
					// getAsString also accepts a numeric modVersion and returns its text, so only
					// the exact characters matter in the comparison below.
					ModVersion = existingObj.get("modVersion").getAsString();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					// Text that is not a JSON object, or a missing modVersion, leaves ModVersion
					// empty, so the file is reset below.
					e.printStackTrace();
				}
			}
			// A file written by another mod version is reset to the defaults
			if (!ModVersion.equals(CurrentVersion)) {
				File newConfigFile = new File(FMLPaths.GAMEDIR.get() + "" + File.separator + "" + "config",
						File.separator + "whendungeonsarise" + ".json");
				if (!newConfigFile.exists()) {
					try {
						newConfigFile.createNewFile();
					} catch (IOException exception) {
						exception.printStackTrace();
					}

				}
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				JsonObject obj = new JsonObject();
				obj.addProperty("modVersion", CurrentVersion);
				obj.addProperty("pillagerpalaceSpawnrate", 250);
				obj.addProperty("randomhouseSpawnrate", 3150);
				obj.addProperty("randomshipSpawnrate", 1200);
				obj.addProperty("randomicyshipSpawnrate", 1200);
				obj.addProperty("miningsystemSpawnrate", 2200);
				obj.addProperty("tallspruceSpawnrate", 40);
				obj.addProperty("randomtribalhouseSpawnrate", 1125);
				obj.addProperty("randomairshipSpawnrate", 1000);
				obj.addProperty("campsiteSpawnrate", 2400);
				obj.addProperty("wishingwellSpawnrate", 750);
				obj.addProperty("windmillSpawnrate", 1300);
				obj.addProperty("heavenlyriderSpawnrate", 135);
				obj.addProperty("oceanstatueSpawnrate", 450);
				obj.addProperty("desertstatueSpawnrate", 450);
				obj.addProperty("plainsstatueSpawnrate", 400);
				obj.addProperty("magesandSpawnrate", 1125);
				obj.addProperty("magesnowSpawnrate", 950);
				obj.addProperty("robusthouseSpawnrate", 1800);
				obj.addProperty("bunkerruinsSpawnrate", 1050);
				obj.addProperty("orientaltempleSpawnrate", 250);
				obj.addProperty("coliseumSpawnrate", 300);
				obj.addProperty("desertgardensSpawnrate", 400);
				obj.addProperty("treehouseSpawnrate", 1250);
				obj.addProperty("obsidianspikesSpawnrate", 5000);
				obj.addProperty("mushroomminesSpawnrate", 400);
				obj.addProperty("giantmushroomSpawnrate", 1250);
				obj.addProperty("swamptreeSpawnrate", 750);
				obj.addProperty("illagerfortressSpawnrate", 300);
				obj.addProperty("desertcitySpawnrate", 300);
				obj.addProperty("greenwoodbuildSpawnrate", 1300);
				obj.addProperty("fortifiedbuildSpawnrate", 1200);
				obj.addProperty("lighthouseSpawnrate", 150);
				obj.addProperty("bonetreehouseSpawnrate", 900);
				obj.addProperty("oceanexperienceSpawnrate", 100);
				obj.addProperty("spawnersProtection", false);
				obj.addProperty("waystonesCompatibility", true);
				obj.addProperty("enableUnfinishedStructures", false);
				try {
					FileWriter write = new FileWriter(newConfigFile);
					write.write(gson.toJson(obj));
					write.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	@Override
	public void init(FMLCommonSetupEvent event) {
		// Forge fires the common-setup event during mod loading, before any world loads, so when
		// init is called for it the file is created or reset before the world-load reader opens
		// it.
		executeProcedure(Collections.emptyMap());
	}
}
