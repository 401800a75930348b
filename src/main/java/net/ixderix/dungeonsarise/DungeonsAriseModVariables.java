/*
 * Keeps per-world numeric spawn-rate values and boolean flags in a WorldSavedData object stored
 * under DATA_NAME. On a ServerWorld, get goes through the server's storage chain, so callers on
 * the server share whatever instance that chain returns. On any other world, get returns one
 * static instance held only in memory. A freshly created instance has every rate at 0 and every
 * flag false.
 */
package net.ixderix.dungeonsarise;

import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

public class DungeonsAriseModVariables {
	public static class MapVariables extends WorldSavedData {
		/**
		 * The storage key is passed both to the super constructor and to the lookup in get, so the
		 * two must stay equal.
		 */
		public static final String DATA_NAME = "dungeons_arise_mapvars";
		/**
		 * Each rate is a double that starts at 0, and nothing in this class changes or bounds it.
		 */
		public double pillagerpalace_spawnrate = 0;
		public double randomhouse_spawnrate = 0;
		public double randomship_spawnrate = 0;
		public double randomicyship_spawnrate = 0;
		public double miningsystem_spawnrate = 0;
		public double tallspruce_spawnrate = 0;
		public double randomairship_spawnrate = 0;
		public double campsite_spawnrate = 0;
		public double wishingwell_spawnrate = 0;
		public double windmill_spawnrate = 0;
		public double heavenlyrider_spawnrate = 0;
		public double magesand_spawnrate = 0;
		public double magesnow_spawnrate = 0;
		public double robusthouse_spawnrate = 0;
		public double bunkerruins_spawnrate = 0;
		public double randomtribalhouse_spawnrate = 0;
		public double treehouse_spawnrate = 0;
		public double orientaltemple_spawnrate = 0;
		public double desertgardens_spawnrate = 0;
		public double coliseum_spawnrate = 0;
		public double obsidianspikes_spawnrate = 0;
		public double plainsstatue_spawnrate = 0;
		public double desertstatue_spawnrate = 0;
		public double oceanstatue_spawnrate = 0;
		public double mushroommines_spawnrate = 0;
		public double giantmushroom_spawnrate = 0;
		public double swamptree_spawnrate = 0;
		public double illagerfortress_spawnrate = 0;
		public double desertcity_spawnrate = 0;
		public double greenwoodbuild_spawnrate = 0;
		public double lighthouse_spawnrate = 0;
		public double fortifiedbuild_spawnrate = 0;
		public double bonetreehouse_spawnrate = 0;
		public double oceanexperience_spawnrate = 0;
		/**
		 * The flags below likewise start false on every new instance.
		 */
		public boolean protected_spawners = false;
		public boolean waystones_compatibility = false;
		public boolean enable_unfinished_structures = false;
		public boolean wda_devmode = false;

		public MapVariables() {
			super(DATA_NAME);
		}

		public void syncData(IWorld world) {
			// The world argument is ignored; only func_76185_a on this instance is called.
			this.func_76185_a();
		}

		/**
		 * Shared by every non-server world passed to get, so values written through it are not
		 * kept per world.
		 */
		static MapVariables clientSide = new MapVariables();

		public static MapVariables get(IWorld world) {
			if (world instanceof ServerWorld) {
				// Supplies MapVariables::new and DATA_NAME to the storage chain, so any instance
				// it has to create starts with all rates at 0.
				return ((ServerWorld) world).func_73046_m().func_241755_D_().func_217481_x().func_215752_a(MapVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}
}
