/*
 * Shows why the camera is needed: OK hands the permission request to the host screen, and Cancel
 * just dismisses.
 */
package prompts;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.main.MainActivityImpl;

import ui.BaseDialogFragment;

/**
 * Explains why the scanner needs the camera; OK asks for the permission.
 */
public class CameraRationaleDialog extends BaseDialogFragment {

    public static CameraRationaleDialog newInstance() {
        return new CameraRationaleDialog();
    }

    private void onOkClick() {
        // A host other than MainActivityImpl gets nothing on OK, so the dialog closes and no
        // permission is requested.
        if (getActivity() instanceof MainActivityImpl) {
            ((MainActivityImpl) getActivity()).requestCameraPermission();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_camera_permission_rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOkClick())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
