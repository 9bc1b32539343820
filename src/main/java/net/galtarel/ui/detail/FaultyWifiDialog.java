/*
 * Warns that a Wi-Fi configuration may be faulty. When a support address is available, it offers
 * to send a report carrying the code's format and text. The format and text travel through the
 * fragment arguments set by newInstance. With no support address, only an OK button is shown.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import app.camera.util.EmailIntents;
import app.camera.util.SupportEmail;
import ui.BaseDialogFragment;

public class FaultyWifiDialog extends BaseDialogFragment {

    public static FaultyWifiDialog newInstance(String format, String text) {
        FaultyWifiDialog dialog = new FaultyWifiDialog();

        Bundle args = new Bundle();
        args.putString("format", format);
        args.putString("text", text);
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String supportEmail = SupportEmail.supportEmailAddress();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

        builder.setMessage(R.string.message_maybe_faulty_wifi_config);

        // With no support address there is nowhere to send a report, so the dialog reduces to a
        // single OK button.
        if (supportEmail != null) {
            // The format and text are read from the arguments once, while the dialog is built, and
            // are captured by the button lambda.
            Bundle args = requireArguments();
            String format = args.getString("format");
            String text = args.getString("text");

            builder.setPositiveButton(R.string.title_report_short,
                    (dialog, which) -> sendReport(supportEmail, format, text, dialog, which));
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }

        return builder.create();
    }

    /**
     * The dialog and which parameters are unused here. The button press itself dismisses the
     * dialog; this method only starts the feedback email.
     */
    private void sendReport(String supportEmail,
                            String format, String text, DialogInterface dialog, int which) {
        EmailIntents.sendFeedbackEmail(requireContext(), supportEmail, format, text);
    }

}
