/*
 * Wraps a SQLCipher open helper around one bundled database file, table.db, whose tables arrive by
 * replacing the file with a copy rather than by running schema statements. The constructor loads
 * the SQLCipher native libraries. createDatabase opens the file once with a passphrase, hands the
 * copy to LhpDatabaseHelper.copyDBFromResource, then closes. updateDatabase deletes the on-device
 * file and runs the same copy. The class also holds table and column name constants for the
 * grammar, test, reading, vocabulary, practice and favourite data, plus per-area version numbers
 * read through static getters.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.util.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends the net.sqlcipher helper, so getReadableDatabase takes a passphrase string and returns
 * an encrypted-database handle.
 */
public class LhpVocaDatabaseHelper extends SQLiteOpenHelper {

	// DB infor (COMMON INFORMATION)
	private static final String DATABASE_PATH = "//data/data/com.evrotec/databases";
	/**
	 * Passed to the superclass and to Context.getDatabasePath, so the helper's open and
	 * updateDatabase's delete refer to the same file.
	 */
	public static final String DATABASE_NAME = "table.db";
	// check this before know the version of a table in DB,
	// update DB_X_VERSION if have changes
	private static final int DB_VERSION = 5;
	private static final int OLD_DB_VERSION = 1;
	/**
	 * Kept for three uses: loading the native libraries, the resource copy, and resolving the
	 * database file path.
	 */
	private final Context myContext;

	/**
	 * The example and note tables store grammar_id as TEXT, matching the TEXT primary key of
	 * tbl_grammar below, so rows link to a grammar entry by that string.
	 */
	private static final String DATABASE_CREATE_TABLE_EXAMPLE = "CREATE TABLE tbl_grammar_examples (grammar_example_id INTEGER  PRIMARY KEY AUTOINCREMENT, grammar_example_jp TEXT NOT NULL, grammar_id TEXT NOT NULL);";
	private static final String DATABASE_CREATE_TABLE_GRAMMAR = "CREATE TABLE tbl_grammar (grammar_id TEXT NOT NULL PRIMARY KEY, grammar_content TEXT, grammar_kanji TEXT, grammar_romanji TEXT, grammar_formation TEXT, grammar_meaning_jp TEXT, grammar_level INTEGER, grammar_lesson INTEGER, grammar_category INTEGER);";
	private static final String DATABASE_CREATE_TABLE_NOTE = "CREATE TABLE tbl_grammar_notes (noteId INTEGER PRIMARY KEY AUTOINCREMENT, grammar_note TEXT NOT NULL,grammar_id TEXT NOT NULL);";

	public LhpVocaDatabaseHelper(Context context) {
		// A null cursor factory makes the library use its default cursors.
		super(context, DATABASE_NAME, null, DB_VERSION);
		this.myContext = context;
		// SQLCipher needs its native libraries loaded before any database call, so this runs in
		// the constructor, ahead of every open in createDB and DBExists.
		SQLiteDatabase.loadLibs(myContext);
	}

