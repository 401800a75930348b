/*
 * Decides whether a random campsite foundation may generate at a given position. It reads x, y, z
 * and a world from a dependency map and looks up the registry name of the biome at that block. The
 * biome qualifies when it has one of four BiomeDictionary types or matches one of eight fixed
 * biome names. Only then is a random roll made against the campsite spawn rate held in the world's
 * map variables, so the result is true only when both the biome test and the roll pass.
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
public class RandomCampsiteFoundationStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {
	/**
	 * Hands the shared elements instance and the fixed value 196 to the ModElement base
	 * constructor; no other state is set up here.
	 */
	public RandomCampsiteFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 196);
	}

	/**
	 * Returns false without looking at the biome when any of the four dependencies is unusable;
	 * they are checked in the order x, y, z, world, so only the first bad one is ever reported.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			// A key that is present but mapped to null makes the method return false silently; the
			// warning is logged only when the key is absent from the map.
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure RandomCampsiteFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure RandomCampsiteFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure RandomCampsiteFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure RandomCampsiteFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Coordinates may arrive as Integer or Double: an Integer is widened to double, and
		// anything else is cast to Double, so a Long or Float value here throws ClassCastException
		// instead of returning false.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		// The doubles are used only to build a BlockPos, which truncates each one toward zero: x =
		// -3.7 becomes block -3, not -4, and 12.9 becomes 12.
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// The same world object serves both the biome lookup and the map-variable read for the
		// spawn rate.
		IWorld world = (IWorld) dependencies.get("world");
		// Each of the twelve branches rebuilds the position and looks up the biome name again, so
		// any change to the lookup must be copied into all of them. The name is null-checked
		// before it is wrapped in a RegistryKey or compared, so an unregistered biome fails every
		// branch. Names given without a namespace resolve to minecraft, so only vanilla biomes
		// match the eight names. Math.random() is drawn only after a branch has matched. It
		// returns a value in [0, 1), so a rate whose quotient by 60000 is 0.01 passes about one
		// call in a hundred, and a quotient of 1 or more always passes.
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
				&& Math.random() < DungeonsAriseModVariables.MapVariables.get(world).campsite_spawnrate / 60000);
	}
}
