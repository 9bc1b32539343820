/*
 * Shows an alert with one string-resource message and an OK button that only dismisses it. The
 * resource id travels in the fragment arguments under "messageResId", so it survives recreation.
 * Create the dialog through newInstance(), because onCreateDialog() calls requireArguments(),
 * which throws when no arguments are set.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import ui.BaseDialogFragment;

public class ResourceMessageDialog extends BaseDialogFragment {

    public static ResourceMessageDialog newInstance(@StringRes int messageResId) {
        ResourceMessageDialog fragment = new ResourceMessageDialog();
        Bundle args = new Bundle();
        args.putInt("messageResId", messageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(arguments.getInt("messageResId"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
