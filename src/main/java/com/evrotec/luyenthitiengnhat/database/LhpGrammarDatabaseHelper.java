/*
 * Sets up and replaces the app's SQLCipher-encrypted database file table.db, and publishes the
 * table names, column names and version numbers that other code uses in its queries. The
 * constructor loads SQLCipher's native libraries and registers the file name and version 5 with
 * SQLiteOpenHelper. createDatabase opens the database with a passphrase, calls
 * LhpDatabaseHelper.copyDBFromResource and closes the helper. updateDatabase deletes the file and
 * runs the same copy. Both copy paths use the stored Context, and the constructor must finish
 * before any open because the native libraries are loaded there.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.util.Log;


import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

@SuppressWarnings("ALL")
public class LhpGrammarDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_PATH = "//data/data/com.evrotec/databases";
    public static final String DATABASE_NAME = "table.db";
    /**
     * Passed to the superclass, which compares it with the version stored in the opened file and
     * calls onCreate or onUpgrade when they differ.
     */
    private static final int DB_VERSION = 5;

    public static int getDbVersion() {return DB_VERSION;}
    /**
     * These per-area getters return fixed constants that are separate from DB_VERSION. None of
     * them affects what the superclass does on open.
     */
    public static int getDbGrammarVersion() {return DB_GRAMMAR_VERSION;}
    public static int getDbTestVersion() {return DB_TEST_VERSION;}
    public static int getDbVocaVersion() {return DB_VOCA_VERSION;}
    public static int getDbReadingVersion() {return DB_READING_VERSION;}
    public static int getOldDbVersion() {return OLD_DB_VERSION;}

    /**
     * Kept for the later library load, path lookup and copy calls. The helper holds this reference
     * for as long as it lives.
     */
    private final Context myContext;

    public static final String DATABASE_TABLE_GRAMMAR = "tbl_grammar";
    public static final String DATABASE_TABLE_GRAMMAR_EXAMPLE = "tbl_grammar_examples";
    public static final String DATABASE_TABLE_GRAMMAR_LESSON = "tbl_grammar_lesson";
    public static final String DATABASE_TABLE_GRAMMAR_NOTE = "tbl_grammar_notes";
    public static final String DATABASE_TABLE_GRAMMAR_GROUP = "tbl_grammar_group";
    public static final String DATABASE_TABLE_FAVOURITE = "tbl_favourite";
    public static final String DATABASE_TABLE_PRACTICE_GRAMMAR = "practice_grammar";
    private static final int DB_GRAMMAR_VERSION = 1;

    public static final String DATABASE_TABLE_VOCABULARY = "vocabulary";
    public static final String DATABASE_TABLE_PRACTICE_VOCA = "practice_voca";
    private static final int DB_VOCA_VERSION = 1;

    public static final String DATABASE_TABLE_TEST_QUESTION_SET = "tbl_question_set";
    public static final String DATABASE_TABLE_PRACTICE = "practice";
    public static final String DATABASE_TABLE_TEST_QUESTION = "tbl_test_question";
    public static final String DATABASE_TABLE_TEST_QUESTION_AND_ANSWER = "tbl_test_question_answer";
    private static final int DB_TEST_VERSION = 1;

    public static final String DATABASE_TABLE_READING_QUESTION_AND_ANSWER = "tbl_reading_question_and_answer";
    public static final String DATABASE_TABLE_READING_QUESTION = "tbl_reading_question";
    private static final int DB_READING_VERSION = 1;

    private static final int OLD_DB_VERSION = 1;

    //User Table Keys
    public static final String KEY_FAVOURITE_ID = "favourite_id";
    public static final String KEY_FAVOURITE_ENTRY_ID = "favourite_entry_id";
    /**
     * The constant's name says CONTEXT, but the column it names is favourite_entry_content, and
     * that string is what queries receive.
     */
    public static final String KEY_FAVOURITE_ENTRY_CONTEXT = "favourite_entry_content";
    public static final String KEY_FAVOURITE_TYPE = "favourite_type";
    public static final String KEY_FAVOURITE_ENTRY_DESCRIPTION = "favourite_entry_description";
    public static final String KEY_FAVOURITE_LEVEL = "favourite_level";

    // Grammar Table Keys
    public static final String KEY_GRAMMAR_ID = "grammar_id";
    /**
     * The column behind this constant is grammar_content, and KEY_GRAMMAR_GROUP below names
     * grammar_category. Queries get the string values, whatever the constant names suggest.
     */
    public static final String KEY_GRAMMAR_GRAMMAR_NORMAL = "grammar_content";
    public static final String KEY_GRAMMAR_GRAMMAR_KANJI = "grammar_kanji";
    public static final String KEY_GRAMMAR_GRAMMAR_ROMANJI = "grammar_romanji";
    public static final String KEY_GRAMMAR_FORMATION = "grammar_formation";
    public static final String KEY_GRAMMAR_MEANING_JP = "grammar_meaning_jp";
    public static final String KEY_GRAMMAR_MEANING_VN = "grammar_meaning_vn";
    public static final String KEY_GRAMMAR_LEVEL = "grammar_level";
    public static final String KEY_GRAMMAR_LESSON = "grammar_lesson";
    public static final String KEY_GRAMMAR_GROUP = "grammar_category";
    public static final String KEY_IS_ADDED_TO_FAVOURITE = "is_added_to_favourite";

    // Lesson Table Keys
    public static final String KEY_GRAMMAR_LESSON_ID = "grammar_lesson_id";
    public static final String KEY_GRAMMAR_LESSON_TEXT_JP = "lesson_text_jp";
    public static final String KEY_GRAMMAR_LESSON_TEXT_VN = "lesson_text_vn";
    public static final String KEY_GRAMMAR_LESSON_LEVEL = "lesson_level";
    public static final String KEY_GRAMMAR_LESSON_TEXT = "grammar_lesson_text";

    // Group Table Keys
    public static final String KEY_GRAMMAR_GROUP_ID = "grammar_group_id";
    public static final String KEY_GRAMMAR_GROUP_TEXT = "grammar_category_text";
    public static final String KEY_GRAMMAR_GROUP_TEXT_JP = "group_name_jp";
    public static final String KEY_GRAMMAR_GROUP_TEXT_VN = "group_name_vn";
    /**
     * The grammar id is a TEXT primary key, not an integer, so example and note rows refer to it
     * by string. Level, lesson and group are stored as INTEGER.
     */
    private static final String DATABASE_CREATE_TABLE_GRAMMAR =
            "CREATE TABLE " + DATABASE_TABLE_GRAMMAR + " ("
                    + KEY_GRAMMAR_ID + " TEXT NOT NULL PRIMARY KEY, "
                    + KEY_GRAMMAR_GRAMMAR_NORMAL + " TEXT, "
                    + KEY_GRAMMAR_GRAMMAR_KANJI + " TEXT, "
                    + KEY_GRAMMAR_GRAMMAR_ROMANJI + " TEXT, "
                    + KEY_GRAMMAR_FORMATION + " TEXT, "
                    + KEY_GRAMMAR_MEANING_JP + " TEXT, "
                    + KEY_GRAMMAR_LEVEL + " INTEGER, "
                    + KEY_GRAMMAR_LESSON + " INTEGER, "
                    + KEY_GRAMMAR_GROUP + " INTEGER);";

    //Grammar example table keys
    public static final String KEY_EXAMPLE_ID = "grammar_example_id";
    public static final String KEY_EXAMPLE_CONTENT_JP = "grammar_example_jp";
    public static final String KEY_EXAMPLE_CONTENT_VN = "grammar_example_vn";
    /**
     * This is the same column name as KEY_GRAMMAR_ID and is declared TEXT NOT NULL in the example
     * table, so each example row carries the string id of a grammar row.
     */
    public static final String KEY_EXAMPLE_GRAMMAR_ID = "grammar_id";
    private static final String DATABASE_CREATE_TABLE_EXAMPLE =
            "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_EXAMPLE + " ("
                    + KEY_EXAMPLE_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT, "
                    + KEY_EXAMPLE_CONTENT_JP + " TEXT NOT NULL, "
                    + KEY_EXAMPLE_GRAMMAR_ID + " TEXT NOT NULL);";

    //Note table keys and database creation sql
    public static final String KEY_NOTE_ID = "noteId";
    public static final String KEY_NOTE_CONTENT = "grammar_note";
    /**
     * As with the example table, the note table stores the grammar's string id under the shared
     * column name grammar_id.
     */
    public static final String KEY_NOTE_GRAMMAR_ID = "grammar_id";
    private static final String DATABASE_CREATE_TABLE_NOTE =
            "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_NOTE + " ("
                    + KEY_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_NOTE_CONTENT + " TEXT NOT NULL,"
                    + KEY_NOTE_GRAMMAR_ID + " TEXT NOT NULL);";

    //Voca table keys
    public static final String KEY_VOCA_ID = "voca_id";
    public static final String KEY_VOCA_KANJI = "voca_kanji";
    public static final String KEY_VOCA_HIRAGANA = "voca_hiragana";
    public static final String KEY_VOCA_ROMANJI = "voca_romanji";
    public static final String KEY_VOCA_MEANING = "voca_meaning";
    public static final String KEY_VOCA_LEVEL = "voca_level";
    public static final String KEY_VOCA_LESSON = "voca_lesson";

    //Practice table keys
    public static final String KEY_PRACTICE_GRAMMAR_ID = "practice_grammar_id";
    public static final String KEY_PRACTICE_ID = "practice_id";
    public static final String KEY_PRACTICE_CONTENT = "practice_content";
    public static final String KEY_PRACTICE_IS_CLICKED = "practice_is_clicked";
    public static final String KEY_PRACTICE_TYPE = "practice_type";
    public static final String KEY_PRACTICE_CORRECT_ANSWER = "practice_correct_answer";

    //practice_voca table keys
    public static final String KEY_PRACTICE_VOCA_ID = "practice_voca_id";
    public static final String KEY_PRACTICE_VOCA_QUESTION_SET = "practice_voca_question_set";
    public static final String KEY_PRACTICE_VOCA_QUESTION = "practice_voca_question";
    public static final String KEY_PRACTICE_VOCA_ANSWER1 = "practice_voca_answer1";
    public static final String KEY_PRACTICE_VOCA_ANSWER2 = "practice_voca_answer2";
    public static final String KEY_PRACTICE_VOCA_ANSWER3 = "practice_voca_answer3";
    public static final String KEY_PRACTICE_VOCA_ANSWER4 = "practice_voca_answer4";
    public static final String KEY_PRACTICE_VOCA_LEVEL = "practice_voca_level";
    public static final String KEY_PRACTICE_VOCA_CORRECT_ANSWER = "practice_voca_correct_answer";

    //practice_grammar table keys
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION_SET = "practice_grammar_question_set";
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION = "practice_grammar_question";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER1 = "practice_grammar_answer1";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER2 = "practice_grammar_answer2";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER3 = "practice_grammar_answer3";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER4 = "practice_grammar_answer4";
    public static final String KEY_PRACTICE_GRAMMAR_LEVEL = "practice_grammar_level";
    public static final String KEY_PRACTICE_GRAMMAR_CORRECT_ANSWER = "practice_grammar_correct_answer";

    //Practice table keys
    public static final String KEY_PRACTICE_LEVEL = "practice_level";
    public static final String KEY_PRACTICE_SUB_ID = "practice_sub_id";
    public static final String KEY_PRACTICE_NO_OF_QUESTION = "practice_no_of_question";

    //Test table
    public static final String KEY_TEST_ID = "test_set_id";
    public static final String KEY_TEST_JLPT_LEVEL = "test_jlpt_level";

    //Question Set table keys
    public static final String KEY_TEST_QUESTION_SET_ID = "test_set_id";
    public static final String KEY_TEST_SET_ID = "test_set_id";
    public static final String KEY_TEST_SUB_QUESTION_ID = "test_sub_question_id";

    //Test table (previous is sub test table
    public static final String KEY_TEST_QUESTION_ID = "test_question_id";
    public static final String KEY_TEST_QUESTION_CONTEXT = "test_sub_question_context";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_QUESTION_CONTEXT = "test_question_context";
    /**
     * This holds the same string as KEY_TEST_SUB_QUESTION_ID, so both constants address one column
     * name.
     */
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID = "test_sub_question_id";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_HEADER = "test_question_header";

    //Test question and answer table keys
    public static final String KEY_TEST_QUESTION_AND_ANSWER_CORRECT_ANSWER = "test_correct_answer";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_1 = "test_answer_1";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_2 = "test_answer_2";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_3 = "test_answer_3";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_4 = "test_answer_4";

    //Reading table keys
    public static final String KEY_READING_ID = "reading_id";
    public static final String KEY_READING_CONTEXT = "reading_context";
    public static final String KEY_READING_LEVEL = "reading_level";
    public static final String KEY_READING_TYPE = "reading_type";
    public static final String KEY_READING_QUESTION = "reading_question";
    public static final String KEY_READING_ANSWER_1 = "reading_answer_1";
    public static final String KEY_READING_ANSWER_2 = "reading_answer_2";
    public static final String KEY_READING_ANSWER_3 = "reading_answer_3";
    public static final String KEY_READING_ANSWER_4 = "reading_answer_4";
    public static final String KEY_READING_CORRECT_ANSWER = "reading_correct_answer";


    /**
     * Constructor Grabs Active Context to Build Database
     */

    public LhpGrammarDatabaseHelper(Context context) {
        // Nothing is opened here, because SQLiteOpenHelper defers opening until a getReadable or
        // getWritable call. The null argument means the default cursor factory is used.
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.myContext = context;
        // SQLCipher's native code must be loaded before any database is opened through this
        // helper. Doing it in the constructor means every later method can rely on it.
        SQLiteDatabase.loadLibs(myContext);
    }

    /**
     * Creates a new database
     *
     * @return true if database is successfully created
     */
    public boolean createDatabase() {
        // The result is simply what createDB returns. Nothing here checks DBExists first, so each
        // call repeats the open and the copy.
        if(createDB())  {
            return true;
        }
        return false;
    }

    /**
     * The body is empty, so opening a new file creates no tables through this helper. The CREATE
     * strings above are never executed in this class.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * The body is empty, so a mismatch between the stored version and DB_VERSION runs no migration
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Creates a new database and copies content from .db file
     */
    private boolean createDB() {

        Log.e("DEBUG_BINH", "Copy database");
        // Any exception from the open or the copy is caught. The stack trace is printed and false
        // is returned, so callers see a plain failure flag.
        try {
            // The open uses a passphrase and goes through the superclass, which creates the
            // encrypted file if it is missing before the copy call runs.
            this.getReadableDatabase("bara");
            Log.e("DEBUG_BINH", "Copying database");
            LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_BINH");
            // Releases the handle the superclass cached during the open above, so a later
            // getReadableDatabase reopens the file instead of reusing the earlier connection.
            this.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateDatabase() {
        try {
            // File.delete returns false when no file exists, and that result is ignored. A missing
            // database therefore does not make the update fail.
            myContext.getDatabasePath(DATABASE_NAME).delete();
            // Unlike createDB, this copy is not preceded by an open, and the helper is not closed
            // afterwards.
            LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_BINH");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG_BINH", "Failed to update database");
            return false;
        }
    }

    /**
     * Check if the database is already exist to avoid re-copy data.
     * @return true if database is existed, otherwise false
     */
    private boolean DBExists() {
        Log.e("DEBUG_BINH", "check database");
        SQLiteDatabase checkDB = null;
        try {
            // Opening through the helper can create the file when it is missing. A non-null handle
            // therefore shows only that an open with this passphrase succeeded.
            checkDB = this.getReadableDatabase("bara");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            Log.e("DEBUG_BINH", "have check database");
            // The probe handle is closed right away so that no open connection is left behind by
            // the check.
            checkDB.close();
        }
        Log.e("DEBUG_BINH", "F check database");
        // Returns true exactly when the open above produced a handle, and false when it threw
        // SQLiteException.
        return checkDB != null;
    }

}
