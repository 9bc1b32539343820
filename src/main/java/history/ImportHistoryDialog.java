/*
 * Asks the user to confirm importing a CSV file over the existing history, and runs the import on
 * OK. The file name travels in the fragment arguments, so it survives the dialog being recreated.
 */
package history;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import ui.BaseDialogFragment;

public class ImportHistoryDialog extends BaseDialogFragment {

	public static ImportHistoryDialog newInstance(String fileName) {
		ImportHistoryDialog dialog = new ImportHistoryDialog();
		Bundle arguments = new Bundle();
		arguments.putString("fileName", fileName);
		dialog.setArguments(arguments);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		String fileName = requireArguments().getString("fileName");
		builder.setMessage(R.string.question_replace_existing_history_with_data_from_import).setPositiveButton(android.R.string.yes,
				(dialog, which) -> HistoryCsv.importFile(requireContext(), fileName)).setNegativeButton(android.R.string.cancel, null);
		return builder.create();
	}
}
