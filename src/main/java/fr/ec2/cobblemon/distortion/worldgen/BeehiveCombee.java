/*
 * Turns stored bees in hives into Cobblemon Combee and keeps those Combee moving between the world
 * and their hive. convertStoredBees swaps each bee entry in a hive's saved list for a freshly
 * built Combee's saved data. release spawns the stored Combee, or a new one for a plain bee, in
 * front of the hive and tags it with the hive's packed position. A world tick handler registered
 * by initialize pulls wild, idle Combee back toward their tagged or nearest hive and stores them
 * again once they are within 3 blocks. Without initialize, Combee leave hives but never return.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import fr.ec2.cobblemon.distortion.DistortionWorld;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_4481;
import net.minecraft.class_4482;
import net.minecraft.class_9279;

/** Converts hive bees to Cobblemon Combee and manages their simple hive cycle. */
public final class BeehiveCombee {
    private static final String BEE_ID = "minecraft:bee";
    private static final String POKEMON_ID = "cobblemon:pokemon";
    /**
     * The suffix after this prefix is the hive position packed into a long, which findHive parses
     * back to find the Combee's home.
     */
    private static final String HIVE_TAG_PREFIX = "legendarysinnoh:hive:";

    private BeehiveCombee() {}

    public static void initialize() {
        // Registers the return cycle on the end of every world tick; without this call released
        // Combee are never gathered back.
        ServerTickEvents.END_WORLD_TICK.register(BeehiveCombee::returnCombeeToHives);
    }

    /**
     * Rewrites the hive's saved data in place. It returns at once when either guard check holds or
     * when the bee list is missing or unparsable. The hive is reloaded and marked changed only if
     * at least one entry was actually swapped.
     */
    public static void convertStoredBees(class_1937 world, class_4482 hive) {
        if (world.method_8608() || hive.method_22400()) return;

        class_2487 saved = hive.method_38244(world.method_30349());
        class_2520 encodedBees = saved.method_10580("bees");
        if (encodedBees == null) return;

        List<class_4482.class_9309> occupants = class_4482.class_9309.field_49412
                .parse(class_2509.field_11560, encodedBees)
                .result()
                .orElse(null);
        if (occupants == null) return;

        boolean changed = false;
        ArrayList<class_4482.class_9309> converted = new ArrayList<>(occupants.size());
        for (class_4482.class_9309 occupant : occupants) {
            // Each occupant's saved entity data, whose id decides whether it is swapped.
            class_2487 original = occupant.comp_2431().method_57461();
            if (!BEE_ID.equals(original.method_10558("id"))) {
                converted.add(occupant);
                continue;
            }

            PokemonEntity combee = createCombee(world);
            class_2487 replacement = new class_2487();
            // If no Combee can be built or its data can't be saved, the original bee is kept. The
            // list therefore keeps both its size and its order.
            if (combee != null && combee.method_5662(replacement)) {
                // Copies the bee's HasNectar flag so it survives the swap; the occupant's other
                // two fields are copied unchanged below.
                replacement.method_10556("HasNectar", original.method_10577("HasNectar"));
                converted.add(new class_4482.class_9309(
                        class_9279.method_57456(replacement),
                        occupant.comp_2432(),
                        occupant.comp_2433()
                ));
                changed = true;
            } else {
                converted.add(occupant);
            }
        }

        if (!changed) return;

        // If encoding the new list fails, nothing is written and the hive keeps its old bees.
        class_4482.class_9309.field_49412
                .encodeStart(class_2509.field_11560, converted)
                .result()
                .ifPresent(encoded -> {
                    saved.method_10566("bees", encoded);
                    hive.method_58690(saved, world.method_30349());
                    hive.method_5431();
                });
    }

