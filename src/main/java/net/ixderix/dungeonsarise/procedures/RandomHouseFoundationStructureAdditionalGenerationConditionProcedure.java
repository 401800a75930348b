/*
 * Decides whether a random house foundation may generate at a given position, using the same biome
 * filter as the campsite condition but its own spawn-rate variable. It takes x, y, z and a world
 * from a dependency map and finds the registry name of the biome at that block. The biome is
 * accepted by type (forest, lush, plains, coniferous) or by one of eight exact names. Only for an
 * accepted biome does it roll against randomhouse_spawnrate from the world's map variables, and it
 * returns true only when that roll succeeds.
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
public class RandomHouseFoundationStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {
	/**
	 * Passes the shared elements instance and the fixed value 196's counterpart here, 192, to the
	 * ModElement base constructor, and does nothing more.
	 */
	public RandomHouseFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 192);
	}

	/**
	 * Each dependency is validated in turn, x first and world last, and the first one that is
	 * absent or null ends the call with false, so the generation is simply refused.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			// The containsKey test separates the two failure cases: a missing key is logged as a
			// warning, while a key explicitly mapped to null is refused without any log entry.
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure RandomHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure RandomHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure RandomHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure RandomHouseFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Integer values are unboxed and widened, and every other value is cast straight to
		// Double; passing a Float or Long therefore raises ClassCastException instead of producing
		// false.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		// These values feed only the BlockPos built below, where each is truncated toward zero,
		// for example z = -0.5 becomes block 0 and 7.99 becomes 7.
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// This world provides both the biome at the position and the MapVariables instance that
		// holds the house spawn rate.
		IWorld world = (IWorld) dependencies.get("world");
		// The biome name is fetched again in each of the twelve branches, so a change to the
		// position or the lookup must be mirrored in every branch. Each branch requires a non-null
		// name before building a RegistryKey or calling equals, so an unregistered biome is always
		// rejected. The unqualified names resolve in the minecraft namespace. Because the biome
		// alternatives are grouped ahead of the final &&, Math.random() runs only for an accepted
		// biome. A rate that divides by 60000 to 0.05 passes roughly one call in twenty, and a
		// quotient of 0 or below never passes.
		return (((world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
				&& BiomeDictionary.hasType(
						RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
						BiomeDictionary.Type.FOREST))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.LUSH))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.PLAINS))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.CONIFEROUS))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("plains"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("dark_forest"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("taiga"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("taiga_hills"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("birch_forest"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("birch_forest_hills"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("forest"))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation(("wooded_hills")))))
				&& Math.random() < DungeonsAriseModVariables.MapVariables.get(world).randomhouse_spawnrate / 60000);
	}
}
