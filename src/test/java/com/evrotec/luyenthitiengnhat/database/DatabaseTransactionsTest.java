/*
 * JUnit tests that run DatabaseTransactions queries against the database that
 * AppTestSupport.installDatabase puts in place before each test. They check ids, order, counts and
 * fields for grammar, notes, vocabulary, practice, test and reading data. Other tests cover
 * inserts, the all-or-nothing run of update scripts, helper updates failing on an unwritable path,
 * and favourites through LhpSQLiteBiz. The expected numbers are tied to the installed data, so
 * changing that data means changing them here.
 */
package com.evrotec.luyenthitiengnhat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.database.type.Favourite;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.database.type.GrammarNote;
import com.evrotec.luyenthitiengnhat.database.type.PracticeEntry;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestion;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionAndAnswer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The query families on the shipped table.db, and the favourites file. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTransactionsTest {
    /**
     * Fetched in setUp after installDatabase, so every query runs on the installed file.
     */
    private DatabaseTransactions db;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.installDatabase();
        db = DatabaseTransactions.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Keeps list order, so the asserts check the order of the ids as well as which ids are
     * present.
     */
    private static List<String> ids(List<Grammar> grammars) {
        List<String> ids = new ArrayList<>();
        for (Grammar g : grammars) {
            ids.add(g.getId());
        }
        return ids;
    }

    @Test
    public void grammarByLevelGroupLessonAndSearch() {
        // Level "2" gives ids 1 to 6 in ascending order. A lesson with no grammar gives an empty
        // list, not null.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), ids(db.getAllGrammarsHavingLevel("2")));
        assertEquals(Arrays.asList("3", "4"), ids(db.getAllGrammarsHavingGroup("2", "2")));
        assertEquals(Arrays.asList("1", "2"), ids(db.getAllGrammarsHavingLesson("1", "2")));
        assertTrue(db.getAllGrammarsHavingLesson("9", "2").isEmpty());
        // romaji, kana and kanji are all searched, across levels, newest id first
        assertEquals(Arrays.asList("9"), ids(db.getAllGrammarsLike("tatotan")));
        assertEquals(Arrays.asList("9", "7", "5", "2"), ids(db.getAllGrammarsLike("to")));
        // getGrammar fills meaning and examples, and returns null for an unknown id instead of
        // throwing.
        Grammar detail = db.getGrammar("1");
        assertEquals("Nếu có thể ... thì", detail.getMeaning_vn());
        assertEquals(2, detail.getExampleList().size());
        assertNull(db.getGrammar("999"));
        assertEquals(4, db.getAllGrammarGroup().size());
        assertEquals(3, db.getAllGrammarLessons("2").size());
    }

    @Test
    public void notesKeepTheirIdsAndANewGrammarJoinsItsLesson() {
        GrammarNote note = new GrammarNote();
        note.content = "Ghi chú";
        note.grammarId = "1";
        long id = db.insertNote(note);
        assertEquals(id, db.getAllNotesHaveGrammarId("1").get(0).id);
        Grammar grammar = new Grammar();
        grammar.setId("100");
        grammar.setGrammar("ように");
        grammar.setLevel(4);
        grammar.setLesson_id(1);
        assertTrue(db.insertGrammar(grammar) > -1);
        assertEquals(Arrays.asList("100"), ids(db.getAllGrammarsHavingLesson("1", "4")));
    }

    /**
     * The database file is deleted and a directory with a child is made at its path. Because of
     * &&, mkdirs runs only if delete succeeded. updateDatabase on each of the five helpers must
     * then report false.
     */
    @Test
    public void anUpdateWhoseCopyCannotBeWrittenFails() {
        Context app = RuntimeEnvironment.getApplication();
        File path = app.getDatabasePath(LhpDatabaseHelper.DATABASE_NAME);
        assertTrue(path.delete() && new File(path, "in-the-way").mkdirs());
        assertEquals(Arrays.asList(false, false, false, false, false), Arrays.asList(
                new LhpDatabaseHelper(app).updateDatabase(), new LhpGrammarDatabaseHelper(app).updateDatabase(),
                new LhpVocaDatabaseHelper(app).updateDatabase(), new LhpReadingDatabaseHelper(app).updateDatabase(),
                new LhpTestDatabaseHelper(app).updateDatabase()));
    }

    @Test
    public void vocabularyOfOneLessonAndOfAll() {
        // Lesson "1" at level "2" has three words, while "0" returns all six words of that level.
        assertEquals(3, db.getAllWordsHavingLevel("1", "2").size());
        assertEquals(6, db.getAllWordsHavingLevel("0", "2").size());
        assertEquals("えいきょう", db.getAllWordsHavingLevel("1", "2").get(0).getVocaHiragana());
    }

    @Test
    public void practiceCountsEntriesAndQuizSets() {
        // A multi-answer practice entry keeps its correct answer as the text "1,2". Level 2 has a
        // single question set, id 1, holding ten grammar and ten vocabulary questions.
        assertEquals(2, db.getNoPracticeEntries("1", "2"));
        List<PracticeEntry> voca = db.getPracticeEntries("2", "2");
        assertEquals(2, voca.size());
        assertEquals("1,2", db.getPracticeEntry("2", "2", "1").getPracticeCorrectAnswer());
        assertEquals(Arrays.asList(1), db.getPracticeGrammarQuestionSetsList("2"));
        assertEquals(10, db.getPracticeGrammarQuestionsByLevelAndSetId("2", "1").size());
        assertEquals(10, db.getPracticeVocaQuestionsByLevelAndSetId("2", "1").size());
    }

    @Test
    public void testQuestionsPairWithTheirAnswers() {
        // Questions and their answers come from two queries and must line up one to one, three
        // each here.
        List<TestQuestion> questions = db.getAllTestQuestionHaveLevelAndId("2", "1");
        List<TestQuestionAndAnswer> answers = db.getAllTestQuestionAnswerHaveLevelAndId("2", "1");
        assertEquals(3, questions.size());
        assertEquals(questions.size(), answers.size());
        assertEquals(1, db.getAllTestQuestionSetHavingLevel("3").size());
    }

    @Test
    public void readingPassagesAndTheirQuestions() {
        assertEquals(2, db.getAllReadingsHavingLevel("2").size());
        assertEquals(2, db.getAllQuestionAndAnswerHavingId("1").size());
        // The second question of reading 1 returns its correct answer as the int 3.
        assertEquals(3, db.getAllQuestionAndAnswerHavingId("1").get(1).getReadingCorrectAnswer());
    }

    @Test
    public void updateScriptRunsOrRollsBackAsOne() {
        assertTrue(db.exeSetSql(Arrays.asList(
                "INSERT INTO vocabulary VALUES (100, '語', 'ご', 'go', 'từ', 2, 3)")));
        assertEquals(1, db.getAllWordsHavingLevel("3", "2").size());
        assertFalse(db.exeSetSql(Arrays.asList(
                "INSERT INTO vocabulary VALUES (101, '語', 'ご', 'go', 'từ', 2, 3)", "NOT SQL")));
        assertEquals(1, db.getAllWordsHavingLevel("3", "2").size());
    }

    @Test
    public void favouritesAreAddedFoundAndDeleted() {
        // Favourites go through LhpSQLiteBiz. checkIfFavouriteExist(type, entry, level) must match
        // all three, so (1, 3, 2) is found and (1, 3, 3) is not.
        LhpSQLiteBiz biz = LhpSQLiteBiz.getInstance(RuntimeEnvironment.getApplication());
        Favourite favourite = new Favourite();
        favourite.setFavouriteType(1);
        favourite.setFavouriteEntryId(3);
        favourite.setFavouriteLevel(2);
        favourite.setFavouriteEntryContext("\"からこそ\"");
        favourite.setFavouriteEntryDescription("\"まさに～だから<br \\>Chính vì ... nên\"");
        long id = biz.insertFavourite(favourite);
        assertTrue(id > 0);
        assertTrue(biz.checkIfFavouriteExist(1, 3, 2));
        assertFalse(biz.checkIfFavouriteExist(1, 3, 3));
        assertEquals(1, biz.getFavourites().size());
        // The id is passed as a string, and the result is the number of rows deleted.
        assertEquals(1, biz.deleteFavourite(String.valueOf(id)));
        assertTrue(biz.getFavourites().isEmpty());
    }
}
