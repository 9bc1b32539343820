/*
 * Converts between the "yyyy-MM-dd HH:mm:ss" UTC strings stored in cursor columns and Date
 * objects, and renders dates in the user's short locale format. Both formatters are created lazily
 * and cached in static fields; the locale formatter is rebuilt whenever the context locale differs
 * from the cached one.
 */
package app.camera.util;

import android.content.Context;
import android.database.Cursor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.galtarel.MyApp;

public abstract class DateFormats {

    private static SimpleDateFormat isoFormat;

    private static Locale formatLocale;
    private static DateFormat localeFormat;

    public static final Date EPOCH = new Date(0);

    public static Date readDate(final Cursor cursor, final int columnIndex) {
        return parseIso(cursor.getString(columnIndex));
    }

    public static String readLocalizedDate(final Context context, final Cursor cursor, final int columnIndex) {
        return formatLocalized(context, readDate(cursor, columnIndex));
    }

    private static Date parseIso(final String iso) {
        initIsoFormat();
        try {
            return isoFormat.parse(iso);
        } catch (final ParseException e) {
            MyApp.logException(new DateParseException(e));
            // A ParseException is logged and mapped to the epoch rather than null, so callers get
            // a Date instead of an exception.
            return EPOCH;
        }
    }

    private static void initIsoFormat() {
        if (isoFormat == null) {
            // Locale.US keeps the digits ASCII, and UTC keeps stored values independent of the
            // device time zone.
            isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            //noinspection SpellCheckingInspection
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public static String formatIso(final Date date) {
        initIsoFormat();
        return isoFormat.format(date);
    }

    public static String formatLocalized(final Context context, final Date date) {
        Locale locale = LocaleUtils.getLocale(context);
        if (localeFormat == null || !locale.equals(formatLocale)) {
            localeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
            formatLocale = locale;
        }
        return localeFormat.format(date);
    }
}
