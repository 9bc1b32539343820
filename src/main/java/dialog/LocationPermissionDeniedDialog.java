package dialog;

import com.teacapps.barcodescanner.R;

import prompts.CameraDeniedDialog;

/**
 * Shown when the location permission is denied for good: the app's system settings are the only
 * place left to grant it.
 */
public class LocationPermissionDeniedDialog extends CameraDeniedDialog {

    public static LocationPermissionDeniedDialog newInstance() {
        return new LocationPermissionDeniedDialog();
    }

    @Override
    protected int getMessage() {
        return R.string.message_location_permission_denied;
    }
}
