/*
 * Puts the plainsstatuefoundation template into world generation as a surface-structure feature.
 * The registry event builds an anonymous Feature and keeps it, with its configured form, in static
 * fields. Each biome load adds a supplier of that configured form to SURFACE_STRUCTURES. A
 * generation call chooses a random column within the 16-by-16 area from pos and uses the block
 * just below the WORLD_SURFACE_WG height. If the condition procedure permits, the template is
 * placed there unrotated.
 */
package net.ixderix.dungeonsarise.world.structure;

import com.google.common.collect.ImmutableMap;

import java.util.Random;

import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.procedures.PlainsStatueFoundationStructureAdditionalGenerationConditionProcedure;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@DungeonsAriseModElements.ModElement.Tag
public class PlainsStatueFoundationStructure extends DungeonsAriseModElements.ModElement {
	/**
	 * Both fields are null until registerFeature assigns them. They are static so the Forge-bus
	 * biome handler shares them with the mod-bus handler.
	 */
	private static Feature<NoFeatureConfig> feature = null;
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	public PlainsStatueFoundationStructure(DungeonsAriseModElements instance) {
		super(instance, 299);
		// BiomeLoadingEvent arrives on the Forge bus for this instance, and registry events arrive
		// on the mod bus for FeatureRegisterHandler.
		MinecraftForge.EVENT_BUS.register(this);
		FMLJavaModLoadingContext.get().getModEventBus().register(new FeatureRegisterHandler());
	}

	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			feature = new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_) {
				@Override
				public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config) {
					// nextInt(16) gives 0 to 15, so pos x = 0 puts the column anywhere from 0 to
					// 15. z is drawn separately.
					int x = pos.func_177958_n() + random.nextInt(16);
					int z = pos.func_177952_p() + random.nextInt(16);
					// One below the heightmap value is the highest generated block; a reported 75
					// becomes y = 74.
					int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE_WG, x, z) - 1;
					// The condition is handed the server world, whose map variables hold the spawnrates.
					if (!PlainsStatueFoundationStructureAdditionalGenerationConditionProcedure.executeProcedure(ImmutableMap.of("x", x, "y", y, "z", z, "world", world.func_201672_e())))
						return false;
					// The template is found by name on each call and not cached, so a missing file
					// shows only as the false return below.
					Template template = world.func_201672_e().func_184163_y().func_200220_a(new ResourceLocation("dungeons_arise", "plainsstatuefoundation"));
					// Returning false here leaves the spot empty, even though the condition
					// procedure has already passed it.
					if (template == null)
						return false;
					// No rotation or mirror, so the statue foundation always lies the same way
					// from (x, y, z). The random is the generator's own.
					template.func_237144_a_(world, new BlockPos(x, y, z),
							new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186222_a(false), random);
					return true;
				}
			};
			// Built once alongside the feature and kept for the biome supplier.
			configuredFeature = feature.func_225566_b_(IFeatureConfig.field_202429_e);
			event.getRegistry().register(feature.setRegistryName("plains_statue_foundation"));
		}
	}

	@SubscribeEvent
	public void addFeatureToBiomes(BiomeLoadingEvent event) {
		// Every biome is given the feature without filtering. configuredFeature is read when the
		// supplier runs, so registration must happen before generation reaches it.
		event.getGeneration().getFeatures(GenerationStage.Decoration.SURFACE_STRUCTURES).add(() -> configuredFeature);
	}
}
