// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// The vanilla blocks the mod names, and the few that its guards test (water, a log, leaves).
public class Blocks {
	public static final Block field_150350_a = register("air", new Block(props(Material.field_151579_a)));
	public static final Block field_201940_ji = register("void_air", new Block(props(Material.field_151579_a)));
	public static final Block field_150348_b = register("stone", new Block(props(Material.field_151576_e)));
	/**
	 * This grass_block has no snowy property, unlike Minecraft's.
	 */
	public static final Block field_196658_i = register("grass_block", new Block(props(Material.field_151577_b)));
	public static final Block field_150354_m = register("sand", new Block(props(Material.field_151595_p)));
	public static final Block field_150351_n = register("gravel", new Block(props(Material.field_151595_p)));
	public static final Block field_150433_aE = register("snow",
			new Block(props(Material.field_151597_y), new Property<>("layers", List.of(1, 2, 3, 4, 5, 6, 7, 8))));
	public static final Block field_196604_cC = register("snow_block", new Block(props(Material.field_151596_z)));
	public static final Block field_150355_j = register("water", new FlowingFluidBlock(props(Material.field_151586_h),
			new Property<>("level", List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15))));
	/**
	 * This oak_log has no axis property, unlike Minecraft's log.
	 */
	public static final Block field_196617_K = register("oak_log", new Block(props(Material.field_151575_d)));
	/**
	 * These leaves lack Minecraft's distance and persistent properties.
	 */
	public static final Block field_196642_W = register("oak_leaves", new Block(props(Material.field_151584_j)));

	private static AbstractBlock.Properties props(Material material) {
		return AbstractBlock.Properties.func_200945_a(material);
	}

	private static Block register(String name, Block block) {
		ForgeRegistries.BLOCKS.register(block.setRegistryName(new ResourceLocation(name)));
		return block;
	}
}
