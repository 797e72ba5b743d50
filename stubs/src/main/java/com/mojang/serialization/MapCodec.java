// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: one or more named fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Adds this codec's fields to prefix. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
