/*
 * Builds one west–east mining piece at a given position and may grow the network by one neighbour
 * on each side. The dependency map supplies x, y, z and the world. Unless a fluid block sits in
 * this column at height 55, the code stamps the stored structure at (x, y, z), drops five collider
 * markers in a vertical column, and then rolls random chances for new mining-system blocks 31
 * blocks east and 31 blocks west. A neighbour is skipped when colliders already stand at that
 * offset, which is what another run of this code there would have left. Once the inputs check out,
 * it always ends by passing the same inputs to ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemTripleWestEastNorthBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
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
public class MiningSystemNormalWestEastUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
    public MiningSystemNormalWestEastUpdateTickProcedure(DungeonsAriseModElements instance) {
        super(instance, 98);
    }

    /**
     * Needs the keys x, y, z and world, with coordinates given as Integer or Double. If any of the
     * four is null, it returns before placing anything.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        // Only a key that is missing is logged. A key that is present but mapped to null makes it
        // return without a warning. For example, a map holding x → null returns quietly, while a
        // map with no x key logs first.
        if (dependencies.get("x") == null) {
            if (!dependencies.containsKey("x"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemNormalWestEastUpdateTick!");
            return;
        }
        if (dependencies.get("y") == null) {
            if (!dependencies.containsKey("y"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemNormalWestEastUpdateTick!");
            return;
        }
        if (dependencies.get("z") == null) {
            if (!dependencies.containsKey("z"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemNormalWestEastUpdateTick!");
            return;
        }
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world"))
                DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemNormalWestEastUpdateTick!");
            return;
        }
        // Integer values are widened to double. Any other value is cast to Double and unboxed, so
        // a Long or Float here throws ClassCastException.
        double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
        double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
        double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
        IWorld world = (IWorld) dependencies.get("world");
        // The check reads the block at the fixed height 55 in this column, not at y. If that block
        // is a fluid, the whole build step is skipped, but the item-despawn call at the end still
        // runs. The (int) casts truncate toward zero, so x = -3.7 maps to column -3, not -4.
        if (!(world.func_180495_p(new BlockPos((int) x, 55, (int) z)).func_177230_c() instanceof FlowingFluidBlock)) {
            // Stamping needs the server's structure manager. On any other world type nothing is
            // stamped, yet the colliders and neighbour blocks below are still placed.
            if (world instanceof ServerWorld) {
                Template template = ((ServerWorld) world).func_184163_y()
                        .func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemnormalwesteast"));
                // If the template is missing, placement is skipped without a message and the rest
                // of the method goes on as usual.
                if (template != null) {
                    // The structure's origin is (x, y, z), with no rotation or mirroring, and it
                    // uses the world's own random source.
                    template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
                            new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
                                    .func_186222_a(false),
                            ((World) world).field_73012_v);
                }
            }
            // Place collider blocks, carrying over any matching properties of the replaced state
            {
                // The template is placed first, so the state read here may be one it just wrote.
                // That state's properties are copied onto the collider's default state where a
                // property of the same name exists.
                BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
                BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
                BlockState _bso = world.func_180495_p(_bp);
                for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                    // Properties are matched by name only, so a same-named property with a
                    // different set of values can reject the copied value. That exception is
                    // swallowed, and the collider keeps its default for that property.
                    Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                    if (property != null && _bs.func_177229_b(property) != null)
                        try {
                            _bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
                        } catch (Exception ignored) {
                        }
                }
                // Flag 3 both notifies neighbouring blocks and sends the change to clients.
                world.func_180501_a(_bp, _bs, 3);
            }
            {
                // This block and the next three repeat the same steps at y+7, y+14, y-7 and y-14.
                // Together with the first, they give five colliders spaced 7 apart; for example, y
                // = 40 puts markers at 26, 33, 40, 47 and 54.
                BlockPos _bp = new BlockPos((int) x, (int) (y + 7), (int) z);
                BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
                BlockState _bso = world.func_180495_p(_bp);
                for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                    Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                    if (property != null && _bs.func_177229_b(property) != null)
                        try {
                            _bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
                        } catch (Exception ignored) {
                        }
                }
                world.func_180501_a(_bp, _bs, 3);
            }
            {
                BlockPos _bp = new BlockPos((int) x, (int) (y + 14), (int) z);
                BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
                BlockState _bso = world.func_180495_p(_bp);
                for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                    Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                    if (property != null && _bs.func_177229_b(property) != null)
                        try {
                            _bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
                        } catch (Exception ignored) {
                        }
                }
                world.func_180501_a(_bp, _bs, 3);
            }
            {
                BlockPos _bp = new BlockPos((int) x, (int) (y - 7), (int) z);
                BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
                BlockState _bso = world.func_180495_p(_bp);
                for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                    Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                    if (property != null && _bs.func_177229_b(property) != null)
                        try {
                            _bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
                        } catch (Exception ignored) {
                        }
                }
                world.func_180501_a(_bp, _bs, 3);
            }
            {
                BlockPos _bp = new BlockPos((int) x, (int) (y - 14), (int) z);
                BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
                BlockState _bso = world.func_180495_p(_bp);
                for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
                    Property property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
                    if (property != null && _bs.func_177229_b(property) != null)
                        try {
                            _bs = (BlockState) _bs.func_206870_a(property, (Comparable) entry.getValue());
                        } catch (Exception ignored) {
                        }
                }
                world.func_180501_a(_bp, _bs, 3);
            }
            // Only three of the five marker heights (y, y+7 and y-7) are checked at x+31. If any
            // of them holds a collider, the empty branch runs and nothing is placed east.
            if ((world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c()
                    || world.func_180495_p(new BlockPos((int) (x + 31), (int) (y + 7), (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c()
                    || world.func_180495_p(new BlockPos((int) (x + 31), (int) (y - 7), (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c())) {
            } else {
                // Chances for the east slot: 0.33 × 0.5 ≈ 16.5% for a normal piece and 16.5% for a
                // triple piece, both at (x+31, y). In the other 67%, a further half-chance plus
                // the block check decides on an ascent, and the last fallback adds a triple at
                // 0.33 of what remains, with nothing placed otherwise.
                if (Math.random() < 0.33) {
                    if (Math.random() < 0.5) {
                        world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z), MiningSystemNormalWestEastBlock.block.func_176223_P(),
                                3);
                    } else {
                        world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
                                MiningSystemTripleWestEastNorthBlock.block.func_176223_P(), 3);
                    }
                } else {
                    // Math.random() is drawn first and && short-circuits, so the block at (x, y-7)
                    // is only read on a draw below 0.5. If either part fails, control falls to the
                    // 33% triple roll.
                    if (Math.random() < 0.5 && world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) z)).func_177230_c() != Blocks.field_201940_ji
                            .func_176223_P().func_177230_c()) {
                        // The ascent goes 7 blocks lower than the other east placements, at (x+31,
                        // y-7).
                        world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - 7), (int) z), MiningSystemAscentWestEastBlock.block.func_176223_P(),
                                3);
                    } else {
                        if (Math.random() < 0.33) {
                            world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
                                    MiningSystemTripleWestEastNorthBlock.block.func_176223_P(), 3);
                        }
                    }
                }
            }
            // The empty branch means a collider was found near the west neighbour, so nothing is
            // placed west.
            if ((world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c()
                    || world.func_180495_p(new BlockPos((int) (x - 31), (int) (y + 7), (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c()
                    || world.func_180495_p(new BlockPos((int) (x - 31), (int) (y - 7), (int) z)).func_177230_c() == DungeonColliderBlockBlock.block
                    .func_176223_P().func_177230_c())) {
            } else {
                // The west slot uses the same chances as the east slot, applied at x-31.
                if (Math.random() < 0.33) {
                    if (Math.random() < 0.5) {
                        world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z), MiningSystemNormalWestEastBlock.block.func_176223_P(),
                                3);
                    } else {
                        world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
                                MiningSystemTripleWestEastNorthBlock.block.func_176223_P(), 3);
                    }
                } else {
                    // On this side the check reads the block at (x, y), and the ascent below is
                    // placed at height y rather than y-7.
                    if (Math.random() < 0.5 && world.func_180495_p(new BlockPos((int) x, (int) y, (int) z)).func_177230_c() != Blocks.field_201940_ji
                            .func_176223_P().func_177230_c()) {
                        world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z), MiningSystemAscentWestEastBlock.block.func_176223_P(),
                                3);
                    } else {
                        // Reached when the draw was 0.5 or more or the block check failed. There
                        // is a 33% chance of a triple at (x-31, y), and otherwise the west slot
                        // stays empty.
                        if (Math.random() < 0.33) {
                            world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
                                    MiningSystemTripleWestEastNorthBlock.block.func_176223_P(), 3);
                        }
                    }
                }
            }
        }
        // This runs on every call that passed the dependency checks, whether or not a fluid was
        // found. A fresh map is built, so the callee receives x, y and z boxed as Double even when
        // Integers were passed in.
        Map<String, Object> $_dependencies = new HashMap<>();
        $_dependencies.put("world", world);
        $_dependencies.put("x", x);
        $_dependencies.put("y", y);
        $_dependencies.put("z", z);
        ItemDespawningProcedure.executeProcedure($_dependencies);
    }
}
