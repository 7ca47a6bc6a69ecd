/*
 * Loads, validates and saves the mod's JSON settings in the Fabric config directory, and holds the
 * current values in static fields that the getters read. load creates the file when it is absent,
 * either by copying the legacy file next to it or by writing every default. It then parses the
 * file, rejects wrong types or out-of-range values, stores the values and writes back any keys
 * that were missing. Any IO or runtime failure during load resets every field to its default. save
 * merges the given values into the existing file, clamps the numbers to the same ranges load
 * enforces, and updates the fields only once the write succeeds.
 */
package fr.ec2.cobblemon.distortion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.fabricmc.loader.api.FabricLoader;

public final class DistortionConfig {
	private static final String FILE_NAME = "cobblemon-legendary-sinnoh.json";
	/**
	 * Read only when FILE_NAME does not exist yet; its contents are copied unchanged and then
	 * validated exactly like the new file.
	 */
	private static final String LEGACY_FILE_NAME = "cobblemon-distortion-dimension.json";
	private static final String ENABLE_VANILLA_END = "enableVanillaEnd";
	private static final String ENABLE_VANILLA_MOBS = "enableVanillaMobs";
	private static final String POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS = "pokemonPerChunkWithoutVanillaMobs";
	private static final String SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS = "spawnAttemptTicksWithoutVanillaMobs";
	private static final String ENABLE_DISTORTION_GRAVITY = "enableDistortionGravity";
	private static final String GRAVITY_CHANGE_COOLDOWN_TICKS = "gravityChangeCooldownTicks";
	public static final int DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS = 40;
	public static final float DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS = 1.5F;
	public static final int DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS = 10;
	/**
	 * Pretty printing gives the written file one key per line; both load and save end the output
	 * with the platform line separator.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * These initial values match the catch-block defaults in load, so the getters return the same
	 * values whether load has not run yet or has failed.
	 */
	private static boolean vanillaEndEnabled = true;
	/**
	 * The three spawn-related fields are volatile, so a write by load or save on one thread is
	 * visible to readers on other threads; the other three fields are not volatile.
	 */
	private static volatile boolean vanillaMobsEnabled = true;
	private static volatile float pokemonPerChunkWithoutVanillaMobs = DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS;
	private static volatile int spawnAttemptTicksWithoutVanillaMobs = DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS;
	private static boolean distortionGravityEnabled = true;
	private static int gravityChangeCooldownTicks = DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS;

	private DistortionConfig() {
	}

