/*
 * Stand-in for Google Play services location (not served here): there is no fix unless the system
 * property "location.fix" gives one as "latitude,longitude".
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * requestLocationUpdates succeeds but never calls the callback, unlike the Play service, which
 * delivers fixes to it.
 */
public class FusedLocationProviderClient {

    public Task<Location> getLastLocation() {
        String fix = System.getProperty("location.fix");
        if (fix == null || !fix.contains(",")) {
            return Tasks.forResult(null);
        }
        String[] parts = fix.split(",");
        Location location = new Location("fused");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(location);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }
}
