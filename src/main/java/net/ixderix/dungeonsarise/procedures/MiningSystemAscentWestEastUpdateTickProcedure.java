/*
 * Does the same job as the north-south variant, but for a west-east ascending mine-shaft segment,
 * and queues the next segment 31 blocks along +x. executeProcedure unpacks coordinates and world
 * from a dependency map and, on a server world, places the "miningsystemascentwesteast" structure
 * template at that position. It then overwrites five positions in a vertical column, at y, y±7 and
 * y±14, with collider marker blocks. Those markers let later segments detect occupied space. When
 * none of x+31 at y, y+7 and y-7 holds a collider, a random follow-up piece is placed, and
 * ItemDespawningProcedure then runs with the same coordinates.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.HashMap;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.ixderix.dungeonsarise.block.MiningSystemAscentWestEastBlock;
import net.ixderix.dungeonsarise.block.MiningSystemCircleNorthEastBlock;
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
public class MiningSystemAscentWestEastUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public MiningSystemAscentWestEastUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 100);
	}

	/**
	 * Runs only when all four dependencies are present and non-null. Coordinates may be Integer or
	 * Double, and other number types fail on the cast.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// Logs a warning only when the key is missing from the map entirely. An explicit null
		// value returns silently.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure MiningSystemAscentWestEastUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure MiningSystemAscentWestEastUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure MiningSystemAscentWestEastUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure MiningSystemAscentWestEastUpdateTick!");
			return;
		}
		// The (int) casts used for positions truncate toward zero, so y = 64.9 targets block 64
		// and x = -0.5 targets block 0.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Without a server world no structure is placed, but the markers and the follow-up
		// placement below still happen.
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "miningsystemascentwesteast"));
			if (template != null) {
				// Placement settings use no rotation and no mirror, so the template keeps its
				// stored west-east orientation with its origin at (x, y, z).
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		{
			// Each marker is written after the template, which keeps the template from overwriting
			// these five spots.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Carries over into the collider's state any property that the block previously here
			// has under the same name. Unmatched names are ignored.
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						// Invalid values raise an exception that is ignored, leaving the
						// collider's default for that property.
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// Flag 3 causes a neighbour block update and also syncs the change to clients.
			world.func_180501_a(_bp, _bs, 3);
		}
		{
			BlockPos _bp = new BlockPos((int) x, (int) (y + 7), (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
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
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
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
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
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
				Property<?> _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = (BlockState) _bs.func_206870_a((Property) _property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			world.func_180501_a(_bp, _bs, 3);
		}
		// Looks 31 blocks along +x at y, y+7 and y-7 only, and matches on block type alone. One
		// collider at any of the three heights prevents the next segment.
		if (!((world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) z))).func_177230_c() == DungeonColliderBlockBlock.block.func_176223_P()
				.func_177230_c())
				&& !(((world.func_180495_p(new BlockPos((int) (x + 31), (int) (y + 7), (int) z))).func_177230_c() == DungeonColliderBlockBlock.block
						.func_176223_P().func_177230_c()))
				&& !(((world.func_180495_p(new BlockPos((int) (x + 31), (int) (y - 7), (int) z))).func_177230_c() == DungeonColliderBlockBlock.block
						.func_176223_P().func_177230_c()))) {
			// The cascading checks give 50% straight, 25% ascent, 12.5% circle, and 12.5% nothing
			// placed.
			if ((Math.random() < 0.5)) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - (0)), (int) z), MiningSystemNormalWestEastBlock.block.func_176223_P(), 3);
			} else if ((Math.random() < 0.5)) {
				// The ascent continuation is placed 7 blocks lower than this segment, at y-7.
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - (7)), (int) z), MiningSystemAscentWestEastBlock.block.func_176223_P(), 3);
			} else if ((Math.random() < 0.5)) {
				world.func_180501_a(new BlockPos((int) (x + 31), (int) (y - (0)), (int) z),
						MiningSystemCircleNorthEastBlock.block.func_176223_P(), 3);
			}
		}
		// Forwards the same world and coordinates, now boxed as Double, to ItemDespawningProcedure
		// after all placement is done.
		Map<String, Object> $_dependencies = new HashMap<>();
		$_dependencies.put("world", world);
		$_dependencies.put("x", x);
		$_dependencies.put("y", y);
		$_dependencies.put("z", z);
		ItemDespawningProcedure.executeProcedure($_dependencies);
	}
}
