/*
 * Shows a one-button message built from a protocol name and a minimum password length. Both values
 * travel in the fragment arguments, so the dialog can rebuild its text after the fragment is
 * recreated.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class WifiPasswordLengthDialog extends BaseDialogFragment {
    /**
     * Stores the protocol under "type" and the length under "minimumLength", the same keys
     * onCreateDialog reads back.
     */
    public static WifiPasswordLengthDialog newInstance(String protocol, int lengthMin) {
        final WifiPasswordLengthDialog dialog = new WifiPasswordLengthDialog();
        final Bundle arguments = new Bundle();
        arguments.putString("type", protocol);
        arguments.putInt("minimumLength", lengthMin);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was created without newInstance, because no
        // arguments exist then.
        final Bundle args = requireArguments();
        final String type = args.getString("type");
        final int minimumLength = args.getInt("minimumLength");

        // The protocol and the minimum length are the two format arguments of the message; for
        // example, a protocol "P" with a length of 8 yields a message naming P and 8.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.message_wifi_password_must_have_at_least_characters, type, minimumLength))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
