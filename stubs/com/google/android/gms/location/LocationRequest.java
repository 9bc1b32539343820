/*
 * Stand-in for Google Play services location (not served here): there is no fix unless the system
 * property "location.fix" gives one as "latitude,longitude".
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
