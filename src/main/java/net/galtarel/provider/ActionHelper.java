/*
 * Static helpers for the search option rows at SEARCH_OPTIONS_URI, all written through the content
 * resolver. Deletion takes two phases: markForDelete sets marked_for_delete to "1",
 * unmarkAllForDelete sets it back to "0" on every row, and deleteMarkedActions removes only the
 * given rows that are still flagged. Each write except insertAction runs on an AsyncTask and
 * returns before it lands. Tasks started with execute() run one at a time in the order they were
 * submitted, so a mark queued before a delete is applied first.
 */
package net.galtarel.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.barcode.SearchOption;

import app.camera.util.SqlUtils;

public abstract class ActionHelper {

    /**
     * Deletes only the given rows currently flagged "1", meaning those passed to markForDelete and
     * not restored since; rows marked by a later delete stay for their own undo.
     */
    public static void deleteMarkedActions(Context context, final long[] actionIds) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The placeholder is bound to "1" by markedForDeleteArgs(true), and the IN clause
                // limits the delete to the passed ids, so ids that were unmarked in the meantime
                // survive.
                String where = "marked_for_delete = ? AND " + SqlUtils.buildInClause("_id", actionIds);
                context.getContentResolver().delete(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, where, markedForDeleteArgs(true));
                return null;
            }
        }.execute();
    }

    /**
     * Shared by insertAction and updateAction so both write the same columns. The format is stored
     * by ordinal, so reordering SearchOption changes how stored rows are read.
     */
    private static ContentValues actionValues(String name, String action, SearchOption format, boolean openAutomatically) {
        ContentValues cv = new ContentValues();
        cv.put("label", name);
        cv.put("url", action);
        cv.put("format", format.ordinal());
        cv.put("execute_automatically", openAutomatically);
        return cv;
    }

    /**
     * Returns the new row, so later saves of the same option update it instead of adding more.
     */
    public static Uri insertAction(Context context, final String name, final String action, final SearchOption format, final boolean openAutomatically) {
        // Runs on the calling thread, unlike the other writes here, because the caller needs the
        // returned Uri.
        ContentValues cv = actionValues(name, action, format, openAutomatically);
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        return resolver.insert(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, cv);
    }

    private static ContentValues markedForDeleteValues(boolean value) {
        ContentValues cv = new ContentValues();
        // Stored as the string "1" or "0" to match the arguments that markedForDeleteArgs binds in
        // selections.
        cv.put("marked_for_delete", value ? "1" : "0");
        return cv;
    }

    /**
     * Returns false and schedules nothing for an empty array. A true result only means the update
     * was queued, not that it has finished.
     */
    public static boolean markForDelete(Context context, final long[] actionIds) {
        if (actionIds.length > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues cv = markedForDeleteValues(true);
                    String where = SqlUtils.buildInClause("_id", actionIds);
                    context.getContentResolver().update(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, cv, where, null);
                    return null;
                }
            }.execute();
            return true;
        } else {
            return false;
        }
    }

    public static String[] markedForDeleteArgs(boolean value) {
        return new String[]{value ? "1" : "0"};
    }

    public static void unmarkAllForDelete(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentValues cv = markedForDeleteValues(false);
                // The null selection clears the flag on every row, including rows marked by other
                // pending deletes.
                context.getContentResolver().update(Contract.SearchOptionsColumns.SEARCH_OPTIONS_URI, cv, null, null);
                return null;
            }
        }.execute();
    }

    /**
     * Updates the single row addressed by uri with no extra selection, using the application
     * context captured before the task starts.
     */
    public static void updateAction(Context context, final Uri uri, final String label, final String text, final SearchOption format, final boolean openAutomatically) {
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentValues cv = actionValues(label, text, format, openAutomatically);
                ContentResolver resolver = appContext.getContentResolver();
                resolver.update(uri, cv, null, null);
                return null;
            }
        }.execute();
    }

}
