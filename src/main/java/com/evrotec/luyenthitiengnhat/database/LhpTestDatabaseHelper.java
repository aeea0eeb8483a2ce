/*
 * Holds the table and column names for the app's SQLCipher database file table.db and manages that
 * file's lifecycle. The constructor loads the native SQLCipher libraries and registers the file
 * with version DB_VERSION, the sum of five per-area version constants. createDatabase opens the
 * database once through the helper and then hands copying to LhpDatabaseHelper.copyDBFromResource,
 * while updateDatabase deletes the file first and then copies. Both report failure as false
 * instead of throwing. onCreate and onUpgrade are empty, so the helper itself never creates or
 * migrates any table.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;
import android.util.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends the SQLCipher SQLiteOpenHelper, so every open call here passes a passphrase string as
 * well as doing the usual helper work.
 */
public class LhpTestDatabaseHelper extends SQLiteOpenHelper {
	 
	private static final String DATABASE_PATH = "//data/data/com.evrotec/databases";
	public static final String DATABASE_NAME = "table.db";

	public static final String DATABASE_TABLE_FAVOURITE = "tbl_favourite";	
	 
	/**
	 * Column names for the favourites table; note that KEY_FAVOURITE_ENTRY_CONTEXT maps to the
	 * favourite_entry_content column.
	 */
	public static final String KEY_FAVOURITE_ENTRY_ID = "favourite_entry_id";
	public static final String KEY_FAVOURITE_TYPE = "favourite_type";
	public static final String KEY_FAVOURITE_LEVEL = "favourite_level";
	public static final String KEY_FAVOURITE_ENTRY_CONTEXT = "favourite_entry_content";
	public static final String KEY_FAVOURITE_ENTRY_DESCRIPTION = "favourite_entry_description";
	
	public static final String KEY_FAVOURITE_ID = "favourite_id";

    /* DB GRAMMAR */
	public static final String DATABASE_TABLE_GRAMMAR = "tbl_grammar";
	public static final String DATABASE_TABLE_GRAMMAR_NOTE = "tbl_grammar_notes"; 
	public static final String DATABASE_TABLE_GRAMMAR_LESSON = "tbl_grammar_lesson"; 
	public static final String DATABASE_TABLE_GRAMMAR_EXAMPLE = "tbl_grammar_examples"; // Bảng câu ví dụ cho ngữ pháp.
	public static final String DATABASE_TABLE_GRAMMAR_GROUP = "tbl_grammar_group";
	
	// Table lesson
	public static final String KEY_GRAMMAR_LESSON_ID = "grammar_lesson_id";
 	public static final String KEY_GRAMMAR_LESSON_TEXT = "grammar_lesson_text";
 	public static final String KEY_GRAMMAR_LESSON_LEVEL = "lesson_level";
 	public static final String KEY_GRAMMAR_LESSON_TEXT_VN = "lesson_text_vn";
 	public static final String KEY_GRAMMAR_LESSON_TEXT_JP = "lesson_text_jp";
 	
	// Table note
	public static final String KEY_NOTE_ID = "noteId";
	public static final String KEY_NOTE_CONTENT = "grammar_note";
	/**
	 * KEY_NOTE_GRAMMAR_ID, KEY_EXAMPLE_GRAMMAR_ID and KEY_GRAMMAR_ID all resolve to grammar_id,
	 * the column that ties notes and examples to a grammar row; renaming one alone would make it
	 * point at a different column.
	 */
	public static final String KEY_NOTE_GRAMMAR_ID = "grammar_id";	
	
	// Table grammar example
	public static final String KEY_EXAMPLE_ID = "grammar_example_id";
	public static final String KEY_EXAMPLE_CONTENT_JP = "grammar_example_jp";
	public static final String KEY_EXAMPLE_CONTENT_VN = "grammar_example_vn";
	public static final String KEY_EXAMPLE_GRAMMAR_ID = "grammar_id";
	
	// Table Grammar
	public static final String KEY_GRAMMAR_ID = "grammar_id";
	public static final String KEY_GRAMMAR_GRAMMAR_NORMAL = "grammar_content";
	public static final String KEY_GRAMMAR_GRAMMAR_KANJI = "grammar_kanji";
	public static final String KEY_GRAMMAR_GRAMMAR_ROMANJI = "grammar_romanji";
	public static final String KEY_GRAMMAR_FORMATION = "grammar_formation";
	public static final String KEY_GRAMMAR_MEANING_JP = "grammar_meaning_jp";
	public static final String KEY_GRAMMAR_MEANING_VN = "grammar_meaning_vn";
	public static final String KEY_GRAMMAR_LEVEL = "grammar_level";
	public static final String KEY_GRAMMAR_LESSON = "grammar_lesson";
	public static final String KEY_GRAMMAR_GROUP = "grammar_category";
	
