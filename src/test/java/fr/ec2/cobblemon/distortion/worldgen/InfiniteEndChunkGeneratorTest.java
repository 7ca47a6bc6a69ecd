/*
 * Loads the distortion world generator from the mod's dimension JSON through the registered
 * generator codec and checks its columns and altar sites. Along z 40, for x -300 to 295 in steps
 * of 5, the placed blocks and the generator's column samples must match the layout air,
 * down-facing soil, stone, up-facing soil, air, and both land and empty columns must occur. A scan
 * along z 8 must then find at least one place where the altar's nine sample points all have
 * up-facing soil at the top, with tops within 2 blocks.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.TestHost;
import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;
import java.io.InputStreamReader;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class InfiniteEndChunkGeneratorTest {
    // Starts the mod, which registers the generator's codec.
    private static final MinecraftServer SERVER = TestHost.server(null);
    /**
     * One shared noise config is passed to every height and column query.
     */
    private static final class_7138 NOISE = new class_7138();
    private static final class_2680 UP = soil(class_2350.field_11036);

    @Test
    void columnsAgreeAndHoldSites() {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/data/legendarysinnoh/dimension/distortion_world.json"))).getAsJsonObject().getAsJsonObject("generator");
        class_2794 generator = class_7923.field_41157.method_10223(class_2960.method_60654(json.get("type").getAsString()))
                .codec().parse(JsonOps.INSTANCE, json).result().orElseThrow();
        class_3218 world = new class_3218(SERVER, DistortionWorld.WORLD_KEY, generator);
        class_2680 air = class_7923.field_41175.method_10223(class_2960.method_60656("air")).method_9564();
        int land = 0;
        int empty = 0;
        for (int x = -300; x < 300; x += 5) {
            int top = top(generator, world, x, 40);
            int bottom = 0;
            // The bottom is the first non-air y below the top, found by walking up from y 0.
            while (bottom < top && world.method_8320(new class_2338(x, bottom, 40)) == air) {
                bottom++;
            }
            for (int y = 0; y < 256; y++) {
                class_2680 state = world.method_8320(new class_2338(x, y, 40));
                // A column of one block is up-facing soil, because y == top - 1 is tested before y
                // == bottom.
                assertSame(y < bottom || y >= top ? air : y == top - 1 ? UP
                        : y == bottom ? soil(class_2350.field_11033) : ModBlocks.DISTORTION_STONE.method_9564(), state);
                // The column sample must return the same state object as the world at each y.
                assertSame(state, generator.method_26261(x, 40, world, NOISE).method_32892(y));
            }
            // A top of 0 is counted as an empty column.
            if (top > 0) {
                land++;
            } else {
                empty++;
            }
        }
        assertTrue(land > 0 && empty > 0);
        int sites = 0;
        // The altar's nine samples: upward soil, tops within 2 blocks.
        scan:
        for (int x = 1000; x < 9000; x += 16) {
            int min = 256;
            int max = 0;
            for (int[] o : new int[][] {{0, 0}, {-11, 0}, {11, 0}, {0, -10}, {0, 10}, {-8, -7}, {-8, 7}, {8, -7}, {8, 7}}) {
                int top = top(generator, world, x + o[0], 8 + o[1]);
                if (generator.method_26261(x + o[0], 8 + o[1], world, NOISE).method_32892(top - 1) != UP) {
                    continue scan;
                }
                min = Math.min(min, top);
                max = Math.max(max, top);
            }
            // Counts a site when the spread of the tops is at most 2: tops 70, 71 and 72 count,
            // but 70 and 73 do not.
            sites += max - min <= 2 ? 1 : 0;
        }
        assertTrue(sites > 0);
    }

    /**
     * Height of the column from the generator with heightmap type field_13194.
     */
    private static int top(class_2794 generator, class_3218 world, int x, int z) {
        return generator.method_16397(x, z, class_2902.class_2903.field_13194, world, NOISE);
    }

    private static class_2680 soil(class_2350 facing) {
        return ModBlocks.DISTORTION_SOIL.method_9564().method_11657(DistortionSoilBlock.FACING, facing);
    }
}
