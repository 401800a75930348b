/*
 * Grows a palace layout by one north-south bridge piece. executeProcedure reads x, y, z and world
 * from a dependency map and stamps the "pillagerhallbridgenorthsouth" template at the position on
 * a ServerWorld. Then, only along the z axis and 31 blocks each way, it puts another bridge, a
 * crossing or a roof block into any spot that is air. Last it turns two blocks into the dungeon
 * collider block: the origin and the block 95 below it. Each keeps the matching state properties
 * of what was there.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeFourBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceBridgeNorthSouthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofFourBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofNorthBlock;
import net.ixderix.dungeonsarise.block.PillagerPalaceRoofSouthBlock;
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
public class PillagerPalaceBridgeNorthSouthUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public PillagerPalaceBridgeNorthSouthUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 65);
	}

	/**
	 * Returns early without placing anything when x, y, z or world is missing or null, and warns
	 * only for a missing key; coordinates must be Integer or Double.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure PillagerPalaceBridgeNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure PillagerPalaceBridgeNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure PillagerPalaceBridgeNorthSouthUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure PillagerPalaceBridgeNorthSouthUpdateTick!");
			return;
		}
		// Integers are widened to double here and truncated back to int at each BlockPos, so
		// fractional input lands on the block nearer zero.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");

		if (world instanceof ServerWorld) {
			// The template goes in unrotated and unmirrored at (x, y, z); a null lookup skips only
			// this step.
			Template template = ((ServerWorld) world).func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "pillagerhallbridgenorthsouth"));
			if (template != null) {
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		// Worked odds per side: the first roll exceeds 0.65 about 35% of the time. Within that, a
		// roll above 0.3 (70%) gives a north-south bridge, about 24.5% overall. The remaining 30%
		// splits evenly, about 5.25% each, between the four-way bridge and the four-way roof. The
		// other 65% is a roof. Rolls happen even when the spot is occupied.
		if (Math.random() > 0.65) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				if (Math.random() > 0.3) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
				} else if (Math.random() > 0.5) {
					// Reached through a fresh Math.random() call, so the four-way bridge and the
					// four-way roof each take half of the leftover case.
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceBridgeFourBlock.block.func_176223_P(), 3);
				} else {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceRoofFourBlock.block.func_176223_P(), 3);
				}
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z - 31)))) {
				// The spot north of the origin (z - 31) takes the south-named roof, and the spot
				// south (z + 31) takes the north-named one.
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)), PillagerPalaceRoofSouthBlock.block.func_176223_P(), 3);
			}
		}
		if (Math.random() > 0.65) {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				if (Math.random() > 0.3) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceBridgeNorthSouthBlock.block.func_176223_P(), 3);
				} else if (Math.random() > 0.5) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceBridgeFourBlock.block.func_176223_P(), 3);
				} else {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceRoofFourBlock.block.func_176223_P(), 3);
				}
			}
		} else {
			if (world.func_175623_d(new BlockPos((int) x, (int) y, (int) (z + 31)))) {
				world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)), PillagerPalaceRoofNorthBlock.block.func_176223_P(), 3);
			}
		}
		{
			// Built after the template, so the existing state read here is what the template left
			// at the origin.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Transfers each property whose name the collider block also has; values it rejects
			// throw and are swallowed, keeping the default for that property.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// Flag 3 updates neighbours and sends the change to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			// The same conversion runs 95 blocks down; with y = 120 that is block 25. It reads and
			// writes there whether or not the template reached that far.
			BlockPos _bp = new BlockPos((int) x, (int) (y - 95), (int) z);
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
	}
}
