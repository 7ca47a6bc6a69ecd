/*
 * Checks that distortion soil above a player flips gravity up, using the step() helper, which
 * holds the player in place for each server tick. Soil facing the wrong way does nothing. Later
 * changes wait out the cooldown set by the last TestHost.settings value, and turning the third
 * setting off or moving to another world puts gravity down. After each test, settings go back to
 * true, true, true with a cooldown of 40.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.TestHost;
import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DistortionGravityTest {
    private final MinecraftServer server = TestHost.server(null);
    private final class_3218 world = server.method_3847(DistortionWorld.WORLD_KEY);
    private final class_3222 player = new class_3222(server, world);

    @AfterEach
    void restore() {
        // Tests change the settings, so they are reset to keep later tests from seeing a cooldown
        // of 0 or the setting turned off.
        TestHost.settings(true, true, true, 40);
    }

    private void soil(int y, class_2350 facing) {
        world.method_8652(new class_2338(0, y, 0),
                ModBlocks.DISTORTION_SOIL.method_9564().method_11657(DistortionSoilBlock.FACING, facing), 3);
    }

    // Feet in block y 64 after the stand-in's move; the soil above the head is at y 66.
    private void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Position and velocity are reset before every tick, and field_6037 is cleared, so
            // each assertion sees only what that one tick did.
            player.method_5808(0.5, 64.5, 0.5, 0, 0);
            player.method_18800(0, 0, 0);
            player.field_6037 = false;
            server.method_3748(() -> true);
        }
    }

    @Test
    void soilAboveFacingDownTurnsGravityUp() {
        soil(66, class_2350.field_11036);
        step(1);
        // Soil at y 66 with field_11036 facing does not pull; only the other facing does.
        assertFalse(player.method_5740(), "soil facing away does not pull");
        soil(66, class_2350.field_11033);
        step(2);
        assertTrue(player.method_5740());
        // After the flip the player's vertical velocity is +0.08, the opposite of the -0.08 seen
        // when gravity is down.
        assertEquals(0.08, player.method_18798().field_1351, 1e-9);
        assertTrue(player.field_6037);
    }

    @Test
    void changesWaitForTheCooldown() {
        soil(66, class_2350.field_11033);
        // Up-facing soil under the feet competes with the down-facing soil above, so a change is
        // possible as soon as the cooldown allows it.
        soil(63, class_2350.field_11036);
        step(1);
        assertTrue(player.method_5740());
        step(39);
        assertTrue(player.method_5740(), "refused inside the cooldown");
        step(1);
        // The first flip was on tick 1, and a change back is refused for the next 39 ticks and
        // allowed on the 40th after it, matching the cooldown of 40.
        assertFalse(player.method_5740(), "allowed once the cooldown is over");
        TestHost.settings(true, true, true, 0);
        step(1);
        assertTrue(player.method_5740(), "cooldown 0 allows it at once");
    }

    @Test
    void settingOffOrOtherWorldPutsGravityDown() {
        soil(66, class_2350.field_11033);
        step(1);
        // Turning the third setting off restores normal gravity at once, whatever the cooldown.
        TestHost.settings(true, true, false, 40);
        step(1);
        assertFalse(player.method_5740());
        // Back on inside the cooldown: a direction left at up would still pull him.
        TestHost.settings(true, true, true, 40);
        step(1);
        assertEquals(-0.08, player.method_18798().field_1351, 1e-9);
        TestHost.settings(true, true, true, 0);
        step(1);
        assertTrue(player.method_5740());
        // Moves the player to the world under field_25179, where the soil's effect does not apply.
        player.method_14251(server.method_3847(class_1937.field_25179), 0.5, 64.5, 0.5, 0, 0);
        step(1);
        assertFalse(player.method_5740());
    }
}
