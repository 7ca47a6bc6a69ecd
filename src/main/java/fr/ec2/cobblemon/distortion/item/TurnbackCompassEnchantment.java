package fr.ec2.cobblemon.distortion.item;

public final class TurnbackCompassEnchantment {
	private TurnbackCompassEnchantment() {
	}

	/**
	 * Called once from DistortionWorld.onInitialize; nothing is registered here yet.
	 */
	public static void initialize() {
	}
}
