/*
 * Checks DistortionConfig's load and save against the real settings file in TestHost's temporary
 * config directory. The file is compared as parsed JSON, so key order and spacing are not tested.
 * After each test both files are deleted and the settings are reloaded, which writes a default
 * file for the next test.
 */
package fr.ec2.cobblemon.distortion;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DistortionConfigTest {
	static final Path FILE = TestHost.CONFIG_DIR.resolve("cobblemon-legendary-sinnoh.json");
	static final Path LEGACY = TestHost.CONFIG_DIR.resolve("cobblemon-distortion-dimension.json");
	/**
	 * Holds the default of every key except enableVanillaEnd, which each check adds with the value
	 * it expects.
	 */
	static final String DEFAULTS = "\"enableVanillaMobs\":true,\"pokemonPerChunkWithoutVanillaMobs\":1.5,"
		+ "\"spawnAttemptTicksWithoutVanillaMobs\":10,\"enableDistortionGravity\":true,\"gravityChangeCooldownTicks\":40";

	@AfterEach
	void restore() throws IOException {
		Files.deleteIfExists(LEGACY);
		Files.deleteIfExists(FILE);
		DistortionConfig.load();
	}

	static void file(String json) throws IOException {
		Files.writeString(FILE, json);
	}

	static void assertFile(String json) throws IOException {
		assertEquals(JsonParser.parseString(json), JsonParser.parseString(Files.readString(FILE)));
	}

	/**
	 * Values follow the getter order. List.equals also compares boxed types, so the per-chunk
	 * value must be written 3F; an Integer 3 would not match.
	 */
	static void assertSettings(Object... values) {
		assertEquals(List.of(values), List.of(DistortionConfig.isVanillaEndEnabled(), DistortionConfig.isVanillaMobsEnabled(),
			DistortionConfig.getPokemonPerChunkWithoutVanillaMobs(), DistortionConfig.getSpawnAttemptTicksWithoutVanillaMobs(),
			DistortionConfig.isDistortionGravityEnabled(), DistortionConfig.getGravityChangeCooldownTicks()));
	}

	@Test
	void loadCreatesCopiesCompletesAndFallsBack() throws IOException {
		Files.deleteIfExists(FILE);
		DistortionConfig.load();
		assertFile("{\"enableVanillaEnd\":true," + DEFAULTS + "}");
		Files.delete(FILE);
		// With no current file, load copies the legacy file unchanged and leaves the legacy file
		// where it is.
		String legacy = "{\"enableVanillaEnd\":false,\"enableVanillaMobs\":false,\"pokemonPerChunkWithoutVanillaMobs\":3,"
			+ "\"spawnAttemptTicksWithoutVanillaMobs\":7,\"enableDistortionGravity\":false,\"gravityChangeCooldownTicks\":0}";
		Files.writeString(LEGACY, legacy);
		DistortionConfig.load();
		assertFile(legacy);
		assertTrue(Files.exists(LEGACY));
		assertSettings(false, false, 3F, 7, false, 0);
		// A partial file keeps its own and unknown keys such as custom, and load adds the missing
		// keys with their defaults.
		file("{\"enableVanillaEnd\":false,\"custom\":1}");
		DistortionConfig.load();
		assertSettings(false, true, 1.5F, 10, true, 40);
		assertFile("{\"enableVanillaEnd\":false,\"custom\":1," + DEFAULTS + "}");
		// For the next two files the test expects every setting back at its default, even the keys
		// they set and the values just saved.
		DistortionConfig.save(false, false, false, 0, 3F, 7);
		file("{\"enableVanillaMobs\":false}");
		DistortionConfig.load();
		assertSettings(true, true, 1.5F, 10, true, 40);
		file("{\"enableVanillaEnd\":false,\"enableVanillaMobs\":false,\"pokemonPerChunkWithoutVanillaMobs\":9}");
		DistortionConfig.load();
		assertSettings(true, true, 1.5F, 10, true, 40);
	}

	@Test
	void saveClampsMergesAndKeepsMemoryOnFailure() throws IOException {
		file("{\"enableVanillaEnd\":true,\"custom\":\"kept\"}");
		// Out-of-range numbers are clamped: a cooldown of 150 becomes 100, 0.5 per chunk becomes 1
		// and 3 attempt ticks become 5. Keys already in the file, such as custom, stay.
		DistortionConfig.save(false, false, false, 150, 0.5F, 3);
		assertFile("{\"enableVanillaEnd\":false,\"custom\":\"kept\",\"enableVanillaMobs\":false,\"pokemonPerChunkWithoutVanillaMobs\":1,"
			+ "\"spawnAttemptTicksWithoutVanillaMobs\":5,\"enableDistortionGravity\":false,\"gravityChangeCooldownTicks\":100}");
		assertSettings(false, false, 1F, 5, false, 100);
		// With a JSON array in the file, save must leave both the file and the settings in memory
		// unchanged.
		file("[]");
		DistortionConfig.save(true, true, true, 40, 1.5F, 10);
		assertSettings(false, false, 1F, 5, false, 100);
		assertFile("[]");
	}
}
