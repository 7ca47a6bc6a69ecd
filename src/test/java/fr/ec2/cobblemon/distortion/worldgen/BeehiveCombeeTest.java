/*
 * Tests the static hooks of BeehiveCombeeMixin, which it calls by reflection with hand-built
 * arguments. storeCombee is expected to rewrite a stored bee entry into Cobblemon pokemon data,
 * but only once a Combee species is loaded. releaseCombee is expected to spawn Combee into the
 * released list, with rules on where it appears, what it is tagged with, what sound plays and how
 * much honey the hive gains. The last test spawns wild Combee tagged with a home hive and ticks
 * the server until the right ones enter their hive. Species loaded by one test are cleared after
 * it so they do not leak into the next.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonParser;

import fr.ec2.cobblemon.distortion.TestHost;
import fr.ec2.cobblemon.distortion.mixin.BeehiveCombeeMixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_4481;
import net.minecraft.class_4482;
import net.minecraft.class_4482.class_4484;
import net.minecraft.class_4482.class_9309;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class BeehiveCombeeTest {
    /**
     * JUnit makes a new instance for each test, so these fields are set up again for every test
     * method.
     */
    final MinecraftServer server = TestHost.server(null);
    final class_3218 world = server.method_30002();
    final class_2338 pos = new class_2338(0, 64, 0);
    /**
     * Output list handed to releaseCombee; tests read spawned entities from it by the order they
     * were released.
     */
    final List<class_1297> released = new ArrayList<>();
    /**
     * Shared stored-bee data; storeMakesCombee sets HasNectar on it before adding it to the hive.
     */
    final class_2487 bee = nbt("minecraft:bee");

    @AfterEach
    void clear() {
        // storeMakesCombee depends on no Combee species being loaded at its first call, so species
        // from earlier tests must not remain.
        PokemonSpecies.clear();
    }

    @Test
    void storeMakesCombee() throws Exception {
        class_4482 hive = hive(pos);
        bee.method_10556("HasNectar", true);
        hive.method_35292(new class_9309(class_9279.method_57456(bee), 7, 2400));
        hive.method_35292(new class_9309(class_9279.method_57456(nbt("minecraft:zombie")), 0, 600));
        // The same arguments are used for both calls, so the second call works on the same hive
        // and its stored entries.
        Object[] args = {world, pos, world.method_8320(pos), hive, new CallbackInfo("method_31656", false)};
        call("storeCombee", args);
        // With no Combee species loaded, the hook leaves the stored bee as it is.
        assertEquals("minecraft:bee", data(pos, 0).method_10558("id"));
        load("Combee");
        call("storeCombee", args);
        class_2487 data = data(pos, 0);
        assertEquals("cobblemon:pokemon", data.method_10558("id"));
        assertEquals("Combee", data.method_10558("Species"));
        assertTrue(data.method_10577("HasNectar"));
        // The 7 and 2400 given when the bee was added are carried over into the converted entry.
        assertEquals(List.of(7, 2400), List.of(bees(pos).get(0).comp_2432(), bees(pos).get(0).comp_2433()));
        // Only bee entries are converted; the zombie entry in slot 1 keeps its id.
        assertEquals("minecraft:zombie", data(pos, 1).method_10558("id"));
    }

    @Test
    void releasePutsCombeeOut() throws Exception {
        load("Combee");
        hive(pos);
        class_4484 honey = class_4484.field_20428, urgent = class_4484.field_21052;
        // TRUE means the hook cancelled the callback and returned true (see release).
        assertEquals(true, release(bee, honey));
        // The entity appears at the block's x centre, slightly above y 64 and at z -0.35. That is
        // outside the hive block, on the side that is later blocked as the exit.
        assertAt(released.get(0), 0.5, 64.2, -0.35);
        // The tag joins the prefix to the packed hive position, the same form wild() gives, and it
        // links the Combee to this hive.
        assertTrue(released.get(0).method_5752().contains("legendarysinnoh:hive:" + pos.method_10063()));
        assertTrue(world.method_27909().iterator().hasNext());
        assertEquals(List.of(class_3417.field_20610), world.playedSounds);
        int level = honey();
        // A release of type honey adds either 1 or 2 to the hive's honey property.
        assertTrue(level == 1 || level == 2);
        assertEquals(true, release(saved("combee", 12), urgent));
        assertEquals(12, ((PokemonEntity) released.get(1)).getPokemon().getLevel());
        // An urgent release of a saved level-12 Combee leaves honey unchanged.
        assertEquals(level, honey());
        world.method_8501(pos, world.method_8320(pos).method_11657(class_4481.field_20420, 4));
        release(bee, honey);
        release(bee, honey);
        // From 4, the first honey release would reach 5 or 6, and the property ends at 5 after two
        // releases, so the value stops at 5.
        assertEquals(5, honey());
        class_2338 exit = pos.method_10093(class_2350.field_11043);
        world.method_8501(exit, class_2246.field_10340.method_9564());
        // With a solid block at the exit, a honey release is refused but an urgent one still goes
        // ahead. The Combee then appears at z 0.5, inside the hive block's column.
        assertEquals(false, release(bee, honey));
        assertEquals(true, release(bee, urgent));
        assertAt(released.get(released.size() - 1), 0.5, 64.2, 0.5);
        world.method_8650(exit, false);
        world.method_29199(13000);
        // At time 13000 a honey release is refused while an urgent one is still allowed.
        assertEquals(false, release(bee, honey));
        assertEquals(true, release(bee, urgent));
        world.method_29199(0);
        world.method_27910(0, 0, true, false);
        // After this world call, a honey release is refused again at time 0.
        assertEquals(false, release(bee, honey));
        load("Bidoof");
        // null means the hook did not cancel the callback, so data for a species other than Combee
        // is left to the normal release.
        assertNull(release(saved("bidoof", 5), urgent));
    }

    @Test
    void wildCombeeReturnHome() {
        load("Combee");
        class_2338 bare = new class_2338(40, 64, 0), full = new class_2338(80, 64, 0);
        hive(pos);
        hive(bare);
        // hive() returns the existing block entity, so all three bees go into the same hive at
        // full.
        for (int added = 0; added < 3; added++) hive(full).method_35292(new class_9309(class_9279.method_57456(bee), 0, 600));
        // The flower sits two blocks east of pos. The Combee entering at pos is expected to come
        // back with nectar, but the one at bare, which has no flower, is not.
        world.method_8501(pos.method_10069(2, 0, 0), block("dandelion").method_9564());
        // Each Combee differs in one respect from entering: plain goes to a hive without a flower,
        // pulled is 8 blocks away, young is one tick younger, owned has an owner, battling is in a
        // battle, and kept's hive holds 3 bees.
        PokemonEntity entering = wild(pos, 0, 3, 1180), plain = wild(bare, 0, 2, 1190), pulled = wild(pos, 0, 8, 1180),
                young = wild(pos, 2, 0, 1179), owned = wild(pos, 2, 0, 1180), battling = wild(pos, 2, 0, 1180),
                kept = wild(full, 0, 2, 1180);
        owned.getPokemon().setOwnerUUID(UUID.randomUUID());
        battling.setBattleId(UUID.randomUUID());
        // For 19 ticks nobody enters; only the 20th tick lets entering (age 1180) and plain (age
        // 1190) in.
        for (int tick = 0; tick < 19; tick++) server.method_3748(() -> true);
        assertFalse(entering.method_31481() || plain.method_31481());
        server.method_3748(() -> true);
        assertTrue(entering.method_31481() && plain.method_31481());
        assertTrue(data(pos, 0).method_10577("HasNectar"));
        assertEquals(2400, bees(pos).get(0).comp_2433());
        assertFalse(data(bare, 0).method_10577("HasNectar"));
        assertEquals(600, bees(bare).get(0).comp_2433());
        // Only entering went into the pos hive; the Combee that stayed out add no entries there.
        assertEquals(1, bees(pos).size());
        for (PokemonEntity combee : List.of(pulled, young, owned, battling, kept)) assertFalse(combee.method_31481());
        // pulled is not removed but is moved toward its hive, which lies in -z from its position.
        assertEquals(-0.12, pulled.method_18798().field_1350, 1e-9);
    }

    /**
     * Reads the honey property from the hive's block state, not from the block entity.
     */
    int honey() {
        return world.method_8320(pos).method_11654(class_4481.field_20420);
    }

    /**
     * Finds a declared method of the mixin by the end of its name and invokes it as a static
     * method. The order of getDeclaredMethods is not specified, so if several names match, which
     * one runs is not fixed; if none match, the test fails with the searched name.
     */
    static Object call(String name, Object... args) throws Exception {
        for (Method method : BeehiveCombeeMixin.class.getDeclaredMethods()) {
            if (method.getName().endsWith(name)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The callback is cancellable, and the hook reports that it handled the release by cancelling
     * the callback with a return value. The entry passed in always has the numbers 0 and 600.
     */
    Boolean release(class_2487 data, class_4484 state) throws Exception {
        var callback = new CallbackInfoReturnable<Boolean>("method_21855", true);
        call("releaseCombee", world, pos, world.method_8320(pos), new class_9309(class_9279.method_57456(data), 0, 600),
                released, state, null, callback);
        return callback.isCancelled() ? callback.getReturnValue() : null;
    }

    static void load(String name) {
        // Registers a species built from JSON that holds only a name.
        PokemonSpecies.load(JsonParser.parseString("{\"name\": \"" + name + "\"}").getAsJsonObject());
    }

    static class_2487 nbt(String id) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", id);
        return nbt;
    }

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60656(id));
    }

    static void assertAt(class_1297 entity, double x, double y, double z) {
        assertEquals(0, entity.method_19538().method_1025(new class_243(x, y, z)), 1e-9);
    }

    /**
     * Places a beehive only when no hive block entity is already there, so repeated calls keep the
     * hive and its bees.
     */
    class_4482 hive(class_2338 hivePos) {
        if (!(world.method_8321(hivePos) instanceof class_4482)) world.method_8501(hivePos, block("beehive").method_9564());
        return (class_4482) world.method_8321(hivePos);
    }

    List<class_9309> bees(class_2338 hivePos) {
        // Goes through the hive's saved data and decodes the "bees" list with its codec; if
        // parsing fails, orElseThrow makes the test fail.
        class_2487 saved = hive(hivePos).method_38244(world.method_30349());
        return class_9309.field_49412.parse(class_2509.field_11560, saved.method_10580("bees")).result().orElseThrow();
    }

    class_2487 data(class_2338 hivePos, int index) {
        return bees(hivePos).get(index).comp_2431().method_57461();
    }

    /**
     * Writes a new level-N pokemon entity into data that can be passed to releaseCombee as a
     * stored entry.
     */
    class_2487 saved(String species, int level) {
        class_2487 nbt = new class_2487();
        pokemon(species, level).method_5662(nbt);
        return nbt;
    }

    PokemonEntity pokemon(String species, int level) {
        return new PokemonEntity(world, new Pokemon(PokemonSpecies.getByName(species), level), CobblemonEntities.POKEMON);
    }

    PokemonEntity wild(class_2338 home, int dx, int dz, int age) {
        PokemonEntity combee = pokemon("combee", 5);
        // Centres the Combee on the hive's block, adds the offsets and puts it half a block above
        // y 64.
        combee.method_5808(home.method_10263() + 0.5 + dx, 64.5, home.method_10260() + 0.5 + dz, 0, 0);
        combee.method_5875(true);
        // Sets the entity's age directly, since the return timing in wildCombeeReturnHome depends
        // on it.
        combee.field_6012 = age;
        combee.method_5780("legendarysinnoh:hive:" + home.method_10063());
        world.method_8649(combee);
        return combee;
    }
}
