/*
 * Represents an outcome as a plain Object. A success is the value itself and a failure is wrapped
 * in Failure, so the static helpers tell the two apart only by checking for Failure. A success
 * whose value is itself a Failure therefore reads as a failure.
 */
package app.util;

import java.io.Serializable;

import support.Checks;
import support.ConstructorMarker;

public abstract class Result<T> implements Serializable {
    public static final Companion Companion = new Companion(null);

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Checks.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object obj) {
            // Two failures are equal when their exceptions compare equal.
            return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the wrapped throwable, or null for any success, including a null value.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final boolean isSuccess(Object obj) {
        return !(obj instanceof Failure);
    }

    /**
     * Nothing is wrapped: the value is returned as it is.
     */
    public static Object success(Object t) {
        return t;
    }
}
