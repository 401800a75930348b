// Stand-in for the Minecraft 1.16.5 / Forge host (not the real code): only the members the mod calls.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.ITickList;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.storage.DimensionSavedDataManager;

// One flat overworld held in memory: stone up to y 62, a grass block at y 63, air above, void air
// outside the build height. One biome everywhere. Block ticks run when the server ticks.
public class ServerWorld extends World implements ISeedReader {
	public static final int GROUND = 63;
	// Each template placement, as printed ("template <id> at <x> <y> <z> <rotation>").
	public final List<String> placedTemplates = new ArrayList<>();
	private final MinecraftServer server;
	private final Biome biome;
	private final DynamicRegistries registries;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	private final TemplateManager templateManager = new TemplateManager();
	private final DimensionSavedDataManager savedData = new DimensionSavedDataManager();
	private long gameTime;

	public ServerWorld(MinecraftServer server, Biome biome, DynamicRegistries registries) {
		this.server = server;
		this.biome = biome;
		this.registries = registries;
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		int y = pos.func_177956_o();
		if (y < 0 || y >= 256)
			return Blocks.field_201940_ji.func_176223_P();
		BlockState state = blocks.get(pos);
		if (state != null)
			return state;
		return (y < GROUND ? Blocks.field_150348_b : y == GROUND ? Blocks.field_196658_i : Blocks.field_150350_a).func_176223_P();
	}

	/**
	 * The flags are ignored: no neighbour updates or client sync happen, where Minecraft picks
	 * these by the flag bits.
	 */
	@Override
	public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
		int y = pos.func_177956_o();
		if (y < 0 || y >= 256)
			return false;
		BlockState old = func_180495_p(pos);
		if (old == state)
			return false;
		blocks.put(pos, state);
		Block block = state.func_177230_c();
		if (old.func_177230_c() != block) {
			tileEntities.remove(pos);
			if (block.hasTileEntity(state))
				createTileEntity(pos, state);
			block.func_220082_b(state, this, pos, old, false);
		}
		return true;
	}

	// A tile entity marked removed is dropped, and a block that has one gets a new one at once.
	@Override
	public TileEntity func_175625_s(BlockPos pos) {
		TileEntity tileEntity = tileEntities.get(pos);
		if (tileEntity != null && !tileEntity.func_145837_r())
			return tileEntity;
		tileEntities.remove(pos);
		BlockState state = func_180495_p(pos);
		return state.func_177230_c().hasTileEntity(state) ? createTileEntity(pos, state) : null;
	}

	private TileEntity createTileEntity(BlockPos pos, BlockState state) {
		TileEntity tileEntity = state.func_177230_c().createTileEntity(state, this);
		tileEntity.func_226984_a_(this, pos);
		tileEntities.put(pos, tileEntity);
		return tileEntity;
	}

	@Override
	public boolean func_175623_d(BlockPos pos) {
		Block block = func_180495_p(pos).func_177230_c();
		return block == Blocks.field_150350_a || block == Blocks.field_201940_ji;
	}

	@Override
	public boolean func_201670_d() {
		return false;
	}

	@Override
	public DynamicRegistries func_241828_r() {
		return registries;
	}

	@Override
	public Biome func_226691_t_(BlockPos pos) {
		return biome;
	}

	@Override
	public boolean func_217376_c(Entity entity) {
		return entities.add(entity);
	}

	// The entities still in the world (not removed).
	public List<Entity> getEntities() {
		entities.removeIf(entity -> entity.field_70128_L);
		return entities;
	}

	/**
	 * An entity counts by its position alone, where Minecraft tests whether its bounding box meets
	 * the box.
	 */
	@Override
	public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box, Predicate<? super T> filter) {
		return getEntities().stream().filter(clazz::isInstance).map(clazz::cast)
				.filter(e -> box.contains(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_()))
				.filter(e -> filter == null || filter.test(e)).collect(Collectors.toList());
	}

	@Override
	public ServerWorld func_201672_e() {
		return this;
	}

	/**
	 * The heightmap type is ignored, so every block other than the two air blocks counts, where
	 * Minecraft keeps a separate map for each type.
	 */
	@Override
	public int func_201676_a(Heightmap.Type type, int x, int z) {
		int y = 255;
		while (y >= 0 && func_175623_d(new BlockPos(x, y, z)))
			y--;
		return y + 1;
	}

	@Override
	public ITickList<Block> func_205220_G_() {
		return (pos, block, delay) -> {
			for (ScheduledTick pending : scheduledTicks)
				if (pending.pos.equals(pos) && pending.block == block)
					return;
			scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
		};
	}

	// One game tick: the block ticks that fall due run in the order they were scheduled, each only
	// while its block is still in place.
	public void tick() {
		gameTime++;
		List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.time <= gameTime).collect(Collectors.toList());
		scheduledTicks.removeAll(due);
		for (ScheduledTick tick : due) {
			BlockState state = func_180495_p(tick.pos);
			if (state.func_177230_c() == tick.block)
				tick.block.func_225534_a_(state, this, tick.pos, field_73012_v);
		}
	}

	public TemplateManager func_184163_y() {
		return templateManager;
	}

	public MinecraftServer func_73046_m() {
		return server;
	}

	public DimensionSavedDataManager func_217481_x() {
		return savedData;
	}

	private static final class ScheduledTick {
		final BlockPos pos;
		final Block block;
		final long time;

		ScheduledTick(BlockPos pos, Block block, long time) {
			this.pos = pos;
			this.block = block;
			this.time = time;
		}
	}
}
