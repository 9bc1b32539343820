/*
 * Hosts the main tabbed screen, a ViewPager filled by MainPagerAdapter with a TabLayout kept in
 * step. Pager scroll-state changes and volume key presses are passed to the registered
 * PagerListener objects, and a screen event is tracked whenever a tab is selected. It also runs
 * the camera permission request and its rationale and denial dialogs, and re-checks camera
 * availability on each resume so the scan tab can swap forms. Fragments report scans through
 * handleScanResult, which hands the result back to an external caller when the launching intent
 * asks for that.
 */
package net.galtarel.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teacapps.barcodescanner.R;

import java.util.ArrayList;

import net.galtarel.MyApp;
import net.galtarel.ui.intro.IntroActivity;
import net.galtarel.ui.purchase.PurchaseActivity;
import net.galtarel.ui.settings.BooleanSetting;

import app.decode.ScanResult;

import prompts.CameraDeniedDialog;
import prompts.CameraRationaleDialog;

import services.ActivityTracker;
import ads.AdsManager;
import services.ServiceListener;

import ui.BaseActivity;

import app.camera.util.OnPageChangeAdapter;
import app.camera.util.TemplateUtils;
import app.camera.util.ToastUtils;
import app.camera.util.UrlOpener;

public class MainActivityImpl extends BaseActivity implements ServiceListener {

    /**
     * Despite its name, this is the request code for the camera permission, matched in
     * onRequestPermissionsResult; REQUEST_PURCHASE is matched in onActivityResult.
     */
    private final static int REQUEST_EXIT = 1;
    private final static int REQUEST_PURCHASE = 2;

    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     * Fragments must remove themselves, or they stay referenced by the activity.
     */
    private final ArrayList<PagerListener> pageListeners = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * onResume clears this flag; onPause does not set it, so it becomes true only through
     * setPaused.
     */
    private boolean paused;

    /**
     * Does nothing unless the context is this activity. With delay true, the purchase screen opens
     * and the consent check runs when it returns, through onActivityResult; with delay false, the
     * consent check runs at once.
     */
    public static void launchPurchaseFlow(Context context, boolean delay) {
        if (context instanceof MainActivityImpl) {
            MainActivityImpl activity = (MainActivityImpl) context;
            if (delay) {
                activity.startActivityForResult(new Intent(activity, PurchaseActivity.class), REQUEST_PURCHASE);
            } else {
                activity.showDialogsIfNeeded();
            }
        }
    }

    @Override
    protected void logScreenView() {
        // screens are tracked per tab in trackScreen
    }

    private void trackScreen(MainPagerAdapter.MainTab tab) {
        MyApp.trackEventWithValue(this, "screen", tab.screenName());
    }

    private void registerListener() {
        consent.ConsentDialog.create().showDialogSafely(this);
    }

    private void attachCameraServices() {
        ActivityTracker.start(this);
        AdsManager.refresh(this);
    }

    private void showDialogsIfNeeded() {
        if (billing.FeatureFlags.isFreeVersion(this)) {
            consent.ConsentManager.requestConsent(this);
        }
    }

    public void addPageListener(PagerListener pageListener) {
        pageListeners.add(pageListener);
    }

    /**
     * Returns 0 before onCreate has found the pager.
     */
    public int getCurrentPage() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Returns true when the result has been handed to an external caller and the activity has
     * finished. It returns false when the launching intent asked for no callback, or when building
     * or opening the callback throws, so the calling fragment shows the result itself.
     */
    public boolean handleScanResult(ScanResult scanResult) {
        final Intent intent = getIntent();
        final String action = intent.getAction();
        // For the external scan intent action, the reply carries the text and the mapped format
        // name. Raw bytes are added only when present and non-empty.
        if ("com.google.zxing.client.android.SCAN".equals(action)) {
            final Intent scanCompletedIntent = new Intent(action);
            scanCompletedIntent.putExtra("SCAN_RESULT", scanResult.getText());
            scanCompletedIntent.putExtra("SCAN_RESULT_FORMAT", app.format.FormatMapper.toZxingFormat(scanResult.getFormat()).toString());
            byte[] rawBytes = scanResult.getRawBytes();
            if (rawBytes != null && rawBytes.length > 0) {
                scanCompletedIntent.putExtra("SCAN_RESULT_BYTES", rawBytes);
            }
            setResult(Activity.RESULT_OK, scanCompletedIntent);
            finish();
            return true;
        } else if (Intent.ACTION_VIEW.equals(action)) {
            try {
                final Uri data = intent.getData();
                if (data != null) {
                    // x-success wins over ret. Its URL gets x-source, content and format appended
                    // as query parameters; for a QR code, for example, the format is "qr".
                    final String retURL = data.getQueryParameter("x-success");
                    if (retURL != null) {
                        final String url = Uri.parse(retURL).buildUpon().appendQueryParameter("x-source", "com.teacapps.barcodescanner")
                                .appendQueryParameter("content", scanResult.getText())
                                .appendQueryParameter("format", BarcodeFormatNames.formatName(scanResult.getFormat()))
                                .build().toString();
                        UrlOpener.openUrlWithToastNoTabs(this, url);
                        finish();
                        return true;
                    }
                    final String ret = data.getQueryParameter("ret");
                    if (ret != null) {
                        // ret is used as a template whose placeholders are filled from the scan
                        // result before it is opened.
                        final String url = TemplateUtils.fillPlaceholders(ret, scanResult);
                        UrlOpener.openUrlWithToastNoTabs(this, url);
                        finish();
                        return true;
                    }
                }
            } catch (Exception e) {
                // malformed callback URLs are ignored
            }
        }
        return false;
    }

