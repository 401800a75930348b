/*
 * Acts as the mod's entry point. The constructor builds the element collection and then subscribes
 * this object to the mod event bus, so the common-setup event and the block and item registry
 * events reach it. Each handler walks lists that the elements filled during construction, so every
 * element exists before these events fire.
 */
package net.ixderix.dungeonsarise;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dungeons_arise")
public class DungeonsAriseMod {
	public static final Logger LOGGER = LogManager.getLogger(DungeonsAriseMod.class);
	public DungeonsAriseModElements elements;

	public DungeonsAriseMod() {
		elements = new DungeonsAriseModElements();
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		// Calls every element's init in sortid order, because the list was sorted when the
		// collection was built.
		elements.getElements().forEach(element -> element.init(event));
	}

	@SubscribeEvent
	public void registerBlocks(RegistryEvent.Register<Block> event) {
		// Suppliers are invoked only here, so each block object is created when the registry event
		// fires and not when its element was built.
		event.getRegistry().registerAll(elements.getBlocks().stream().map(Supplier::get).toArray(Block[]::new));
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		// Item suppliers read the blocks' @ObjectHolder fields, so they only work once the block
		// registry has filled those fields.
		event.getRegistry().registerAll(elements.getItems().stream().map(Supplier::get).toArray(Item[]::new));
	}
}