	/**
	 * Returns exactly what createDB reports, true only when the open, the copy and the close all
	 * finished without throwing.
	 */
	public boolean createDatabase() {
		if (createDB()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false if opening the database or copying the asset throws.
	 */
	private boolean createDB() {
		// Starts false so that an exception anywhere in the try block leaves the result false.
		boolean createSucceeded = false;
		try {
			Log.e("DEBUG_DEV", "Copy database");
			// opening once makes sure the databases directory exists before copying
			getReadableDatabase("bara");
			Log.e("DEBUG_DEV", "Copying database");
			// Runs only after the open above has returned; if the open throws, no copy is
			// attempted.
			LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_DEV");
			// Releases the handle opened above so that later opens start from the newly written
			// file.
			this.close();
			createSucceeded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return createSucceeded;
	}

	/**
	 * Deletes the on-device file and replaces it with the asset copy, so any rows written on the
	 * device are lost. A failed copy gives false.
	 */
	public boolean updateDatabase() {
		boolean copySucceeded = false;

		try {
			// Resolves table.db under the app's database directory, the same location the helper
			// opens.
			File file = myContext.getDatabasePath(DATABASE_NAME);
			// The boolean result of delete is not checked, so a missing file or a failed delete
			// still leads on to the copy.
			file.delete();
			// Set before the copy on purpose: if the copy throws, the catch resets it to false.
			// Example: delete succeeds, copy throws, result is false and the file is already gone.
			copySucceeded = true;
			LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_DEV");
		} catch (Exception e) {
			copySucceeded = false;
			e.printStackTrace();
			Log.e("DEBUG_DEV", "Failed to update database");
		}

		return copySucceeded;
	}

	/**
	 * Opens the database with the passphrase to test whether it can be read, then closes it;
	 * returns true when a handle was obtained.
	 */
	private boolean DBExists() {
	    Log.e("DEBUG_DEV", "check database");
		SQLiteDatabase checkDB = null;

		// Only SQLiteException is caught here; any other exception from the open propagates to the
		// caller. Because the open helper creates the file when absent, true means the file opened
		// with this passphrase, not that copied data is present.
		try {checkDB = getReadableDatabase("bara");}
		catch (SQLiteException e) {e.printStackTrace();}

	    if(checkDB != null){
	    	Log.e("DEBUG_DEV", "have check database");
	        checkDB.close();
	    }
	    Log.e("DEBUG_DEV", "F check database");
	    return checkDB != null;
	}

	/**
	 * Left empty because the tables are expected to come from the copied file, so a freshly
	 * created file gets no tables from this helper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Left empty, so moving a stored version up to DB_VERSION alters no tables; schema changes
	 * rely on updateDatabase replacing the whole file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// DB INFOR (GRAMMAR TABLE)
	public static final String DATABASE_TABLE_GRAMMAR = "tbl_grammar";
	public static final String DATABASE_TABLE_GRAMMAR_LESSON = "tbl_grammar_lesson";
	public static final String DATABASE_TABLE_GRAMMAR_GROUP = "tbl_grammar_group";
	public static final String DATABASE_TABLE_GRAMMAR_EXAMPLE = "tbl_grammar_examples";
	public static final String DATABASE_TABLE_GRAMMAR_NOTE = "tbl_grammar_notes";
	/**
	 * Each area carries its own version number, all currently 1, readable through the static
	 * getters below; nothing in this class compares them against the file.
	 */
	private static final int DB_GRAMMAR_VERSION = 1;

	// DB INFOR (TEST TABLE)
	public static final String DATABASE_TABLE_TEST_QUESTION_SET = "tbl_question_set";
	public static final String DATABASE_TABLE_TEST_QUESTION = "tbl_test_question";
	public static final String DATABASE_TABLE_TEST_QUESTION_AND_ANSWER = "tbl_test_question_answer";
	private static final int DB_TEST_VERSION = 1;

	// DB INFOR (READING TABLE)
	public static final String DATABASE_TABLE_READING_QUESTION = "tbl_reading_question";
	public static final String DATABASE_TABLE_READING_QUESTION_AND_ANSWER = "tbl_reading_question_and_answer";
	private static final int DB_READING_VERSION = 1;

	// VOCA TABLE
	public static final String DATABASE_TABLE_VOCABULARY = "vocabulary";
	public static final String DATABASE_TABLE_PRACTICE = "practice";
	public static final String DATABASE_TABLE_PRACTICE_VOCA = "practice_voca";
	public static final String DATABASE_TABLE_PRACTICE_GRAMMAR = "practice_grammar";
	private static final int DB_VOCA_VERSION = 1;

	// FAVOURITE TABLE
	public static final String DATABASE_TABLE_FAVOURITE = "tbl_favourite";
	
	// INTERNAL SYSTEM PROPERTIES
	public static final String KEY_IS_ADDED_TO_FAVOURITE = "is_added_to_favourite";

	/**
	 * Static getters expose the private version constants without needing a helper instance or a
	 * Context.
	 */
	public static int getDbGrammarVersion() {
		return DB_GRAMMAR_VERSION;
	}

	public static int getDbTestVersion() {
		return DB_TEST_VERSION;
	}

	public static int getDbReadingVersion() {
		return DB_READING_VERSION;
	}

	public static int getDbVocaVersion() {
		return DB_VOCA_VERSION;
	}

	public static int getDbVersion() {
		return DB_VERSION;
	}

	/**
	 * Gives callers the value 1 to compare against the current version of 5 when deciding whether
	 * the copy must be refreshed.
	 */
	public static int getOldDbVersion() {
		return OLD_DB_VERSION;
	}


	/**
	 * KEY_EXAMPLE_GRAMMAR_ID, KEY_GRAMMAR_ID and KEY_NOTE_GRAMMAR_ID all hold grammar_id, the
	 * column shared by tbl_grammar, tbl_grammar_examples and tbl_grammar_notes in the create
	 * statements above.
	 */
	public static final String KEY_EXAMPLE_GRAMMAR_ID = "grammar_id";
	public static final String KEY_GRAMMAR_ID = "grammar_id";
	public static final String KEY_GRAMMAR_GRAMMAR_NORMAL = "grammar_content";
	public static final String KEY_GRAMMAR_GRAMMAR_KANJI = "grammar_kanji";
	public static final String KEY_GRAMMAR_GRAMMAR_ROMANJI = "grammar_romanji";
	public static final String KEY_GRAMMAR_LESSON = "grammar_lesson";
	public static final String KEY_GRAMMAR_GROUP = "grammar_category";
	public static final String KEY_GRAMMAR_LEVEL = "grammar_level";
	public static final String KEY_GRAMMAR_FORMATION = "grammar_formation";

	public static final String KEY_GRAMMAR_LESSON_ID = "grammar_lesson_id";
	public static final String KEY_GRAMMAR_LESSON_LEVEL = "lesson_level";
	public static final String KEY_GRAMMAR_LESSON_TEXT = "grammar_lesson_text";
	public static final String KEY_GRAMMAR_LESSON_TEXT_VN = "lesson_text_vn";
	public static final String KEY_GRAMMAR_LESSON_TEXT_JP = "lesson_text_jp";

	public static final String KEY_GRAMMAR_GROUP_ID = "grammar_group_id";
	public static final String KEY_GRAMMAR_GROUP_TEXT = "grammar_category_text";
	public static final String KEY_GRAMMAR_GROUP_TEXT_VN = "group_name_vn";
	public static final String KEY_GRAMMAR_GROUP_TEXT_JP = "group_name_jp";

	/**
	 * These match the columns grammar_example_id and grammar_example_jp in the
	 * tbl_grammar_examples create statement.
	 */
	public static final String KEY_EXAMPLE_ID = "grammar_example_id";
	public static final String KEY_EXAMPLE_CONTENT_JP = "grammar_example_jp";
	public static final String KEY_EXAMPLE_CONTENT_VN = "grammar_example_vn";

	/**
	 * These match the tbl_grammar_notes create statement, whose noteId is its autoincrement key.
	 */
	public static final String KEY_NOTE_CONTENT = "grammar_note";
	public static final String KEY_NOTE_GRAMMAR_ID = "grammar_id";
	public static final String KEY_NOTE_ID = "noteId";
	

	public static final String KEY_GRAMMAR_MEANING_VN = "grammar_meaning_vn";
	public static final String KEY_GRAMMAR_MEANING_JP = "grammar_meaning_jp";

	/**
	 * KEY_TEST_SET_ID, KEY_TEST_ID and KEY_TEST_QUESTION_SET_ID all hold test_set_id, so any of
	 * them addresses the same column name.
	 */
	public static final String KEY_TEST_SET_ID = "test_set_id";
	public static final String KEY_TEST_ID = "test_set_id";

	public static final String KEY_TEST_QUESTION_ID = "test_question_id";
	public static final String KEY_TEST_QUESTION_SET_ID = "test_set_id";
	public static final String KEY_TEST_SUB_QUESTION_ID = "test_sub_question_id";
	public static final String KEY_TEST_QUESTION_CONTEXT = "test_sub_question_context";
	public static final String KEY_TEST_JLPT_LEVEL = "test_jlpt_level";

	/**
	 * Holds the same column name as KEY_TEST_SUB_QUESTION_ID, test_sub_question_id, so both
	 * constants point at one column name.
	 */
	public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID = "test_sub_question_id";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_HEADER = "test_question_header";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_QUESTION_CONTEXT = "test_question_context";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_1 = "test_answer_1";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_2 = "test_answer_2";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_3 = "test_answer_3";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_4 = "test_answer_4";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_CORRECT_ANSWER = "test_correct_answer";

	public static final String KEY_READING_ID = "reading_id";
	public static final String KEY_READING_QUESTION = "reading_question";
	public static final String KEY_READING_CONTEXT = "reading_context";
	public static final String KEY_READING_ANSWER_1 = "reading_answer_1";
	public static final String KEY_READING_ANSWER_2 = "reading_answer_2";
	public static final String KEY_READING_ANSWER_3 = "reading_answer_3";
	public static final String KEY_READING_ANSWER_4 = "reading_answer_4";
	public static final String KEY_READING_CORRECT_ANSWER = "reading_correct_answer";
	public static final String KEY_READING_LEVEL = "reading_level";
	public static final String KEY_READING_TYPE = "reading_type";

	public static final String KEY_VOCA_ID = "voca_id";
	public static final String KEY_VOCA_KANJI = "voca_kanji";
	public static final String KEY_VOCA_MEANING = "voca_meaning";
	public static final String KEY_VOCA_HIRAGANA = "voca_hiragana";
	public static final String KEY_VOCA_LESSON = "voca_lesson";
	public static final String KEY_VOCA_LEVEL = "voca_level";
	public static final String KEY_VOCA_ROMANJI = "voca_romanji";

	public static final String KEY_PRACTICE_ID = "practice_id";
	public static final String KEY_PRACTICE_CONTENT = "practice_content";
	public static final String KEY_PRACTICE_LEVEL = "practice_level";
	public static final String KEY_PRACTICE_TYPE = "practice_type";
	public static final String KEY_PRACTICE_NO_OF_QUESTION = "practice_no_of_question";
	public static final String KEY_PRACTICE_IS_CLICKED = "practice_is_clicked";
	public static final String KEY_PRACTICE_SUB_ID = "practice_sub_id";
	public static final String KEY_PRACTICE_VOCA_LEVEL = "practice_voca_level";
	public static final String KEY_PRACTICE_VOCA_QUESTION_SET = "practice_voca_question_set";
	public static final String KEY_PRACTICE_VOCA_QUESTION = "practice_voca_question";
	public static final String KEY_PRACTICE_VOCA_CORRECT_ANSWER = "practice_voca_correct_answer";
	public static final String KEY_PRACTICE_VOCA_ANSWER1 = "practice_voca_answer1";
	public static final String KEY_PRACTICE_VOCA_ANSWER2 = "practice_voca_answer2";
	public static final String KEY_PRACTICE_VOCA_ANSWER3 = "practice_voca_answer3";
	public static final String KEY_PRACTICE_VOCA_ANSWER4 = "practice_voca_answer4";
	public static final String KEY_PRACTICE_VOCA_ID = "practice_voca_id";
	public static final String KEY_PRACTICE_GRAMMAR_ID = "practice_grammar_id";
	public static final String KEY_PRACTICE_GRAMMAR_LEVEL = "practice_grammar_level";
	public static final String KEY_PRACTICE_GRAMMAR_QUESTION_SET = "practice_grammar_question_set";
	public static final String KEY_PRACTICE_GRAMMAR_QUESTION = "practice_grammar_question";
	public static final String KEY_PRACTICE_GRAMMAR_CORRECT_ANSWER = "practice_grammar_correct_answer";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER1 = "practice_grammar_answer1";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER2 = "practice_grammar_answer2";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER3 = "practice_grammar_answer3";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER4 = "practice_grammar_answer4";

	public static final String KEY_FAVOURITE_ID = "favourite_id";
	public static final String KEY_FAVOURITE_TYPE = "favourite_type";
	public static final String KEY_FAVOURITE_ENTRY_ID = "favourite_entry_id";
	public static final String KEY_FAVOURITE_ENTRY_DESCRIPTION = "favourite_entry_description";
	/**
	 * The column this names is favourite_entry_content, whatever the constant's own name suggests.
	 */
	public static final String KEY_FAVOURITE_ENTRY_CONTEXT = "favourite_entry_content";
	public static final String KEY_FAVOURITE_LEVEL = "favourite_level";

}
