// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T emptyMap();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> input);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<T> get(T input, String key);

    DataResult<T> mergeToMap(T map, T key, T value);
}
