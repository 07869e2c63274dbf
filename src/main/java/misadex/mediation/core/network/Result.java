/*
 * Serializable success-or-failure holder: the single value field stores either the success value
 * or a Failure wrapping a Throwable, and an instanceof Failure check tells them apart. ifSuccess
 * and ifFailure both return this, so handlers can be chained in either order.
 */
package misadex.mediation.core.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    @Nullable
    public final Object value;

    public static class Failure implements Serializable {
        @NonNull
        public final Throwable cause;

        public Failure(@NonNull Throwable th) {
            this.cause = th;
        }

        @NonNull
        public Throwable getCause() {
            return this.cause;
        }
    }

    /**
     * Accepts any object, so passing a Failure here produces a failed result.
     */
    public Result(@Nullable Object obj) {
        this.value = obj;
    }

    @NonNull
    public static Object toFailure(Throwable th) {
        return new Failure(th);
    }

    public static <T> Result<T> error(@NonNull Throwable th) {
        return new Result<>(toFailure(th));
    }

    public static <T> Result<T> success(@NonNull T t) {
        return new Result<>(t);
    }

    @NonNull
    public final Result<T> ifSuccess(@NonNull ValueConsumer<T> valueConsumer) {
        if (isSuccess()) {
            // Unchecked cast; a null value also counts as success, because null is never an
            // instance of Failure.
            valueConsumer.accept((T) this.value);
        }
        return this;
    }

    @NonNull
    public final Result<T> ifFailure(@NonNull ValueConsumer<Throwable> valueConsumer) {
        Optional<Throwable> error = getError();
        if (error.isPresent()) {
            valueConsumer.accept(error.get());
        }
        return this;
    }

    public final boolean isSuccess() {
        return !(this.value instanceof Failure);
    }

    /**
     * Absent for every success, including a success that holds null.
     */
    public final Optional<Throwable> getError() {
        Object obj = this.value;
        if (obj instanceof Failure) {
            return Optional.of(((Failure) obj).getCause());
        }
        return Optional.absent();
    }
}
