package fr.ec2.cobblemon.distortion.block;

import fr.ec2.cobblemon.distortion.DistortionWorld;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * The Distortion World's blocks, registered in the block registry when the class loads.
 */
public final class ModBlocks {
	public static final class_2248 DISTORTION_SOIL = register(
		"distortion_soil",
		new DistortionSoilBlock(class_4970.class_2251.method_9637())
	);
	public static final class_2248 DISTORTION_STONE = register(
		"distortion_stone",
		new class_2248(class_4970.class_2251.method_9637())
	);

	private ModBlocks() {
	}

	/**
	 * Empty on purpose: calling it loads the class, and the fields above then register the blocks.
	 */
	public static void initialize() {
	}

	private static class_2248 register(String name, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(DistortionWorld.MOD_ID, name), block);
	}
}