    /**
     * Returns null to let the hooked release run unchanged, false to keep the occupant inside, or
     * true once a Combee has been spawned. Entries with any other id, and pokemon entries that are
     * not Combee, get null.
     */
    public static Boolean release(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            class_4482.class_9309 data,
            List<class_1297> releasedEntities,
            class_4482.class_4484 beeState
    ) {
        String id = data.comp_2431().method_57461().method_10558("id");
        if (!BEE_ID.equals(id) && !POKEMON_ID.equals(id)) return null;

        // Pokemon entries are rebuilt from their saved data so that the same Combee comes back
        // out; bee entries get a new Combee further down.
        class_1297 storedEntity = POKEMON_ID.equals(id) ? data.method_57588(world, pos) : null;
        if (POKEMON_ID.equals(id) && (!(storedEntity instanceof PokemonEntity pokemon) || !isCombee(pokemon))) {
            return null;
        }
        // Unless beeState is field_21052, the occupant stays in while either world check holds.
        if ((world.method_23886() || world.method_8419()) && beeState != class_4482.class_4484.field_21052) {
            return false;
        }

        class_2350 facing = state.method_11654(class_4481.field_20419);
        class_2338 exit = pos.method_10093(facing);
        // The exit counts as blocked when the block in front of the hive's facing has a non-empty
        // shape.
        boolean blocked = !world.method_8320(exit).method_26220(world, exit).method_1110();
        if (blocked && beeState != class_4482.class_4484.field_21052) return false;

        PokemonEntity combee;
        if (storedEntity instanceof PokemonEntity storedCombee) {
            combee = storedCombee;
        } else {
            combee = createCombee(world);
            if (combee == null) {
                // The hive's own release lets the bee out, so it is not trapped inside.
                DistortionWorld.LOGGER.warn("Releasing hive bee as a bee: Cobblemon Combee is unavailable");
                return null;
            }
        }

        // With a free exit, the Combee spawns 0.55 plus half its width past the block centre along
        // the facing; for example, a width of 0.6 gives 0.85. A blocked exit, reached only with
        // field_21052, spawns it at the centre instead. Vertically it is centred on the block.
        double offset = blocked ? 0.0 : 0.55 + combee.method_17681() / 2.0;
        combee.method_5808(
                pos.method_10263() + 0.5 + offset * facing.method_10148(),
                pos.method_10264() + 0.5 - combee.method_17682() / 2.0,
                pos.method_10260() + 0.5 + offset * facing.method_10165(),
                facing.method_10144(),
                0.0F
        );
        // A refused spawn is reported as false to the hooked method.
        if (!world.method_8649(combee)) return false;
        // Resetting this to 0 keeps returnCombeeToHives from picking the Combee up again until the
        // value climbs back to 1200.
        combee.field_6012 = 0;
        // Marks this hive as the Combee's home; the tag is saved along with the Combee when it
        // next enters a hive.
        combee.method_5780(HIVE_TAG_PREFIX + pos.method_10063());
        if (releasedEntities != null) releasedEntities.add(combee);
        // Honey is added only for the field_20428 state.
        if (beeState == class_4482.class_4484.field_20428) {
            addHoney(world, pos);
        }
        world.method_8396(null, pos, class_3417.field_20610, class_3419.field_15245, 1.0F, 1.0F);
        return true;
    }

    /**
     * Returns null when the combee species isn't registered, which release and convertStoredBees
     * both treat as a reason to leave the bee as it is.
     */
    private static PokemonEntity createCombee(class_1937 world) {
        if (PokemonSpecies.getByName("combee") == null) return null;

        PokemonProperties properties = PokemonProperties.Companion.parse("combee");
        properties.setLevel(5 + world.field_9229.method_43048(11));
        return new PokemonEntity(world, properties.create(), CobblemonEntities.POKEMON);
    }

    /**
     * Acts only if the block still passes the block-tag check and has the honey property. One
     * level is delivered, or two when the draw from 100 is 0, and the result is capped at 5: for
     * example, honey 4 plus 2 gives 5, and honey 5 is left alone.
     */
    private static void addHoney(class_1937 world, class_2338 pos) {
        class_2680 current = world.method_8320(pos);
        if (!current.method_26164(class_3481.field_20340) || !current.method_28498(class_4481.field_20420)) return;

        int honey = current.method_11654(class_4481.field_20420);
        if (honey < 5) {
            int delivered = world.field_9229.method_43048(100) == 0 ? 2 : 1;
            world.method_8501(pos, current.method_11657(class_4481.field_20420, Math.min(5, honey + delivered)));
        }
    }

