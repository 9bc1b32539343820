/*
 * Shows the scan history from the scans content provider, using a CursorLoader that keeps only
 * rows not marked for delete. Deleting is soft. Selected ids get marked_for_delete set to 1 on a
 * background task, and a snackbar offers undo, which clears the flag again. Marked rows are
 * removed for good when the next batch is marked or when the activity is destroyed. The share menu
 * writes the unmarked rows to a CSV file in the cache dir and hands it out through a FileProvider
 * content URI. Deletions reported back by the detail screen go through the same soft-delete path.
 */
package net.galtarel.ui.history;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;
import com.opencsv.CSVWriter;
import com.teacapps.barcodescanner.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.galtarel.MyApp;
import net.galtarel.provider.Contract;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.scan.ScanActivity;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.UsageKey;

import app.barcode.CodeFormat;
import app.camera.util.DemoData;
import history.ClearHistoryDialog;
import history.HistoryAdapter;
import services.ActivityTracker;
import ui.BaseActivity;

public class HistoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Set in onPause and cleared in onResume; while it is true, onCursorLoaded drops new cursors
	 * so the list is not updated.
	 */
	private boolean isPaused;

	private HistoryAdapter adapter;

	private View scannerDecoration;

	/**
	 * Created with the no-arg constructor, so it posts to the looper of the thread that builds the
	 * activity.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one passed to DetailActivity.start in the item click
		// listener, so an entry deleted on the detail screen gets the same undo snackbar as a
		// multi-select delete.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				showDeletedSnackbar(DetailActivity.getDeleteId(data));
			}
		}
	}

	/**
	 * Varargs accept both the single id from the detail screen and the array from the action mode.
	 * The snackbar appears only if markEntriesForDelete accepted a non-empty batch, and its text
	 * is pluralised by the count, so three ids pick the plural form for 3.
	 */
	private void showDeletedSnackbar(final long... ids) {
		if (markEntriesForDelete(ids)) {
			String message = getResources().getQuantityString(
					R.plurals.message_number_entries_deleted, ids.length, ids.length);
			Snackbar.make(scannerDecoration, message, Snackbar.LENGTH_LONG)
					.setAction(R.string.title_action_undo, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							undoDelete();
						}
					})
					.show();
		}
	}

	/**
	 * Uses the same "1"/"0" string encoding as markedForDeleteArgs, so rows written here match the
	 * "marked_for_delete = ?" selections.
	 */
	private ContentValues markedForDeleteValues(boolean markedForDelete) {
		ContentValues values = new ContentValues();
		values.put("marked_for_delete",
				markedForDelete ? "1" : "0");
		return values;
	}

	/**
	 * Returns true once the task is scheduled, not when the update finishes. An empty array
	 * returns false, so no IN clause with an empty list is ever built.
	 */
	private boolean markEntriesForDelete(long... ids) {
		if (ids.length > 0) {
			final long[] finalIds = ids;
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					// Rows marked earlier are purged first, so afterwards only this batch carries
					// the flag; undoDelete depends on that.
					deleteMarkedEntries();

					// Ids {4, 9, 12} produce "_id IN (4,9,12)"; the first id is appended before
					// the loop so commas go only between values.
					StringBuilder where = new StringBuilder();
					where.append("_id").append(" IN (").append(finalIds[0]);
					for (int i = 1; i < finalIds.length; i++) {
						where.append(",").append(finalIds[i]);
					}
					where.append(")");
					ContentValues values = markedForDeleteValues(true);
					getContentResolver().update(Contract.ScansColumns.SCANS_URI,
							values, where.toString(), null);
					return null;
				}
			}.execute();
			return true;
		}
		return false;
	}

	/**
	 * Single selection argument for the one "?" in the "marked_for_delete = ?" clauses.
	 */
	private String[] markedForDeleteArgs(boolean markedForDelete) {
		return new String[]{markedForDelete
				? "1" : "0"};
	}

	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	private void exportCsv() throws IOException {
		File csvFile = getCsvFile();
		//noinspection ResultOfMethodCallIgnored
		csvFile.getParentFile().mkdirs();
		CSVWriter writer = new CSVWriter(new FileWriter(csvFile));
		String[] header = {"created_at", "time", "format", "text", "notes"};
		writer.writeNext(header);
		try {
			String[] contentProjection = new String[]{
					"created_at",
					"format",
					"text",
					"notes"
			};
			Cursor cursor = getContentResolver().query(Contract.ScansColumns.SCANS_URI, contentProjection,
					"marked_for_delete = ?", markedForDeleteArgs(false),
					"_id ASC");
			if (cursor != null) {
				int createdAtIndex = cursor.getColumnIndex("created_at");
				int formatIndex = cursor.getColumnIndex("format");
				int textIndex = cursor.getColumnIndex("text");
				int notesIndex = cursor.getColumnIndex("notes");
				while (cursor.moveToNext()) {
					String createdAt = cursor.getString(createdAtIndex);
					// created_at is split on spaces: the text before the first space fills the
					// date column and the text after it fills the time column.
					String[] row = new String[]{createdAt.split(" ")[0],
							createdAt.split(" ")[1],
							CodeFormat.values()[cursor.getInt(formatIndex)].getDisplayName(),
							cursor.getString(textIndex),
							cursor.getString(notesIndex),
					};
					writer.writeNext(row);
				}
				cursor.close();
			}
		} finally {
			writer.close();
		}
	}

	/**
	 * The URI is built before the file is written; exportCsv fills the file only when a share
	 * target is chosen. The read-grant flag lets the receiving app open the content URI.
	 */
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/csv");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_scan_history));
		shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri());
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return shareIntent;
	}

	private Uri getShareUri() {
		// getUriForFile throws IllegalArgumentException if the authority has no provider or the
		// file lies outside that provider's configured paths.
		return FileProvider.getUriForFile(this, "com.teacapps.barcodescanner.app.file.provider", getCsvFile());
	}

	/**
	 * Always the same path, cache/sheets/codes.csv. FileWriter opens it without append, so each
	 * export replaces the previous file.
	 */
	private File getCsvFile() {
		File path = new File(getCacheDir(), "sheets");
		return new File(path, "codes.csv");
	}

	/**
	 * Called from onDestroy so a batch whose undo was never used is removed before the activity
	 * goes away.
	 */
	private void deleteMarkedEntriesAsync() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				deleteMarkedEntries();
				return null;
			}
		}.execute();
	}

	private void deleteMarkedEntries() {
		getContentResolver().delete(Contract.ScansColumns.SCANS_URI, "marked_for_delete = ?",
				markedForDeleteArgs(true));
	}

	/**
	 * The update has no selection, so it clears the flag on every row. Because
	 * markEntriesForDelete purged older marked rows first, only the latest batch comes back.
	 */
	private void undoDelete() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ContentValues values = markedForDeleteValues(false);
				getContentResolver().update(Contract.ScansColumns.SCANS_URI, values, null, null);
				return null;
			}
		}.execute();
	}

	private final Runnable showRatingDialogRunnable = new Runnable() {
		@Override
		public void run() {
			// The rating prompt of today's screens runs from BaseActivity.onResume.
		}
	};

	private void showRatingDialog() {
		// Posting defers the runnable until the current loader callback has returned.
		handler.post(showRatingDialogRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		findViewById(R.id.fab_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityClearTop(HistoryActivity.this, ScanActivity.class);
			}
		});

		scannerDecoration = findViewById(R.id.scanner_decoration);

		final ListView listView = (ListView) findViewById(R.id.list);
		// Starts with no cursor; the loader, or the demo cursor, supplies one afterwards.
		adapter = new HistoryAdapter(this, null, 0);
		listView.setAdapter(adapter);
		// Modal multiple choice opens the action mode handled by the MultiChoiceModeListener below
		// when an item is long-pressed.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is appended to the scans URI, so id 7 opens SCANS_URI/7. Request code
				// 1 is checked in onActivityResult.
				DetailActivity.start(HistoryActivity.this, Uri.withAppendedPath(Contract.ScansColumns.SCANS_URI, String.valueOf(id)), false, 1);
			}
		});
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

			// Status bar colour from before the action mode started, restored in
			// onDestroyActionMode.
			private int savedStatusBarColor;

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.menu_history_context, menu);

				// Window.getStatusBarColor and setStatusBarColor exist only from API 21.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					savedStatusBarColor = getWindow().getStatusBarColor();
					int accentColorDark = ContextCompat.getColor(HistoryActivity.this, R.color.accent_dark);
					getWindow().setStatusBarColor(accentColorDark);
				}

				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				listView.clearChoices();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(savedStatusBarColor);
				}
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
				// The title is the number of checked rows, updated on every check or uncheck.
				mode.setTitle(String.valueOf(listView.getCheckedItemCount()));
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// False tells the framework the menu did not change.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_delete:
						long[] checkedItemIds = listView.getCheckedItemIds();
						showDeletedSnackbar(checkedItemIds);
						// Finishing the mode triggers onDestroyActionMode, which clears the
						// choices and restores the status bar colour.
						mode.finish();
						return true;
					default:
						return false;
				}
			}
		});

		// Demo mode uses a fixed cursor and never starts the loader, so onCursorLoaded and its
		// rating check never run.
		if (isDemo()) {
			adapter.changeCursor(DemoData.demoCursor(this));
		} else {
			getLoaderManager().initLoader(0, null, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteMarkedEntriesAsync();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only loader id 0 is handled; any other id returns null. The list is newest first, while
		// the CSV export runs oldest first.
		CursorLoader cursorLoader = null;
		switch (id) {
			case 0:
				cursorLoader = new CursorLoader(this, Contract.ScansColumns.SCANS_URI,
						HistoryAdapter.PROJECTION,
						"marked_for_delete = ?", markedForDeleteArgs(false), "_id DESC");
				break;
		}
		return cursorLoader;
	}

	public void onCursorLoaded(Loader<Cursor> loader, Cursor newCursor) {
		if (isPaused) {
			// the activity is paused - don't update the list
			return;
		}
		Resources res = getResources();
		// All five conditions must hold: the resource flag, not demo, no rating suggested yet, at
		// least two visible entries, and a snooze time in the past. The snooze value defaults to
		// 0, so a user who never snoozed passes that check.
		if (res.getBoolean(R.bool.rating_dialog_enabled)
				&& !isDemo()
				&& !BooleanSetting.RATING_SUGGESTED.getValue(this, false)
				&& newCursor.getCount() >= 2
				&& (UsageKey.RATING_SNOOZED_TIME_MILLIS.getValue(this, 0L)
				< System.currentTimeMillis())) {
			showRatingDialog();
		}
		adapter.changeCursor(newCursor);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		onCursorLoaded(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the loader's cursor so the list stops reading from it.
		adapter.changeCursor(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_history, menu);

		MenuItem shareItem = menu.findItem(R.id.action_share);
		ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
		// A separate history file keeps this menu's ranking of share targets apart from other
		// share providers.
		shareActionProvider.setShareHistoryFileName("share_sheet_history.xml");
		shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
			@Override
			public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
				try {
					// The export runs synchronously before the share intent is sent, so the URI
					// points at current data. An IOException is only logged, and the share still
					// goes ahead.
					exportCsv();
				} catch (IOException e) {
					MyApp.logException(e);
				}
				return false; // allow default handling
			}
		});
		shareActionProvider.setShareIntent(createShareIntent());

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_delete:
				// Opens the clear-all dialog; the action mode's delete with the same id is handled
				// separately in onActionItemClicked.
				ClearHistoryDialog.newInstance().showDialogSafely(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		isPaused = true;
		// ActivityTracker is stopped and started in step with the pause and resume of the
		// activity.
		ActivityTracker.stop(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		ActivityTracker.start(this);
	}

}
