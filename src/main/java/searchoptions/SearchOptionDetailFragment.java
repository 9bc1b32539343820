/*
 * Edits a single search option and saves it when the fragment pauses. The optional uri argument
 * selects a row: createLoader loads it with a CursorLoader, or delivers a null result when there
 * is none, and createContentView fills the label, URL, format spinner and switch from that cursor.
 * onPause inserts a new row once the label or URL is non-empty and stores its URI back in the
 * arguments; otherwise it updates the existing row. The options menu appears only for a loaded
 * option, and its delete action is handed to the hosting activity.
 */
package searchoptions;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.camera.util.SimpleTextWatcher;

import com.teacapps.barcodescanner.R;

import net.galtarel.provider.ActionHelper;
import net.galtarel.ui.searches.SearchOptionDetailActivity;

import ui.BaseActivity;
import ui.list.LoaderFragment;

public class SearchOptionDetailFragment extends LoaderFragment<Cursor> {

    /**
     * Column names of the search_options table created in DatabaseHelper; fromCursor reads them by
     * name.
     */
    private static final String[] PROJECTION = {
            "_id",
            "label",
            "url",
            "format",
            "execute_automatically"
    };

    private EditText labelInput;

    private EditText urlInput;

    private SwitchCompat executeSwitch;

    private Spinner formatSpinner;

    /**
     * Reads only the first row, and a null or empty cursor gives null, which marks an option not
     * saved yet. A stored execute_automatically of 0 becomes false and any other value true.
     */
    public static SearchOption fromCursor(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String label = cursor.getString(cursor.getColumnIndex("label"));
            String url = cursor.getString((cursor.getColumnIndex("url")));
            int formatIndex = cursor.getInt(cursor.getColumnIndex("format"));
            app.barcode.SearchOption format = app.barcode.SearchOption.fromIndex(formatIndex);
            int executeAutomaticallyFlag = cursor.getInt(cursor.getColumnIndex("execute_automatically"));
            boolean executeAutomatically = executeAutomaticallyFlag != 0;
            return new SearchOption(id, label, url, format, executeAutomatically);
        }

        return null;
    }

    private Uri getUri() {
        // Null for a new option until onPause first inserts it.
        return getArguments().getParcelable("uri");
    }

    public static SearchOptionDetailFragment newInstance(Uri uri) {
        SearchOptionDetailFragment fragment = new SearchOptionDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        fragment.setArguments(args);
        return fragment;
    }

    private void requestDelete() {
        FragmentActivity activity = getActivity();
        // Delete is reported only when hosted by SearchOptionDetailActivity; any other host
        // ignores the request.
        if (activity instanceof SearchOptionDetailActivity) {
            ((SearchOptionDetailActivity)activity).returnDeleteResult();
        }
    }

    private void setActionBarTitle(String title) {
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Cursor cursor) {
        SearchOption searchOption = fromCursor(cursor);

        final View result = inflater.inflate(R.layout.fragment_search_option_detail, container, false);

        labelInput = (EditText) result.findViewById(R.id.label);
        urlInput = (EditText) result.findViewById(R.id.url);
        executeSwitch = (SwitchCompat) result.findViewById(R.id.execute_automatically);
        formatSpinner = (Spinner) result.findViewById(R.id.format);

        labelInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The title follows the label as it is typed.
                setActionBarTitle(editable.toString());
            }
        });

        // The spinner is indexed like the app.barcode.SearchOption titles: position is set from the ordinal
        // here and read back through fromIndex in onPause, so both must follow the same order.
        ArrayAdapter<String> formatSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.borderless_spinner_item, app.barcode.SearchOption.getTitles(getActivity()));
        formatSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(formatSpinnerAdapter);

        if (searchOption != null) {
            labelInput.setText(searchOption.getLabel());
            urlInput.setText(searchOption.getUrl());
            executeSwitch.setChecked(searchOption.getExecuteAutomatically());
            formatSpinner.setSelection(searchOption.getFormat().ordinal());
            setActionBarTitle(searchOption.getLabel());
        }
        else {
            // A new option starts with the ALL format selected.
            formatSpinner.setSelection(app.barcode.SearchOption.ALL.ordinal());
        }

        // The menu depends on the loaded data, so it is rebuilt once the content view exists.
        getActivity().invalidateOptionsMenu();
        return result;
    }

    public SearchOption getSearchOption() {
        return fromCursor(getData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu appears for an unsaved option, so delete is never offered for a row that does
        // not exist.
        if (getSearchOption() == null) {
            return;
        }
        inflater.inflate(R.menu.menu_search_options_detail, menu);
        // Delete is visible only when the activity has a calling activity, that is, when it was
        // started for a result.
        menu.findItem(R.id.action_delete).setVisible(getActivity().getCallingActivity() != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            requestDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        SearchOption searchOption = getSearchOption();
        String label = labelInput.getText().toString();
        String url = urlInput.getText().toString();
        app.barcode.SearchOption format = app.barcode.SearchOption.fromIndex(formatSpinner.getSelectedItemPosition());
        boolean executeAutomatically = executeSwitch.isChecked();

        // An option counts as new only when no row was loaded and no URI is held.
        if (searchOption == null && getUri() == null) {
            // Nothing is inserted while both fields are empty, so opening and leaving a new editor
            // adds no row; the format and switch alone do not count.
            if (!label.isEmpty() || !url.isEmpty()) {
                // Kept as this editor's row, so the next pause updates it instead of adding one.
                getArguments().putParcelable("uri", ActionHelper.insertAction(getActivity(), label, url, format, executeAutomatically));
            }
        }
        else {
            ActionHelper.updateAction(getActivity(), getUri(), label, url, format, executeAutomatically);
        }
    }

    @Override
    protected Loader createLoader() {
        Uri uri = getUri();
        if (uri != null) {
            return new CursorLoader(getActivity(), uri, PROJECTION, null, null, null);
        }

        // Without a URI there is nothing to load: deliver an empty result right away
        return new Loader(getActivity()) {
            @Override
            protected void onStartLoading() {
                deliverResult(null);
            }
        };
    }

}
