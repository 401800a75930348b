/*
 * Decides whether a structure may generate at a position, using the biome there and a random draw
 * scaled by a stored spawn rate. The single static method reads x, y, z and world from a
 * dependency map and returns false early when any of them is missing. It then looks up the
 * registry name of the biome at the truncated block position. The biome test passes for biomes
 * that are both snowy and cold, for snowy-or-cold biomes that are also forest, plains, mountain,
 * magical or coniferous, and for four named snowy biomes. Only after that test passes is the
 * chance drawn against the per-world robusthouse_spawnrate.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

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
 * Has no fields, so each call of executeProcedure depends only on its dependency map, the world
 * and Math.random().
 */
@DungeonsAriseModElements.ModElement.Tag
public class RandomRobustHouseFoundationStructureAdditionalGenerationConditionProcedure
		extends DungeonsAriseModElements.ModElement {

	/**
	 * Passes the shared elements instance and the number 197 unchanged to the ModElement base
	 * constructor.
	 */
	public RandomRobustHouseFoundationStructureAdditionalGenerationConditionProcedure(
			DungeonsAriseModElements instance) {
		super(instance, 197);
	}

	/**
	 * Returns true only when all four dependencies are present and non-null, the biome test passes
	 * and the random draw succeeds; a missing or null input yields false.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			// A key mapped to null returns false silently; only a key absent from the map logs a
			// warning before returning false.
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency x for procedure RandomRobustHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency y for procedure RandomRobustHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency z for procedure RandomRobustHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency world for procedure RandomRobustHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Coordinates may arrive boxed as Integer or Double; an Integer is widened, and anything
		// else is cast to double, so a boxed Long or Float here throws ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x")
				: (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y")
				: (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z")
				: (double) dependencies.get("z");
		// The world value is cast without a type check, so callers must supply an IWorld under the
		// "world" key.
		IWorld world = (IWorld) dependencies.get("world");
		// The biome name is looked up again in every clause, each time from a position made by
		// casting each coordinate to int, which truncates toward zero: x = -3.7 becomes -3, not
		// -4. Each clause checks the name for null first, so an unknown biome makes every clause
		// false and the method returns false. Because && short-circuits, Math.random() is drawn
		// only once the biome test has passed. The chance is robusthouse_spawnrate / 60000.0; a
		// rate of 600 gives 0.01, about one success per hundred checks, and a rate of 60000 or
		// more always passes.
		return ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.SNOWY))
						&& ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r().func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.COLD)))
				|| ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.SNOWY))
						|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r().func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.COLD)))
				&& (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.FOREST))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.PLAINS))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.MOUNTAIN))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.MAGICAL))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.CONIFEROUS))))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation("snowy_tundra")))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation("snowy_mountains")))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation("snowy_taiga")))
				|| ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null)
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation("snowy_taiga_hills"))))
				&& (Math.random() < (DungeonsAriseModVariables.MapVariables.get(world).robusthouse_spawnrate / 60000.0));
	}
}
