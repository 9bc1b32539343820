/*
 * Screen that hosts the support fragment inside the shared detail layout and records leaving it as
 * an analytics event. Its visible time is bracketed by tracker calls: started after the base
 * resume and stopped before the base pause.
 */
package net.galtarel.ui.support;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;

import services.ActivityTracker;
import ui.BaseActivity;

public class SupportActivity extends BaseActivity {

    @Override
    protected void onNavigateBack() {
        MyApp.trackEvent(this, "support_screen_leave");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        FragmentManager fm = getFragmentManager();
        // The fragment is placed in the layout's frame container, so the layout set just above
        // must provide that id.
        fm.beginTransaction().add(R.id.frame_layout, SupportFragment.newInstance()).commit();
    }

    @Override
    public void onPause() {
        ActivityTracker.stop(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.start(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SupportActivity.class));
    }
}
