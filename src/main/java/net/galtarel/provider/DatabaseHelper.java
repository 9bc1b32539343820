/*
 * Creates and migrates the SQLite schema behind the provider. A fresh database gets the version 1
 * scans table and then runs through the same upgrade steps as an existing one, so both end at
 * version 5 with notes, favorite_marked_at and metadata columns and a search_options table.
 */
package net.galtarel.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.camera.util.DateFormats;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 5;

    private static final String DATABASE_NAME = "galtarel.db";

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scans (_id INTEGER PRIMARY KEY AUTOINCREMENT, marked_for_delete BOOLEAN NOT NULL DEFAULT 0, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, format INTEGER NOT NULL, text TEXT);");

        // Reusing the migration path from version 1 means a new column or table only has to be
        // added in onUpgrade.
        onUpgrade(db, 1, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases do not fall through: each lists every step left from its version, so a new version
        // needs its step added to every case plus a case of its own. newVersion is not read, and
        // an oldVersion outside 1 to 4 runs nothing. Example: from 3, only favorite_marked_at and
        // metadata are added.
        switch (oldVersion) {
            case 1:
                addNotesColumn(db);
                createSearchOptionsTable(db);
                addFavoriteMarkedAtColumn(db);
                addMetadataColumn(db);
                break;
            case 2:
                createSearchOptionsTable(db);
                addFavoriteMarkedAtColumn(db);
                addMetadataColumn(db);
                break;
            case 3:
                addFavoriteMarkedAtColumn(db);
                addMetadataColumn(db);
                break;
            case 4:
                addMetadataColumn(db);
                break;
        }
    }

    private void addFavoriteMarkedAtColumn(SQLiteDatabase db) {
        // SQLite adds a NOT NULL column only with a non-null default, so existing rows get
        // DateFormats.EPOCH formatted as ISO.
        db.execSQL("ALTER TABLE scans ADD favorite_marked_at DATETIME NOT NULL DEFAULT '"
                + DateFormats.formatIso(DateFormats.EPOCH) + "';");
    }

    private void addNotesColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE scans ADD notes TEXT NOT NULL DEFAULT '';");
    }

    private void addMetadataColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE scans ADD metadata TEXT NOT NULL DEFAULT '';");
    }

    private void createSearchOptionsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_options (_id INTEGER PRIMARY KEY AUTOINCREMENT, marked_for_delete BOOLEAN NOT NULL DEFAULT 0, label TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '', format INTEGER NOT NULL, execute_automatically BOOLEAN NOT NULL DEFAULT 0);");
    }

}
