/*
 * Opens the dialer prefilled with a number, using ACTION_DIAL on a tel: URI; the call itself is
 * left for the user to place.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.action.Action;

public class DialNumberAction extends Action {

    private final String phoneNumber;

    public DialNumberAction(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void launch(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to "tel:" as given, with no formatting or encoding done here.
        intent.setData(Uri.parse("tel:" + this.phoneNumber));
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_phone_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        // The title resource is formatted with the raw number as its argument.
        return context.getString(R.string.title_action_phone_dial, this.phoneNumber);
    }

    @Override
    public String getLabel() {
        return "Dial Number";
    }
}
