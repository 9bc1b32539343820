package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

/**
 * Opens a map app at the position of a geo code. The code's own geo: URI keeps its query, if it has
 * one.
 */
public class ShowOnMapAction extends Action {

    private final double latitude;
    private final double longitude;
    private final String geoUri;

    public ShowOnMapAction(double latitude, double longitude, String geoUri) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.geoUri = geoUri;
    }

    @Override
    public void launch(FragmentActivity activity) {
        String uri = geoUri != null && geoUri.startsWith("geo:") ? geoUri : "geo:" + latitude + "," + longitude;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_location_on_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_show_on_map);
    }

    @Override
    public String getLabel() {
        return "Show on Map";
    }
}
