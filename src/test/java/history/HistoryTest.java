/*
 * Drives the history tab of the main screen under Robolectric. Rows are added through
 * HistoryHelper, the tab is opened and awaited until its list shows the expected count, and then
 * the tests check ordering, search, opening, delete with undo, CSV export and import, and the
 * provider's per-row URIs. LaunchApp.scanRows counts the stored rows, apart from what the list
 * shows.
 */
package history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.detail.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import app.barcode.CodeFormat;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    private static Uri add(String text) {
        // Each row is a QR code entry; the returned URI ends in the row id, which the tests parse
        // with Long.parseLong.
        return HistoryHelper.addEntry(RuntimeEnvironment.getApplication(), CodeFormat.QR_CODE, text, "", false, false);
    }


    /** The main screen with the History tab selected, once its list has loaded. */
    private static Activity historyTab(int expectedRows) throws Exception {
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        assertTrue(LaunchApp.await(() -> list(main) != null && list(main).getCount() == expectedRows));
        // Clearing the recorded starts means later lookups see only the activities the test itself
        // causes.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static ListView list(Activity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The page is null until the pager has built it, which is why the wait in historyTab
        // checks for null first.
        View page = pager.findViewById(R.id.coordinator_layout);
        return page == null ? null : page.findViewById(R.id.list);
    }

    private static HistoryFragment fragment(Activity main) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) return (HistoryFragment) f;
        }
        throw new AssertionError("no history tab");
    }

    @Test
    public void rowUriChangesOnlyItsRow() {
        add("one");
        Uri two = add("two");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String[] either = {"one", "two"};
        android.content.ContentValues notes = new android.content.ContentValues();
        notes.put("notes", "seen");
        // The selection matches both rows, yet only one changes, because the row URI limits update
        // and delete to row two.
        assertEquals(1, resolver.update(two, notes, "text = ? OR text = ?", either));
        assertEquals(1, resolver.delete(two, "text = ? OR text = ?", either));
    }

    @Test
    public void listShowsFavouritesFirstSearchesAndOpensEntries() throws Exception {
        add("first note");
        Uri favourite = add("favourite apple");
        add("third apple");
        // Only the middle entry is made a favourite, so its id at position 0 shows that favourites
        // sort first.
        HistoryHelper.setFavoriteTime(RuntimeEnvironment.getApplication(), new long[]{Long.parseLong(favourite.getLastPathSegment())}, new Date());
        Activity main = historyTab(3);

        ListView list = list(main);
        assertEquals("3", ((TextView) main.findViewById(R.id.entry_count)).getText().toString());
        assertEquals(Long.parseLong(favourite.getLastPathSegment()), list.getItemIdAtPosition(0));

        main.findViewById(R.id.action_search).performClick();
        ((EditText) main.findViewById(R.id.view_search)).setText("apple");
        // Two of the three texts contain apple, and the favourite stays first, so position 0 is
        // still the favourite that the detail screen opens.
        assertTrue(LaunchApp.await(() -> list.getCount() == 2));

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(favourite, open.getData());
    }

    @Test
    public void deleteFromDetailCanBeUndoneOrPurged() throws Exception {
        Uri kept = add("keep me");
        add("other");
        Activity main = historyTab(2);
        HistoryFragment history = fragment(main);

        // Feeds the tab a delete result directly: request code 1 with the row id under the
        // DELETE_ID extra.
        Intent deleted = new Intent().putExtra("intent.extra.DELETE_ID", Long.parseLong(kept.getLastPathSegment()));
        history.onActivityResult(1, Activity.RESULT_OK, deleted);
        assertTrue(LaunchApp.await(() -> list(main).getCount() == 1));
        // The snackbar's action undoes the delete, so the list and the stored rows are both back
        // to 2.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(LaunchApp.await(() -> list(main).getCount() == 2));
        assertEquals(2, LaunchApp.scanRows(main));

        history.onActivityResult(1, Activity.RESULT_OK, deleted);
        assertTrue(LaunchApp.await(() -> list(main).getCount() == 1));
        // once the snackbar times out, what stayed deleted is purged
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(LaunchApp.await(() -> LaunchApp.scanRows(main) == 1));
    }

    @Test
    public void exportSharesCsvThatImportReadsBack() throws Exception {
        add("exported one");
        add("exported two");
        Activity main = historyTab(2);

        HistoryCsvExport.exportCsv(main);
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share may come wrapped in a chooser intent under EXTRA_INTENT; either way the inner
        // send intent carries the CSV URI as EXTRA_STREAM.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT) != null ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String content;
        try (InputStream in = main.getContentResolver().openInputStream(csv)) {
            content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content, content.contains("exported one") && content.contains("exported two"));

        HistoryTextShare.shareAsText(main);
        Intent text = shadowOf(main).getNextStartedActivity();
        Intent plain = text.getParcelableExtra(Intent.EXTRA_INTENT) != null ? text.getParcelableExtra(Intent.EXTRA_INTENT) : text;
        // The text share ends that entry's line with CR LF.
        assertTrue(plain.getStringExtra(Intent.EXTRA_TEXT).contains("exported one\r\n"));

        File picked = new File(main.getCacheDir(), "picked.csv");
        java.nio.file.Files.write(picked.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // A third row is added after the export, so the import must remove it for the count to
        // reach 2.
        add("replaced by the import");
        assertTrue(LaunchApp.await(() -> list(main).getCount() == 3));
        // Request code 2 delivers the picked file's URI, and idling the main looper lets the
        // dialog appear.
        fragment(main).onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        // history is not empty, so the import asks before it replaces it
        ImportHistoryDialog ask = (ImportHistoryDialog) ((androidx.fragment.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentByTag("dialog");
        ((androidx.appcompat.app.AlertDialog) ask.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the stored rows and the shown count both equal the two exported
        // entries, so the three rows were replaced by the two imported ones.
        assertTrue(LaunchApp.await(() -> LaunchApp.scanRows(main) == 2));
        assertTrue(LaunchApp.await(() -> "2".equals(((TextView) main.findViewById(R.id.entry_count)).getText().toString())));
    }

    @Test
    public void importRejectsAFileWithAnotherHeader() throws Exception {
        add("stays");
        Activity main = historyTab(1);
        File picked = new File(main.getCacheDir(), "other.csv");
        // The header name,price is not the export's, so the import shows a message dialog under
        // the same tag and leaves the one row in place.
        java.nio.file.Files.write(picked.toPath(), "name,price\nfoo,1\n".getBytes(StandardCharsets.UTF_8));

        fragment(main).onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("dialog") instanceof net.galtarel.ui.detail.ResourceMessageDialog);
        assertEquals(1, LaunchApp.scanRows(main));
    }
}
