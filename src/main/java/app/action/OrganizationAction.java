/*
 * Turns a free-text address into a geo: search, so that a map app can show where it is.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

/**
 * Looks up a contact's postal address in a map app.
 */
public class OrganizationAction extends Action {

    private final String address;

    public OrganizationAction(String address) {
        this.address = address;
    }

    @Override
    public void launch(FragmentActivity activity) {
        // The geo:0,0 part with a q parameter asks the map app to search rather than go to a fixed
        // point; Uri.encode escapes spaces and commas so the whole address stays in the query.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_location_on_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_show_address, address);
    }

    @Override
    public String getLabel() {
        return "Show Address";
    }
}
