/*
 * Base for one-time, non-cancelable explanation dialogs. Subclasses supply the message, the
 * boolean setting that records the dialog as seen, and the action to run on OK. onCreateDialog
 * inflates a layout with a message and a "do not show again" checkbox. Confirming stores the
 * setting when the checkbox allows it, then calls onAccept. A subclass may hide the checkbox or
 * add a Cancel button that only closes the dialog.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.settings.BooleanSetting;

import ui.BaseDialogFragment;

public abstract class ExplanationDialogFragment extends BaseDialogFragment {

    public ExplanationDialogFragment() {
        // Back presses and outside touches do not dismiss the dialog, so the user has to pick a
        // button.
        setCancelable(false);
    }

    protected abstract void onAccept();

    protected abstract BooleanSetting getSetting();

    protected abstract CharSequence getMessage();

    protected boolean shouldShowCheckbox() {
        return true;
    }

    protected boolean hasCancelButton() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context requireContext = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);

        View view = View.inflate(requireContext, R.layout.dialog_explanation, null);
        // When the checkbox is not wanted, it is unchecked and hidden, so confirming does not
        // store the setting and the dialog appears again.
        if (!shouldShowCheckbox()) {
            View findViewById = view.findViewById(R.id.check_do_not_show_again);
            if (findViewById instanceof CheckBox) {
                ((CheckBox) findViewById).setChecked(false);
                findViewById.setVisibility(View.GONE);
            }
        }
        TextView textView = view.findViewById(R.id.message);
        // A layout without a message view still yields a dialog, just without text.
        if (textView != null) {
            textView.setText(getMessage());
        }

        if (hasCancelButton()) {
            // The listener is empty because the AlertDialog dismisses itself after any button
            // click.
            builder.setNegativeButton(android.R.string.cancel, (dialog, w) -> doNothing(dialog, w));
        }

        builder.setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm(view, requireContext, dialog, which));
        return builder.create();
    }

    // Remembers the explanation as shown unless the "do not show again" box is present and unchecked
    private void onConfirm(View view, Context context, DialogInterface dialog, int which) {
        View findViewById = view.findViewById(R.id.check_do_not_show_again);
        if (!(findViewById instanceof CheckBox) || ((CheckBox) findViewById).isChecked()) {
            getSetting().setValue(context, true);
        }
        // onAccept runs whether or not the setting was stored.
        onAccept();
    }

    private static void doNothing(DialogInterface dialogInterface, int which) {
    }
}
