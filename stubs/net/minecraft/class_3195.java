// Stand-in for Minecraft's Structure (intermediary class_3195).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class class_3195 {
    protected class_3195(class_7302 config) {
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(factory.apply(new class_7302(class_6885.method_58563())));
            }

            public <T> DataResult<T> encode(S structure, DynamicOps<T> ops, T prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    public class_3449 method_41614(class_5455 registries, class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig,
            class_3485 templates, long seed, class_1923 chunkPos, int references, class_5539 world, Predicate<class_6880<class_1959>> biomes) {
        class_2919 random = new class_2919(class_5819.method_43049(seed ^ (long) chunkPos.field_9181 << 32 ^ chunkPos.field_9180));
        class_7149 context = new class_7149(registries, generator, biomeSource, noiseConfig, templates, random, seed, chunkPos, world, biomes);
        return method_38676(context).filter(p -> biomes.test(biomeSource.method_38109(p.position().method_10263() >> 2,
                p.position().method_10264() >> 2, p.position().method_10260() >> 2, noiseConfig.method_42371())))
                .map(p -> new class_3449(this, chunkPos, references, p.method_44019().method_38714()))
                .filter(start -> !start.method_14963().isEmpty()).orElse(class_3449.field_16713);
    }

    public record class_7149(class_5455 comp_561, class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_3485 comp_565,
            class_2919 comp_566, long comp_567, class_1923 comp_568, class_5539 comp_569, Predicate<class_6880<class_1959>> comp_570) {
    }

    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
        public class_6626 method_44019() {
            class_6626 collector = new class_6626();
            generator.accept(collector);
            return collector;
        }
    }

    public static class class_7302 {
        public class_7302(class_6885<class_1959> biomes) {
        }
    }
}
