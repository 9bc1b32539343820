/*
 * Robolectric tests that parse scanned texts into results, run one of each result's actions inside
 * a bare host activity and check the intent it starts, the dialog it shows or the state it leaves.
 * Every test gets its host from host(), which makes async tasks run inline and applies config
 * defaults before the activity is set up. run() then picks an action by title prefix, launches it,
 * drains the main looper and returns the next started intent. dialog() reads the fragment tagged
 * "dialog" after idling. LaunchApp.close() runs after each test.
 */
package net.galtarel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import priceserver.PriceServer;

import app.action.Action;
import app.camera.util.ConfigKey;
import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;

@RunWith(RobolectricTestRunner.class)
public class ResultActionsTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /**
     * Builds a bare FragmentActivity to host actions. Overriding the paused AsyncTask executor
     * with Runnable::run makes each async task run at once on the calling thread, so work an
     * action starts is done before the test checks it.
     */
    private static FragmentActivity host() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // what the launcher's start-up does before any screen
        ConfigKey.applyDefaults();
        // setup() takes the activity through create, start and resume, so it can show fragments
        // and start activities.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs the result's first action whose title starts as given and returns what it started. */
    private static Intent run(FragmentActivity activity, CodeFormat format, String text, String title) {
        for (Action action : ParsedResultHandler.parse(format, text).getActions(activity)) {
            // Titles match by prefix, and only the first matching action runs; "Connect" matches
            // any title that begins with that word.
            if (action.getTitle(activity).toString().startsWith(title)) {
                action.launch(activity);
                // Idling runs what the launch posted, such as fragment transactions, before the
                // started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                // This is null when the action started no activity, for example when it only
                // showed a dialog.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached only when no action title matched; the message names both the title and the
        // scanned text.
        throw new AssertionError("no action " + title + " for " + text);
    }

    private static Fragment dialog(FragmentActivity activity) {
        // Idles first so a pending dialog transaction has committed; returns null when no fragment
        // carries the tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void actionsSendTheirIntents() {
        FragmentActivity activity = host();

        Intent dial = run(activity, CodeFormat.QR_CODE, "tel:+4912345", "Dial");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4912345", dial.getDataString());

        Intent sms = run(activity, CodeFormat.QR_CODE, "SMSTO:12345:hello", "Send SMS");
        assertEquals("smsto:12345", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        Intent email = run(activity, CodeFormat.QR_CODE, "mailto:jane@example.com?subject=Hi", "Compose e-mail");
        // The e-mail action starts a chooser, so the mail intent is read from EXTRA_INTENT; in its
        // URI the at sign appears as %40.
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:jane%40example.com?subject=Hi", mail.getDataString());

        Intent map = run(activity, CodeFormat.QR_CODE, "geo:48.1,11.5", "Show on map");
        assertEquals("geo:48.1,11.5", map.getDataString());

        // MECARD fields land in the contact insert extras: N in NAME, TEL in PHONE, ADR in POSTAL.
        Intent contact = run(activity, CodeFormat.QR_CODE, "MECARD:N:Jane Doe;TEL:12345;ADR:1 Main St;;", "Add contact");
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Jane Doe", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("12345", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("1 Main St", contact.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        Intent event = run(activity, CodeFormat.QR_CODE,
                "BEGIN:VEVENT\nSUMMARY:Meeting\nLOCATION:Room 1\nDTSTART:20270101T100000Z\nDTEND:20270101T110000Z\nEND:VEVENT", "Add event");
        assertEquals("Meeting", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Room 1", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));

        // a website is explained first, then opened once the explanation is accepted
        assertNull(run(activity, CodeFormat.QR_CODE, "https://example.com/page", "Open website"));
        // The null returned above means no browser intent was started yet; the explanation
        // fragment is what sits under the "dialog" tag.
        assertTrue(dialog(activity) instanceof app.ui.fragment.ExternalWebsiteExplanationFragment);

        // the affiliate disclaimer shows each time until accepted: it offers no "do not show again" box
        FragmentActivity other = host();
        // showIfNeeded returns true here, meaning it showed the disclaimer for this search URL.
        assertTrue(app.barcode.EbayDisclaimerDialog.showIfNeeded(other, "https://www.ebay.com/sch/i.html?_nkw=4006381333931"));
        android.app.Dialog disclaimer = ((androidx.fragment.app.DialogFragment) dialog(other)).getDialog();
        assertEquals(android.view.View.GONE, disclaimer.findViewById(R.id.check_do_not_show_again).getVisibility());
    }

    @Test
    public void wifiConnectOutcomesShowTheirDialogs() {
        FragmentActivity activity = host();
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        // Wi-Fi is switched on before the first connect, which is expected to show no dialog and
        // store one network suggestion.
        wifi.setWifiEnabled(true);
        String network = "WIFI:S:Home;T:WPA;P:secret1234;;";

        run(activity, CodeFormat.QR_CODE, network, "Connect");
        assertNull(dialog(activity));
        assertEquals(1, wifi.getNetworkSuggestions().size());

        // The same SSID and password a second time bring up the identical-network dialog.
        run(activity, CodeFormat.QR_CODE, network, "Connect");
        assertTrue(dialog(activity) instanceof WifiConnectIdenticalDialog);
        // Each dialog is removed with commitNow so the next dialog() lookup cannot return the old
        // one.
        activity.getSupportFragmentManager().beginTransaction().remove(dialog(activity)).commitNow();

        // Same SSID "Home" with a new password gives the password-changed dialog.
        run(activity, CodeFormat.QR_CODE, "WIFI:S:Home;T:WPA;P:other5678;;", "Connect");
        assertTrue(dialog(activity) instanceof WifiPasswordChangedDialog);
        activity.getSupportFragmentManager().beginTransaction().remove(dialog(activity)).commitNow();

        // "abc" has 3 characters, under the 8 a WPA passphrase needs, so the length dialog shows.
        run(activity, CodeFormat.QR_CODE, "WIFI:S:Short;T:WPA;P:abc;;", "Connect");
        assertTrue(dialog(activity) instanceof WifiPasswordLengthDialog);
        activity.getSupportFragmentManager().beginTransaction().remove(dialog(activity)).commitNow();

        // A WEP network ends in a ResourceMessageDialog.
        run(activity, CodeFormat.QR_CODE, "WIFI:S:Old;T:WEP;P:abcde;;", "Connect");
        assertTrue(dialog(activity) instanceof ResourceMessageDialog);
        activity.getSupportFragmentManager().beginTransaction().remove(dialog(activity)).commitNow();

        // WPA3 passphrases start at 8 characters, as WPA2 ones do
        run(activity, CodeFormat.QR_CODE, "WIFI:S:Lab;T:WPA3;P:secret1234;;", "Connect");
        assertNull(dialog(activity));
        // The newest suggestion is the last in the list; its SSID is stored wrapped in double
        // quotes.
        assertEquals("\"Lab\"", wifi.getNetworkSuggestions().get(wifi.getNetworkSuggestions().size() - 1).getWifiConfiguration().SSID);
    }

    @Test
    public void shopRowShowsNameAndPriceFromThePriceServer() throws Exception {
        // try-with-resources closes the local price server when the test ends.
        try (PriceServer server = new PriceServer()) {
            File config = File.createTempFile("remote-config", ".properties");
            // Points the price lookup at the server's URL template and names the answer's fields
            // for product name, price and currency.
            JSONObject priceSource = new JSONObject().put("urlTemplate", server.urlTemplate())
                    .put("productNamePath", "title").put("pricePath", "price").put("currencyPath", "currency");
            JSONArray shops = new JSONArray().put(new JSONObject().put("id", "local").put("name", "Local shop")
                    .put("iconUrl", "https://shop.example/icon.png")
                    .put("actionUrl", "https://shop.example/search?q={code}").put("priceSource", priceSource));
            try (FileWriter writer = new FileWriter(config)) {
                // The JSON is stored as a properties value, so backslashes are doubled before
                // colons are escaped; the other order would double the backslash added before each
                // colon. Example: {"id":"local"} is written as {"id"\:"local"}.
                writer.write("online_shops=" + shops.toString().replace("\\", "\\\\").replace(":", "\\:") + "\n");
            }
            // The property sends config loading to the temp file; the finally block clears it and
            // fetches again so later tests do not get this shop.
            System.setProperty("remoteconfig.file", config.getPath());
            try {
                ConfigKey.applyDefaults();
                ConfigKey.fetchConfig();
                // Opens the EAN-13 entry the way the history list does, through
                // ResultScreenTest.open.
                DetailActivity detail = ResultScreenTest.open(CodeFormat.EAN_13, "4006381333931");
                ListView list = detail.findViewById(R.id.list);
                // The product name may arrive after the screen opens, so the test waits for it;
                // the price check then expects a decimal comma.
                assertTrue(LaunchApp.await(() -> descriptions(list).contains("Stabilo Point 88 fineliner")));
                // The descriptions string doubles as the failure message.
                assertTrue(descriptions(list), descriptions(list).contains("1,99"));
            } finally {
                System.clearProperty("remoteconfig.file");
                ConfigKey.fetchConfig();
            }
        }
    }

    /**
     * Joins the description text of each laid-out row, each followed by '|'; rows without a
     * description view are skipped, and an empty list gives an empty string.
     */
    private static String descriptions(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView description = list.getChildAt(i).findViewById(R.id.description_view);
            if (description != null) all.append(description.getText()).append('|');
        }
        return all.toString();
    }
}
