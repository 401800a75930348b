// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;

public class BlockTags {
	/**
	 * Two fixed tags of one block each, while the game loads its tags, with many blocks each, from
	 * data packs.
	 */
	private static final ITagCollection<Block> COLLECTION = new ITagCollection<>(Map.of(
			new ResourceLocation("logs"), new ITag<>(Set.of(Blocks.field_196617_K)),
			new ResourceLocation("leaves"), new ITag<>(Set.of(Blocks.field_196642_W))));

	public static ITagCollection<Block> func_199896_a() {
		return COLLECTION;
	}
}
