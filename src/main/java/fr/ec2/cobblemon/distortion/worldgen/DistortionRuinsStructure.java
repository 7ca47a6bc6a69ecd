/*
 * Picks and places a cluster of ruin templates in worlds driven by InfiniteEndChunkGenerator. The
 * structure's placement hook draws a chunk-centred point, a group flag, a style and templates from
 * the context's random source. It asks findSite to validate each candidate spot, may add one
 * buried satellite from BuriedDistortionRuinsStructure, then pre-rolls chest loot variants. A
 * deferred collector turns every accepted RuinSite into a Piece. Pieces save their rotation, style
 * and loot variant to NBT so they can be rebuilt with the same placement settings when reloaded.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.block.ModBlocks;
import fr.ec2.cobblemon.distortion.item.ModLootTables;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2382;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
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
import net.minecraft.class_7151;
import net.minecraft.class_7923;

/**
 * Underwater-ruin templates placed on distortion soil in the infinite End
 * generator, either alone or as a small group (optionally with a buried
 * satellite). Sites too close to spawn are rejected.
 */
public final class DistortionRuinsStructure extends class_3195 {
    /**
     * Codec built by the base class helper from the single-argument constructor, so the structure
     * carries only the shared base configuration.
     */
    public static final MapCodec<DistortionRuinsStructure> CODEC =
            method_42699(DistortionRuinsStructure::new);
    /**
     * Registers the structure type and piece type under the same
     * "legendarysinnoh:distortion_ruins" id in two different registries; the piece factory
     * rebuilds a Piece from saved NBT.
     */
    public static final class_7151<DistortionRuinsStructure> TYPE = class_2378.method_10230(
            class_7923.field_41147, class_2960.method_60655("legendarysinnoh", "distortion_ruins"),
            () -> CODEC);
    private static final class_3773 PIECE_TYPE = class_2378.method_10230(
            class_7923.field_41146, class_2960.method_60655("legendarysinnoh", "distortion_ruins"),
            (context, nbt) -> new Piece(context.comp_135(), nbt));
    /**
     * Small templates, used for lone ruins, group members and the fallback centre.
     */
    private static final class_2960[] TEMPLATES = {
        class_2960.method_60656("underwater_ruin/brick_1"),
        class_2960.method_60656("underwater_ruin/brick_2"),
        class_2960.method_60656("underwater_ruin/brick_3"),
        class_2960.method_60656("underwater_ruin/brick_4"),
        class_2960.method_60656("underwater_ruin/brick_5"),
        class_2960.method_60656("underwater_ruin/brick_6"),
        class_2960.method_60656("underwater_ruin/brick_7"),
        class_2960.method_60656("underwater_ruin/brick_8")
    };
    /**
     * Larger templates, used only as the first choice for the centre of a group.
     */
    private static final class_2960[] BIG_TEMPLATES = {
        class_2960.method_60656("underwater_ruin/big_brick_1"),
        class_2960.method_60656("underwater_ruin/big_brick_2"),
        class_2960.method_60656("underwater_ruin/big_brick_3")
    };
    /**
     * Eight unit steps around a centre; diagonal steps are not normalised, so a diagonal distance
     * d lands about 1.41×d blocks away.
     */
    private static final int[][] GROUP_DIRECTIONS = {
        {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}
    };
    /**
     * findSite rejects any point whose horizontal distance from world x=0, z=0 is under this
     * value.
     */
    private static final int SPAWN_CLEAR_RADIUS = 96;
    private static final int GROUP_CHANCE_PERCENT = 85;
    /**
     * rollRareOrb gives a 1-in-20 chance of a special chest loot variant per ruin.
     */
    private static final int RARE_ORB_CHANCE = 20;

    public DistortionRuinsStructure(class_3195.class_7302 config) {
        super(config);
    }

    /**
     * Only sets up the processor; does not touch this class's registrations.
     */
    public static void initialize() {
        DistortionRuinProcessor.initialize();
    }

    @Override
    public class_7151<?> method_41618() {
        return TYPE;
    }

