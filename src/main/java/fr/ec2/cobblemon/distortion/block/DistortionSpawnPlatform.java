package fr.ec2.cobblemon.distortion.block;

import fr.ec2.cobblemon.distortion.DistortionWorld;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * The square of distortion stone under the Distortion World's spawn point.
 */
public final class DistortionSpawnPlatform {
	/**
	 * Blocks on each side of the centre, so the platform is 5 by 5.
	 */
	private static final int RADIUS = 2;

	private DistortionSpawnPlatform() {
	}

	/**
	 * Places stone only where it is missing, so calling it again changes nothing.
	 */
	public static void ensure(class_3218 world) {
		int x = (int) Math.floor(DistortionWorld.SPAWN_X);
		int y = (int) Math.floor(DistortionWorld.SPAWN_Y) - 1;
		int z = (int) Math.floor(DistortionWorld.SPAWN_Z);
		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				class_2338 pos = new class_2338(x + dx, y, z + dz);
				if (!world.method_8320(pos).method_27852(ModBlocks.DISTORTION_STONE)) {
					world.method_8652(pos, ModBlocks.DISTORTION_STONE.method_9564(), 3);
				}
			}
		}
	}
}
