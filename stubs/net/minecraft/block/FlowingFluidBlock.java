// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.block;

import net.minecraft.state.Property;

public class FlowingFluidBlock extends Block {
	/**
	 * No fluid, unlike the real block.
	 */
	public FlowingFluidBlock(AbstractBlock.Properties properties, Property<?>... stateProperties) {
		super(properties, stateProperties);
	}
}
