/*
 * Lists the stored search options from a content provider and lets the user open, add or delete
 * them. A cursor loader selects only rows not marked for delete and feeds them to the adapter.
 * Tapping a row or the floating button opens the detail screen with request code 1. A delete,
 * whether from the multi-select action mode or from a detail screen's result, first marks the
 * rows. It then shows a snackbar: its undo action calls unmarkAllForDelete, and its dismissal
 * calls deleteMarkedActions with the same ids.
 */
package net.galtarel.ui.searches;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.teacapps.barcodescanner.R;

import net.galtarel.provider.ActionHelper;
import net.galtarel.provider.Contract;
import ui.BaseActivity;

public class SearchOptionsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {


	/**
	 * This is the only loader the screen runs. onCreateLoader builds a query for this id and
	 * returns null for any other.
	 */
	private static final int LOADER_ID = 0;

	private View coordinatorLayout;

	private SearchOptionsAdapter adapter;

	private void addSearchOption(View view) {
		// A null URI opens the detail screen for a new option. Request code 1 is the code
		// onActivityResult checks.
		SearchOptionDetailActivity.start(this, null, 1);
	}

	private void openDetail(AdapterView parent, View view, int position, long id) {
		// Appends the row id to the search options URI, so id 4 gives that URI followed by /4.
		// CursorAdapter takes row ids from the cursor's _id column.
		SearchOptionDetailActivity.start(this, Uri.withAppendedPath(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, String.valueOf(id)), 1);
	}

	private static void undoDelete(Context context, View view) {
		// Unmarks through unmarkAllForDelete, regardless of which ids this snackbar was shown for.
		ActionHelper.unmarkAllForDelete(context);
	}

	public static void start(Context context) {
		BaseActivity.startActivityClearTop(context, SearchOptionsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_options);

		coordinatorLayout = findViewById(R.id.coordinator_layout);

		final SearchOptionsActivity activity = this;

		final ListView listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty));
		adapter = new SearchOptionsAdapter(activity, null, 0);
		listView.setAdapter(adapter);
		// In modal multiple choice, a long press starts an action mode, and while it is active
		// taps check rows instead of opening them.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setOnItemClickListener((listView1, view, position, id) -> openDetail(listView1, view, position, id));
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			// Holds the status bar colour from before the action mode so that onDestroyActionMode
			// can restore it.
			int previousStatusBarColor;

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
				int numChecked = listView.getCheckedItemCount();
				// The title shows the count of checked rows, for example "3".
				mode.setTitle(String.valueOf(numChecked));
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.menu_history_context, menu);
				previousStatusBarColor = getWindow().getStatusBarColor();
				int darkGreen = ContextCompat.getColor(activity, R.color.accent_dark);
				getWindow().setStatusBarColor(darkGreen);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// Returning false tells the framework that the menu was not changed.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_delete:
						// getCheckedItemIds needs stable ids, which CursorAdapter provides from
						// the _id column.
						long[] ids = listView.getCheckedItemIds();
						deleteEntries(ids);
						// Finishing the mode triggers onDestroyActionMode, which clears the checks
						// and restores the status bar colour.
						mode.finish();
						return true;
					default:
						return false;
				}
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				listView.clearChoices();
				getWindow().setStatusBarColor(previousStatusBarColor);
			}
		});

		// Starts the loader, or reconnects to an existing one after recreation. Its results arrive
		// in onLoadFinished.
		getLoaderManager().initLoader(LOADER_ID, null, this);

		View fabView = findViewById(R.id.fab);
		fabView.setOnClickListener(v -> addSearchOption(v));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any RESULT_OK for request code 1 is treated as a delete of one id. getDeleteId gives 0
		// if the extra is missing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			deleteEntries(new long[]{SearchOptionDetailActivity.getDeleteId(intent)});
		}
	}

	private void deleteEntries(long[] ids) {
		// If marking fails, no snackbar is shown and no delete follows.
		if (ActionHelper.markForDelete(this, ids)) {
			// The quantity string picks the singular or plural form from the count and also
			// formats it in, so two ids give the plural message with 2.
			String message = getResources().getQuantityString(R.plurals.message_number_entries_deleted, ids.length, ids.length);
			// The callbacks use the application context, which stays valid even if this activity
			// finishes before the snackbar is dismissed.
			final Context appContext = getApplicationContext();
			Snackbar.Callback callback = new Snackbar.Callback() {
				@Override
				public void onDismissed(Snackbar snackbar, int event) {
					// Snackbar also reports a dismissal after its action is tapped. So this runs
					// after an undo as well, once unmarkAllForDelete has already run.
					ActionHelper.deleteMarkedActions(appContext, ids);
				}
			};
			View.OnClickListener undo = view -> undoDelete(appContext, view);
			Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
					.addCallback(callback)
					.setAction(R.string.title_action_undo, undo)
					.show();
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
			case LOADER_ID:
				// Selects rows whose marked_for_delete matches the argument from
				// markedForDeleteArgs(false), ordered by ascending _id.
				return new CursorLoader(this,
						Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI,
						SearchOptionsAdapter.PROJECTION,
						"marked_for_delete = ?",
						ActionHelper.markedForDeleteArgs(false),
						"_id ASC");
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor data) {
		// changeCursor closes the old cursor and goes through swapCursor, which the adapter
		// overrides to look up its column indices again.
		adapter.changeCursor(data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor so that the list stops reading from a cursor the loader is releasing.
		adapter.changeCursor(null);
	}

}
