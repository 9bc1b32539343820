package history;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.teacapps.barcodescanner.R;

import net.galtarel.provider.HistoryHelper;

/**
 * Deletes history rows with a chance to undo: the rows are hidden at once and purged when the
 * undo snackbar goes away without its action.
 */
abstract class DeleteEntries {

	static void show(Activity activity, long[] entryIds, View coordinatorLayout) {
		final Context appContext = activity.getApplicationContext();
		// Rows still marked from an earlier delete whose snackbar never closed are purged first,
		// so they do not stay hidden.
		HistoryHelper.purgeMarkedEntries(appContext);
		if (!HistoryHelper.markForDelete(appContext, entryIds)) {
			return;
		}
		String message = activity.getResources().getQuantityString(R.plurals.message_number_entries_deleted, entryIds.length, entryIds.length);
		Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
				.addCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						// A snackbar replaced by the next delete leaves its rows to that one; undo
						// has unmarked them already.
						if (event != DISMISS_EVENT_CONSECUTIVE && event != DISMISS_EVENT_ACTION) {
							HistoryHelper.purgeMarkedEntries(appContext);
						}
					}
				})
				.setAction(R.string.title_action_undo, view -> HistoryHelper.unmarkAllForDelete(appContext))
				.show();
	}
}
