// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222), with the spawner Cobblemon's mixin gives it.
package net.minecraft;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements PlayerSpawnerAccessor {
    private final PlayerSpawner spawner = new PlayerSpawner();

    // Host-side: the player joins the server in the given world.
    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        server.method_3760().method_14571().add(this);
        world.method_8649(this);
    }

    public PlayerSpawner getPlayerSpawner() {
        return spawner;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != this.world) {
            ((class_3218) this.world).entities.remove(this);
            this.world = world;
            world.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }
}
