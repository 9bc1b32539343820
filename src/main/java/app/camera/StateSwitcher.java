/*
 * Runs each state change in three steps over two threads. prepare or prepareExit runs on the
 * caller's thread. open or close runs on a dedicated background thread. apply or reset, followed
 * by the listener callback, runs back on the main handler. busy stays true from enter or exit
 * until the finish step.
 */
package app.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class StateSwitcher {
    private final Handler backgroundHandler;
    private final Handler mainHandler;
    private boolean busy;

    StateSwitcher() {
        HandlerThread handlerThread = new HandlerThread("State Switcher Thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
        // Handler() binds to the looper of the constructing thread, so the finish steps run on the
        // thread that created the StateMachine.
        mainHandler = new Handler();
    }

    private void finishEnter(CameraState state, CameraSession session, TransitionListener listener) {
        // busy is cleared before apply, so a session change made inside apply can start the next
        // transition at once. The listener call that follows then returns early.
        busy = false;
        state.apply(session);
        listener.onComplete();
    }

    private void startEnter(CameraState state, CameraSession session, TransitionListener listener) {
        state.open();
        mainHandler.post(() -> finishEnter(state, session, listener));
    }

    private void finishExit(CameraState state, CameraSession session, TransitionListener listener) {
        busy = false;
        state.reset(session);
        listener.onComplete();
    }

    private void startExit(CameraState state, CameraSession session, TransitionListener listener) {
        state.close();
        mainHandler.post(() -> finishExit(state, session, listener));
    }

    public void enter(CameraState state, CameraSession session, TransitionListener listener) {
        busy = true;
        // Copies the inputs on the caller's thread before the background work starts, so later
        // session changes do not affect this transition.
        state.prepare(session);
        backgroundHandler.post(() -> startEnter(state, session, listener));
    }

    public void exit(CameraState state, CameraSession session, TransitionListener listener) {
        busy = true;
        state.prepareExit(session);
        backgroundHandler.post(() -> startExit(state, session, listener));
    }

    public boolean isBusy() {
        return busy;
    }
}