    /**
     * In fast-scan mode the scan is stored without opening it, and scanning goes on.
     */
    public void showNoResultMessage() {
        ToastUtils.show(this, getString(R.string.message_scan_saved_in_history), Toast.LENGTH_SHORT);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Re-checks camera availability. setScanFirst makes the adapter swap the scan page between
     * scanner and no-camera forms, and the tab views are then rebuilt with titles.
     */
    public void refreshTabs() {
        pagerAdapter.setScanFirst(camera.CameraAccess.isAvailable(this));
        pagerAdapter.updateTabViews(tabLayout, false);
    }

    public void hideTabLabels() {
        // With hideText true, the tab views and their text are kept and only the icons are
        // reloaded. This is how a marked icon turns plain once its page has been seen.
        pagerAdapter.updateTabViews(tabLayout, true);
    }

    public void collapseTabs() {
        hideTabLabels();
    }

    public void removePageListener(PagerListener pageListener) {
        pageListeners.remove(pageListener);
    }

    /**
     * Requests the {@link android.Manifest.permission#CAMERA} permission.
     * The result will be received in {@link #onRequestPermissionsResult(int, String[], int[])}.
     */
    public void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_EXIT);
    }

    public void checkCameraPermission() {
        // When the system says a rationale should be shown, the rationale dialog appears instead
        // of the system prompt.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            CameraRationaleDialog.newInstance().showDialogSafely(this);
        } else {
            // Request it directly.
            requestCameraPermission();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onConnected() {
        registerListener();
    }

    @Override
    public void onServicesReady() {
        attachCameraServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PURCHASE) {
            showDialogsIfNeeded();
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any page but the first returns to the first page; only on page 0 does it leave
        // the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useNoActionBar();
        super.onCreate(savedInstanceState);
        final BooleanSetting introShownSetting = BooleanSetting.INTRO_SHOWN;
        // The flag is saved before the intro launches, so a recreated activity does not show the
        // intro again. A missing value counts as not shown.
        if (!introShownSetting.getValue(this, false)) {
            introShownSetting.setValue(this, true);
            IntroActivity.launch(this, true);
        }
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new OnPageChangeAdapter() {
            @Override
            public void onPageScrollStateChanged(int state) {
                for (PagerListener listener : pageListeners) {
                    // Every non-idle state calls onScrollStarted, so a single swipe can report it
                    // twice, once while dragging and once while settling, before onScrollIdle.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        listener.onScrollIdle();
                    } else {
                        listener.onScrollStarted();
                    }
                }
            }

            @Override
            public void onPageSelected(int pageIndex) {
                final MainPagerAdapter.MainTab tab = pagerAdapter.tabAt(pageIndex);
                switch (tab) {
                    case HISTORY:
                        // The history icon is refreshed only if HISTORY_SEEN was already stored
                        // and setValue returns true.
                        if (BooleanSetting.HISTORY_SEEN.isStored(MainActivityImpl.this)) {
                            if (BooleanSetting.HISTORY_SEEN.setValue(MainActivityImpl.this, true)) {
                                hideTabLabels();
                            }
                        }
                        break;
                    case CREATE:
                        if (BooleanSetting.CREATE_FEATURE_SEEN.setValue(MainActivityImpl.this, true)) {
                            hideTabLabels();
                        }
                        break;
                    default:
                }
                // Runs on every selection, whichever tab it is.
                trackScreen(tab);
            }
        });

        // The adapter takes camera availability as of creation; refreshTabs updates it on every
        // resume.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, camera.CameraAccess.isAvailable(this));
        pagerAdapter.attachTo(viewPager, tabLayout);

        if (isDemo()) {
            // Only demo launches can preselect a page. Negative values are ignored, and ViewPager
            // clamps values that are too large to the last page.
            final int selectedTab = getIntent().getIntExtra("intent.extra.SELECTED_TAB", 0);
            if (selectedTab >= 0) {
                viewPager.setCurrentItem(selectedTab, false);
            }
        }
        // The first screen is tracked only on a fresh start, so a restored activity does not log
        // it again.
        if (savedInstanceState == null) {
            trackScreen(MainPagerAdapter.MainTab.values()[viewPager.getCurrentItem()]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                boolean handled = false;
                // The listener is called before the || test, so no call is skipped. With two
                // listeners returning false and then true, both run and the key counts as handled.
                for (PagerListener pagerListener : pageListeners) {
                    handled = pagerListener.onVolumeKey() || handled;
                }
                // When no listener handles a volume key, false lets the system change the volume;
                // every other key returns true.
                return handled;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means a later handleScanResult reads this intent's action and
        // data rather than the first one's.
        setIntent(intent);
        if ("intent.action.QuickStart".equals(intent.getAction())) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    @Override
    protected void onPause() {
        // Activity tracking stops on pause and is started again by attachCameraServices in
        // onResume.
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXIT) {
            // An empty result array, which a cancelled request gives, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshTabs();
            } else {
                boolean shouldProvideRationale =
                        shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                // After a denial, no rationale means the system will no longer show its prompt, so
                // the denied dialog is shown instead.
                if (!shouldProvideRationale) {
                    CameraDeniedDialog.newInstance().showDialogSafely(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the consent check, services and tab refresh all run again, because
        // permissions or camera availability may have changed while paused.
        paused = false;
        showDialogsIfNeeded();
        attachCameraServices();
        refreshTabs();
    }

    /**
     * onScrollStarted fires for any non-idle scroll state and onScrollIdle when scrolling stops.
     * onVolumeKey returns true to consume a volume key press.
     */
    public interface PagerListener {
        void onScrollStarted();

        void onScrollIdle();

        boolean onVolumeKey();
    }

}
