// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers.util.Either): holds a left or a right value.
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * A sealed interface with public records, unlike DataFixerUpper's abstract class.
 */
public sealed interface Either<L, R> {
    record Left<L, R>(L value) implements Either<L, R> {}

    record Right<L, R>(R value) implements Either<L, R> {}

    static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    default <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) {
        return this instanceof Left<L, R> x ? l.apply(x.value) : r.apply(((Right<L, R>) this).value);
    }
}
