/*
 * Shows the settings layout and brackets its time in the foreground with ActivityTracker calls.
 */
package net.galtarel.ui.settings;

import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import services.ActivityTracker;
import ui.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onPause() {
        // Tracking stops before the superclass pause, the reverse of the start-after-resume order
        // in onResume.
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.start(this);
    }
}
