/*
 * Decides whether a plains statue structure may generate at (x, y, z). It returns true only when
 * two conditions hold: the biome there is tagged FOREST, LUSH, PLAINS or CONIFEROUS in the Forge
 * biome dictionary, or has one of eight listed vanilla ids; and a random draw passes a per-world
 * spawn rate. executeProcedure reads x, y, z and world from the dependency map and returns false,
 * without drawing, if any is absent. The biome's registry id is looked up again for every test in
 * the chain, always at the same truncated position.
 */
package net.ixderix.dungeonsarise.procedures;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.DungeonsAriseModVariables;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.BiomeDictionary;

/**
 * Holds no fields; the check below is static and depends only on its arguments, the world and the
 * random draw.
 */
@DungeonsAriseModElements.ModElement.Tag
public class PlainsStatueFoundationStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {

	public PlainsStatueFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 199);
	}

	/**
	 * Returns false both when the spot is rejected and when an input is missing, so callers cannot
	 * tell the two apart from the result. Once the biome test passes, Math.random() (0 ≤ r < 1) is
	 * compared with plainsstatue_spawnrate / 60000 from this world's map variables. A quotient of
	 * 0.01 passes about one call in a hundred; a quotient at or below 0 never passes, and one at
	 * or above 1 always does. Because && short-circuits, the map variables are read and a number
	 * drawn only for matching biomes.
	 */
	public static boolean executeProcedure(java.util.Map<String, Object> dependencies) {
		// A key that is missing logs a warning before returning false, while a key mapped to null
		// returns false silently.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER
						.warn("Failed to load dependency x for procedure PlainsStatueFoundationStructureAdditionalGenerationCondition!");
			// Returning false here means the structure simply does not generate, with no error
			// raised to the caller.
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER
						.warn("Failed to load dependency y for procedure PlainsStatueFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER
						.warn("Failed to load dependency z for procedure PlainsStatueFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// The world is checked last, so a missing coordinate is reported first. Only the first
		// absent key logs, since each failure returns at once.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER
						.warn("Failed to load dependency world for procedure PlainsStatueFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Each coordinate must be an Integer or a Double, and any other type fails the cast. The
		// biome lookup truncates toward zero, so z = -0.9 looks at z = 0.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// Cast directly, so a value under "world" that is not an IWorld throws ClassCastException
		// instead of returning false.
		IWorld world = (IWorld) dependencies.get("world");
		// The shape is (id ≠ null && (FOREST || (id ≠ null && (LUSH || … || wooded_hills)))) &&
		// chance, where id is the biome's registry key at the position. A null id ends every
		// branch with false. Later alternatives are tried only when earlier ones fail; a biome
		// typed PLAINS, for example, passes at the third test without any id comparison. Bare ids
		// like "plains" use the minecraft namespace, so modded biomes can match only through the
		// four dictionary types.
		return (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& (BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.FOREST)
								|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
										&& (BiomeDictionary.hasType(
												RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
												BiomeDictionary.Type.LUSH)
												|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
														.func_177774_c(
																world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
														&& (BiomeDictionary.hasType(
																RegistryKey.func_240903_a_(Registry.field_239720_u_,
																		world.func_241828_r().func_243612_b(Registry.field_239720_u_)
																				.func_177774_c(world.func_226691_t_(
																						new BlockPos((int) x, (int) y, (int) z)))),
																BiomeDictionary.Type.PLAINS)
																|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
																		.func_177774_c(world
																				.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
																		&& (BiomeDictionary.hasType(
																				RegistryKey.func_240903_a_(Registry.field_239720_u_,
																						world.func_241828_r()
																								.func_243612_b(Registry.field_239720_u_)
																								.func_177774_c(world.func_226691_t_(
																										new BlockPos((int) x, (int) y, (int) z)))),
																				BiomeDictionary.Type.CONIFEROUS)
																				|| ((world.func_241828_r()
																						.func_243612_b(Registry.field_239720_u_)
																						.func_177774_c(world.func_226691_t_(
																								new BlockPos((int) x, (int) y, (int) z))) != null)
																						&& (world.func_241828_r()
																								.func_243612_b(Registry.field_239720_u_)
																								.func_177774_c(world.func_226691_t_(
																										new BlockPos((int) x, (int) y, (int) z)))
																								.equals(new ResourceLocation("plains"))
																								|| ((world.func_241828_r()
																										.func_243612_b(
																												Registry.field_239720_u_)
																										.func_177774_c(world
																												.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
																										&& (world.func_241828_r()
																												.func_243612_b(
																														Registry.field_239720_u_)
																												.func_177774_c(world
																														.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
																												.equals(new ResourceLocation(
																														"dark_forest"))
																												|| ((world.func_241828_r()
																														.func_243612_b(
																																Registry.field_239720_u_)
																														.func_177774_c(world
																																.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
																														&& (world.func_241828_r()
																																.func_243612_b(
																																		Registry.field_239720_u_)
																																.func_177774_c(world
																																		.func_226691_t_(new BlockPos(
																																				(int) x, (int) y, (int) z)))
																																.equals(new ResourceLocation(
																																		"taiga"))
																																|| ((world.func_241828_r()
																																		.func_243612_b(
																																				Registry.field_239720_u_)
																																		.func_177774_c(
																																				world
																																						.func_226691_t_(new BlockPos(
																																								(int) x,
																																								(int) y,
																																								(int) z))) != null)
																																		&& (world.func_241828_r()
																																				.func_243612_b(
																																						Registry.field_239720_u_)
																																				.func_177774_c(world
																																						.func_226691_t_(
																																								new BlockPos(
																																										(int) x,
																																										(int) y,
																																										(int) z)))
																																				.equals(new ResourceLocation(
																																						"taiga_hills"))
																																				|| ((world.func_241828_r()
																																						.func_243612_b(
																																								Registry.field_239720_u_)
																																						.func_177774_c(
																																								world
																																										.func_226691_t_(new BlockPos(
																																												(int) x,
																																												(int) y,
																																												(int) z))) != null)
																																						&& (world.func_241828_r()
																																								.func_243612_b(
																																										Registry.field_239720_u_)
																																								.func_177774_c(
																																										world
																																												.func_226691_t_(new BlockPos(
																																														(int) x,
																																														(int) y,
																																														(int) z)))
																																								.equals(new ResourceLocation(
																																										"birch_forest"))
																																								|| ((world
																																										.func_241828_r()
																																										.func_243612_b(
																																												Registry.field_239720_u_)
																																										.func_177774_c(
																																												world
																																														.func_226691_t_(new BlockPos(
																																																(int) x,
																																																(int) y,
																																																(int) z))) != null)
																																										&& (world
																																												.func_241828_r()
																																												.func_243612_b(
																																														Registry.field_239720_u_)
																																												.func_177774_c(
																																														world
																																																.func_226691_t_(new BlockPos(
																																																		(int) x,
																																																		(int) y,
																																																		(int) z)))
																																												.equals(new ResourceLocation(
																																														"birch_forest_hills"))
																																												|| ((world
																																														.func_241828_r()
																																														.func_243612_b(
																																																Registry.field_239720_u_)
																																														.func_177774_c(
																																																world
																																																		.func_226691_t_(new BlockPos(
																																																				(int) x,
																																																				(int) y,
																																																				(int) z))) != null)
																																														&& (world
																																																.func_241828_r()
																																																.func_243612_b(
																																																		Registry.field_239720_u_)
																																																.func_177774_c(
																																																		world
																																																				.func_226691_t_(new BlockPos(
																																																						(int) x,
																																																						(int) y,
																																																						(int) z)))
																																																.equals(new ResourceLocation(
																																																		"forest"))
																																																|| ((world
																																																		.func_241828_r()
																																																		.func_243612_b(
																																																				Registry.field_239720_u_)
																																																		.func_177774_c(
																																																				world
																																																						.func_226691_t_(new BlockPos(
																																																								(int) x,
																																																								(int) y,
																																																								(int) z))) != null)
																																																		&& (world
																																																				.func_241828_r()
																																																				.func_243612_b(
																																																						Registry.field_239720_u_)
																																																				.func_177774_c(
																																																						world
																																																								.func_226691_t_(new BlockPos(
																																																										(int) x,
																																																										(int) y,
																																																										(int) z)))
																																																				.equals(new ResourceLocation(
																																																						"wooded_hills"))))))))))))))))))))))))))
				&& (Math.random() < DungeonsAriseModVariables.MapVariables.get(world).plainsstatue_spawnrate / 60000));
	}
}
