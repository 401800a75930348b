/*
 * Creates the mod's creative-menu tab when initElements runs and makes it available through the
 * static tab field.
 */
package net.ixderix.dungeonsarise.itemgroup;

import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@DungeonsAriseModElements.ModElement.Tag
public class DungeonsAriseCreativeItemGroup extends DungeonsAriseModElements.ModElement {
	/**
	 * This field stays null until initElements runs, so any code that assigns items to this tab
	 * has to run after that.
	 */
	public static ItemGroup tab;
	public DungeonsAriseCreativeItemGroup(DungeonsAriseModElements instance) {
		super(instance, 112);
	}

	@Override
	public void initElements() {
		tab = new ItemGroup("tabdungeons_arise_creative") {
			@OnlyIn(Dist.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				return new ItemStack(Items.field_151164_bB, 1);
			}

			@OnlyIn(Dist.CLIENT)
			public boolean hasSearchBar() {
				// Turns off the search box for this tab. Both overrides exist only on the client
				// side.
				return false;
			}
		};
	}
}