    /**
     * Runs on every 20th world tick. It considers only unowned Combee that are not in battle and
     * whose field_6012 is at least 1200. Combee without a home tag are searched for only on ticks
     * divisible by 100, which keeps the box scan rarer.
     */
    private static void returnCombeeToHives(class_3218 world) {
        if (world.method_8510() % 20L != 0L) return;

        List<ReturnCandidate> returning = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (!(entity instanceof PokemonEntity combee)
                    || !isCombee(combee)
                    || combee.getPokemon().getOwnerUUID() != null
                    || combee.getBattleId() != null
                    || combee.field_6012 < 1200) {
                continue;
            }

            boolean hasHome = combee.method_5752().stream().anyMatch(tag -> tag.startsWith(HIVE_TAG_PREFIX));
            if (!hasHome && world.method_8510() % 100L != 0L) continue;

            class_2338 hivePos = findHive(world, combee);
            if (hivePos == null) continue;

            class_243 towardHive = class_243.method_24953(hivePos).method_1020(combee.method_19538());
            // A squared distance of 9 or less (3 blocks) queues the Combee to enter. Under 144 (12
            // blocks) it is nudged by keeping 70% of its velocity and adding 0.12 along the unit
            // direction to the hive; farther away it is left alone.
            if (towardHive.method_1027() <= 9.0) {
                returning.add(new ReturnCandidate(combee, hivePos));
            } else if (towardHive.method_1027() < 144.0) {
                combee.method_18799(
                        combee.method_18798().method_1021(0.7).method_1019(towardHive.method_1029().method_1021(0.12))
                );
            }
        }

        // Entering waits until the scan is done, so entities are not discarded while method_27909
        // is still being walked. A candidate is skipped if its method_31481 is true or if its
        // hive's method_21856 is true at this point.
        for (ReturnCandidate candidate : returning) {
            if (candidate.combee().method_31481()) continue;
            if (world.method_8321(candidate.hivePos()) instanceof class_4482 hive && !hive.method_21856()) {
                enterHive(world, candidate.combee(), hive, candidate.hivePos());
            }
        }
    }

    private static boolean isCombee(PokemonEntity pokemon) {
        // A missing Pokemon counts as not Combee; the species name is compared without regard to
        // case.
        return pokemon.getPokemon() != null
                && "combee".equalsIgnoreCase(pokemon.getPokemon().getSpecies().getName());
    }

    /**
     * A tagged home wins when it is under 12 blocks away (squared 144) and its hive has
     * method_21856 false. Otherwise a 13×7×13 box around the Combee is scanned for the hive
     * nearest to the Combee's position, where on ties the first one found is kept. Returns null
     * when nothing qualifies.
     */
    private static class_2338 findHive(class_3218 world, PokemonEntity combee) {
        for (String tag : combee.method_5752()) {
            if (!tag.startsWith(HIVE_TAG_PREFIX)) continue;
            try {
                class_2338 home = class_2338.method_10092(Long.parseLong(tag.substring(HIVE_TAG_PREFIX.length())));
                if (class_243.method_24953(home).method_1025(combee.method_19538()) < 144.0
                        && world.method_8321(home) instanceof class_4482 hive
                        && !hive.method_21856()) {
                    return home;
                }
            } catch (NumberFormatException ignored) {
                // Corrupted tags fall back to a normal local hive search.
            }
        }

        class_2338 center = combee.method_24515();
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    if (!world.method_8320(pos).method_26164(class_3481.field_20340)
                            || !(world.method_8321(pos) instanceof class_4482 hive)
                            || hive.method_21856()) {
                        continue;
                    }
                    double distance = class_243.method_24953(pos).method_1025(combee.method_19538());
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = pos;
                    }
                }
            }
        }
        return best;
    }

    private static void enterHive(class_3218 world, PokemonEntity combee, class_4482 hive, class_2338 hivePos) {
        class_2487 stored = new class_2487();
        // If the Combee's data can't be saved, it stays in the world and nothing is stored.
        if (!combee.method_5662(stored)) return;

        boolean hasNectar = hasNearbyFlowers(world, hivePos);
        stored.method_10556("HasNectar", hasNectar);
        // The stored occupant gets 0 and then 2400 when flowers are nearby, otherwise 600. After
        // that the Combee is removed from the world, so it exists only as hive data.
        hive.method_35292(new class_4482.class_9309(class_9279.method_57456(stored), 0, hasNectar ? 2400 : 600));
        hive.method_5431();
        combee.method_31472();
        world.method_8396(null, hivePos, class_3417.field_20609, class_3419.field_15245, 1.0F, 1.0F);
    }

    /**
     * Scans a 9×5×9 box around the hive and returns at the first block that passes the flower-tag
     * check.
     */
    private static boolean hasNearbyFlowers(class_3218 world, class_2338 hivePos) {
        for (int dx = -4; dx <= 4; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -4; dz <= 4; dz++) {
                    if (world.method_8320(hivePos.method_10069(dx, dy, dz)).method_26164(class_3481.field_20339)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Pairs a Combee with the hive it will enter, collected during the scan and used after it.
     */
    private record ReturnCandidate(PokemonEntity combee, class_2338 hivePos) {}
}
