/*
 * Decides whether an obsidian spike may generate at a position. The biome there must pass a
 * biome-type test or be one of two named biomes, and then a random draw scaled by a per-world
 * spawn-rate variable must succeed. It returns false when a dependency is missing or the biome has
 * no registry id.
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
public class ObsidianSpikeStructureAdditionalGenerationConditionProcedure extends DungeonsAriseModElements.ModElement {
    /**
     * There is no instance state; the constructor only hands the element instance and a fixed
     * number to the base class.
     */
    public ObsidianSpikeStructureAdditionalGenerationConditionProcedure(DungeonsAriseModElements instance) {
        super(instance, 206);
    }

    /**
     * Needs x, y, z and world, with coordinates as Integer or Double. The final chance is the
     * world's obsidianspikes_spawnrate divided by 60000. A rate of 600 gives 0.01, about one
     * success in a hundred, and a rate of 60000 or more always succeeds because Math.random stays
     * below 1. A rate of zero or less never succeeds.
     */
    public static boolean executeProcedure(Map<String, Object> dependencies) {
        // A missing key logs a warning and returns false. A key mapped to null returns false
        // without a warning.
        if (dependencies.get("x") == null) {
            if (!dependencies.containsKey("x"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure ObsidianSpikeStructureAdditionalGenerationCondition!");
            return false;
        }
        if (dependencies.get("y") == null) {
            if (!dependencies.containsKey("y"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure ObsidianSpikeStructureAdditionalGenerationCondition!");
            return false;
        }
        if (dependencies.get("z") == null) {
            if (!dependencies.containsKey("z"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure ObsidianSpikeStructureAdditionalGenerationCondition!");
            return false;
        }
        // The world also selects which per-world map variables the chance check reads.
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure ObsidianSpikeStructureAdditionalGenerationCondition!");
            return false;
        }
        // Coordinates are truncated toward zero when each BlockPos is built, so 7.9 becomes block
        // 7.
        double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
        double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
        double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
        IWorld world = (IWorld) dependencies.get("world");
        // The tag test needs two groups to hold. The first is at least one of SANDY with DRY,
        // MOUNTAIN, FOREST, HILLS, PLAINS or DEAD; the second is SANDY with DRY, or DRY with HOT.
        // A biome tagged DRY, HOT and PLAINS passes; one tagged only FOREST, or only DRY and HOT,
        // fails. Otherwise a biome id equal to desert or desert_hills, both in the default
        // minecraft namespace, passes on its own. A null id fails every clause. The chance draw
        // runs only after the biome test passes.
        return ((((world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.SANDY))
                && (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.DRY)))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.MOUNTAIN))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.FOREST))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.HILLS))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.PLAINS))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.DEAD)))
                && (((world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.SANDY))
                && (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.DRY)))
                || ((world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.DRY))
                && (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && BiomeDictionary.hasType(
                RegistryKey.func_240903_a_(Registry.field_239720_u_, (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                        world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))))),
                BiomeDictionary.Type.HOT))))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
                .equals(new ResourceLocation("desert")))
                || (world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z))) != null
                && world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(
                world.func_226691_t_(new BlockPos((int) x, (int) y, (int) z)))
                .equals(new ResourceLocation("desert_hills"))))
                && (Math.random() < (DungeonsAriseModVariables.MapVariables.get(world).obsidianspikes_spawnrate / 60000D));
    }
}
