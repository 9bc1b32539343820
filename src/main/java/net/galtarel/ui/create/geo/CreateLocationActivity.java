/*
 * Lets the user pick a point by tapping the map, typing coordinates or using the device location,
 * then encodes it as a geo: URI. The last chosen point and zoom are stored in one setting as "lat
 * lon zoom". Each source first saves to that setting, then calls showCoordinates, which reads it
 * back to move the marker and camera and fill the text fields. Location access starts only once
 * permission is granted: from onResume or the permission result, through startLocationUpdates,
 * which creates the client and enables the map's my-location layer.
 */
package net.galtarel.ui.create.geo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teacapps.barcodescanner.R;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;

import ui.BaseActivity;
import dialog.LocationPermissionDeniedDialog;
import dialog.LocationPermissionRationaleDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.ui.settings.SettingKey;

import app.camera.util.ToastUtils;

public class CreateLocationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Stays null until startLocationUpdates runs. moveToCurrentLocation treats null as the sign
     * that the permission flow still needs to start.
     */
    private FusedLocationProviderClient locationClient;
    private EditText latitudeField;
    private EditText longitudeField;

    /**
     * The same instance is used for both requesting and removing updates, so onPause can
     * unregister exactly what startLocationUpdates registered.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
    };
    /**
     * Null until onMapReady. showCoordinates and updateMapSettings skip map work while it is null.
     */
    private GoogleMap googleMap;
    private Marker marker;

    public CreateLocationActivity() {
    }

    /**
     * The client is created before the permission check, so it exists even when the method returns
     * early. Updates are delivered on the main looper.
     */
    private void startLocationUpdates() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED
                && coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationClient.requestLocationUpdates(
                LocationRequest.create(),
                locationCallback,
                Looper.getMainLooper());
        updateMapSettings();
    }

    private void onMapClick(LatLng location) {
        // The current zoom is kept, so a tap moves the point without changing the scale.
        float zoom = googleMap.getCameraPosition().zoom;
        saveCoordinates(location.latitude, location.longitude, zoom);
        showCoordinates(true);
    }

    private void onLocationResult(Location location) {
        // The last known location can be null when there is no recent fix.
        if (location == null) {
            ToastUtils.showFormatted(this, R.string.could_not_determine_current_location);
            return;
        }

        float zoom = googleMap.getCameraPosition().zoom;
        saveCoordinates(location.getLatitude(), location.getLongitude(), zoom);
        showCoordinates(true);
    }

    private void onLocationFailure(@NonNull Exception e) {
        ToastUtils.showFormatted(this, R.string.could_not_determine_current_location);
    }


    private boolean onMyLocationClick() {
        moveToCurrentLocation();
        // Returning false also lets the map run its default my-location camera move.
        return false;
    }

    private void onLocationChanged(Location location) {
        float zoom = googleMap.getCameraPosition().zoom;
        saveCoordinates(location.getLatitude(), location.getLongitude(), zoom);
        showCoordinates(true);
    }

    static public void launch(Context context) {
        startActivityClearTop(context, CreateLocationActivity.class);
    }

    /**
     * If latitude fails to parse, longitude is never parsed and stays NaN, but only the latitude
     * error is shown. Text such as NaN parses to NaN and is treated as missing, just like an empty
     * field.
     */
    private void submitCoordinates() {
        double latitude = Double.NaN;
        double longitude = Double.NaN;
        try {
            latitude = Double.parseDouble(latitudeField.getText().toString().trim());
            longitude = Double.parseDouble(longitudeField.getText().toString().trim());
        } catch (Exception exception) {
            // ignore
        }

        if (Double.isNaN(latitude)) {
            latitudeField.setText("");
            latitudeField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }

        if (Double.isNaN(longitude)) {
            longitudeField.setText("");
            longitudeField.setError(getString(R.string.error_message_this_is_a_required_field));
            return;
        }

        // Plain decimals, since a geo: URI has no exponent form: 0.00001 stays 0.00001.
        EncodeCreateActivity.start(this, "geo:" + BigDecimal.valueOf(latitude).toPlainString() + ","
                + BigDecimal.valueOf(longitude).toPlainString(), null);
    }

    /**
     * Permission is checked inline before getLastLocation. With no client, the user is either
     * shown the rationale dialog or asked for permission.
     */
    @SuppressLint("MissingPermission")
    private void moveToCurrentLocation() {
        if (locationClient != null) {
            int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                    || coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                locationClient.getLastLocation()
                        .addOnSuccessListener(this::onLocationResult)
                        .addOnFailureListener(this::onLocationFailure);
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationPermissionRationaleDialog.newInstance().showDialogSafely(this);
            } else {
                requestLocationPermission();
            }
        }
    }

    /**
     * A missing setting (null split throws), a wrong part count or a bad number all fall back to
     * the locale's country coordinates. The fallback is saved, so the next read succeeds.
     */
    private void showCoordinates(boolean animation) {
        double latitude;
        double longitude;
        float zoomLevel;
        try {
            String value = SettingKey.CREATE_LOCATION_LAT_LON_ZOOM.getOrDefault(this, null);
            String[] parts = value.split(" ");
            if (parts.length != 3) {
                throw new IllegalStateException();
            }
            latitude = Double.parseDouble(parts[0]);
            longitude = Double.parseDouble(parts[1]);
            zoomLevel = Float.parseFloat(parts[2]);
        } catch (Exception e) {
            CountryCoordinates coordinates = CountryCoordinates.forLocale(this);
            latitude = coordinates.getLatitude();
            longitude = coordinates.getLongitude();
            zoomLevel = coordinates.getZoom();
            saveCoordinates(latitude, longitude, zoomLevel);
        }

        if (googleMap != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            if (marker == null) {
                // The marker is created once and afterwards only moved.
                marker = googleMap.addMarker(new MarkerOptions().position(latLng));
            } else {
                marker.setPosition(latLng);
            }
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
            if (animation) {
                googleMap.animateCamera(update);
            } else {
                googleMap.moveCamera(update);
            }
        }

        // US locale forces a '.' decimal separator that parseDouble accepts back. Example: 48.8566
        // is shown as 48.8566000.
        latitudeField.setText(String.format(Locale.US, "%.7f", latitude));
        longitudeField.setText(String.format(Locale.US, "%.7f", longitude));
    }

    private void saveCoordinates(double latitude, double longitude, float zoom) {
        // Double concatenation can produce exponent forms such as 1.0E-5, which Double.parseDouble
        // reads back correctly.
        String value = latitude + " " + longitude + " " + zoom;
        SettingKey.CREATE_LOCATION_LAT_LON_ZOOM.setValue(this, value);
    }

    /**
     * This runs from both onMapReady and startLocationUpdates, so whichever of the two comes
     * second turns on the my-location layer.
     */
    private void updateMapSettings() {
        if (googleMap == null) {
            return;
        }

        if (locationClient != null) {
            int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                    || coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnMyLocationButtonClickListener(this::onMyLocationClick);
                googleMap.setOnMyLocationChangeListener(this::onLocationChanged);
            }
        } else {
            googleMap.setMyLocationEnabled(false);
        }
    }

    public void requestLocationPermission() {
        // Request code 1 is the one handled in onRequestPermissionsResult. Coarse location is asked
        // with fine, since Android ignores a request for fine alone.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // No animation for the initial placement, so the camera jumps straight to the saved point.
        showCoordinates(false);
        updateMapSettings();

        googleMap.setOnMapClickListener(this::onMapClick);

        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setMapToolbarEnabled(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_location);

        latitudeField = findViewById(R.id.latitude);
        longitudeField = findViewById(R.id.longitude);

        // Fails fast with a NullPointerException if the layout has no map fragment.
        SupportMapFragment mapFragment = Objects.requireNonNull((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);

        // Before the map is ready, this only fills the text fields.
        showCoordinates(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_location, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            submitCoordinates();
        } else if (itemId == R.id.action_my_location) {
            moveToCurrentLocation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Paired with onResume, which starts updates again when fine location is granted.
        super.onPause();
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one sent by requestLocationPermission, is handled.
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which is fine location, the first permission
                // requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                    moveToCurrentLocation();
                } else {
                    // When the rationale would no longer be shown after a denial, the denied
                    // dialog is shown instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationPermissionDeniedDialog.newInstance().showDialogSafely(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fine location is checked here; coarse-only access does not start updates on resume.
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }
}
