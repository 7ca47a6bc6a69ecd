/*
 * Removes vanilla mobs while the Distortion config disables them and raises each player's Pokémon
 * spawn rates in exchange. Entity-load and end-of-world-tick hooks remove entities from the
 * minecraft namespace. The world-tick sweep runs only on the tick a world first sees the setting
 * off. An end-of-server-tick hook raises each player spawner's per-chunk cap and shortens its
 * attempt interval. It records the originals in a weak map so they can be restored when the
 * setting returns to enabled or the server stops.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;

import fr.ec2.cobblemon.distortion.DistortionConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Maintains Distortion's vanilla mob preference without affecting other mods' entities.
 */
public final class VanillaMobSpawns {
    /**
     * Last config value seen for each world. The server-stop hook clears it so the next start
     * sweeps again.
     */
    private static final Map<class_3218, Boolean> LAST_ENABLED = new WeakHashMap<>();
    /**
     * Original and applied rates for each player spawner. Entries are dropped once restored.
     */
    private static final Map<PlayerSpawner, SpawnRates> POKEMON_SPAWN_RATES = new WeakHashMap<>();

    private VanillaMobSpawns() {
    }

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (shouldBlock(entity)) {
                entity.method_31472();
            }
        });
        ServerTickEvents.END_WORLD_TICK.register(VanillaMobSpawns::removeWhenDisabled);
        ServerTickEvents.END_SERVER_TICK.register(VanillaMobSpawns::adjustPokemonSpawns);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            restorePokemonSpawns();
            LAST_ENABLED.clear();
        });
    }

    /**
     * Returns whether an entity is a vanilla mob that must be removed while vanilla mobs are disabled.
     *
     * @param entity the entity being evaluated
     */
    public static boolean shouldBlock(final class_1297 entity) {
        // True only when disabled and the entity is a class_1308 whose type's registry id has the
        // minecraft namespace, so other mods' entities are untouched.
        return !DistortionConfig.isVanillaMobsEnabled()
                && entity instanceof class_1308
                && class_7923.field_41177.method_10221(entity.method_5864()).method_12836().equals("minecraft");
    }

    private static void removeWhenDisabled(final class_3218 world) {
        final boolean enabled = DistortionConfig.isVanillaMobsEnabled();
        // put returns the prior value, so the sweep runs when the previous tick was enabled or
        // unrecorded (null). A world already seen disabled is skipped because the load hook blocks
        // new entities.
        final Boolean previous = LAST_ENABLED.put(world, enabled);
        if (enabled || Boolean.FALSE.equals(previous)) {
            return;
        }

        // Entities are collected first so removal happens only after iteration over the world's
        // entities ends.
        final List<class_1297> existingMobs = new ArrayList<>();
        for (final class_1297 entity : world.method_27909()) {
            if (shouldBlock(entity)) {
                existingMobs.add(entity);
            }
        }
        existingMobs.forEach(class_1297::method_31472);
    }

    private static void adjustPokemonSpawns(final MinecraftServer server) {
        if (DistortionConfig.isVanillaMobsEnabled()) {
            restorePokemonSpawns();
            return;
        }

        final float minimumPerChunk = DistortionConfig.getPokemonPerChunkWithoutVanillaMobs();
        final float maximumTicks = DistortionConfig.getSpawnAttemptTicksWithoutVanillaMobs();

        for (final class_3222 player : server.method_3760().method_14571()) {
            if (!(player instanceof PlayerSpawnerAccessor accessor)) {
                continue;
            }

            final PlayerSpawner spawner = accessor.getPlayerSpawner();
            if (spawner == null) {
                continue;
            }

            SpawnRates rates = POKEMON_SPAWN_RATES.get(spawner);
            if (rates == null) {
                // The first time a spawner is seen, its current values become the originals.
                rates = new SpawnRates(spawner.getMaxPokemonPerChunk(), spawner.getTicksBetweenSpawns());
                POKEMON_SPAWN_RATES.put(spawner, rates);
            } else {
                // Values that differ from the ones applied were changed elsewhere and become the new originals
                if (Float.compare(spawner.getMaxPokemonPerChunk(), rates.appliedPerChunk) != 0) {
                    rates.originalPerChunk = spawner.getMaxPokemonPerChunk();
                }
                if (Float.compare(spawner.getTicksBetweenSpawns(), rates.appliedTicks) != 0) {
                    rates.originalTicks = spawner.getTicksBetweenSpawns();
                }
            }

            // The cap is only raised and the interval only shortened. For example, originals of 4
            // per chunk and 20 ticks with config 8 and 10 give 8 and 10, while an original of 12
            // per chunk stays 12.
            rates.appliedPerChunk = Math.max(rates.originalPerChunk, minimumPerChunk);
            rates.appliedTicks = Math.min(rates.originalTicks, maximumTicks);
            spawner.setMaxPokemonPerChunk(rates.appliedPerChunk);
            spawner.setTicksBetweenSpawns(rates.appliedTicks);
        }
    }

    private static void restorePokemonSpawns() {
        if (POKEMON_SPAWN_RATES.isEmpty()) {
            return;
        }

        for (final Map.Entry<PlayerSpawner, SpawnRates> entry : POKEMON_SPAWN_RATES.entrySet()) {
            final PlayerSpawner spawner = entry.getKey();
            final SpawnRates rates = entry.getValue();

            // A value is reset only if it still equals what was applied, so a change made
            // elsewhere is kept.
            if (Float.compare(spawner.getMaxPokemonPerChunk(), rates.appliedPerChunk) == 0) {
                spawner.setMaxPokemonPerChunk(rates.originalPerChunk);
            }
            if (Float.compare(spawner.getTicksBetweenSpawns(), rates.appliedTicks) == 0) {
                spawner.setTicksBetweenSpawns(rates.originalTicks);
            }
        }

        // Cleared so the next disabled tick records fresh originals.
        POKEMON_SPAWN_RATES.clear();
    }

    /**
     * Original values to restore, plus the values last applied, which are used to spot changes
     * made elsewhere.
     */
    private static final class SpawnRates {
        private float originalPerChunk;
        private float originalTicks;
        private float appliedPerChunk;
        private float appliedTicks;

        private SpawnRates(final float originalPerChunk, final float originalTicks) {
            this.originalPerChunk = originalPerChunk;
            this.originalTicks = originalTicks;
        }
    }
}
