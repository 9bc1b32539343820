/*
 * Called after each session change and when each transition finishes.
 */
package app.camera;

interface TransitionListener {
    void onComplete();
}
