package fr.ec2.cobblemon.distortion.block;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

/**
 * Soil that faces the open side it lies on: up on an island's top, down on its underside.
 */
public class DistortionSoilBlock extends class_2248 {
	public static final class_2753 FACING = class_2741.field_12525;

	public DistortionSoilBlock(class_4970.class_2251 settings) {
		super(settings);
		method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11036));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING);
	}
}
