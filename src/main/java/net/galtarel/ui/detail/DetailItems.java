/*
 * Shows one stored scan result as a list backed by DetailAdapter. DetailLoader calls queryDetail
 * on a background thread: it reads the history row for the fragment's URI, then runs a second
 * query for user-defined search options whose format matches the category's supported modes and
 * turns each into an action. While the fragment is resumed, a content observer on that URI forces
 * a reload after any change. When opened from the scan view, createContentView may immediately
 * open a URL and finish the activity, or show dialogs about the content. Menu items and adapter
 * hooks route to copy, favorite, notes, delete and the encoder screen.
 */
package net.galtarel.ui.detail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.teacapps.barcodescanner.R;

import java.util.Date;
import java.util.Set;

import app.action.Action;
import app.action.SearchOptionAction;
import ads.AdsManager;
import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.barcode.SearchOption;
import ui.list.LoaderFragment;
import net.galtarel.MyApp;
import net.galtarel.provider.ActionHelper;
import net.galtarel.provider.Contract;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.encode.EncodeDetailActivity;
import net.galtarel.ui.settings.BooleanSetting;
import ui.BaseActivity;
import app.camera.util.ClipboardUtils;
import app.camera.util.CloseUtils;
import app.camera.util.ConfigKey;
import app.camera.util.DateFormats;
import app.camera.util.DemoData;
import app.camera.util.DeviceInfo;
import app.camera.util.EmailIntents;
import app.camera.util.LocaleUtils;
import app.camera.util.PlaceholderFiller;
import app.camera.util.SqlUtils;
import app.camera.util.StringUtils;
import app.camera.util.SupportEmail;
import app.camera.util.UrlOpener;

public class DetailItems extends LoaderFragment<ResultDetail> {

    /**
     * The columns readDetail reads, each looked up by name.
     */
    private final static String[] PROJECTION = new String[]{
            "_id",
            "created_at",
            "format",
            "text",
            "metadata",
            "notes",
            "favorite_marked_at"
    };

    /**
     * Its Handler binds to the thread that constructs the fragment, so onChange runs there. It
     * only forces a reload when a loader with id 0 exists; onResume registers it and onPause
     * unregisters it.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Loader loader = getLoaderManager().getLoader(0);
            if (loader != null) {
                loader.forceLoad();
            }
        }
    };

    private void copyText() {
        ClipboardUtils.copyText(requireContext(), getDetail().getText());
    }

    /**
     * Finishes the activity after handing the URL to the opener, so the detail screen is not left
     * behind it.
     */
    private void finishWithUrl(String url) {
        FragmentActivity activity = requireActivity();
        UrlOpener.openUrlShowingErrors(activity, url);
        activity.finish();
    }

