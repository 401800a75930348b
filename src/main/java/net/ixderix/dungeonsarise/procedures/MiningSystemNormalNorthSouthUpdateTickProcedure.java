/*
 * Generates one north–south mining-tunnel segment around a block position and may queue more
 * segments beyond it. When the block at height 55 above (x, z) is not a flowing fluid, it stamps
 * the tunnel structure template, then replaces five column positions with collider blocks. It then
 * checks 31 blocks north and south and, if no collider is found there, randomly places a follow-up
 * trigger block. Whatever the fluid check decides, it finally hands the same world and coordinates
 * to ItemDespawningProcedure.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemNormalNorthSouthBlock;
import net.ixderix.dungeonsarise.block.MiningSystemTripleNorthSouthEastBlock;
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

/**
 * Registered through the mod-element annotation, and the constructor only hands the instance to
 * the parent; all work happens in the static executeProcedure.
 */
@DungeonsAriseModElements.ModElement.Tag
public class MiningSystemNormalNorthSouthUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemNormalNorthSouthUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 97);
	}

	/**
	 * Expects the keys "x", "y", "z" (Integer or Double) and "world" (an IWorld); anything else
	 * fails on the casts below.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning, but a key mapped to null returns silently; either way
		// nothing is placed and the item-despawn step is skipped too.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemNormalNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemNormalNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemNormalNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemNormalNorthSouthUpdateTick!");
			return;
		}
		// An Integer is widened to double; any other non-null type is cast straight to Double and
		// throws if it is not one.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// The fluid test uses the fixed height 55 rather than y, so whether the segment is built
		// depends on that one layer.
		if (!(world.func_180495_p(new BlockPos((int) x, 55, (int) z)).func_177230_c() instanceof FlowingFluidBlock)) {
			if (world instanceof ServerWorld) {
				// Structure placement only happens on a ServerWorld; on other worlds the colliders
				// and follow-ups below are still written.
				Template template = ((ServerWorld) world).func_184163_y()
						.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemnormalnorthsouth"));
				// A template that cannot be found is skipped without error, leaving only the
				// collider and follow-up blocks.
				if (template != null) {
					template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null)
									.func_186222_a(false),
							((World) world).field_73012_v);
				}
			}
			{
				// Collider markers go at y, y+7, y+14, y-7 and y-14 in the same column; later
				// segments test for them at y and y±7 to detect already generated tunnels.
				BlockPos _bp = new BlockPos((int) x, (int) (y), (int) z);
				BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
				BlockState _bso = world.func_180495_p(_bp);
				// Each property of the block being replaced is copied onto the collider state when
				// the collider has a property of the same name, so orientation-like values carry
				// over.
				for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
					Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
					if (_property != null && _bs.func_177229_b(_property) != null)
						try {
							// A value that is invalid for the collider's property throws here and
							// is ignored, keeping the collider's default for that property.
							_bs = (BlockState) _bs.func_206870_a(_property, entry.getValue());
						} catch (Exception e) {
						}
				}
				// Flag 3 both notifies neighbours and sends the change to clients.
				world.func_180501_a(_bp, _bs, 3);
			}
			{
				BlockPos _bp = new BlockPos((int) x, (int) (y + 7), (int) z);
				BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
				BlockState _bso = world.func_180495_p(_bp);
				for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
					Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
					if (_property != null && _bs.func_177229_b(_property) != null)
						try {
							_bs = (BlockState) _bs.func_206870_a(_property, entry.getValue());
						} catch (Exception e) {
						}
				}
				world.func_180501_a(_bp, _bs, 3);
			}
			{
				BlockPos _bp = new BlockPos((int) x, (int) (y + 14), (int) z);
				BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
				BlockState _bso = world.func_180495_p(_bp);
				for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
					Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
					if (_property != null && _bs.func_177229_b(_property) != null)
						try {
							_bs = (BlockState) _bs.func_206870_a(_property, entry.getValue());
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
							_bs = (BlockState) _bs.func_206870_a(_property, entry.getValue());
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
							_bs = (BlockState) _bs.func_206870_a(_property, entry.getValue());
						} catch (Exception e) {
						}
				}
				world.func_180501_a(_bp, _bs, 3);
			}
			// A follow-up is only considered when none of the three probe positions 31 blocks
			// north (y, y+7, y-7) already holds a collider, which keeps tunnels from regenerating
			// over each other.
			if (!(world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z + 31))).func_177230_c() == DungeonColliderBlockBlock.block
					.func_176223_P().func_177230_c()) && !(world.func_180495_p(new BlockPos((int) x, (int) (y + 7), (int) (z + 31)))
							.func_177230_c() == DungeonColliderBlockBlock.block.func_176223_P().func_177230_c())
					&& !(world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) (z + 31))).func_177230_c() == DungeonColliderBlockBlock.block
							.func_176223_P().func_177230_c())) {
				// Roughly 33% picks a straight or a triple segment at even odds (about 16.5%
				// each). Otherwise about 67% × 50% ≈ 33.5% tries the ascent, which also needs the
				// block at (x, y-7, z) not to be Blocks.field_201940_ji. If that check fails after
				// the roll succeeds, the last branch gets a fresh 33% roll. With the check
				// passing, the final triple gets about 67% × 50% × 33% ≈ 11%, and about 22% places
				// nothing.
				if (Math.random() < 0.33) {
					if (Math.random() < 0.5) {
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)),
								MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
					} else {
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)),
								MiningSystemTripleNorthSouthEastBlock.block.func_176223_P(), 3);
					}
				} else if (Math.random() < 0.5 && !(world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) z)).func_177230_c() == Blocks.field_201940_ji
						.func_176223_P().func_177230_c())) {
					// The ascent trigger goes 7 blocks lower than the other follow-ups, at y-7.
					world.func_180501_a(new BlockPos((int) x, (int) (y - 7), (int) (z + 31)),
							MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
				} else if (Math.random() < 0.33) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)),
							MiningSystemTripleNorthSouthEastBlock.block.func_176223_P(), 3);
				}
			}
			// Mirrors the northern step at z-31, with the same three collider probes.
			if (!(world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 31))).func_177230_c() == DungeonColliderBlockBlock.block
					.func_176223_P().func_177230_c()) && !(world.func_180495_p(new BlockPos((int) x, (int) (y + 7), (int) (z - 31)))
							.func_177230_c() == DungeonColliderBlockBlock.block.func_176223_P().func_177230_c())
					&& !(world.func_180495_p(new BlockPos((int) x, (int) (y - 7), (int) (z - 31))).func_177230_c() == DungeonColliderBlockBlock.block
							.func_176223_P().func_177230_c())) {
				if (Math.random() < 0.33) {
					if (Math.random() < 0.5) {
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
								MiningSystemNormalNorthSouthBlock.block.func_176223_P(), 3);
					} else {
						world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
								MiningSystemTripleNorthSouthEastBlock.block.func_176223_P(), 3);
					}
				} else if (Math.random() < 0.5 && !(world.func_180495_p(new BlockPos((int) x, (int) y, (int) z)).func_177230_c() == Blocks.field_201940_ji
						.func_176223_P().func_177230_c())) {
					// On this side the ascent check reads (x, y, z) and places the ascent at y,
					// not y-7.
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
							MiningSystemAscentNorthSouthBlock.block.func_176223_P(), 3);
				} else if (Math.random() < 0.33) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
							MiningSystemTripleNorthSouthEastBlock.block.func_176223_P(), 3);
				}
			}
		}
		{
			// Builds a fresh dependency map for the despawn step, with x, y and z now stored as
			// Double even if they arrived as Integer.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("world", world);
			$_dependencies.put("x", x);
			$_dependencies.put("y", y);
			$_dependencies.put("z", z);
			ItemDespawningProcedure.executeProcedure($_dependencies);
		}
	}
}
