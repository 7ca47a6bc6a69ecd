/*
 * Generates floating islands from the coordinates alone, since the world seed plays no part.
 * column(x, z) mixes three layers of value noise into a column's land bottom and first free y, and
 * blockAt turns that pair into air, soil or stone. method_12088 fills chunks, method_16397 gives
 * heights and method_26261 builds column samples, each calling column afresh, so every caller sees
 * the same land. The carving, feature and spawning steps do nothing.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7923;

/**
 * Endless End-like islands. One column function gives every column's land, so the blocks written
 * by method_12088 and the heights and samples that structures read always agree.
 */
public final class InfiniteEndChunkGenerator extends class_2794 {
    /**
     * The codec stores only the biome source, under biome_source. Decoding wraps it in a new
     * generator.
     */
    public static final MapCodec<InfiniteEndChunkGenerator> CODEC = class_1966.field_24713
            .fieldOf("biome_source")
            .xmap(InfiniteEndChunkGenerator::new, generator -> generator.field_12761);
    // The End's height range and sea level.
    private static final int MIN_Y = 0;
    /**
     * column keeps land between y 15 and y 89, inside this 0 to 255 range.
     */
    private static final int WORLD_HEIGHT = 256;
    private static final int SEA_LEVEL = 0;
    /**
     * Looked up by id while the class loads, so the block registry must already hold air at that
     * point.
     */
    private static final class_2680 AIR = class_7923.field_41175.method_10223(class_2960.method_60656("air")).method_9564();
    /**
     * Islands stand where the land noise passes this value. Their tops roll between y 50 and 90
     * over hundreds of blocks, so wide flat sites exist for the structures.
     */
    private static final double LAND_THRESHOLD = 0.45;
    /**
     * top = 70 + round((n - 0.5) * 40), so a noise n of 0 gives 50, 0.5 gives 70 and a value near
     * 1 gives 90.
     */
    private static final int MEAN_TOP = 70;
    private static final double TOP_RANGE = 40.0;

    public InfiniteEndChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Returns the land's bottom y and the first free y above its top, or null for a column
     * without land.
     */
    private static int[] column(int x, int z) {
        // Broad shapes every 96 blocks are mixed 70/30 with finer edges every 37 blocks. Both
        // layers lie in 0..1, so land does too. For example, noises of 0.6 and 0.2 give 0.42 +
        // 0.06 = 0.48, which passes 0.45.
        double land = noise(x / 96.0, z / 96.0, 0) * 0.7 + noise(x / 37.0, z / 37.0, 1) * 0.3;
        if (land < LAND_THRESHOLD) {
            return null;
        }
        int top = MEAN_TOP + (int) Math.round((noise(x / 256.0, z / 256.0, 2) - 0.5) * TOP_RANGE);
        // Islands thicken toward their middle, where the land noise is highest.
        int thickness = 3 + (int) ((land - LAND_THRESHOLD) * 60.0);
        // For example, land 0.75 and top 72 give a thickness of 3 + 18 = 21. Blocks then fill y 51
        // to 71, and 72 is the first free y.
        return new int[] {top - thickness, top};
    }

    /**
     * The checks run in this order, so a one-block island would get only up-facing soil. The
     * minimum thickness of 3 gives every island both soil faces with stone between them.
     */
    private static class_2680 blockAt(int[] land, int y) {
        if (land == null || y < land[0] || y >= land[1]) {
            return AIR;
        }
        if (y == land[1] - 1) {
            return ModBlocks.DISTORTION_SOIL.method_9564().method_11657(DistortionSoilBlock.FACING, class_2350.field_11036);
        }
        if (y == land[0]) {
            return ModBlocks.DISTORTION_SOIL.method_9564().method_11657(DistortionSoilBlock.FACING, class_2350.field_11033);
        }
        return ModBlocks.DISTORTION_STONE.method_9564();
    }

    // Value noise in 0..1: hashed lattice corners blended with a smoothstep.
    private static double noise(double x, double z, int salt) {
        // Math.floor keeps negative coordinates in the right cell: x -0.5 lands in cell -1, where
        // a cast would give 0.
        int cellX = (int) Math.floor(x);
        int cellZ = (int) Math.floor(z);
        double fx = smooth(x - cellX);
        double fz = smooth(z - cellZ);
        double north = lerp(fx, corner(cellX, cellZ, salt), corner(cellX + 1, cellZ, salt));
        double south = lerp(fx, corner(cellX, cellZ + 1, salt), corner(cellX + 1, cellZ + 1, salt));
        return lerp(fz, north, south);
    }

    /**
     * Mixes the corner and the salt into a 64-bit hash and keeps its top 53 bits, scaled into a
     * double in [0, 1). The same inputs always give the same value, and each salt gives its own
     * layer.
     */
    private static double corner(int x, int z, int salt) {
        long hash = x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL ^ salt * 0x165667B19E3779F9L;
        hash = (hash ^ (hash >>> 31)) * 0xBF58476D1CE4E5B9L;
        hash ^= hash >>> 29;
        return (hash >>> 11) * 0x1.0p-53;
    }

    /**
     * Smoothstep maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends, so the noise
     * joins smoothly across cell borders.
     */
    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    private static double lerp(double t, double from, double to) {
        return from + t * (to - from);
    }

    /**
     * Writes only the land blocks of the chunk's 16 by 16 columns and leaves every other y as the
     * chunk holds it. The work is done at once and handed back as a completed future.
     */
    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig,
                                                     class_5138 structureAccessor, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int x = chunkPos.method_8326(); x < chunkPos.method_8326() + 16; x++) {
            for (int z = chunkPos.method_8328(); z < chunkPos.method_8328() + 16; z++) {
                int[] land = column(x, z);
                if (land == null) {
                    continue;
                }
                for (int y = land[0]; y < land[1]; y++) {
                    chunk.method_12010(new class_2338(x, y, z), blockAt(land, y), false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        int[] land = column(x, z);
        // Every heightmap type gets the same answer: the first free y above the land, or the
        // world's bottom for a column with none.
        return land == null ? world.method_31607() : land[1];
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        int[] land = column(x, z);
        // Holds one state per y from the world's bottom up, made by the same blockAt as chunk
        // filling, so structures read exactly the blocks method_12088 writes.
        class_2680[] states = new class_2680[world.method_31605()];
        for (int index = 0; index < states.length; index++) {
            states[index] = blockAt(land, world.method_31607() + index);
        }
        return new class_4966(world.method_31607(), states);
    }

    // No carvers, surface rules or entities: the islands are bare soil and stone.
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                             class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        return WORLD_HEIGHT;
    }

    @Override
    public int method_16398() {
        return SEA_LEVEL;
    }

    @Override
    public int method_33730() {
        return MIN_Y;
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }
}
