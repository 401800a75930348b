/*
 * Pastes a mining-system junction template at the given block, marks five vertical slots there
 * with collider blocks, and then tries to extend the network one piece east, one west and one
 * north. It reads the world and coordinates from the dependency map. The collider blocks written
 * here are the same blocks the neighbour checks look for, so a column already marked by another
 * piece is not given a second one. At the end it hands the same world and coordinates to
 * ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleNorthEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleSouthWestBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalWestEastBlock;
import net.minecraft.block.BlockState;
import net.minecraft.state.Property;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;

@DungeonsAriseModElements.ModElement.Tag
public class MiningSystemTripleWestEastNorthUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
    /**
     * Only the base-class call happens here; all the work is in the static executeProcedure, which
     * needs no instance.
     */
    public MiningSystemTripleWestEastNorthUpdateTickProcedure(DungeonsAriseModElements instance) {
        super(instance, 107);
    }

    /**
     * Expects the keys x, y, z and world. Each coordinate must be a boxed Integer or Double,
     * because any other type fails the casts in the conversions below.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        // A missing key logs a warning and returns. A key that is present but mapped to null
        // returns without a warning. Either way nothing is pasted or placed.
        if (dependencies.get("x") == null) {
            if (!dependencies.containsKey("x"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemTripleWestEastNorthUpdateTick!");
            return;
        }
        if (dependencies.get("y") == null) {
            if (!dependencies.containsKey("y"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemTripleWestEastNorthUpdateTick!");
            return;
        }
        if (dependencies.get("z") == null) {
            if (!dependencies.containsKey("z"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemTripleWestEastNorthUpdateTick!");
            return;
        }
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemTripleWestEastNorthUpdateTick!");
            return;
        }
        // Integers widen to double here. Every later (int) cast truncates toward zero, so x = -3.7
        // lands on block -3, not -4.
        double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
        double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
        double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
        IWorld world = (IWorld) dependencies.get("world");
        // The template is pasted only on a server world; the collider and neighbour steps below
        // run for any IWorld.
        if (world instanceof ServerWorld) {
            // Looks up the structure template by its namespaced id; when the lookup gives null,
            // the paste is skipped without any message.
            Template template = ((ServerWorld) world).func_184163_y()
                    .func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemtriplewesteastnorth"));
            if (template != null) {
                // Pastes with no rotation and no mirror, with entities included, anchored at the
                // truncated (x, y, z), using the world's random source.
                template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
                        new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
                                .func_186222_a(false),
                        ((World) world).field_73012_v);
            }
        }
        {
            // Marks the centre slot with a collider block. The loop copies each property of the
            // block already there onto the collider's default state, but only when the collider
            // has a property with the same name. A value the collider rejects throws, the
            // exception is swallowed, and that property keeps its default.
            BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
            BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
            BlockState _bso = world.func_180495_p(_bp);
            for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                if (_property != null && _bs.func_177229_b(_property) != null)
                    try {
                        _bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
                    } catch (Exception e) {
                    }
            }
            // Writing here replaces whatever occupies the slot, including blocks the template has
            // just pasted.
            world.func_180501_a(_bp, _bs, 3);
        }
        {
            // Same marking one slot up; the five slots sit 7 blocks apart, from y - 14 to y + 14.
            BlockPos _bp = new BlockPos((int) x, (int) (y + 7), (int) z);
            BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
            BlockState _bso = world.func_180495_p(_bp);
            for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                if (_property != null && _bs.func_177229_b(_property) != null)
                    try {
                        _bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
                    } catch (Exception e) {
                    }
            }
            world.func_180501_a(_bp, _bs, 3);
        }
        {
            // Neighbour columns are probed only at y, y + 7 and y - 7, so this slot and the one at
            // y - 14 are marked but never tested below.
            BlockPos _bp = new BlockPos((int) x, (int) (y + 14), (int) z);
            BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
            BlockState _bso = world.func_180495_p(_bp);
            for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                if (_property != null && _bs.func_177229_b(_property) != null)
                    try {
                        _bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
                    } catch (Exception e) {
                    }
            }
            world.func_180501_a(_bp, _bs, 3);
        }
        {
            BlockPos _bp = new BlockPos((int) x, (int) (y - 7), (int) z);
            BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
            BlockState _bso = world.func_180495_p(_bp);
            for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                if (_property != null && _bs.func_177229_b(_property) != null)
                    try {
                        _bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
                    } catch (Exception e) {
                    }
            }
            world.func_180501_a(_bp, _bs, 3);
        }
        {
            BlockPos _bp = new BlockPos((int) x, (int) (y - 14), (int) z);
            BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
            BlockState _bso = world.func_180495_p(_bp);
            for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                if (_property != null && _bs.func_177229_b(_property) != null)
                    try {
                        _bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
                    } catch (Exception e) {
                    }
            }
            world.func_180501_a(_bp, _bs, 3);
        }
        // East neighbour, 31 blocks along +x. A piece is placed only if none of the three probed
        // heights there holds a collider block.
        if (world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) (x + 31), (int) (y + 7), (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) (x + 31), (int) (y - 7), (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()) {
            // Two independent draws set the odds: normal 40%, then ascent 0.6 × 0.6 = 36%. The
            // remaining 24% is halved by the inner draw, giving circle 12% and nothing 12%.
            if (Math.random() < 0.4) {
                world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
                        MiningSystemNormalWestEastBlock.block.func_176223_P(), 3);
            } else if (Math.random() < 0.6) {
                // The east ascent piece goes 7 blocks lower, at y - 7, while the west and north
                // ascent pieces stay at y.
                world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - 7), (int) z),
                        MiningSystemAscentWestEastBlock.block.func_176223_P(), 3);
            } else {
                if (Math.random() < 0.5) {
                    world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
                            MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
                }
            }
        }
        // West neighbour at x - 31, with the same three-height test and the same odds; its circle
        // variant is the south-west block.
        if (world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) (x - 31), (int) (y + 7), (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) (x - 31), (int) (y - 7), (int) z)).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()) {
            if (Math.random() < 0.4) {
                world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
                        MiningSystemNormalWestEastBlock.block.func_176223_P(), 3);
            } else if (Math.random() < 0.6) {
                world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
                        MiningSystemAscentWestEastBlock.block.func_176223_P(), 3);
            } else {
                if (Math.random() < 0.5) {
                    world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
                            MiningSystemCircleSouthWestBlock.block.func_176223_P(), 3);
                }
            }
        }
        // North neighbour at z - 31, using the north-south pieces; its circle variant is the
        // north-east block, the same one the east branch uses.
        if (world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 31))).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) x, (int) (y + 7), (int) (z - 31))).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()
                && world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) (z - 31))).func_177230_c() != DungeonColliderBlockBlock.block
                .func_176223_P().func_177230_c()) {
            if (Math.random() < 0.4) {
                world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
                        MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
            } else if (Math.random() < 0.6) {
                world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
                        MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
            } else {
                if (Math.random() < 0.5) {
                    world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
                            MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
                }
            }
        }
        {
            // Passes on the same world and coordinates. x, y and z go in as boxed Doubles even if
            // they arrived as Integers.
            Map<String, Object> $_dependencies = new HashMap<>();
            $_dependencies.put("world", world);
            $_dependencies.put("x", x);
            $_dependencies.put("y", y);
            $_dependencies.put("z", z);
            ItemDespawningProcedure.executeProcedure($_dependencies);
        }
    }
}
