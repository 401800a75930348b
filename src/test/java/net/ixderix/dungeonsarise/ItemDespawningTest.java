/*
 * Checks that once a mining piece is built, the dropped items near it are removed and other
 * entities are kept, and that the despawn procedure logs a missing world dependency and removes
 * nothing.
 */
package net.ixderix.dungeonsarise;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
import net.ixderix.dungeonsarise.procedures.ItemDespawningProcedure;
import net.minecraft.server.MinecraftServer;

class ItemDespawningTest {
	@Test
	void aBuiltPieceClearsTheItemsAroundItAndNothingElse() throws Exception {
		MinecraftServer server = StandInServer.start();
		server.execute("summon minecraft:item 20 60 25");
		server.execute("summon minecraft:item -31 90 0");
		// This item is 40 blocks out along x and the armor stand is 5 blocks out; both must
		// remain, while the items 20-31 blocks away on x or z and up to 26 blocks up or 4 down are
		// removed.
		server.execute("summon minecraft:item 40 64 0");
		server.execute("summon minecraft:armor_stand 5 64 5");
		StandInServer.placeAndTick(server, 0, 64, 0, MiningSystemNormalNorthSouthBlock.block);
		assertEquals("minecraft:item at 40.0 64.0 0.0\nminecraft:armor_stand at 5.0 64.0 5.0", server.execute("entities"));
	}

	@Test
	void aMissingDependencyIsLoggedAndNothingIsRemoved() throws Exception {
		MinecraftServer server = StandInServer.start();
		server.execute("summon minecraft:item 1 64 1");
		// x, y and z are given as doubles, and the world key is left out on purpose.
		Map<String, Object> dependencies = new HashMap<>(Map.of("x", 0.0, "y", 64.0, "z", 0.0));
		List<String> logged = StandInServer.logged(() -> ItemDespawningProcedure.executeProcedure(dependencies));
		assertEquals(List.of("Failed to load dependency world for procedure ItemDespawning!"), logged);
		assertEquals("minecraft:item at 1.0 64.0 1.0", server.execute("entities"));
	}
}
