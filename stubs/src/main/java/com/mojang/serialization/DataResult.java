// Stand-in for Mojang's serialization library (com.mojang.serialization.DataResult): a value, or an error
// message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * A result here is only a value or an error message with an optional partial value. It carries no
 * Lifecycle, unlike DataFixerUpper's DataResult, where each success and error also holds one and
 * combining results merges them.
 */
public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {}

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }
    }

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new Error<>(message, Optional.ofNullable(partial));
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.ofNullable(s.value) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default Optional<R> resultOrPartial() {
        return this instanceof Error<R> e ? e.partialValue : result();
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> e) onError.accept(e.message());
        return resultOrPartial();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value;
    }

    default <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return switch (this) {
            case Success<R> s -> success(f.apply(s.value));
            case Error<R> e -> new Error<>(e.messageSupplier, e.partialValue.map(f));
        };
    }

    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        return switch (this) {
            case Success<R> s -> f.apply(s.value);
            case Error<R> e when e.partialValue.isEmpty() -> error(e.messageSupplier);
            case Error<R> e -> switch (f.apply(e.partialValue.get())) {
                case Success<T> s -> new Error<>(e.messageSupplier, Optional.ofNullable(s.value));
                case Error<T> e2 -> new Error<>(() -> e.message() + "; " + e2.message(), e2.partialValue);
            };
        };
    }

    default DataResult<R> mapError(UnaryOperator<String> f) {
        return this instanceof Error<R> e ? new Error<>(() -> f.apply(e.message()), e.partialValue) : this;
    }

    default DataResult<R> ifSuccess(Consumer<? super R> c) {
        if (this instanceof Success<R> s) c.accept(s.value);
        return this;
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> c) {
        if (this instanceof Error<R> e) c.accept(e);
        return this;
    }
}
