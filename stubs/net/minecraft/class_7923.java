// Stand-in for Minecraft's Registries (intermediary class_7923).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(key("block"));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(key("entity_type"));
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(key("worldgen/chunk_generator"));
    public static final class_2378<class_7151<?>> field_41147 = new class_2378<>(key("worldgen/structure_type"));
    public static final class_2378<class_3773> field_41146 = new class_2378<>(key("worldgen/structure_piece"));
    public static final class_2378<class_3828<?>> field_41161 = new class_2378<>(key("worldgen/structure_processor"));

    static {
        // Loads the vanilla blocks into BLOCK, as the game's bootstrap does before any mod runs.
        Object blocks = class_2246.field_10340;
    }

    private static <T> class_5321<class_2378<T>> key(String path) { return class_5321.method_29180(class_2960.method_60656(path)); }
}
