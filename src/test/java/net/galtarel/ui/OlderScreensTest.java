/*
 * Opens the app's screens directly from explicit intents and checks the main view each one shows.
 * Every screen is built through open, which records its controller so the @After method can
 * destroy it before LaunchApp.close resets the process-wide state. A back camera is registered
 * first because the scanner screen uses the shared camera session. The billing screen is expected
 * to finish itself with an error toast, and the encoder gets shared text to render.
 */
package net.galtarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.ui.billing.BillingActivity;
import net.galtarel.ui.create.CreateActivity;
import net.galtarel.ui.encode.EncodeActivity;
import net.galtarel.ui.history.HistoryActivity;
import net.galtarel.ui.scan.ScanActivity;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.support.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderScreensTest {

    /**
     * Controllers of the screens opened by the current test; JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // These screens are destroyed first, because close waits for the shared camera session to
        // close, and a scanner screen still alive would keep it open.
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        LaunchApp.close();
    }

    /**
     * setClass makes the intent explicit for the given screen. setup().visible() runs the
     * lifecycle through resume and attaches the window, so views get a layout and positions.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void olderScreensOpenFromExplicitIntentsWithTheirMainView() throws Exception {
        // The scanner screen opens the camera, so one back camera with the camera permission is
        // registered before it is built.
        LaunchApp.addCamera();
        ScanActivity scan = open(ScanActivity.class, new Intent());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scanner_view).getVisibility());
        View actionBar = scan.findViewById(androidx.appcompat.R.id.action_bar);
        // The row holding the help button, two parents up, must start at or below the action bar's
        // bottom edge. For example, a bar at y=24 with height 56 requires the row at y>=80.
        int[] bar = new int[2], topRow = new int[2];
        actionBar.getLocationInWindow(bar);
        ((View) scan.findViewById(R.id.help_button).getParent().getParent()).getLocationInWindow(topRow);
        assertTrue(topRow[1] >= bar[1] + actionBar.getHeight());

        HistoryActivity history = open(HistoryActivity.class, new Intent());
        assertNotNull(history.findViewById(R.id.fab_scan));
        assertTrue(history.findViewById(R.id.list) instanceof ListView);

        CreateActivity create = open(CreateActivity.class, new Intent());
        // The create screen's list offers exactly three entries.
        assertEquals(3, ((ListView) create.findViewById(R.id.list)).getAdapter().getCount());

        EncodeActivity encode = open(EncodeActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "older encoder"));
        // The encoder renders its code after creation, so await idles the looper until the image
        // view has a drawable.
        assertTrue(LaunchApp.await(() -> encode.findViewById(R.id.image) != null
                && ((ImageView) encode.findViewById(R.id.image)).getDrawable() != null));

        BillingActivity billing = open(BillingActivity.class, new Intent());
        assertNotNull(billing.findViewById(R.id.frame_layout));
        // The screen must finish on its own, and its latest toast must be the billing error
        // message.
        assertTrue(LaunchApp.await(billing::isFinishing));
        assertEquals(billing.getString(R.string.message_error_billing), ShadowToast.getTextOfLatestToast());

        SupportActivity support = open(SupportActivity.class, new Intent());
        // The await waits until the message view exists; its text is then compared with the
        // feedback summary string.
        LaunchApp.await(() -> support.findViewById(R.id.message) != null);
        assertEquals(support.getString(R.string.summary_feedback), ((TextView) support.findViewById(R.id.message)).getText().toString());

        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        // The settings screen hosts a preference fragment in its frame layout.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof PreferenceFragmentCompat);
    }
}
