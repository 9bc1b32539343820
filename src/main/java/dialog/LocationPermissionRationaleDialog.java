/*
 * Shows an OK/Cancel alert explaining the location request; OK forwards to the hosting
 * CreateLocationActivity's permission request.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.create.geo.CreateLocationActivity;

import ui.BaseDialogFragment;

/**
 * Explains why the location screen asks for the position; OK asks for the permission.
 */
public class LocationPermissionRationaleDialog extends BaseDialogFragment {

    public static LocationPermissionRationaleDialog newInstance() {
        return new LocationPermissionRationaleDialog();
    }

    private void onOkClick() {
        // The instanceof check makes OK do nothing under any other host activity, or when
        // detached, since a null getActivity() fails the test.
        if (getActivity() instanceof CreateLocationActivity) {
            ((CreateLocationActivity) getActivity()).requestLocationPermission();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null negative listener means Cancel just dismisses the dialog with no callback.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_location_permission_rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOkClick())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
