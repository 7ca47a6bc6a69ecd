// The host's part for a run here: what Fabric Loader and a Minecraft server would do around the mod.
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import fr.ec2.cobblemon.distortion.DistortionWorld;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the mod without the game: it starts the entry point named in fabric.mod.json, decodes the
 * Distortion World's generator from its dimension file, builds a server with three worlds and
 * fires the start event. It then puts a player at y -5 and prints his position before and after
 * one call to method_3748.
 */
public final class DistortionExample {
    public static void main(String[] args) throws Exception {
        JsonObject mod = read("fabric.mod.json");
        // Only the first main entry point is started. A missing key or an empty array makes this
        // line throw before anything runs.
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();

        // The Distortion World's generator is decoded from the dimension file, as the game does.
        JsonObject generator = read("data/legendarysinnoh/dimension/distortion_world.json").getAsJsonObject("generator");
        // The generator's type id picks a codec from the registry field_41157, and that codec
        // parses the whole generator object. DistortionWorldTest shows the id
        // legendarysinnoh:infinite_end maps to InfiniteEndChunkGenerator.CODEC. A failed parse
        // leaves the result empty, and orElseThrow then stops the run.
        class_2794 distortionGenerator = class_7923.field_41157
                .method_10223(class_2960.method_60654(generator.get("type").getAsString()))
                .codec().parse(JsonOps.INSTANCE, generator).result().orElseThrow();

        // Building each world is enough to add it, since the worlds are later read back from the
        // server by key. Only the Distortion World gets a generator.
        MinecraftServer server = new MinecraftServer();
        new class_3218(server, class_1937.field_25179, null);
        new class_3218(server, class_1937.field_25181, null);
        class_3218 distortion = new class_3218(server, DistortionWorld.WORLD_KEY, distortionGenerator);
        // Fired after all three worlds exist. DistortionSpawnTest shows the spawn platform is in
        // place after this event.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        class_3222 player = new class_3222(server, distortion);
        // x 0.5 and z 2.5 match the spot that DistortionSpawnTest expects the void rescue to send
        // players to.
        player.method_5808(0.5, -5.0, 2.5, 0.0F, 0.0F);
        System.out.printf("Player falls into the void at y %.1f%n", player.method_23318());
        server.method_3748(() -> true);
        System.out.printf("After one tick the player stands at (%.1f, %.1f, %.1f)%n",
                player.method_19538().field_1352, player.method_23318(), player.method_19538().field_1350);
        for (int tick = 0; tick < 100; tick++) {
            server.method_3748(() -> true);
        }
        // The stopped event comes last, after every tick has run.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /**
     * Reads a classpath resource as UTF-8 JSON. A missing resource gives a null stream and the
     * reader constructor throws, and a top-level array makes getAsJsonObject throw.
     */
    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                DistortionExample.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
