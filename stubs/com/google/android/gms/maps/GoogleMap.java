/*
 * Stand-in for Google Play services maps (not served here): the map is a plain placeholder that
 * keeps the camera position and markers and turns taps into positions around the camera target.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Markers are returned but never drawn, and the my-location and UI-setting calls show nothing on
 * the placeholder.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private OnMapClickListener clickListener;

    GoogleMap(View placeholder) {
        placeholder.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.onMapClick(positionAt(view, event.getX(), event.getY()));
            }
            return true;
        });
    }

    /** Web Mercator at the camera's zoom: 256 dp span the world at zoom 0. */
    private LatLng positionAt(View view, float x, float y) {
        float density = view.getResources().getDisplayMetrics().density;
        // At zoom 2, 360 / (256 × 4) ≈ 0.35 degrees per dp, so a tap 100 dp right of centre lands
        // about 35 degrees east.
        double degreesPerDp = 360 / (256 * Math.pow(2, cameraPosition.zoom));
        double longitude = cameraPosition.target.longitude + (x - view.getWidth() / 2f) / density * degreesPerDp;
        double latitude = cameraPosition.target.latitude - (y - view.getHeight() / 2f) / density * degreesPerDp;
        return new LatLng(latitude, longitude);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options.getPosition());
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }
}
