/*
 * Computes a value at most once, on first access, using double-checked locking. A volatile read
 * serves later calls without taking the lock. Only the first caller inside the lock runs the
 * initializer. The initializer is then dropped so it can be garbage collected.
 */
package app.util;

import java.io.Serializable;

import functions.NoArgFunction;
import support.Checks;
import support.ConstructorMarker;

final class SynchronizedLazyImpl implements Lazy, Serializable {
    private NoArgFunction initializer;
    private final Object lock;
    private volatile Object value;

    public SynchronizedLazyImpl(NoArgFunction initializer, Object lock) {
        Checks.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        // A sentinel marks the value as not yet computed, so an initializer that returns null
        // still counts as computed.
        this.value = UninitializedValue.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    @Override
    public Object getValue() {
        Object result;
        Object current = this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again inside the lock because another thread may have finished the
            // computation while this one waited.
            if (result == uninitialized) {
                NoArgFunction function = this.initializer;
                Checks.checkNotNull(function);
                // If the initializer throws, value and initializer stay unchanged, so the next
                // call tries again.
                result = function.invoke();
                this.value = result;
                this.initializer = null;
            }
        }
        return result;
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // Does not trigger the computation. Before the first getValue it returns a fixed message.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazyImpl(NoArgFunction initializer, Object lock, int mask, ConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
