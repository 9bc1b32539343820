/*
 * Hosts the detail fragment for one search option, which is picked by the data URI of the
 * launching intent, and can hand a delete request back to its caller. Callers open it through
 * start. returnDeleteResult parses the option's numeric id from that URI, puts it into the result
 * intent and finishes. The caller then reads the id back with getDeleteId.
 */
package net.galtarel.ui.searches;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teacapps.barcodescanner.R;

import searchoptions.SearchOptionDetailFragment;

import net.galtarel.MyApp;
import net.galtarel.ui.detail.FinishWithDeleteFailedException;
import ui.BaseActivity;

public class SearchOptionDetailActivity extends BaseActivity {

    private static final String EXTRA_DELETE_ID = "intent.extra.DELETE_ID";

    public static void start(AppCompatActivity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, SearchOptionDetailActivity.class);
        intent.setData(uri);
        // Only a positive request code asks for a result. Zero or a negative code starts the
        // screen without expecting one.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static long getDeleteId(Intent data) {
        // Yields 0 when the extra is absent, for example when the result intent was not built by
        // returnDeleteResult.
        return data.getLongExtra(EXTRA_DELETE_ID, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_option_detail);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SearchOptionDetailFragment fragment = SearchOptionDetailFragment.newInstance(getIntent().getData());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_layout, fragment)
                    .commit();
        }
    }

    public void returnDeleteResult() {
        try {
            Intent intent = new Intent();
            Uri uri = getIntent().getData();
            // The id is the last URI path segment, so a URI ending in /7 gives 7. A null URI, as
            // used when adding a new option, or a non-numeric segment throws; the exception is
            // logged and the activity stays open.
            long id = Long.parseLong(uri.getLastPathSegment());
            intent.putExtra(EXTRA_DELETE_ID, id);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            MyApp.logException(new FinishWithDeleteFailedException(e));
        }
    }
}
