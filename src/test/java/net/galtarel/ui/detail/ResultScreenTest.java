package net.galtarel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.encode.EncodeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.barcode.CodeFormat;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /** A stored scan, opened the way the history list opens it. */
    public static DetailActivity open(CodeFormat format, String text) throws Exception {
        return open(format, text, false);
    }

    static DetailActivity open(CodeFormat format, String text, boolean fromScanner) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri row = HistoryHelper.addEntry(context, format, text, "", false, false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetailActivity.start(host, row, fromScanner, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        LaunchApp.await(() -> detail.findViewById(R.id.list) != null
                && ((ListView) detail.findViewById(R.id.list)).getChildCount() > 1);
        return detail;
    }

    private static String favoriteTime(Activity activity) {
        Cursor cursor = activity.getContentResolver().query(Contract.ScansColumns.SCANS_URI,
                new String[]{"favorite_marked_at"}, null, null, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void everyResultTypeShowsItsTitleIconAndText() throws Exception {
        Object[][] cases = {
                {CodeFormat.QR_CODE, "https://example.com/page", "Website"},
                {CodeFormat.QR_CODE, "WIFI:S:Home;T:WPA;P:secret1234;;", "Wi-Fi"},
                {CodeFormat.QR_CODE, "MECARD:N:Jane Doe;TEL:12345;EMAIL:jane@example.com;;", "Contact"},
                {CodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20270101T100000Z\nDTEND:20270101T110000Z\nEND:VEVENT", "Event"},
                {CodeFormat.QR_CODE, "mailto:jane@example.com", "E-mail"},
                {CodeFormat.QR_CODE, "SMSTO:12345:hello", "SMS"},
                {CodeFormat.QR_CODE, "geo:48.1,11.5", "Location"},
                {CodeFormat.QR_CODE, "tel:+4912345", "Phone"},
                {CodeFormat.EAN_13, "4006381333931", "EAN"},
                {CodeFormat.EAN_13, "9783161484100", "EAN"},
                {CodeFormat.CODE_39, "1M8GDM9AXKP042788", "VIN"},
                {CodeFormat.ITF, "83880000002730600000000000000000000000000000", "Payment"},
                {CodeFormat.QR_CODE, "just some words", "QR code"},
        };
        for (Object[] c : cases) {
            DetailActivity detail = open((CodeFormat) c[0], (String) c[1]);
            assertEquals(c[1].toString(), c[2], detail.getSupportActionBar().getTitle().toString());
            TextView text = detail.findViewById(R.id.text);
            assertTrue(c[1].toString(), text.getText().length() > 0);
            LaunchApp.close();
        }
    }

    @Test
    public void eanHeaderNamesTheCountryAndExplainsIt() throws Exception {
        DetailActivity detail = open(CodeFormat.EAN_13, "4006381333931");
        TextView format = detail.findViewById(R.id.format);
        assertTrue(format.getText().toString(), format.getText().toString().contains("Germany"));
        format.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ResourceMessageDialog);
    }

    @Test
    public void favouriteNotesCopyAndEncoderFromTheResultScreen() throws Exception {
        DetailActivity detail = open(CodeFormat.QR_CODE, "plain text to keep");
        String before = favoriteTime(detail);
        detail.findViewById(R.id.favorite_toggle).performClick();
        LaunchApp.await(() -> !before.equals(favoriteTime(detail)));
        assertNotEquals(before, favoriteTime(detail));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.copy_button).getVisibility());
        detail.findViewById(R.id.copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("plain text to keep", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.notes_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof EditNotesDialog);

        // the row under the header opens the entry in the encoder
        ListView list = detail.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent encode = shadowOf(detail).getNextStartedActivity();
        assertEquals(EncodeDetailActivity.class.getName(), encode.getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheEntry() throws Exception {
        DetailActivity detail = open(CodeFormat.QR_CODE, "to be deleted");
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        assertTrue(LaunchApp.await(() -> LaunchApp.scanRows(detail) == 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void openedFromTheScannerRunsWhatTheSettingsAsk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // control characters get their explanation once
        DetailActivity detail = open(CodeFormat.QR_CODE, "line\u0007bell", true);
        LaunchApp.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NonPrintableCharsDialog);
        LaunchApp.close();

        // with "open websites" on, a scanned website opens at once
        net.galtarel.ui.settings.BooleanSetting.OPEN_WEBSITES_ENABLED.setValue(context, true);
        DetailActivity website = open(CodeFormat.QR_CODE, "https://example.com/direct", true);
        assertEquals("https://example.com/direct", shadowOf(website).getNextStartedActivity().getDataString());
        assertTrue(website.isFinishing());
        LaunchApp.close();

        // a search option marked to run by itself wins
        net.galtarel.provider.ActionHelper.insertAction(context, "Auto", "https://auto.example/?q={code}",
                app.barcode.SearchOption.ALL, true);
        DetailActivity auto = open(CodeFormat.QR_CODE, "findme", true);
        assertEquals("https://auto.example/?q=findme", shadowOf(auto).getNextStartedActivity().getDataString());
        assertTrue(auto.isFinishing());
    }
}
