/*
 * Takes a position and a world from a dependency map and re-applies the block state at eight
 * points in the same horizontal layer. The points are the four corners of a square 62 blocks wide
 * centred on the position, then the four edge midpoints, handled one after another in a fixed
 * order. Each point runs the same steps in its own block: read the state, copy property values by
 * name, save and remove any tile entity, write the state back, then load the saved data into the
 * tile entity found afterwards. Nothing is kept between calls; all state lives in the world passed
 * in.
 */
package net.ixderix.dungeonsarise.procedures;

import java.util.Map;

import net.ixderix.dungeonsarise.DungeonsAriseMod;
import net.ixderix.dungeonsarise.DungeonsAriseModElements;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

@DungeonsAriseModElements.ModElement.Tag
public class WorldUpdateProceduresProcedure extends DungeonsAriseModElements.ModElement {
	public WorldUpdateProceduresProcedure(DungeonsAriseModElements instance) {
		super(instance, 135);
	}

	/**
	 * Expects the keys x, y, z and world, and returns before touching the world if any is absent
	 * or null. Only a missing key logs a warning; a key present with a null value returns
	 * silently, so {x=null} ends the call with no log.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency x for procedure WorldUpdateProcedures!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency y for procedure WorldUpdateProcedures!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency z for procedure WorldUpdateProcedures!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				DungeonsAriseMod.LOGGER.warn("Failed to load dependency world for procedure WorldUpdateProcedures!");
			return;
		}
		// Only Integer or Double values work here: an Integer is unboxed, and anything else is
		// cast to Double, so a Long or Float throws ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// Re-set the blocks 31 away on each axis and diagonal to their own state, keeping tile entity data
		{
			// Casting with (int) truncates toward zero rather than flooring. With x = -2.5, x + 31
			// = 28.5 becomes 28, but x - 31 = -33.5 becomes -33 where flooring would give -34, so
			// on the negative side a point lands one block nearer the origin.
			BlockPos pos = new BlockPos((int) (x + 31), (int) y, (int) (z + 31));
			// _bs is the state to be written and _bso supplies the property values. Both are read
			// from the same position, so every property name looked up below exists on _bs and is
			// set to the value it already holds.
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) (z + 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				// Properties are matched by name through the block's state container; a null
				// result means the block has no property of that name, and the entry is skipped.
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						// The raw Property type drops the generic check, so a value of the wrong
						// type throws here; the empty catch skips that property and leaves _bs
						// unchanged.
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			// The tile entity's data is written to a fresh compound before the entity is removed,
			// so the data outlives the replacement. With no tile entity, _bnbt stays null and the
			// restore step below is skipped.
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			// Flag 3 asks for neighbour updates and for the change to be sent to clients.
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				// Looked up again because the write may have created a new tile entity, since the
				// old one was removed above.
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						// The saved data is read back together with _bso, the state from before
						// the write. A failure is swallowed, and the tile entity keeps whatever
						// contents it had after the write.
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Opposite corner at x - 31, z - 31; both offsets truncate as traced in the first
			// block.
			BlockPos pos = new BlockPos((int) (x - 31), (int) y, (int) (z - 31));
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) (z - 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Corner at x - 31, z + 31.
			BlockPos pos = new BlockPos((int) (x - 31), (int) y, (int) (z + 31));
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) (z + 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Last corner, at x + 31, z - 31. The four edge midpoints follow.
			BlockPos pos = new BlockPos((int) (x + 31), (int) y, (int) (z - 31));
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) (z - 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Edge midpoint on the x axis at x + 31, with z truncated unshifted.
			BlockPos pos = new BlockPos((int) (x + 31), (int) y, (int) z);
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x + 31), (int) y, (int) z));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Edge midpoint at x - 31, the same row as the previous block on the other side.
			BlockPos pos = new BlockPos((int) (x - 31), (int) y, (int) z);
			BlockState _bs = world.func_180495_p(new BlockPos((int) (x - 31), (int) y, (int) z));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Edge midpoint on the z axis at z - 31, with x truncated unshifted.
			BlockPos pos = new BlockPos((int) x, (int) y, (int) (z - 31));
			BlockState _bs = world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z - 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
		{
			// Final point, at z + 31. The same save, remove, write and restore order applies:
			// writing before saving would lose the tile entity data.
			BlockPos pos = new BlockPos((int) x, (int) y, (int) (z + 31));
			BlockState _bs = world.func_180495_p(new BlockPos((int) x, (int) y, (int) (z + 31)));
			BlockState _bso = world.func_180495_p(pos);
			for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.func_206871_b().entrySet()) {
				Property _property = _bs.func_177230_c().func_176194_O().func_185920_a(entry.getKey().func_177701_a());
				if (_property != null && _bs.func_177229_b(_property) != null)
					try {
						_bs = _bs.func_206870_a(_property, (Comparable) entry.getValue());
					} catch (Exception e) {
					}
			}
			TileEntity _te = world.func_175625_s(pos);
			CompoundNBT _bnbt = null;
			if (_te != null) {
				_bnbt = _te.func_189515_b(new CompoundNBT());
				_te.func_145843_s();
			}
			world.func_180501_a(pos, _bs, 3);
			if (_bnbt != null) {
				_te = world.func_175625_s(pos);
				if (_te != null) {
					try {
						// Once this last restore ends or fails, the procedure returns without a
						// result and reports nothing about which points changed.
						_te.func_230337_a_(_bso, _bnbt);
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
