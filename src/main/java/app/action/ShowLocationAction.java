/*
 * Opens a map app at a latitude and longitude and marks that point with a pin.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

/**
 * Shows where an event takes place, marked with a pin.
 */
public class ShowLocationAction extends Action {

    private final double latitude;
    private final double longitude;

    public ShowLocationAction(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void launch(FragmentActivity activity) {
        // The string form of each double is joined by a comma, e.g. 48.2 and 16.37 give
        // "48.2,16.37".
        String position = latitude + "," + longitude;
        // The position is both the centre of the geo: URI and its q query; the query is what makes
        // a map app place a marker, e.g. geo:48.2,16.37?q=48.2,16.37.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_location_on_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_show_location);
    }

    @Override
    public String getLabel() {
        return "Show Location";
    }
}
