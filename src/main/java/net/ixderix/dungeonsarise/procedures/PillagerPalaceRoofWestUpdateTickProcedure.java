/*
 * Stamps the pillagerhallroofwest structure template with its corner at (x, y, z). It then puts a
 * randomly chosen tower block 60 and 120 blocks below that point, and a collider block at the
 * point itself and 95 blocks below. executeProcedure reads x, y, z and world from the dependency
 * map and stops before touching the world if any of them is absent. The template step runs only on
 * a ServerWorld, while the tower and collider placements run on any world. Each collider takes
 * over matching property values from the block it replaces.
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
public class PillagerPalaceRoofWestUpdateTickProcedure extends DungeonsAriseModElements.ModElement {

	public PillagerPalaceRoofWestUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 69);
	}

	public static void executeProcedure(java.util.Map<String, Object> dependencies) {
		// A key that is present but mapped to null returns silently, and only a missing key is
		// logged. In both cases nothing is placed, because every check runs before the world is
		// used.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure PillagerPalaceRoofWestUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure PillagerPalaceRoofWestUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure PillagerPalaceRoofWestUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure PillagerPalaceRoofWestUpdateTick!");
			return;
		}
		// A coordinate must be an Integer or a Double, and any other type fails the cast. Block
		// positions truncate toward zero, so x = -3.7 becomes -3.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		if (world instanceof ServerWorld) {
			Template template = ((ServerWorld) world).func_184163_y()
					.func_200220_a(new ResourceLocation("dungeons_arise", "pillagerhallroofwest"));
			// If the template cannot be found, only the stamping is skipped; the tower and
			// collider steps below still run.
			if (template != null) {
				template.func_237144_a_((ServerWorld) world, new BlockPos((int) x, (int) y, (int) z),
						new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186218_a(null).func_186222_a(false),
						((World) world).field_73012_v);
			}
		}
		// The first draw picks Tower1 with about 0.33 chance. Otherwise a second draw picks Tower2
		// with 0.33 of the rest and Tower3 otherwise, which gives roughly 0.33, 0.67 × 0.33 ≈ 0.22
		// and 0.67 × 0.67 ≈ 0.45. Flag 3 updates neighbours and sends the change to clients.
		if (!(Math.random() < 0.33)) {
			if (!(Math.random() < 0.33)) {
				world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
			} else {
				world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
			}
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 60), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		}
		// This is a fresh pair of draws, so the tower at y - 120 is chosen independently of the
		// one at y - 60.
		if (!(Math.random() < 0.33)) {
			if (!(Math.random() < 0.33)) {
				world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower3Block.block.func_176223_P(), 3);
			} else {
				world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower2Block.block.func_176223_P(), 3);
			}
		} else {
			world.func_180501_a(new BlockPos((int) x, (int) (y - 120), (int) z), PillagerPalaceTower1Block.block.func_176223_P(), 3);
		}
		{
			// This runs after the template, so the collider is what ends up at the origin whatever
			// the template put there.
			BlockPos _bp = new BlockPos((int) x, (int) y, (int) z);
			BlockState _bs = DungeonColliderBlockBlock.block.func_176223_P();
			BlockState _bso = world.func_180495_p(_bp);
			// Copies each property of the old state whose name also exists on the collider, such
			// as a facing value. Properties the collider lacks are skipped, and a value it rejects
			// is dropped by the empty catch, which leaves its default.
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
			// The same property copy is repeated at y - 95, a spot that neither tower placement
			// touches.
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
