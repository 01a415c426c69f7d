// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers.util.Either): holds a left or a right value.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public sealed interface Either<L, R> {
    record Left<L, R>(L value) implements Either<L, R> {}

    record Right<L, R>(R value) implements Either<L, R> {}

    static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    static <U> U unwrap(Either<? extends U, ? extends U> either) {
        return either.map(x -> x, x -> x);
    }

    default <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) {
        return this instanceof Left<L, R> x ? l.apply(x.value) : r.apply(((Right<L, R>) this).value);
    }

    default Optional<L> left() {
        return this instanceof Left<L, R> x ? Optional.ofNullable(x.value) : Optional.empty();
    }

    default Optional<R> right() {
        return this instanceof Right<L, R> x ? Optional.ofNullable(x.value) : Optional.empty();
    }

    default <C> Either<C, R> mapLeft(Function<? super L, ? extends C> f) {
        return map(x -> left(f.apply(x)), x -> right(x));
    }

    default <C> Either<L, C> mapRight(Function<? super R, ? extends C> f) {
        return map(x -> left(x), x -> right(f.apply(x)));
    }

    default Either<L, R> ifLeft(Consumer<? super L> c) {
        left().ifPresent(c);
        return this;
    }

    default Either<L, R> ifRight(Consumer<? super R> c) {
        right().ifPresent(c);
        return this;
    }
}
