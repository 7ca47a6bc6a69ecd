/*
 * Mod entry point: onInitialize loads DistortionConfig first, then initializes the mod's content
 * classes and registers the InfiniteEndChunkGenerator codec under the mod namespace. It also hooks
 * two end-of-world-tick handlers and a server-started handler that calls
 * DistortionSpawnPlatform.ensure on the world with WORLD_KEY. Both tick handlers run for every
 * world on every tick and return at once unless the world key matches their target. The SPAWN_*
 * constants give the point that rescued players in WORLD_KEY are sent to.
 */
package fr.ec2.cobblemon.distortion;

import fr.ec2.cobblemon.distortion.block.DistortionSpawnPlatform;
import fr.ec2.cobblemon.distortion.block.ModBlocks;
import fr.ec2.cobblemon.distortion.item.ElytraReplacement;
import fr.ec2.cobblemon.distortion.item.ModItems;
import fr.ec2.cobblemon.distortion.item.ModLootTables;
import fr.ec2.cobblemon.distortion.item.TurnbackCompassEnchantment;
import fr.ec2.cobblemon.distortion.particle.ModParticles;
import fr.ec2.cobblemon.distortion.worldgen.BeehiveCombee;
import fr.ec2.cobblemon.distortion.worldgen.BuriedDistortionRuinsStructure;
import fr.ec2.cobblemon.distortion.worldgen.DistortionGravity;
import fr.ec2.cobblemon.distortion.worldgen.DistortionRuinsStructure;
import fr.ec2.cobblemon.distortion.worldgen.ForgottenTempleStructure;
import fr.ec2.cobblemon.distortion.worldgen.GiratinaAltarStructure;
import fr.ec2.cobblemon.distortion.worldgen.InfiniteEndChunkGenerator;
import fr.ec2.cobblemon.distortion.worldgen.VanillaMobSpawns;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DistortionWorld implements ModInitializer {
	public static final String MOD_ID = "legendarysinnoh";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final double SPAWN_X = 0.5;
	public static final double SPAWN_Y = 133.0;
	public static final double SPAWN_Z = 2.5;
	private static final double VOID_RESCUE_Y = 0.0;
	/**
	 * The identifier is legendarysinnoh:distortion_world; the server-started hook looks it up, and
	 * rescuePlayersFromVoid compares each ticking world against it.
	 */
	public static final class_5321<class_1937> WORLD_KEY = class_5321.method_29179(
		class_7924.field_41223,
		class_2960.method_60655(MOD_ID, "distortion_world")
	);

	@Override
	public void onInitialize() {
		// Loading the config first means the initializers and handlers that follow already see the
		// values from the file.
		DistortionConfig.load();
		VanillaMobSpawns.initialize();
		BeehiveCombee.initialize();
		ModParticles.initialize();
		ModItems.initialize();
		ElytraReplacement.initialize();
		ModLootTables.initialize();
		ModBlocks.initialize();
		ForgottenTempleStructure.initialize();
		DistortionRuinsStructure.initialize();
		BuriedDistortionRuinsStructure.initialize();
		GiratinaAltarStructure.initialize();
		TurnbackCompassEnchantment.initialize();
		class_2378.method_10230(
			class_7923.field_41157,
			class_2960.method_60655(MOD_ID, "infinite_end"),
			InfiniteEndChunkGenerator.CODEC
		);
		DistortionGravity.initialize();
		ServerTickEvents.END_WORLD_TICK.register(DistortionWorld::rescuePlayersFromVoid);
		ServerTickEvents.END_WORLD_TICK.register(DistortionWorld::exitDisabledEnd);
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// A null result means that world is absent on this server, and the platform step is
			// skipped.
			class_3218 world = server.method_3847(WORLD_KEY);
			if (world != null) {
				DistortionSpawnPlatform.ensure(world);
			}
		});

		LOGGER.info("Distortion World initialized");
	}

	// Players falling below the rescue height in the Distortion world are returned to the spawn platform
	private static void rescuePlayersFromVoid(class_3218 world) {
		if (!world.method_27983().equals(WORLD_KEY)) {
			return;
		}
		for (class_3222 player : world.method_18456()) {
			// The comparison is strict, so a value equal to VOID_RESCUE_Y (0.0) is left alone;
			// only lower values trigger the rescue.
			if (player.method_23318() >= VOID_RESCUE_Y) {
				continue;
			}
			player.method_5848();
			// ensure runs once for each rescued player, before that player is moved to SPAWN_X,
			// SPAWN_Y and SPAWN_Z.
			DistortionSpawnPlatform.ensure(world);
			player.method_14251(
				world,
				SPAWN_X,
				SPAWN_Y,
				SPAWN_Z,
				player.method_36454(),
				player.method_36455()
			);
			DistortionGravity.resetToDown(player);
			player.method_18800(0.0, 0.0, 0.0);
			player.field_6017 = 0.0f;
		}
	}

	// Sends everyone in the vanilla End back to the overworld spawn when End access is disabled
	private static void exitDisabledEnd(class_3218 world) {
		// The config flag is checked first, so while End access is enabled no world key comparison
		// happens on any tick.
		if (DistortionConfig.isVanillaEndEnabled() || !world.method_27983().equals(class_1937.field_25181)) {
			return;
		}
		class_3218 overworld = world.method_8503().method_30002();
		class_2338 spawn = overworld.method_43126();
		// The loop iterates a snapshot, so changes to the world's player list while players are
		// moved do not disturb it.
		for (class_3222 player : List.copyOf(world.method_18456())) {
			// Only X and Z are offset by half a block: a spawn at (10, 64, -3) sends the player to
			// (10.5, 64, -2.5).
			player.method_14251(
				overworld,
				spawn.method_10263() + 0.5,
				spawn.method_10264(),
				spawn.method_10260() + 0.5,
				player.method_36454(),
				player.method_36455()
			);
			player.method_7353(
				class_2561.method_43471("message.legendarysinnoh.end_disabled"),
				true
			);
		}
	}
}
