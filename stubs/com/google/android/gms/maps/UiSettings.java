/*
 * Stand-in for Google Play services maps (not served here): the map is a plain placeholder that
 * keeps the camera position and markers and turns taps into positions around the camera target.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
