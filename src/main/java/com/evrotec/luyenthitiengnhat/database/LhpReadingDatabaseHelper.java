/*
 * Opens the bundled application database named by DATABASE_NAME through SQLCipher, and also serves
 * as the shared catalogue of table and column names the other database classes use, for example
 * the favourite constants read by LhpSQLiteBiz and LhpSQLiteHelper. Content is not built by SQL
 * here. createDatabase opens the file with a passphrase and then has
 * LhpDatabaseHelper.copyDBFromResource write the packaged copy, while updateDatabase deletes the
 * file and copies it again. The schema callbacks are empty, so the tables are whatever the copied
 * file holds, and the static getters expose the version constants to callers.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.util.Log;


import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class LhpReadingDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "table.db";
    public final static String DATABASE_TABLE_GRAMMAR = "tbl_grammar";
    public final static String DATABASE_TABLE_GRAMMAR_GROUP = "tbl_grammar_group";
    public final static String DATABASE_TABLE_PRACTICE_VOCA = "practice_voca";
    public final static String DATABASE_TABLE_PRACTICE_GRAMMAR = "practice_grammar";
    public final static String DATABASE_TABLE_READING_QUESTION = "tbl_reading_question";
    public final static String DATABASE_TABLE_READING_QUESTION_AND_ANSWER = "tbl_reading_question_and_answer";
    public final static String DATABASE_TABLE_GRAMMAR_LESSON = "tbl_grammar_lesson";
    public final static String DATABASE_TABLE_VOCABULARY = "vocabulary";
    /**
     * Schema text for the grammar table, keyed by a text grammar_id; the examples and notes tables
     * below point back to it through their own text grammar_id column.
     */
    private static final String DATABASE_CREATE_TABLE_GRAMMAR = "CREATE TABLE tbl_grammar (" +
            "grammar_id TEXT NOT NULL PRIMARY KEY, " +
            "grammar_content TEXT, " +
            "grammar_kanji TEXT, " +
            "grammar_romanji TEXT, " +
            "grammar_formation TEXT, " +
            "grammar_meaning_jp TEXT, " +
            "grammar_level INTEGER, " +
            "grammar_lesson INTEGER, " +
            "grammar_category INTEGER);";

    public final static String DATABASE_TABLE_TEST_QUESTION_SET = "tbl_question_set";
    public final static String DATABASE_TABLE_TEST_QUESTION = "tbl_test_question";
    public final static String DATABASE_TABLE_TEST_QUESTION_AND_ANSWER = "tbl_test_question_answer";
    public static final String DATABASE_TABLE_GRAMMAR_EXAMPLE = "tbl_grammar_examples";
    /**
     * Examples get integer ids from AUTOINCREMENT, and many rows may share one grammar_id, so a
     * single grammar entry can carry several examples.
     */
    private static final String DATABASE_CREATE_TABLE_EXAMPLE = "CREATE TABLE tbl_grammar_examples (" +
            "grammar_example_id INTEGER  PRIMARY KEY AUTOINCREMENT, " +
            "grammar_example_jp TEXT NOT NULL, " +
            "grammar_id TEXT NOT NULL);";

    public static final String DATABASE_TABLE_GRAMMAR_NOTE = "tbl_grammar_notes";
    /**
     * Same layout as the examples table: an autoincrement noteId and a required grammar_id that
     * links each note to its grammar entry.
     */
    private static final String DATABASE_CREATE_TABLE_NOTE = "CREATE TABLE tbl_grammar_notes (" +
            "noteId INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "grammar_note TEXT NOT NULL," +
            "grammar_id TEXT NOT NULL);";
    private final Context myContext;

    /**
     * Passed to the open helper in the constructor; SQLite compares it with the version stored in
     * the file, and a higher value here sends the open through onUpgrade.
     */
    private static final int DB_VERSION = 5;
    /**
     * Per-area version numbers, all 1, read back only through the static getters at the end of the
     * class; unlike DB_VERSION they are never given to the open helper.
     */
    private static final int OLD_DB_VERSION = 1;
    private final static int DB_TEST_VERSION = 1;
    private final static int DB_GRAMMAR_VERSION = 1;
    private final static int DB_VOCA_VERSION = 1;
    private final static int DB_READING_VERSION = 1;

    public final static String DATABASE_TABLE_PRACTICE = "practice";
    /**
     * LhpSQLiteHelper also uses this string as the name of its separate database file, not only as
     * the table name.
     */
    public final static String DATABASE_TABLE_FAVOURITE = "tbl_favourite";
    /**
     * Column names of the favourites table that LhpSQLiteHelper creates and LhpSQLiteBiz reads and
     * writes; KEY_FAVOURITE_ENTRY_CONTEXT maps to the column favourite_entry_content.
     */
    public static final String KEY_FAVOURITE_ID = "favourite_id";
    public static final String KEY_FAVOURITE_TYPE = "favourite_type";
    public static final String KEY_FAVOURITE_LEVEL = "favourite_level";
    public static final String KEY_FAVOURITE_ENTRY_ID = "favourite_entry_id";
    public static final String KEY_FAVOURITE_ENTRY_CONTEXT = "favourite_entry_content";
    public static final String KEY_FAVOURITE_ENTRY_DESCRIPTION = "favourite_entry_description";
    public static final String KEY_IS_ADDED_TO_FAVOURITE = "is_added_to_favourite";

    public static final String KEY_TEST_SUB_QUESTION_ID = "test_sub_question_id";
    /**
     * KEY_TEST_ID, KEY_TEST_QUESTION_SET_ID and KEY_TEST_SET_ID all hold the same column name, so
     * any of them selects the same column.
     */
    public static final String KEY_TEST_ID = "test_set_id";

    public static final String KEY_GRAMMAR_FORMATION = "grammar_formation";
    public static final String KEY_GRAMMAR_MEANING_JP = "grammar_meaning_jp";
    /**
     * Maps to the grammar_content column of the grammar table.
     */
    public static final String KEY_GRAMMAR_GRAMMAR_NORMAL = "grammar_content";
    public static final String KEY_GRAMMAR_GRAMMAR_KANJI = "grammar_kanji";
    public static final String KEY_GRAMMAR_GRAMMAR_ROMANJI = "grammar_romanji";
    public static final String KEY_GRAMMAR_MEANING_VN = "grammar_meaning_vn";
    /**
     * The same string is used by KEY_NOTE_GRAMMAR_ID and KEY_EXAMPLE_GRAMMAR_ID, which is what
     * lets grammar, note and example rows be matched on one column name.
     */
    public static final String KEY_GRAMMAR_ID = "grammar_id";
    public static final String KEY_GRAMMAR_LEVEL = "grammar_level";


    /**
     * KEY_GRAMMAR_GROUP and KEY_GRAMMAR_LESSON name the integer grammar_category and
     * grammar_lesson columns of the grammar table, while the _ID and _TEXT keys beside them name
     * columns that do not appear in the grammar schema above.
     */
    public static final String KEY_GRAMMAR_GROUP = "grammar_category";
    public static final String KEY_GRAMMAR_GROUP_ID = "grammar_group_id";
    public static final String KEY_GRAMMAR_GROUP_TEXT = "grammar_category_text";
    public static final String KEY_GRAMMAR_GROUP_TEXT_VN = "group_name_vn";
    public static final String KEY_GRAMMAR_GROUP_TEXT_JP = "group_name_jp";

    public static final String KEY_GRAMMAR_LESSON = "grammar_lesson";
    public static final String KEY_GRAMMAR_LESSON_ID = "grammar_lesson_id";
    public static final String KEY_GRAMMAR_LESSON_TEXT = "grammar_lesson_text";
    public static final String KEY_GRAMMAR_LESSON_TEXT_VN = "lesson_text_vn";
    public static final String KEY_GRAMMAR_LESSON_TEXT_JP = "lesson_text_jp";
    public static final String KEY_GRAMMAR_LESSON_LEVEL = "lesson_level";

    public static final String KEY_PRACTICE_ID = "practice_id";
    public static final String KEY_PRACTICE_TYPE = "practice_type";
    public static final String KEY_PRACTICE_LEVEL = "practice_level";
    public static final String KEY_PRACTICE_CONTENT = "practice_content";
    public static final String KEY_PRACTICE_CORRECT_ANSWER = "practice_correct_answer";
    public static final String KEY_PRACTICE_IS_CLICKED = "practice_is_clicked";

    public static final String KEY_PRACTICE_SUB_ID = "practice_sub_id";
    public static final String KEY_PRACTICE_NO_OF_QUESTION = "practice_no_of_question";


    //column in tbl_reading_question
    public static final String KEY_READING_ID = "reading_id";
    public static final String KEY_READING_TYPE = "reading_type";
    public static final String KEY_READING_LEVEL = "reading_level";
    public static final String KEY_READING_CONTEXT = "reading_context";

    //column in tbl_test_question
    public static final String KEY_TEST_QUESTION_SET_ID = "test_set_id";
    public static final String KEY_TEST_QUESTION_ID = "test_question_id";
    public static final String KEY_TEST_SET_ID = "test_set_id";
    public static final String KEY_TEST_JLPT_LEVEL = "test_jlpt_level";
    public static final String KEY_TEST_QUESTION_CONTEXT = "test_sub_question_context";

    public static final String KEY_READING_QUESTION = "reading_question";
    public static final String KEY_READING_ANSWER_1 = "reading_answer_1";
    public static final String KEY_READING_ANSWER_2 = "reading_answer_2";
    public static final String KEY_READING_ANSWER_3 = "reading_answer_3";
    public static final String KEY_READING_ANSWER_4 = "reading_answer_4";
    public static final String KEY_READING_CORRECT_ANSWER = "reading_correct_answer";

    /**
     * Holds the same column name as KEY_TEST_SUB_QUESTION_ID.
     */
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID = "test_sub_question_id";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_HEADER = "test_question_header";

    public static final String KEY_TEST_QUESTION_AND_ANSWER_QUESTION_CONTEXT = "test_question_context";

    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_1 = "test_answer_1";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_2 = "test_answer_2";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_3 = "test_answer_3";
    public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_4 = "test_answer_4";

    public static final String KEY_TEST_QUESTION_AND_ANSWER_CORRECT_ANSWER = "test_correct_answer";

    //column in practice_grammar
    public static final String KEY_PRACTICE_GRAMMAR_ID = "practice_grammar_id";
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION_SET = "practice_grammar_question_set";
    public static final String KEY_PRACTICE_GRAMMAR_QUESTION = "practice_grammar_question";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER1 = "practice_grammar_answer1";

    public static final String KEY_PRACTICE_GRAMMAR_ANSWER2 = "practice_grammar_answer2";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER3 = "practice_grammar_answer3";
    public static final String KEY_PRACTICE_GRAMMAR_ANSWER4 = "practice_grammar_answer4";

    public static final String KEY_PRACTICE_GRAMMAR_CORRECT_ANSWER = "practice_grammar_correct_answer";

    public static final String KEY_PRACTICE_GRAMMAR_LEVEL = "practice_grammar_level";


    //column in tbl_grammar_notes
    public static final String KEY_NOTE_CONTENT = "grammar_note";
    public static final String KEY_NOTE_GRAMMAR_ID = "grammar_id";
    public static final String KEY_NOTE_ID = "noteId";

    //column in tbl_grammar_examples
    public static final String KEY_EXAMPLE_CONTENT_JP = "grammar_example_jp";
    public static final String KEY_EXAMPLE_CONTENT_VN = "grammar_example_vn";


    public static final String KEY_EXAMPLE_GRAMMAR_ID = "grammar_id";
    public static final String KEY_EXAMPLE_ID = "grammar_example_id";

    //table vocabulary
    public static final String KEY_VOCA_ID = "voca_id";
    public static final String KEY_VOCA_KANJI = "voca_kanji";
    public static final String KEY_VOCA_HIRAGANA = "voca_hiragana";
    public static final String KEY_VOCA_ROMANJI = "voca_romanji";
    public static final String KEY_VOCA_MEANING = "voca_meaning";
    public static final String KEY_VOCA_LESSON = "voca_lesson";
    public static final String KEY_VOCA_LEVEL = "voca_level";

    //column in practice_voca
    public static final String KEY_PRACTICE_VOCA_ID = "practice_voca_id";
    public static final String KEY_PRACTICE_VOCA_QUESTION_SET = "practice_voca_question_set";
    public static final String KEY_PRACTICE_VOCA_QUESTION = "practice_voca_question";
    public static final String KEY_PRACTICE_VOCA_ANSWER1 = "practice_voca_answer1";

    public static final String KEY_PRACTICE_VOCA_ANSWER2 = "practice_voca_answer2";
    public static final String KEY_PRACTICE_VOCA_ANSWER3 = "practice_voca_answer3";
    public static final String KEY_PRACTICE_VOCA_ANSWER4 = "practice_voca_answer4";

    public static final String KEY_PRACTICE_VOCA_CORRECT_ANSWER = "practice_voca_correct_answer";

    public static final String KEY_PRACTICE_VOCA_LEVEL = "practice_voca_level";

    private static final String DATABASE_PATH = "//data/data/com.evrotec/databases";

    /*
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public LhpReadingDatabaseHelper(Context context) {
        // Passes DB_VERSION and no cursor factory; the helper does not open the file here, so
        // nothing is read until a getReadableDatabase call.
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.myContext = context;
        // SQLCipher's native libraries must be loaded before any database is opened, so this has
        // to run in the constructor, ahead of createDatabase, updateDatabase or any other open.
        SQLiteDatabase.loadLibs(myContext);

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public boolean createDatabase() {
        // Returns createDB's result unchanged.
        if (createDB()) {
            return true;
        } else {
            return false;
        }

    }

    public boolean updateDatabase() {
        try {
            // Deleting first makes the copy land on a fresh path; the boolean from delete is
            // ignored, so a file that is already missing is not treated as an error.
            myContext.getDatabasePath(DATABASE_NAME).delete();
            // A failed copy throws, so true means the asset was written.
            LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_BINH");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG_BINH", "Failed to update database");
            return false;
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists and false if it doesn't
     */
    private boolean DBExists() {
        // Returns true only when opening with the passphrase succeeded; an SQLiteException leaves
        // db null and yields false, and the handle opened for the check is closed before
        // returning.
        Log.e("DEBUG_BINH", "check database");
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase("bara");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (db != null) {
            Log.e("DEBUG_BINH", "have check database");
            db.close();
        }

        Log.e("DEBUG_BINH", "F check database");
        return db != null ? true : false;
    }

    private boolean createDB() {
        Log.e("DEBUG_BINH", "Copy database");
        try {
            // Opening through the helper first ensures the file and its databases directory exist
            // before the copy writes over it; the returned handle is not kept.
            getReadableDatabase("bara");
            Log.e("DEBUG_BINH", "Copying database");
            LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_BINH");
            // Closing the helper drops the handle it cached, so the next open reads the copied
            // file rather than the one opened above.
            close();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    /**
     * Empty because the tables arrive in the copied file; a fresh open creates nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Does nothing, so raising DB_VERSION alone leaves existing data untouched; replacing content
     * goes through updateDatabase instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the same value the helper reports to SQLite, currently 5.
     */
    public static int getDbVersion() {
        return DB_VERSION;
    }

    /**
     * These getters return the fixed per-area numbers, each 1 as declared above; changing one does
     * not affect how the file is opened.
     */
    public static int getDbGrammarVersion() {
        return DB_GRAMMAR_VERSION;
    }

    public static int getDbTestVersion() {
        return DB_TEST_VERSION;
    }

    public static int getDbVocaVersion() {
        return DB_VOCA_VERSION;
    }

    public static int getDbReadingVersion() {
        return DB_READING_VERSION;
    }

    public static int getOldDbVersion() {
        return OLD_DB_VERSION;
    }
}
