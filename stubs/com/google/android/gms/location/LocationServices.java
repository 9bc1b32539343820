/*
 * Stand-in for Google Play services location (not served here): there is no fix unless the system
 * property "location.fix" gives one as "latitude,longitude".
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}
