// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

// The stand-in server: loads the mod, makes one flat overworld and takes one command a line.
// Options: --gameDir <dir> (run), --biome <id> (minecraft:plains), --biomeTypes <TYPE,...> (PLAINS),
// --mods <id,...> (other mods to report as loaded).
public class MinecraftServer {
	private final ServerWorld overworld;
	private final BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder();
	private final ChunkGenerator generator = new ChunkGenerator();

	private MinecraftServer(ResourceLocation biomeName, Set<BiomeDictionary.Type> biomeTypes) {
		Biome biome = new Biome();
		Registry<Biome> biomes = new Registry<>();
		biomes.register(biomeName, biome);
		DynamicRegistries registries = new DynamicRegistries();
		registries.put(Registry.field_239720_u_, biomes);
		BiomeDictionary.setTypes(RegistryKey.func_240903_a_(Registry.field_239720_u_, biomeName), biomeTypes);
		// The event is posted once, for the one biome, while the game posts it for every biome it
		// loads.
		MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(biomeName, generation));
		// A single world is built here, while the game's server holds one world per dimension.
		this.overworld = new ServerWorld(this, biome, registries);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(overworld));
	}

	public static MinecraftServer start(Path gameDir, ResourceLocation biome, Set<BiomeDictionary.Type> biomeTypes, Set<String> otherMods)
			throws IOException {
		FMLPaths.loadAbsolutePaths(gameDir);
		Files.createDirectories(FMLPaths.GAMEDIR.get().resolve("config"));
		ModList.get().setOtherMods(otherMods);
		ModLoader.setup();
		return new MinecraftServer(biome, biomeTypes);
	}

	public ServerWorld func_241755_D_() {
		return overworld;
	}

	// Runs one command and returns what it prints; null for "stop".
	public String execute(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
				case "setblock" :
					Block block = a.length == 5 ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4])) : null;
					if (block == null)
						return "error: usage: setblock <x> <y> <z> <block id> (a known block)";
					overworld.func_180501_a(pos(a), block.func_176223_P(), 3);
					return "set " + pos(a) + " " + block.getRegistryName();
				case "tick" :
					int ticks = a.length > 1 ? Integer.parseInt(a[1]) : 1;
					for (int i = 0; i < ticks; i++)
						overworld.tick();
					return "ticked " + ticks;
				case "block" :
					TileEntity tileEntity = overworld.func_175625_s(pos(a));
					return overworld.func_180495_p(pos(a)) + " at " + pos(a) + (tileEntity == null ? "" : " " + tileEntity.getTileData());
				case "generate" :
					int cx = Integer.parseInt(a[1]), cz = Integer.parseInt(a[2]);
					for (GenerationStage.Decoration stage : GenerationStage.Decoration.values())
						for (Supplier<ConfiguredFeature<?, ?>> feature : generation.getFeatures(stage))
							feature.get().func_242765_a(overworld, generator, overworld.field_73012_v, new BlockPos(cx << 4, 0, cz << 4));
					return "generated chunk " + cx + " " + cz;
				case "summon" :
					double x = Double.parseDouble(a[2]), y = Double.parseDouble(a[3]), z = Double.parseDouble(a[4]);
					Entity entity = summon(new ResourceLocation(a[1]), x, y, z);
					if (entity == null)
						return "error: unknown entity " + a[1] + " (minecraft:item, minecraft:armor_stand)";
					overworld.func_217376_c(entity);
					return "summoned " + entity.getType() + " at " + x + " " + y + " " + z;
				case "entities" :
					List<String> entities = new ArrayList<>();
					for (Entity e : overworld.getEntities())
						entities.add(e.getType() + " at " + e.func_226277_ct_() + " " + e.func_226278_cu_() + " " + e.func_226281_cx_());
					return entities.isEmpty() ? "no entities" : String.join("\n", entities);
				case "tab" :
					List<String> tabs = new ArrayList<>();
					for (ItemGroup group : ItemGroup.GROUPS) {
						tabs.add("tab " + group.func_200300_c() + " icon " + group.func_78016_d().func_77973_b().getRegistryName() + " searchbar "
								+ group.hasSearchBar());
						for (Item item : ForgeRegistries.ITEMS.getValues())
							if (item.func_77640_w() == group)
								tabs.add("  " + item.getRegistryName());
					}
					return String.join("\n", tabs);
				case "stop" :
					return null;
				default :
					return "error: unknown command " + a[0] + " (setblock, tick, block, generate, summon, entities, tab, stop)";
			}
		} catch (RuntimeException e) {
			return "error: " + e;
		}
	}

	private static BlockPos pos(String[] a) {
		return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
	}

	private Entity summon(ResourceLocation type, double x, double y, double z) {
		// Only item and armor stand are known here, while the game's summon command takes any
		// registered entity type.
		if (type.equals(new ResourceLocation("item")))
			return new ItemEntity(overworld, x, y, z);
		if (!type.equals(new ResourceLocation("armor_stand")))
			return null;
		Entity entity = new Entity(type, overworld);
		entity.func_70107_b(x, y, z);
		return entity;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> options = new HashMap<>(Map.of("--gameDir", "run", "--biome", "minecraft:plains", "--biomeTypes", "PLAINS", "--mods", ""));
		for (int i = 0; i + 1 < args.length; i += 2)
			options.put(args[i], args[i + 1]);
		Set<BiomeDictionary.Type> types = EnumSet.noneOf(BiomeDictionary.Type.class);
		for (String type : options.get("--biomeTypes").split(","))
			if (!type.isEmpty())
				types.add(BiomeDictionary.Type.valueOf(type));
		Set<String> mods = new HashSet<>(List.of(options.get("--mods").split(",")));
		mods.remove("");
		MinecraftServer server = start(Paths.get(options.get("--gameDir")), new ResourceLocation(options.get("--biome")), types, mods);
		System.out.println("ready: one command a line (setblock, tick, block, generate, summon, entities, tab, stop)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.isBlank())
				continue;
			String out = server.execute(line);
			if (out == null)
				break;
			System.out.println(out);
		}
	}
}
