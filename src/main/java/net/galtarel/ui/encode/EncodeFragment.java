/*
 * Displays a generated code with its subject, highlighted text and format. It loads the
 * EncodeResult through EncodeLoader and builds the view once data arrives. The first display may
 * start a history write, guarded by a flag saved across re-creation so that rotation does not
 * record the same code twice. The options menu is filled only after data exists: share hands the
 * result to PngShareActionProvider, and print passes it to QrPrintHelper. Demo fragments use
 * canned data and skip history.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import androidx.loader.content.Loader;

import app.camera.util.ControlCharHighlighter;
import app.camera.util.DemoData;
import net.galtarel.MyApp;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.settings.UsageKey;
import ui.BaseActivity;
import ui.list.LoaderFragment;

public class EncodeFragment extends LoaderFragment<EncodeResult> {

    /**
     * Created in onCreate and used when print is selected.
     */
    private QrPrintHelper printer;
    /**
     * Handle for a pending history write; it is cancelled and cleared in onPause.
     */
    private ScansService.Cancelable historyTask;
    /**
     * Becomes true once a history write has been started and survives re-creation through the
     * saved state, so each fragment writes at most once.
     */
    private boolean historyWritten;

    private boolean isAddToHistory() {
        return getArguments().getBoolean("addToHistory");
    }

    private EncodeInput getInput() {
        return (EncodeInput) getArguments().getParcelable("input");
    }

    public static Fragment newInstance(EncodeInput requestData, boolean addToHistory) {
        Fragment encodeFragment = new EncodeFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("input", requestData);
        arguments.putBoolean("addToHistory", addToHistory);
        encodeFragment.setArguments(arguments);

        return encodeFragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, EncodeResult result) {
        // The loader returns null on any failure, and the fragment then shows an error message
        // instead of the code.
        if (result == null) {
            return createMessageView(inflater, container, R.string.message_error_encoding_qr);
        }

        View view = inflater.inflate(R.layout.fragment_encode, container, false);

        ImageView codeImage = (ImageView) view.findViewById(R.id.image);
        TextView subjectView = (TextView) view.findViewById(R.id.subject);
        TextView textView = (TextView) view.findViewById(R.id.text);
        TextView formatView = (TextView) view.findViewById(R.id.format);

        // Bitmap for preview shown on screen
        codeImage.setImageBitmap(result.createPreviewBitmap(getActivity()));

        String subject = result.getSubject();
        // A null subject hides the subject row entirely.
        if (subject == null) {
            subjectView.setVisibility(View.GONE);
        } else {
            subjectView.setVisibility(View.VISIBLE);
            subjectView.setText(subject);
        }

        String contents = result.getContents();

        // Control characters are shown highlighted rather than raw.
        textView.setText(ControlCharHighlighter.withControlCharHighlights(contents, view.getContext()));
        formatView.setText(result.getFormat().describe(getActivity(), contents));

        // Rebuilds the menu, because onCreateOptionsMenu adds the share and print items only when
        // data is available.
        getActivity().invalidateOptionsMenu();

        // The flag is set before the write starts, so a later rebuild of the content never starts
        // a second write.
        if (!historyWritten && isAddToHistory()) {
            historyWritten = true;
            // Demo screens set the flag but never write history or touch the counters.
            if (!BaseActivity.isDemoFragment(this)) {
                // The callback discards the Uri that the history write reports back.
                historyTask = ScansService.startScan(getActivity(),
                        result.getContents(), result.getFormat(),
                        "",
                        false,
                        EncodeFragment::ignoreUri);
                Context context = requireContext();
                // Crash reporting is initialized only when this increment returns 1 and no camera
                // or file scans have been counted. Example: create count 0→1 with camera and file
                // counts 0 starts it; a camera count of 3 skips it.
                if (UsageKey.CREATE_CODE_COUNT.increment(context) == 1L) {
                    if (UsageKey.CAMERA_SCAN_COUNT.getValue(context, 0L) == 0L
                            && UsageKey.FILE_SCAN_COUNT.getValue(context, 0L) == 0L) {
                        MyApp.initCrashReporting(context);
                    }
                }
            }
        }

        return view;
    }

    private static void ignoreUri(Uri uri) {
    }

    @Override
    protected Loader createLoader() {
        // Demo fragments keep the same loader class but replace its background work with fixed
        // demo data.
        if (!BaseActivity.isDemoFragment(this)) {
            return new EncodeLoader(getActivity(), getInput());
        } else {
            return new EncodeLoader(getActivity(), getInput()) {
                @Override
                public EncodeResult loadInBackground() {
                    return DemoData.demoEncodeRequest(EncodeFragment.this.getActivity());
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the history flag so a re-created fragment does not add another entry.
        if (savedInstanceState != null) {
            historyWritten = savedInstanceState.getBoolean("historyWritten");
        }
        printer = new QrPrintHelper();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items while there is no data; the invalidateOptionsMenu call in
        // createContentView brings the code back here once data exists.
        EncodeResult request = getData();
        if (request == null) {
            return;
        }

        inflater.inflate(R.menu.menu_encode, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // Fixes the share file path now; the PNG itself is written only when a share target is
        // chosen.
        PngShareActionProvider.setup(getActivity(), shareItem, request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the print item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_print) {
            return super.onOptionsItemSelected(item);
        }
        printer.showCode(getActivity(), getData());
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending history write. historyWritten stays true, so that write is not retried
        // when the fragment resumes.
        if (historyTask != null) {
            historyTask.cancel();
            historyTask = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("historyWritten", historyWritten);
    }

}
