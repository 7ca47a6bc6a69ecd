/*
 * Decides where a single-template temple may generate in mountain terrain and places it, then
 * answers world queries for its entrance and summoning spot. Generation probes a 4×4 grid of wall
 * points around the chunk in each of the four rotations. It keeps the sites whose sampled surface
 * heights fit a hillside profile, with high ground behind a lower front, ranks them by score, and
 * accepts the best one whose whole rear footprint is buried. The piece saves its rotation under
 * "Rot" so the NBT constructor can rebuild the same placement. Both static locators find the
 * placed piece in a structure start and map template-local points through its placement.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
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
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6862;
import net.minecraft.class_7151;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ForgottenTempleStructure extends class_3195 {
    public static final MapCodec<ForgottenTempleStructure> CODEC = method_42699(ForgottenTempleStructure::new);
    public static final class_7151<ForgottenTempleStructure> TYPE = class_2378.method_10230(
            class_7923.field_41147,
            class_2960.method_60655("legendarysinnoh", "forgotten_temple"),
            () -> CODEC);
    /**
     * Piece type shares the structure's id; its deserializer passes the context's template manager
     * and the saved NBT to Piece's NBT constructor.
     */
    private static final class_3773 PIECE_TYPE = class_2378.method_10230(
            class_7923.field_41146,
            class_2960.method_60655("legendarysinnoh", "forgotten_temple"),
            (context, nbt) -> new Piece(context.comp_135(), nbt));

    private static final class_2960 TEMPLATE_ID = class_2960.method_60655("legendarysinnoh", "forgotten_temple");
    private static final class_6862<class_1959> MOUNTAIN_BIOMES = class_6862.method_40092(
            class_7924.field_41236,
            class_2960.method_60656("is_mountain"));
    private static final class_6862<class_3195> TEMPLE = class_6862.method_40092(
            class_7924.field_41246,
            TEMPLATE_ID);
    /**
     * These offsets from the chunk's starting corner land on block 8 inside chunks −2, −1, 0 and
     * +1 on each axis, so 4 × 4 wall points times four rotations give up to 64 candidate sites.
     */
    private static final int[] OFFSETS = new int[] {-24, -8, 8, 24};

    // Template-local coordinates of the temple layout.
    private static final int WALL_X = 14;
    /**
     * findSite pins local (WALL_X, WALL_Z) onto the probed wall point, which must lie on steep
     * ground.
     */
    private static final int WALL_Z = 54;
    /**
     * The rear footprint, x 7..21 by z 55..69 inclusive (15 × 15 columns), must be covered by
     * terrain at least REAR_TOP_Y above the floor, while EXTERIOR_TOP_Y caps how high terrain may
     * rise over the front part.
     */
    private static final int REAR_START_Z = 55;
    private static final int REAR_END_Z = 69;
    private static final int REAR_MIN_X = 7;
    private static final int REAR_MAX_X = 21;
    private static final int REAR_TOP_Y = 14;
    private static final int EXTERIOR_TOP_Y = 16;

    public ForgottenTempleStructure(class_3195.class_7302 config) {
        super(config);
    }

    /**
     * Calling this forces class initialization, which runs the static registrations of TYPE and
     * PIECE_TYPE.
     */
    public static void initialize() {
    }

    public static class_2338 locateEntrance(class_3218 world, class_2338 approximate) {
        // Returns the approximate position unchanged when the structure is not registered or no
        // start is found, so callers always get a position back.
        class_3195 structure = world.method_30349().method_30530(class_7924.field_41246).method_10223(TEMPLATE_ID);

        if (structure == null) {
            return approximate;
        }

        class_1923 chunkPos = new class_1923(approximate);
        // Loads the chunk at least to the structure-starts stage, and only a start stored for this
        // chunk's section is looked up.
        class_2791 chunk = world.method_22342(chunkPos.field_9181, chunkPos.field_9180, class_2806.field_16423);
        class_3449 start = world.method_27056().method_26975(class_4076.method_33705(chunk), structure, chunk);

        if (start == null) {
            return approximate;
        }

        for (class_3443 piece : start.method_14963()) {
            if (piece instanceof Piece temple) {
                return temple.entrance();
            }
        }

        return approximate;
    }

    public static SummoningSite locateSummoningSite(class_3218 world, class_2338 inside) {
        // Unlike locateEntrance, this finds whichever temple start contains the position by the
        // structure tag, then uses the first Piece among its children, or returns null when there
        // is none.
        class_3449 start = world.method_27056().method_57560(inside, TEMPLE);

        for (class_3443 piece : start.method_14963()) {
            if (piece instanceof Piece temple) {
                class_2338 pedestal = temple.summoningBlock();
                class_2338 entrance = temple.entrance();
                // This is the yaw from the pedestal toward the entrance: unrotated, pedestal (14,
                // 6, 27) and entrance (14, 0, 2) give atan2(0, 2 − 27) = 180°.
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
        Optional<class_3499> loaded = context.comp_565().method_15094(TEMPLATE_ID);

        // Only generate when the template has the expected size.
        if (loaded.isEmpty()
                || loaded.get().method_15160().method_10263() != 29
                || loaded.get().method_15160().method_10264() != 18
                || loaded.get().method_15160().method_10260() != 71) {
            return Optional.empty();
        }

        // Every wall point is tried with each rotation, and the rotation decides where the rest of
        // the template falls around that point.
        List<Site> candidates = new ArrayList<>();

        for (int offsetX : OFFSETS) {
            for (int offsetZ : OFFSETS) {
                int wallX = context.comp_568().method_8326() + offsetX;
                int wallZ = context.comp_568().method_8328() + offsetZ;

                for (class_2470 rotation : class_2470.values()) {
                    Site site = findSite(context, wallX, wallZ, rotation);

                    if (site != null) {
                        candidates.add(site);
                    }
                }
            }
        }

        // Highest score comes first, so the best site that also passes the full rear scan wins,
        // and the stable sort keeps grid order for ties.
        candidates.sort(Comparator.comparingInt(Site::score).reversed());

        for (Site site : candidates) {
            if (rearIsBuried(context, site)) {
                // The generation position is the entrance point, while the piece itself is
                // anchored at the template origin.
                return Optional.of(new class_3195.class_7150(site.entrance(), collector ->
                        collector.method_35462(new Piece(context.comp_565(), site.origin(), site.rotation()))));
            }
        }

        return Optional.empty();
    }

    private static Site findSite(class_3195.class_7149 context, int wallX, int wallZ, class_2470 rotation) {
        // The biome at the probed wall column must carry the mountain tag before any other height
        // is sampled.
        if (!isMountain(context, wallX, wallZ)) {
            return null;
        }

        class_3492 placement = new class_3492().method_15123(rotation);
        // Solves for the origin that maps local (WALL_X, 0, WALL_Z) onto the probed point after
        // rotation, keeping Y 0 until the floor height is known.
        class_2338 wallOffset = class_3499.method_15171(placement, new class_2338(WALL_X, 0, WALL_Z));
        class_2338 horizontalOrigin = new class_2338(
                wallX - wallOffset.method_10263(),
                0,
                wallZ - wallOffset.method_10260());

        class_2338 front = at(horizontalOrigin, placement, WALL_X, 4);
        // frontY is the surface at local (14, 4) just inside the front, and it becomes the floor
        // level of the whole template.
        int frontY = surface(context, front);

        // The floor must be more than two above the generator's sea level, and the 18-tall
        // template must fit below the world's top.
        if (frontY <= context.comp_562().method_16398() + 2 || frontY + 18 >= context.comp_569().method_31600()) {
            return null;
        }

        int wallY = surface(context, new class_2338(wallX, 0, wallZ));
        int rearY = surface(context, at(horizontalOrigin, placement, WALL_X, 64));
        int middleY = surface(context, at(horizontalOrigin, placement, WALL_X, 29));

        // For the hillside profile, the wall column must rise at least 12 above the floor and the
        // rear at local z 64 at least 14, with the middle at z 29 from 5 below to 16 above. With
        // frontY 70 this means wallY ≥ 82, rearY ≥ 84 and middleY in 65..86.
        if (wallY < frontY + 12 || rearY < frontY + REAR_TOP_Y || middleY < frontY - 5 || middleY > frontY + EXTERIOR_TOP_Y) {
            return null;
        }

        // Across 15 sample points covering local z 9 to 52, terrain may not rise above frontY +
        // 16.
        for (int localX : new int[] {REAR_MIN_X, WALL_X, REAR_MAX_X}) {
            for (int localZ : new int[] {9, 23, 37, 47, 52}) {
                if (surface(context, at(horizontalOrigin, placement, localX, localZ)) > frontY + EXTERIOR_TOP_Y) {
                    return null;
                }
            }
        }

        // Side front corners must lie within 5 of frontY, and the side rear edges at z 55, 62 and
        // 69 must reach frontY + 14, which is a sampled version of the full check in rearIsBuried.
        for (int localX : new int[] {REAR_MIN_X, REAR_MAX_X}) {
            int sideFrontY = surface(context, at(horizontalOrigin, placement, localX, 4));

            if (Math.abs(sideFrontY - frontY) > 5) {
                return null;
            }

            for (int localZ : new int[] {REAR_START_Z, 62, REAR_END_Z}) {
                if (surface(context, at(horizontalOrigin, placement, localX, localZ)) < frontY + REAR_TOP_Y) {
                    return null;
                }
            }
        }

        class_2338 origin = horizontalOrigin.method_10086(frontY);
        // The score rewards a high wall and rear and a middle near frontY + 6: with frontY 70,
        // wallY 85, rearY 90 and middleY 78 it is 85 + 90 − 140 − 2 = 33.
        int score = wallY + rearY - 2 * frontY - Math.abs(middleY - frontY - 6);
        // This entrance is local (14, 0, 2) raised by one, so it sits at floor level + 1.
        return new Site(origin, rotation, at(origin, placement, WALL_X, 2).method_10084(), score);
    }

    private static boolean rearIsBuried(class_3195.class_7149 context, Site site) {
        class_3492 placement = new class_3492().method_15123(site.rotation());
        // Each of the 225 rear columns needs its surface at origin Y + 15 or higher, one above the
        // sampled bound in findSite, and the first shortfall rejects the site.
        int requiredSurface = site.origin().method_10264() + REAR_TOP_Y + 1;

        for (int localZ = REAR_START_Z; localZ <= REAR_END_Z; localZ++) {
            for (int localX = REAR_MIN_X; localX <= REAR_MAX_X; localX++) {
                if (surface(context, at(site.origin(), placement, localX, localZ)) < requiredSurface) {
                    return false;
                }
            }
        }

        return true;
    }

    private static class_2338 at(class_2338 origin, class_3492 placement, int x, int z) {
        // Rotates a local (x, z) with the placement and adds it to origin, so Y always stays the
        // origin's Y.
        return origin.method_10081(class_3499.method_15171(placement, new class_2338(x, 0, z)));
    }

    /**
     * Returns the height the chunk generator predicts for the column before the chunk exists, and
     * the Y of pos is ignored.
     */
    private static int surface(class_3195.class_7149 context, class_2338 pos) {
        return context.comp_562().method_16397(
                pos.method_10263(),
                pos.method_10260(),
                class_2902.class_2903.field_13194,
                context.comp_569(),
                context.comp_564());
    }

    private static boolean isMountain(class_3195.class_7149 context, int x, int z) {
        int y = context.comp_562().method_16397(
                x,
                z,
                class_2902.class_2903.field_13194,
                context.comp_569(),
                context.comp_564());

        // The biome is sampled at quarter resolution (x 101 becomes 25) one block below the first
        // free Y, which is the biome of the top terrain block.
        return context.comp_563().method_38109(x >> 2, (y - 1) >> 2, z >> 2, context.comp_564().method_42371()).method_40220(MOUNTAIN_BIOMES);
    }

    private record Site(class_2338 origin, class_2470 rotation, class_2338 entrance, int score) {
    }

    private static final class Piece extends class_3470 {
        private Piece(class_3485 manager, class_2338 origin, class_2470 rotation) {
            super(PIECE_TYPE, 0, manager, TEMPLATE_ID, TEMPLATE_ID.toString(), placement(rotation), origin);
        }

        private Piece(class_3485 manager, class_2487 nbt) {
            // Placement comes from the "Rot" string written in method_14943, which must be a name
            // of the rotation enum.
            super(PIECE_TYPE, nbt, manager, id -> placement(class_2470.valueOf(nbt.method_10558("Rot"))));
        }

        private static class_3492 placement(class_2470 rotation) {
            // New and reloaded pieces share this placement: the rotation plus a block-ignore
            // processor.
            return new class_3492().method_15123(rotation).method_16184(class_3793.field_16718);
        }

        private class_2338 summoningBlock() {
            // Local (14, 6, 27) is mapped through the stored placement and template position,
            // while entrance() uses local (14, 0, 2) at Y 0.
            return field_15432.method_10081(class_3499.method_15171(field_15434, new class_2338(14, 6, 27)));
        }

        private class_2338 entrance() {
            return field_15432.method_10081(class_3499.method_15171(field_15434, new class_2338(14, 0, 2)));
        }

        /**
         * Places the template, then fills the space under its bottom floor blocks
         * with stone down to solid ground.
         */
        @Override
        public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                 class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pivot) {
            super.method_14931(world, structureAccessor, chunkGenerator, random, box, chunkPos, pivot);

            fillFoundation(world, box, class_2246.field_10340);
            fillFoundation(world, box, class_2246.field_10056);
            fillFoundation(world, box, class_2246.field_47035);
        }

        private void fillFoundation(class_5281 world, class_3341 box, class_2248 floorBlock) {
            for (class_3499.class_3501 info : field_15433.method_16445(field_15432, field_15434, floorBlock)) {
                // Only template blocks on the lowest layer get a foundation.
                if (info.comp_1341().method_10264() != field_15432.method_10264()) {
                    continue;
                }
                class_2338.class_2339 support = info.comp_1341().method_10074().method_25503();
                // The column grows downward until a solid block is reached, the world bottom is
                // passed, or the position leaves the box being generated.
                while (support.method_10264() >= world.method_31607()
                        && box.method_14662(support)
                        && !world.method_8320(support).method_26212(world, support)) {
                    // Flag 2 sends the change to clients without neighbour updates.
                    world.method_8652(support, class_2246.field_10340.method_9564(), 2);
                    support.method_10100(0, -1, 0);
                }
            }
        }

        @Override
        protected void method_14943(class_6625 context, class_2487 nbt) {
            super.method_14943(context, nbt);
            // Written after the parent data so the NBT constructor can read it back with valueOf.
            nbt.method_10582("Rot", this.field_15434.method_15113().name());
        }

        @Override
        protected void method_15026(String metadata, class_2338 pos, class_5425 world, class_5819 random,
                                 class_3341 box) {
        }
    }
}
