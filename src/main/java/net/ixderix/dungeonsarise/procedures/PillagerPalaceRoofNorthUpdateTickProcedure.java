/*
 * Stamps the "pillagerhallroofnorth" structure template at (x, y, z) on a server world. It then
 * places a randomly chosen tower block 60 and again 120 blocks below, and turns the origin and the
 * point 95 blocks below into collider blocks. Unlike the four-sided roof procedure, it places
 * nothing in the horizontal neighbour cells. Inputs come only from the dependencies map, and no
 * state is kept between calls.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower1Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower2Block;
import net.ixderix.dungeonsarise.block.PillagerPalaceTower3Block;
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
public class PillagerPalaceRoofNorthUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public PillagerPalaceRoofNorthUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 71);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// Any of the four keys mapped to null stops the procedure before anything is placed. The
		// warning is logged only when the key is missing from the map altogether.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure PillagerPalaceRoofNorthUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure PillagerPalaceRoofNorthUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure PillagerPalaceRoofNorthUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure PillagerPalaceRoofNorthUpdateTick!");
			return;
		}
		// Integer or Double values are accepted, and another type throws ClassCastException. The
		// later (int) casts truncate, so z = 12.9 places at 12.
		double x = dependencies.get("x") instanceof Integer ? ((Integer) dependencies.get("x")).intValue()
				: ((Double) dependencies.get("x")).doubleValue();
		double y = dependencies.get("y") instanceof Integer ? ((Integer) dependencies.get("y")).intValue()
				: ((Double) dependencies.get("y")).doubleValue();
		double z = dependencies.get("z") instanceof Integer ? ((Integer) dependencies.get("z")).intValue()
				: ((Double) dependencies.get("z")).doubleValue();
		IWorld world = (IWorld) dependencies.get("world");
		// Template stamping needs a server world and is skipped if the template lookup yields
		// null. The tower and collider steps below run regardless.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "pillagerhallroofnorth"));
			if (template != null)
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
		}
		// Tower 1 has chance 0.33. Otherwise a second draw gives tower 2 at about 0.67 × 0.33 ≈
		// 0.22, leaving tower 3 about 0.45. The block is written unconditionally, overwriting any
		// existing block.
		if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		} else if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
		}
		// A fresh, independent choice for the level 120 blocks below.
		if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		} else if ((Math.random() < 0.33)) {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
		}
		{
			// Placed after the template, so the origin ends as a collider whatever was stamped
			// there.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Carries each same-named property of the existing block over to the collider state.
			// An unmatched name is ignored, and an incompatible value throws, is swallowed and
			// keeps the collider's default.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				Object _value = entry.getValue();
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) _value);
					} catch (Exception e) {
					}
			}
			// Flag 3 both updates neighbours and syncs the change to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			// A second collider 95 blocks below, built the same way from whatever block currently
			// sits there.
			BlockPos _bp = new BlockPos((int) x, (int) (y - 95), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				Object _value = entry.getValue();
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) _value);
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
	}
}