    @Override
    protected java.util.Optional<class_3195.class_7150> method_38676(
            class_3195.class_7149 context) {
        // Any other chunk generator yields no structure at all.
        if (!(context.comp_562() instanceof InfiniteEndChunkGenerator)) {
            return java.util.Optional.empty();
        }

        // Samples from the middle of the starting chunk (chunk start plus 8).
        int x = context.comp_568().method_8326() + 8;
        int z = context.comp_568().method_8328() + 8;
        boolean group = context.comp_566().method_43048(100) < GROUP_CHANCE_PERCENT;
        int style = context.comp_566().method_43048(2);
        // A group tries a big template for its centre, otherwise one of the small ones.
        class_2960 centerId = group
                ? BIG_TEMPLATES[context.comp_566().method_43048(BIG_TEMPLATES.length)]
                : TEMPLATES[context.comp_566().method_43048(TEMPLATES.length)];
        RuinSite center = findSite(context, x, z, centerId, style);
        // If a big template does not fit, the group keeps going with a small centre tried at the
        // same point.
        if (center == null && group) {
            center = findSite(context, x, z, TEMPLATES[context.comp_566().method_43048(
                    TEMPLATES.length)], style);
        }
        if (center == null) return java.util.Optional.empty();

        List<RuinSite> sites = new ArrayList<>();
        sites.add(center);
        BuriedDistortionRuinsStructure.Site buriedSite = null;
        if (group) {
            // Target size is 3 to 5, and the buried satellite counts toward it.
            int targetCount = 3 + context.comp_566().method_43048(3);
            int startDirection = context.comp_566().method_43048(GROUP_DIRECTIONS.length);
            // Example: a centre of radius 12 gives base 20, so tried distances are 20-22, 25-27
            // and 30-32 along each direction.
            int baseDistance = Math.max(13, center.radius() + 8);
            // The satellite is looked for first, so when it is checked the only surface site is
            // the centre; the loop stops at the first fit.
            for (int attempt = 0; attempt < GROUP_DIRECTIONS.length
                    && buriedSite == null; attempt++) {
                // Stepping by 3 modulo 8 visits every direction once: from start 0 the order is 0,
                // 3, 6, 1, 4, 7, 2, 5.
                int[] direction = GROUP_DIRECTIONS[(startDirection + attempt * 3)
                        % GROUP_DIRECTIONS.length];
                for (int distanceAttempt = 0; distanceAttempt < 3; distanceAttempt++) {
                    int distance = baseDistance + distanceAttempt * 5
                            + context.comp_566().method_43048(3);
                    BuriedDistortionRuinsStructure.Site candidate =
                            BuriedDistortionRuinsStructure.findSmallSite(context,
                                    x + direction[0] * distance,
                                    z + direction[1] * distance, style);
                    if (candidate != null && sites.stream().noneMatch(site ->
                            overlaps(site.center(), site.radius(), candidate.center(),
                                    candidate.radius()))) {
                        buriedSite = candidate;
                        break;
                    }
                }
            }
            // At most one extra ruin is added per direction, because the inner loop breaks after
            // each success.
            for (int attempt = 0; attempt < GROUP_DIRECTIONS.length
                    && sites.size() + (buriedSite == null ? 0 : 1) < targetCount; attempt++) {
                int[] direction = GROUP_DIRECTIONS[(startDirection + attempt * 3)
                        % GROUP_DIRECTIONS.length];
                for (int distanceAttempt = 0; distanceAttempt < 3
                        && sites.size() + (buriedSite == null ? 0 : 1) < targetCount;
                        distanceAttempt++) {
                    int distance = baseDistance + distanceAttempt * 5
                            + context.comp_566().method_43048(3);
                    int otherX = x + direction[0] * distance;
                    int otherZ = z + direction[1] * distance;
                    class_2960 otherId = TEMPLATES[context.comp_566().method_43048(
                            TEMPLATES.length)];
                    RuinSite candidate = findSite(context, otherX, otherZ, otherId, style);
                    // A candidate must clear the satellite (when there is one) and every surface
                    // site already accepted.
                    if (candidate != null
                            && (buriedSite == null || !overlaps(candidate.center(),
                                candidate.radius(), buriedSite.center(), buriedSite.radius()))
                            && sites.stream().noneMatch(site ->
                                overlaps(site, candidate))) {
                        sites.add(candidate);
                        break;
                    }
                }
            }
        }
        // Copies into effectively final locals so the collector lambda can capture them, since
        // sites and buriedSite are reassigned above.
        List<RuinSite> selected = List.copyOf(sites);
        BuriedDistortionRuinsStructure.Site mixedSelected = buriedSite;
        // Loot variants are rolled now, one per surface site in list order, so the deferred
        // collector only reads fixed values.
        List<Integer> rareOrbs = new ArrayList<>(selected.size());
        for (int index = 0; index < selected.size(); index++) {
            rareOrbs.add(rollRareOrb(context.comp_566()));
        }
        final boolean mixedAzureFlute = mixedSelected != null
                && BuriedDistortionRuinsStructure.rollAzureFlute(context.comp_566());

        // The structure's reported position is the centre site's ground-level point.
        return java.util.Optional.of(new class_3195.class_7150(
            center.center(),
            collector -> {
                for (int index = 0; index < selected.size(); index++) {
                    RuinSite site = selected.get(index);
                    collector.method_35462(new Piece(context.comp_565(), site.id(),
                            site.origin(), site.rotation(), site.style(),
                            rareOrbs.get(index)));
                }
                if (mixedSelected != null) {
                    collector.method_35462(BuriedDistortionRuinsStructure.satellitePiece(
                            context.comp_565(), mixedSelected, mixedAzureFlute));
                }
            }
        ));
    }

