/*
 * Decides whether a structure may generate at a block position by resolving the biome there. The
 * biome is accepted when it carries any of the FOREST, LUSH, PLAINS or CONIFEROUS BiomeDictionary
 * types, or has one of eight listed vanilla biome names. It must then also pass a random roll
 * scaled by the tallspruce_spawnrate map variable. Inputs come from a dependency map holding x, y,
 * z and world, and a missing or null entry returns false before the world is read. All logic sits
 * in one static method, and the class holds no fields.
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

@DungeonsAriseModElements.ModElement.Tag
public class TallSpruceFoundationStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {
	/**
	 * The constructor only forwards the instance and a fixed number to ModElement;
	 * executeProcedure never touches an instance.
	 */
	public TallSpruceFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 193);
	}

	/**
	 * Returns true only when at least one biome term holds and Math.random() <
	 * tallspruce_spawnrate / 60000. For a rate of 300 that is 300 / 60000 = 0.005, half a percent,
	 * while a rate of 60000 or more always passes and 0 or less never does.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		// containsKey tells an absent key, which is logged before returning false, from a key
		// mapped to null, which returns false with no log.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure TallSpruceFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure TallSpruceFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure TallSpruceFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Checks stop at the first missing entry, so a map lacking both z and world reports only
		// z.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER
						.warn("Failed to load dependency world for procedure TallSpruceFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Integers are unboxed and widened; every other value is cast to Double, so other Number
		// types under x, y or z throw ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// Presence was checked above but not type, so this cast needs the caller to store an
		// IWorld under world.
		IWorld world = (IWorld) dependencies.get("world");
		// The expression is (t1 || t2 || ... || t12) && roll: the first four terms test
		// BiomeDictionary types, and the rest compare the biome name with minecraft-namespace
		// ResourceLocations such as taiga or wooded_hills. Each term repeats the biome lookup at
		// the truncated block position and tests it for null first, so a biome with no registry
		// name fails every term and the method returns false without rolling. Terms are tried left
		// to right and stop at the first match. The map variables are read only after some term
		// has matched, since && skips its right side otherwise.
		return ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(RegistryKey.func_240903_a_(Registry.field_239720_u_,
								world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
										world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.FOREST))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
												world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.LUSH))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
												world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.PLAINS))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
												world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.CONIFEROUS))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("plains")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("dark_forest")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("taiga")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("taiga_hills")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("birch_forest")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("birch_forest_hills")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("forest")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
										&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
												.equals(new ResourceLocation("wooded_hills"))))
				&& (Math.random() < ((DungeonsAriseModVariables.MapVariables.get(world).tallspruce_spawnrate) / 60000.0));
	}
}
