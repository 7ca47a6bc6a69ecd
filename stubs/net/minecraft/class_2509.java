// Stand-in for Minecraft's NbtOps (intermediary class_2509).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    public class_2520 emptyMap() { return new class_2487(); }
    public class_2520 createNumeric(Number value) { return new class_2520.Scalar(value); }
    public class_2520 createString(String value) { return new class_2520.Scalar(value); }
    public class_2520 createList(Stream<class_2520> input) { return input.collect(class_2499::new, class_2499::add, class_2499::addAll); }

    private static <R> DataResult<R> result(R value, Object input) {
        return value != null ? DataResult.success(value) : DataResult.error(() -> "Unexpected " + input);
    }

    public DataResult<Number> getNumberValue(class_2520 input) {
        return result(input instanceof class_2520.Scalar s && s.value() instanceof Number n ? n : null, input);
    }

    public DataResult<String> getStringValue(class_2520 input) {
        return result(input instanceof class_2520.Scalar s && s.value() instanceof String v ? v : null, input);
    }

    public DataResult<Stream<class_2520>> getStream(class_2520 input) { return result(input instanceof class_2499 l ? l.stream() : null, input); }
    public DataResult<class_2520> get(class_2520 input, String key) { return result(input instanceof class_2487 c ? c.method_10580(key) : null, key); }

    public DataResult<class_2520> mergeToMap(class_2520 map, class_2520 key, class_2520 value) {
        // Minecraft's NbtOps returns an error result for a map that is not a compound or a key
        // that is not a string, but here the cast or orElseThrow throws instead.
        class_2487 merged = ((class_2487) map).method_10707();
        merged.method_10566(getStringValue(key).result().orElseThrow(), value);
        return DataResult.success(merged);
    }
}
