/*
 * Moves through the states in array order over one shared CameraSession, acting on each change to
 * the session. Each onComplete call moves at most one level up or down. Further moves follow as
 * each finished transition calls onComplete again.
 */
package app.camera;

public class StateMachine implements TransitionListener {
    private final CameraState[] states;
    private final CameraSession session;
    private final StateSwitcher switcher = new StateSwitcher();
    private int currentIndex = -1;

    public StateMachine(CameraState[] states) {
        this.states = states;
        this.session = new CameraSession();
        this.session.setTransitionListener(this);
    }

    @Override
    public void onComplete() {
        // Changes made during a transition are dropped here. The onComplete call at the end of the
        // transition checks the session again and catches up.
        if (switcher.isBusy()) {
            return;
        }

        // Highest state whose requirements hold, looking at most one step past the current one.
        int index = -1;
        // Example with two states: with currentIndex -1, only states[0] is checked, so at most one
        // level is entered. With currentIndex 1, states[0] matching and states[1] not, index ends
        // at 0 and states[1] is exited.
        while ((index + 1 < states.length) && (index <= currentIndex) && states[index + 1].matches(this.session)) {
            index += 1;
        }

        if (index > currentIndex) {
            switcher.enter(states[currentIndex += 1], session, this);
        } else if (index < currentIndex) {
            switcher.exit(states[currentIndex--], session, this);
        }
    }

    public CameraSession getSession() {
        return session;
    }
}
