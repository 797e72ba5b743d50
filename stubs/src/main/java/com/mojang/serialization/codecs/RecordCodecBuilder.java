// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: a codec for a record of 6 fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** One field of a record O (its getter and codec); the result of apply is the whole record. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> record = builder.apply(new Instance<>()).codec;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return record.encode(input, ops, new LinkedHashMap<>()).map(ops::createMap);
            }

            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> record.decode(ops, map));
            }
        };
    }

    private <T> DataResult<Map<String, T>> encodeField(O input, DynamicOps<T> ops, Map<String, T> map) {
        return codec.encode(getter.apply(input), ops, map);
    }

    private static <O> RecordCodecBuilder<O, O> build(Function<Object[], O> constructor, List<RecordCodecBuilder<O, ?>> fields) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                for (RecordCodecBuilder<O, ?> f : fields) {
                    DataResult<Map<String, T>> r = f.encodeField(input, ops, prefix);
                    if (!r.isSuccess()) return r;
                }
                return DataResult.success(prefix);
            }

            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, input);
                    if (!r.isSuccess()) return DataResult.error(() -> r.error().get());
                    values[i] = r.result().orElse(null);
                }
                return DataResult.success(constructor.apply(values));
            }
        });
    }

    public static final class Instance<O> {
        /**
         * Only the six-field group exists here; DFU's Instance offers group for 1 to 16 fields.
         */
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new P6<>(t1, t2, t3, t4, t5, t6);
        }
    }

    @SuppressWarnings("unchecked")
    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5,
            RecordCodecBuilder<O, T6> t6) {
        /**
         * The instance argument is ignored here; DFU applies the fields through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> f) {
            return build(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]),
                    List.of(t1, t2, t3, t4, t5, t6));
        }
    }
}
