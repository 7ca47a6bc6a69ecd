// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import java.util.function.Function;

public abstract class MapCodec<A> {
    // Host-side pair: decode reads fields of a map input; encode adds them to the prefix map.
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    public abstract <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix);

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) { return codec.decode(ops, input).map(to); }
            public <T> DataResult<T> encode(S value, DynamicOps<T> ops, T prefix) { return codec.encode(from.apply(value), ops, prefix); }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return codec.decode(ops, input); }
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return codec.encode(value, ops, ops.emptyMap()); }
        };
    }
}
