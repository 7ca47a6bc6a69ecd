/*
 * Holds registry keys for five chest loot tables in the registry field_50079. Each key is made by
 * chest from a short name, and the keys exist as soon as initialize loads the class.
 */
package fr.ec2.cobblemon.distortion.item;

import fr.ec2.cobblemon.distortion.DistortionWorld;

import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Keys of the chest loot tables under data/legendarysinnoh/loot_table/chests/.
 */
public final class ModLootTables {
	public static final class_5321<class_52> DISTORTION_RUINS_CHEST = chest("distortion_ruins");
	public static final class_5321<class_52> DISTORTION_RUINS_ADAMANT_CHEST = chest("distortion_ruins_adamant");
	public static final class_5321<class_52> DISTORTION_RUINS_LUSTROUS_CHEST = chest("distortion_ruins_lustrous");
	public static final class_5321<class_52> BURIED_RUINS_CHEST = chest("buried_distortion_ruins");
	public static final class_5321<class_52> BURIED_RUINS_AZURE_CHEST = chest("buried_distortion_ruins_azure");

	private ModLootTables() {
	}

	/**
	 * The tables themselves are data the game loads; calling this only loads the keys.
	 */
	public static void initialize() {
	}

	/**
	 * Prefixes chests/, so "distortion_ruins" becomes the id MOD_ID:chests/distortion_ruins.
	 * Making the key does not check that such a table exists.
	 */
	private static class_5321<class_52> chest(String name) {
		return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655(DistortionWorld.MOD_ID, "chests/" + name));
	}
}