	public static void load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		try {
			if (Files.notExists(path)) {
				// Creates the config directory if needed; it does nothing when the directory
				// already exists.
				Files.createDirectories(path.getParent());
				Path legacyPath = path.resolveSibling(LEGACY_FILE_NAME);
				if (Files.isRegularFile(legacyPath)) {
					// The legacy file stays where it is; later loads find FILE_NAME and no longer
					// look at it.
					Files.copy(legacyPath, path);
				} else {
					JsonObject defaults = new JsonObject();
					defaults.addProperty(ENABLE_VANILLA_END, true);
					defaults.addProperty(ENABLE_VANILLA_MOBS, true);
					defaults.addProperty(
						POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS,
						DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS
					);
					defaults.addProperty(
						SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS,
						DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS
					);
					defaults.addProperty(ENABLE_DISTORTION_GRAVITY, true);
					defaults.addProperty(
						GRAVITY_CHANGE_COOLDOWN_TICKS,
						DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS
					);
					// CREATE_NEW throws if the file appeared since the notExists check; the catch
					// block then falls back to defaults.
					Files.writeString(
						path,
						GSON.toJson(defaults) + System.lineSeparator(),
						StandardCharsets.UTF_8,
						StandardOpenOption.CREATE_NEW
					);
				}
			}
			// Malformed JSON throws a Gson RuntimeException, which the catch below handles like
			// any other failure.
			JsonElement parsed = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8));
			if (!parsed.isJsonObject()) {
				throw new IllegalStateException("Expected a JSON object");
			}
			JsonObject config = parsed.getAsJsonObject();
			// enableVanillaEnd is the only required key: if it is missing or not a boolean, the
			// whole load fails and every setting falls back to its default, while every other key
			// may be absent.
			JsonElement value = config.get(ENABLE_VANILLA_END);
			if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isBoolean()) {
				throw new IllegalStateException("Expected a boolean for " + ENABLE_VANILLA_END);
			}
			JsonElement gravityValue = config.get(ENABLE_DISTORTION_GRAVITY);
			JsonElement mobsValue = config.get(ENABLE_VANILLA_MOBS);
			JsonElement pokemonPerChunkValue = config.get(POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS);
			JsonElement spawnAttemptTicksValue = config.get(
				SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS
			);
			if (mobsValue != null && (!mobsValue.isJsonPrimitive() || !mobsValue.getAsJsonPrimitive().isBoolean())) {
				throw new IllegalStateException("Expected a boolean for " + ENABLE_VANILLA_MOBS);
			}
			if (gravityValue != null && (!gravityValue.isJsonPrimitive() || !gravityValue.getAsJsonPrimitive().isBoolean())) {
				throw new IllegalStateException("Expected a boolean for " + ENABLE_DISTORTION_GRAVITY);
			}
			// Bounds are inclusive, so 1.0 and 8.0 pass but 0.5 fails; NaN and infinities are also
			// rejected. One bad key discards the valid keys too, and the file is not rewritten.
			if (pokemonPerChunkValue != null
				&& (
					!pokemonPerChunkValue.isJsonPrimitive()
						|| !pokemonPerChunkValue.getAsJsonPrimitive().isNumber()
						|| !Float.isFinite(pokemonPerChunkValue.getAsFloat())
						|| pokemonPerChunkValue.getAsFloat() < 1.0F
						|| pokemonPerChunkValue.getAsFloat() > 8.0F
				)) {
				throw new IllegalStateException(
					"Expected 1-8 for " + POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS
				);
			}
			if (spawnAttemptTicksValue != null
				&& (
					!spawnAttemptTicksValue.isJsonPrimitive()
						|| !spawnAttemptTicksValue.getAsJsonPrimitive().isNumber()
						|| spawnAttemptTicksValue.getAsInt() < 5
						|| spawnAttemptTicksValue.getAsInt() > 20
				)) {
				throw new IllegalStateException(
					"Expected 5-20 ticks for " + SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS
				);
			}
			// Zero is allowed here, unlike the other numeric ranges, so 0 to 100 inclusive passes.
			JsonElement cooldownValue = config.get(GRAVITY_CHANGE_COOLDOWN_TICKS);
			if (cooldownValue != null
				&& (
					!cooldownValue.isJsonPrimitive()
						|| !cooldownValue.getAsJsonPrimitive().isNumber()
						|| cooldownValue.getAsInt() < 0
						|| cooldownValue.getAsInt() > 100
				)) {
				throw new IllegalStateException("Expected 0-100 ticks for " + GRAVITY_CHANGE_COOLDOWN_TICKS);
			}
			// Fields are assigned only after every check has passed, so a partially valid file
			// never leaves a mix of file and default values.
			vanillaEndEnabled = value.getAsBoolean();
			// An absent key counts as enabled, so a file holding only enableVanillaEnd behaves
			// like the defaults for every other setting.
			vanillaMobsEnabled = mobsValue == null || mobsValue.getAsBoolean();
			pokemonPerChunkWithoutVanillaMobs = pokemonPerChunkValue == null
				? DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS
				: pokemonPerChunkValue.getAsFloat();
			spawnAttemptTicksWithoutVanillaMobs = spawnAttemptTicksValue == null
				? DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS
				: spawnAttemptTicksValue.getAsInt();
			distortionGravityEnabled = gravityValue == null || gravityValue.getAsBoolean();
			gravityChangeCooldownTicks = cooldownValue == null
				? DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS
				: cooldownValue.getAsInt();
			// Write back any keys missing from older config files
			if (mobsValue == null
				|| gravityValue == null
				|| cooldownValue == null
				|| pokemonPerChunkValue == null
				|| spawnAttemptTicksValue == null) {
				// Keys are added only when absent, and existing keys keep their values, so a
				// complete file is never rewritten by load.
				if (mobsValue == null) {
					config.addProperty(ENABLE_VANILLA_MOBS, true);
				}
				if (gravityValue == null) {
					config.addProperty(ENABLE_DISTORTION_GRAVITY, true);
				}
				if (pokemonPerChunkValue == null) {
					config.addProperty(
						POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS,
						DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS
					);
				}
				if (spawnAttemptTicksValue == null) {
					config.addProperty(
						SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS,
						DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS
					);
				}
				if (cooldownValue == null) {
					config.addProperty(
						GRAVITY_CHANGE_COOLDOWN_TICKS,
						DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS
					);
				}
				// Missing keys are appended after the existing ones. If this write fails, the
				// catch resets every field to its default, even though the values read from the
				// file were valid.
				Files.writeString(path, GSON.toJson(config) + System.lineSeparator(), StandardCharsets.UTF_8);
			}
			DistortionWorld.LOGGER.info("Vanilla End access: {}", vanillaEndEnabled ? "enabled" : "disabled");
			DistortionWorld.LOGGER.info("Vanilla mobs: {}", vanillaMobsEnabled ? "enabled" : "disabled");
			DistortionWorld.LOGGER.info(
				"Pokemon spawn target without vanilla mobs: {} per chunk, {} ticks between attempts",
				pokemonPerChunkWithoutVanillaMobs,
				spawnAttemptTicksWithoutVanillaMobs
			);
			DistortionWorld.LOGGER.info(
				"Distortion gravity: {}",
				distortionGravityEnabled ? "enabled" : "disabled"
			);
			DistortionWorld.LOGGER.info(
				"Distortion gravity cooldown: {} ticks",
				gravityChangeCooldownTicks
			);
		} catch (IOException | RuntimeException exception) {
			// The whole file is discarded on any error, including the legacy copy or the
			// write-back failing.
			vanillaEndEnabled = true;
			vanillaMobsEnabled = true;
			pokemonPerChunkWithoutVanillaMobs = DEFAULT_POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS;
			spawnAttemptTicksWithoutVanillaMobs = DEFAULT_SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS;
			distortionGravityEnabled = true;
			gravityChangeCooldownTicks = DEFAULT_GRAVITY_CHANGE_COOLDOWN_TICKS;
			DistortionWorld.LOGGER.error("Could not read {}; default settings remain enabled", path, exception);
		}
	}

	/**
	 * Each getter returns the result of the last successful load or save, or the default before
	 * either has run.
	 */
	public static boolean isVanillaEndEnabled() {
		return vanillaEndEnabled;
	}

	public static boolean isVanillaMobsEnabled() {
		return vanillaMobsEnabled;
	}

	public static float getPokemonPerChunkWithoutVanillaMobs() {
		return pokemonPerChunkWithoutVanillaMobs;
	}

	public static int getSpawnAttemptTicksWithoutVanillaMobs() {
		return spawnAttemptTicksWithoutVanillaMobs;
	}

	public static boolean isDistortionGravityEnabled() {
		return distortionGravityEnabled;
	}

	public static int getGravityChangeCooldownTicks() {
		return gravityChangeCooldownTicks;
	}

	/**
	 * The parameter order differs from the JSON key order: the cooldown comes before the spawn
	 * density and spawn tick values.
	 */
	public static void save(
		boolean enableVanillaEnd,
		boolean enableVanillaMobs,
		boolean enableDistortionGravity,
		int cooldownTicks,
		float pokemonPerChunk,
		int spawnAttemptTicks
	) {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		try {
			// Unknown keys already in the file are kept. A top-level value that is not an object
			// makes getAsJsonObject throw, so nothing is written and the fields stay unchanged.
			JsonObject config = Files.isRegularFile(path)
				? JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject()
				: new JsonObject();
			config.addProperty(ENABLE_VANILLA_END, enableVanillaEnd);
			config.addProperty(ENABLE_VANILLA_MOBS, enableVanillaMobs);
			// Out-of-range input is clamped rather than rejected: 9.5 is stored as 8.0, and 0.2 as
			// 1.0.
			config.addProperty(
				POKEMON_PER_CHUNK_WITHOUT_VANILLA_MOBS,
				Math.clamp(pokemonPerChunk, 1.0F, 8.0F)
			);
			config.addProperty(
				SPAWN_ATTEMPT_TICKS_WITHOUT_VANILLA_MOBS,
				Math.clamp(spawnAttemptTicks, 5, 20)
			);
			config.addProperty(ENABLE_DISTORTION_GRAVITY, enableDistortionGravity);
			// Clamped to 0 to 100, for example -5 becomes 0 and 250 becomes 100.
			config.addProperty(GRAVITY_CHANGE_COOLDOWN_TICKS, Math.clamp(cooldownTicks, 0, 100));
			Files.createDirectories(path.getParent());
			// CREATE with TRUNCATE_EXISTING replaces the whole file with the merged object.
			Files.writeString(
				path,
				GSON.toJson(config) + System.lineSeparator(),
				StandardCharsets.UTF_8,
				StandardOpenOption.CREATE,
				StandardOpenOption.TRUNCATE_EXISTING
			);
			// Fields are updated only after the write returns, so the in-memory values never
			// differ from the file because a save failed.
			vanillaEndEnabled = enableVanillaEnd;
			vanillaMobsEnabled = enableVanillaMobs;
			pokemonPerChunkWithoutVanillaMobs = Math.clamp(pokemonPerChunk, 1.0F, 8.0F);
			spawnAttemptTicksWithoutVanillaMobs = Math.clamp(spawnAttemptTicks, 5, 20);
			distortionGravityEnabled = enableDistortionGravity;
			gravityChangeCooldownTicks = Math.clamp(cooldownTicks, 0, 100);
			DistortionWorld.LOGGER.info("Saved Distortion configuration to {}", path);
		} catch (IOException | RuntimeException exception) {
			// On failure the previous in-memory values stay in effect.
			DistortionWorld.LOGGER.error("Could not save Distortion configuration to {}", path, exception);
		}
	}
}
