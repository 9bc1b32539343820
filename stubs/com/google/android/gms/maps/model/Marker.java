/*
 * Stand-in for Google Play services maps (not served here): the map is a plain placeholder that
 * keeps the camera position and markers and turns taps into positions around the camera target.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
