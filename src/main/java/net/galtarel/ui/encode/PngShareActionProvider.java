/*
 * Share menu provider that offers the generated code as a PNG file. setup picks a timestamped
 * cache path and sets a share intent that points at it through a FileProvider URI. The image
 * itself is written only when the user picks a share target. Activity launches from the provider
 * go through a themed context that logs start failures and swallows them.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.teacapps.barcodescanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.galtarel.MyApp;

public class PngShareActionProvider extends ShareActionProvider {

    public PngShareActionProvider(Context context) {
        super(new ContextThemeWrapper(context, R.style.PngShareActionProviderStyle) {

            @Override
            public void startActivity(Intent intent) {
                try {
                    super.startActivity(intent);
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }

        });
    }

    /**
     * The name is code_ followed by year-to-millisecond digits and .png. Locale.US keeps the
     * digits ASCII, and the file sits in an images folder under the cache directory.
     */
    private static File getImageFilePath(Context context) {
        File imagePath = new File(context.getCacheDir(), "images");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssS", Locale.US);
        String timeStamp = dateFormat.format(new Date());
        String imageFileName = "code_" + timeStamp + ".png";
        return new File(imagePath, imageFileName);
    }

    private static Uri getImageUri(Context context, File imagePath) {
        // The authority must match the app's declared FileProvider, and the images folder must be
        // among its shared paths; otherwise getUriForFile throws.
        return FileProvider.getUriForFile(context, "com.teacapps.barcodescanner.app.file.provider", imagePath);
    }

    private static Intent getShareIntent(Context context, File imagePath, EncodeResult request) {
        String subject = request.getSubject();
        String contents = request.getContents();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, getImageUri(context, imagePath));
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * The item's action provider must be this class, or the cast throws. A separate history file
     * keeps image share rankings apart from the provider's default history.
     */
    static void setup(Context context, MenuItem item, EncodeResult request) {
        File imagePath = getImageFilePath(context);

        PngShareActionProvider provider = (PngShareActionProvider) MenuItemCompat.getActionProvider(item);
        provider.setShareHistoryFileName("share_image_history.xml");
        provider.setOnShareTargetSelectedListener(
                (source, intent) -> {
                    // Writes the bitmap just before the chosen target is launched; write failures
                    // are logged and not rethrown.
                    try {
                        writeBitmap(imagePath, request);
                    } catch (Exception e) {
                        MyApp.logException(new ImageWriteException(e));
                    }
                    return false;
                });
        provider.setShareIntent(getShareIntent(context, imagePath, request));
    }

    /**
     * Renders the full 1024 bitmap, creates the images folder if needed and writes PNG. The
     * quality value is ignored for this lossless format. A null bitmap from failed rendering
     * throws here, and the listener logs it.
     */
    private static void writeBitmap(File imagePath, EncodeResult request) throws IOException {
        Bitmap bitmap = request.createFullBitmap();
        imagePath.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(imagePath);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            // Closed in finally so that a failed compress still releases the file handle.
            stream.close();
        }
    }

}