    /**
     * Returns 0 for the normal chest; on a 1-in-20 roll returns 1 or 2 with equal odds, picking
     * one of the two special loot tables in handleMetadata.
     */
    static int rollRareOrb(class_5819 random) {
        return random.method_43048(RARE_ORB_CHANCE) == 0 ? 1 + random.method_43048(2) : 0;
    }

    private static boolean overlaps(RuinSite first, RuinSite second) {
        return overlaps(first.center(), first.radius(), second.center(), second.radius());
    }

    /**
     * Square test in x and z with a 3-block gap. Example: radii 5 and 4 give clearance 12, so
     * centres 11 apart in x and 0 apart in z overlap, while 12 apart do not.
     */
    private static boolean overlaps(class_2338 first, int firstRadius, class_2338 second,
            int secondRadius) {
        int clearance = firstRadius + secondRadius + 3;
        return Math.abs(first.method_10263() - second.method_10263()) < clearance
                && Math.abs(first.method_10260() - second.method_10260()) < clearance;
    }

    /**
     * Draws a random small template and validates it at the given point with the caller's style.
     */
    static RuinSite findSmallSite(
            class_3195.class_7149 context, int x, int z, int style) {
        class_2960 id = TEMPLATES[context.comp_566().method_43048(TEMPLATES.length)];
        return findSite(context, x, z, id, style);
    }

    static class_3443 satellitePiece(class_3485 manager, RuinSite site, int rareOrb) {
        return new Piece(manager, site.id(), site.origin(), site.rotation(), site.style(),
                rareOrb);
    }

    /**
     * Returns null when the spot fails any check; otherwise a site whose template middle sits over
     * (x, z).
     */
    private static RuinSite findSite(class_3195.class_7149 context, int x, int z,
            class_2960 id, int style) {
        if (Math.hypot(x, z) < SPAWN_CLEAR_RADIUS) return null;

        java.util.Optional<class_3499> loaded = context.comp_565().method_15094(id);
        // A template id the manager cannot resolve just rejects the spot.
        if (loaded.isEmpty()) return null;
        class_2382 size = loaded.get().method_15160();
        // Half the larger footprint side, rounded up: a 16×9 template gives 8. Anything wider than
        // 30 gives 16 or more and is rejected.
        int radius = (Math.max(size.method_10263(), size.method_10260()) + 1) / 2;
        if (radius > 15) return null;

        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        // Samples a 3×3 grid of surface heights at the footprint's corners, edge midpoints and
        // centre.
        for (int dx : new int[] {-radius, 0, radius}) {
            for (int dz : new int[] {-radius, 0, radius}) {
                int sampleX = x + dx;
                int sampleZ = z + dz;
                int top = context.comp_562().method_16397(sampleX, sampleZ,
                        class_2902.class_2903.field_13194, context.comp_569(),
                        context.comp_564());
                // Rejects columns within 4 blocks of the world bottom and spots where the
                // template's full height would reach the world top.
                if (top <= context.comp_569().method_31607() + 4
                        || top + size.method_10264()
                                >= context.comp_569().method_31600()) {
                    return null;
                }
                class_2680 ground = context.comp_562().method_26261(
                        sampleX, sampleZ, context.comp_569(), context.comp_564())
                        .method_32892(top - 1);
                // Every sampled column must have distortion soil directly under its surface.
                if (!ground.method_27852(ModBlocks.DISTORTION_SOIL)) return null;
                minY = Math.min(minY, top);
                maxY = Math.max(maxY, top);
            }
        }
        // The ground may vary by at most 2 blocks across the samples.
        if (maxY - minY > 2) return null;

        class_2470 rotation = class_2470.values()[context.comp_566()
                .method_43048(class_2470.values().length)];
        class_3492 placement = Piece.placement(rotation, style);
        // The template's middle is rotated the same way as the piece, so subtracting it keeps the
        // rotated footprint centred on (x, z).
        class_2338 centerOffset = class_3499.method_15171(placement,
                new class_2338(size.method_10263() / 2, 0, size.method_10260() / 2));
        // The origin is sunk one block below the lowest sampled surface so the base sits into the
        // ground.
        class_2338 origin = new class_2338(x - centerOffset.method_10263(), minY - 1,
                z - centerOffset.method_10260());
        return new RuinSite(id, new class_2338(x, minY, z), origin, rotation, style,
                radius);
    }

