// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * Calls the supplier at once; DFU's error keeps the supplier and builds the message only when
     * it is read.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get());
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    /** The error message, if this is an error. */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    public R getOrThrow() {
        if (!isSuccess()) throw new IllegalStateException(error);
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return isSuccess() ? success(f.apply(value)) : new DataResult<>(null, error);
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        return isSuccess() ? (DataResult<T>) f.apply(value) : new DataResult<>(null, error);
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + error + "]";
    }
}
