/*
 * Shows an alert whose message is a string resource filled with a path of six screen titles from
 * buildTitle. It has a button that opens the system settings app and a cancel button that only
 * dismisses. The factory takes no arguments, so the same text is rebuilt whenever the dialog is
 * recreated.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;
import app.camera.util.RtlUtils;

public class AppDisallowedDialog extends BaseDialogFragment {
    public static AppDisallowedDialog create() {
        return new AppDisallowedDialog();
    }

    /**
     * Joins the six titles with " > ", so a left-to-right locale gets "A > B > C > D > E > F". In
     * a right-to-left locale the whole path is wrapped in U+202B and U+202C, and each separator is
     * flanked by U+200F marks, so the titles keep right-to-left order inside the surrounding
     * message.
     */
    private String buildTitle() {
        String rlm;
        String title_separator;
        String lrm;
        if (RtlUtils.isRtl()) {
            rlm = "\u202B";
            title_separator = "\u200F > \u200F";
            lrm = "\u202C";
        } else {
            rlm = "";
            title_separator = " > ";
            lrm = "";
        }
        return rlm + getString(R.string.title_system_settings) + title_separator +
                getString(R.string.title_apps_notifications) + title_separator +
                getString(R.string.title_extended) + title_separator +
                getString(R.string.title_special_apps_access) + title_separator +
                getString(R.string.title_wifi_control) + title_separator +
                getString(R.string.app_name) + lrm;
    }

    private void onSettingsClick(DialogInterface dialog, int which) {
        openSystemSettings();
    }

    private void openSystemSettings() {
        // Opens the top-level settings screen rather than the page named in the path; the user
        // follows the path in the message from there.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.message_wifi_error_app_disallowed, buildTitle()))
                .setPositiveButton(R.string.title_system_settings, this::onSettingsClick)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
