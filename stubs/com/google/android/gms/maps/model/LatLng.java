/*
 * Stand-in for Google Play services maps (not served here): the map is a plain placeholder that
 * keeps the camera position and markers and turns taps into positions around the camera target.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
    }
}