    /**
     * center is the ground-level point used for overlap tests; origin is the rotated template's
     * placement corner.
     */
    record RuinSite(class_2960 id, class_2338 center, class_2338 origin,
            class_2470 rotation, int style, int radius) {
    }

    private static final class Piece extends class_3470 {
        /**
         * style and rareOrb are written to NBT and read back by the NBT constructor; keys "Style"
         * and "RareOrb" must match in both places.
         */
        private final int style;
        private final int rareOrb;

        private Piece(class_3485 manager, class_2960 id, class_2338 origin,
                class_2470 rotation, int style, int rareOrb) {
            super(PIECE_TYPE, 0, manager, id, id.toString(), placement(rotation, style),
                    origin);
            this.style = style;
            this.rareOrb = rareOrb;
        }

        private Piece(class_3485 manager, class_2487 nbt) {
            // Rotation and style for the rebuilt placement come from the "Rot" and "Style" keys
            // written by the NBT writer below.
            super(PIECE_TYPE, nbt, manager, (id) -> placement(
                    class_2470.valueOf(nbt.method_10558("Rot")), nbt.method_10550("Style")));
            this.style = nbt.method_10550("Style");
            this.rareOrb = nbt.method_10550("RareOrb");
        }

        /**
         * Rotates the template, skips structure-marker blocks, then runs the distortion processor
         * for the given style; both constructors share this so fresh and reloaded pieces place
         * identically.
         */
        private static class_3492 placement(class_2470 rotation, int style) {
            return new class_3492().method_15123(rotation)
                    .method_16184(class_3793.field_16721)
                    .method_16184(new DistortionRuinProcessor(style));
        }

        @Override
        public void method_14931(class_5281 world, class_5138 structureAccessor,
                class_2794 chunkGenerator, class_5819 random, class_3341 box,
                class_1923 chunkPos, class_2338 pivot) {
            super.method_14931(world, structureAccessor, chunkGenerator, random, box,
                    chunkPos, pivot);
            // After the template is placed, clears plants within the chunk's bounding box.
            DistortionRuinPlantCleanup.clear(world, field_15315, box);
        }

        @Override
        protected void method_14943(class_6625 context, class_2487 nbt) {
            super.method_14943(context, nbt);
            // Rotation is stored by enum name so Rot can be parsed back with valueOf.
            nbt.method_10582("Rot", field_15434.method_15113().name());
            nbt.method_10569("Style", style);
            nbt.method_10569("RareOrb", rareOrb);
        }

        @Override
        protected void method_15026(String metadata, class_2338 pos,
                class_5425 world, class_5819 random, class_3341 box) {
            // Handles "chest" data markers only inside the current bounding box. It skips a spot
            // that is already a chest and needs the block write (flag 2) to succeed and leave a
            // chest block entity.
            if ("chest".equals(metadata) && box.method_14662(pos)
                    && !world.method_8320(pos).method_27852(class_2246.field_10034)
                    && world.method_8652(pos, class_2246.field_10034.method_9564(), 2)
                    && world.method_8321(pos) instanceof class_2595 chest) {
                // rareOrb 1 picks the adamant table, 2 the lustrous table, and any other value the
                // normal ruins table.
                chest.method_11285(rareOrb == 1 ? ModLootTables.DISTORTION_RUINS_ADAMANT_CHEST
                        : rareOrb == 2 ? ModLootTables.DISTORTION_RUINS_LUSTROUS_CHEST
                        : ModLootTables.DISTORTION_RUINS_CHEST);
                // The loot seed comes from the placement random, and marking the chest dirty makes
                // the loot table and seed get saved.
                chest.method_54866(random.method_43055());
                chest.method_5431();
            }
        }
    }
}
