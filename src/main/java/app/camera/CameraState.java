/*
 * One level of the camera state machine. StateSwitcher calls prepare, open and apply on entry, and
 * prepareExit, close and reset on exit.
 */
package app.camera;

public interface CameraState {
    void open();

    void close();

    void apply(CameraSession session);

    void reset(CameraSession session);

    void prepare(CameraSession session);

    boolean matches(CameraSession session);

    void prepareExit(CameraSession session);
}
