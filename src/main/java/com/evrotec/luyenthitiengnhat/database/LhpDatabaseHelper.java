/*
 * Copies a prebuilt, SQLCipher-encrypted database from the app's assets into the app's database
 * folder and holds the table and column names that other code uses to query it. The constructor
 * loads the SQLCipher native libraries. createDatabase then opens the database with a passphrase
 * so the helper creates the file, copies the asset over it and closes the handle. updateDatabase
 * deletes the file and copies the asset again. onCreate and onUpgrade have empty bodies, so no
 * tables are created or migrated here; the schema and rows come from the asset.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends SQLCipher's open helper rather than the platform one, so each open here takes a
 * passphrase; the helper keeps the handle it opened until close() releases it.
 */
public class LhpDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The four per-section versions are all 1 and are kept apart from DB_VERSION; in the shown
     * code they are only returned by the static getters below.
     */
    private static final int DB_GRAMMAR_VERSION = 1;
    private static final int DB_TEST_VERSION = 1;
    private static final int DB_READING_VERSION = 1;
    private static final int DB_VOCA_VERSION = 1;
    /**
     * VERSION.
     */
    private static final int DB_VERSION = 5;
    /**
     * Only read through getOldDbVersion; it plays no part in the version handed to the superclass.
     */
    private static final int OLD_DB_VERSION = 1;
    private static final String DATABASE_PATH = "//data/data/com.evrotec/databases";
    /**
     * Database Table name.
     */
    public static final String DATABASE_TABLE_GRAMMAR_NOTE = "tbl_grammar_notes";
    public static final String DATABASE_TABLE_FAVOURITE = "tbl_favourite";
    public static final String DATABASE_TABLE_PRACTICE = "practice";
    public static final String DATABASE_TABLE_PRACTICE_GRAMMAR = "practice_grammar";
    public static final String DATABASE_TABLE_PRACTICE_VOCA = "practice_voca";
    public static final String DATABASE_TABLE_VOCABULARY = "vocabulary";
    /**
     * One name serves three roles: the helper's file name, the asset opened in copyDBFromResource
     * and the target file it writes. Renaming it changes all three.
     */
    public static final String DATABASE_NAME = "table.db";
    public static final String DATABASE_TABLE_TEST_QUESTION = "tbl_test_question";
    public static final String DATABASE_TABLE_TEST_QUESTION_SET = "tbl_question_set";
    public static final String DATABASE_TABLE_TEST_QUESTION_AND_ANSWER = "tbl_test_question_answer";
    public static final String DATABASE_TABLE_READING_QUESTION = "tbl_reading_question";
    public static final String DATABASE_TABLE_READING_QUESTION_AND_ANSWER = "tbl_reading_question_and_answer";
    /**
     * The table name and column keys are reached through the class name, which lets this
     * initializer refer to constants declared further down. All of them are compile-time
     * constants, so their values are inlined and never seen as null.
     */
    private static final String DATABASE_CREATE_TABLE_GRAMMAR =
            "CREATE TABLE " + LhpDatabaseHelper.DATABASE_TABLE_GRAMMAR +
                    " (" + LhpDatabaseHelper.KEY_GRAMMAR_ID + " TEXT NOT NULL PRIMARY KEY, " + LhpDatabaseHelper.KEY_GRAMMAR_GRAMMAR_NORMAL + " TEXT, " +
                    LhpDatabaseHelper.KEY_GRAMMAR_GRAMMAR_KANJI + " TEXT, " + LhpDatabaseHelper.KEY_GRAMMAR_GRAMMAR_ROMANJI + " TEXT, " + LhpDatabaseHelper.KEY_GRAMMAR_FORMATION +
                    " TEXT, " + LhpDatabaseHelper.KEY_GRAMMAR_MEANING_JP + " TEXT, " +
                    LhpDatabaseHelper.KEY_GRAMMAR_LEVEL + " INTEGER, " + LhpDatabaseHelper.KEY_GRAMMAR_LESSON + " INTEGER, " + LhpDatabaseHelper.KEY_GRAMMAR_GROUP + " INTEGER);";
    /**
     * Database Table Name.
     */
    public static final String DATABASE_TABLE_GRAMMAR = "tbl_grammar";
    public static final String DATABASE_TABLE_GRAMMAR_EXAMPLE = "tbl_grammar_examples";
    /**
     * The example id is an autoincrementing integer, while the grammar link is TEXT to match the
     * grammar table's text primary key; KEY_EXAMPLE_CONTENT_VN has no column in this statement.
     */
    private static final String DATABASE_CREATE_TABLE_EXAMPLE = "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_EXAMPLE +
            " (" + LhpDatabaseHelper.KEY_EXAMPLE_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT, " + LhpDatabaseHelper.KEY_EXAMPLE_CONTENT_JP +
            " TEXT NOT NULL, " + LhpDatabaseHelper.KEY_EXAMPLE_GRAMMAR_ID + " TEXT NOT NULL);";
    /**
     * Database Table Name.
     */
    public static final String DATABASE_TABLE_GRAMMAR_LESSON = "tbl_grammar_lesson";
    public static final String DATABASE_TABLE_GRAMMAR_GROUP = "tbl_grammar_group";

    /**
     * Same layout as the example table: an autoincrementing id, the note text, and a TEXT
     * grammar_id pointing at a grammar row.
     */
    private static final String DATABASE_CREATE_TABLE_NOTE =
            "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_NOTE + " (" + LhpDatabaseHelper.KEY_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + LhpDatabaseHelper.KEY_NOTE_CONTENT +
                    " TEXT NOT NULL," + LhpDatabaseHelper.KEY_NOTE_GRAMMAR_ID + " TEXT NOT NULL);";
    /**
     * Kept so that createDB and updateDatabase can later reach the assets and the database path
     * after construction.
     */
    private final Context myContext;
    public static final String KEY_NOTE_ID = "noteId";
    public static final String KEY_NOTE_CONTENT = "grammar_note";
    public static final String KEY_NOTE_GRAMMAR_ID = "grammar_id";
    public static final String KEY_EXAMPLE_ID = "grammar_example_id";
    public static final String KEY_EXAMPLE_CONTENT_JP = "grammar_example_jp";
    public static final String KEY_EXAMPLE_CONTENT_VN = "grammar_example_vn";
    /**
     * KEY_NOTE_GRAMMAR_ID, KEY_EXAMPLE_GRAMMAR_ID and KEY_GRAMMAR_ID all hold "grammar_id", so
     * renaming that column in one table means checking every one of these constants.
     */
    public static final String KEY_EXAMPLE_GRAMMAR_ID = "grammar_id";
    public static final String KEY_FAVOURITE_ID = "favourite_id";
    public static final String KEY_GRAMMAR_ID = "grammar_id";
    public static final String KEY_GRAMMAR_GRAMMAR_NORMAL = "grammar_content";
    public static final String KEY_GRAMMAR_GRAMMAR_KANJI = "grammar_kanji";
    public static final String KEY_GRAMMAR_GRAMMAR_ROMANJI = "grammar_romanji";
    public static final String KEY_GRAMMAR_FORMATION = "grammar_formation";
    public static final String KEY_GRAMMAR_MEANING_JP = "grammar_meaning_jp";
    public static final String KEY_GRAMMAR_MEANING_VN = "grammar_meaning_vn";
    public static final String KEY_GRAMMAR_LEVEL = "grammar_level";
    public static final String KEY_FAVOURITE_LEVEL = "favourite_level";
    public static final String KEY_GRAMMAR_LESSON = "grammar_lesson";
    public static final String KEY_GRAMMAR_GROUP = "grammar_category";
    public static final String KEY_FAVOURITE_ENTRY_ID = "favourite_entry_id";
    public static final String KEY_FAVOURITE_TYPE = "favourite_type";
    public static final String KEY_FAVOURITE_ENTRY_CONTEXT = "favourite_entry_content";
    public static final String KEY_FAVOURITE_ENTRY_DESCRIPTION = "favourite_entry_description";
    public static final String KEY_GRAMMAR_LESSON_TEXT = "grammar_lesson_text";
    public static final String KEY_GRAMMAR_LESSON_ID = "grammar_lesson_id";
    public static final String KEY_GRAMMAR_LESSON_LEVEL = "lesson_level";
    public static final String KEY_GRAMMAR_LESSON_TEXT_JP = "lesson_text_jp";
    public static final String KEY_GRAMMAR_LESSON_TEXT_VN = "lesson_text_vn";
    public static final String KEY_GRAMMAR_GROUP_ID = "grammar_group_id";
    public static final String KEY_GRAMMAR_GROUP_TEXT = "grammar_category_text";
    public static final String KEY_GRAMMAR_GROUP_TEXT_JP = "group_name_jp";
    public static final String KEY_GRAMMAR_GROUP_TEXT_VN = "group_name_vn";
    /**
     * Practice
     */
    public static final String KEY_PRACTICE_ID = "practice_id";
    public static final String KEY_PRACTICE_TYPE = "practice_type";
    public static final String KEY_PRACTICE_CONTENT = "practice_content";
    public static final String KEY_PRACTICE_LEVEL = "practice_level";
    public static final String KEY_PRACTICE_NO_OF_QUESTION = "practice_no_of_question";
    public static final String KEY_PRACTICE_SUB_ID = "practice_sub_id";
    public static final String KEY_PRACTICE_CORRECT_ANSWER = "practice_correct_answer";

    /**
     * JLPT Test
     */
    public static final String KEY_TEST_ID = "test_set_id";
    public static final String KEY_TEST_JLPT_LEVEL = "test_jlpt_level";
    public static final String KEY_TEST_QUESTION_ID = "test_question_id";
    public static final String KEY_TEST_QUESTION_CONTEXT = "test_sub_question_context";
    /**
     * Question set
     */
    public static final String KEY_TEST_SET_ID = "test_set_id";
    /**
     * Question
     */
    public static final String KEY_TEST_QUESTION_SET_ID = "test_set_id";
    /**
     * Holds the same string as KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID below, so both
     * keys resolve to one column name.
     */
    public static final String KEY_TEST_SUB_QUESTION_ID = "test_sub_question_id";
    /**
     * Question and answer
     */
    public static final String KEY_TEST_QUESTION_AND_ANSWER_QUESTION_CONTEXT = "test_question_context";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_1 = "test_answer_1";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_2 = "test_answer_2";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_3 = "test_answer_3";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_4 = "test_answer_4";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_CORRECT_ANSWER = "test_correct_answer";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID = "test_sub_question_id";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_HEADER = "test_question_header";


    /**
     * Reading
     */
    public static final String KEY_READING_ID = "reading_id";
    public static final String KEY_READING_QUESTION = "reading_question";
    public static final String KEY_READING_ANSWER_1 = "reading_answer_1";
    public static final String KEY_READING_ANSWER_2 = "reading_answer_2";
    public static final String KEY_READING_ANSWER_3 = "reading_answer_3";
    public static final String KEY_READING_ANSWER_4 = "reading_answer_4";
    public static final String KEY_READING_CORRECT_ANSWER = "reading_correct_answer";
    public static final String KEY_READING_LEVEL = "reading_level";
    public static final String KEY_READING_TYPE = "reading_type";
    public static final String KEY_READING_CONTEXT = "reading_context";
    public static final String KEY_VOCA_ID = "voca_id";
    public static final String KEY_VOCA_KANJI = "voca_kanji";
    public static final String KEY_VOCA_ROMANJI = "voca_romanji";
    public static final String KEY_VOCA_HIRAGANA = "voca_hiragana";
    public static final String KEY_VOCA_MEANING = "voca_meaning";
    public static final String KEY_VOCA_LESSON = "voca_lesson";
    public static final String KEY_VOCA_LEVEL = "voca_level";
    public static final String KEY_IS_ADDED_TO_FAVOURITE = "is_added_to_favourite";
    /**
     * JLPT Practice grammar.
     */

    public static final String KEY_PRACTICE_GRAMMAR_ID = "practice_grammar_id";
    public static final String KEY_PRACTICE_GRAMMAR_CORRECT_ANSWER = "practice_grammar_correct_answer";
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION = "practice_grammar_question";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER1 = "practice_grammar_answer1";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER2 = "practice_grammar_answer2";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER3 = "practice_grammar_answer3";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER4 = "practice_grammar_answer4";
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION_SET = "practice_grammar_question_set";
    public static final String KEY_PRACTICE_GRAMMAR_LEVEL = "practice_grammar_level";


    /**
     * JLPT Practice voca.
     */

    public static final String KEY_PRACTICE_VOCA_ID = "practice_voca_id";
    public static final String KEY_PRACTICE_VOCA_CORRECT_ANSWER = "practice_voca_correct_answer";
    public static final String KEY_PRACTICE_VOCA_QUESTION = "practice_voca_question";
    public static final String KEY_PRACTICE_VOCA_ANSWER1 = "practice_voca_answer1";
    public static final String KEY_PRACTICE_VOCA_ANSWER2 = "practice_voca_answer2";
    public static final String KEY_PRACTICE_VOCA_ANSWER3 = "practice_voca_answer3";
    public static final String KEY_PRACTICE_VOCA_ANSWER4 = "practice_voca_answer4";
    public static final String KEY_PRACTICE_VOCA_QUESTION_SET = "practice_voca_question_set";
    public static final String KEY_PRACTICE_VOCA_LEVEL = "practice_voca_level";

    /**
     * Unlike the other practice keys, this one is not tied to a single practice table by its
     * prefix.
     */
    public static final String KEY_PRACTICE_IS_CLICKED = "practice_is_clicked";


    /**
     * Passes DB_VERSION, currently 5, to the superclass. The version stored in the file is
     * compared against that number when it is opened.
     */
    public LhpDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.myContext = context;
        // SQLCipher's native code must be loaded before any database is opened, so it is done
        // here, ahead of every getReadableDatabase call made through this helper.
        SQLiteDatabase.loadLibs(myContext);
    }

    public static int getDbVocaVersion() {
        return DB_VOCA_VERSION;
    }

    public static int getDbReadingVersion() {
        return DB_READING_VERSION;
    }

    public static int getDbTestVersion() {
        return DB_TEST_VERSION;
    }

    public static int getDbGrammarVersion() {
        return DB_GRAMMAR_VERSION;
    }

    /**
     * Returns 5, the version the helper is built with, not the per-section versions above.
     */
    public static int getDbVersion() {
        return DB_VERSION;
    }

    public static int getOldDbVersion() {
        return OLD_DB_VERSION;
    }

    /**
     * Empty, so opening a fresh file creates no tables; the tables only exist once
     * copyDBFromResource has written the asset over the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so an open that finds an older stored version changes nothing; updateDatabase is the
     * path that replaces the contents.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Returns exactly what createDB returns: true after a full open, copy and close, false if any
     * step threw.
     */
    public boolean createDatabase() {
        if (createDB()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean createDB() {
        // Copy database from resources
        Log.e("DEBUG_DEV", "Copy database");
        try {
            // Opening first makes the helper create the database file, and with it the databases
            // folder, so the FileOutputStream in copyDBFromResource has a folder to write into.
            getReadableDatabase("YOUR_DB_PASSWORD");
            Log.e("DEBUG_DEV", "Copying database");
            // Overwrites the file that was just created with the bundled asset; the helper's
            // handle is still open at this point.
            copyDBFromResource(myContext, "DEBUG_DEV");
            // Releases the helper's handle on the pre-copy file, so the next getReadableDatabase
            // opens the copied contents instead of reusing that handle.
            close();
        } catch (Exception e1) {
            e1.printStackTrace();
            // Returns false when opening or copying throws, so a failed copy is not taken for a
            // ready database.
            return false;
        }
        return true;
    }

    /**
     * Returns true only if the copy finishes. The result of the delete is ignored, so a missing
     * file still goes on to the copy, which creates it.
     */
    public boolean updateDatabase() {
        // Deleting comes before copying, and the copy truncates the target anyway, so after a
        // successful run the file matches the asset byte for byte.
        try {
            // Remove old database
            myContext.getDatabasePath(DATABASE_NAME).delete();
            // Update new database
            copyDBFromResource(myContext, "DEBUG_DEV");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG_DEV", "Failed to update database");
            // A failed copy reaches this branch too: the old file is already gone.
            return false;
        }
        return true;
    }

    /**
     * Returns true when an open with the passphrase hands back a database. Only SQLiteException is
     * caught here; any other exception from the open reaches the caller.
     */
    private boolean DBExists() {
        // Check if database already exists
        Log.e("DEBUG_DEV", "check database");

        SQLiteDatabase db_check = null;

        try {
            // db_check stays null if this throws, and that null is what the final check turns into
            // false.
            db_check = getReadableDatabase("YOUR_DB_PASSWORD");
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }
        if (db_check != null) {
            Log.e("DEBUG_DEV", "have check database");
            // Closes the handle it opened, so the check leaves no open database behind.
            db_check.close();
        }
        Log.e("DEBUG_DEV", "F check database");
        return db_check != null;
    }

    /**
     * The asset name and the target file name are both DATABASE_NAME, so the bundled file must be
     * named table.db. An existing target file is truncated, not appended to. A failed read or
     * write is logged and thrown on to the caller, with both streams closed. All five database
     * helpers copy through this, each under its own log tag.
     */
    static void copyDBFromResource(Context myContext, String logTag) throws IOException {
        // Copy database from assets folder to internal storage
        InputStream inputStream = null;
        OutputStream outStream = null;

        // Both streams start as null so that the finally block can tell which of them was actually
        // opened before a failure.
        try {
            inputStream = myContext.getAssets().open(DATABASE_NAME);
            // getDatabasePath only builds the path; the file itself is created or truncated by the
            // stream on the next line.
            File databasePath = myContext.getDatabasePath(DATABASE_NAME);

            outStream = new FileOutputStream(databasePath);

            // Copies in 4096-byte chunks; a 10,000-byte asset, for example, is written as 4096,
            // 4096 and then 1808 bytes. read returns -1 at the end, which ends the loop.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            // On success the streams are closed here and then closed again in finally, which has
            // no further effect on a closed stream.
            outStream.flush();
            outStream.close();
            inputStream.close();
            Log.e(logTag, "Success to copy database");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "Failed to copy database");
            // Rethrowing the caught Exception still matches the method's IOException clause,
            // because only IOException can be thrown from the try body, so the caller sees the
            // original failure.
            throw e;
        } finally {
            // On the failure path, this is the point where any stream that was opened gets
            // released.
            if (outStream != null) {
                outStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
