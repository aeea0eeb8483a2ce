/*
 * Plain Android SQLite helper for the favourites store, kept in its own database file apart from
 * the SQLCipher content database. The first open runs onCreate to build the favourites table, and
 * a version rise drops it and builds it again.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LhpSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which deletes every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE + "("
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_ID + " integer primary key autoincrement, "
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_TYPE + " integer ,"
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_ID + " integer ,"
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_LEVEL + " integer ,"
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_CONTEXT + " text not null ,"
            + LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_DESCRIPTION + " text not null);";

    public LhpSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    public LhpSQLiteHelper(Context context) {
        // The file name passed here is the favourites table name, so the file and its single table
        // share that name.
        super(context, LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LhpSQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping before calling onCreate avoids a table-exists error when the create statement
        // runs again.
        db.execSQL("DROP TABLE IF EXISTS " + LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE);
        onCreate(db);
    }
}
