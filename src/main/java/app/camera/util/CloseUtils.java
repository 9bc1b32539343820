/*
 * Closes resources without throwing; the single-resource and list forms both go through
 * closeQuietly, which logs each failure and moves on to the next resource.
 */
package app.camera.util;

import java.io.Closeable;
import java.util.List;

import net.galtarel.MyApp;

public abstract class CloseUtils {

    /**
     * Closes each non-null resource; a failure is logged and the rest are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }
        }
    }

    public static void close(Closeable closeable) {
        // Varargs wraps the one argument in an array, so a null resource is skipped.
        closeQuietly(closeable);
    }

    public static void closeAll(List<? extends Closeable> closeables) {
        // An empty list gives an empty array, so nothing is closed.
        closeQuietly(closeables.toArray(new Closeable[0]));
    }
}