	// Table group
	public static final String KEY_GRAMMAR_GROUP_ID = "grammar_group_id";
	public static final String KEY_GRAMMAR_GROUP_TEXT = "grammar_category_text";
	public static final String KEY_GRAMMAR_GROUP_TEXT_VN = "group_name_vn";
	public static final String KEY_GRAMMAR_GROUP_TEXT_JP = "group_name_jp";
	
	
/* END DB GRAMMAR */

	
/* DATABASE VOCABULARY */
	public static final String DATABASE_TABLE_VOCABULARY = "vocabulary";
	public static final String KEY_VOCA_ID = "voca_id";
	public static final String KEY_VOCA_HIRAGANA = "voca_hiragana";
	public static final String KEY_VOCA_KANJI = "voca_kanji";
	public static final String KEY_VOCA_ROMANJI = "voca_romanji";
	public static final String KEY_VOCA_MEANING = "voca_meaning";
	public static final String KEY_VOCA_LEVEL = "voca_level";
	public static final String KEY_VOCA_LESSON = "voca_lesson";
	/**
	 * Column name for the favourite flag stored on vocabulary rows.
	 */
	public static final String KEY_IS_ADDED_TO_FAVOURITE = "is_added_to_favourite";
	
/* DATABASE VOCABULARY */
	
/* DATABASE READING */
	public static final String DATABASE_TABLE_READING_QUESTION = "tbl_reading_question";
	public static final String DATABASE_TABLE_READING_QUESTION_AND_ANSWER = "tbl_reading_question_and_answer";
	
	public static final String KEY_READING_ID = "reading_id";
	public static final String KEY_READING_TYPE = "reading_type";
	public static final String KEY_READING_QUESTION = "reading_question";
	public static final String KEY_READING_CONTEXT = "reading_context";
	
	public static final String KEY_READING_ANSWER_1 = "reading_answer_1";
	public static final String KEY_READING_ANSWER_2 = "reading_answer_2";
	public static final String KEY_READING_ANSWER_3 = "reading_answer_3";
	public static final String KEY_READING_ANSWER_4 = "reading_answer_4";
	public static final String KEY_READING_CORRECT_ANSWER = "reading_correct_answer";
	public static final String KEY_READING_LEVEL = "reading_level";
	
/* DATABASE READING */


/* DATABASE PRACTICE*/
	public static final String DATABASE_TABLE_PRACTICE = "practice";
	public static final String DATABASE_TABLE_PRACTICE_VOCA = "practice_voca";
	public static final String DATABASE_TABLE_PRACTICE_GRAMMAR = "practice_grammar";
	
	public static final String KEY_PRACTICE_ID = "practice_id";
	public static final String KEY_PRACTICE_SUB_ID = "practice_sub_id";
	public static final String KEY_PRACTICE_TYPE = "practice_type";
	public static final String KEY_PRACTICE_CONTENT = "practice_content";
	public static final String KEY_PRACTICE_NO_OF_QUESTION = "practice_no_of_question";
	public static final String KEY_PRACTICE_LEVEL = "practice_level";

	/* Table practice VOCA */
	public static final String KEY_PRACTICE_VOCA_ID = "practice_voca_id";
	public static final String KEY_PRACTICE_VOCA_QUESTION_SET = "practice_voca_question_set";
	public static final String KEY_PRACTICE_VOCA_QUESTION = "practice_voca_question";
	public static final String KEY_PRACTICE_VOCA_ANSWER1 = "practice_voca_answer1";
	public static final String KEY_PRACTICE_VOCA_ANSWER2 = "practice_voca_answer2";
	public static final String KEY_PRACTICE_VOCA_ANSWER3 = "practice_voca_answer3";
	public static final String KEY_PRACTICE_VOCA_ANSWER4 = "practice_voca_answer4";
	public static final String KEY_PRACTICE_VOCA_CORRECT_ANSWER = "practice_voca_correct_answer";
	public static final String KEY_PRACTICE_VOCA_LEVEL = "practice_voca_level";
	public static final String KEY_PRACTICE_IS_CLICKED = "practice_is_clicked";
	
