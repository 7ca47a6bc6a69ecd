package fr.ec2.cobblemon.distortion;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part for the tests: starts the mod once, as Fabric would, with its config directory
 * in a temporary folder, and builds stand-in servers.
 */
public final class TestHost {
	public static final Path CONFIG_DIR;
	/**
	 * Whether the End was enabled right after onInitialize, which found a file that closes it.
	 */
	public static final boolean END_AT_START;
	/**
	 * A vanilla mob and a vanilla entity that is no mob, as the game registers them.
	 */
	public static final class_1299<class_1308> ZOMBIE;
	public static final class_1299<class_1297> ARROW;

	static {
		try {
			CONFIG_DIR = Files.createTempDirectory("distortion-config");
			Files.writeString(CONFIG_DIR.resolve("cobblemon-legendary-sinnoh.json"), "{\"enableVanillaEnd\": false}");
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		System.setProperty("fabric.configDir", CONFIG_DIR.toString());
		new DistortionWorld().onInitialize();
		END_AT_START = DistortionConfig.isVanillaEndEnabled();
		settings(true, true, true, 40);
		ZOMBIE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("zombie"),
			new class_1299<>((type, world) -> new class_1308(type, world) {}, 0.6F, 1.95F));
		ARROW = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("arrow"),
			new class_1299<>((type, world) -> new class_1297(type, world) {}, 0.5F, 0.5F));
	}

	private TestHost() {
	}

	/**
	 * A server with the overworld, the End and the Distortion World, which uses the given generator
	 * (null for none).
	 */
	public static MinecraftServer server(class_2794 distortionGenerator) {
		MinecraftServer server = new MinecraftServer();
		new class_3218(server, class_1937.field_25179, null);
		new class_3218(server, class_1937.field_25181, null);
		new class_3218(server, DistortionWorld.WORLD_KEY, distortionGenerator);
		return server;
	}

	/**
	 * Saves the settings through the mod, the way a settings screen would, with spawn numbers at
	 * their defaults.
	 */
	public static void settings(boolean vanillaEnd, boolean vanillaMobs, boolean gravity, int cooldownTicks) {
		DistortionConfig.save(vanillaEnd, vanillaMobs, gravity, cooldownTicks,
			DistortionConfig.DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS,
			DistortionConfig.DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS);
	}
}
