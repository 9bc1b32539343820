package app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.galtarel.MyApp;

public abstract class StreamUtils {

    /**
     * Reads until end of stream and leaves the stream open.
     */
    public static String readAll(InputStream stream) throws IOException {
        // Collect raw bytes first so multi-byte characters are not split at buffer boundaries
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = stream.read(buffer);
            if (len < 0) {
                // toString() is given no charset, so the platform default decodes the bytes.
                return result.toString();
            }
            result.write(buffer, 0, len);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    /**
     * The content an intent points at: its data, else the shared stream.
     */
    private static Uri contentUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        return uri;
    }

    /**
     * Copies the intent's content into a private file of the app and returns the file's name, or
     * null when there is no content or it cannot be read.
     */
    public static String copyToFile(Context context, Intent intent, String prefix) {
        Uri uri = contentUri(intent);
        if (uri == null) {
            return null;
        }
        String fileName = prefix + "-" + System.currentTimeMillis();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            copy(in, out);
            return fileName;
        } catch (Exception e) {
            MyApp.logException(e);
            context.deleteFile(fileName);
            return null;
        } finally {
            CloseUtils.closeQuietly(in, out);
        }
    }

    /**
     * Like copyToFile, but one file per prefix that each copy replaces, so imports leave no trail.
     */
    public static String copyToCache(Context context, Intent intent, String prefix) {
        String fileName = copyToFile(context, intent, prefix);
        if (fileName == null) {
            return null;
        }
        context.deleteFile(prefix);
        return context.getFileStreamPath(fileName).renameTo(context.getFileStreamPath(prefix)) ? prefix : fileName;
    }
}
