// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: a decoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(message);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message == null ? success(function.apply(value)) : error(message);
    }

    /**
     * allowPartial is ignored because errors here carry no partial value; DataFixerUpper returns
     * the partial result when it is allowed and present.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
            throw new RuntimeException(message);
        }
        return value;
    }
}
