/*
 * Shows a history entry's details by hosting a DetailItems fragment built from the intent's data
 * URI and a from-scanner flag. Callers go through start() or startFromFragment(), which wrap an
 * activity or fragment in an ActivityLauncher. startDetail() then builds one intent and chooses
 * between a plain launch and a launch for a result. When the activity is started for a result,
 * deleteItem() returns the entry id to the caller rather than deleting it here, and getDeleteId()
 * reads that id back. A per-activity InterstitialAdManager is loaded by refreshIfDetail() and
 * shown on each resume.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.provider.HistoryHelper;

import ads.AdsManager;

import ads.InterstitialAdManager;

import ui.BaseActivity;

public class DetailActivity extends BaseActivity {

    /**
     * One per activity instance; refreshFavorite() calls its load() and onResume() calls its
     * show().
     */
    private final InterstitialAdManager helper = new InterstitialAdManager();

    /**
     * Yields 0 when the result intent carries no delete id.
     */
    public static long getDeleteId(Intent intent) {
        return intent.getLongExtra("intent.extra.DELETE_ID", 0);
    }

    /**
     * Does nothing for any other activity type; for a DetailActivity it only reloads the
     * interstitial helper.
     */
    public static void refreshIfDetail(@NonNull FragmentActivity activity) {
        if (activity instanceof DetailActivity) {
            DetailActivity detailActivity = (DetailActivity) activity;
            detailActivity.refreshFavorite();
        }
    }

    public static void start(@NonNull final AppCompatActivity activity, Uri uri,
                             boolean fromScanner, int resultCode) {
        DetailActivity.ActivityLauncher launcher = new DetailActivity.ActivityLauncher() {

            @NonNull
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void launch(@NonNull Intent intent) {
                activity.startActivity(intent);
            }

            @Override
            public void startActivityForResult(@NonNull Intent intent, int resultCode) {
                activity.startActivityForResult(intent, resultCode);
            }
        };
        startDetail(launcher, uri, fromScanner, resultCode);
    }

    /**
     * Does nothing if the fragment is not attached to an activity. Launching through the fragment
     * delivers any result to the fragment rather than to its activity.
     */
    public static void startFromFragment(@NonNull final Fragment fragment, Uri uri,
                                         boolean fromScanner, int resultCode) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        DetailActivity.ActivityLauncher launcher = new DetailActivity.ActivityLauncher() {

            @NonNull
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void launch(@NonNull Intent intent) {
                fragment.startActivity(intent);
            }

            @Override
            public void startActivityForResult(@NonNull Intent intent, int resultCode) {
                fragment.startActivityForResult(intent, resultCode);
            }
        };
        startDetail(launcher, uri, fromScanner, resultCode);
    }

    private static void startDetail(DetailActivity.ActivityLauncher launcher,
                                    Uri uri, boolean fromScanner, int resultCode) {
        Intent intent = new Intent(launcher.getContext(), DetailActivity.class);
        intent.setData(uri);
        if (fromScanner) {
            intent.putExtra("intent.extra.FROM_SCANNER", true);
        }
        // resultCode serves as the request code: a positive value starts the activity for a
        // result, while 0 or less starts a plain launch, so getCallingActivity() is null and
        // deleteItem() deletes the entry directly.
        if (resultCode > 0) {
            launcher.startActivityForResult(intent, resultCode);
        } else {
            launcher.launch(intent);
        }
    }

    private void refreshFavorite() {
        helper.load(this);
    }

    public void deleteItem() {
        try {
            // The id is the URI's last path segment, e.g. a URI ending in "/42" gives 42. A
            // missing URI or a non-numeric segment throws, which is caught below and logged, and
            // the activity then stays open.
            long deleteId = Long.parseLong(getIntent().getData().getLastPathSegment());
            // getCallingActivity() is non-null only when the activity was started for a result, so
            // the caller is left to do the delete.
            if (getCallingActivity() != null) {
                Intent data = new Intent();
                data.putExtra("intent.extra.DELETE_ID", deleteId);
                setResult(RESULT_OK, data);
            } else {
                HistoryHelper.deleteEntry(this, deleteId);
            }
            finish();
        } catch (Exception e) {
            MyApp.logException(new FinishWithDeleteFailedException(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            DetailItems fragment = DetailItems.newInstance(
                    getIntent().getData(),
                    getIntent().getBooleanExtra("intent.extra.FROM_SCANNER", false));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    @Override
    protected void onPause() {
        AdsManager.pauseAds(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.refresh(this);
        helper.show(this);
    }

    /**
     * Lets startDetail() launch the same way from an activity or a fragment, so results reach
     * whichever one started it.
     */
    interface ActivityLauncher {

        @NonNull
        Context getContext();

        void launch(@NonNull Intent intent);

        void startActivityForResult(@NonNull Intent intent, int resultCode);
    }
}
