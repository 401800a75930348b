/*
 * Grows a desert city outward from foundation blocks, handling one foundation block per call.
 * executeProcedure reads the block's position and world from the dependency map and marks the
 * column with a collider block at height 125. It then scans down to find the ground and stamps one
 * of seven section templates there, in one of two orientations. After that it clears the
 * foundation and may place new foundations 31 blocks away in each of the four axis directions. The
 * spawningDecrease value it passes into each new block's tile data lowers that chance for every
 * later generation.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Locale;
import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.ixderix.dungeonsarise.block.DesertCitySectionFoundationBlock;
import net.ixderix.dungeonsarise.block.DungeonColliderBlockBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;

/**
 * Registered through the element tag annotation. The instance holds no state of its own, and all
 * the work is in the static executeProcedure.
 */
@DungeonsAriseModElements.ModElement.Tag
public class DesertCitySectionFoundationUpdateTickProcedure extends DungeonsAriseModElements.ModElement {
	public DesertCitySectionFoundationUpdateTickProcedure(DungeonsAriseModElements instance) {
		super(instance, 243);
	}

	/**
	 * Expects keys x, y, z (Integer or Double) and world. Every block lookup truncates the
	 * position to int, so 10.9 becomes 10 and -0.5 becomes 0.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning and aborts, while a key present with a null value aborts
		// silently. The checks run in the order x, y, z, world, so only the first missing key is
		// reported.
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure DesertCitySectionFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure DesertCitySectionFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure DesertCitySectionFoundationUpdateTick!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure DesertCitySectionFoundationUpdateTick!");
			return;
		}
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// variabley will hold the height just above the ground under the block, and spdecrease the
		// penalty this block's generation carries.
		double variabley = 0;
		double spdecrease = 0;
		// The collider is written at height 125 above this column before anything else, even when
		// the fluid check below later skips the build. Neighbouring foundations look for it before
		// seeding this column.
		world.func_180501_a(new BlockPos((int) x, 125, (int) z), DungeonColliderBlockBlock.block.func_176223_P(), 3);
		// Reads spawningDecrease from this block's tile-entity data, returning -1 when there is no
		// tile entity. With -1 the spread chance below is 0.8 - (-1) = 1.8, so every neighbour is
		// placed, and each carries -1 + 0.1 = -0.9.
		spdecrease = new Object() {
			public double getValue(IWorld world, BlockPos pos, String tag) {
				TileEntity tileEntity = world.func_175625_s(pos);
				if (tileEntity != null)
					return tileEntity.getTileData().func_74769_h(tag);
				return -1;
			}
		}.getValue(world, new BlockPos((int) x, (int) y, (int) z), "spawningDecrease");
		{
			// Scan down from 20 blocks above until the block below is solid and neither a log nor leaves
			variabley = y + 20;
			// The loop stops one above the first qualifying block. For example, with y = 64 and
			// sand at 70, it starts at 84, checks 83 down to 70, and leaves variabley at 71. Logs
			// and leaves are passed over so that a tree standing over the spot is not taken as
			// ground.
			while (!((world
					.func_180495_p(new BlockPos((int) x, (int) (variabley - 1), (int) z)).func_200132_m() == true))
					|| (net.minecraft.tags.BlockTags.func_199896_a()
							.func_241834_b(new ResourceLocation("logs".toLowerCase(java.util.Locale.ENGLISH)))
							.func_230235_a_(world.func_180495_p(new BlockPos((int) x, (int) (variabley - 1), (int) z))
									.func_177230_c()) == true)
					|| (net.minecraft.tags.BlockTags.func_199896_a()
							.func_241834_b(new ResourceLocation("leaves".toLowerCase(java.util.Locale.ENGLISH)))
							.func_230235_a_(world.func_180495_p(new BlockPos((int) x, (int) (variabley - 1), (int) z))
									.func_177230_c()) == true)) {
				variabley = variabley - 1;
			}
		}
		// A fluid two blocks above the found surface cancels the rest. No template is placed, the
		// foundation is not cleared and no neighbours are seeded, and only the collider written
		// earlier remains.
		if (!((world.func_180495_p(new BlockPos((int) x, (int) (variabley + 2), (int) z))
				.func_177230_c() instanceof FlowingFluidBlock) == true)) {
			// Each level of this chain takes its section with chance 0.2 (0.33 for the last two)
			// and otherwise falls through. Overall that gives 20% section1, 16% section2, 12.8%
			// section3, about 10.2% section4, 13.5% section5, 9.1% section5cyan and 18.4%
			// section5magenta.
			if (Math.random() < 0.2) {
				// Within every section a fair coin picks the orientation: unrotated with its
				// corner at x-15, z-15, or turned 180 degrees with its corner at x+15, z+15. The
				// rotated copy extends toward lower x and z from its corner, and the unrotated one
				// toward higher x and z, so both lie over the column.
				if (Math.random() < 0.5) {
					// Templates are only loaded and placed on a server world; in any other world
					// this branch places nothing. The null check skips placement when no template
					// is returned for the id.
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection1"));
						if (template != null) {
							// The section is sunk 7 blocks below the found surface height, and the
							// world's own random source is handed to the placement.
							template.func_237144_a_((ServerWorld) world,
									new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
									new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
											.func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				} else {
					// Same section as above, turned 180 degrees and anchored at x+15, z+15.
					if (world instanceof ServerWorld) {
						Template template = ((ServerWorld) world).func_184163_y()
								.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection1"));
						if (template != null) {
							template.func_237144_a_((ServerWorld) world,
									new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
									new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
											.func_186218_a(null)
											.func_186222_a(false),
									((World) world).field_73012_v);
						}
					}
				}
			} else {
				// Reached with chance 0.8, so section2 is taken with 0.8 × 0.2 = 0.16 overall.
				if (Math.random() < 0.2) {
					if (Math.random() < 0.5) {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection2"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
										new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
												.func_186218_a(null)
												.func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					} else {
						if (world instanceof ServerWorld) {
							Template template = ((ServerWorld) world).func_184163_y()
									.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection2"));
							if (template != null) {
								template.func_237144_a_((ServerWorld) world,
										new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
										new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
												.func_186218_a(null)
												.func_186222_a(false),
										((World) world).field_73012_v);
							}
						}
					}
				} else {
					// Reached with 0.8 × 0.8 = 0.64, so section3 gets 0.64 × 0.2 = 0.128.
					if (Math.random() < 0.2) {
						if (Math.random() < 0.5) {
							if (world instanceof ServerWorld) {
								Template template = ((ServerWorld) world).func_184163_y()
										.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection3"));
								if (template != null) {
									template.func_237144_a_((ServerWorld) world,
											new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
											new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
													.func_186218_a(null)
													.func_186222_a(false),
											((World) world).field_73012_v);
								}
							}
						} else {
							if (world instanceof ServerWorld) {
								Template template = ((ServerWorld) world).func_184163_y()
										.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection3"));
								if (template != null) {
									template.func_237144_a_((ServerWorld) world,
											new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
											new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
													.func_186218_a(null)
													.func_186222_a(false),
											((World) world).field_73012_v);
								}
							}
						}
					} else {
						// Reached with 0.512, so section4 gets 0.512 × 0.2 = 0.1024.
						if (Math.random() < 0.2) {
							if (Math.random() < 0.5) {
								if (world instanceof ServerWorld) {
									Template template = ((ServerWorld) world).func_184163_y()
											.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection4"));
									if (template != null) {
										template.func_237144_a_((ServerWorld) world,
												new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
												new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
														.func_186218_a(null)
														.func_186222_a(false),
												((World) world).field_73012_v);
									}
								}
							} else {
								if (world instanceof ServerWorld) {
									Template template = ((ServerWorld) world).func_184163_y()
											.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection4"));
									if (template != null) {
										template.func_237144_a_((ServerWorld) world,
												new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
												new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
														.func_186218_a(null)
														.func_186222_a(false),
												((World) world).field_73012_v);
									}
								}
							}
						} else {
							// Reached with 0.4096, of which section5 takes 0.33, about 0.135
							// overall.
							if (Math.random() < 0.33) {
								if (Math.random() < 0.5) {
									if (world instanceof ServerWorld) {
										Template template = ((ServerWorld) world).func_184163_y()
												.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5"));
										if (template != null) {
											template.func_237144_a_((ServerWorld) world,
													new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
													new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
															.func_186218_a(null)
															.func_186222_a(false),
													((World) world).field_73012_v);
										}
									}
								} else {
									if (world instanceof ServerWorld) {
										Template template = ((ServerWorld) world).func_184163_y()
												.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5"));
										if (template != null) {
											template.func_237144_a_((ServerWorld) world,
													new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
													new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
															.func_186218_a(null)
															.func_186222_a(false),
													((World) world).field_73012_v);
										}
									}
								}
							} else {
								// The remaining 0.4096 × 0.67 ≈ 0.274 splits into 0.33 for cyan (≈
								// 0.091) and the rest for magenta (≈ 0.184). Magenta needs no
								// further roll.
								if (Math.random() < 0.33) {
									if (Math.random() < 0.5) {
										if (world instanceof ServerWorld) {
											Template template = ((ServerWorld) world).func_184163_y()
													.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5cyan"));
											if (template != null) {
												template.func_237144_a_((ServerWorld) world,
														new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
														new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
																.func_186218_a(null)
																.func_186222_a(false),
														((World) world).field_73012_v);
											}
										}
									} else {
										if (world instanceof ServerWorld) {
											Template template = ((ServerWorld) world).func_184163_y()
													.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5cyan"));
											if (template != null) {
												template.func_237144_a_((ServerWorld) world,
														new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
														new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
																.func_186218_a(null)
																.func_186222_a(false),
														((World) world).field_73012_v);
											}
										}
									}
								} else {
									if (Math.random() < 0.5) {
										if (world instanceof ServerWorld) {
											Template template = ((ServerWorld) world).func_184163_y()
													.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5magenta"));
											if (template != null) {
												template.func_237144_a_((ServerWorld) world,
														new BlockPos((int) (x - 15), (int) (variabley - 7), (int) (z - 15)),
														new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE)
																.func_186218_a(null)
																.func_186222_a(false),
														((World) world).field_73012_v);
											}
										}
									} else {
										if (world instanceof ServerWorld) {
											Template template = ((ServerWorld) world).func_184163_y()
													.func_200220_a(new ResourceLocation("dungeons_arise", "desertcitysection5magenta"));
											if (template != null) {
												template.func_237144_a_((ServerWorld) world,
														new BlockPos((int) (x + 15), (int) (variabley - 7), (int) (z + 15)),
														new PlacementSettings().func_186220_a(Rotation.CLOCKWISE_180).func_186214_a(Mirror.NONE)
																.func_186218_a(null)
																.func_186222_a(false),
														((World) world).field_73012_v);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Reached whenever the fluid check passes, whether or not a template was actually
			// placed. The foundation is cleared at its original y, not at the surface height.
			world.func_180501_a(new BlockPos((int) x, (int) y, (int) z), Blocks.field_150350_a.func_176223_P(), 3);
			{
				// Seeds the column 31 blocks toward +z unless its height-125 block is already a
				// collider. The chance is 0.8 - spdecrease, so a chain whose first block holds 0
				// seeds with 0.8, then 0.7, 0.6 and so on. After eight steps of adding 0.1 the
				// chance is about zero, and the chain effectively stops.
				if (world.func_180495_p(new BlockPos((int) x, 125, (int) (z + 31))).func_177230_c()
						!= DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
						&& Math.random() < 0.8 - spdecrease) {
					// The new foundation goes at the original y, not at the found surface, so
					// every generation of the chain shares one height.
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z + 31)),
							DesertCitySectionFoundationBlock.block.func_176223_P(), 3);
					// Tile data is only written when the world is not the client side. The
					// neighbour inherits spdecrease + 0.1, which is what lowers the chance each
					// generation.
					if (!world.func_201670_d()) {
						BlockPos _bp = new BlockPos((int) x, (int) y, (int) (z + 31));
						TileEntity _tileEntity = world.func_175625_s(_bp);
						BlockState _bs = world.func_180495_p(_bp);
						if (_tileEntity != null)
							_tileEntity.getTileData().func_74780_a("spawningDecrease", (spdecrease + 0.1));
						// The update passes the same state as both old and new, so only the
						// changed data is signalled, not a new block.
						if (world instanceof World)
							((World) world).func_184138_a(_bp, _bs, _bs, 3);
					}
				}
			}
			{
				// Same step toward -z, with its own collider check and its own random roll.
				if (world.func_180495_p(new BlockPos((int) x, 125, (int) (z - 31))).func_177230_c()
						!= DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
						&& Math.random() < 0.8 - spdecrease) {
					world.func_180501_a(new BlockPos((int) x, (int) y, (int) (z - 31)),
							DesertCitySectionFoundationBlock.block.func_176223_P(), 3);
					if (!world.func_201670_d()) {
						BlockPos _bp = new BlockPos((int) x, (int) y, (int) (z - 31));
						TileEntity _tileEntity = world.func_175625_s(_bp);
						BlockState _bs = world.func_180495_p(_bp);
						if (_tileEntity != null)
							_tileEntity.getTileData().func_74780_a("spawningDecrease", (spdecrease + 0.1));
						if (world instanceof World)
							((World) world).func_184138_a(_bp, _bs, _bs, 3);
					}
				}
			}
			{
				// Same step toward -x.
				if (world.func_180495_p(new BlockPos((int) (x - 31), 125, (int) z)).func_177230_c()
						!= DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
						&& Math.random() < 0.8 - spdecrease) {
					world.func_180501_a(new BlockPos((int) (x - 31), (int) y, (int) z),
							DesertCitySectionFoundationBlock.block.func_176223_P(), 3);
					if (!world.func_201670_d()) {
						BlockPos _bp = new BlockPos((int) (x - 31), (int) y, (int) z);
						TileEntity _tileEntity = world.func_175625_s(_bp);
						BlockState _bs = world.func_180495_p(_bp);
						if (_tileEntity != null)
							_tileEntity.getTileData().func_74780_a("spawningDecrease", (spdecrease + 0.1));
						if (world instanceof World)
							((World) world).func_184138_a(_bp, _bs, _bs, 3);
					}
				}
			}
			{
				// Same step toward +x. Each direction draws its own random number, so any subset
				// of the four neighbours, from none to all, can appear.
				if (world.func_180495_p(new BlockPos((int) (x + 31), 125, (int) z)).func_177230_c()
						!= DungeonColliderBlockBlock.block.func_176223_P().func_177230_c()
						&& Math.random() < 0.8 - spdecrease) {
					world.func_180501_a(new BlockPos((int) (x + 31), (int) y, (int) z),
							DesertCitySectionFoundationBlock.block.func_176223_P(), 3);
					if (!world.func_201670_d()) {
						BlockPos _bp = new BlockPos((int) (x + 31), (int) y, (int) z);
						TileEntity _tileEntity = world.func_175625_s(_bp);
						BlockState _bs = world.func_180495_p(_bp);
						if (_tileEntity != null)
							_tileEntity.getTileData().func_74780_a("spawningDecrease", (spdecrease + 0.1));
						if (world instanceof World)
							((World) world).func_184138_a(_bp, _bs, _bs, 3);
					}
				}
			}
		}
	}
}
