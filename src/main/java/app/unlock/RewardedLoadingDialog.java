/*
 * Shows a dialog whose body is the rewarded-video layout, with only a cancel button. It is
 * registered in the activity's fragment manager under a fixed tag, so find can later retrieve that
 * same instance.
 */
package app.unlock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class RewardedLoadingDialog extends BaseDialogFragment {
    /**
     * Returns null when no fragment holds this tag; the tag must stay identical to the one used in
     * show.
     */
    public static RewardedLoadingDialog find(FragmentActivity fragmentActivity) {
        return (RewardedLoadingDialog) fragmentActivity.getSupportFragmentManager().findFragmentByTag("RewardedLoadingDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(requireContext())
                .setNegativeButton(android.R.string.cancel, this::onCancelClicked)
                .setView(R.layout.dialog_rewarded_video).create();
    }

    /**
     * Only closes the dialog.
     */
    private void onCancelClicked(DialogInterface dialogInterface, int i) {
        dismiss();
    }

    public static void show(FragmentActivity activity) {
        new RewardedLoadingDialog().show(activity.getSupportFragmentManager(), "RewardedLoadingDialog");
    }
}
