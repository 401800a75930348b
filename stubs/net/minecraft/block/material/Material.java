// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.block.material;

public final class Material {
	public static final Material field_151579_a = new Material(false); // air
	public static final Material field_151586_h = new Material(false); // water
	public static final Material field_151597_y = new Material(false); // snow layer
	public static final Material field_151576_e = new Material(true); // rock
	public static final Material field_151577_b = new Material(true); // grass
	public static final Material field_151595_p = new Material(true); // sand, gravel
	public static final Material field_151596_z = new Material(true); // snow block
	public static final Material field_151575_d = new Material(true); // wood
	public static final Material field_151584_j = new Material(true); // leaves
	/**
	 * Only solidity is kept; Minecraft's materials also carry colour, liquid and flammability
	 * flags.
	 */
	private final boolean solid;

	private Material(boolean solid) {
		this.solid = solid;
	}

	public boolean func_76220_a() {
		return solid;
	}
}
