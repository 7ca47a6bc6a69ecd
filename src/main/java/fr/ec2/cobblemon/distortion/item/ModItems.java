package fr.ec2.cobblemon.distortion.item;

public final class ModItems {
	private ModItems() {
	}

	/**
	 * Called once from DistortionWorld.onInitialize; nothing is registered here yet.
	 */
	public static void initialize() {
	}
}
