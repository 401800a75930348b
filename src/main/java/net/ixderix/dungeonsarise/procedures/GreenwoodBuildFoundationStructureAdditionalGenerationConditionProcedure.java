/*
 * Answers whether a generation step may go ahead at a position, from the biome found there and a
 * random roll. The biome passes if BiomeDictionary gives it FOREST together with at least one of
 * PLAINS, SPOOKY, MAGICAL or MUSHROOM. It also passes if its registry name equals one of four
 * fixed names. A passing biome is then gated by a roll scaled by the map-wide
 * greenwoodbuild_spawnrate. Any missing or null dependency makes the answer false.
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
public class GreenwoodBuildFoundationStructureAdditionalGenerationConditionProcedure
		extends DungeonsAriseModElements.ModElement {
	public GreenwoodBuildFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 266);
	}

	/**
	 * Returns false as soon as x, y, z or world is null. A warning is logged only when the key is
	 * absent, not when it maps to null.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure GreenwoodBuildFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure GreenwoodBuildFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure GreenwoodBuildFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure GreenwoodBuildFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Integer coordinates are widened; any other type must be a Double or the cast throws
		// ClassCastException. All block positions below truncate these values toward zero.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Every clause looks the biome's registry name up again and checks it for null first, so
		// an unregistered biome fails each clause and the method returns false. A biome with
		// FOREST but none of the four other types passes only through a name match. The names have
		// no namespace, so ResourceLocation puts them under minecraft. The roll is ANDed with the
		// whole biome test and, by short-circuit, is drawn only when that test passes. Example: a
		// spawnrate of 60 gives 60 / 60000 = 0.001. A spawnrate of 60000 or more always passes,
		// and 0 or less never does.
		return ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
				&& (BiomeDictionary.hasType(
						RegistryKey.func_240903_a_(Registry.field_239720_u_,
								world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
										(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
						BiomeDictionary.Type.FOREST)))
				&& ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
						&& (BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
												(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
								BiomeDictionary.Type.PLAINS)))
						|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
								&& (BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
														(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
										BiomeDictionary.Type.SPOOKY)))
						|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
								&& (BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
														(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
										BiomeDictionary.Type.MAGICAL)))
						|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
								&& (BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
														(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
										BiomeDictionary.Type.MUSHROOM))))))))
				|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
						&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
								(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))))
								.equals(new ResourceLocation("wooded_hills")))
				|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
						&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
								(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))))
								.equals(new ResourceLocation("forest")))
				|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
						&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
								(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))))
								.equals(new ResourceLocation("birch_forest")))
				|| (((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c((world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))) != null)
						&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
								(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))))
								.equals(new ResourceLocation("birch_forest_hills"))))))))
				&& (Math
						.random() < ((DungeonsAriseModVariables.MapVariables
								.get(world).greenwoodbuild_spawnrate) / 60000.0)));
	}
}
