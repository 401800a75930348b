/*
 * Registers a stone-material block and its item, and two overridden callbacks forward the block's
 * coordinates and world to MiningSystemCircleNorthEastUpdateTickProcedure. initElements queues
 * suppliers that DungeonsAriseMod invokes on the registry events. The item supplier depends on the
 * block holder being filled first.
 */
package net.ixderix.dungeonsarise.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.itemgroup.DungeonsAriseCreativeItemGroup;
import net.ixderix.dungeonsarise.procedures.MiningSystemCircleNorthEastUpdateTickProcedure;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ObjectHolder;

@DungeonsAriseModElements.ModElement.Tag
public class MiningSystemCircleNorthEastBlock extends DungeonsAriseModElements.ModElement {
	@ObjectHolder("dungeons_arise:mining_system_circle_north_east")
	public static final Block block = null;

	public MiningSystemCircleNorthEastBlock(DungeonsAriseModElements instance) {
		// Sort id 102 places this element after 101 and before 103.
		super(instance, 102);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		// The holder must already hold the registered block when this supplier runs.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(DungeonsAriseCreativeItemGroup.tab))
				.setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151576_e));
			setRegistryName("mining_system_circle_north_east");
		}

		@Override
		public void func_220082_b(BlockState blockstate, World world, BlockPos pos, BlockState oldState, boolean moving) {
			super.func_220082_b(blockstate, world, pos, oldState, moving);
			// After super, passes this position, this block and the value 1 to func_205360_a.
			world.func_205220_G_().func_205360_a(pos, this, 1);
		}

		@Override
		public void func_225534_a_(BlockState blockstate, ServerWorld world, BlockPos pos, Random random) {
			super.func_225534_a_(blockstate, world, pos, random);
			// For example, (7, 25, -9) becomes x=7, y=25, z=-9.
			int x = pos.func_177958_n();
			int y = pos.func_177956_o();
			int z = pos.func_177952_p();
			{
				// A new map is made per call, and the procedure reads the values by these exact
				// keys.
				Map<String, Object> $_dependencies = new HashMap<>();
				$_dependencies.put("x", x);
				$_dependencies.put("y", y);
				$_dependencies.put("z", z);
				$_dependencies.put("world", world);
				MiningSystemCircleNorthEastUpdateTickProcedure.executeProcedure($_dependencies);
			}
		}
	}
}