	/* Table practice GRAMMAR */
	public static final String KEY_PRACTICE_GRAMMAR_ID = "practice_grammar_id";
	public static final String KEY_PRACTICE_GRAMMAR_QUESTION_SET = "practice_grammar_question_set";
	public static final String KEY_PRACTICE_GRAMMAR_QUESTION = "practice_grammar_question";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER1 = "practice_grammar_answer1";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER2 = "practice_grammar_answer2";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER3 = "practice_grammar_answer3";
	public static final String KEY_PRACTICE_GRAMMAR_ANSWER4 = "practice_grammar_answer4";
	public static final String KEY_PRACTICE_GRAMMAR_CORRECT_ANSWER = "practice_grammar_correct_answer";
	public static final String KEY_PRACTICE_GRAMMAR_LEVEL = "practice_grammar_level";
	
/* DATABASE PRACTICE */
	
/* TEST DATABASE */

	public static final String DATABASE_TABLE_TEST_QUESTION_SET = "tbl_question_set";
	public static final String DATABASE_TABLE_TEST_QUESTION = "tbl_test_question";// các câu hỏi trong đề thi
	public static final String DATABASE_TABLE_TEST_QUESTION_AND_ANSWER = "tbl_test_question_answer"; // các câu hỏi trả lời của từng câu hỏi trong đề thi.
	
	//Table for test question set: 
	public static final String KEY_TEST_SET_ID = "test_set_id";
	public static final String KEY_TEST_JLPT_LEVEL = "test_jlpt_level";
	
	/**
	 * Same string as KEY_TEST_SET_ID, so test questions point at their question set through
	 * test_set_id.
	 */
	public static final String KEY_TEST_QUESTION_SET_ID = "test_set_id";
	public static final String KEY_TEST_QUESTION_ID = "test_question_id";
	public static final String KEY_TEST_QUESTION_CONTEXT = "test_sub_question_context";
	public static final String KEY_TEST_SUB_QUESTION_ID = "test_sub_question_id";
	
	/**
	 * Same string as KEY_TEST_SUB_QUESTION_ID, so answer rows link to a test question row through
	 * test_sub_question_id.
	 */
	public static final String  KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_ID = "test_sub_question_id";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_TEST_SUB_QUESTION_HEADER  = "test_question_header";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_QUESTION_CONTEXT = "test_question_context";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_1 = "test_answer_1";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_2 = "test_answer_2";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_3 = "test_answer_3";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_ANSWER_4 = "test_answer_4";
	public static final String KEY_TEST_QUESTION_AND_ANSWER_CORRECT_ANSWER = "test_correct_answer";
	/* END TEST DATABASE */
	
