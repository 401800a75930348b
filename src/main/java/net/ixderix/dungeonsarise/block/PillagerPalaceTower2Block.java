/*
 * Registers a block that overrides no behaviour and a BlockItem for it in the
 * DungeonsAriseCreativeItemGroup tab, both built later by suppliers queued in initElements.
 */
package net.ixderix.dungeonsarise.block;

import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.itemgroup.DungeonsAriseCreativeItemGroup;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.registries.ObjectHolder;

@DungeonsAriseModElements.ModElement.Tag
public class PillagerPalaceTower2Block extends DungeonsAriseModElements.ModElement {
	/**
	 * Filled from the registry by this full name; it is null before then, and the path has to
	 * equal the string given to setRegistryName.
	 */
	@ObjectHolder("dungeons_arise:pillager_palace_tower_2")
	public static final Block block = null;

	public PillagerPalaceTower2Block(DungeonsAriseModElements instance) {
		super(instance, 59);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(DungeonsAriseCreativeItemGroup.tab))
				.setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151576_e));
			setRegistryName("pillager_palace_tower_2");
		}
	}
}
