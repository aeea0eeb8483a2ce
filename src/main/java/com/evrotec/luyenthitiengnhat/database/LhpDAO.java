/*
 * Reads and writes the rows of a SQLCipher database that hold Japanese study material. This covers
 * grammar points with their notes and examples, grammar groups and lessons, vocabulary, reading
 * and test questions, practice sets, favourites and practice entries. Every method takes an
 * already opened SQLiteDatabase from the caller, runs one query or one write, and maps each row
 * into the matching model object by column name. Reads return an empty list or null when nothing
 * matches or a query throws. Writes wrap a single insert or update in a transaction that commits
 * only when the call reports success.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.ContentValues;

import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.type.Favourite;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.database.type.GrammarExample;
import com.evrotec.luyenthitiengnhat.database.type.GrammarGroup;
import com.evrotec.luyenthitiengnhat.database.type.GrammarLesson;
import com.evrotec.luyenthitiengnhat.database.type.GrammarNote;
import com.evrotec.luyenthitiengnhat.database.type.PracticeEntry;
import com.evrotec.luyenthitiengnhat.database.type.PracticeGrammar;
import com.evrotec.luyenthitiengnhat.database.type.PracticeVoca;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestion;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestion;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionSet;
import com.evrotec.luyenthitiengnhat.database.type.Word;
import com.evrotec.luyenthitiengnhat.utils.SecurityUtils;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlEntry;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds no state of its own; all methods are static and work on the database handle passed in.
 * Most are declared synchronized static, so they share the lock on the LhpDAO class and run one at
 * a time across threads; exeSetSql and exeBySql do not take that lock.
 */
public class LhpDAO {

