/*
 * Shows a message that the video could not be loaded, with one OK button as the only way to close
 * it.
 */
package app.unlock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class VideoErrorDialog extends BaseDialogFragment {
    /**
     * Back presses and outside touches cannot close the dialog.
     */
    public VideoErrorDialog() {
        setCancelable(false);
    }

    public static VideoErrorDialog create() {
        return new VideoErrorDialog();
    }

    /**
     * Left empty because the alert dialog dismisses itself after a button click.
     */
    private static void onOkClicked(DialogInterface dialogInterface, int i) {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_video_could_not_be_loaded)
                .setPositiveButton(android.R.string.ok, VideoErrorDialog::onOkClicked)
                .create();
    }
}
