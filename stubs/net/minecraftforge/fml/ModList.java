// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Set<String> loaded = new HashSet<>();
	private final Map<String, ModFileInfo> files = new HashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	// The other mods the stand-in reports as loaded (they have no files here).
	public void setOtherMods(Set<String> modIds) {
		loaded.retainAll(files.keySet());
		loaded.addAll(modIds);
	}

	public void addMod(String modId, ModFileInfo file) {
		loaded.add(modId);
		files.put(modId, file);
	}

	public boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}

	public ModFileInfo getModFileById(String modId) {
		return files.get(modId);
	}
}
