package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.teacapps.barcodescanner.R;

import startup.AppInitializer;

import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.SettingKey;
import net.galtarel.ui.settings.UsageKey;

import app.camera.util.ConfigKey;
import app.camera.util.ThemeHelper;
import app.camera.util.ToastUtils;

public abstract class LaunchActivity extends Activity {

    /**
     * The start-up task of a launcher whose initialization has not finished, or null.
     */
    private static AsyncTask<Void, Void, Void> pendingInit;

    /**
     * The order matters: the initializer runs first, then config, settings and usage defaults, and
     * the theme last.
     */
    private void initializeApp() {
        AppInitializer.initialize(this);
        ConfigKey.applyFetchInterval();
        ConfigKey.applyDefaults();
        SettingKey.applyDefaults(this);
        UsageKey.applyDefaults(this);
        BooleanSetting.resetDefaults(this);
        ThemeHelper.applyTheme(this);
    }

    private void launchTargetActivity() {
        Intent intent = getIntent();
        intent.setClass(this, getTargetActivityClass());
        // The incoming intent is reused, so its data and extras reach the target. FORWARD_RESULT
        // sends the target's result back to the original caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        overridePendingTransition(0, 0);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            String message = e.getMessage();
            // Locale.US keeps the lowercase match independent of the device language. Only this
            // permission message gets a toast, but every SecurityException is logged.
            if (message != null && message.toLowerCase(Locale.US).contains("does not have permission to content://")) {
                ToastUtils.show(this, getString(R.string.message_file_access_not_possible), Toast.LENGTH_LONG);
            }
            MyApp.logException(e);
        }
        // This runs even when starting the target failed, so the launcher never stays open.
        finish();
    }

    protected abstract Class getTargetActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization runs off the main thread on a fresh start, and again for a launcher
        // recreated while it still runs (the serial executor runs it after the first). Otherwise
        // a recreated launcher assumes it is already done and forwards at once.
        if (savedInstanceState == null || pendingInit != null) {
            pendingInit = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    initializeApp();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (pendingInit == this) {
                        pendingInit = null;
                    }
                    // A launcher destroyed meanwhile leaves forwarding to the one that replaced it.
                    if (!isDestroyed()) {
                        launchTargetActivity();
                    }
                }
            }.execute();
        } else {
            launchTargetActivity();
        }
    }
}
