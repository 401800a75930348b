// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world.gen.feature.template;

import java.util.Random;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;

// No template files exist in the stand-in: every template is empty, and placing one records and
// prints its name, position and rotation instead of placing blocks.
public class Template {
	private final ResourceLocation name;

	public Template(ResourceLocation name) {
		this.name = name;
	}

	public boolean func_237144_a_(IServerWorld world, BlockPos pos, PlacementSettings settings, Random rand) {
		String line = "template " + name + " at " + pos + " " + settings.func_186215_c();
		world.func_201672_e().placedTemplates.add(line);
		System.out.println(line);
		return true;
	}
}
