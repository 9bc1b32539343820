/*
 * Public entry point that forwards lazy creation to the synchronized implementation.
 */
package app.util;

import functions.NoArgFunction;

public abstract class LazyKt extends LazyKtBase {
    public static Lazy lazy(NoArgFunction initializer) {
        return LazyJvmKt.lazy(initializer);
    }
}
