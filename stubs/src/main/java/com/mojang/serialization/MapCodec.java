// Stand-in for Mojang's serialization library (com.mojang.serialization.MapCodec): encodes a value as some
// fields of a map (keyed by string).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Codecs here decode from and encode into a plain Map. Mojang's MapCodec instead reads a MapLike
 * and writes through a RecordBuilder, and also has a compressed form that this stub lacks.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Puts this codec's fields into out and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    /** A Codec reading/writing a whole map; encoding onto a map prefix adds to its fields. */
    public record MapCodecCodec<A>(MapCodec<A> codec) implements Codec<A> {
        public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
            Map<String, T> map = new LinkedHashMap<>();
            // A prefix that is not a map is dropped here, and encoding starts from an empty map.
            // Mojang's codec instead gives an error when merging into such a prefix.
            ops.getMap(prefix).ifSuccess(map::putAll);
            return codec.encode(a, ops, map).map(ops::createMap);
        }

        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
            return ops.getMap(in).flatMap(m -> codec.decode(ops, m)).map(a -> Pair.of(a, in));
        }
    }

    public Codec<A> codec() {
        return new MapCodecCodec<>(this);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) {
                return self.decode(ops, in).flatMap(a -> to.apply(a).map(s -> s));
            }

            public <T> DataResult<Map<String, T>> encode(S s, DynamicOps<T> ops, Map<String, T> out) {
                return from.apply(s).flatMap(a -> self.encode(a, ops, out));
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                return DataResult.success(value.get());
            }

            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        };
    }
}
