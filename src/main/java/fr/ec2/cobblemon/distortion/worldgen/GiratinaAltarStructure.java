/*
 * Places one altar template in the distortion dimension on flat, upward-facing distortion soil
 * away from the world origin, and finds its pedestal for summoning. Generation only proceeds with
 * InfiniteEndChunkGenerator and a template of the expected size. It checks nine surface samples
 * around a chunk-centred point, picks a random rotation, and seats the template on the ground at
 * the stair approach. After placement the piece adds shallow foundations under its bottom layer
 * and calls DistortionRuinPlantCleanup, and the rotation is saved under "Rot" for reloading.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.DistortionWorld;
import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3470;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3773;
import net.minecraft.class_3793;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6862;
import net.minecraft.class_7151;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class GiratinaAltarStructure extends class_3195 {
    public static final MapCodec<GiratinaAltarStructure> CODEC = method_42699(GiratinaAltarStructure::new);
    public static final class_7151<GiratinaAltarStructure> TYPE = class_2378.method_10230(
            class_7923.field_41147,
            class_2960.method_60655("legendarysinnoh", "giratina_altar"),
            () -> CODEC);
    private static final class_3773 PIECE_TYPE = class_2378.method_10230(
            class_7923.field_41146,
            class_2960.method_60655("legendarysinnoh", "giratina_altar"),
            (context, nbt) -> new Piece(context.comp_135(), nbt));

    private static final class_2960 TEMPLATE_ID = class_2960.method_60655("legendarysinnoh", "giratina_altar");
    private static final class_6862<class_3195> ALTAR = class_6862.method_40092(
            class_7924.field_41246,
            TEMPLATE_ID);

    /**
     * No altar may start within this horizontal distance of X 0, Z 0.
     */
    private static final int SPAWN_CLEAR_RADIUS = 128;
    /**
     * Local Y of the platform: the pedestal, the entrance and the generation position all sit this
     * far above the origin.
     */
    private static final int PLATFORM_Y = 4;
    /**
     * The surface of this local column decides the template's height, so the stairs meet the
     * ground.
     */
    private static final class_2338 STAIR_APPROACH = new class_2338(24, 0, 11);

    private static final class_2338 PEDESTAL = new class_2338(10, PLATFORM_Y, 11);
    private static final class_2338 ENTRANCE = new class_2338(23, PLATFORM_Y, 11);

    /**
     * These (x, z) offsets from the chunk-centred point give the centre, four axis points and four
     * diagonals, all within the template footprint in any rotation.
     */
    private static final int[][] SURFACE_SAMPLES = {{0, 0}, {-11, 0}, {11, 0}, {0, -10}, {0, 10}, {-8, -7}, {-8, 7}, {8, -7}, {8, 7}};

    public GiratinaAltarStructure(class_3195.class_7302 config) {
        super(config);
    }

    /**
     * Calling this forces class initialization, which runs the static registrations.
     */
    public static void initialize() {
    }

    public static SummoningSite locateSummoningSite(class_3218 world, class_2338 inside) {
        // Only the distortion dimension can hold an altar, so elsewhere this returns null.
        if (!world.method_27983().equals(DistortionWorld.WORLD_KEY)) {
            return null;
        }

        // Finds the altar start containing the position by structure tag, then uses its first
        // Piece child.
        class_3449 start = world.method_27056().method_57560(inside, ALTAR);

        for (class_3443 piece : start.method_14963()) {
            if (piece instanceof Piece altar) {
                class_2338 pedestal = altar.at(PEDESTAL);
                class_2338 entrance = altar.at(ENTRANCE);
                // Unrotated, the pedestal at local x 10 and the entrance at x 23 on the same z
                // give atan2(−13, 0) = −90°, facing from the pedestal toward the entrance.
                float yaw = (float) Math.toDegrees(Math.atan2(
                        pedestal.method_10263() - entrance.method_10263(),
                        entrance.method_10260() - pedestal.method_10260()));
                return new SummoningSite(pedestal, yaw);
            }
        }

        return null;
    }

    public record SummoningSite(class_2338 pedestal, float yaw) {
    }

    @Override
    public class_7151<?> method_41618() {
        return TYPE;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        // Other generators are turned away before any template or terrain work.
        if (!(context.comp_562() instanceof InfiniteEndChunkGenerator)) {
            return Optional.empty();
        }

        Optional<class_3499> loaded = context.comp_565().method_15094(TEMPLATE_ID);

        // Only generate when the template has the expected size.
        if (loaded.isEmpty()
                || loaded.get().method_15160().method_10263() != 26
                || loaded.get().method_15160().method_10264() != 11
                || loaded.get().method_15160().method_10260() != 23) {
            return Optional.empty();
        }

        // The probe point is block 8 inside the chunk on both axes and becomes the template's
        // centre column.
        int x = context.comp_568().method_8326() + 8;
        int z = context.comp_568().method_8328() + 8;

        // A chunk starting at (96, 64) probes (104, 72), about 126.5 from the origin, so it is
        // skipped.
        if (Math.hypot(x, z) < SPAWN_CLEAR_RADIUS) {
            return Optional.empty();
        }

        int minTop = Integer.MAX_VALUE;
        int maxTop = Integer.MIN_VALUE;

        // Every sample must be upward-facing distortion soil, and the ground must be nearly flat.
        for (int[] offset : SURFACE_SAMPLES) {
            int sampleX = x + offset[0];
            int sampleZ = z + offset[1];
            int top = context.comp_562().method_16397(
                    sampleX,
                    sampleZ,
                    class_2902.class_2903.field_13194,
                    context.comp_569(),
                    context.comp_564());

            // Each sample needs room: the surface must be more than PLATFORM_Y + 2 above the world
            // bottom, and the surface plus template height must stay below the top.
            if (top <= context.comp_569().method_31607() + PLATFORM_Y + 2
                    || top + loaded.get().method_15160().method_10264() >= context.comp_569().method_31600()) {
                return Optional.empty();
            }

            // top is the first free Y, so the block at top − 1 is the surface block.
            class_2680 surface = context.comp_562().method_26261(
                    sampleX,
                    sampleZ,
                    context.comp_569(),
                    context.comp_564()).method_32892(top - 1);

            if (!surface.method_27852(ModBlocks.DISTORTION_SOIL)
                    || surface.method_11654(DistortionSoilBlock.FACING) != class_2350.field_11036) {
                return Optional.empty();
            }

            minTop = Math.min(minTop, top);
            maxTop = Math.max(maxTop, top);
        }

        // For flatness, tops spanning 64..66 pass and 64..67 fail.
        if (maxTop - minTop > 2) {
            return Optional.empty();
        }

        // One of the four rotations is chosen with the context's random.
        class_2470 rotation = class_2470.values()[context.comp_566().method_43048(4)];
        class_3492 placement = Piece.placement(rotation);
        // The origin is solved so that local (13, 0, 11), the template's middle, lands on the
        // probe point after rotation.
        class_2338 centerOffset = class_3499.method_15171(placement, new class_2338(13, 0, 11));
        class_2338 approachOffset = class_3499.method_15171(placement, STAIR_APPROACH);
        int originX = x - centerOffset.method_10263();
        int originZ = z - centerOffset.method_10260();
        int approachTop = context.comp_562().method_16397(
                originX + approachOffset.method_10263(),
                originZ + approachOffset.method_10260(),
                class_2902.class_2903.field_13194,
                context.comp_569(),
                context.comp_564());
        // The origin is one below the first free Y at the stair approach, so the bottom layer sits
        // at that surface block's height.
        class_2338 origin = new class_2338(originX, approachTop - 1, originZ);
        // The generation position is the probe column at platform height, not the origin corner.
        class_2338 center = new class_2338(x, origin.method_10264() + PLATFORM_Y, z);

        return Optional.of(new class_3195.class_7150(center, collector ->
                collector.method_35462(new Piece(context.comp_565(), origin, rotation))));
    }

    private static final class Piece extends class_3470 {
        private Piece(class_3485 manager, class_2338 origin, class_2470 rotation) {
            super(PIECE_TYPE, 0, manager, TEMPLATE_ID, TEMPLATE_ID.toString(), placement(rotation), origin);
        }

        private Piece(class_3485 manager, class_2487 nbt) {
            super(PIECE_TYPE, nbt, manager, id -> placement(class_2470.valueOf(nbt.method_10558("Rot"))));
        }

        private static class_3492 placement(class_2470 rotation) {
            // New and reloaded pieces share this placement: the rotation plus a block-ignore
            // processor.
            return new class_3492().method_15123(rotation).method_16184(class_3793.field_16721);
        }

        private class_2338 at(class_2338 local) {
            // Maps a template-local point to world coordinates through the stored placement and
            // template position.
            return field_15432.method_10081(class_3499.method_15171(field_15434, local));
        }

        @Override
        public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                 class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pivot) {
            // Foundations are added after the template for three bottom-layer block kinds, and the
            // plant cleanup then gets the piece bounds and the current box.
            super.method_14931(world, structureAccessor, chunkGenerator, random, box, chunkPos, pivot);
            fillFoundation(world, box, ModBlocks.DISTORTION_STONE);
            fillFoundation(world, box, class_2246.field_47035);
            fillFoundation(world, box, class_2246.field_10566);
            DistortionRuinPlantCleanup.clear(world, field_15315, box);
        }

        // Fills up to six blocks of air under the bottom floor blocks with distortion stone.
        private void fillFoundation(class_5281 world, class_3341 box, class_2248 baseBlock) {
            for (class_3499.class_3501 info : field_15433.method_16445(field_15432, field_15434, baseBlock)) {
                // Only blocks on the template's lowest layer get a foundation.
                if (info.comp_1341().method_10264() != field_15432.method_10264()) {
                    continue;
                }
                class_2338.class_2339 support = info.comp_1341().method_10074().method_25503();
                // The fill stops early at a solid block, below the world bottom, or outside the
                // box, and a gap deeper than six stays partly open.
                for (int depth = 0; depth < 6
                        && support.method_10264() >= world.method_31607()
                        && box.method_14662(support)
                        && !world.method_8320(support).method_26212(world, support);
                     depth++) {
                    // Flag 2 sends the change to clients without neighbour updates.
                    world.method_8652(support, ModBlocks.DISTORTION_STONE.method_9564(), 2);
                    support.method_10100(0, -1, 0);
                }
            }
        }

        @Override
        protected void method_14943(class_6625 context, class_2487 nbt) {
            super.method_14943(context, nbt);
            // Written after the parent data so the NBT constructor can read the rotation name back
            // with valueOf.
            nbt.method_10582("Rot", this.field_15434.method_15113().name());
        }

        @Override
        protected void method_15026(String metadata, class_2338 pos, class_5425 world, class_5819 random,
                                 class_3341 box) {
        }
    }
}
