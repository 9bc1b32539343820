/*
 * Robolectric tests, with native graphics, for the intro slides, the help list, the
 * supported-codes gallery and the licences screen. Each test builds its activity directly, idles
 * the main looper where posted work matters, and reads the screen's text through allText(), which
 * walks the view tree. LaunchApp.close() runs after each test.
 */
package net.galtarel.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.ui.help.supported.SupportedCodesActivity;
import net.galtarel.ui.intro.IntroActivity;
import net.galtarel.ui.license.LicenseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.camera.util.ConfigKey;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpAndIntroTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /**
     * Depth-first walk: a TextView yields its text and a newline, a ViewGroup the text of its
     * children in order, any other view an empty string.
     */
    private static String allText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) text.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void introShowsSlidesAndTheProOfferThenFinishes() {
        ConfigKey.applyDefaults();
        // The firstTimeLaunch extra makes the intro run as on a first start.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent().putExtra("firstTimeLaunch", true)).setup().visible().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        // Three slides, so index 2 below is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps without smooth scrolling, then idles so the page is attached before its views are
        // checked.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // the free build offers pro on the last slide and keeps Done hidden, so the user chooses
        assertEquals(View.GONE, intro.findViewById(R.id.done).getVisibility());
        assertTrue(allText(intro.getWindow().getDecorView()).contains(intro.getString(R.string.title_free_version_with_ads)));

        // Choosing the free version finishes the intro with RESULT_OK.
        intro.findViewById(R.id.use_free_version).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }

    @Test
    public void helpRowsOpenTheirScreensAndFeedbackMail() {
        ConfigKey.applyDefaults();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().visible().get();
        ListView rows = help.findViewById(R.id.list);
        // Row 0 opens the supported codes screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(SupportedCodesActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // The feedback row is the last adapter position, count minus one.
        int feedback = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getChildAt(feedback), feedback, feedback);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        // The mail intent travels inside a chooser as EXTRA_INTENT; the check is a prefix, so text
        // after the address is allowed.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:support%40example.com"));
    }

    @Test
    public void supportedCodesGalleryShowsRenderedCodes() {
        SupportedCodesActivity codes = Robolectric.buildActivity(SupportedCodesActivity.class).setup().visible().get();
        ListView grid = codes.findViewById(R.id.list);
        // The label may appear only after setup, so the test polls with awaitQuietly rather than
        // checking once.
        assertTrue(LaunchApp.awaitQuietly(() -> allText(grid).contains("EAN-13/JAN")));
    }

    @Test
    public void licencesListEachLibrary() {
        LicenseActivity licences = Robolectric.buildActivity(LicenseActivity.class).setup().visible().get();
        // Idles so content posted during setup is in the view tree before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = allText(licences.getWindow().getDecorView());
        assertTrue(text.contains("ZXing") && text.contains("Apache License 2.0") && text.contains("MIT License"));
    }
}
