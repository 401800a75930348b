// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.block;

import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

public class Block extends AbstractBlock {
	private final StateContainer stateContainer;

	public Block(AbstractBlock.Properties properties) {
		this(properties, new Property<?>[0]);
	}

	// Stand-in: the vanilla blocks that have block state properties name them here.
	protected Block(AbstractBlock.Properties properties, Property<?>... stateProperties) {
		super(properties);
		this.stateContainer = new StateContainer(this, stateProperties);
	}

	public final BlockState func_176223_P() {
		return stateContainer.getDefaultState();
	}

	public StateContainer func_176194_O() {
		return stateContainer;
	}

	public boolean isSolid() {
		return field_149764_J.func_76220_a();
	}

	/**
	 * Always false in this stub, whereas Forge answers true for blocks that provide tile entities.
	 */
	public boolean hasTileEntity(BlockState state) {
		return false;
	}

	public TileEntity createTileEntity(BlockState state, IBlockReader world) {
		return null;
	}

	@Override
	public String toString() {
		return "Block{" + getRegistryName() + "}";
	}
}
