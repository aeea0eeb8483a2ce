/*
 * Puts the encrypted SQLCipher database behind a process-wide singleton. Each data method opens
 * the database, hands it to a static LhpDAO call or a direct delete, closes it again and returns
 * the result. getInstance stores the Context in a static field on first use, and the private
 * constructor loads the SQLCipher native libraries and builds the LhpDatabaseHelper from that
 * stored field. The transaction helpers are the exception: they act on mDatabase as it stands and
 * never open or close it. Most insert and delete methods are synchronized on the instance, while
 * the read methods are not.
 */
package com.evrotec.luyenthitiengnhat.database;

import android.content.Context;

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

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseTransactions {
	public static final String TAG = "DatabaseTransactions";

	/**
	 * Set once by getInstance just before the constructor runs. Later calls with another Context
	 * leave it unchanged.
	 */
	private static Context context = null;

	// Use this singleton for getting an instance of this class.
	private static DatabaseTransactions mInstance = null;

	/**
	 * Created once in the constructor and reused. open() asks it for the database on every call.
	 */
	private LhpDatabaseHelper mDbHelper = null;
	/**
	 * Null until the first open(), then replaced on each open() and closed by close(). The
	 * transaction helpers use whatever it refers to at that moment.
	 */
	private SQLiteDatabase mDatabase = null;

	/**
	 * Reads the static context field, not the parameter, so it depends on getInstance assigning
	 * that field first. loadLibs runs before the helper is built, ahead of any SQLCipher database
	 * use.
	 */
	private DatabaseTransactions(Context context) {
		if (mDbHelper == null) {
			SQLiteDatabase.loadLibs(DatabaseTransactions.context);

			mDbHelper = new LhpDatabaseHelper(DatabaseTransactions.context);
		}
	}

	/**
	 * Only the first call's Context is stored. Later calls return the same instance and ignore
	 * their argument.
	 */
	public static DatabaseTransactions getInstance(Context context) {
		if (mInstance == null) {
			DatabaseTransactions.context = context;
			mInstance = new DatabaseTransactions(
					DatabaseTransactions.context);
		}
		return mInstance;
	}

	/**
	 * open 함수는 트랜잭션을 수행하기위해서 데이터베이스를 쓸수 있는 상태로 만든다.
	 * 
	 * @throws SQLException 데이터베이스 객체를 생성하는데 실패했음을 알림.
	 * @see SQLiteDatabase, {@link #close}, SQLiteOpenHelper
	 */
	private void open() throws SQLException {
		SecurityUtils utils = new SecurityUtils();
		utils.ansho(null);
		// For SQLCipher, getReadableDatabase takes the passphrase used to decrypt the database
		// file.
		mDatabase = mDbHelper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		String test = new SecurityUtils().ansho(null);
		ALog.i("tag",test);
	}

	/**
	 * Close db
	 * 
	 * @see SQLiteOpenHelper
	 * @throws SQLException
	 */
	private void close() throws SQLException {
		// Closing the helper also closes the database it cached. mDatabase.close() then closes the
		// handle this class keeps.
		mDbHelper.close();
		mDatabase.close();
	}
	
	/**
	 * A null or empty list returns true without opening the database. Otherwise the result is
	 * whatever LhpDAO.exeSetSql reports for the whole batch.
	 */
	public boolean exeSetSql(List<String> listSql){
		if (listSql == null || listSql.size() == 0) {
			return true;
		}
		open();
		boolean result = LhpDAO.exeSetSql(mDatabase, listSql);
		close();
		
		return result;
	}
	
	/**
	 * Acts on mDatabase without calling open(), so the caller must make sure it refers to an open
	 * database.
	 */
	public void beginTransaction(){
		mDatabase.beginTransaction();
	}
	
	/**
	 * endTransaction commits only if success() was called after beginTransaction. Without that
	 * call this rolls back exactly like rollBack().
	 */
	public void commit(){
		mDatabase.endTransaction();
	}
	
	public void success(){
		mDatabase.setTransactionSuccessful();
	}
	
	/**
	 * Same call as commit(). It rolls back only as long as success() has not been called for this
	 * transaction.
	 */
	public void rollBack(){
		mDatabase.endTransaction();
	}

	/**
	 * The list created here is discarded, and the method returns whatever LhpDAO.getAllNotes gives
	 * back. The same open, delegate, close pattern repeats in the read methods below.
	 */
	public List<GrammarNote> getAllNotes(){
		List<GrammarNote> result = new ArrayList<GrammarNote>();
		open();
		result = LhpDAO.getAllNotes(this.mDatabase);
		close();
		return result;
	}
	
	public List<GrammarNote> getAllNotesHaveGrammarId(String grammarId){
		List<GrammarNote> result = new ArrayList<GrammarNote>();
		open();
		result = LhpDAO.getAllNotesHaveGrammarId(mDatabase, grammarId);
		close();
		return result;
	}

	/**
	 * Synchronized on the singleton, so it cannot interleave with the other synchronized methods.
	 * The initial -1 is overwritten by the LhpDAO result.
	 */
	public synchronized long insertNote(GrammarNote grammarNote){
		long result = -1;
		open();
		result = LhpDAO.insertNote(mDatabase, grammarNote);
		close();
		return result;
	}

	public GrammarNote getNote(String id){
		GrammarNote note = null;
		open();
		note = LhpDAO.getNote(mDatabase, id);
		close();
		return note;
	}

	/**
	 * Deletes directly instead of through LhpDAO. The result is the number of rows matching
	 * noteId, or -1 if the delete threw, and the finally block closes the database afterwards.
	 */
	public synchronized long deleteNote(String noteId){
		long result = -1;
		try {
			open();
			result = this.mDatabase.delete("tbl_grammar_notes", "noteId=?",
					new String[] { String.valueOf(noteId) });
			ALog.d("Delete noteID", "noteId = " + noteId + ", result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			close();
		}
		return result;
	}
	
	/**
	 * Removes every note of the grammar in one statement. It returns the affected row count, which
	 * is 0 when none match.
	 */
	public synchronized long deleteAllNotesHaveGrammarId(String grammarId){
		long result = -1;
		try {
			open();
			result = this.mDatabase.delete("tbl_grammar_notes", "grammar_id=?",
					new String[] { String.valueOf(grammarId) });
			ALog.d("Delete noteID", "grammarId = " + grammarId + ", result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			close();
		}
		return result;
	}
	
	public List<GrammarExample> getAllExamples(){
		List<GrammarExample> result = new ArrayList<GrammarExample>();
		open();
		result = LhpDAO.getAllExamples(mDatabase);
		close();
		return result;
	}
	
	public List<GrammarExample> getAllExamplesHaveGrammarId(String grammarId){
		List<GrammarExample> result = new ArrayList<GrammarExample>();
		open();
		result = LhpDAO.getAllExamplesHaveGrammarId(mDatabase, grammarId);
		close();
		return result;
	}

	public synchronized long insertExample(GrammarExample example){
		long result = -1;
		open();
		result = LhpDAO.insertExample(mDatabase, example);
		close();
		return result;
	}

	public GrammarExample getExample(String id){
		GrammarExample example = null;
		open();
		example = LhpDAO.getExample(mDatabase, id);
		close();
		return example;
	}

	public synchronized long deleteExample(String exampleId){
		long result = -1;
		open();
		result = LhpDAO.deleteExample(mDatabase, exampleId);
		close();
		return result;
	}
	
	public synchronized long deleteAllExamplesHaveGrammarId(String grammarId){
		long result = -1;
		open();
		result = LhpDAO.deleteAllExamplesHaveGrammarId(mDatabase, grammarId);
		close();
		return result;
	}

	public List<Grammar> getAllGrammars(){
		List<Grammar> result = new ArrayList<Grammar>();
		open();
		result = LhpDAO.getAllGrammars(mDatabase);
		close();
		return result;
	}
	
	public List<Grammar> getAllGrammarsHavingLevel(String level){
		List<Grammar> result = new ArrayList<Grammar>();
		open();
		result = LhpDAO.getAllGrammarsHavingLevel(mDatabase, level);
		close();
		return result;
	}
	
	public List<Grammar> getAllGrammarsHavingLesson(String lessonId, String level) {
		List<Grammar> result = new ArrayList<Grammar>();
		open();
		result = LhpDAO.getAllGrammarsHavingLesson(mDatabase, lessonId, level);
		close();
		return result;
	}
	
	public List<Grammar> getAllGrammarsHavingGroup(String groupId, String level) {
		List<Grammar> result = new ArrayList<Grammar>();
		open();
		result = LhpDAO.getAllGrammarsHavingGroup(mDatabase, groupId, level);
		close();
		return result;
	}

	public List<Grammar> getAllGrammarsLike(String txt_search){
		List<Grammar> result = new ArrayList<Grammar>();
		open();
		result = LhpDAO.getAllGrammarsLike(mDatabase, txt_search);
		close();
		return result;
	}

	public synchronized long insertGrammar(Grammar grammar){
		long result = -1;
		open();
		result = LhpDAO.insertGrammar(mDatabase, grammar);
		close();
		return result;
	}

	public Grammar getGrammar(String id){
		Grammar grammar = null;
		open();
		grammar = LhpDAO.getGrammar(mDatabase, id);
		close();
		return grammar;
	}

	public synchronized long deleteGrammar(String grammarId){
		long result = -1;
		open();
		result = LhpDAO.deleteGrammar(mDatabase, grammarId);
		close();
		return result;
	}
	
	public List<GrammarGroup> getAllGrammarGroup(){
		List<GrammarGroup> result = new ArrayList<GrammarGroup>();
		open();
		result = LhpDAO.getAllGrammarGroup(mDatabase);
		close();
		return result;
	}
	
	public List<GrammarLesson> getAllGrammarLessons(String level){
		List<GrammarLesson> result = new ArrayList<GrammarLesson>();
		open();
		result = LhpDAO.getAllGrammarLessons(mDatabase, level);
		close();
		return result;
	}
	
	public List<Word> getAllWordsHavingLevel(String lesson, String level){
		List<Word> result = new ArrayList<Word>();
		open();
		result = LhpDAO.getAllWordsHavingLevel(mDatabase, lesson, level);
		close();
		return result;
	}
	
	public List<ReadingQuestion> getAllReadingsHavingLevel(String level){
		List<ReadingQuestion> result = new ArrayList<ReadingQuestion>();
		open();
		result = LhpDAO.getAllReadingsHavingLevel(mDatabase, level);
		close();
		return result;
	}
	
	public List<ReadingQuestionAndAnswer> getAllQuestionAndAnswerHavingId(String questionId){
		List<ReadingQuestionAndAnswer> result = new ArrayList<ReadingQuestionAndAnswer>();
		open();
		result = LhpDAO.getAllQuestionAndAnswerHavingId(mDatabase, questionId);
		close();
		return result;
	}
	
	/**
	 * The ReadingQuestion built here is replaced by whatever LhpDAO returns.
	 */
	public ReadingQuestion getReadingQuestionHaveId(String id){
		ReadingQuestion result = new ReadingQuestion();
		open();
		result = LhpDAO.getReadingQuestionHaveId(mDatabase, id);
		close();
		return result;
	}
	
	public List<TestQuestion> getAllTestQuestionHaveLevelAndId(String level, String id){
		List<TestQuestion> result = new ArrayList<TestQuestion>();
		open();
		result = LhpDAO.getAllTestQuestionsHavingLevelAndId(mDatabase, level, id);
		close();
		return result;
	}
	
	public List<TestQuestionAndAnswer> getAllTestQuestionAnswerHaveLevelAndId(String level, String id){
		List<TestQuestionAndAnswer> result = new ArrayList<TestQuestionAndAnswer>();
		open();
		result = LhpDAO.getAllTestQuestionAnswersHavingLevelAndId(mDatabase, level, id);
		close();
		return result;
	}
	
	public List<TestQuestionSet> getAllTestQuestionSetHavingLevel(String level){
		List<TestQuestionSet> result = new ArrayList<TestQuestionSet>();
		open();
		result = LhpDAO.getAllTestQuestionSetHavingLevel(mDatabase, level);
		close();
		return result;
	}
	
	/**
	 * Set identifiers come back as Integers. The String level goes to LhpDAO unchanged.
	 */
	public List<Integer> getPracticeGrammarQuestionSetsList(String level) {
		List<Integer> result = new ArrayList<Integer>();
		open();
		result = LhpDAO.getAllPracticeGrammarSetsByLevel(mDatabase, level);
		close();
		return result;
	}
	
	public List<PracticeGrammar> getPracticeGrammarQuestionsByLevelAndSetId(String level, String setId){
		List<PracticeGrammar> result = new ArrayList<PracticeGrammar>();
		open();
		result = LhpDAO.getPracticeGrammarQuestionSetHavingLevelAndSetId(mDatabase, level, setId);
		close();
		return result;
	}
	
	public List<Integer> getPracticeVocaQuestionSetsList(String level) {
		List<Integer> result = new ArrayList<Integer>();
		open();
		result = LhpDAO.getAllPracticeVocaSetsByLevel(mDatabase, level);
		close();
		return result;
	}
	
	public List<PracticeVoca> getPracticeVocaQuestionsByLevelAndSetId(String level, String setId){
		List<PracticeVoca> result = new ArrayList<PracticeVoca>();
		open();
		result = LhpDAO.getPracticeVocaQuestionSetHavingLevelAndSetId(mDatabase, level, setId);
		close();
		return result;
	}
	
	public List<Favourite> getFavourites(){
		List<Favourite> result = new ArrayList<Favourite>();
		open();
		result = LhpDAO.getFavourites(mDatabase);
		close();
		return result;
	}
	
	/**
	 * Unlike the note, example and grammar inserts, neither insertFavourite nor deleteFavourite is
	 * synchronized.
	 */
	public long insertFavourite(Favourite favourite){
		long result = -1;
		open();
		result = LhpDAO.insertFavourite(mDatabase, favourite);
		close();
		return result;
	}
	
	public long deleteFavourite(String favoriteId){
		long result = -1;
		open();
		result = LhpDAO.deleteFavourite(mDatabase, favoriteId);
		close();
		return result;
	}
	
	/**
	 * Not synchronized, unlike insertGrammar and deleteGrammar. Both grammar and value go straight
	 * to LhpDAO.updateGrammar.
	 */
	public long updateGrammar(Grammar grammar, String value){
		long result = -1;
		open();
		result = LhpDAO.updateGrammar(mDatabase, grammar, value);
		close();
		return result;
	}
	
	public List<PracticeEntry> getPracticeEntries(String type, String level){
		List<PracticeEntry> result = new ArrayList<PracticeEntry>();
		open();
		result = LhpDAO.getPracticeEntries(mDatabase, type, level);
		close();
		return result;
	}
	
	public int getNoPracticeEntries(String type, String level) {
		int result = 0;
		open();
		result = LhpDAO.getNoPracticeEntries(mDatabase, type, level);
		close();
		return result;
	}
	
	/**
	 * Arguments go in the order type, level, subId, as in getPracticeEntries.
	 */
	public PracticeEntry getPracticeEntry(String type, String level, String subId) {
		PracticeEntry result = new PracticeEntry();
		open();
		result = LhpDAO.getPracticeEntry(mDatabase, type, level, subId);
		close();
		return result;
	}
	
	/**
	 * Takes ints where getPracticeEntry takes Strings. The result is LhpDAO's answer, and false
	 * stays only if that call returns it.
	 */
	public boolean checkIfPracticeEntryExist(int type, int level, int subId) {
		boolean result = false;
		open();
		result = LhpDAO.checkIfPracticEntryExist(mDatabase, type, level, subId);
		close();
		return result;
	}
	
	/**
	 * Passes the XmlEntry straight to LhpDAO.insertPracticeEntry and is synchronized like the
	 * note, example and grammar inserts.
	 */
	public synchronized long insertPracticeEntry(XmlEntry entry){
		long result = -1;
		open();
		result = LhpDAO.insertPracticeEntry(mDatabase, entry);
		close();
		return result;
	}
}
