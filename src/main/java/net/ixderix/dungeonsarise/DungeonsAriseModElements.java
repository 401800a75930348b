/*
 * Scans the mod file for classes carrying ModElement.Tag and builds those that directly extend
 * ModElement. It sorts them by sortid and then lets each one queue block and item suppliers into
 * the shared lists. DungeonsAriseMod reads those lists during registry events, so initElements
 * must have run on every element before registration.
 */
package net.ixderix.dungeonsarise;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class DungeonsAriseModElements {
	/**
	 * These lists are filled once in the constructor and then read, without copying, by the
	 * getters below.
	 */
	public final List<ModElement> elements = new ArrayList<>();
	public final List<Supplier<Block>> blocks = new ArrayList<>();
	public final List<Supplier<Item>> items = new ArrayList<>();

	public DungeonsAriseModElements() {
		try {
			ModFileScanData modFileInfo = ModList.get().getModFileById("dungeons_arise").getFile().getScanResult();
			Set<ModFileScanData.AnnotationData> annotations = modFileInfo.getAnnotations();
			for (ModFileScanData.AnnotationData annotationData : annotations) {
				// Matches annotations by class name, so only this exact Tag type selects a class.
				if (annotationData.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName())) {
					Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
					// Only direct subclasses qualify, so a tagged class extending another element
					// subclass is skipped. Each element needs a public constructor that takes this
					// collection.
					if (clazz.getSuperclass() == DungeonsAriseModElements.ModElement.class)
						elements.add((DungeonsAriseModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
				}
			}
		} catch (Exception e) {
			// An exception stops the whole scan, and only the elements built so far are kept.
			e.printStackTrace();
		}
		// Sorting fixes the order in which suppliers are queued and init runs. For example, sortid
		// 89 runs before 242. Collections.sort is stable, so equal ids keep the order the
		// annotation set gave them.
		Collections.sort(elements);
		// Runs after sorting, so the block and item lists follow sortid order too.
		elements.forEach(DungeonsAriseModElements.ModElement::initElements);
		DungeonsAriseMod.LOGGER.info("Created " + elements.size() + " mod elements");
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public List<Supplier<Block>> getBlocks() {
		return blocks;
	}

	public List<Supplier<Item>> getItems() {
		return items;
	}

	/**
	 * Base type for each discovered element; the subclasses override initElements to queue their
	 * suppliers.
	 */
	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final DungeonsAriseModElements elements;
		protected final int sortid;

		public ModElement(DungeonsAriseModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		public void init(FMLCommonSetupEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			// Subtraction gives ascending order. For example, 90 against 242 yields -152, so 90
			// sorts first.
			return this.sortid - other.sortid;
		}
	}
}