	@SuppressWarnings("unused")
	private static final String DATABASE_CREATE_TABLE_GRAMMAR_NOTE = "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_NOTE + " ("
		 + KEY_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
		 + KEY_NOTE_CONTENT + " TEXT NOT NULL,"
		 + KEY_NOTE_GRAMMAR_ID + " TEXT NOT NULL);";
	
	/**
	 * Example table schema: an autoincrement integer id, with the Japanese text and the grammar_id
	 * link stored as NOT NULL TEXT.
	 */
	@SuppressWarnings("unused")
	private static final String DATABASE_CREATE_TABLE_EXAMPLE = "CREATE TABLE " + DATABASE_TABLE_GRAMMAR_EXAMPLE + " ("
			+ KEY_EXAMPLE_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT, "
			+ KEY_EXAMPLE_CONTENT_JP + " TEXT NOT NULL, "
			+ KEY_EXAMPLE_GRAMMAR_ID + " TEXT NOT NULL);";
	
	/**
	 * Grammar rows are keyed by a TEXT grammar_id, the same type the note and example tables use
	 * for their grammar_id link; level, lesson and category are INTEGER columns.
	 */
	@SuppressWarnings("unused")
	private static final String DATABASE_CREATE_TABLE_GRAMMAR = "CREATE TABLE " + DATABASE_TABLE_GRAMMAR + " ("
		 + KEY_GRAMMAR_ID + " TEXT NOT NULL PRIMARY KEY, "
		 + KEY_GRAMMAR_GRAMMAR_NORMAL + " TEXT, "
		 + KEY_GRAMMAR_GRAMMAR_KANJI + " TEXT, "
		 + KEY_GRAMMAR_GRAMMAR_ROMANJI + " TEXT, "
		 + KEY_GRAMMAR_FORMATION + " TEXT, "
		 + KEY_GRAMMAR_MEANING_JP + " TEXT, "
		 + KEY_GRAMMAR_LEVEL + " INTEGER, "
		 + KEY_GRAMMAR_LESSON + " INTEGER, "
		 + KEY_GRAMMAR_GROUP + " INTEGER);";
	
	
	/**
	 * Kept for loading the native libraries, resolving the database file path and passing to the
	 * copy helper.
	 */
	private final Context myContext;
	/**
	 * Per-area version numbers; each is 1 and they only matter through their sum in DB_VERSION and
	 * the static getters below.
	 */
	private static final int DB_VOCA_VERSION = 1,
						   DB_READING_VERSION = 1,
						   DB_GRAMMAR_VERSION = 1,
						   DB_TEST_VERSION = 1,
						   OLD_DB_VERSION = 1;
	
	/**
	 * 1 + 1 + 1 + 1 + 1 = 5; raising DB_TEST_VERSION to 2 gives 6, and the helper then calls
	 * onUpgrade on the next open of a file stamped 5.
	 */
	private static final int DB_VERSION =  OLD_DB_VERSION + DB_VOCA_VERSION + DB_READING_VERSION + DB_GRAMMAR_VERSION + DB_TEST_VERSION;
	
	public LhpTestDatabaseHelper (Context context) {
		// Null factory means the default cursor factory; the name and version tie this helper to
		// table.db at version 5.
		super(context, DATABASE_NAME, null, DB_VERSION);
		this.myContext = context;
		// The native SQLCipher libraries must be loaded before any getReadableDatabase call, so
		// loading them here readies every instance.
		SQLiteDatabase.loadLibs(myContext);
	}
	
	/**
	 * Opens the database and overwrites it with the copy shipped in the assets.
	 * */
	public boolean createDatabase() {
		// Returns exactly what createDB returns.
		if (createDB()) {
			return true;
		} else {
			return false;
		}		
	}
	
	//Create or open database
	private boolean createDB() {
		Log.e("DEBUG_DEV", "Copy database");
		// Opening first makes the helper create table.db if it is missing, using the same
		// passphrase DBExists uses, before the copy runs; an exception from the open or the copy
		// skips close and yields false.
		try {
			//Try to get read database first.
			this.getReadableDatabase("bara");
			Log.e("DEBUG_DEV", "Copying database");
			
			// copyDBFromResource throws on a failed copy, so true means the asset was copied.
			LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_DEV");
			// Releases the connection opened above once the copy has returned.
			this.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	//Update database || Delete old database and copy database from the resources.
	public boolean updateDatabase() {
		try {
			// getDatabasePath resolves table.db inside the app's own databases directory, the file
			// the helper opens.
			File file = myContext.getDatabasePath(DATABASE_NAME);
			// The boolean from delete is ignored, so a file that was never there still leads
			// straight to the copy.
			file.delete();
			// A failed copy throws and reaches this catch, which returns false.
			LhpDatabaseHelper.copyDBFromResource(myContext, "DEBUG_DEV");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DEBUG_DEV", "Failed to update database");
			
			// false covers any exception, whether from the delete or from the copy.
			return false;
		}	
		return true;
	}
	
	//Check if database is created before or not
	private boolean DBExists() {
		
		//Declare db to store database
		SQLiteDatabase checkDB = null;
		
		// Only SQLiteException is caught below; any other exception from the open propagates to
		// the caller.
		Log.e("DEBUG_DEV", "check database");
		try {
			// Because opening through the helper creates the file when it is absent, success here
			// means the open worked, not that a file was there beforehand.
			checkDB = this.getReadableDatabase("bara");
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		
		// The handle is closed at once, so the check leaves no connection open.
		if (checkDB  != null) {
			Log.e("DEBUG_DEV", "have check database");			
			checkDB.close();
		}
			
		Log.e("DEBUG_DEV", "F check database");
		// true whenever the open returned a database, false when it threw SQLiteException.
		return checkDB != null ? true : false;
	}
	
	/**
	 * Left empty, so a freshly created file gets no tables from this helper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Left empty, so a version change such as 5 to 6 runs no migration statements.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Returns the combined version, currently 5.
	 */
	public static int getDbVersion() {
		return DB_VERSION;
	}
	
	/**
	 * This and the getters below expose each per-area constant that feeds the sum, each currently
	 * 1.
	 */
	public static int getOldDbVersion() {
		return OLD_DB_VERSION;
	}
	
	public static int getDbVocaVersion() {
		return DB_VOCA_VERSION;
	}
	
	public static int getDbReadingVersion() {
		return DB_READING_VERSION;
	}
	
	public static int getDbGrammarVersion() {
		return DB_GRAMMAR_VERSION;
	}
	
	public static int getDbTestVersion() {
		return DB_TEST_VERSION;
	}
}
