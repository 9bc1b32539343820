/*
 * Content provider that maps the scans and search_options tables onto content URIs and runs query,
 * insert, bulk insert, delete and update through one SQLite helper. Every call first matches the
 * URI to a table code or a single-row code, and row URIs add an _id condition taken from the last
 * path segment. Each write notifies the content resolver, and each query cursor watches its URI,
 * so observers of those URIs learn of changes. Inserts accept only table URIs.
 */
package net.galtarel.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.List;

public class GaltaRelProvider extends ContentProvider {

    /**
     * Codes 1 and 3 are whole tables, and 2 and 4 are single rows whose '#' segment matches digits
     * only. No switch has a case 0, so any other result, including no match, reaches the default
     * branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(0);

    static {
        URI_MATCHER.addURI("com.teacapps.barcodescanner.app.provider", "scans", 1);
        URI_MATCHER.addURI("com.teacapps.barcodescanner.app.provider", "scans/#", 2);
        URI_MATCHER.addURI("com.teacapps.barcodescanner.app.provider", "search_options", 3);
        URI_MATCHER.addURI("com.teacapps.barcodescanner.app.provider", "search_options/#", 4);
    }

    /**
     * Created in onCreate; the database itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            case 1:
                qb.setTables("scans");
                break;
            case 2:
                qb.setTables("scans");
                // segments.get(1) is the id after the table segment. For example, scans/42 adds
                // _id=42 on top of the caller's selection.
                qb.appendWhere("_id=" + segments.get(1));
                break;
            case 3:
                qb.setTables("search_options");
                break;

            case 4:
                qb.setTables("search_options");
                qb.appendWhere("_id=" + segments.get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown content URI: " + uri);
        }

        // Registering the query URI lets a notifyChange for that URI, or for a row under it, reach
        // the cursor's observers.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        //noinspection ConstantConditions
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName;

        switch (URI_MATCHER.match(uri)) {
            case 1:
                tableName = "scans";
                break;
            case 3:
                tableName = "search_options";
                break;
            default:
                throw new IllegalArgumentException("Cannot insert under given URI: " + uri);
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // With CONFLICT_REPLACE, values that carry an existing _id replace that row instead of
        // failing; -1 is the insert failure result.
        long rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // The new row URI, for example scans with row id 12 giving scans/12, is both notified and
        // returned.
        Uri resultUri = ContentUris.withAppendedId(uri, rowId);
        //noinspection ConstantConditions
        getContext().getContentResolver().notifyChange(resultUri, null);

        return resultUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String tableName;

        switch (URI_MATCHER.match(uri)) {
            case 1:
                tableName = "scans";
                break;
            case 3:
                tableName = "search_options";
                break;
            default:
                throw new IllegalArgumentException("Cannot insert under given URI: " + uri);
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // All rows go in one transaction. If a row fails it throws, endTransaction in finally then
        // runs without setTransactionSuccessful, and none of the rows are kept.
        db.beginTransaction();

        long rowId;
        try {
            for (ContentValues value : values) {
                rowId = db.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);
                if (rowId == -1) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            db.setTransactionSuccessful();
            //noinspection ConstantConditions
            getContext().getContentResolver().notifyChange(uri, null);

            // Any failed row would have thrown before reaching here, so the array length is the
            // inserted count. An empty array still notifies and returns 0.
            return values.length;
        }
        finally {
            db.endTransaction();
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        String tableName;
        String idSelection;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                tableName = "scans";
                idSelection = null;
                break;
            case 2:
                tableName = "scans";
                idSelection = "_id=" + segments.get(1);
                break;
            case 3:
                tableName = "search_options";
                idSelection = null;
                break;
            case 4:
                tableName = "search_options";
                idSelection = "_id=" + segments.get(1);
                break;
            default:
                throw new IllegalArgumentException("Unknown content URI: " + uri);
        }

        // A row URI narrows the caller's selection, e.g. "format=2" on search_options/7 becomes
        // "(format=2) AND _id=7". A table URI with a null selection deletes every row.
        if (idSelection != null) {
            if (selection == null) {
                selection = idSelection;
            } else {
                selection = "(" + selection + ") AND " + idSelection;
            }
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // count is the number of rows removed, and the URI is notified even when it is 0.
        int count = db.delete(tableName, selection, selectionArgs);
        //noinspection ConstantConditions
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        String tableName;
        String idSelection;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                tableName = "scans";
                idSelection = null;
                break;
            case 2:
                tableName = "scans";
                idSelection = "_id=" + segments.get(1);
                break;
            case 3:
                tableName = "search_options";
                idSelection = null;
                break;
            case 4:
                tableName = "search_options";
                idSelection = "_id=" + segments.get(1);
                break;
            default:
                throw new IllegalArgumentException("Unknown content URI: " + uri);
        }

        // Same merging as in delete: updating scans/5 with no selection runs with _id=5, and with
        // "format=2" it runs with (format=2) AND _id=5.
        if (idSelection != null) {
            if (selection == null) {
                selection = idSelection;
            } else {
                selection = "(" + selection + ") AND " + idSelection;
            }
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count = db.update(tableName, values, selection, selectionArgs);
        //noinspection ConstantConditions
        getContext().getContentResolver().notifyChange(uri, null);

        return count;

    }

}
