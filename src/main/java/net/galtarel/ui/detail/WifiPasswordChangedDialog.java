/*
 * Shows a fixed message with an OK button that only dismisses, and a settings button that opens
 * the system Wi-Fi settings screen. The factory takes no arguments, so the dialog carries no
 * state.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class WifiPasswordChangedDialog extends BaseDialogFragment {
    public static WifiPasswordChangedDialog create() {
        return new WifiPasswordChangedDialog();
    }

    private void onSettingsClick(DialogInterface dialog, int which) {
        openWifiSettings();
    }

    private void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The settings action is the negative button and OK is the positive one; OK has a null
        // listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_action_wifi_connect_password_changed)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.title_system_settings, this::onSettingsClick)
                .create();
    }
}
