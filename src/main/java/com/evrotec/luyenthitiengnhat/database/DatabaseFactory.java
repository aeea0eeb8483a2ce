/*
 * Reads any SQLite table generically as strings. getColumnNames runs a one-row SELECT to learn a
 * table's columns, and getAllRows uses those names to read every row into String arrays, putting
 * placeholders in NULL and unreadable cells. getDBNames lists the tables and views a database
 * holds. Failures are printed and give an empty list or a null array rather than an exception.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseFactory {

	public static final String NULL_DATA_NAME = "(null)";
	public static final String BLOB_DATA_NAME = "(blob)";

	/**
	 * Each row array follows the column order from getColumnNames. If that returns null, the
	 * NullPointerException at columnNames.length is caught inside the other overload and an empty
	 * list comes back.
	 */
	public static List<String[]> getAllRows(SQLiteDatabase sqliteDatabase, String tableName) {
		return getAllRows(sqliteDatabase, tableName, getColumnNames(sqliteDatabase, tableName));
	}

	public static List<String[]> getAllRows(SQLiteDatabase sqliteDatabase, String tableName, String[] columnNames) {
		List<String[]> rows = new ArrayList<String[]>();

		try {
			Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM ".concat(tableName), null);
			if (cursor != null) {
				int[] columnsindex = new int[columnNames.length];
				for (int i = 0; i < columnsindex.length; i++) {
					// getColumnIndex gives -1 for a name the query lacks. Reading that cell then
					// throws, and the outer catch ends the scan, keeping the rows already added.
					columnsindex[i] = cursor.getColumnIndex(columnNames[i]);
				}
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String[] row = new String[columnNames.length];
					for (int i = 0; i < columnNames.length; i++) {
						if (cursor.isNull(columnsindex[i])) {
							row[i] = NULL_DATA_NAME;
							continue;
						}
						// Android's getString converts integers and reals to text and throws for
						// blobs, so the long and double readers run only when it fails.
						try { // Text
							row[i] = cursor.getString(columnsindex[i]);
							continue;
						} catch (Exception e) {
						}
						try { // Integer
							row[i] = String.valueOf(cursor.getLong(columnsindex[i]));
							continue;
						} catch (Exception e) {
						}
						try { // Real
							row[i] = String.valueOf(cursor.getDouble(columnsindex[i]));
							continue;
						} catch (Exception e) {
						}
						// none of the readers above accepted the value
						row[i] = BLOB_DATA_NAME;
					}
					rows.add(row);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	public static String[] getColumnNames(SQLiteDatabase sqliteDatabase, String tableName) {
		String[] results = null;
		Cursor cursor = null;
		try {

			// LIMIT 1 keeps the query small, since only the cursor's column names are used.
			cursor = sqliteDatabase.rawQuery("SELECT * FROM ".concat(tableName).concat(" LIMIT 1"), null);
			results = cursor.getColumnNames();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public static String[] getDBNames(File file) {
		return getDBNames(file.getPath());
	}

	public static String[] getDBNames(String filePath) {
		SQLiteDatabase sqliteDatabase = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY);
		return getDBNames(sqliteDatabase);
	}

	/**
	 * Main-schema names skip the internal sqlite_ tables, the temporary schema's names are
	 * appended, and ORDER BY 1 sorts the combined list by name. The array is sized from the row
	 * count, and null comes back if the query throws SQLiteException.
	 */
	public static String[] getDBNames(SQLiteDatabase sqliteDatabase) {
		String[] dbNames = null;
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT name FROM sqlite_master ");
		sb.append("WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' ");
		sb.append("UNION ALL ");
		sb.append("SELECT name FROM sqlite_temp_master ");
		sb.append("WHERE type IN ('table','view') ");
		sb.append("ORDER BY 1");

		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.rawQuery(sb.toString(), null);
			cursor.moveToFirst();
			dbNames = new String[cursor.getCount()];
			int i = 0;
			while (!cursor.isAfterLast()) {
				dbNames[i++] = cursor.getString(cursor.getColumnIndex("name"));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return dbNames;
	}
}
