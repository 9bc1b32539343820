/*
 * Declares how to query a cursor for a parsed result and swap in a new cursor.
 */
package net.galtarel.ui.detail;

import android.database.Cursor;

import app.barcode.ParsedResultHandler;

public interface CursorSource {

    Cursor query(ParsedResultHandler resultHandler);

    void swapCursor(Cursor cursor);
}
