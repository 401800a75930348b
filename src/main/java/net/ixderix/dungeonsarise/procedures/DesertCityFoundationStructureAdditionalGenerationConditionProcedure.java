/*
 * Decides yes or no for a position, given a map of named inputs. It checks that x, y, z and world
 * are present, turns the coordinates into numbers, then tests the BiomeDictionary types tied to
 * the block at that spot and draws a random number against a spawn rate kept in the mod's map
 * variables. The class holds no state of its own: executeProcedure is static and reads only its
 * map argument, the world and those variables. Any missing or null input ends the call with false
 * before the world is touched.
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
 * The instance only carries what is passed to the ModElement base; the work is done by the static
 * method, which needs no instance.
 */
@DungeonsAriseModElements.ModElement.Tag
public class DesertCityFoundationStructureAdditionalGenerationConditionProcedure
		extends
			DungeonsAriseModElements.ModElement {
	public DesertCityFoundationStructureAdditionalGenerationConditionProcedure(
			DungeonsAriseModElements instance) {
		// Hands the owning elements object and the number 257 straight to the base constructor;
		// nothing else is set up here.
		super(instance, 257);
	}

	/**
	 * Expects keys "x", "y" and "z" holding an Integer or Double, and "world" holding an IWorld;
	 * returns true only when the biome and chance tests below pass.
	 */
	public static boolean executeProcedure(Map<String, Object> dependencies) {
		// get returns null both for an absent key and for a key mapped to null, and both cases
		// return false.
		if (dependencies.get("x") == null) {
			// The warning is logged only when the key is absent, so an explicit null value fails
			// without any log line.
			if (!dependencies.containsKey("x")) {
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency x for procedure DesertCityFoundationStructureAdditionalGenerationCondition!");
			}
			return false;
		}
		// Checks run in the order x, y, z, world, and the first failure returns at once, so at
		// most one warning is logged per call.
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y")) {
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency y for procedure DesertCityFoundationStructureAdditionalGenerationCondition!");
			}
			return false;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z")) {
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency z for procedure DesertCityFoundationStructureAdditionalGenerationCondition!");
			}
			return false;
		}
		// The world is checked last but before any cast, so a missing world never reaches the
		// lookup chain below.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world")) {
				DungeonsAriseMod.LOGGER.warn(
						"Failed to load dependency world for procedure DesertCityFoundationStructureAdditionalGenerationCondition!");
			}
			return false;
		}
		// An Integer is unboxed and widened to double; any other value is cast to Double, so a
		// Long or Float here throws ClassCastException instead of returning false.
		double x = dependencies.get("x") instanceof Integer
				? (int) dependencies.get("x")
				: (double) dependencies.get("x");
		// The doubles are only used after being truncated back to int for BlockPos, so a Double y
		// of 64.9 is looked up at 64.
		double y = dependencies.get("y") instanceof Integer
				? (int) dependencies.get("y")
				: (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer
				? (int) dependencies.get("z")
				: (double) dependencies.get("z");
		// Each biome test builds new BlockPos((int) x, (int) y, (int) z), and the cast truncates
		// toward zero, so x = -3.7 gives -3, not -4. The lookup chain is rebuilt before every type
		// test, and each test is guarded by a null check on its own result, so a position with no
		// result makes every branch false rather than passing null to RegistryKey. Because &&
		// binds tighter than ||, the expression is three branches joined by ||, evaluated left to
		// right with short-circuiting. The random term compares Math.random() with
		// desertcity_spawnrate / 60000.0. A rate of 600 gives 0.01, so the term is true about once
		// per hundred evaluations. A rate of 0 or less makes it always false, and a rate of 60000
		// or more makes it always true.
		IWorld world = (IWorld) dependencies.get("world");
		// sandy hot biomes with relief or vegetation, sandy dry biomes that are sparse or hot, or the desert itself
		return ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
				.func_177774_c(world.func_226691_t_(
						new BlockPos((int) x, (int) y, (int) z)))) != null
				&& BiomeDictionary.hasType(
						RegistryKey.func_240903_a_(Registry.field_239720_u_,
								world.func_241828_r()
										.func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(
												new BlockPos((int) x, (int) y, (int) z)))),
						BiomeDictionary.Type.SANDY)
				&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(
								new BlockPos((int) x, (int) y, (int) z)))) != null
				&& BiomeDictionary.hasType(
						RegistryKey.func_240903_a_(Registry.field_239720_u_,
								world.func_241828_r()
										.func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(
												new BlockPos((int) x, (int) y, (int) z)))),
						BiomeDictionary.Type.HOT)
				&& ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(
								new BlockPos((int) x, (int) y, (int) z)))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r()
												.func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(
														new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.MOUNTAIN)
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(
																new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.FOREST)
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(
																new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.HILLS)
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(
																new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.PLAINS)
						|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(
																new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.SAVANNA))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(
								new BlockPos((int) x, (int) y, (int) z)))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r()
												.func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(
														new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.SANDY)
						&& (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
						&& BiomeDictionary.hasType(
								RegistryKey.func_240903_a_(Registry.field_239720_u_,
										world.func_241828_r()
												.func_243612_b(Registry.field_239720_u_)
												.func_177774_c(world.func_226691_t_(
														new BlockPos((int) x, (int) y, (int) z)))),
								BiomeDictionary.Type.DRY)
						&& ((world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))) != null
								&& BiomeDictionary.hasType(
										RegistryKey.func_240903_a_(Registry.field_239720_u_,
												world.func_241828_r()
														.func_243612_b(Registry.field_239720_u_)
														.func_177774_c(world.func_226691_t_(
																new BlockPos((int) x, (int) y, (int) z)))),
										BiomeDictionary.Type.SPARSE)
								|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
										.func_177774_c(world.func_226691_t_(
												new BlockPos((int) x, (int) y, (int) z)))) != null
										&& BiomeDictionary.hasType(
												RegistryKey.func_240903_a_(Registry.field_239720_u_,
														world.func_241828_r()
																.func_243612_b(Registry.field_239720_u_)
																.func_177774_c(world.func_226691_t_(
																		new BlockPos((int) x, (int) y, (int) z)))),
												BiomeDictionary.Type.HOT))
				|| (world.func_241828_r().func_243612_b(Registry.field_239720_u_)
						.func_177774_c(world.func_226691_t_(
								new BlockPos((int) x, (int) y, (int) z)))) != null
						&& world.func_241828_r().func_243612_b(Registry.field_239720_u_)
								.func_177774_c(world.func_226691_t_(
										new BlockPos((int) x, (int) y, (int) z)))
								.equals(new ResourceLocation("desert")))
				&& Math.random() < ((DungeonsAriseModVariables.MapVariables.get(world).desertcity_spawnrate)
						/ (60000.0));
	}
}
