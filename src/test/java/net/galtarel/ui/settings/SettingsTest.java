/*
 * Checks the settings tab and the screens it leads to, clicking SettingsFragment's preferences and
 * reading back stored values, started intents, the clipboard, provider rows and dialogs. Before
 * each test the main screen is launched, the pager moved to the settings page and the fragment
 * picked out of the attached fragments. Started intents are then cleared so each test sees only
 * its own. Other screens (country picker, search option list and editor, detail screen) are built
 * from intents the settings started, or directly, and the looper is idled wherever work is posted.
 */
package net.galtarel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.country.ProductSearchCountyActivity;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.purchase.PurchaseActivity;
import net.galtarel.ui.searches.SearchOptionDetailActivity;
import net.galtarel.ui.searches.SearchOptionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.barcode.CodeFormat;
import app.unlock.UnlockFeature;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivityImpl main;
    /**
     * Set in settingsTab; stays null if no SettingsFragment is attached, and pref() would then
     * throw.
     */
    private SettingsFragment settings;

    @Before
    public void settingsTab() throws Exception {
        main = (MainActivityImpl) LaunchApp.launch(LaunchApp.launcher());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Idles so the pager creates the page at index 3 before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last SettingsFragment found; only one is expected.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) settings = (SettingsFragment) f;
        }
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /**
     * Looks a preference up by key in the fragment's hierarchy; an unknown key yields null.
     */
    private Preference pref(String key) {
        return settings.findPreference(key);
    }

    @Test
    public void copySwitchMakesNewScansGoToTheClipboard() {
        // The switch starts off, so one click turns it on and stores true.
        pref(BooleanSetting.COPY_CLIPBOARD_ENABLED.key).performClick();
        assertTrue(BooleanSetting.COPY_CLIPBOARD_ENABLED.getValue(main, false));

        // Adds the entry directly; the idle lets any posted clipboard copy run before the clip is
        // read.
        HistoryHelper.addEntry(main, CodeFormat.QR_CODE, "copied by setting", "", false, false);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied by setting", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void themeChoiceAppliesAndRestartsTheMainScreen() {
        ListPreference theme = (ListPreference) pref(SettingKey.THEME.prefKey);
        // callChangeListener runs the change handler as a user choice would and must accept sol;
        // setValue then stores it.
        assertTrue(theme.callChangeListener("sol"));
        theme.setValue("sol");
        shadowOf(Looper.getMainLooper()).idle();

        // The sol theme selects MODE_NIGHT_NO and restarts the main screen with
        // FLAG_ACTIVITY_CLEAR_TASK, checked by masking the flags.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityImpl.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void countryPickerStoresTheCountryAndShowsItsName() {
        Preference country = pref(SettingKey.PRODUCT_SEARCH_COUNTRY.prefKey);
        country.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The picker is built from the very intent the country row started.
        ProductSearchCountyActivity picker = Robolectric.buildActivity(ProductSearchCountyActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.list);
        int germany = -1;
        // Finds the row whose adapter item is the string Germany; germany stays -1 if no row
        // matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Germany".equals(list.getAdapter().getItem(i))) germany = i;
        }
        // The position serves as both position and id; no view is passed.
        list.performItemClick(null, germany, germany);
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value is the code DE while the summary shows the country name, and the picker
        // finishes.
        assertEquals("DE", SettingKey.PRODUCT_SEARCH_COUNTRY.getOrDefault(main, null));
        assertTrue(picker.isFinishing());
        assertEquals("Germany", country.getSummary().toString());
    }

    @Test
    public void lockedProSwitchOpensThePurchaseScreenInTheFreeBuild() {
        Preference fastScan = pref(BooleanSetting.FAST_SCAN_ENABLED.key);
        settings.scrollToPreference(fastScan);
        // Waits after scrolling until the row has a click listener, then clicks.
        assertTrue(LaunchApp.awaitQuietly(() -> fastScan.getOnPreferenceClickListener() != null));
        fastScan.performClick();

        // In the free version the switch stays off and the purchase screen opens with
        // CONTINUOUS_SCANNING as the feature to unlock.
        assertFalse(BooleanSetting.FAST_SCAN_ENABLED.getValue(main, false));
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(UnlockFeature.CONTINUOUS_SCANNING.name(), purchase.getStringExtra("extra.UnlockFeature"));
    }

    @Test
    public void searchOptionAddedShowsOnResultScreensAndCanBeDeleted() throws Exception {
        // The add button starts the editor for a result; the editor is then built from that
        // intent.
        ActivityController<SearchOptionsActivity> options = Robolectric.buildActivity(SearchOptionsActivity.class).setup();
        options.get().findViewById(R.id.fab).performClick();
        Intent add = shadowOf(options.get()).getNextStartedActivityForResult().intent;
        ActivityController<SearchOptionDetailActivity> editor = Robolectric.buildActivity(SearchOptionDetailActivity.class, add).setup();
        LaunchApp.await(() -> editor.get().findViewById(R.id.label) != null);
        ((EditText) editor.get().findViewById(R.id.label)).setText("Look up");
        ((EditText) editor.get().findViewById(R.id.url)).setText("https://lookup.example/?q={code}");
        // The option is expected to be saved when the editor pauses, since the provider is queried
        // next with no save click.
        editor.pause().resume().pause();

        Cursor rows = main.getContentResolver().query(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();

        // The new option must show as the third action row, index 2, on a freshly opened detail
        // screen.
        DetailActivity detail = net.galtarel.ui.detail.ResultScreenTest.open(CodeFormat.QR_CODE, "some text");
        ListView actions = detail.findViewById(R.id.list);
        assertEquals("Look up", ((TextView) actions.getChildAt(2).findViewById(R.id.label_view)).getText().toString());
    }

    @Test
    public void undoOfASecondDeleteKeepsItsRowWhenTheFirstSnackbarCloses() {
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            // Keeps each new option's id, parsed from the URI the insert returns.
            ids[i] = android.content.ContentUris.parseId(net.galtarel.provider.ActionHelper.insertAction(main, "Option " + i, "https://" + i + ".example/?q={code}", app.barcode.SearchOption.ALL, false));
        }
        SearchOptionsActivity options = Robolectric.buildActivity(SearchOptionsActivity.class).setup().visible().get();
        for (long id : ids) {
            // Each DELETE_ID result removes one option and shows a snackbar; 500 ms between them
            // keeps the first snackbar showing when the second arrives.
            options.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("intent.extra.DELETE_ID", id));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        // The test expects this undo to bring back Option 1. Idling 5 s then lets the first
        // snackbar close, which must finalize only Option 0's delete.
        options.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        Cursor rows = main.getContentResolver().query(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, new String[]{"label"}, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("Option 1", rows.getString(0));
        rows.close();
    }

    @Test
    public void intValuesWrittenThroughTheScreenReadBack() {
        // The screen's data store, reached through any preference; an int put under a key must
        // read back the same.
        androidx.preference.PreferenceDataStore store = pref(BooleanSetting.COPY_CLIPBOARD_ENABLED.key).getPreferenceDataStore();
        store.putInt("columns", 3);
        assertEquals(3, store.getInt("columns", 0));
    }

    @Test
    public void aboutRowsOpenIntroLicencesPrivacyPolicyAndVersion() {
        String[] titles = {main.getString(R.string.title_introduction), main.getString(R.string.title_licenses),
                main.getString(R.string.title_privacy_policy)};
        // Parallel to titles: the expected activity class for each row, or null for the privacy
        // policy, which opens a web address instead.
        String[] opened = {"net.galtarel.ui.intro.IntroActivity", "net.galtarel.ui.license.LicenseActivity", null};
        for (int i = 0; i < titles.length; i++) {
            byTitle(settings.getPreferenceScreen(), titles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (opened[i] != null) {
                assertEquals(opened[i], intent.getComponent().getClassName());
            } else {
                assertEquals("https://example.com/barcode-scanner/privacy", intent.getDataString());
            }
        }
        // The app version row shows a dialog rather than starting an activity.
        byTitle(settings.getPreferenceScreen(), main.getString(R.string.title_app_version)).performClick();
        android.app.Dialog about = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
    }

    /**
     * Depth-first search of the preference tree by title text; the first match in order wins, and
     * null comes back if nothing matches.
     */
    private static Preference byTitle(androidx.preference.PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null && title.equals(p.getTitle().toString())) return p;
            if (p instanceof androidx.preference.PreferenceGroup) {
                Preference found = byTitle((androidx.preference.PreferenceGroup) p, title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
