/*
 * Shows a confirmation dialog that clears the scan history when the user presses OK. A checkbox in
 * the inflated layout decides whether favorite entries are deleted too. Its state is read only
 * when OK is pressed, then passed to the history helper.
 */
package history;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.provider.HistoryHelper;
import ui.BaseDialogFragment;

public class ClearHistoryDialog extends BaseDialogFragment {

	public static ClearHistoryDialog newInstance() {
		return new ClearHistoryDialog();
	}

	/**
	 * Clears the scan history.
	 *
	 * @param alsoFavorites if {@code true}, then also delete favorite entries
	 */
	private void clearHistory(boolean alsoFavorites) {
		HistoryHelper.clearHistory(requireContext(), alsoFavorites);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.dialog_clear_history, null);
		builder.setView(dialogView).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, (dialog, which) -> {
			// The checkbox is looked up at click time and tested with instanceof. If the layout
			// lacks it or holds another view type, deleteFavorites stays false and favorites are
			// kept.
			View viewById = dialogView.findViewById(R.id.check_delete_favorites);
			boolean deleteFavorites = false;
			if (viewById instanceof CheckBox) {
				CheckBox checkBox = (CheckBox) viewById;
				deleteFavorites = checkBox.isChecked();
			}
			clearHistory(deleteFavorites);
		});
		return builder.create();
	}
}
