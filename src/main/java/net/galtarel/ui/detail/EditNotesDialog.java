/*
 * Shows a dialog with an editable notes field prefilled with a result's notes. On OK, it stores
 * the trimmed text for that row and bumps a usage counter. newInstance packs the notes and row id
 * into the fragment arguments. They are read back both when the dialog is built and when it saves,
 * so they survive re-creation of the fragment.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.settings.UsageKey;
import ui.BaseDialogFragment;

public class EditNotesDialog extends BaseDialogFragment {

    /**
     * Arguments must be set through this factory. A fragment made with the plain constructor has
     * none, and then requireArguments throws.
     */
    public static EditNotesDialog newInstance(ResultDetail resultItem) {
        EditNotesDialog dialog = new EditNotesDialog();

        Bundle args = new Bundle();
        args.putString("notes", resultItem.getNotes());
        args.putLong("id", resultItem.getRowId());
        dialog.setArguments(args);

        return dialog;
    }

    private long getNoteId() {
        return requireArguments().getLong("id");
    }

    private String getNotes() {
        return requireArguments().getString("notes");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        View view = View.inflate(getActivity(), R.layout.dialog_notes, null);
        EditText notesEdit = view.findViewById(R.id.notes);
        notesEdit.setText(getNotes());

        builder.setView(view)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> saveNotes(notesEdit, dialog, which))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> onCancelClick(dialog, which));

        return builder.create();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        // only dismiss
    }

    /**
     * Leading and trailing whitespace is trimmed before writing, so a field holding only spaces is
     * stored as an empty string. The counter is incremented on every OK press, even when the text
     * is unchanged.
     */
    private void saveNotes(EditText notesEdit, DialogInterface dialog, int which) {
        HistoryHelper.updateNotes(requireContext(), getNoteId(), notesEdit.getText().toString().trim());
        UsageKey.NOTE_CHANGE_COUNT.increment(requireContext());
    }

}
