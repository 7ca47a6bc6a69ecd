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

    /**
     * The codec here ignores its input on decode and writes nothing on encode, while the game's
     * structure codecs read and write config fields such as biomes.
     */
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
