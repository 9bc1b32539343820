/*
 * Static helpers for the scan history rows at SCANS_URI: adding scans, sharing, favoriting, notes,
 * CSV import, reading in bulk, and two-phase deletion. A row counts as a non-favorite when
 * favorite_marked_at holds the ISO form of DateFormats.EPOCH. Import, clearHistory and
 * setFavoriteTime rely on that convention, and shareEntries relies on it when it puts favorites
 * first. Deletion follows the ActionHelper pattern: markForDelete flags rows with "1",
 * unmarkAllForDelete undoes it, and purgeMarkedEntries removes the flagged rows. Most writes run
 * on an AsyncTask, while addEntry and forEachEntry run on the calling thread.
 */
package net.galtarel.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.teacapps.barcodescanner.R;

import java.util.Date;

import app.barcode.CodeFormat;
import app.camera.util.ClipboardUtils;
import app.camera.util.CloseUtils;
import app.camera.util.DateFormats;
import app.camera.util.SqlUtils;
import app.camera.util.StringUtils;
import app.camera.util.ToastUtils;
import history.HistoryCsv;
import net.galtarel.ui.settings.BooleanSetting;
import com.opencsv.CSVReader;

public abstract class HistoryHelper {
    /**
     * Does nothing for an empty array. Each entry becomes its text, then three spaces and its
     * notes when the notes are non-empty, then CRLF. For example, rows ("abc", "n1") and ("xyz",
     * "") give "abc   n1\r\nxyz\r\n" on the clipboard.
     */
    public static void shareEntries(Context context, long[] entryIds) {
        if (entryIds.length > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    String[] projection = {"text",
                            "notes"};
                    String selection = SqlUtils.buildInClause("_id", entryIds);
                    // Sorting by favorite_marked_at DESC puts favorites ahead of non-favorites,
                    // because non-favorites hold the EPOCH date. Ties are broken newest first.
                    Cursor cursor = context.getContentResolver().query(Contract.ScansColumns.SCANS_URI, projection, selection, null, "favorite_marked_at DESC, created_at DESC");
                    if (cursor != null) {
                        int textColumn = cursor.getColumnIndex("text");
                        int notesColumn = cursor.getColumnIndex("notes");

                        StringBuilder text = new StringBuilder();
                        while (cursor.moveToNext()) {
                            String value = cursor.getString(textColumn);
                            String notes = cursor.getString(notesColumn);

                            text.append(value);
                            if (StringUtils.isNotEmpty(notes)) {
                                text.append("   ").append(notes);
                            }
                            text.append("\r\n");
                        }
                        ClipboardUtils.copyText(context, text);
                        cursor.close();
                    }
                    return null;
                }
            }.execute();
        }
    }

    public static void deleteEntry(Context context, long entryId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Uri uri = Uri.withAppendedPath(Contract.ScansColumns.SCANS_URI, String.valueOf(entryId));
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }.execute();
    }

    public static void clearHistory(Context context, boolean includingFavorites) {
        // With favorites excluded, only rows whose favorite_marked_at equals the EPOCH string are
        // deleted. A null selection deletes every row.
        String where = includingFavorites ? null : "favorite_marked_at = '" + DateFormats.formatIso(DateFormats.EPOCH) + "'";
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                context.getContentResolver().delete(Contract.ScansColumns.SCANS_URI, where, null);
                return null;
            }
        }.execute();
    }

    public static void purgeMarkedEntries(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String where = "marked_for_delete = ?";
                // Removes every flagged row regardless of id, unlike
                // ActionHelper.deleteMarkedActions, which limits itself to the ids it is given.
                context.getContentResolver().delete(Contract.ScansColumns.SCANS_URI, where, markedForDeleteArgs(true));
                return null;
            }
        }.execute();
    }

    /**
     * Replaces the whole history: every existing row is deleted before any CSV row is read.
     * Columns used are 3 (format label), 4 (text), 5 (notes), 6 (favorite flag), 7 and 8 (date and
     * time), and an optional 9 (metadata). The reader is closed once the import ends.
     */
    public static void importEntries(Context context, final CSVReader rows) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentResolver contentResolver = context.getContentResolver();
                // This delete happens even if no CSV row later imports successfully, so a bad file
                // leaves the history empty.
                contentResolver.delete(Contract.ScansColumns.SCANS_URI, null, null);

                int entries = 0;
                try {
                    // One ContentValues is reused for every row. That is safe because all six keys
                    // are put again before each insert.
                    ContentValues values = new ContentValues();
                    for (String[] row : rows) {
                        // Rows with fewer than nine fields are skipped silently and are not
                        // counted.
                        if (row.length < 9) {
                            continue;
                        }

                        Date createdAt = HistoryCsv.parseDateTime(row[7], row[8]);
                        CodeFormat format = CodeFormat.forLabel(row[3]);
                        String text = row[4];
                        String notes = row[5];

                        // "0" in the favorite column means the entry is not a favorite
                        Date favoriteMarkedAt = "0".equals(row[6]) ? DateFormats.EPOCH : createdAt;
                        // A row with only nine fields gets empty metadata.
                        String metadata = row.length > 9 ? row[9] : "";

                        // A row whose date fails to parse or whose format label is unknown is
                        // skipped and not counted.
                        if (createdAt != null && format != null && text != null && notes != null) {
                            values.put("created_at", DateFormats.formatIso(createdAt));
                            values.put("format", format.ordinal());
                            values.put("text", text);
                            values.put("notes", notes);
                            values.put("favorite_marked_at", DateFormats.formatIso(favoriteMarkedAt));
                            values.put("metadata", metadata);
                            context.getContentResolver().insert(Contract.ScansColumns.SCANS_URI, values);
                            entries++;
                        }
                    }
                } catch (Exception ignored) {
                }

                // The count is used both to pick the plural form and as the format argument. For
                // example, 5 accepted rows show the "5 entries" form.
                ToastUtils.show(context, context.getResources().getQuantityString(R.plurals.message_number_entries_imported, entries, entries), Toast.LENGTH_LONG);
                CloseUtils.close(rows);
                return null;
            }
        }.execute();
    }

    public static Uri addEntry(Context context, CodeFormat format, String text, String metadata, boolean notifyUser, boolean showResult) {
        // The setting defaults to true when unset. When it is true, every scan adds a row;
        // otherwise a matching row is reused.
        if (BooleanSetting.DUPLICATE_BARCODES_ENABLED.getValue(context, true)) {
            return insertNewEntry(format, text, metadata, context, notifyUser, showResult);
        } else {
            return addOrTouchEntry(format, text, metadata, context, notifyUser, showResult);
        }
    }

    private static ContentValues markedForDeleteValues(boolean value) {
        ContentValues cv = new ContentValues();
        cv.put("marked_for_delete", value ? "1" : "0");
        return cv;
    }

    /**
     * Same contract as ActionHelper.markForDelete: false for an empty array, and true only means
     * the update was queued.
     */
    public static boolean markForDelete(Context context, final long[] entryIds) {
        if (entryIds.length > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues cv = markedForDeleteValues(true);
                    String where = SqlUtils.buildInClause("_id", entryIds);
                    context.getContentResolver().update(Contract.ScansColumns.SCANS_URI, cv, where, null);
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

    public interface EntryCallback {
        void accept(long id, Date createdAt, CodeFormat format, String text, String notes, Date favoriteMarkedAt, String metadata);
    }

    /**
     * Runs on the calling thread and delivers non-flagged rows oldest first. Nothing is delivered
     * if the query returns null.
     */
    public static void forEachEntry(Context context, EntryCallback callback) {
        String[] projection = new String[]{"_id", "created_at", "format", "text", "notes", "favorite_marked_at", "metadata"};
        String where = "marked_for_delete = ?";
        Cursor cursor = context.getContentResolver().query(Contract.ScansColumns.SCANS_URI, projection, where, markedForDeleteArgs(false), "created_at ASC");
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("_id");
            int createdAtColumn = cursor.getColumnIndex("created_at");
            int formatColumn = cursor.getColumnIndex("format");
            int textColumn = cursor.getColumnIndex("text");
            int notesColumn = cursor.getColumnIndex("notes");
            int favoriteColumn = cursor.getColumnIndex("favorite_marked_at");
            int metadataColumn = cursor.getColumnIndex("metadata");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Date createdAt = DateFormats.readDate(cursor, createdAtColumn);
                // Formats are stored by ordinal, so reordering CodeFormat changes how existing
                // rows are read.
                CodeFormat format = CodeFormat.values()[cursor.getInt(formatColumn)];
                String text = cursor.getString(textColumn);
                String notes = cursor.getString(notesColumn);
                Date favoriteMarkedAt = DateFormats.readDate(cursor, favoriteColumn);
                String metadata = cursor.getString(metadataColumn);
                callback.accept(id, createdAt, format, text, notes, favoriteMarkedAt, metadata);
            }
            cursor.close();
        }
    }

    private static Uri insertNewEntry(CodeFormat format, String text, String metadata, Context context, boolean notifyUser, boolean showResult) {
        // Clipboard copy and scan feedback happen before the insert. The last feedback argument is
        // false here, whereas addOrTouchEntry passes true when it finds a match.
        ClipboardUtils.copyIfEnabled(context, text);
        ScanFeedback.onBarcodeScanned(context, format, text, notifyUser, showResult, false);

        // Only format, text and metadata are set; every other column is left to the provider.
        ContentValues values = new ContentValues();
        values.put("format", format.ordinal());
        values.put("text", text);
        values.put("metadata", metadata);
        return context.getContentResolver().insert(Contract.ScansColumns.SCANS_URI, values);
    }

    public static void unmarkAllForDelete(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentValues cv = markedForDeleteValues(false);
                context.getContentResolver().update(Contract.ScansColumns.SCANS_URI, cv, null, null);
                return null;
            }
        }.execute();
    }

    // "0" followed by two LIKE patterns that contain the filter with '%' escaped
    public static String[] containsFilterArgs(String filter) {
        // For example, the filter "50%" gives {"0", "%50\%%", "%50\%%"}.
        filter = filter.replace("%", "\\%");
        return new String[]{"0", "%" + filter + "%", "%" + filter + "%"};
    }

    /**
     * Passing DateFormats.EPOCH turns the entries back into non-favorites. Nothing is scheduled
     * for an empty array.
     */
    public static void setFavoriteTime(Context context, final long[] entryIds, Date date) {
        if (entryIds.length > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues values = new ContentValues();
                    values.put("favorite_marked_at", DateFormats.formatIso(date));
                    String selection = SqlUtils.buildInClause("_id", entryIds);
                    context.getContentResolver().update(Contract.ScansColumns.SCANS_URI, values, selection, null);
                    return null;
                }
            }.execute();
        }
    }

    // Reuses the newest entry with the same text and format by refreshing its creation time
    private static Uri addOrTouchEntry(CodeFormat format, String text, String metadata, Context context, boolean notifyUser, boolean showResult) {
        ContentResolver contentResolver = context.getContentResolver();
        Long existingId = null;

        String[] projection = {"_id"};
        // The text is bound as an argument, while the format ordinal is an integer written
        // straight into the SQL. Rows flagged for delete are not excluded, so they can be touched
        // as well.
        String selection = "text = ? AND format = " + format.ordinal();
        String[] selectionArgs = {text};
        Cursor cursor = contentResolver.query(Contract.ScansColumns.SCANS_URI, projection, selection, selectionArgs, "created_at DESC");
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("_id");
            // With created_at DESC, the first row is the newest match, and only that row is
            // reused.
            if (cursor.moveToNext()) {
                existingId = cursor.getLong(idColumn);
            }
            cursor.close();
        }

        if (existingId == null) {
            return insertNewEntry(format, text, metadata, context, notifyUser, showResult);
        } else {
            ScanFeedback.onBarcodeScanned(context, format, text, notifyUser, showResult, true);

            // Only created_at changes on the existing row. The new metadata is dropped, and the
            // row's notes and favorite state stay as they were.
            ContentValues cv = new ContentValues();
            cv.put("created_at", DateFormats.formatIso(new Date()));
            Uri entryUri = ContentUris.withAppendedId(Contract.ScansColumns.SCANS_URI, existingId);
            contentResolver.update(entryUri, cv, null, null);
            return entryUri;
        }
    }

    /**
     * Replaces the notes of the row with this id, addressed by appending the id to SCANS_URI.
     */
    public static void updateNotes(Context context, final long id, final String notes) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentValues cv = new ContentValues();
                cv.put("notes", notes);
                Uri uri = ContentUris.withAppendedId(Contract.ScansColumns.SCANS_URI, id);
                context.getContentResolver().update(uri, cv, null, null);
                return null;
            }
        }.execute();
    }

}
