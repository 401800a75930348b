/*
 * Decides from the biome at a position, plus a random draw, whether an extra generation condition
 * holds, and returns the answer as a boolean. The biome's registry key is looked up afresh for
 * every test, and a test counts only when that key is non-null. The biome part passes when the
 * biome carries one of MOUNTAIN, HILLS, PLATEAU or MAGICAL together with one of PLAINS, FOREST,
 * RARE or DEAD. It also passes when the biome carries MOUNTAIN, PLATEAU, HILLS or FOREST, or is
 * named mountains, mountain_edge or snowy_mountains. A passing biome then also needs a draw below
 * a spawn rate read from the world's map variables.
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
public class OrientalTempleFoundationStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {
	public OrientalTempleFoundationStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
		super(instance, 207);
	}

	/**
	 * Returns false when any of x, y, z or world is missing: with a warning if the key is absent,
	 * silently if the key maps to null.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure OrientalTempleFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure OrientalTempleFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure OrientalTempleFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure OrientalTempleFoundationStructureAdditionalGenerationCondition!");
			return false;
		}
		// Integer coordinates are widened to double; anything else must be a Double or the cast
		// throws. They are truncated toward zero each time a BlockPos is built, so -3.9 becomes
		// -3.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		// The last term divides orientaltemple_spawnrate by 60000.0. A rate of 600 gives a 1%
		// chance, a rate of 60000 or more always passes because Math.random() stays below 1.0, and
		// 0 or less never passes. That term, and its MapVariables.get call, runs only once the
		// biome part is true, since && stops at a false left side. The one-argument
		// ResourceLocation names use the default minecraft namespace.
		IWorld world = (IWorld) dependencies.get("world");
		// The grouping is ((first four types) && (second four types)) || each later test, all &&
		// the random test. MOUNTAIN, HILLS and PLATEAU also appear among the later tests, and
		// MAGICAL with FOREST already passes through FOREST alone. So the first pairing adds only
		// MAGICAL biomes that are also PLAINS, RARE or DEAD. Each null check comes before the
		// lookup it guards, so a null key makes that test false instead of reaching RegistryKey or
		// equals.
		return ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null && BiomeDictionary.hasType(
						RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
						BiomeDictionary.Type.MOUNTAIN))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.HILLS))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.PLATEAU))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.MAGICAL)))
				&& ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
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
										BiomeDictionary.Type.FOREST))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.RARE))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.DEAD))))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.MOUNTAIN))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.PLATEAU))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.HILLS))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_, world.func_241828_r().func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.FOREST))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null && world.func_241828_r()
										.func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
										.equals(new ResourceLocation("mountains")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null && world.func_241828_r()
										.func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
										.equals(new ResourceLocation("mountain_edge")))
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null && world.func_241828_r()
										.func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
										.equals(new ResourceLocation("snowy_mountains"))))
				&& (Math.random() < (DungeonsAriseModVariables.MapVariables.get(world).orientaltemple_spawnrate / 60000.0));
	}
}
