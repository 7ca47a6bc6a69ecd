// Stand-in for Minecraft's ServerWorld (intermediary class_3218): chunks filled by the generator on first access, plus a list of entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_2794 generator;
    private final int bottomY;
    private final int topY;
    private final class_5138 structureAccessor = new class_5138(this);
    private final class_7138 noiseConfig = new class_7138();
    private final Map<Long, class_2791> chunks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    // Host-side: every sound played here, in order.
    public final List<class_3414> playedSounds = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator) {
        super(key);
        this.server = server;
        this.generator = generator;
        bottomY = generator == null ? -64 : generator.method_33730();
        topY = generator == null ? 320 : bottomY + generator.method_12104();
        server.worlds.put(key, this);
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_31600() {
        return topY;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5455 method_30349() {
        return server.method_30611();
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    /**
     * The status is ignored: a chunk is generated once on first access and cached, whatever status
     * is asked for.
     */
    public class_2791 method_22342(int chunkX, int chunkZ, class_2806 status) {
        return chunks.computeIfAbsent((long) chunkX << 32 | chunkZ & 0xFFFFFFFFL, k -> {
            class_2791 chunk = new class_2791(new class_1923(chunkX, chunkZ), this);
            return generator == null ? chunk : generator.method_12088(null, noiseConfig, structureAccessor, chunk).join();
        });
    }

    private class_2791 chunkAt(class_2338 pos) {
        return method_22342(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_16423);
    }

    public class_2680 method_8320(class_2338 pos) {
        return pos.method_10264() < bottomY || pos.method_10264() >= topY ? class_2791.AIR : chunkAt(pos).method_8320(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).method_8321(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return pos.method_10264() >= bottomY && pos.method_10264() < topY && chunkAt(pos).method_12010(pos, state, false) != null;
    }

    /**
     * Unlike the game, which puts the block state of the fluid at pos in its place and adds a flag
     * when move is set, this always sets air with flags 3.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2791.AIR, 3);
    }

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222 && !e.method_31481()).map(e -> (class_3222) e).toList();
    }

    public Iterable<class_1297> method_27909() {
        return entities.stream().filter(e -> !e.method_31481()).toList();
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Only the raining flag is kept; durations and thundering are ignored.
     */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
    }

    public void method_8554(class_2338 pos, float angle) {
        spawnPos = pos.method_10062();
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        entities.removeIf(class_1297::method_31481);
        List.copyOf(entities).forEach(class_1297::method_5773);
    }
}
