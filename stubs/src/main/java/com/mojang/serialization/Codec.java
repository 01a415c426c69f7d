// Stand-in for Mojang's serialization library (com.mojang.serialization.Codec): encodes values to and decodes
// them from any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    Codec<String> STRING = prim(0, o -> (String) o);
    Codec<Boolean> BOOL = prim(1, o -> (Boolean) o);
    Codec<Integer> INT = prim(2, o -> ((Number) o).intValue());
    Codec<Double> DOUBLE = prim(2, o -> ((Number) o).doubleValue());

    private static <A> Codec<A> prim(int kind, Function<Object, A> conv) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                Object v = conv.apply(a);
                // Encoding ignores the prefix here, while the library's primitive codecs merge
                // into it and give an error when the prefix is not empty.
                return DataResult.success(kind == 0 ? ops.createString((String) v) : kind == 1 ? ops.createBoolean((Boolean) v) : ops.createNumeric((Number) v));
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
                DataResult<?> r = kind == 0 ? ops.getStringValue(in) : kind == 1 ? ops.getBooleanValue(in) : ops.getNumberValue(in);
                return r.map(v -> Pair.of(conv.apply(v), in));
            }
        };
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S s, DynamicOps<T> ops, T prefix) {
                return from.apply(s).flatMap(a -> self.encode(a, ops, prefix));
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T in) {
                return self.decode(ops, in).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<? super A, ? extends DataResult<? extends A>> check) {
        return flatXmap(check, check);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> map) {
                T v = map.get(name);
                return v == null ? DataResult.error(() -> "No key " + name) : self.parse(ops, v).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> map) {
                return self.encodeStart(ops, a).map(t -> {
                    map.put(name, t);
                    return map;
                });
            }
        };
    }

    /** An absent key (or a null/empty value) decodes to Optional.empty(); a lenient field also ignores a bad value. */
    private MapCodec<Optional<A>> optional(String name, boolean lenient) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> map) {
                T v = map.get(name);
                if (v == null || v.equals(ops.empty())) return DataResult.success(Optional.empty());
                DataResult<Optional<A>> r = self.parse(ops, v).map(Optional::of);
                return lenient && r.isError() ? DataResult.success(Optional.empty()) : r.mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> map) {
                return a.isEmpty() ? DataResult.success(map) : self.fieldOf(name).encode(a.get(), ops, map);
            }
        };
    }

    private static <A> MapCodec<A> withDefault(MapCodec<Optional<A>> codec, A def) {
        return codec.xmap(o -> o.orElse(def), a -> Objects.equals(a, def) ? Optional.empty() : Optional.of(a));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return optional(name, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return withDefault(optional(name, false), defaultValue);
    }

    /** A map holding typeKey (encoded with this codec) plus the fields of the MapCodec chosen for that type. */
    @SuppressWarnings("unchecked")
    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> map) {
                T t = map.get(typeKey);
                if (t == null) return DataResult.error(() -> "Missing type key " + typeKey);
                return self.parse(ops, t).flatMap(k -> codec.apply(k).decode(ops, map).map(e -> e));
            }

            public <T> DataResult<Map<String, T>> encode(E e, DynamicOps<T> ops, Map<String, T> map) {
                A k = type.apply(e);
                return self.encodeStart(ops, k).flatMap(t -> {
                    map.put(typeKey, t);
                    return ((MapCodec<E>) codec.apply(k)).encode(e, ops, map);
                });
            }
        };
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(typeKey, type, codec).codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    /** Encodes as an empty map; decodes anything to the supplied value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                // The prefix is dropped here, so encoding onto a map prefix gives an empty map;
                // the library's unit codec adds its fields to a map prefix instead.
                return DataResult.success(ops.createMap(Map.of()));
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
                return DataResult.success(Pair.of(value.get(), in));
            }
        };
    }

    /** Decoding keeps the good elements as the partial value when some elements fail. */
    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            public <T> DataResult<T> encode(List<E> list, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (E e : list) {
                    DataResult<T> r = element.encodeStart(ops, e);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(s -> {
                    List<E> out = new ArrayList<>();
                    StringBuilder err = new StringBuilder();
                    s.forEach(t -> element.parse(ops, t).ifSuccess(out::add).ifError(e -> err.append(err.isEmpty() ? "" : "; ").append(e.message())));
                    Pair<List<E>, T> p = Pair.of(Collections.unmodifiableList(out), in);
                    return err.isEmpty() ? DataResult.success(p) : DataResult.error(err::toString, p);
                });
            }
        };
    }

    /** Decodes with first, else with second; encodes with the side the Either holds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Either<F, S> e, DynamicOps<T> ops, T prefix) {
                return e.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
            }

            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T in) {
                DataResult<Pair<F, T>> a = first.decode(ops, in);
                if (a.isSuccess()) return a.map(p -> Pair.of(Either.left(p.getFirst()), p.getSecond()));
                DataResult<Pair<S, T>> b = second.decode(ops, in);
                if (b.isSuccess()) return b.map(p -> Pair.of(Either.right(p.getFirst()), p.getSecond()));
                return DataResult.error(() -> "Neither alternative matched: " + a.error().get().message() + "; " + b.error().get().message());
            }
        };
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            Codec<A> codec;

            private Codec<A> get() {
                return codec == null ? codec = supplier.get() : codec;
            }

            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                return get().encode(a, ops, prefix);
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
                return get().decode(ops, in);
            }
        };
    }

    static <N extends Number & Comparable<N>> Function<N, DataResult<N>> checkRange(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(checkRange(min, max));
    }
}
