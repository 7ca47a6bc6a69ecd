// Stand-in for Minecraft's BiomeSource (intermediary class_1966); the codec knows the fixed source only.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public abstract class class_1966 implements class_6780 {
    public static final Codec<class_1966> field_24713 = new Codec<>() {
        public <T> DataResult<class_1966> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "type").flatMap(ops::getStringValue).flatMap(type -> class_2960.method_60654(type).equals(class_2960.method_60656("fixed"))
                    ? ops.get(input, "biome").flatMap(ops::getStringValue).map(id -> new class_1992(biome(class_2960.method_60654(id))))
                    : DataResult.error(() -> "Unknown biome source type " + type));
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1966 source) {
            // Minecraft's biome source codec can encode a source, but this stub always returns an
            // error.
            return DataResult.error(() -> "Biome sources are not encoded here");
        }
    };

    private static class_6880<class_1959> biome(class_2960 id) {
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        return biomes.method_47983(class_2378.method_10230(biomes, id, new class_1959()));
    }
}
