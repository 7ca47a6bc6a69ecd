package fr.ec2.cobblemon.distortion.worldgen;

import fr.ec2.cobblemon.distortion.DistortionConfig;
import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Turns a player's gravity toward the distortion soil he stands against in the Distortion World.
 */
public final class DistortionGravity {
    /**
     * Vanilla's own pull per tick, so a turned player falls as fast as an upright one.
     */
    private static final double PULL = 0.08;
    /**
     * Weak keys drop players who left the server; a player missing here has gravity down.
     */
    private static final Map<class_3222, class_2350> DIRECTIONS = new WeakHashMap<>();
    private static final Map<class_3222, Long> LAST_CHANGE = new WeakHashMap<>();

    private DistortionGravity() {
    }

    public static void initialize() {
        ServerTickEvents.END_WORLD_TICK.register(DistortionGravity::applyGravity);
    }

    public static void resetToDown(final class_3222 player) {
        DIRECTIONS.remove(player);
        player.method_5875(false);
    }

    private static void applyGravity(final class_3218 world) {
        // The setting is read every tick, so turning it off puts everyone back down at once.
        final boolean active = DistortionConfig.isDistortionGravityEnabled()
                && world.method_27983().equals(DistortionWorld.WORLD_KEY);
        for (final class_3222 player : world.method_18456()) {
            if (!active) {
                if (DIRECTIONS.containsKey(player)) {
                    resetToDown(player);
                }
                continue;
            }
            turnTowardSoil(world, player);
            final class_2350 direction = DIRECTIONS.getOrDefault(player, class_2350.field_11033);
            if (direction != class_2350.field_11033) {
                player.method_18799(player.method_18798().method_1031(
                        direction.method_10148() * PULL,
                        direction.method_10164() * PULL,
                        direction.method_10165() * PULL));
                // Marked so the server sends the new motion and the client follows it.
                player.field_6037 = true;
            }
        }
    }

    private static void turnTowardSoil(final class_3218 world, final class_3222 player) {
        final class_2338 feet = player.method_24515();
        final class_2350 current = DIRECTIONS.getOrDefault(player, class_2350.field_11033);
        for (final class_2350 direction : class_2350.values()) {
            // The player is two blocks tall, so the block over his head is two above his feet.
            final class_2338 pos = direction == class_2350.field_11036 ? feet.method_10086(2) : feet.method_10093(direction);
            final class_2680 state = world.method_8320(pos);
            // Only soil whose face points back at the player pulls him.
            if (direction == current
                    || !state.method_27852(ModBlocks.DISTORTION_SOIL)
                    || state.method_11654(DistortionSoilBlock.FACING) != direction.method_10153()) {
                continue;
            }
            final Long lastChange = LAST_CHANGE.get(player);
            if (lastChange != null && world.method_8510() - lastChange < DistortionConfig.getGravityChangeCooldownTicks()) {
                return;
            }
            DIRECTIONS.put(player, direction);
            LAST_CHANGE.put(player, world.method_8510());
            // Vanilla gravity would pull down against the turned direction.
            player.method_5875(direction != class_2350.field_11033);
            return;
        }
    }
}
