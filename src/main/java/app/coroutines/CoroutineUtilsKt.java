/*
 * Starts coroutines by resuming an intercepted continuation with a unit result. Any throwable
 * raised while starting goes first to the completion and then back to the caller.
 * startCoroutineWithDefault fills in a left-out handler from a bit mask before delegating.
 */
package app.coroutines;

import c9.h_2;

import app.util.k_2;
import app.util.l_2;
import app.util.p_2;

import h8.d_2;

public abstract class CoroutineUtilsKt {
    // Resumes the completion with the failure, then rethrows it.
    private static final void resumeWithException(d_2 completion, Throwable throwable) {
        k_2.a_2 companion = k_2.l;
        completion.j(k_2.a(l_2.a(throwable)));
        throw sneakyThrow(throwable);
    }

    /**
     * A failure while intercepting or resuming reaches completion before it propagates, so
     * completion learns of it even if the caller swallows the rethrown exception.
     */
    public static final void startUnitCoroutine(d_2 continuation, d_2 completion) {
        try {
            d_2 intercepted = i8.b_2.b(continuation);
            k_2.a_2 companion = k_2.l;
            h_2.c(intercepted, k_2.a(p_2.a), null, 2, null);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }
    }

    /**
     * Builds the coroutine from block, receiver and completion, and passes handler on with the
     * unit result; failures take the same route as in startUnitCoroutine.
     */
    public static final void startCoroutineWithHandler(q8.p_2 block, Object receiver, d_2 completion, q8.l_2 handler) {
        try {
            d_2 coroutine = i8.b_2.a(block, receiver, completion);
            k_2.a_2 companion = k_2.l;
            h_2.b(i8.b_2.b(coroutine), k_2.a(p_2.a), handler);
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }
    }

    // Bit 4 of the mask means the handler was left out and defaults to null.
    public static void startCoroutineWithDefault(q8.p_2 block, Object receiver, d_2 completion, q8.l_2 handler, int mask, Object object) {
        // A mask of 6 (binary 110) has bit 4 set, so any passed handler is replaced by null; a
        // mask of 3 keeps the caller's handler.
        if ((mask & 4) != 0) {
            handler = null;
        }
        startCoroutineWithHandler(block, receiver, completion, handler);
    }

    /**
     * The cast to T lets a checked Throwable be thrown without a throws clause; the method never
     * returns, and its return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
