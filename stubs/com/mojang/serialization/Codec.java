// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) { return DataResult.success(ops.createNumeric(value)); }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(value -> codec.parse(ops, value));
            }

            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
                return codec.encodeStart(ops, value).flatMap(encoded -> ops.mergeToMap(prefix, ops.createString(name), encoded));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> all(stream.map(element -> codec.parse(ops, element)).toList()));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
                return all(values.stream().map(value -> codec.encodeStart(ops, value)).toList()).map(list -> ops.createList(list.stream()));
            }
        };
    }

    private static <R> DataResult<List<R>> all(List<DataResult<R>> results) {
        List<R> values = new ArrayList<>();
        for (DataResult<R> result : results) {
            if (result.result().isEmpty()) {
                // Stops at the first failing element and returns only its error; DataFixerUpper's
                // list codec tries every element and keeps a partial result.
                return result.map(List::of);
            }
            values.add(result.result().get());
        }
        return DataResult.success(values);
    }
}
