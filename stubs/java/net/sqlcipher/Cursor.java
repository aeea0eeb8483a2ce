/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor: the cursor type the replacement SQLiteDatabase
 * returns, handing on to an android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
