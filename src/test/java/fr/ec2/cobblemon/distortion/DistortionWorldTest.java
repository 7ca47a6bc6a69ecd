/*
 * Checks what DistortionWorld.onInitialize, run once by TestHost, leaves behind: the infinite_end
 * generator codec, four structures, and settings read from TestHost's file. It also checks that
 * turning the vanilla End off moves a player in the End to the overworld spawn with a message. The
 * settings are reset after each test.
 */
package fr.ec2.cobblemon.distortion;

import static org.junit.jupiter.api.Assertions.*;

import fr.ec2.cobblemon.distortion.worldgen.InfiniteEndChunkGenerator;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DistortionWorldTest {
	@AfterEach
	void restore() {
		TestHost.settings(true, true, true, 40);
	}

	@Test
	void startRegistersContentAndInstallsHandlers() {
		assertSame(InfiniteEndChunkGenerator.CODEC, class_7923.field_41157.method_10223(class_2960.method_60655("legendarysinnoh", "infinite_end")));
		for (String name : List.of("forgotten_temple", "distortion_ruins", "buried_distortion_ruins", "giratina_altar")) {
			class_2960 id = class_2960.method_60655("legendarysinnoh", name);
			// Each structure id must be in both field_41147 and field_41146. The name is the
			// failure message.
			assertTrue(class_7923.field_41147.method_10250(id) && class_7923.field_41146.method_10250(id), name);
		}
		// TestHost's file set enableVanillaEnd to false before onInitialize, so a false reading
		// shows the file was read.
		assertFalse(TestHost.END_AT_START, "onInitialize loads the settings file");
	}

	@Test
	void closedEndSendsPlayersToOverworldSpawn() {
		MinecraftServer server = TestHost.server(null);
		class_3218 overworld = server.method_30002(), end = server.method_3847(class_1937.field_25181);
		// The spawn block is x 10, z -4, so the expected position is its centre: 10.5, 70, -3.5.
		overworld.method_8554(new class_2338(10, 70, -4), 0);
		class_3222 player = new class_3222(server, end);
		// While the End is enabled, one call leaves the player in place. Only the call after the
		// settings close the End moves him.
		server.method_3748(() -> true);
		assertSame(end, player.method_37908());
		TestHost.settings(false, true, true, 40);
		server.method_3748(() -> true);
		assertSame(overworld, player.method_37908());
		assertEquals(List.of(10.5, 70.0, -3.5), List.of(player.method_19538().field_1352, player.method_19538().field_1351, player.method_19538().field_1350));
		assertEquals(List.of("message.legendarysinnoh.end_disabled"), player.sentMessages.stream().map(class_2561::getString).toList());
	}
}
