/*
 * Converts between Failure wrappers and thrown exceptions. throwOnFailure rethrows the wrapped
 * throwable, checked or not, without declaring it, and returns normally for any other value.
 * createFailure wraps a non-null throwable.
 */
package app.util;

import support.Checks;

public abstract class ResultKt {
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof Result.Failure) {
                // The catch below rethrows this throwable unchanged through sneakyThrow.
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final Object createFailure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable escapes without a throws clause.
        throw (T) thrown;
    }
}
