/*
 * Builds a two-button alert for a permission denied for good: the positive button opens this app's
 * page in the system settings, and the negative one only dismisses. The message comes from
 * getMessage, which a subclass may override because it is protected and not final.
 */
package prompts;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

/**
 * Shown when a permission is denied for good: the app's system settings are the only
 * place left to grant it.
 */
public class CameraDeniedDialog extends BaseDialogFragment {

    public static CameraDeniedDialog newInstance() {
        return new CameraDeniedDialog();
    }

    private void onSettingsClick() {
        // The data URI has the form package:<this app's package name>, which the details-settings
        // action needs to open this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivity(intent);
    }

    protected int getMessage() {
        return R.string.message_camera_permission_denied;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getMessage())
                .setPositiveButton(R.string.title_system_settings, (dialog, which) -> onSettingsClick())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
