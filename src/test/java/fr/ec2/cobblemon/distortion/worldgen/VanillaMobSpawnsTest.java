/*
 * Tests the mod's vanilla-mob setting and its Pokemon spawn boost on the host stubs, with the
 * second TestHost.settings flag false. Both entity-adding mixin handlers must refuse a zombie but
 * let an arrow and a Pokemon through. A zombie already in the world must be removed on the next
 * server tick. Spawners at default rates are boosted, a spawner with custom rates is left alone,
 * and earlier values come back when the flag returns or the server stops.
 */
package fr.ec2.cobblemon.distortion.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import fr.ec2.cobblemon.distortion.TestHost;
import fr.ec2.cobblemon.distortion.mixin.ChunkRegionVanillaMobMixin;
import fr.ec2.cobblemon.distortion.mixin.ServerWorldVanillaMobMixin;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class VanillaMobSpawnsTest {
    /**
     * Both tests switch the second flag off, so it is set back after each one to keep the setting
     * from reaching the next test.
     */
    @AfterEach
    void restore() {
        TestHost.settings(true, true, true, 40);
    }

    /**
     * Looks the handler up on the superclass because each mixin is passed as an anonymous
     * subclass. Returns true only when the handler cancelled with false; a callback left alone is
     * not cancelled and has no return value.
     */
    static boolean refused(Object mixin, class_1297 entity) throws ReflectiveOperationException {
        Method handler = mixin.getClass().getSuperclass()
                .getDeclaredMethod("legendarysinnoh$blockVanillaMob", class_1297.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        CallbackInfoReturnable<Boolean> result = new CallbackInfoReturnable<>("method_8649", true);
        handler.invoke(mixin, entity, result);
        return result.isCancelled() && Boolean.FALSE.equals(result.getReturnValue());
    }

    static void assertRates(PlayerSpawner spawner, float perChunk, float ticks) {
        // One assertion on the pair, so a failure shows both rates, such as [1.5, 10.0] against
        // [1.0, 20.0].
        assertEquals(List.of(perChunk, ticks), List.of(spawner.getMaxPokemonPerChunk(), spawner.getTicksBetweenSpawns()));
    }

    @Test
    void vanillaMobsOffRefusesRemovesAndSweepsOnlyVanillaMobs() throws ReflectiveOperationException {
        MinecraftServer server = TestHost.server(null);
        class_3218 world = server.method_30002();
        // Added and ticked before the flag changes, so only the later sweep can remove it.
        class_1297 early = TestHost.ZOMBIE.method_5883(world);
        world.method_8649(early);
        server.method_3748(() -> true);
        TestHost.settings(true, false, true, 40);
        class_1297 zombie = TestHost.ZOMBIE.method_5883(world);
        class_1297 arrow = TestHost.ARROW.method_5883(world);
        class_1297 pokemon = new PokemonEntity(world, null, CobblemonEntities.POKEMON);
        for (Object mixin : List.of(new ServerWorldVanillaMobMixin() {}, new ChunkRegionVanillaMobMixin() {})) {
            assertTrue(refused(mixin, zombie));
            assertFalse(refused(mixin, arrow) || refused(mixin, pokemon));
        }
        // Adding through the world shows the refusal: afterwards the zombie is removed while the
        // arrow and the Pokemon stay.
        List.of(zombie, arrow, pokemon).forEach(world::method_8649);
        assertTrue(zombie.method_31481());
        assertFalse(early.method_31481());
        server.method_3748(() -> true);
        assertTrue(early.method_31481());
        assertFalse(arrow.method_31481() || pokemon.method_31481());
    }

    @Test
    void spawnBoostAppliesAndRestoresOriginals() {
        MinecraftServer server = TestHost.server(null);
        PlayerSpawner plain = new class_3222(server, server.method_30002()).getPlayerSpawner();
        PlayerSpawner custom = new class_3222(server, server.method_30002()).getPlayerSpawner();
        custom.setMaxPokemonPerChunk(4F);
        custom.setTicksBetweenSpawns(8F);
        TestHost.settings(true, false, true, 40);
        server.method_3748(() -> true);
        assertRates(plain, 1.5F, 10F);
        assertRates(custom, 4F, 8F);
        // Set while boosted: on restore this value is kept, while the untouched chunk limit goes
        // back to 1.
        plain.setTicksBetweenSpawns(15F);
        TestHost.settings(true, true, true, 40);
        server.method_3748(() -> true);
        assertRates(plain, 1F, 15F);
        assertRates(custom, 4F, 8F);
        TestHost.settings(true, false, true, 40);
        server.method_3748(() -> true);
        assertRates(plain, 1.5F, 10F);
        // Stopping the server also restores: the chunk limit set during this boost stays 2 and the
        // tick rate returns to 15.
        plain.setMaxPokemonPerChunk(2F);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        assertRates(plain, 2F, 15F);
    }
}
