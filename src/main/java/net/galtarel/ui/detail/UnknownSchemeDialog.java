/*
 * Explains that no app handles a link's scheme, with the scheme prefix in bold inside a localized
 * message. The scheme passes through the fragment arguments, and the dialog offers only an OK
 * button.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class UnknownSchemeDialog extends BaseDialogFragment {

    public static UnknownSchemeDialog newInstance(@Nullable String scheme) {
        UnknownSchemeDialog dialog = new UnknownSchemeDialog();

        Bundle args = new Bundle();
        args.putString("scheme", scheme);
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String scheme = requireArguments().getString("scheme");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

        String schemePrefix = scheme + "://\u200E";
        String message = getString(R.string.message_missing_app_for_url_explanation,
                schemePrefix, scheme);
        SpannableString spannable = new SpannableString(message);

        // highlight scheme prefix
        int index = message.indexOf(schemePrefix);
        // A translation may leave out the prefix; in that case the message is shown unstyled.
        // Example: a seven-character prefix found at index 10 gives end 17, so characters 10 to 16
        // are bold.
        if (index != -1) {
            int end = index + schemePrefix.length();
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    index, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        builder.setMessage(spannable)
                .setPositiveButton(android.R.string.ok, UnknownSchemeDialog::onOkClick);

        return builder.create();
    }

    /**
     * Has nothing to do; the handler exists only so the button has a listener.
     */
    private static void onOkClick(DialogInterface dialog, int which) {
        // the dialog closes itself
    }

}
