/*
 * Generates buried ruins, but only in worlds whose chunk generator is an
 * InfiniteEndChunkGenerator. Each start rolls a style and an 80% group chance. findSite then
 * checks that the ground is flat, upward-facing distortion soil and works out a sunken origin. A
 * group may add one surface ruin from DistortionRuinsStructure and small buried satellites, so
 * that it has three or four ruins that keep clear of each other. Every random roll is made while
 * planning. The piece collector then builds Piece objects from the stored results, and each Piece
 * places its template and then puts a loot chest at its centre.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.block.DistortionSoilBlock;
import fr.ec2.cobblemon.distortion.block.ModBlocks;
import fr.ec2.cobblemon.distortion.item.ModLootTables;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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

public final class BuriedDistortionRuinsStructure extends class_3195 {
	public static final MapCodec<BuriedDistortionRuinsStructure> CODEC = method_42699(BuriedDistortionRuinsStructure::new);
	/**
	 * Calling the empty initialize method loads this class, which runs these static registrations
	 * under the legendarysinnoh:buried_distortion_ruins id.
	 */
	public static final class_7151<BuriedDistortionRuinsStructure> TYPE = class_2378.method_10230(
			class_7923.field_41147,
			class_2960.method_60655("legendarysinnoh", "buried_distortion_ruins"),
			() -> CODEC
	);
	/**
	 * The factory rebuilds a saved Piece from NBT using the load context's template manager; it
	 * relies on the keys that method_14943 writes.
	 */
	private static final class_3773 PIECE_TYPE = class_2378.method_10230(
			class_7923.field_41146,
			class_2960.method_60655("legendarysinnoh", "buried_distortion_ruins"),
			(context, nbt) -> new Piece(context.comp_135(), nbt)
	);
	/**
	 * Small templates serve as single ruins, as the fallback centre and as satellites; large
	 * templates are only tried as the centre of a group.
	 */
	private static final class_2960[] SMALL_TEMPLATES = {
			class_2960.method_60656("trail_ruins/buildings/one_room_1"),
			class_2960.method_60656("trail_ruins/buildings/one_room_2"),
			class_2960.method_60656("trail_ruins/buildings/one_room_3"),
			class_2960.method_60656("trail_ruins/buildings/one_room_5")
	};
	private static final class_2960[] LARGE_TEMPLATES = {
			class_2960.method_60656("trail_ruins/buildings/large_room_1"),
			class_2960.method_60656("trail_ruins/buildings/large_room_2"),
			class_2960.method_60656("trail_ruins/buildings/large_room_4")
	};
	/**
	 * The eight unit steps around a point. Stepping the index by 3 modulo 8 visits all eight, for
	 * example 0,3,6,1,4,7,2,5.
	 */
	private static final int[][] GROUP_DIRECTIONS = {
			{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}
	};
	/**
	 * Sites whose sample point lies within this horizontal distance of block 0,0 are refused.
	 */
	private static final int SPAWN_CLEAR_RADIUS = 112;
	private static final int GROUP_CHANCE_PERCENT = 80;
	/**
	 * Gives a 1 in 20 chance, because rollAzureFlute succeeds only when nextInt(20) returns 0.
	 */
	private static final int AZURE_FLUTE_CHANCE = 20;
	/**
	 * Sets both the largest allowed height spread between samples and how far the floor sinks
	 * below the surface.
	 */
	private static final int BURIAL_DEPTH = 2;

	public BuriedDistortionRuinsStructure(class_3195.class_7302 config) {
		super(config);
	}

	public static void initialize() {
	}

	@Override
	public class_7151<?> method_41618() {
		return TYPE;
	}

	@Override
	protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
		if (!(context.comp_562() instanceof InfiniteEndChunkGenerator)) {
			return Optional.empty();
		}

		// Uses the block at the middle of the chunk as the candidate centre.
		int x = context.comp_568().method_8326() + 8;
		int z = context.comp_568().method_8328() + 8;
		// Style is 0 or 1. It is shared by every ruin in this start and passed to
		// DistortionRuinProcessor.
		int style = context.comp_566().method_43048(2);
		boolean group = context.comp_566().method_43048(100) < GROUP_CHANCE_PERCENT;
		class_2960 id = group
				? LARGE_TEMPLATES[context.comp_566().method_43048(LARGE_TEMPLATES.length)]
				: SMALL_TEMPLATES[context.comp_566().method_43048(SMALL_TEMPLATES.length)];
		Site center = findSite(context, x, z, id, style);
		// When a large centre fails, a small template is tried at the same spot, and the start
		// still counts as a group.
		if (center == null && group) {
			center = findSite(context, x, z, SMALL_TEMPLATES[context.comp_566().method_43048(SMALL_TEMPLATES.length)], style);
		}
		if (center == null) {
			return Optional.empty();
		}

		List<Site> sites = new ArrayList<>();
		sites.add(center);
		// At most one surface ruin joins a buried group
		DistortionRuinsStructure.RuinSite surfaceSite = null;
		if (group) {
			// The target of 3 or 4 ruins includes the surface ruin, if one is found.
			int targetCount = 3 + context.comp_566().method_43048(2);
			int firstDirection = context.comp_566().method_43048(GROUP_DIRECTIONS.length);
			// The ring distance is at least 13. For a centre with radius 10 it is 18, and the
			// three tries land at 18–20, 23–25 and 28–30.
			int baseDistance = Math.max(13, center.radius() + 8);
			// Goes through the directions until one surface ruin fits without overlapping the
			// buried centre.
			for (int attempt = 0; attempt < GROUP_DIRECTIONS.length && surfaceSite == null; attempt++) {
				int[] direction = GROUP_DIRECTIONS[(firstDirection + attempt * 3) % GROUP_DIRECTIONS.length];
				for (int distanceAttempt = 0; distanceAttempt < 3; distanceAttempt++) {
					int distance = baseDistance + distanceAttempt * 5 + context.comp_566().method_43048(3);
					DistortionRuinsStructure.RuinSite candidate = DistortionRuinsStructure.findSmallSite(
							context,
							x + direction[0] * distance,
							z + direction[1] * distance,
							style
					);
					if (candidate != null && sites.stream().noneMatch(site -> overlaps(site.center(), site.radius(), candidate.center(), candidate.radius()))) {
						surfaceSite = candidate;
						break;
					}
				}
			}
			// Each direction adds at most one buried satellite, so the group can end below the
			// target once all eight directions are used.
			for (int attempt = 0; attempt < GROUP_DIRECTIONS.length && sites.size() + (surfaceSite == null ? 0 : 1) < targetCount; attempt++) {
				int[] direction = GROUP_DIRECTIONS[(firstDirection + attempt * 3) % GROUP_DIRECTIONS.length];
				for (int distanceAttempt = 0; distanceAttempt < 3 && sites.size() + (surfaceSite == null ? 0 : 1) < targetCount; distanceAttempt++) {
					int distance = baseDistance + distanceAttempt * 5 + context.comp_566().method_43048(3);
					Site other = findSmallSite(context, x + direction[0] * distance, z + direction[1] * distance, style);
					if (other != null
							&& (surfaceSite == null || !overlaps(other.center(), other.radius(), surfaceSite.center(), surfaceSite.radius()))
							&& sites.stream().noneMatch(site -> overlaps(site, other))) {
						sites.add(other);
						break;
					}
				}
			}
		}

		// The sites, rolls and surface site are fixed here, so the collector lambda only replays
		// them and draws nothing more from the context random.
		List<Site> selected = List.copyOf(sites);
		DistortionRuinsStructure.RuinSite mixedSelected = surfaceSite;
		List<Boolean> azureFlutes = new ArrayList<>(selected.size());
		for (int index = 0; index < selected.size(); index++) {
			azureFlutes.add(rollAzureFlute(context.comp_566()));
		}
		// The rare-orb roll is made only when a surface ruin exists, which keeps the random
		// sequence unchanged otherwise.
		int mixedRareOrb = mixedSelected == null ? 0 : DistortionRuinsStructure.rollRareOrb(context.comp_566());
		// The structure position is the centre site's point at its lowest sampled surface height.
		return Optional.of(new class_3195.class_7150(center.center(), collector -> {
			for (int index = 0; index < selected.size(); index++) {
				Site site = selected.get(index);
				collector.method_35462(new Piece(
						context.comp_565(),
						site.id(), site.origin(), site.rotation(), site.style(), azureFlutes.get(index)
				));
			}
			if (mixedSelected != null) {
				collector.method_35462(DistortionRuinsStructure.satellitePiece(context.comp_565(), mixedSelected, mixedRareOrb));
			}
		}));
	}

	static boolean rollAzureFlute(class_5819 random) {
		return random.method_43048(AZURE_FLUTE_CHANCE) == 0;
	}

	private static boolean overlaps(Site first, Site second) {
		return overlaps(first.center(), first.radius(), second.center(), second.radius());
	}

	/**
	 * Tests for square overlap with a 3-block gap. With radii 6 and 5 the clearance is 14, so
	 * centres 13 blocks apart on both axes overlap and 14 apart on either axis do not.
	 */
	private static boolean overlaps(class_2338 first, int firstRadius, class_2338 second, int secondRadius) {
		int clearance = firstRadius + secondRadius + 3;
		return Math.abs(first.method_10263() - second.method_10263()) < clearance
				&& Math.abs(first.method_10260() - second.method_10260()) < clearance;
	}

	static Site findSmallSite(class_3195.class_7149 context, int x, int z, int style) {
		class_2960 id = SMALL_TEMPLATES[context.comp_566().method_43048(SMALL_TEMPLATES.length)];
		return findSite(context, x, z, id, style);
	}

	static class_3443 satellitePiece(class_3485 manager, Site site, boolean azureFlute) {
		return new Piece(manager, site.id(), site.origin(), site.rotation(), site.style(), azureFlute);
	}

	private static Site findSite(
			class_3195.class_7149 context,
			int x,
			int z,
			class_2960 id,
			int style
	) {
		// Uses the raw block coordinates, so the distance is measured from the world origin.
		if (Math.hypot(x, z) < SPAWN_CLEAR_RADIUS) {
			return null;
		}
		Optional<class_3499> loaded = context.comp_565().method_15094(id);
		if (loaded.isEmpty()) {
			return null;
		}
		class_2382 size = loaded.get().method_15160();
		// The radius is half the longer horizontal side, rounded up; for example 15x11 gives 8.
		int radius = (Math.max(size.method_10263(), size.method_10260()) + 1) / 2;
		int minTop = Integer.MAX_VALUE;
		int maxTop = Integer.MIN_VALUE;
		// Sample a 3x3 grid over the footprint; every point must be upward-facing distortion soil
		for (int dx : new int[]{-radius, 0, radius}) {
			for (int dz : new int[]{-radius, 0, radius}) {
				int sampleX = x + dx;
				int sampleZ = z + dz;
				// The height is read from the generator, not from placed blocks, and the block at
				// top - 1 is treated as the surface.
				int top = context.comp_562().method_16397(sampleX, sampleZ, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
				// Refuses columns within 10 blocks of the bottom, or where the template would
				// reach the build limit.
				if (top <= context.comp_569().method_31607() + 10 || top + size.method_10264() >= context.comp_569().method_31600()) {
					return null;
				}
				class_2680 surface = context.comp_562()
						.method_26261(sampleX, sampleZ, context.comp_569(), context.comp_564())
						.method_32892(top - 1);
				if (!surface.method_27852(ModBlocks.DISTORTION_SOIL)
						|| surface.method_11654(DistortionSoilBlock.FACING) != class_2350.field_11036) {
					return null;
				}
				minTop = Math.min(minTop, top);
				maxTop = Math.max(maxTop, top);
			}
		}
		// A spread of more than 2 blocks between the nine samples means the ground is too uneven.
		if (maxTop - minTop > BURIAL_DEPTH) {
			return null;
		}
		// The floor sits below the lowest surface block by at most BURIAL_DEPTH, and by less for
		// short templates. A 10-high template gives minTop - 3, while a 3-high one gives minTop -
		// 2.
		int baseY = minTop - 1 - Math.min(BURIAL_DEPTH, size.method_10264() - BURIAL_DEPTH);
		class_2470 rotation = class_2470.values()[context.comp_566().method_43048(4)];
		// This must be built the same way as Piece's placement, so that the origin worked out here
		// matches what is placed.
		class_3492 placement = Piece.placement(rotation, style);
		// Subtracts the rotated template centre, so the rotated ruin stays centred on x and z.
		class_2338 centerOffset = class_3499.method_15171(
				placement,
				new class_2338(size.method_10263() / 2, 0, size.method_10260() / 2)
		);
		class_2338 origin = new class_2338(x - centerOffset.method_10263(), baseY, z - centerOffset.method_10260());
		// Reject sites where any part of the floor would rest on air
		for (int localX = 0; localX < size.method_10263(); localX++) {
			for (int localZ = 0; localZ < size.method_10260(); localZ++) {
				class_2338 offset = class_3499.method_15171(placement, new class_2338(localX, 0, localZ));
				class_2680 support = context.comp_562()
						.method_26261(origin.method_10263() + offset.method_10263(), origin.method_10260() + offset.method_10260(), context.comp_569(), context.comp_564())
						.method_32892(baseY - 1);
				if (support.method_26215()) {
					return null;
				}
			}
		}
		// The stored centre uses minTop. The overlap tests use its x and z together with the
		// radius, while origin and rotation drive placement.
		return new Site(id, new class_2338(x, minTop, z), origin, rotation, style, radius);
	}

	record Site(class_2960 id, class_2338 center, class_2338 origin, class_2470 rotation, int style, int radius) {
	}

	private static final class Piece extends class_3470 {
		private final int style;
		private final boolean azureFlute;

		private Piece(
				class_3485 manager,
				class_2960 id,
				class_2338 origin,
				class_2470 rotation,
				int style,
				boolean azureFlute
		) {
			// The piece has depth 0, and the template is named by its id string.
			super(PIECE_TYPE, 0, manager, id, id.toString(), placement(rotation, style), origin);
			this.style = style;
			this.azureFlute = azureFlute;
		}

		/**
		 * Rebuilds the placement from the saved Rot and Style, so the reloaded pieces are rotated
		 * and processed as before.
		 */
		private Piece(class_3485 manager, class_2487 nbt) {
			super(
					PIECE_TYPE,
					nbt,
					manager,
					id -> placement(class_2470.valueOf(nbt.method_10558("Rot")), nbt.method_10550("Style"))
			);
			this.style = nbt.method_10550("Style");
			this.azureFlute = nbt.method_10577("AzureFlute");
		}

		/**
		 * The processors run in the order they are added: first the processor for the two listed
		 * blocks, then DistortionRuinProcessor with this style.
		 */
		private static class_3492 placement(class_2470 rotation, int style) {
			return new class_3492()
					.method_15123(rotation)
					.method_16184(new class_3793(List.of(class_2246.field_10465, class_2246.field_16540)))
					.method_16184(new DistortionRuinProcessor(style));
		}

		@Override
		public void method_14931(
				class_5281 world,
				class_5138 structureAccessor,
				class_2794 chunkGenerator,
				class_5819 random,
				class_3341 box,
				class_1923 chunkPos,
				class_2338 pivot
		) {
			// The template is placed first, and then the plant cleanup runs only inside this
			// chunk's box.
			super.method_14931(world, structureAccessor, chunkGenerator, random, box, chunkPos, pivot);
			DistortionRuinPlantCleanup.clear(world, field_15315, box);
			class_2382 size = field_15433.method_15160();
			// The chest goes one block above the template's floor at its horizontal centre,
			// rotated the same way as the template.
			class_2338 local = new class_2338(size.method_10263() / 2, 1, size.method_10260() / 2);
			class_2338 chestPos = field_15432.method_10081(class_3499.method_15171(field_15434, local));
			// Only the chunk whose box holds the chest places it, so each piece gets exactly one
			// chest.
			if (!box.method_14662(chestPos)) {
				return;
			}
			class_2338 below = chestPos.method_10074();
			// Fills an air gap under the chest so that it rests on a block.
			if (world.method_8320(below).method_26215()) {
				world.method_8652(below, class_2246.field_47030.method_9564(), 2);
			}
			// The loot table and seed are set only when a new chest was placed and its block
			// entity is a chest. The seed comes from the placement random.
			if (!world.method_8320(chestPos).method_27852(class_2246.field_10034)
					&& world.method_8652(chestPos, class_2246.field_10034.method_9564(), 2)
					&& world.method_8321(chestPos) instanceof class_2595 chest) {
				chest.method_11285(azureFlute
						? ModLootTables.BURIED_RUINS_AZURE_CHEST
						: ModLootTables.BURIED_RUINS_CHEST);
				chest.method_54866(random.method_43055());
				chest.method_5431();
			}
		}

		@Override
		protected void method_14943(class_6625 context, class_2487 nbt) {
			super.method_14943(context, nbt);
			// Writes the keys that the NBT constructor reads back: rotation name, style and the
			// flute flag.
			nbt.method_10582("Rot", field_15434.method_15113().name());
			nbt.method_10569("Style", style);
			nbt.method_10556("AzureFlute", azureFlute);
		}

		@Override
		protected void method_15026(
				String metadata,
				class_2338 pos,
				class_5425 world,
				class_5819 random,
				class_3341 box
		) {
		}
	}
}
