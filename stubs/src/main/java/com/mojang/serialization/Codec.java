// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: encodes values to a DynamicOps format and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<IntStream> INT_STREAM = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, IntStream input) {
            return DataResult.success(ops.createIntList(input));
        }

        public <T> DataResult<IntStream> parse(DynamicOps<T> ops, T input) {
            return ops.getIntStream(input);
        }
    };

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (!r.isSuccess()) return DataResult.error(() -> r.error().get());
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = element.parse(ops, t);
                        if (!r.isSuccess()) return DataResult.error(() -> r.error().get());
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }
        };
    }

    /** A function that throws while decoding or encoding turns into an error result. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        // DFU's xmap catches nothing: an exception thrown in to or from escapes parse or
        // encodeStart.
        Codec<A> base = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                try {
                    return base.encodeStart(ops, from.apply(input));
                } catch (RuntimeException e) {
                    return DataResult.error(e::getMessage);
                }
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(a -> {
                    try {
                        return DataResult.success(to.apply(a));
                    } catch (RuntimeException e) {
                        return DataResult.error(e::getMessage);
                    }
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return codec.encodeStart(ops, input).map(t -> {
                    prefix.put(name, t);
                    return prefix;
                });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T t = input.get(name);
                return t == null ? DataResult.error(() -> "No key " + name + " in " + input) : codec.parse(ops, t);
            }
        };
    }

    /** Absent key reads as empty; an empty value writes no key. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                return input.isEmpty() ? DataResult.success(prefix) : field.encode(input.get(), ops, prefix);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.get(name) == null ? DataResult.success(Optional.empty()) : field.decode(ops, input).map(Optional::of);
            }
        };
    }
}
