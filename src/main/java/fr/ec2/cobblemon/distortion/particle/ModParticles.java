package fr.ec2.cobblemon.distortion.particle;

public final class ModParticles {
	private ModParticles() {
	}

	/**
	 * Called once from DistortionWorld.onInitialize; nothing is registered here yet.
	 */
	public static void initialize() {
	}
}
