/*
 * Manages the favourites table through one shared instance built on LhpSQLiteHelper. Each public
 * wrapper opens the writable database into the database field, passes it to a synchronized
 * overload that does the SQL, then closes the helper, so the field is only usable between those
 * two calls. The overloads take the database as a parameter, so they can also run on a handle the
 * caller already holds. Errors inside the overloads are caught and printed, so callers get an
 * empty list or -1 rather than an exception, except from checkFavouriteExists, which has no catch.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evrotec.luyenthitiengnhat.database.type.Favourite;

import java.util.ArrayList;
import java.util.List;

public class LhpSQLiteBiz {

    /**
     * Created by the first getInstance call; later calls get that same object, whatever context
     * they pass.
     */
    private static LhpSQLiteBiz mInstance = null;
    private static Context context;

    private SQLiteDatabase database;
    private LhpSQLiteHelper dbHelper;

    /**
     * Each instance makes its own helper; the database file is not opened until open is called.
     */
    private LhpSQLiteBiz(Context ctx) {
        if (dbHelper == null)
            dbHelper = new LhpSQLiteHelper(ctx);
    }

    public static LhpSQLiteBiz getInstance(Context context) {
        if (mInstance == null) {
            LhpSQLiteBiz.context = context;
            mInstance = new LhpSQLiteBiz(LhpSQLiteBiz.context);
        }
        return mInstance;
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the handle stored in database, so open must refresh that
     * field before its next use.
     */
    public void close() {
        dbHelper.close();
    }

    public List<Favourite> getFavourites() {
        List<Favourite> resultList = new ArrayList<>();
        open();
        // An empty result can mean either no rows or a failed query, because the static overload
        // swallows exceptions.
        resultList = getFavourites(database);
        close();
        return resultList;
    }

    public long insertFavourite(Favourite favourite) {
        long result = -1;
        open();
        result = insertFavourite(database, favourite);
        close();
        return result;
    }

    /**
     * Returns the number of rows removed, 0 when no row has that id, or -1 if the delete threw.
     */
    public long deleteFavourite(String id) {
        long result = -1;
        open();
        result = deleteFavourite(database, id);
        close();
        return result;
    }

    public boolean checkIfFavouriteExist(int entryType, int entryId, int entryLevel) {
        open();
        boolean exists = checkFavouriteExists(database, entryType, entryId, entryLevel);
        close();
        return exists;
    }

    /**
     * Being static, this locks on the class rather than on the instance; it reads every row with
     * no filter or ordering.
     */
    public static synchronized List<Favourite> getFavourites(SQLiteDatabase db) {
        List<Favourite> favourites = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE, null, null, null, null, null, null, null);
            if (cursor != null) {
                // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and an empty list is returned.
                cursor.moveToFirst();
                // Column positions are looked up once by name; a missing column gives -1, the
                // first read with it throws, and the catch below returns the rows gathered so far.
                int favourite_id = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_ID);
                int favourite_type = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_TYPE);
                int favourite_entry_id = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_ID);
                int favourite_level = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_LEVEL);
                int favourite_entry_context = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_CONTEXT);
                int favourite_entry_description = cursor.getColumnIndex(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_DESCRIPTION);
                while (!cursor.isAfterLast()) {
                    Favourite favourite = new Favourite();
                    favourite.setFavouriteId(cursor.getInt(favourite_id));
                    favourite.setFavouriteType(cursor.getInt(favourite_type));
                    favourite.setFavouriteEntryId(cursor.getInt(favourite_entry_id));
                    favourite.setFavouriteLevel(cursor.getInt(favourite_level));
                    favourite.setFavouriteEntryContext(cursor.getString(favourite_entry_context));
                    favourite.setFavouriteEntryDescription(cursor.getString(favourite_entry_description));
                    favourites.add(favourite);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favourites;
    }

    public synchronized long insertFavourite(SQLiteDatabase db, Favourite favourite) {
        long result = -1;
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(LhpReadingDatabaseHelper.KEY_FAVOURITE_TYPE, favourite.getFavouriteType());
            values.put(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_ID, favourite.getFavouriteEntryId());
            values.put(LhpReadingDatabaseHelper.KEY_FAVOURITE_LEVEL, favourite.getFavouriteLevel());
            values.put(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_CONTEXT, favourite.getFavouriteEntryContext());
            values.put(LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_DESCRIPTION, favourite.getFavouriteEntryDescription());
            // favourite_id is not put, so AUTOINCREMENT assigns it; insert returns the new row id,
            // or -1, for example when a null content or description hits a NOT NULL column.
            result = db.insert(LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE, null, values);
            // Only a real row id marks the transaction successful; endTransaction in finally then
            // commits, and otherwise it rolls back.
            if (result > -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    public synchronized long deleteFavourite(SQLiteDatabase db, String favouriteId) {
        long result = -1;
        try {
            // The id is passed as a bound argument rather than spliced into the SQL.
            result = db.delete(LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE, LhpReadingDatabaseHelper.KEY_FAVOURITE_ID + "=?",
                    new String[]{String.valueOf(favouriteId)});
            Log.i("TAG", "exampleId = " + favouriteId + ", result = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Method check favourite exists by favourite type, favourite entry id and favourite level.
     *
     * @param db                   SQLiteDatabase
     * @param favouriteType        favourite type to check.
     * @param favouriteEntryId     entry id to check.
     * @param favouriteEntryLevel  entry level to check.
     * @return - true if its exist.<br/>
     * - false vice versa.
     */

    public synchronized boolean checkFavouriteExists(SQLiteDatabase db, int favouriteType, int favouriteEntryId, int favouriteEntryLevel) {
        boolean result;
        // The three ints are concatenated as decimal literals, so for type 2, entry 15 and level 3
        // the filter reads favourite_type = 2 AND favourite_entry_id = 15 AND favourite_level = 3,
        // with no quoting needed.
        Cursor cursor = db.rawQuery("select count(*) from " + LhpReadingDatabaseHelper.DATABASE_TABLE_FAVOURITE + " where "
                + LhpReadingDatabaseHelper.KEY_FAVOURITE_TYPE + " = " + String.valueOf(favouriteType) + " AND "
                + LhpReadingDatabaseHelper.KEY_FAVOURITE_ENTRY_ID + " = " + String.valueOf(favouriteEntryId) + " AND "
                + LhpReadingDatabaseHelper.KEY_FAVOURITE_LEVEL + " = " + String.valueOf(favouriteEntryLevel), null);
        // count(*) always yields exactly one row, so moving to it and reading column 0 cannot run
        // off an empty cursor; any count of 1 or more gives true.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count > 0)
            result = true;
        else result = false;
        return result;
    }

}
