// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: how codecs build and read one data format (simplified).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createInt(int value);

    DataResult<Number> getNumberValue(T input);

    T createIntList(IntStream values);

    DataResult<IntStream> getIntStream(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Map<String, T> values);

    DataResult<Map<String, T>> getMap(T input);
}
