/*
 * Base screen that hosts the code-encoding fragment. launch builds an ACTION_SEND text intent
 * carrying the contents, subject, metadata and format. onCreate turns the received intent into an
 * EncodeInput for a new EncodeFragment. Subclasses decide through shouldAddToHistory whether the
 * created code is recorded. Resume and pause report the activity to ActivityTracker in matching
 * start and stop calls.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import app.barcode.CodeFormat;
import services.ActivityTracker;
import ui.BaseActivity;

public abstract class EncodeActivityBase extends BaseActivity {

    /**
     * Shapes the request like a text share, so the loader reads the same extras whether the
     * request came from inside the app or from another app. The metadata key is custom and is read
     * back by EncodeInput.getMetadata.
     */
    protected static void launch(Context context, Class activityClass,
                                 String contents, String metadata, String subject,
                                 CodeFormat format) {
        Intent intent = new Intent(context, activityClass);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        intent.putExtra("intent.extra.Metadata", metadata);
        CodeFormat.addFormatToIntent(format, intent);
        context.startActivity(intent);
    }

    /**
     * Defaults to true. Subclasses override it to stop the fragment from writing a history entry.
     */
    protected boolean shouldAddToHistory() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_encode);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Adds the fragment only on first creation. After re-creation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            EncodeInput request = new EncodeInput(getIntent());
            boolean addToHistory = shouldAddToHistory();
            Fragment fragment = EncodeFragment.newInstance(request, addToHistory);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Stop runs before super.onPause and start after super.onResume, so tracking covers only
        // the resumed interval.
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.start(this);
    }

}
