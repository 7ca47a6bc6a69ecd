/*
 * Uses TestHost servers whose Distortion World has no generator. It checks that the start event
 * lays the stone platform, and that one call to method_3748 puts a Distortion World player at y -5
 * back on the spawn point while others stay put.
 */
package fr.ec2.cobblemon.distortion;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.block.ModBlocks;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class DistortionSpawnTest {
	@Test
	void platformAtServerStart() {
		MinecraftServer server = TestHost.server(null);
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
		for (int x = -2; x <= 2; x++) {
			// The platform is centred on x 0, z 2, and its y of 132 is floor(133) - 1, one block
			// below the spawn.
			for (int z = 0; z <= 4; z++) {
				assertTrue(stone(server.method_3847(DistortionWorld.WORLD_KEY), x, z));
			}
		}
		// A server built with no worlds must get through the start event without throwing.
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(new MinecraftServer());
	}

	@Test
	void voidRescue() {
		MinecraftServer server = TestHost.server(null);
		class_3218 world = server.method_3847(DistortionWorld.WORLD_KEY);
		class_3222 fallen = player(server, world, -5);
		// Motion and a fall distance of 30 are set so the test can see the rescue clear them.
		fallen.method_18800(0.3, -2, 0.1);
		fallen.field_6017 = 30;
		// No gravity and no motion: only the mod could move these two.
		class_3222 edge = player(server, world, 0);
		class_3222 elsewhere = player(server, server.method_30002(), -5);
		server.method_3748(() -> true);
		assertArrayEquals(new double[] {0.5, 133, 2.5}, xyz(fallen.method_19538()));
		assertArrayEquals(new double[3], xyz(fallen.method_18798()));
		assertEquals(0, fallen.field_6017);
		assertFalse(fallen.method_5740());
		assertSame(world, fallen.method_37908());
		assertTrue(stone(world, 0, 2));
		// A player at y 0 in the same world and one at y -5 in the overworld both keep their
		// spots.
		assertArrayEquals(new double[] {7, 0, 7}, xyz(edge.method_19538()));
		assertArrayEquals(new double[] {7, -5, 7}, xyz(elsewhere.method_19538()));
	}

	private static boolean stone(class_3218 world, int x, int z) {
		return world.method_8320(new class_2338(x, 132, z)).method_27852(ModBlocks.DISTORTION_STONE);
	}

	private static class_3222 player(MinecraftServer server, class_3218 world, double y) {
		class_3222 player = new class_3222(server, world);
		player.method_5808(7, y, 7, 0, 0);
		player.method_5875(true);
		return player;
	}

	private static double[] xyz(class_243 v) {
		return new double[] {v.field_1352, v.field_1351, v.field_1350};
	}
}
