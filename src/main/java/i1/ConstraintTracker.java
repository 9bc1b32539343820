package i1;

import android.content.Context;

import c1.j_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks a constraint state and broadcasts its changes to the registered listeners.
 */

public abstract class ConstraintTracker {
    private static final String f = j_2.f("ConstraintTracker");
    protected final Context b;
    protected final m1.a_2 a;
    private final Object c = new Object();
    /**
     * Keeps insertion order and ignores duplicate listeners.
     */
    private final Set<g1.a_2> d = new LinkedHashSet<>();
    Object e;

    ConstraintTracker(Context context, m1.a_2 taskExecutor) {
        // Keeps the application context, not the one passed in.
        this.b = context.getApplicationContext();
        this.a = taskExecutor;
    }

    /**
     * Adds a listener and hands it the current state; the first listener starts the tracking.
     *
     * @param listener The listener to add.
     */
    public void a(g1.a_2 listener) {
        synchronized (c) {
            // Re-adding a present listener does nothing, not even a state delivery.
            if (d.add(listener)) {
                if (d.size() == 1) {
                    // Only the first listener reads the state fresh, before tracking starts. Later
                    // ones receive the cached value.
                    e = b();
                    j_2.c().a(
                            f,
                            String.format("%s: initial state = %s", getClass().getSimpleName(), e));
                    e();
                }
                listener.a(e);
            }
        }
    }

    /**
     * Retrieves the current state and returns it.
     */
    public abstract Object b();

    /**
     * Removes a listener; the tracking stops once no listener is left.
     *
     * @param listener The listener to remove.
     */
    public void c(g1.a_2 listener) {
        synchronized (c) {
            // Removing an absent listener does nothing. Tracking stops only when the last one
            // leaves.
            if (d.remove(listener) && d.isEmpty()) {
                f();
            }
        }
    }

    /**
     * Sets the state and broadcasts the value to all its listeners.
     */
    public void d(Object newState) {
        synchronized (c) {
            // Skips identical or equal states, including null to null.
            if (e == newState
                    || (e != null && e.equals(newState))) {
                return;
            }
            e = newState;
            // A copy, so later adds and removes do not affect this broadcast.
            final List<g1.a_2> listenersCopy = new ArrayList<>(d);
            // Listeners are called on the executor, outside the lock.
            a.a().execute(new Runnable() {
                @Override
                public void run() {
                    for (g1.a_2 listener : listenersCopy) {
                        // Reads the field when the task runs, so a later set before then delivers
                        // the newer value.
                        listener.a(ConstraintTracker.this.e);
                    }
                }
            });
        }
    }

    /**
     * Starts tracking the state.
     */
    public abstract void e();

    /**
     * Stops tracking the state.
     */
    public abstract void f();
}
