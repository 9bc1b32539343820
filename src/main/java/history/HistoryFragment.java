/*
 * Shows the scan history in a multi-select list fed by a cursor loader, with toolbar buttons for
 * search, clear, export and import. Text typed in the search field becomes the query, which
 * restarts loader 0. onCreateLoader turns the query into a filter on rows not marked for deletion,
 * and onLoadFinished swaps the cursor into the adapter and shows the row count. A long press
 * enters an action mode for copy, delete and favorite changes on the checked ids. Results from the
 * detail screen (request code 1) and the file picker (request code 2) return through
 * onActivityResult.
 */
package history;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teacapps.barcodescanner.R;

import java.util.Date;

import ads.AdsManager;
import net.galtarel.provider.Contract.ScansColumns;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.detail.ResourceMessageDialog;
import net.galtarel.ui.main.MainActivityImpl;
import ui.BaseActivity;
import app.camera.util.ConfigKey;
import app.camera.util.DateFormats;
import app.camera.util.DemoData;
import app.camera.util.SimpleTextWatcher;
import app.camera.util.StreamUtils;

public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private TextView entryCount;
	private View searchButton;
	private EditText searchView;
	private View deleteButton;
	private View searchCloseButton;
	private View importButton;
	private View exportButton;
	private HistoryAdapter adapter;
	private View coordinatorLayout;

	/**
	 * This is the active filter. It starts empty, so the first load shows every row not marked for
	 * deletion, and setQuery compares against it to skip reloads.
	 */
	private String query = "";

	/**
	 * The watcher is attached only between onResume and onPause, so text changes while paused do
	 * not reload the list.
	 */
	TextWatcher searchWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			setQuery(s.toString());
		}
	};

	private void resetSearch() {
		// When the watcher is attached, clearing the text already calls setQuery. The explicit
		// call covers the paused case, and the equality check keeps the loader from restarting
		// twice.
		searchView.setText("");
		setQuery("");
		setSearchVisible(false);
	}

	private void copyEntries(long[] entryIds) {
		HistoryHelper.shareEntries(requireContext(), entryIds);
	}

	private MainActivityImpl getMainActivity() {
		return (MainActivityImpl) getActivity();
	}

	private void onSearchClicked(@SuppressWarnings("unused") View view) {
		// Refills the field with the active query so reopening search shows the current filter.
		// With the watcher attached, this reaches setQuery with an equal value, which does
		// nothing.
		searchView.setText(query);
		setSearchVisible(true);
	}

	private void onSearchCloseClicked(@SuppressWarnings("unused") View view) {
		resetSearch();
	}

	private void onSearchFocusChanged(@SuppressWarnings("unused") View view, boolean hasFocus) {
		// Losing focus closes search and drops the filter, so filtering lasts only while the field
		// holds focus.
		if (!hasFocus) {
			resetSearch();
		}
	}

	private void onDeleteClicked(@SuppressWarnings("unused") View view) {
		ClearHistoryDialog.newInstance().showDialogSafely(getMainActivity());
	}

	private boolean onExportMenuItem(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.csv) {
			HistoryCsvExport.exportCsv(getActivity());
			return true;
		} else if (itemId == R.id.txt) {
			HistoryTextShare.shareAsText(getActivity());
			return true;
		}
		return false;
	}

	private void showExportMenu(View anchor) {
		var popupMenu = new PopupMenu(requireContext(), anchor);
		popupMenu.setOnMenuItemClickListener(this::onExportMenuItem);
		popupMenu.getMenuInflater().inflate(R.menu.context_history_export, popupMenu.getMenu());
		popupMenu.show();
	}

	private boolean onImportMenuItem(MenuItem item) {
		if (item.getItemId() == R.id.csv) {
			pickFile();
			return true;
		}
		return false;
	}

	private void showImportMenu(View anchor) {
		var popupMenu = new PopupMenu(requireContext(), anchor);
		popupMenu.setOnMenuItemClickListener(this::onImportMenuItem);
		popupMenu.getMenuInflater().inflate(R.menu.context_history_import, popupMenu.getMenu());
		popupMenu.show();
	}

	private void onItemClick(AdapterView parent, View view, int position, long id) {
		// only rows with a valid id are opened
		if (id >= 0) {
			// Opens the row's content URI in the detail screen with request code 1. If that screen
			// returns a delete id, onActivityResult deletes the entry.
			Uri scanUri = Uri.withAppendedPath(ScansColumns.SCANS_URI, String.valueOf(id));
			DetailActivity.startFromFragment(this, scanUri, false, 1);
		}
	}

	private void showKeyboard() {
		searchView.requestFocus();
		InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard() {
		searchView.clearFocus();
		InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}

	private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			resetSearch();
		}
		// Returning false leaves the default editor action handling in place after search is
		// reset.
		return false;
	}

	private void pickFile() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("text/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			// Request code 2 sends the picked file to importFromIntent through onActivityResult.
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException exception) {
			ResourceMessageDialog.newInstance(R.string.error_could_not_open_file_picker).showDialogSafely(requireActivity());
		}
	}

	private void importFromIntent(Intent data) {
		// Copies the picked content to a local file that HistoryCsv then opens by name; a null
		// name means the copy failed.
		String fileName = StreamUtils.copyToCache(requireContext(), data, "csv-import");
		if (fileName == null || !HistoryCsv.isValidFile(requireContext(), fileName)) {
			ResourceMessageDialog.newInstance(R.string.message_error_while_importing_file).showDialogSafely(requireActivity());
			return;
		}
		// The shown count decides the path. With the text "0", or no count view, the file is
		// imported at once; with "12" the user is asked first. The text is whatever onLoadFinished
		// last set.
		if (entryCount == null || entryCount.getText().toString().equals("0")) {
			if (HistoryCsv.importFile(requireContext(), fileName)) {
				return;
			}
		} else {
			ImportHistoryDialog.newInstance(fileName).showDialogSafely(requireActivity());
			return;
		}
		// This is reached only when a direct import cannot open the copied file.
		ResourceMessageDialog.newInstance(R.string.message_error_while_importing_file).showDialogSafely(requireActivity());
	}

	private void setButtonsVisible(boolean visible) {
		int mode = visible ? View.VISIBLE : View.GONE;
		searchButton.setVisibility(mode);
		deleteButton.setVisibility(mode);
		exportButton.setVisibility(mode);
		importButton.setVisibility(mode);
	}

	private void setSearchVisible(boolean visible) {
		// The toolbar buttons and the search field are shown alternately, never together.
		setButtonsVisible(!visible);
		int mode = visible ? View.VISIBLE : View.GONE;
		searchView.setVisibility(mode);
		searchCloseButton.setVisibility(mode);
		if (visible) {
			searchView.setOnEditorActionListener(this::onSearchEditorAction);
			// Posting runs the focus and keyboard calls after the visibility change has been
			// handled, instead of during it.
			searchView.post(this::showKeyboard);
		} else {
			searchView.post(this::hideKeyboard);
		}
	}

	private void deleteEntries(long[] entryIds) {
		DeleteEntries.show(getActivity(), entryIds, coordinatorLayout);
	}

	private void setFavorites(long[] ids, Date favoriteAt) {
		HistoryHelper.setFavoriteTime(getActivity(), ids, favoriteAt);
	}

	private void setQuery(String query) {
		// Equal text, for example from the watcher followed by an explicit call, keeps the current
		// loader and its cursor.
		if (this.query.equals(query)) {
			return;
		}

		this.query = query;
		// Restarting loader 0 makes onCreateLoader run again and build its filter from the new
		// query.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor so it stops reading data the loader is releasing.
		adapter.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (entryCount != null) {
			// A null cursor counts as zero entries, which also makes the next import skip the
			// confirmation dialog.
			int count = cursor == null ? 0 : cursor.getCount();
			entryCount.setText(String.valueOf(count));
			entryCount.setVisibility(View.VISIBLE);
		}
		adapter.changeCursor(cursor);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:
				// The detail screen asked for its entry to be deleted; the deletion goes through
				// DeleteEntries with the coordinator layout.
				deleteEntries(new long[] { DetailActivity.getDeleteId(data) });
				break;
			case 2:
				importFromIntent(data);
				break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only loader 0 is used; any other id gets no loader.
		if (id != 0) {
			return null;
		}

		String[] selectionArguments;
		String where;
		// isBlank treats a query of only spaces as no filter, so "  " lists every row not marked
		// for deletion.
		if (query.isBlank()) {
			selectionArguments = HistoryHelper.markedForDeleteArgs(false);
			where = "marked_for_delete = ?";
		} else {
			// The where clause has three placeholders: the deletion flag, the text pattern and the
			// notes pattern. The argument array must fill them in that order.
			selectionArguments = HistoryHelper.containsFilterArgs(query);
			where = "marked_for_delete = ? AND (text LIKE ? ESCAPE '\\' OR notes LIKE ? ESCAPE '\\')";
		}
		// Rows favorited most recently come first; rows with the same favorite time are ordered by
		// newest creation time.
		return new CursorLoader(getActivity(), ScansColumns.SCANS_URI, HistoryAdapter.PROJECTION, where, selectionArguments, "favorite_marked_at DESC, created_at DESC");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_history, container, false);
		coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
		entryCount = rootView.findViewById(R.id.entry_count);

		searchButton = rootView.findViewById(R.id.action_search);
		searchButton.setOnClickListener(this::onSearchClicked);

		searchView = rootView.findViewById(R.id.view_search);
		searchCloseButton = rootView.findViewById(R.id.action_search_close);
		searchCloseButton.setOnClickListener(this::onSearchCloseClicked);
		searchView.setOnFocusChangeListener(this::onSearchFocusChanged);

		deleteButton = rootView.findViewById(R.id.action_delete);
		deleteButton.setOnClickListener(this::onDeleteClicked);
		exportButton = rootView.findViewById(R.id.action_export);
		exportButton.setOnClickListener(this::showExportMenu);
		importButton = rootView.findViewById(R.id.action_import);
		importButton.setOnClickListener(this::showImportMenu);

		var list = (ListView) rootView.findViewById(R.id.list);

		list.setEmptyView(rootView.findViewById(R.id.empty));

		adapter = new HistoryAdapter(getActivity(), null, 0);
		list.setAdapter(adapter);

		// In this mode a long press starts the action mode handled by the listener below.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		list.setOnItemClickListener(this::onItemClick);
		list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			// Holds the status bar color saved on entering the action mode, so it can be restored
			// on exit.
			int statusBarColor;

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// resetSearch makes the toolbar buttons visible again, so the buttons are hidden
				// after it; with the order reversed they would stay visible during selection.
				resetSearch();
				setButtonsVisible(false);
				mode.getMenuInflater().inflate(R.menu.menu_history_context, menu);

				Activity activity = getActivity();
				if (activity != null) {
					Window window = activity.getWindow();
					statusBarColor = window.getStatusBarColor();
					int accent = ContextCompat.getColor(getActivity(), R.color.accent_dark);
					window.setStatusBarColor(accent);
				}
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				setButtonsVisible(true);
				// Clearing the choices makes the next action mode start with no rows checked.
				list.clearChoices();

				Activity activity = getActivity();
				if (activity != null) {
					Window window = activity.getWindow();
					window.setStatusBarColor(statusBarColor);
				}
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				int itemId = item.getItemId();
				if (itemId == R.id.action_copy) {
					// Each action reads the checked ids, acts on them and finishes the mode;
					// finishing calls onDestroyActionMode, which restores the toolbar.
					long[] checkedItemIds = list.getCheckedItemIds();
					copyEntries(checkedItemIds);
					mode.finish();
					return true;
				} else if (itemId == R.id.action_delete) {
					long[] checkedItemIds = list.getCheckedItemIds();
					deleteEntries(checkedItemIds);
					mode.finish();
					return true;
				} else if (itemId == R.id.action_favorites_add) {
					long[] checkedItemIds = list.getCheckedItemIds();
					setFavorites(checkedItemIds, new Date());
					mode.finish();
					return true;
				} else if (itemId == R.id.action_favorites_remove) {
					long[] checkedItemIds = list.getCheckedItemIds();
					// Setting the epoch removes the favorite mark, the same value export treats as
					// 0.
					setFavorites(checkedItemIds, DateFormats.EPOCH);
					mode.finish();
					return true;
				}

				return false;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
				// The title shows how many rows are checked, for example "3".
				mode.setTitle(String.valueOf(list.getCheckedItemCount()));
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// The menu inflated in onCreateActionMode stays unchanged.
				return false;
			}
		});

		// The demo fragment shows a fixed cursor and does not start loader 0.
		if (BaseActivity.isDemoFragment(this)) {
			adapter.changeCursor(DemoData.demoCursor(getActivity()));
		} else {
			getLoaderManager().initLoader(0, null, this);
		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching here pairs with onResume, so the watcher is attached at most once.
		searchView.removeTextChangedListener(searchWatcher);
		AdsManager.pauseAds(requireContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		searchView.addTextChangedListener(searchWatcher);
		AdsManager.resumeAds(getMainActivity(), ConfigKey.BANNER_HISTORY_SCREEN_ENABLED);
	}
}
