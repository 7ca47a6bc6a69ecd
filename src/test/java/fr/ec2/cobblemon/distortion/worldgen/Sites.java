/*
 * Shared fixture for the world generation tests. A static initializer fills an in-memory template
 * manager with synthetic templates: the temple, the altar and 32 ruin variants. That happens when
 * the class loads, before plan and build can use them. plan runs a structure's locate function for
 * a given seed and chunk, build stores the resulting start in a world and places all its pieces,
 * and generator returns a generator that places no blocks and takes heights from END or from a
 * fixed step.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.TestHost;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2382;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_4076;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

final class Sites {
    /**
     * Filled once by the static block and used by every plan and piece context.
     */
    static final class_3485 TEMPLATES = new class_3485();
    /**
     * Used as the land generator in tests and as the source of heights and columns for
     * generator().
     */
    static final InfiniteEndChunkGenerator END = new InfiniteEndChunkGenerator(null);

    static {
        // The temple template is 29 by 18 by 71 with one brick at (14, 0, 2), the block the temple
        // test finds at the entrance. The altar template is 26 by 11 by 23 with dirt at (13, 0,
        // 11).
        template("legendarysinnoh:forgotten_temple", 29, 18, 71, at(14, 0, 2, class_2246.field_10056));
        template("legendarysinnoh:giratina_altar", 26, 11, 23, at(13, 0, 11, class_2246.field_10566));
        // Variants 1 to 8 of four families make 32 ruin templates, sized 7, 13, 9 and 15.
        for (int variant = 1; variant < 9; variant++) {
            ruin("underwater_ruin/brick_" + variant, 7);
            ruin("underwater_ruin/big_brick_" + variant, 13);
            ruin("trail_ruins/buildings/one_room_" + variant, 9);
            ruin("trail_ruins/buildings/large_room_" + variant, 15);
        }
    }

    // Centre column: air, a chest marker, bricks, a plant.
    static void ruin(String id, int size) {
        class_2487 marker = new class_2487();
        marker.method_10582("mode", "DATA");
        marker.method_10582("metadata", "chest");
        // For size 7 the centre is 3, and for size 13 it is 6.
        int centre = size / 2;
        // The template is 5 high: air at y 0, a chest marker with DATA mode and metadata "chest"
        // at y 1, bricks at y 2 and short grass at y 3.
        template(id, size, 5, size, at(centre, 0, centre, block("air")),
                new class_3499.class_3501(new class_2338(centre, 1, centre), class_2246.field_10465.method_9564(), marker),
                at(centre, 2, centre, class_2246.field_10056), at(centre, 3, centre, block("short_grass")));
    }

    static void template(String id, int sizeX, int sizeY, int sizeZ, class_3499.class_3501... blocks) {
        // Gets or creates the template under the id and fills it with exactly the given size and
        // blocks.
        TEMPLATES.method_15091(class_2960.method_60654(id)).fill(new class_2382(sizeX, sizeY, sizeZ), List.of(blocks));
    }

    static class_3499.class_3501 at(int x, int y, int z, class_2248 block) {
        return new class_3499.class_3501(new class_2338(x, y, z), block.method_9564(), null);
    }

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60656(id));
    }

    static class_3218 distortionWorld() {
        // Starts the test server with END as the generator and returns its distortion world.
        return TestHost.server(END).method_3847(DistortionWorld.WORLD_KEY);
    }

    static void register(class_3218 world, String id, class_3195 structure) {
        // Adds the structure under legendarysinnoh:<id> to the world's structure registry.
        class_2378.method_10230(world.method_30349().method_30530(class_7924.field_41246),
                class_2960.method_60655("legendarysinnoh", id), structure);
    }

    static class_3195.class_7150 plan(Function<class_3195.class_7149, Optional<class_3195.class_7150>> locate,
            class_3218 world, class_2794 generator, long seed, int chunkX, int chunkZ) {
        // The seed sets both the random and the world seed of the context. The biome check always
        // passes, and an empty result from locate comes back as null.
        return locate.apply(new class_3195.class_7149(world.method_30349(), generator, generator.method_12098(),
                new class_7138(), TEMPLATES, new class_2919(class_5819.method_43049(seed)), seed,
                new class_1923(chunkX, chunkZ), world, biome -> true)).orElse(null);
    }

    // Stores the start in the chunk of its position and places it in one box.
    static List<class_3443> build(class_3195 structure, class_3218 world, class_2794 generator,
            class_3195.class_7150 plan) {
        // Block coordinates shifted right by 4 give the chunk, so x -24 is chunk -2.
        class_2791 chunk = world.method_22342(plan.position().method_10263() >> 4,
                plan.position().method_10260() >> 4, null);
        // The start has 0 references and takes its pieces from the plan's collector.
        class_3449 start = new class_3449(structure, chunk.method_12004(), 0, plan.method_44019().method_38714());
        // Stores the start in the world's structure accessor for that chunk's section, so later
        // queries through that accessor can see it.
        world.method_27056().method_26976(class_4076.method_33705(chunk), structure, start, chunk);
        // The box spans x and z -999 to 999 and y 0 to 255, so every piece is placed in this one
        // call, with a random fixed at seed 0.
        start.method_14974(world, world.method_27056(), generator, class_5819.method_43049(0),
                new class_3341(-999, 0, -999, 999, 255, 999), chunk.method_12004());
        return start.method_14963();
    }

    // END's land (mode < 0), or a step from 70 to 90 along z (mode = 0) or along -x (mode > 0); no blocks.
    static class_2794 generator(class_1966 biomeSource, int mode) {
        return new class_2794(biomeSource) {
            @Override
            protected MapCodec<class_2794> method_28506() {
                return null;
            }

            @Override
            public void method_12108(class_3233 region, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                    class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
            }

            @Override
            public void method_12110(class_3233 region, class_5138 structureAccessor, class_7138 noiseConfig,
                    class_2791 chunk) {
            }

            @Override
            public void method_12107(class_3233 region) {
            }

            @Override
            public int method_12104() {
                // The world is 256 blocks high, starting at 0.
                return 256;
            }

            @Override
            public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig,
                    class_5138 structureAccessor, class_2791 chunk) {
                return CompletableFuture.completedFuture(chunk);
            }

            @Override
            public int method_16398() {
                return 0;
            }

            @Override
            public int method_33730() {
                return 0;
            }

            @Override
            public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world,
                    class_7138 noiseConfig) {
                if (mode < 0) {
                    return END.method_16397(x, z, heightmap, world, noiseConfig);
                }
                // mode 0 gives 70 at z 7 and 90 at z 8; mode 1 gives 90 at x -8 and 70 at x -7.
                return (mode > 0 ? -x : z) >= 8 ? 90 : 70;
            }

            @Override
            public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
                // Columns always come from END, whatever the mode, so they need not match the step
                // heights above.
                return END.method_26261(x, z, world, noiseConfig);
            }

            @Override
            public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
            }
        };
    }
}
