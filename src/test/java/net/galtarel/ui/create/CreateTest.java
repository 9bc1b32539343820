/*
 * Drives the app's code-creation paths end to end. A contact entered from the create tab of the
 * launched main screen becomes a MECARD code, which is stored once in the history and can be
 * shared as a PNG. The create screens' field checks block bad input, and a value invalid for a
 * linear format renders as a square QR code. Shared text and shared files both become codes, and
 * shared text is saved through a provider registered at the media store authority. Screens pass
 * control by started intents, which next reads and builds; after each test, LaunchApp.close resets
 * the shared statics.
 */
package net.galtarel.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.ui.create.contact.CreateContactActivity;
import net.galtarel.ui.create.event.CreateEventActivity;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.detail.ResourceMessageDialog;
import net.galtarel.ui.detail.WifiPasswordLengthDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.ui.encode.EncodeExternalActivity;
import net.galtarel.ui.file.SaveFileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.camera.util.BarcodeRenderer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ResultParser;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

    /**
     * close destroys screens started with LaunchApp.launch and resets the night mode, preferences,
     * consent statics and FileProvider cache, so tests do not affect one another.
     */
    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /**
     * Takes the next intent the given screen started and asserts that it targets the expected
     * class. It then builds that screen from the intent through resume and makes it visible.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Waits for the code image and requires its drawable to be a bitmap drawable holding a bitmap.
     * Returns the text shown with the code.
     */
    private static String codeScreenText(Activity code) throws InterruptedException {
        assertTrue(LaunchApp.await(() -> code.findViewById(R.id.image) != null));
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.image)).getDrawable()).getBitmap());
        return ((TextView) code.findViewById(R.id.text)).getText().toString();
    }


    @Test
    public void contactFromCreateTabBecomesCodeStoredOnce() throws Exception {
        // Item 1 of the pager is the tab with the create list. Earlier started intents are cleared
        // so that next sees only the one the click starts.
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        LaunchApp.await(() -> main.findViewById(R.id.list) != null);
        shadowOf(main).clearNextStartedActivities();
        ListView menu = main.findViewById(R.id.list);
        // Position 3 of the list must start the contact screen, as next asserts.
        menu.performItemClick(menu.getChildAt(3), 3, 3);

        CreateContactActivity contact = next(main, CreateContactActivity.class);
        ((EditText) contact.findViewById(R.id.name)).setText("Jane Doe");
        ((EditText) contact.findViewById(R.id.phone)).setText("12345");
        shadowOf(contact).clickMenuItem(R.id.action_done);

        EncodeCreateActivity code = next(contact, EncodeCreateActivity.class);
        // The name "Jane Doe" and phone "12345" produce exactly MECARD:N:Jane Doe;TEL:12345;; as
        // the shown text.
        assertEquals("MECARD:N:Jane Doe;TEL:12345;;", codeScreenText(code));
        // Storing the code runs in a started service; once it has run, exactly one history row
        // shows the code was stored once.
        LaunchApp.runStartedServices();
        assertEquals(1, LaunchApp.scanRows(code));

        // share as PNG: a share target (here the app's own save-to-file) is picked from the share menu
        android.view.MenuItem share = shadowOf(code).getOptionsMenu().findItem(R.id.action_share);
        // A RoboMenu submenu receives the targets the share action provider prepares, and its
        // first item is clicked.
        android.view.SubMenu targets = new org.robolectric.fakes.RoboMenu(code).addSubMenu("share");
        androidx.core.view.MenuItemCompat.getActionProvider(share).onPrepareSubMenu(targets);
        ((org.robolectric.fakes.RoboMenuItem) targets.getItem(0)).click();
        Intent sent = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri png = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // decodeStream yields a bitmap only if the stream behind the EXTRA_STREAM URI holds a
        // decodable image.
        assertNotNull(android.graphics.BitmapFactory.decodeStream(code.getContentResolver().openInputStream(png)));
    }

    @Test
    public void createScreensCheckTheirFields() throws Exception {
        // Pressing done with an empty network name must set an error on that field.
        CreateWifiActivity wifi = Robolectric.buildActivity(CreateWifiActivity.class).setup().get();
        shadowOf(wifi).clickMenuItem(R.id.action_done);
        assertNotNull(((EditText) wifi.findViewById(R.id.network_name)).getError());
        ((EditText) wifi.findViewById(R.id.network_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.network_secret)).setText("short");
        // A five-character secret ("short") brings up the password-length dialog, and no next
        // screen is started.
        shadowOf(wifi).clickMenuItem(R.id.action_done);
        assertTrue(wifi.getSupportFragmentManager().findFragmentByTag("dialog") instanceof WifiPasswordLengthDialog);
        assertNull(shadowOf(wifi).getNextStartedActivity());

        CreateEventActivity event = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        ((EditText) event.findViewById(R.id.title)).setText("Meeting");
        // Dates and times are typed as the default locale's short formats print them, with today
        // as both days.
        String day = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date());
        ((TextView) event.findViewById(R.id.start_date)).setText(day);
        ((TextView) event.findViewById(R.id.end_date)).setText(day);
        // The deprecated Date constructor gives 23:59 and 00:00 on one day; only the time part is
        // formatted. An end at 00:00 before a start at 23:59 must show a message dialog and start
        // nothing.
        java.text.DateFormat time = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        ((TextView) event.findViewById(R.id.start_time)).setText(time.format(new java.util.Date(0, 0, 1, 23, 59)));
        ((TextView) event.findViewById(R.id.end_time)).setText(time.format(new java.util.Date(0, 0, 1, 0, 0)));
        shadowOf(event).clickMenuItem(R.id.action_done);
        LaunchApp.await(() -> event.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(event.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ResourceMessageDialog);
        assertNull(shadowOf(event).getNextStartedActivity());

        // line breaks and commas in the text fields stay in their own fields
        ((TextView) event.findViewById(R.id.end_time)).setText(time.format(new java.util.Date(0, 0, 1, 23, 59)));
        ((TextView) event.findViewById(R.id.location)).setText("Room 1, Floor 2");
        ((TextView) event.findViewById(R.id.description)).setText("Bring\nslides");
        // With the end equal to the start, the event is accepted, and the started intent carries
        // the event text.
        shadowOf(event).clickMenuItem(R.id.action_done);
        String vevent = shadowOf(event).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // ZXing's ResultParser reads that text as a calendar event; the location and description
        // must come back exactly as typed.
        CalendarParsedResult parsed = (CalendarParsedResult) ResultParser.parseResult(new Result(vevent, null, null, BarcodeFormat.QR_CODE));
        assertEquals("Room 1, Floor 2", parsed.getLocation());
        assertEquals("Bring\nslides", parsed.getDescription());
    }

    @Test
    public void codeNotValidForItsFormatFallsBackToQr() throws Exception {
        // "4006381333931" is 13 digits and renders as EAN-13. "not digits" cannot be EAN-13, so
        // the renderer falls back to QR.
        android.graphics.Bitmap ean = BarcodeRenderer.renderBitmap("4006381333931", com.google.zxing.BarcodeFormat.EAN_13, "", 400, true);
        android.graphics.Bitmap fallback = BarcodeRenderer.renderBitmap("not digits", com.google.zxing.BarcodeFormat.EAN_13, "", 400, true);
        // a linear code is wide and flat, the QR fallback square
        assertTrue(ean.getHeight() < ean.getWidth() / 2);
        assertEquals(fallback.getWidth(), fallback.getHeight());
    }

    @Test
    public void sharedTextBecomesACode() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words")
                .setClass(RuntimeEnvironment.getApplication(), EncodeExternalActivity.class);
        // launch runs the external encode screen and shows the screen it forwards to, which must
        // show the shared words as the code's text.
        Activity code = LaunchApp.launch(share.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals("shared words", codeScreenText(code));

        // shared as a file: read whole, with a character that spans the first 1024 bytes
        String text = "a" + "ü".repeat(600);
        // ü takes two bytes in UTF-8, so the text is 1201 bytes. The 512th ü occupies bytes 1023
        // and 1024, across the 1024-byte mark.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.txt");
        Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Intent stream = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), EncodeExternalActivity.class);
        // The file must be read whole and decoded as UTF-8, giving back the original text.
        assertEquals(text, codeScreenText(LaunchApp.launch(stream.setPackage(RuntimeEnvironment.getApplication().getPackageName()))));
    }

    /** Android's media store, where Downloads live: files in a folder of the test. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A folder name unique to this run, under the temporary directory; onCreate creates it.
         */
        static final File folder = new File(System.getProperty("java.io.tmpdir"), "downloads-" + System.nanoTime());
        /**
         * Display name from the latest insert. openFile uses it, so an insert must come before
         * openFile, and the test reads it to find the file.
         */
        static String name;

        /**
         * Returns true whether the folder was just created or already existed.
         */
        @Override public boolean onCreate() { return folder.mkdirs() || folder.isDirectory(); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Records the display name and answers with the given URI plus the path segment "1".
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            return uri.buildUpon().appendPath("1").build();
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        /**
         * Reports one changed row for any update.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        /**
         * Ignores the URI and opens, creating it if needed, the file named by the latest insert
         * for reading and writing.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(folder, name), ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    @Test
    public void sharedTextIsSavedToDownloads() throws Exception {
        // Registering at MediaStore.AUTHORITY sends the app's media store inserts and writes to
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "keep this")
                .putExtra(Intent.EXTRA_SUBJECT, "note.txt").setClass(RuntimeEnvironment.getApplication(), SaveFileActivity.class);
        FragmentActivity save = (FragmentActivity) LaunchApp.launch(share.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(save).clickMenuItem(R.id.action_done);
        // Saving ends with a toast. Once one exists, it must be the saved message, and the file
        // named at insert must hold the shared text.
        assertTrue(LaunchApp.await(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals(save.getString(R.string.message_file_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("keep this", new String(Files.readAllBytes(new File(MediaStoreProvider.folder, MediaStoreProvider.name).toPath())));
    }
}
