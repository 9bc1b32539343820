package net.galtarel.ui.support;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.AnalyticsActivity;
import net.galtarel.analytics.ActivityTracker;
import net.galtarel.analytics.AnalyticsEvent;
import net.galtarel.analytics.EventLogger;

public class SupportActivity extends AnalyticsActivity {

    /**
     * Logs the support screen's own leave event through the base class's hook.
     */
    @Override
    protected void trackScreenLeave() {
        EventLogger.log(AnalyticsEvent.SUPPORT_SCREEN_LEAVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().add(R.id.frame_layout, SupportFragment.newInstance()).commit();
    }

    @Override
    public void onPause() {
        // The tracker is paused before the superclass pause and resumed after the superclass
        // resume, so tracking covers only the fully resumed state.
        ActivityTracker.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.resume(this);
    }

    public static void start(Context context) {
        // A plain intent with no extras is enough.
        context.startActivity(new Intent(context, SupportActivity.class));
    }
}
