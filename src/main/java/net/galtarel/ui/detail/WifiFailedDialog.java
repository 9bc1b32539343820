/*
 * Tells the user that adding a Wi-Fi network failed and names its SSID, taken from the fragment
 * arguments. The dialog has a single OK button.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class WifiFailedDialog extends BaseDialogFragment {

    public static WifiFailedDialog newInstance(@Nullable String ssid) {
        WifiFailedDialog dialog = new WifiFailedDialog();

        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String ssid = requireArguments().getString("ssid");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

        // A null ssid is passed to the format string unchanged; a %s placeholder renders it as the
        // text null.
        builder.setMessage(getString(R.string.message_failed_to_add_wifi, ssid))
                .setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

}
