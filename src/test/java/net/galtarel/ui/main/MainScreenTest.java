/*
 * Robolectric tests of the launcher start-up and the main screen it forwards to: the four tabs,
 * start-up defaults and the one-time intro, a single forward after recreation, back handling
 * across tabs, and the theme choice. Most tests start the launcher through LaunchApp and work on
 * the activity it returns; LaunchApp.close() runs after each test.
 */
package net.galtarel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.ui.intro.IntroActivity;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.SettingKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.util.ConfigKey;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    @Test
    public void launcherStartsFourTabMainScreenAfterInitialisation() throws Exception {
        Activity activity = LaunchApp.launch(LaunchApp.launcher());

        assertTrue(activity instanceof MainActivityImpl);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Scan", "Create", "History", "Settings"};
        assertEquals(titles.length, tabs.getTabCount());
        // Each tab has a custom view whose text label must read in this order.
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.text);
            assertEquals(titles[i], title.getText().toString());
        }
        // start-up ran: config defaults, setting defaults and the first-open time
        assertEquals("5 3 20 30", ConfigKey.RATING_COLLECTOR_SNOOZE.getString());
        assertTrue(SettingKey.THEME.isSet(activity));
        assertTrue(BooleanSetting.SCAN_VIBRATE_ENABLED.isStored(activity));
        // the first start shows the intro once
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(BooleanSetting.INTRO_SHOWN.getValue(activity, false));
    }

    @Test
    public void launcherRecreatedDuringStartUpForwardsOnceWhenItIsDone() throws Exception {
        java.util.List<Runnable> background = new java.util.ArrayList<>();
        // Async tasks go into a list instead of running, so start-up work stays pending while the
        // launcher is recreated.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent start = LaunchApp.launcher();
        // Resolves the launcher intent to its activity class through the package manager, taking
        // the first match.
        start.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(start, 0).get(0).activityInfo.name);
        // setup() then recreate() destroys and rebuilds the launcher while its start-up work is
        // still queued.
        org.robolectric.Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start)
                .setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing may be started before the queued work runs.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Runs queued tasks in order, including any a task queues while running, until the list
        // stays empty.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivityImpl.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Exactly one forward to the main screen although two launcher instances existed; a second
        // start would fail this null check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backOnAnotherTabReturnsToScanTab() throws Exception {
        Activity activity = LaunchApp.launch(LaunchApp.launcher());
        ViewPager pager = activity.findViewById(R.id.pager);
        // Index 3 is the Settings tab.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();

        // The first back goes to tab 0 without finishing; the second, from the scan tab, finishes.
        activity.onBackPressed();

        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void veryDarkThemeSettingPicksTheVaderTheme() throws Exception {
        // Stored before launch so the theme is read when the activity is created.
        SettingKey.THEME.setValue(RuntimeEnvironment.getApplication(), "vader");
        Activity activity = LaunchApp.launch(LaunchApp.launcher());

        assertEquals(R.style.AppThemeVader_NoActionBar, (int) shadowOf(activity).callGetThemeResId());
        // The NoActionBar theme leaves no support action bar, yet the pager is still laid out.
        assertNull(((MainActivityImpl) activity).getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.pager));
    }
}
