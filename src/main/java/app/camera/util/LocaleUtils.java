/*
 * Returns the primary locale of the context's resource configuration, which can differ from the
 * JVM default.
 */
package app.camera.util;

import android.content.Context;

import java.util.Locale;

public abstract class LocaleUtils {


    public static Locale getLocale(final Context context) {
        return context.getResources().getConfiguration().locale;
    }

}