	/**
	 * Builds one GrammarNote per row of tbl_grammar_notes, in the order the query returns them. An
	 * empty table gives an empty list. If any step throws, the trace is printed and the notes read
	 * so far are returned, so a caller cannot tell a partial list from a complete one.
	 */
	public synchronized static List<GrammarNote> getAllNotes(SQLiteDatabase db) {
		List<GrammarNote> list = new ArrayList<GrammarNote>();
		try {
			Cursor cursor = db.query("tbl_grammar_notes", null,
					null, null, null, null, null);
			if (cursor != null) {
				// On an empty result moveToFirst finds no row and isAfterLast is already true, so
				// the loop below never runs and the list stays empty.
				cursor.moveToFirst();
				// Column positions are looked up once, before the loop, because they are the same
				// for every row of the cursor; getColumnIndex gives -1 for a name the table lacks.
				int idIndex = cursor
						.getColumnIndex("noteId");
				int grammarIdIndex = cursor
						.getColumnIndex("grammar_id");
				int grammarNoteIndex = cursor
						.getColumnIndex("grammar_note");

				while (!cursor.isAfterLast()) {
					GrammarNote note = new GrammarNote();
					note.id = cursor.getInt(idIndex);
					note.content = cursor.getString(grammarNoteIndex);
					note.grammarId = cursor.getString(grammarIdIndex);

					list.add(note);

					// Stepping past the last row makes isAfterLast true and ends the loop; without
					// this call the loop would read the first row forever.
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Works like getAllNotes but binds grammarId as the one parameter of the where clause, so only
	 * notes attached to that grammar come back. For example, with grammarId "12" and two matching
	 * notes, the list has two entries.
	 */
	public synchronized static List<GrammarNote> getAllNotesHaveGrammarId(
			SQLiteDatabase db, String grammarId) {
		List<GrammarNote> list = new ArrayList<GrammarNote>();
		try {
			Cursor cursor = db.query("tbl_grammar_notes", null,
					"grammar_id = ?",
					new String[] { grammarId }, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				int idIndex = cursor
						.getColumnIndex("noteId");
				int grammarNoteIndex = cursor
						.getColumnIndex("grammar_note");
				int grammarIdIndex = cursor
						.getColumnIndex("grammar_id");

				while (!cursor.isAfterLast()) {
					GrammarNote note = new GrammarNote();
					note.id = cursor.getInt(idIndex);
					note.content = cursor.getString(grammarNoteIndex);
					note.grammarId = cursor.getString(grammarIdIndex);

					list.add(note);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Adds one note with its text and grammar_id. noteId is not put, so the database assigns it,
	 * and the method returns the new row id, or -1 when the insert fails or anything throws.
	 */
	public synchronized static long insertNote(SQLiteDatabase db,
			GrammarNote note) {
		long result = -1;
		try {

			// The single insert runs inside a transaction so that it is committed only after its
			// result has been checked below.
			db.beginTransaction();

			ContentValues cv = new ContentValues();
			cv.put("grammar_note", note.content);
			cv.put("grammar_id", note.grammarId);

			result = db.insert("tbl_grammar_notes", null, cv);

			ALog.d("Insert note to database", "id = " + result);
			// insert reports failure as -1; only a real row id marks the transaction successful,
			// otherwise endTransaction rolls the insert back.
			if (result > -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Placed in finally so every beginTransaction is matched by endTransaction, even when
			// put or insert throws; an unmatched begin would leave the transaction open on this
			// connection.
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Looks up one note by noteId and returns it, or null when no row matches or the query throws.
	 * When several rows match, only the first is read.
	 */
	public synchronized static GrammarNote getNote(SQLiteDatabase db,
			String noteId) {

		try {
			Cursor cursor = db.query("tbl_grammar_notes", null,
					"noteId=?",
					new String[] { noteId }, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				// After moveToFirst, isAfterLast being true means the query found zero rows, which
				// falls through to the close below and the null return.
				if (!cursor.isAfterLast()) {
					int idIndex = cursor
							.getColumnIndex("noteId");
					int grammarNoteIndex = cursor
							.getColumnIndex("grammar_note");
					int grammarIdIndex = cursor
							.getColumnIndex("grammar_id");
					GrammarNote note = new GrammarNote();
					note.id = cursor.getInt(idIndex);
					note.content = cursor.getString(grammarNoteIndex);
					note.grammarId = cursor.getString(grammarIdIndex);

					// Close cursor
					cursor.close();

					// The cursor was closed just above, because this early return skips the close
					// that follows the if block.
					return note;

				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the number of rows delete removed: 1 for an existing noteId, 0 for an unknown one.
	 * -1 comes back only when the delete itself threw.
	 */
	public synchronized static long deleteNote(SQLiteDatabase db, String noteId) {
		long result = -1;
		try {
			result = db.delete("tbl_grammar_notes",
					"noteId=?", new String[] { noteId });

			ALog.d("Delete noteID", "noteId = " + noteId + ", result = "
					+ result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes every note whose grammar_id matches and returns how many went. For example, a
	 * grammar with three notes gives 3, and one with none gives 0.
	 */
	public synchronized static long deleteAllNotesHaveGrammarId(
			SQLiteDatabase db, String grammarId) {
		long result = -1;
		try {
			result = db.delete("tbl_grammar_notes",
					"grammar_id=?", new String[] { grammarId });

			ALog.d("Delete noteID", "grammarId = " + grammarId + ", result = "
					+ result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*************************************************************************
	 ******************************** EXAMPLE ********************************
	 *************************************************************************/
	public synchronized static List<GrammarExample> getAllExamples(
			SQLiteDatabase db) {
		// Mirrors getAllNotes for tbl_grammar_examples, taking each example's text from
		// grammar_example_jp and its id from grammar_example_id.
		List<GrammarExample> list = new ArrayList<GrammarExample>();
		try {
			Cursor cursor = db.query("tbl_grammar_examples",
					null, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_example_id");
				int grammarIdIndex = cursor
						.getColumnIndex("grammar_id");
				int exampleIndex = cursor
						.getColumnIndex("grammar_example_jp");

				while (!cursor.isAfterLast()) {
					GrammarExample example = new GrammarExample();
					example.id = cursor.getInt(idIndex);
					example.content = cursor.getString(exampleIndex);
					example.grammarId = cursor.getString(grammarIdIndex);

					list.add(example);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<GrammarExample> getAllExamplesHaveGrammarId(
			SQLiteDatabase db, String grammarId) {
		// Returns the examples of one grammar, filtered by grammar_id. getGrammar calls this
		// method to fill a Grammar's example list, so a change here also changes what getGrammar
		// returns.
		List<GrammarExample> list = new ArrayList<GrammarExample>();
		try {
			Cursor cursor = db.query("tbl_grammar_examples",
					null, "grammar_id = ?",
					new String[] { grammarId }, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				int idIndex = cursor
						.getColumnIndex("grammar_example_id");
				int exampleIndex = cursor
						.getColumnIndex("grammar_example_jp");
				int grammarIdIndex = cursor
						.getColumnIndex("grammar_id");

				while (!cursor.isAfterLast()) {
					GrammarExample example = new GrammarExample();
					example.id = cursor.getInt(idIndex);
					example.content = cursor.getString(exampleIndex);
					example.grammarId = cursor.getString(grammarIdIndex);

					list.add(example);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts one example with its Japanese text and grammar_id, letting the database assign
	 * grammar_example_id. The return is the new row id, or -1 on failure, in which case the
	 * transaction is rolled back.
	 */
	public synchronized static long insertExample(SQLiteDatabase db,
			GrammarExample example) {
		long result = -1;
		try {

			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("grammar_example_jp", example.content);
			cv.put("grammar_id", example.grammarId);

			result = db.insert("tbl_grammar_examples", null,
					cv);

			ALog.d("Insert example to database", "id = " + result);
			// Only a successful insert, with a row id above -1, commits; the finally block below
			// ends the transaction in both cases.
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

	/**
	 * Fetches a single example by grammar_example_id, or null when none matches or an error
	 * occurs. Like getNote, it closes the cursor before the early return.
	 */
	public synchronized static GrammarExample getExample(SQLiteDatabase db,
			String exampleId) {
		try {
			Cursor cursor = db.query("tbl_grammar_examples",
					null, "grammar_example_id=?",
					new String[] { exampleId }, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				if (!cursor.isAfterLast()) {
					int idIndex = cursor
							.getColumnIndex("grammar_example_id");
					int exampleIndex = cursor
							.getColumnIndex("grammar_example_jp");
					int grammarIdIndex = cursor
							.getColumnIndex("grammar_id");
					GrammarExample example = new GrammarExample();
					example.id = cursor.getInt(idIndex);
					example.content = cursor.getString(exampleIndex);
					example.grammarId = cursor.getString(grammarIdIndex);

					// Close cursor
					cursor.close();

					return example;

				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Deletes the example with this grammar_example_id and returns the number of rows removed, so
	 * 0 means no such id; -1 only when delete threw.
	 */
	public synchronized static long deleteExample(SQLiteDatabase db,
			String exampleId) {
		long result = -1;
		try {
			result = db.delete("tbl_grammar_examples",
					"grammar_example_id=?",
					new String[] { exampleId });

			ALog.d("Delete exampleID", "exampleId = " + exampleId + ", result = "
					+ result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes all examples tied to one grammar_id and returns their count. deleteGrammar does not
	 * touch this table, so this call, together with deleteAllNotesHaveGrammarId, is what clears a
	 * grammar's examples and notes.
	 */
	public synchronized static long deleteAllExamplesHaveGrammarId(
			SQLiteDatabase db, String grammarId) {
		long result = -1;
		try {
			result = db.delete("tbl_grammar_examples",
					"grammar_id=?", new String[] { grammarId });

			ALog.d("Delete exampleID", "grammarId = " + grammarId
					+ ", result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*************************************************************************
	 ********************************* GRAMMAR *******************************
	 *************************************************************************/
	public synchronized static List<Grammar> getAllGrammars(SQLiteDatabase db) {
		// Reads every grammar row into a Grammar, including its lesson and category texts. Unlike
		// the filtered reads below, this one never reads is_added_to_favourite, so the favourite
		// flag of these objects is left at whatever Grammar starts with.
		List<Grammar> list = new ArrayList<Grammar>();
		try {
			ALog.i("tag2", new SecurityUtils().ansho(null));

			Cursor cursor = db.query("tbl_grammar", null,
					null, null, null, null, null);
			ALog.i("tag3", new SecurityUtils().ansho(null));

			if (cursor != null) {
				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_id");
				int contentIndex = cursor
						.getColumnIndex("grammar_content");
				int kanjiIndex = cursor
						.getColumnIndex("grammar_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("grammar_romanji");
				int formationIndex = cursor
						.getColumnIndex("grammar_formation");
				int meaningIndex = cursor
						.getColumnIndex("grammar_meaning_jp");
				int meaningVNIndex = cursor
						.getColumnIndex("grammar_meaning_vn");
				int levelIndex = cursor
						.getColumnIndex("grammar_level");
				int lessonTextIndex = cursor
						.getColumnIndex("grammar_lesson_text");
				int groupTextIndex = cursor
						.getColumnIndex("grammar_category_text");

				ALog.i("tag4", new SecurityUtils().ansho(null));

				while (!cursor.isAfterLast()) {
					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(contentIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					// grammar_level is read as an int here, while the filtering methods receive
					// the level as a String to bind into the where clause.
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));

					list.add(grammar);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<Grammar> getAllGrammarsHavingLevel(
			SQLiteDatabase db, String grammarLevel) {
		// Returns the grammar rows of one level. The level is bound as text, for example "3", and
		// each row also carries its favourite flag from is_added_to_favourite.
		List<Grammar> list = new ArrayList<Grammar>();
		try {
			Cursor cursor = db.query("tbl_grammar", null,
					"grammar_level=?",
					new String[] { grammarLevel }, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_id");
				int contentIndex = cursor
						.getColumnIndex("grammar_content");
				int kanjiIndex = cursor
						.getColumnIndex("grammar_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("grammar_romanji");
				int formationIndex = cursor
						.getColumnIndex("grammar_formation");
				int meaningIndex = cursor
						.getColumnIndex("grammar_meaning_jp");
				int meaningVNIndex = cursor
						.getColumnIndex("grammar_meaning_vn");
				int levelIndex = cursor
						.getColumnIndex("grammar_level");
				int lessonTextIndex = cursor
						.getColumnIndex("grammar_lesson_text");
				int groupTextIndex = cursor
						.getColumnIndex("grammar_category_text");
				int isAddedToFavouritIndex = cursor
						.getColumnIndex("is_added_to_favourite");

				while (!cursor.isAfterLast()) {
					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(contentIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));
					// Any positive value in is_added_to_favourite counts as a favourite; 0 counts
					// as not one. updateGrammar is the method that writes this column.
					grammar.setAddedToFavourite(cursor
							.getInt(isAddedToFavouritIndex) > 0);
					list.add(grammar);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<Grammar> getAllGrammarsHavingLesson(
			SQLiteDatabase db, String lessonId, String grammarLevel) {
		// Needs both conditions to hold: grammar_lesson equal to lessonId and grammar_level equal
		// to grammarLevel. insertGrammar fills grammar_lesson from the Grammar's lesson id, which
		// links rows to the lessons that getAllGrammarLessons lists.
		List<Grammar> list = new ArrayList<Grammar>();
		try {
			Cursor cursor = db.query("tbl_grammar", null,
					"grammar_lesson=? AND grammar_level=?", new String[] {
							lessonId, grammarLevel }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_id");
				int contentIndex = cursor
						.getColumnIndex("grammar_content");
				int kanjiIndex = cursor
						.getColumnIndex("grammar_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("grammar_romanji");
				int formationIndex = cursor
						.getColumnIndex("grammar_formation");
				int meaningIndex = cursor
						.getColumnIndex("grammar_meaning_jp");
				int meaningVNIndex = cursor
						.getColumnIndex("grammar_meaning_vn");
				int levelIndex = cursor
						.getColumnIndex("grammar_level");
				int lessonTextIndex = cursor
						.getColumnIndex("grammar_lesson_text");
				int groupTextIndex = cursor
						.getColumnIndex("grammar_category_text");
				int isAddedToFavouritIndex = cursor
						.getColumnIndex("is_added_to_favourite");

				while (!cursor.isAfterLast()) {
					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(contentIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));
					grammar.setAddedToFavourite(cursor
							.getInt(isAddedToFavouritIndex) > 0);

					list.add(grammar);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<Grammar> getAllGrammarsHavingGroup(
			SQLiteDatabase db, String grammarCategory, String grammarLevel) {
		// Same mapping as getAllGrammarsHavingLesson, but it filters on grammar_category, the
		// column insertGrammar fills from the Grammar's group id, together with the level.
		List<Grammar> list = new ArrayList<Grammar>();
		try {

			Cursor cursor = db.query("tbl_grammar", null,
					"grammar_category=? AND grammar_level=?", new String[] {
							grammarCategory, grammarLevel }, null, null, null,
					null);

			if (cursor != null) {

				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_id");
				int contentIndex = cursor
						.getColumnIndex("grammar_content");
				int kanjiIndex = cursor
						.getColumnIndex("grammar_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("grammar_romanji");
				int formationIndex = cursor
						.getColumnIndex("grammar_formation");
				int meaningIndex = cursor
						.getColumnIndex("grammar_meaning_jp");
				int meaningVNIndex = cursor
						.getColumnIndex("grammar_meaning_vn");
				int levelIndex = cursor
						.getColumnIndex("grammar_level");
				int lessonTextIndex = cursor
						.getColumnIndex("grammar_lesson_text");
				int groupTextIndex = cursor
						.getColumnIndex("grammar_category_text");
				int isAddedToFavouritIndex = cursor
						.getColumnIndex("is_added_to_favourite");

				while (!cursor.isAfterLast()) {
					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(contentIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));
					grammar.setAddedToFavourite(cursor
							.getInt(isAddedToFavouritIndex) > 0);

					list.add(grammar);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<Grammar> getAllGrammarsLike(
			SQLiteDatabase db, String keyword) {
		// Searches grammar_content, grammar_kanji and grammar_romanji for a substring and returns
		// at most ten hits. The keyword is bound as a parameter, never pasted into the SQL text.
		List<Grammar> list = new ArrayList<Grammar>();
		try {
			String query = "";
			query += "select * from tbl_grammar where grammar_content like ? ";
			query += " or grammar_kanji like ? ";
			query += " or grammar_romanji like ? ";
			// Sorting by grammar_id descending before the limit keeps the ten rows with the
			// highest ids; an eleventh match with a lower id is dropped.
			query += " order by grammar_id desc limit 10";

			// The keyword is wrapped in % on both sides, so "ni" becomes "%ni%" and matches it
			// anywhere in the text. A % or _ typed inside the keyword still acts as a LIKE
			// wildcard. An empty keyword gives "%%", which matches every non-null value, so the
			// ten highest ids come back.
			String pattern = "%" + keyword + "%";
			// The same pattern is passed three times, once for each ? in the query, so all three
			// columns are tested against one keyword.
			Cursor cursor = db.rawQuery(query, new String[] { pattern,
					pattern, pattern });
			if (cursor != null) {
				cursor.moveToFirst();
				int idIndex = cursor
						.getColumnIndex("grammar_id");
				int nameIndex = cursor
						.getColumnIndex("grammar_content");
				int kanjiIndex = cursor
						.getColumnIndex("grammar_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("grammar_romanji");
				int formationIndex = cursor
						.getColumnIndex("grammar_formation");
				int meaningIndex = cursor
						.getColumnIndex("grammar_meaning_jp");
				int meaningVNIndex = cursor
						.getColumnIndex("grammar_meaning_vn");
				int levelIndex = cursor
						.getColumnIndex("grammar_level");
				int lessonTextIndex = cursor
						.getColumnIndex("grammar_lesson_text");
				int groupTextIndex = cursor
						.getColumnIndex("grammar_category_text");
				int isAddedToFavouritIndex = cursor
						.getColumnIndex("is_added_to_favourite");

				while (!cursor.isAfterLast()) {
					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(nameIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));
					grammar.setAddedToFavourite(cursor
							.getInt(isAddedToFavouritIndex) > 0);

					list.add(grammar);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Inserts a grammar row with the id taken from the Grammar itself rather than one assigned by
	 * the database. The return is the row id, or -1 when the insert fails, in which case nothing
	 * is committed.
	 */
	public synchronized static long insertGrammar(SQLiteDatabase db,
			Grammar grammar) {
		long result = -1;
		try {

			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("grammar_id", grammar.getId());
			cv.put("grammar_content", grammar.getGrammar());
			cv.put("grammar_kanji", grammar.getGrammarKanji());
			cv.put("grammar_romanji", grammar.getGrammarRomanji());
			cv.put("grammar_formation", grammar.getFormation());
			cv.put("grammar_meaning_jp", grammar.getMeaning());
			// Only the columns put here are written. The Vietnamese meaning, the lesson and
			// category texts and the favourite flag are not set by this insert.
			cv.put("grammar_level", grammar.getLevel());
			cv.put("grammar_category", grammar.getGroup_id());
			cv.put("grammar_lesson", grammar.getLesson_id());

			result = db.insert("tbl_grammar", null, cv);

			ALog.d("Insert grammar to database", "id = " + result);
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

	/**
	 * Loads one grammar by id together with its examples and favourite flag, or returns null when
	 * the id is absent or an error occurs. It is the only grammar read in this class that fills
	 * the example list.
	 */
	public synchronized static Grammar getGrammar(SQLiteDatabase db,
			String grammarId) {
		try {
			Cursor cursor = db.query("tbl_grammar", null,
					"grammar_id=?", new String[] { grammarId },
					null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					int idIndex = cursor
							.getColumnIndex("grammar_id");
					int contentIndex = cursor
							.getColumnIndex("grammar_content");
					int kanjiIndex = cursor
							.getColumnIndex("grammar_kanji");
					int romanjiIndex = cursor
							.getColumnIndex("grammar_romanji");
					int formationIndex = cursor
							.getColumnIndex("grammar_formation");
					int meaningIndex = cursor
							.getColumnIndex("grammar_meaning_jp");
					int meaningVNIndex = cursor
							.getColumnIndex("grammar_meaning_vn");
					int levelIndex = cursor
							.getColumnIndex("grammar_level");
					int lessonTextIndex = cursor
							.getColumnIndex("grammar_lesson_text");
					int groupTextIndex = cursor
							.getColumnIndex("grammar_category_text");
					int isAddedToFavouritIndex = cursor
							.getColumnIndex("is_added_to_favourite");

					Grammar grammar = new Grammar();
					grammar.setId(cursor.getString(idIndex));
					grammar.setGrammar(cursor.getString(contentIndex));
					grammar.setGrammarKanji(cursor.getString(kanjiIndex));
					grammar.setGrammarRomanji(cursor.getString(romanjiIndex));
					grammar.setFormation(cursor.getString(formationIndex));
					grammar.setMeaning(cursor.getString(meaningIndex));
					grammar.setMeaning_vn(cursor.getString(meaningVNIndex));
					grammar.setLevel(cursor.getInt(levelIndex));
					grammar.setLesson_text(cursor.getString(lessonTextIndex));
					grammar.setGroup_text(cursor.getString(groupTextIndex));

					// Get list example
					List<GrammarExample> exampleList = LhpDAO
							.getAllExamplesHaveGrammarId(db, grammar.getId());
					grammar.setExampleList(exampleList);

					grammar.setAddedToFavourite(cursor
							.getInt(isAddedToFavouritIndex) > 0);

					// Close cursor
					cursor.close();

					return grammar;

				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Deletes only the tbl_grammar row and returns the count removed, 1 or 0. The grammar's notes
	 * and examples stay in their tables unless the two grammar_id deletes above are also called.
	 */
	public synchronized static long deleteGrammar(SQLiteDatabase db,
			String grammarId) {
		long result = -1;
		try {
			result = db.delete("tbl_grammar",
					"grammar_id=?", new String[] { grammarId });

			ALog.d("Delete grammarID", "grammarId = " + grammarId
					+ ", result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*************************************************************************
	 ****************************** GRAMMAR GROUP ****************************
	 *************************************************************************/
	public synchronized static List<GrammarGroup> getAllGrammarGroup(
			SQLiteDatabase db) {
		// Lists every grammar group with its numeric id. The name stored on each GrammarGroup
		// comes from the Vietnamese column group_name_vn.
		List<GrammarGroup> list = new ArrayList<GrammarGroup>();
		try {
			Cursor cursor = db.query("tbl_grammar_group",
					null, null, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				int group_id = cursor
						.getColumnIndex("grammar_group_id");
				cursor.getColumnIndex("group_name_jp");
				int groupVN_name = cursor
						.getColumnIndex("group_name_vn");

				while (!cursor.isAfterLast()) {
					GrammarGroup grammarGroup = new GrammarGroup();
					grammarGroup.setGroup_id(cursor.getInt(group_id));
					grammarGroup.setGroup_name(cursor.getString(groupVN_name));

					list.add(grammarGroup);

					cursor.moveToNext();
				}

				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/*************************************************************************
	 ****************************** GRAMMAR LESSON ***************************
	 *************************************************************************/
	public synchronized static List<GrammarLesson> getAllGrammarLessons(
			SQLiteDatabase db, String grammarLevel) {
		// Returns the lessons of one level. The title comes from lesson_text_jp and the
		// description from lesson_text_vn, and the id matches the grammar_lesson values that
		// getAllGrammarsHavingLesson filters on.
		List<GrammarLesson> list = new ArrayList<GrammarLesson>();
		try {
			Cursor cursor = db.query("tbl_grammar_lesson",
					null, "lesson_level=?",
					new String[] { grammarLevel }, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				int lesson_id = cursor
						.getColumnIndex("grammar_lesson_id");
				int lesson_level = cursor
						.getColumnIndex("lesson_level");
				int lesson_title = cursor
						.getColumnIndex("lesson_text_jp");
				int lesson_content = cursor
						.getColumnIndex("lesson_text_vn");

				while (!cursor.isAfterLast()) {
					GrammarLesson grammarLesson = new GrammarLesson();
					grammarLesson.setLesson_id(cursor.getInt(lesson_id));
					grammarLesson.setLevel(cursor.getInt(lesson_level));
					grammarLesson.setTitle(cursor.getString(lesson_title));
					grammarLesson.setDescription(cursor
							.getString(lesson_content));

					list.add(grammarLesson);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/*************************************************************************
	 ******************************** VOCABULARY *****************************
	 *************************************************************************/
	public synchronized static List<Word> getAllWordsHavingLevel(
			SQLiteDatabase db, String wordLesson, String vocaLevel) {
		// Reads vocabulary words for a level, and for one lesson unless the lesson is "0", mapping
		// id, kanji, hiragana, romanji, meaning, level and lesson onto each Word.
		List<Word> list = new ArrayList<Word>();
		try {
			// A null wordLesson makes the equals call below throw, which the catch turns into an
			// empty list.
			Cursor cursor;
			// Lesson "0" selects every word of the level
			if (wordLesson.equals("0"))
				cursor = db.query("vocabulary", null,
						"voca_level=?",
						new String[] { vocaLevel }, null, null, null, null);
			else
				cursor = db.query("vocabulary", null,
						"voca_level=? AND voca_lesson=?", new String[] {
								vocaLevel, wordLesson }, null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				int idIndex = cursor.getColumnIndex("voca_id");
				int kanjiIndex = cursor.getColumnIndex("voca_kanji");
				int romanjiIndex = cursor
						.getColumnIndex("voca_romanji");
				int hiraganaIndex = cursor
						.getColumnIndex("voca_hiragana");
				int meaningIndex = cursor
						.getColumnIndex("voca_meaning");

				int vocaLevelIndex = cursor
						.getColumnIndex("voca_level");
				int vocaLessonIndex = cursor
						.getColumnIndex("voca_lesson");

				while (!cursor.isAfterLast()) {
					Word word = new Word();
					word.setVocaId(cursor.getInt(idIndex));
					word.setVocaKanji(cursor.getString(kanjiIndex));
					word.setVocaHiragana(cursor.getString(hiraganaIndex));
					word.setVocaRomanji(cursor.getString(romanjiIndex));
					word.setVocaMeaning(cursor.getString(meaningIndex));

					word.setVocaLevel(cursor.getInt(vocaLevelIndex));
					word.setVocaLesson(cursor.getInt(vocaLessonIndex));
					list.add(word);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/*************************************************************************
	 ******************************** READING ********************************
	 *************************************************************************/
	public synchronized static List<ReadingQuestion> getAllReadingsHavingLevel(
			SQLiteDatabase db, String readingLevel) {
		// Returns the reading passages of one level with their id, type, text and level. The
		// question sets of a passage are loaded separately by getAllQuestionAndAnswerHavingId
		// using the same reading_id.
		List<ReadingQuestion> list = new ArrayList<ReadingQuestion>();
		try {
			Cursor cursor = db.query(
					"tbl_reading_question",
					null,
					"reading_level=? ",
					new String[] { readingLevel }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int reading_id = cursor
						.getColumnIndex("reading_id");
				int reading_type = cursor
						.getColumnIndex("reading_type");
				int reading_context = cursor
						.getColumnIndex("reading_context");
				int reading_level = cursor
						.getColumnIndex("reading_level");

				while (!cursor.isAfterLast()) {
					ReadingQuestion question = new ReadingQuestion();
					question.setReadingId(cursor.getInt(reading_id));
					question.setReadingType(cursor.getInt(reading_type));
					question.setReadingContext(cursor
							.getString(reading_context));
					question.setReadingLevel(cursor.getInt(reading_level));

					list.add(question);

					cursor.moveToNext();
				}

				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<ReadingQuestionAndAnswer> getAllQuestionAndAnswerHavingId(
			SQLiteDatabase db, String readingId) {
		// Loads every question of one reading passage, each with four answer texts and the correct
		// answer stored as an int, in query order.
		List<ReadingQuestionAndAnswer> list = new ArrayList<ReadingQuestionAndAnswer>();
		try {
			Cursor cursor = db.query(
					"tbl_reading_question_and_answer", null,
					"reading_id=? ",
					new String[] { readingId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int reading_id = cursor.getColumnIndex("reading_id");
				int reading_question = cursor
						.getColumnIndex("reading_question");
				int reading_answer_1 = cursor
						.getColumnIndex("reading_answer_1");
				int reading_answer_2 = cursor
						.getColumnIndex("reading_answer_2");
				int reading_answer_3 = cursor
						.getColumnIndex("reading_answer_3");
				int reading_answer_4 = cursor
						.getColumnIndex("reading_answer_4");
				int reading_correct_answer = cursor
						.getColumnIndex("reading_correct_answer");

				while (!cursor.isAfterLast()) {
					ReadingQuestionAndAnswer questionAndAnswer = new ReadingQuestionAndAnswer();
					questionAndAnswer.setReadingId(cursor.getInt(reading_id));
					questionAndAnswer.setReadingQuestion(cursor
							.getString(reading_question));
					questionAndAnswer.setReadingAnswer1(cursor
							.getString(reading_answer_1));
					questionAndAnswer.setReadingAnswer2(cursor
							.getString(reading_answer_2));
					questionAndAnswer.setReadingAnswer3(cursor
							.getString(reading_answer_3));
					questionAndAnswer.setReadingAnswer4(cursor
							.getString(reading_answer_4));
					questionAndAnswer.setReadingCorrectAnswer(cursor
							.getInt(reading_correct_answer));

					list.add(questionAndAnswer);

					cursor.moveToNext();
				}

				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static ReadingQuestion getReadingQuestionHaveId(
			SQLiteDatabase db, String readingId) {
		// Looks up a single reading passage by reading_id and returns it, or null when no row
		// matches or an error occurs. The cursor is closed on both paths.
		try {
			Cursor cursor = db.query("tbl_reading_question", null,
					"reading_id=?",
					new String[] { readingId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				if (!cursor.isAfterLast()) {
					cursor.moveToFirst();
					int reading_id = cursor
							.getColumnIndex("reading_id");
					int reading_type = cursor
							.getColumnIndex("reading_type");
					int reading_context = cursor
							.getColumnIndex("reading_context");
					int reading_level = cursor
							.getColumnIndex("reading_level");

					ReadingQuestion question = new ReadingQuestion();
					question.setReadingId(cursor.getInt(reading_id));
					question.setReadingType(cursor.getInt(reading_type));
					question.setReadingContext(cursor
							.getString(reading_context));
					question.setReadingLevel(cursor.getInt(reading_level));

					// Close cursor
					cursor.close();

					return question;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/*************************************************************************
	 ******************************** TESTING ********************************
	 *************************************************************************/
	public synchronized static List<TestQuestion> getAllTestQuestionsHavingLevelAndId(
			SQLiteDatabase db, String testJlptLevel, String testSetId) {
		// Lists the questions of one test set at one JLPT level. Each row carries the set id, the
		// question id, the sub-question id and the sub-question text.
		List<TestQuestion> list = new ArrayList<TestQuestion>();
		try {
			Cursor cursor = db.query("tbl_test_question", null,
					"test_jlpt_level=? AND test_set_id=?", new String[] {
							testJlptLevel, testSetId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int test_set_id = cursor
						.getColumnIndex("test_set_id");
				int test_question_id = cursor
						.getColumnIndex("test_question_id");
				int test_sub_question_id = cursor
						.getColumnIndex("test_sub_question_id");
				int test_sub_question_context = cursor
						.getColumnIndex("test_sub_question_context");

				while (!cursor.isAfterLast()) {
					TestQuestion testQuestion = new TestQuestion();
					testQuestion.setTestId(cursor.getInt(test_set_id));
					testQuestion.setTestQuestionId(cursor
							.getInt(test_question_id));
					testQuestion.setTestSubQuestionId(cursor
							.getInt(test_sub_question_id));
					testQuestion.setTestQuestionContext(cursor
							.getString(test_sub_question_context));

					list.add(testQuestion);

					cursor.moveToNext();
				}

				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized static List<TestQuestionAndAnswer> getAllTestQuestionAnswersHavingLevelAndId(
			SQLiteDatabase db, String testJlptLevel, String testSetId) {
		// Reads the answers for the same level and set from tbl_test_question_answer. The rows are
		// linked to getAllTestQuestionsHavingLevelAndId's results only by test_sub_question_id;
		// this method does not join them.
		List<TestQuestionAndAnswer> list = new ArrayList<TestQuestionAndAnswer>();
		try {
			Cursor cursor = db.query(
					"tbl_test_question_answer", null,
					"test_jlpt_level=? AND test_set_id=?", new String[] {
							testJlptLevel, testSetId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int test_sub_question_id = cursor
						.getColumnIndex("test_sub_question_id");
				int test_question_header = cursor
						.getColumnIndex("test_question_header");
				int test_question_context = cursor
						.getColumnIndex("test_sub_question_context");
				int test_answer1 = cursor
						.getColumnIndex("test_answer_1");
				int test_answer2 = cursor
						.getColumnIndex("test_answer_2");
				int test_answer3 = cursor
						.getColumnIndex("test_answer_3");
				int test_answer4 = cursor
						.getColumnIndex("test_answer_4");
				int test_correct_answer = cursor
						.getColumnIndex("test_correct_answer");

				while (!cursor.isAfterLast()) {
					TestQuestionAndAnswer questionAndAnswer = new TestQuestionAndAnswer();
					questionAndAnswer.setTestSubQuestionId(cursor
							.getInt(test_sub_question_id));
					questionAndAnswer.setTestSubQuestionHeader(cursor
							.getString(test_question_header));
					questionAndAnswer.setTestSubQuestionContext(cursor
							.getString(test_question_context));
					questionAndAnswer.setTestAnswer1(cursor
							.getString(test_answer1));
					questionAndAnswer.setTestAnswer2(cursor
							.getString(test_answer2));
					questionAndAnswer.setTestAnswer3(cursor
							.getString(test_answer3));
					questionAndAnswer.setTestAnswer4(cursor
							.getString(test_answer4));
					questionAndAnswer.setTestCorrectAnswer(cursor
							.getInt(test_correct_answer));

					list.add(questionAndAnswer);

					cursor.moveToNext();
				}

				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized static List<TestQuestionSet> getAllTestQuestionSetHavingLevel(
			SQLiteDatabase db, String testJlptLevel) {
		// Returns the test sets defined for one JLPT level as id and level pairs, read from
		// tbl_question_set.
		List<TestQuestionSet> list = new ArrayList<TestQuestionSet>();
		try {
			Cursor cursor = db.query("tbl_question_set", null,
					"test_jlpt_level=? ",
					new String[] { testJlptLevel }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int test_set_id = cursor
						.getColumnIndex("test_set_id");
				int test_jlpt_level = cursor
						.getColumnIndex("test_jlpt_level");

				while (!cursor.isAfterLast()) {
					TestQuestionSet testQuestionSet = new TestQuestionSet();
					testQuestionSet.setTestSetId(cursor.getInt(test_set_id));
					testQuestionSet.setTestSetLevel(cursor
							.getInt(test_jlpt_level));

					list.add(testQuestionSet);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/*************************************************************************
	 ****************************** DATABASE *********************************
	 *************************************************************************/
	public static boolean exeSetSql(SQLiteDatabase db, List<String> sqlList) {
		// Runs a batch of SQL statements as one transaction, so either all of them are committed
		// or none is. A null or empty list returns true without touching the database. For
		// example, with three statements where the second fails, the first is rolled back too and
		// the result is false.
		boolean isOk = true;
		if (sqlList == null || sqlList.size() == 0)
			return true;

		try {
			db.beginTransaction();
			// Statements run in list order, so a later one may rely on tables or rows made by an
			// earlier one in the same batch.
			for (int i = 0; i < sqlList.size(); i++) {
				exeBySql(db, sqlList.get(i));
			}
			// Reached only when every statement ran without throwing; this is the one place the
			// batch is marked for commit.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// Only SQLException is caught here. Any other exception still passes through the
			// finally block, which ends the transaction without a commit, and then reaches the
			// caller.
			isOk = false;
		} finally {
			db.endTransaction();
		}

		return isOk;
	}

	/**
	 * Executes one statement directly, with no transaction or catch of its own, so a failure
	 * reaches the caller; exeSetSql relies on that to detect a failed batch.
	 */
	public static void exeBySql(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	/*************************************************************************
	 **************************** PRACTICE GRAMMAR ***************************
	 *************************************************************************/
	public synchronized static List<Integer> getAllPracticeGrammarSetsByLevel(
			SQLiteDatabase db, String practiceLevel) {
		// GROUP BY returns each question set number of the level once. For example, rows in sets
		// 1, 1, 2, 3, 3 give the three values 1, 2 and 3.
		List<Integer> list = new ArrayList<Integer>();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT practice_grammar_question_set FROM practice_grammar WHERE practice_grammar_level = ?  GROUP BY practice_grammar_question_set",
							new String[] { practiceLevel });

			if (cursor != null) {
				cursor.moveToFirst();

				int practice_grammar_question_set = cursor
						.getColumnIndex("practice_grammar_question_set");

				while (!cursor.isAfterLast()) {
					list.add(cursor.getInt(practice_grammar_question_set));
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	public synchronized static List<Integer> getAllPracticeVocaSetsByLevel(
			SQLiteDatabase db, String practiceLevel) {
		// The same distinct-set query as the grammar version, run against practice_voca and its
		// level and set columns.
		List<Integer> list = new ArrayList<Integer>();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT practice_voca_question_set FROM practice_voca WHERE practice_voca_level = ?  GROUP BY practice_voca_question_set",
							new String[] { practiceLevel });

			if (cursor != null) {
				cursor.moveToFirst();

				int practice_voca_question_set = cursor
						.getColumnIndex("practice_voca_question_set");

				while (!cursor.isAfterLast()) {
					list.add(cursor.getInt(practice_voca_question_set));
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	public synchronized static List<PracticeGrammar> getPracticeGrammarQuestionSetHavingLevelAndSetId(
			SQLiteDatabase db, String practiceLevel, String practiceSetId) {
		// Returns every practice grammar question in one set of one level, with its four answers,
		// its correct answer as an int and its set number.
		List<PracticeGrammar> list = new ArrayList<PracticeGrammar>();
		try {
			Cursor cursor = db.query(
					"practice_grammar",
					null,
					"practice_grammar_level=? AND practice_grammar_question_set = ? ",
					new String[] { practiceLevel,
							practiceSetId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int practiceGrammarId = cursor
						.getColumnIndex("practice_grammar_id");
				int practiceGrammarLevel = cursor
						.getColumnIndex("practice_grammar_level");
				int practiceGrammarQuestion = cursor
						.getColumnIndex("practice_grammar_question");
				int practiceGrammarAnswer1 = cursor
						.getColumnIndex("practice_grammar_answer1");
				int practiceGrammarAnswer2 = cursor
						.getColumnIndex("practice_grammar_answer2");
				int practiceGrammarAnswer3 = cursor
						.getColumnIndex("practice_grammar_answer3");
				int practiceGrammarAnswer4 = cursor
						.getColumnIndex("practice_grammar_answer4");
				int practiceGrammarCorrectAnswer = cursor
						.getColumnIndex("practice_grammar_correct_answer");
				int practiceGrammarQuestionSet = cursor
						.getColumnIndex("practice_grammar_question_set");

				while (!cursor.isAfterLast()) {
					PracticeGrammar practiceGrammar = new PracticeGrammar();
					practiceGrammar.setPracticeGrammarId(cursor
							.getInt(practiceGrammarId));
					// The setter name is used exactly as the PracticeGrammar type declares it.
					practiceGrammar.setPraticeGrammarLevel(cursor
							.getInt(practiceGrammarLevel));
					practiceGrammar.setPracticeGrammarQuestion(cursor
							.getString(practiceGrammarQuestion));
					practiceGrammar.setPracticeGrammarAnswer1(cursor
							.getString(practiceGrammarAnswer1));
					practiceGrammar.setPracticeGrammarAnswer2(cursor
							.getString(practiceGrammarAnswer2));
					practiceGrammar.setPracticeGrammarAnswer3(cursor
							.getString(practiceGrammarAnswer3));
					practiceGrammar.setPracticeGrammarAnswer4(cursor
							.getString(practiceGrammarAnswer4));
					practiceGrammar.setPracticeGrammarCorrectAnswer(cursor
							.getInt(practiceGrammarCorrectAnswer));
					practiceGrammar.setPracticeGrammarQuestionSet(cursor
							.getInt(practiceGrammarQuestionSet));

					list.add(practiceGrammar);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized static List<PracticeVoca> getPracticeVocaQuestionSetHavingLevelAndSetId(
			SQLiteDatabase db, String practiceLevel, String practiceSetId) {
		// The vocabulary version of the practice set read. Both filters are bound parameters, so
		// the level and set id arrive as text, such as "2" and "5".
		List<PracticeVoca> list = new ArrayList<PracticeVoca>();
		try {
			Cursor cursor = db
					.query("practice_voca", null,
							"practice_voca_level= ? AND practice_voca_question_set = ? ",
							new String[] { practiceLevel,
									practiceSetId }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int practiceVocaId = cursor
						.getColumnIndex("practice_voca_id");
				int practiceVocaLevel = cursor
						.getColumnIndex("practice_voca_level");
				int practiceVocaQuestion = cursor
						.getColumnIndex("practice_voca_question");
				int practiceVocaAnswer1 = cursor
						.getColumnIndex("practice_voca_answer1");
				int practiceVocaAnswer2 = cursor
						.getColumnIndex("practice_voca_answer2");
				int practiceVocaAnswer3 = cursor
						.getColumnIndex("practice_voca_answer3");
				int practiceVocaAnswer4 = cursor
						.getColumnIndex("practice_voca_answer4");
				int practiceVocaCorrectAnswer = cursor
						.getColumnIndex("practice_voca_correct_answer");
				int practiceVocaQuestionSet = cursor
						.getColumnIndex("practice_voca_question_set");

				while (!cursor.isAfterLast()) {
					PracticeVoca practiceVoca = new PracticeVoca();
					practiceVoca.setPracticeVocaId(cursor
							.getInt(practiceVocaId));
					practiceVoca.setPraticeVocaLevel(cursor
							.getInt(practiceVocaLevel));
					practiceVoca.setPracticeVocaQuestion(cursor
							.getString(practiceVocaQuestion));
					practiceVoca.setPracticeVocaAnswer1(cursor
							.getString(practiceVocaAnswer1));
					practiceVoca.setPracticeVocaAnswer2(cursor
							.getString(practiceVocaAnswer2));
					practiceVoca.setPracticeVocaAnswer3(cursor
							.getString(practiceVocaAnswer3));
					practiceVoca.setPracticeVocaAnswer4(cursor
							.getString(practiceVocaAnswer4));
					practiceVoca.setPracticeVocaCorrectAnswer(cursor
							.getInt(practiceVocaCorrectAnswer));
					practiceVoca.setPracticeVocaQuestionSet(cursor
							.getInt(practiceVocaQuestionSet));

					list.add(practiceVoca);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/*************************************************************************
	 ********************************* FAVOURITE *****************************
	 *************************************************************************/
	public synchronized static List<Favourite> getFavourites(SQLiteDatabase db) {
		// Reads every favourite row, with its type, entry id, level, content and description, in
		// query order.
		List<Favourite> list = new ArrayList<Favourite>();
		try {
			Cursor cursor = db.query("tbl_favourite",
					null, null, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int favouriteID = cursor
						.getColumnIndex("favourite_id");
				int favouriteType = cursor
						.getColumnIndex("favourite_type");
				int favouriteEntryId = cursor
						.getColumnIndex("favourite_entry_id");
				int favouriteLevel = cursor
						.getColumnIndex("favourite_level");
				int favouriteContext = cursor
						.getColumnIndex("favourite_entry_content");
				int favouriteDescription = cursor
						.getColumnIndex("favourite_entry_description");

				while (!cursor.isAfterLast()) {
					Favourite favourite = new Favourite();
					favourite.setFavouriteId(cursor.getInt(favouriteID));
					favourite
							.setFavouriteType(cursor.getInt(favouriteType));
					favourite.setFavouriteEntryId(cursor
							.getInt(favouriteEntryId));
					favourite
							.setFavouriteLevel(cursor.getInt(favouriteLevel));
					favourite.setFavouriteEntryContext(cursor
							.getString(favouriteContext));
					favourite.setFavouriteEntryDescription(cursor
							.getString(favouriteDescription));

					list.add(favourite);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Adds a favourite, letting the database assign favourite_id, and returns the new row id or
	 * -1. Only a successful insert is committed.
	 */
	public synchronized static long insertFavourite(SQLiteDatabase db,
			Favourite favourite) {
		long result = -1;
		try {

			db.beginTransaction();

			ContentValues cv = new ContentValues();
			cv.put("favourite_type", favourite.getFavouriteType());
			cv.put("favourite_entry_id",
					favourite.getFavouriteEntryId());
			cv.put("favourite_level", favourite.getFavouriteLevel());
			cv.put("favourite_entry_content",
					favourite.getFavouriteEntryContext());
			cv.put("favourite_entry_description",
					favourite.getFavouriteEntryDescription());

			result = db.insert("tbl_favourite", null, cv);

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

	/**
	 * Deletes one favourite by favourite_id and returns the number of rows removed, so 0 means the
	 * id was not found.
	 */
	public synchronized static long deleteFavourite(SQLiteDatabase db,
			String favouriteId) {

		long result = -1;
		try {
			result = db.delete("tbl_favourite",
					"favourite_id=?", new String[] { favouriteId });

			ALog.d("Delete exampleID", "exampleId = " + favouriteId
					+ ", result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes value into is_added_to_favourite for the grammar with this id. Since reads treat any
	 * positive number as true, a value of "1" reads back as a favourite and "0" as not.
	 */
	public synchronized static long updateGrammar(SQLiteDatabase db,
			Grammar grammar, String value) {
		long result = -1;
		try {
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("is_added_to_favourite", value);

			result = db.update("tbl_grammar", cv,
					"grammar_id = ?",
					new String[] { grammar.getId() });

			// update returns the number of rows changed, which is never below 0. Any call that
			// does not throw therefore commits, including one whose id matched no row and returned
			// 0.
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

	/*************************************************************************
	 ********************************* PRACTICE ******************************
	 *************************************************************************/
	public synchronized static List<PracticeEntry> getPracticeEntries(
			SQLiteDatabase db, String practiceType, String practiceLevel) {
		// Lists the practice entries of one type and level, including how many questions each has,
		// its correct answers as a string and its clicked flag.
		List<PracticeEntry> list = new ArrayList<PracticeEntry>();
		// Level 5 entries are listed as level 4, as getNoPracticeEntries counts them
		if(practiceLevel.equals("5"))
			practiceLevel = "4";
		try {
			Cursor cursor = db.query(
					"practice",
					null,
					"practice_type = ? AND practice_level = ? ",
					new String[] { practiceType, practiceLevel }, null, null,
					null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int practiceId = cursor
						.getColumnIndex("practice_id");
				int practiceSubId = cursor
						.getColumnIndex("practice_sub_id");
				int practiceContent = cursor
						.getColumnIndex("practice_content");
				int practiceType2 = cursor
						.getColumnIndex("practice_type");
				int practiceLevel2 = cursor
						.getColumnIndex("practice_level");
				int practiceNoOfQuestion = cursor
						.getColumnIndex("practice_no_of_question");
				int practiceCorrectAnswer = cursor
						.getColumnIndex("practice_correct_answer");
				int practiceIsClicked = cursor
						.getColumnIndex("practice_is_clicked");

				while (!cursor.isAfterLast()) {
					PracticeEntry practiceEntry = new PracticeEntry();
					practiceEntry.setPracticeId(cursor.getInt(practiceId));
					practiceEntry
							.setPracticeSubId(cursor.getInt(practiceSubId));
					practiceEntry.setPracticeContent(cursor
							.getString(practiceContent));
					practiceEntry
							.setPracticeType(cursor.getInt(practiceType2));
					practiceEntry.setPracticeLevel(cursor
							.getInt(practiceLevel2));
					practiceEntry.setPracticeNoOfQuestion(cursor
							.getInt(practiceNoOfQuestion));
					practiceEntry.setPracticeCorrectAnswer(cursor
							.getString(practiceCorrectAnswer));
					practiceEntry.setIsClicked(cursor
							.getInt(practiceIsClicked));

					list.add(practiceEntry);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Counts the practice rows of a type and level. The two values are joined into the SQL text
	 * instead of being bound. There is no try block, so a database error here reaches the caller
	 * instead of returning 0.
	 */
	public synchronized static int getNoPracticeEntries(SQLiteDatabase db,
			String practiceType, String practiceLevel) {
		int count = 0;
		
		// Level 5 entries are counted as level 4
		if(practiceLevel.equals("5"))
			practiceLevel = "4";
		
		Cursor cursor = db.rawQuery("select count(*) from practice where practice_type = "
				+ practiceType + " AND practice_level = " + practiceLevel, null);
		// count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
		// count, 0 when nothing matches.
		cursor.moveToFirst();
		count = cursor.getInt(0);

		cursor.close();
		if (count > 0)
			return count;
		else
			return 0;
	}

	/**
	 * Returns the first practice row matching type, level and sub id. It never returns null: with
	 * no matching row, reading the empty cursor throws, the catch prints the trace, and the fresh
	 * PracticeEntry comes back with its initial values. The level is used as given here, without
	 * the "5" to "4" mapping the two methods above apply.
	 */
	public synchronized static PracticeEntry getPracticeEntry(SQLiteDatabase db,
			String practiceType, String practiceLevel, String practiceSubId) {
		
		PracticeEntry practiceEntry = new PracticeEntry();
		try {
			Cursor cursor = db.query(
					"practice",
					null,
					"practice_type = ? AND practice_level = ? AND practice_sub_id = ? ",
					new String[] { practiceType, practiceLevel, practiceSubId },
					null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				int practiceId = cursor
						.getColumnIndex("practice_id");
				int practiceSubId2 = cursor
						.getColumnIndex("practice_sub_id");
				int practiceContent = cursor
						.getColumnIndex("practice_content");
				int practiceType2 = cursor
						.getColumnIndex("practice_type");
				int practiceLevel2 = cursor
						.getColumnIndex("practice_level");
				int practiceNoOfQuestion = cursor
						.getColumnIndex("practice_no_of_question");
				int practiceCorrectAnswer = cursor
						.getColumnIndex("practice_correct_answer");
				int practiceIsClicked = cursor
						.getColumnIndex("practice_is_clicked");

				practiceEntry.setPracticeId(cursor.getInt(practiceId));
				practiceEntry.setPracticeSubId(cursor.getInt(practiceSubId2));
				practiceEntry.setPracticeContent(cursor
						.getString(practiceContent));
				practiceEntry.setPracticeType(cursor.getInt(practiceType2));
				practiceEntry.setPracticeLevel(cursor.getInt(practiceLevel2));
				practiceEntry.setPracticeNoOfQuestion(cursor
						.getInt(practiceNoOfQuestion));
				practiceEntry.setPracticeCorrectAnswer(cursor
						.getString(practiceCorrectAnswer));
				practiceEntry.setIsClicked(cursor.getInt(practiceIsClicked));

				cursor.moveToNext();

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return practiceEntry;
	}

	/**
	 * Reports whether at least one practice row has this type, level and sub id, the same three
	 * values getPracticeEntry filters by. The ints are turned into SQL text with String.valueOf.
	 * Errors are not caught and reach the caller.
	 */
	public synchronized static boolean checkIfPracticEntryExist(SQLiteDatabase db, int type, int level, int practiceSubID) {
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from practice where practice_type = "
				+ String.valueOf(type) + " AND practice_level = " + String.valueOf(level)
				+ " AND practice_sub_id = "
				+ String.valueOf(practiceSubID), null);
		
		cursor.moveToFirst();
		count = cursor.getInt(0);

		cursor.close();
		
		// For example, two rows with the same triple still give true, and zero rows give false.
		return count > 0;
	}
	
	/**
	 * Stores one parsed XmlEntry as a practice row and returns the new row id, or -1 on failure,
	 * in which case nothing is committed.
	 */
	public synchronized static long insertPracticeEntry(SQLiteDatabase db,
			XmlEntry entry) {

		long result = -1;
		try {

			db.beginTransaction();
			ContentValues cv = new ContentValues();
			// The entry's own id becomes practice_sub_id. Together with type and level it is the
			// triple that checkIfPracticEntryExist and getPracticeEntry look up.
			cv.put("practice_sub_id",
					entry.getId());
			// The type is stored as the int that getIndexType returns, which is what the type
			// filters of the practice reads compare against.
			cv.put("practice_type",
					entry.getType().getIndexType());
			cv.put("practice_level",
					entry.getLevel());
			cv.put("practice_content", 
					entry.getQuestion());
			cv.put("practice_no_of_question",
					entry.getNoOfQuestion());
			// practice_id and practice_is_clicked are not put, so the database supplies their
			// values for the new row.
			cv.put("practice_correct_answer",
					entry.getCorrectAnswersString());

			result = db.insert("practice", null, cv);

			ALog.d("Insert practice to database", "id = " + result);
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
}