    /**
     * Returns null when the cursor is null or empty, and only the first row is read. Stored search
     * options from source.query become user-defined actions whose URLs have placeholders filled
     * from the scanned text. The results cursor is then passed to source.swapCursor, which
     * queryDetail uses to close it.
     */
    public static ResultDetail readDetail(Cursor cursor, final CursorSource source) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int index = 0;
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        Date date = DateFormats.readDate(cursor, cursor.getColumnIndex("created_at"));
        // The format column holds a CodeFormat ordinal, so reordering that enum changes the
        // meaning of saved rows; an out-of-range value throws.
        CodeFormat format = CodeFormat.values()[cursor.getInt(cursor.getColumnIndex
                ("format"))];
        String text = cursor.getString(cursor.getColumnIndex("text"));
        ParsedResultHandler category = ParsedResultHandler.parse(format, text);
        String metadata = cursor.getString(cursor.getColumnIndex("metadata"));
        String notes = cursor.getString(cursor.getColumnIndex("notes"));
        Date lastModified = DateFormats.readDate(cursor, cursor.getColumnIndex(
                "favorite_marked_at"));
        // A null cursor leaves the detail with an empty action array instead of a null one.
        Cursor results = source.query(category);
        Action[] actions;
        if (results != null) {
            int length = results.getCount();
            actions = new Action[length];
            // The index check stops writes past the array if the cursor yields more rows than
            // getCount reported. If it yields fewer, the remaining entries stay null.
            while (results.moveToNext() && index < length) {
                // Column 0 is the label and column 1 the URL template, matching the projection
                // that queryDetail passes.
                String obj = results.getString(0);
                String url = results.getString(1);
                actions[index] = new SearchOptionAction(obj, PlaceholderFiller.fillPlaceholders
                        (url, text)).setUserDefined(true);
                index += 1;
            }
        } else {
            actions = new Action[]{};
        }
        // Called even when results is null, so swapCursor must accept null.
        source.swapCursor(results);
        return new ResultDetail(id, date, format, text, category, metadata, notes,
                lastModified, actions);
    }

    private DetailActivity getDetailActivity() {
        return (DetailActivity) getActivity();
    }

    private Uri getUri() {
        return requireArguments().getParcelable("uri");
    }

    private void onReportClick(String address, View button) {
        sendErrorEmail(address);
    }

    /**
     * Position 0 (the text header) does nothing. Position 1, the controls row, opens the encoder.
     * Action rows launch their action, and any exception is logged wrapped in ActionException. If
     * a support address is configured, a snackbar then offers to report the failure by email.
     */
    private void onItemClick(DetailAdapter adapter, ResultDetail detail, CoordinatorLayout coordinatorLayout, AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        if (position == 1) {
            openInEncoder();
        } else {
            final Action action = adapter.getItem(position);
            if (action != null) {
                try {
                    action.launch(requireActivity());
                    String type = detail.getCategory().getTypeName();
                    String target = action.getLabel();
                    // Tracked only after launch returns normally. The value joins type and label
                    // with an underscore: type "X" and label "Y" give "X_Y".
                    MyApp.trackEventWithValue(getActivity(), "action_type", type + "_" + target);
                } catch (Exception e) {
                    MyApp.logException(new ActionException(e));
                    final String address = SupportEmail.supportEmailAddress();
                    if (StringUtils.isNotEmpty(address)) {
                        Snackbar s = Snackbar.make(coordinatorLayout, R.string.message_error_during_action, Snackbar.LENGTH_LONG);
                        s.setAction(R.string.title_report_short, view2 -> {
                            DetailItems.this.onReportClick(address, view2);
                        });
                        s.show();
                    }
                }
            }
        }
    }

    /**
     * Passes the stored text, metadata, parsed title and format to the encoder screen, so the same
     * content can be shown as a code again.
     */
    private void openInEncoder() {
        final ResultDetail detail = getDetail();
        final CodeFormat format = detail.getFormat();
        final String content = detail.getText();
        final String metadata = detail.getMetadata();
        final String parsedTitle = detail.getTitle(getActivity());
        EncodeDetailActivity.start(getActivity(), content, metadata, parsedTitle, format);
    }

    /**
     * Returns null when the resolver or the URI is missing. Both cursors are closed here: the
     * search-options cursor through swapCursor inside readDetail, and the row cursor after
     * readDetail returns.
     */
    private static ResultDetail queryDetail(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null || uri == null) {
            return null;
        }
        Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
        ResultDetail detail = readDetail(cursor, new CursorSource() {
            @Override
            public Cursor query(ParsedResultHandler result) {
                Uri uri = Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI;
                String[] projection = {"label", "url"};
                Set<SearchOption> modes = result.getSupportedModes();
                // Collects the ordinal of each supported search mode; these are compared against
                // the format column of the search-options table.
                long[] formats = new long[modes.size()];
                int index = 0;
                for (SearchOption mode : modes) {
                    formats[index] = mode.ordinal();
                    index += 1;
                }
                // Keeps only options for those formats that are not marked for deletion, sorted by
                // ascending _id.
                String selection = SqlUtils.buildInClause("format", formats) + " AND marked_for_delete = ?";
                String[] selectionArgs = ActionHelper.markedForDeleteArgs(false);
                String sortOrder = "_id ASC";
                return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }

            @Override
            public void swapCursor(Cursor cursor) {
                CloseUtils.closeQuietly(cursor);
            }
        });
        CloseUtils.closeQuietly(cursor);
        return detail;
    }

    /**
     * The openExternally flag is stored under "fromScanView", which createContentView reads to
     * decide on automatic URL handling.
     */
    public static DetailItems newInstance(Uri uri, boolean openExternally) {
        DetailItems fragment = new DetailItems();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putBoolean("fromScanView", openExternally);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The subject is built from a fixed version label, the locale, device info and the OS release.
     * The body carries the format and the scanned text that were being handled when the action
     * failed.
     */
    private void sendErrorEmail(String address) {
        final ResultDetail detail = getDetail();
        final String version = "3.1.8-L " + LocaleUtils.getLocale(getActivity()) + " " +
                DeviceInfo.DEVICE_INFO + " " + Build.VERSION.RELEASE;
        final String title = getString(R.string.title_email_subject_feedback, version);
        final String body = getString(R.string.message_error_during_action_email_template, detail.getFormat(), detail.getText());
        EmailIntents.sendEmail(getActivity(), address, title, body);
    }

    /**
     * The activity is null while the fragment is detached, and the delete is skipped then.
     */
    private void deleteEntry() {
        final DetailActivity activity = getDetailActivity();
        if (activity != null) {
            activity.deleteItem();
        }
    }

    private void showNotes() {
        final EditNotesDialog dialog = EditNotesDialog.newInstance(getDetail());
        dialog.showDialogSafely(getActivity());
    }

    /**
     * Updates only this result's row. DateFormats.EPOCH clears the favorite mark, and any other
     * time sets it.
     */
    private void setFavorite(Date timestamp) {
        HistoryHelper.setFavoriteTime(getActivity(), new long[]{getDetail().getRowId()}, timestamp);
    }

    /**
     * A null result gives an error message view. A result opened from the scan view goes through
     * these checks in order: first the automatic URL lookup, then the category subtitle when
     * opening websites is enabled, then the special-code dialog, and the non-printable check runs
     * only if the code was not special. The list view is still inflated and returned even after
     * finishWithUrl.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, ResultDetail
            result) {
        if (result == null) {
            return createMessageView(inflater, container, R.string.message_error_displaying_details);
        }
        final boolean followHyperlink = BooleanSetting.OPEN_WEBSITES_ENABLED.getValue(getActivity(), false);
        final String type = result.getCategory().getTypeName();
        MyApp.trackEventWithValue(getActivity(), "scan_type", type);
        if (getArguments().getBoolean("fromScanView", false)) {
            String url = AutomaticUrlLookup.lookupUrl(getActivity(), result);
            if (url != null) {
                finishWithUrl(url);
            } else if (followHyperlink && result.getCategory().getSubtitle() != null) {
                finishWithUrl(result.getCategory().getSubtitle());
            } else if (!SpecialCodeDialog.checkSpecialCode(getActivity(), result)) {
                NonPrintableCharsDialog.showIfNonPrintable(getActivity(), result.getText());
            }
        }

        final View view = inflater.inflate(R.layout.fragment_details, container, false);
        final ListView listView = (ListView) view.findViewById(R.id.list);
        final CoordinatorLayout layout = (CoordinatorLayout) view.findViewById(R.id
                .coordinator_layout);

        final DetailAdapter adapter = new DetailAdapter(getActivity(), result) {

            @Override
            void onCopyRequested() {
                copyText();
            }

            @Override
            void onFavoriteRequested(boolean isFavorite) {
                // Unchecking stores EPOCH, which the adapter and the menu both read as
                // not-a-favorite.
                setFavorite(isFavorite ? new Date() : DateFormats.EPOCH);
            }

            @Override
            void onNotesRequested() {
                showNotes();
            }

            @Override
            void onFormatRequested() {
                ResourceMessageDialog.newInstance(R.string.answer_what_does_barcode_country_mean)
                        .showDialogSafely(requireActivity());
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view1, position, id) -> DetailItems.this.onItemClick(adapter, result, layout, parent, view1, position, id));

        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(result.getCategory().getTitle());
        }

        // The options menu callbacks return early while no detail is loaded, so the menu is
        // rebuilt here once data exists.
        getActivity().invalidateOptionsMenu();

        return view;
    }

    public ResultDetail getDetail() {
        return getData();
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setHasOptionsMenu(true);
    }

    /**
     * The menu is inflated only after the detail has loaded; before that the fragment shows no
     * detail menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ResultDetail detail = getDetail();
        if (detail == null) {
            return;
        }

        inflater.inflate(R.menu.menu_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        TxtShareActionProvider.setup(shareItem, detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                deleteEntry();
                return true;
            case R.id.action_copy:
                ClipboardUtils.copyText(getActivity(), getDetail().getText());
                return true;
            case R.id.action_notes:
                showNotes();
                return true;
            case R.id.action_favorites_add:
                setFavorite(new Date());
                return true;
            case R.id.action_favorites_remove:
                setFavorite(DateFormats.EPOCH);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means changes made while the fragment is paused trigger no reload;
        // onResume registers again.
        AdsManager.pauseAds(requireContext());
        requireContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ResultDetail detail = getDetail();
        if (detail == null) {
            return;
        }

        // Exactly one of add and remove is visible, depending on whether the row is currently
        // marked.
        boolean noFavorite = DateFormats.EPOCH.equals(detail.getLastModified());
        menu.findItem(R.id.action_favorites_add).setVisible(noFavorite);
        menu.findItem(R.id.action_favorites_remove).setVisible(!noFavorite);
    }

    @Override
    public void onResume() {
        super.onResume();
        DetailActivity activity = getDetailActivity();
        AdsManager.resumeAds(activity, ConfigKey.BANNER_DETAIL_SCREEN_ENABLED);
        Uri uri = getUri();
        if (uri != null) {
            // Registered with notifyForDescendants set to true, so changes under the URI also
            // trigger a reload.
            requireContext().getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    @Override
    protected Loader createLoader() {
        return BaseActivity.isDemoFragment(this) ? DemoData.createPresenter(getActivity()) :
                new DetailLoader(requireContext().getApplicationContext(), getUri());
    }

    /**
     * Loads the detail with queryDetail off the main thread and keeps no cached result of its own.
     */
    private static class DetailLoader extends AsyncTaskLoader<ResultDetail> {
        private final Context context;
        private final Uri uri;

        DetailLoader(Context context, Uri uri) {
            super(context);
            this.context = context;
            this.uri = uri;
        }

        @Override
        public ResultDetail loadInBackground() {
            return queryDetail(context, uri);
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // Every start of loading triggers a new query instead of reusing a previous result.
            forceLoad();
        }
    }
}
