/*
 * Boots a server in a fresh game directory, loads the mod and checks what it registers: 89
 * elements in non-decreasing sortid order, the creative tab among them, a tab listing whose header
 * names its icon and search bar and which holds 31 more lines, and a collider block that the
 * setblock command accepts.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.itemgroup.DungeonsAriseCreativeItemGroup;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;

class ModLoadingTest {
	@Test
	void theModCreatesEveryElementInSortidOrderAndFillsItsTab() throws Exception {
		MinecraftServer server = StandInServer.start();
		List<DungeonsAriseModElements.ModElement> elements = ((DungeonsAriseMod) ModLoader.loadMod()).elements.getElements();
		assertEquals(89, elements.size());
		// Each pair of neighbours is compared, so equal sortids pass and only a drop fails.
		for (int i = 1; i < elements.size(); i++)
			assertTrue(elements.get(i - 1).sortid <= elements.get(i).sortid);
		assertTrue(elements.stream().anyMatch(element -> element instanceof DungeonsAriseCreativeItemGroup));
		String[] tab = server.execute("tab").split("\n");
		assertEquals("tab tabdungeons_arise_creative icon minecraft:written_book searchbar false", tab[0]);
		assertEquals(32, tab.length);
		assertTrue(List.of(tab).contains("  dungeons_arise:desert_city_section_foundation"));
		assertEquals("set 0 64 0 dungeons_arise:dungeon_collider_block", server.execute("setblock 0 64 0 dungeons_arise:dungeon_collider_block"));
	}
}
