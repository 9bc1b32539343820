/*
 * Shows an explanation when scanned contents contain control characters. showIfNonPrintable first
 * checks a stored flag and returns at once if it is set. Otherwise it scans the text and posts the
 * dialog at the first control character found. The same flag key is handed to the base class
 * through getSetting.
 */
package net.galtarel.ui.detail;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.camera.util.ControlCharHighlighter;
import app.ui.fragment.ExplanationDialogFragment;
import net.galtarel.ui.settings.BooleanSetting;

public class NonPrintableCharsDialog extends ExplanationDialogFragment {

    @Override
    protected BooleanSetting getSetting() {
        return BooleanSetting.NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.message_non_printable_characters_explanation);
    }

    @Override
    protected void onAccept() {
    }

    private static void showExplanation(FragmentActivity activity) {
        new NonPrintableCharsDialog().addDialogNow(activity);
    }

    /**
     * Returns without any work once the explanation flag is set; the flag defaults to false when
     * unset.
     */
    static void showIfNonPrintable(FragmentActivity activity, String contents) {
        if (BooleanSetting.NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN.getValue(activity, false)) {
            return;
        }

        // Stops at the first control character, so at most one dialog is posted per call.
        for (int i = 0; i < contents.length(); i++) {
            char chr = contents.charAt(i);
            if (ControlCharHighlighter.isControlChar(chr)) {
                // Posting instead of showing directly defers the fragment transaction to a later
                // pass of the current thread's looper.
                new Handler().post(() -> NonPrintableCharsDialog.showExplanation(activity));
                return;
            }
        }
    }

}
