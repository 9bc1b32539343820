/*
 * Creates a lazily computed value that is guarded by synchronization.
 */
package app.util;

import functions.NoArgFunction;
import support.Checks;

abstract class LazyJvmKt {
    public static Lazy lazy(NoArgFunction initializer) {
        Checks.checkNotNullParameter(initializer, "initializer");
        // Mask bit 2 makes the constructor ignore the lock argument and lock on the new instance.
        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }
}
