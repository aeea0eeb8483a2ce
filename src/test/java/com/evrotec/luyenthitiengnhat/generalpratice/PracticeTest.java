/*
 * Robolectric tests that drive the practice sets, practice files, mock tests and ten-question
 * quizzes through clicks and list taps, then assert on what each screen shows and on the activity
 * it starts next. setUp starts the test server and creates a paused executor. Every navigation
 * helper passes that executor to AppTestSupport, so background work advances only at the points
 * where a test settles it. The helpers chain together: click or tapRow acts on the current screen,
 * settles, and returns the activity that startNext finds, which becomes the `from` of the next
 * step. marks, resultRows and score flatten screen state into short strings, so each assertion
 * compares one value.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.GeneralPraticeActivity;
import com.evrotec.luyenthitiengnhat.activities.LuyenThiTiengNhat;
import com.evrotec.luyenthitiengnhat.activities.MainActivity;
import com.evrotec.luyenthitiengnhat.activities.PracticeBaseActivity;
import com.evrotec.luyenthitiengnhat.activities.SimplePraticeActivity;
import com.evrotec.luyenthitiengnhat.activities.SimpleTestResultActivity;
import com.evrotec.luyenthitiengnhat.activities.TestActivity;
import com.evrotec.luyenthitiengnhat.activities.TestReading;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.fragment.TabFragmentQuestion;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Practice sets, practice files, mock tests and the ten-question quiz. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Paused executor made fresh for each test in setUp. It is handed to every AppTestSupport
     * call, and the last test drains it directly with runAll.
     */
    private PausedExecutorService background;
    /**
     * Set by the tests that open the practice screen and by practiceFiles. practiceFiles returns
     * only the reading page's view, so a test reads this field to have an activity for tapRow to
     * start from.
     */
    private GeneralPraticeActivity practice;

    /**
     * JUnit runs this before each test, so no test inherits another's executor.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        background = AppTestSupport.pauseAsyncTasks();
    }

    /**
     * Singletons are reset first and the level is written to the fresh GlobalPreference
     * afterwards, so the home screen opened next reads this level.
     */
    private GeneralKnowledgeActivity home(int level) throws Exception {
        AppTestSupport.resetSingletons();
        GlobalPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(level);
        return AppTestSupport.openHome(background).get();
    }

    private Activity startNext(Activity from) {
        return AppTestSupport.startNext(from, background);
    }

    /**
     * The settle comes between the click and startNext, so background work the click queued has
     * run before the started activity is looked up.
     */
    private Activity click(Activity from, View view) {
        view.performClick();
        AppTestSupport.settle(background);
        return startNext(from);
    }

    /**
     * populateItems lays out the adapter's rows, without which performItemClick would find no
     * child at `row`, a zero-based position.
     */
    private Activity tapRow(Activity from, ListView list, int row) {
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(row);
        AppTestSupport.settle(background);
        return startNext(from);
    }

    /** The view of page i of the screen's pager. */
    private View page(FragmentActivity activity, int pagerId, int i) {
        // The pager is moved to page i and the executor settled before the fragment's view is
        // read, so the page has been created and filled.
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        pager.setCurrentItem(i);
        AppTestSupport.settle(background);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Only laid-out children are read, so populateItems runs first; for the level 2 grammar page
     * the result is ["Grammar 1", "Grammar 2"].
     */
    private static List<String> rows(ListView list, int textId) {
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), textId));
        }
        return rows;
    }

    /**
     * The cast assumes the id names a TextView; a missing id throws a NullPointerException and a
     * view of another type throws a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The A-D marks of a practice screen, e.g. "○●○○". */
    private static String marks(Activity screen) {
        // Concatenated in A, B, C, D order, so "○●○○" means only B is marked.
        return text(screen, R.id.commonTestA) + text(screen, R.id.commonTestB) + text(screen, R.id.commonTestC)
                + text(screen, R.id.commonTestD);
    }

    /** Sets question and answer sizes in the font-size dialog just opened, and presses OK. */
    private static void chooseSizes(int question, int answer) {
        // Each seek bar's progress is the size minus 10, so sizes 20 and 18 become progress 10 and
        // 8. After OK is pressed the main looper is idled, so the dialog's changes reach the
        // screen before the caller reads text sizes.
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) sizes.findViewById(R.id.seek_bar_font_size_question)).setProgress(question - 10);
        ((SeekBar) sizes.findViewById(R.id.seek_bar_font_size_answer)).setProgress(answer - 10);
        sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float sp(Activity screen, int size) {
        // TextView.getTextSize reports pixels, so the expected sp size is scaled by scaledDensity;
        // 20 at a scaledDensity of 1.5 gives 30.0.
        return size * screen.getResources().getDisplayMetrics().scaledDensity;
    }

    private static ListView practiceList(View page) {
        return (ListView) page.findViewById(R.id.genPracticeListView);
    }

    private static String loaded(Activity screen) {
        // The data string of the most recent loadData call on the questionContext WebView.
        return shadowOf((WebView) screen.findViewById(R.id.questionContext)).getLastLoadData().data;
    }

    private static int background(View view) {
        // Returns 0 for a view with no background, so comparisons against drawable ids are simply
        // false instead of throwing; otherwise returns the resource id the drawable was inflated
        // from.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Each result row as "answer/correct ✓|✗". */
    private static List<String> resultRows(Activity result) {
        // The result screen's list; it is populated before any children are read.
        ListView list = (ListView) result.findViewById(R.id.simplePracticeListResult);
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        // The loop starts at child 1, so the first child is left out. A row answered 2 with
        // correct answer 1 and no done_holo_light check reads "2/1 ✗".
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.simplePracticeAns) + "/" + text(row, R.id.simplePracticeCorrectAns)
                    + (background(row.findViewById(R.id.simplePracticeCheck)) == R.drawable.done_holo_light ? " ✓" : " ✗"));
        }
        return rows;
    }

    /** The score dialog's title and its count of green stars. */
    private static String score() {
        // Reads whichever alert dialog opened last, so it must be called right after the result
        // screen shows its score.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int stars = 0;
        // Counts which of the five star images use star_green; "Kết quả: 1/2 3" is the dialog
        // title followed by three green stars.
        for (int id : new int[]{R.id.simplePracimageView1, R.id.simplePracimageView2, R.id.simplePracimageView3,
                R.id.simplePracimageView4, R.id.simplePracimageView5}) {
            if (background(dialog.findViewById(id)) == R.drawable.star_green) {
                stars++;
            }
        }
        // Adds " hanamaru" only when that image is visible, as the all-correct case in
        // resultCountsUnanswered... expects.
        boolean hana = dialog.findViewById(R.id.simplePracimageViewHana).getVisibility() == View.VISIBLE;
        return shadowOf(dialog).getTitle() + " " + stars + (hana ? " hanamaru" : "");
    }

    /** The practice tab's reading list of files, from a first start of the launcher. */
    private View practiceFiles() throws Exception {
        // Starts from a reset and the launcher activity, so the practice files are set up as on a
        // first start before the home and practice screens open.
        AppTestSupport.resetSingletons();
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
        AppTestSupport.settle(background);
        Activity home = startNext(launcher);
        practice = (GeneralPraticeActivity) click(home, home.findViewById(R.id.genMenuPractice));
        // Page 2 of the practice pager holds the reading list; clicking its topic control and
        // settling makes the list load its files.
        View reading = page(practice, R.id.general_knowledge_viewpager, 2);
        reading.findViewById(R.id.genReadingSelectTopicListReading).performClick();
        AppTestSupport.settle(background);
        return reading;
    }

    /** Home → Test → the level's first mock test. */
    private TestActivity mockTest(int level) throws Exception {
        GeneralKnowledgeActivity home = home(level);
        Activity tests = click(home, home.findViewById(R.id.genMenuTest));
        // Taps row 0 of the mock test list, which opens the level's first test.
        return (TestActivity) tapRow(tests, practiceList(tests.getWindow().getDecorView()), 0);
    }

    private void start(TestActivity test) {
        // The test's questions appear only after start is pressed and the executor has settled.
        test.findViewById(R.id.start_button).performClick();
        AppTestSupport.settle(background);
    }

    private static String label(Activity test) {
        return text(test, R.id.timer_count);
    }

    /**
     * MainActivity is the older home screen used by the level-select and grammar/vocabulary top
     * screens.
     */
    private MainActivity oldHome() throws Exception {
        AppTestSupport.resetSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(background);
        return main;
    }

    @Test
    public void practiceFromHomeAndDrawerListsSetsAndTestsOfTheLevel() throws Exception {
        GeneralKnowledgeActivity home = home(2);
        // getNextStartedActivity removes the drawer's intent from the queue, so the menu-button
        // click below finds only its own started activity.
        shadowOf((ListView) home.findViewById(R.id.left_drawer)).performItemClick(0);
        assertEquals(GeneralPraticeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        practice = (GeneralPraticeActivity) click(home, home.findViewById(R.id.genMenuPractice));

        // Pages 0, 1 and 3 hold the grammar sets, vocabulary sets and mock tests of the user's
        // level, here 2.
        ListView grammar = practiceList(page(practice, R.id.general_knowledge_viewpager, 0));
        assertEquals(Arrays.asList("Grammar 1", "Grammar 2"), rows(grammar, R.id.reading_title));
        TestReading set = (TestReading) tapRow(practice, grammar, 1);
        assertTrue(loaded(set).contains("嘘をついた"));

        ListView voca = practiceList(page(practice, R.id.general_knowledge_viewpager, 1));
        assertEquals(Arrays.asList("Voca 1", "Voca 2"), rows(voca, R.id.reading_title));
        set = (TestReading) tapRow(practice, voca, 1);
        assertTrue(loaded(set).contains("削減"));

        ListView tests = practiceList(page(practice, R.id.general_knowledge_viewpager, 3));
        assertEquals(Arrays.asList("Test 1"), rows(tests, R.id.reading_title));
        TestActivity test = (TestActivity) tapRow(practice, tests, 0);
        // Both extras are strings: the test id "1" and the level "2" taken from home(2).
        assertEquals("1", test.getIntent().getStringExtra(TestActivity.KEY_TEST));
        assertEquals("2", test.getIntent().getStringExtra(TestActivity.KEY_TEST_LEVEL));
    }

    @Test
    public void practiceSetIsMarkedMovedThroughAndScored() throws Exception {
        GeneralKnowledgeActivity home = home(2);
        practice = (GeneralPraticeActivity) click(home, home.findViewById(R.id.genMenuPractice));
        TestReading set = (TestReading) tapRow(practice, practiceList(page(practice, R.id.general_knowledge_viewpager, 0)), 0);
        assertTrue(loaded(set).startsWith("<p>1. できる（　）、もう一度学生に戻りたい。"));

        // Marking B on question 1 and moving on leaves question 2 unmarked, and Back restores B.
        // The second Next stays on "Question 2", so this set has two questions.
        set.findViewById(R.id.commonTestB).performClick();
        assertEquals("○●○○", marks(set));
        set.findViewById(R.id.commonTestNext).performClick();
        assertEquals("Question 2", text(set, R.id.questionNo));
        assertEquals("○○○○", marks(set));
        set.findViewById(R.id.commonTestC).performClick();
        set.findViewById(R.id.commonTestNext).performClick();
        assertEquals("Question 2", text(set, R.id.questionNo));
        set.findViewById(R.id.commonTestBack).performClick();
        assertEquals("○●○○", marks(set));
        // A+ zooms the passage in by narrowing its reference width; A- widens it again.
        set.findViewById(R.id.bigSize).performClick();
        int zoomedIn = GlobalPreference.getInstance().getCommonTestWebViewSize();
        set.findViewById(R.id.smallSize).performClick();
        // Only the round trip is checked: A- after A+ lands exactly 100 above the zoomed-in width,
        // whatever the starting value was.
        assertEquals(zoomedIn + 100, GlobalPreference.getInstance().getCommonTestWebViewSize());

        Activity result = click(set, set.findViewById(R.id.commonTestShowResult));
        // Question 1 was answered 2 against a correct 1 and question 2 answered 3 against 3,
        // giving 1 of 2 right and three stars.
        assertEquals(Arrays.asList("2/1 ✗", "3/3 ✓"), resultRows(result));
        assertEquals("Kết quả: 1/2 3", score());
    }

    @Test
    public void resultCountsUnansweredAsWrongAndGivesStarsByTheShareRight() {
        // An answer of 0 marks a question as unanswered; it is shown with that row's text and
        // counted as wrong.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), SimpleTestResultActivity.class)
                .putExtra(SimpleTestResultActivity.SIMPLE_ANSWERRED, new int[]{0, 0, 0})
                .putExtra(SimpleTestResultActivity.SIMPLE_CORRECT_ANS, new int[]{1, 2, 3});
        Activity result = Robolectric.buildActivity(SimpleTestResultActivity.class, none).setup().get();
        assertEquals("未解答/未公開 ✗", resultRows(result).get(0));
        // 0 of 3 right still shows one green star and no hanamaru image.
        assertEquals("Kết quả: 0/3 1", score());

        // The copy constructor keeps the correct answers and only the answered array is replaced.
        // score reads the newest dialog, which belongs to this second screen.
        Intent all = new Intent(none).putExtra(SimpleTestResultActivity.SIMPLE_ANSWERRED, new int[]{1, 2, 3});
        Robolectric.buildActivity(SimpleTestResultActivity.class, all).setup();
        assertEquals("Kết quả: 3/3 5 hanamaru", score());
    }

    @Test
    public void practiceFilesAreCopiedOnFirstStartListedAndUpdatedForEveryLevel() throws Exception {
        View reading = practiceFiles();
        File data = RuntimeEnvironment.getApplication().getDir("data", 0);
        // The first start has already written the level 2 reading file under the app's data
        // directory before the list is read.
        assertTrue(new File(data, "practice_reading/n2/reading_1.txt").isFile());
        ListView files = practiceList(reading);
        assertEquals(Arrays.asList("reading_1.txt"), rows(files, R.id.reading_title));

        View update = reading.findViewById(R.id.genPracticeUpdate);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        AppTestSupport.settle(background);
        List<String> names = rows(files, R.id.reading_title);
        // Sorted because the order in which the update adds rows is not part of what is checked.
        Collections.sort(names);
        assertEquals(Arrays.asList("reading_1.txt", "reading_2.txt"), names);
        // The update writes files for other levels too, here n3, not only the user's level.
        assertTrue(new File(data, "practice_reading/n3/reading_1.txt").isFile());
        GlobalPreference preference = GlobalPreference.getInstance();
        // After the update, the stored server version for reading is 2 at level 2 and 1 at level
        // 3, and the update button is hidden.
        assertEquals(2, preference.getServerPracticeDataVerion(PracticeListBaseFragment.PRACTICE_TYPE.READING, 2));
        assertEquals(1, preference.getServerPracticeDataVerion(PracticeListBaseFragment.PRACTICE_TYPE.READING, 3));
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void practiceFileShowsItsTextAndIsScoredByItsAnswerKey() throws Exception {
        ListView files = practiceList(practiceFiles());
        PracticeBaseActivity file = (PracticeBaseActivity) tapRow(practice, files, 0);
        TextView question = (TextView) file.findViewById(R.id.questionText);
        assertTrue(question.getText().toString().startsWith("最近、在宅勤務をする人が増えている。"));
        // The file's answer line is kept out of the shown text, and the WebView used by database
        // sets stays hidden.
        assertFalse(question.getText().toString().contains("answer"));
        assertEquals(View.GONE, file.findViewById(R.id.questionContext).getVisibility());

        float size = question.getTextSize();
        file.findViewById(R.id.bigSize).performClick();
        // A+ adds exactly one pixel to the question's text size.
        assertEquals(size + 1, question.getTextSize(), 0.01);

        // Tapping B's label marks B just as the B mark does.
        file.findViewById(R.id.commonTestBLabel).performClick();
        assertEquals("○●○○", marks(file));
        file.findViewById(R.id.commonTestNext).performClick();
        file.findViewById(R.id.commonTestD).performClick();
        file.findViewById(R.id.commonTestNext).performClick();
        assertEquals("Question 2", text(file, R.id.questionNo));
        Activity result = click(file, file.findViewById(R.id.commonTestShowResult));
        // Question 1's B (2) matches key 2, and question 2's D (4) misses key 3.
        assertEquals(Arrays.asList("2/2 ✓", "4/3 ✗"), resultRows(result));
    }

    @Test
    public void answerKeyIsTheLastLineAndAFileWithoutOneShowsNoData() throws Exception {
        // The key line needs the "answer:" prefix and a list of numbers. A 5, a non-digit or a
        // missing prefix makes the parse return null, while 2 and 3 are accepted.
        assertEquals("[2, 3]", Arrays.toString(FileUtils.getHiddenAnswers("answer:2,3")));
        assertNull(FileUtils.getHiddenAnswers("answer:2,5"));
        assertNull(FileUtils.getHiddenAnswers("answer:2,x"));
        assertNull(FileUtils.getHiddenAnswers("2,3"));

        File dir = new File(RuntimeEnvironment.getApplication().getDir("data", 0), "practice_reading/n2");
        dir.mkdirs();
        // The answer line sits in the middle and a body line follows it, so the file's last line
        // is not a key.
        Files.write(new File(dir, "keyless.txt").toPath(), "1. 問題\nanswer:2\n本文\n".getBytes("UTF-8"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PracticeBaseActivity.class)
                .putExtra(PracticeBaseActivity.PRACTICE_FILE_NAME, "keyless.txt")
                .putExtra(PracticeBaseActivity.PRACTICE_SEC_TYPE, PracticeListBaseFragment.PRACTICE_TYPE.READING.ordinal())
                .putExtra(PracticeBaseActivity.PRACTICE_LEVEL, 2);
        PracticeBaseActivity file = Robolectric.buildActivity(PracticeBaseActivity.class, open).setup().get();
        AppTestSupport.settle(background);
        assertEquals("No Data Found", text(file, R.id.questionText));
        // With no key the screen shows "No Data Found" and finishes itself.
        assertTrue(file.isFinishing());
        // No assertion follows: this click only has to complete without throwing on a screen that
        // found no data.
        file.findViewById(R.id.commonTestA).performClick();
    }

    @Test
    public void mockTestCountsDownAndIsAnsweredPausedResizedScoredAndShared() throws Exception {
        TestActivity test = mockTest(2);
        // The back-menu control is hidden on a mock test reached from the home screen.
        assertEquals(View.GONE, test.findViewById(R.id.genReadingBackMenu).getVisibility());
        start(test);
        assertTrue(text(test, R.id.test_text).endsWith("影響が大きい。"));
        assertEquals("(1)影響", text(test, R.id.test_question));
        assertEquals("\u2460 えいきょう", text(test, R.id.test_answer1));
        // Waits until the timer has drawn its first value; the label is also the failure message,
        // so a wrong start time shows up in the report.
        AppTestSupport.await(() -> !"00:00".equals(label(test)));
        assertTrue(label(test), label(test).startsWith("104:"));

        test.findViewById(R.id.test_answer1).performClick();
        test.findViewById(R.id.test_next).performClick();
        assertEquals("(2)把握", text(test, R.id.test_question));
        test.findViewById(R.id.test_answer2).performClick();
        // Two of the three questions now have answers.
        assertEquals("2/3", text(test, R.id.textView1));

        test.findViewById(R.id.pause_button).performClick();
        // Pause relabels its own button "Resume".
        assertEquals("Resume", text(test, R.id.pause_button));
        shadowOf(Looper.getMainLooper()).idle();
        String paused = label(test);
        // Sleeps 1.3 real seconds, longer than one tick of a minutes:seconds label, so a running
        // timer would change the label.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, label(test));
        test.findViewById(R.id.pause_button).performClick();
        assertEquals("Pause", text(test, R.id.pause_button));
        // After resume the label must move on again.
        AppTestSupport.await(() -> !paused.equals(label(test)));
        assertNotEquals(paused, label(test));

        test.findViewById(R.id.font_button).performClick();
        chooseSizes(20, 18);
        assertEquals(sp(test, 20), ((TextView) test.findViewById(R.id.test_text)).getTextSize(), 0.01);
        assertEquals(sp(test, 18), ((TextView) test.findViewById(R.id.test_answer1)).getTextSize(), 0.01);

        test.findViewById(R.id.showCorrectAnswer).performClick();
        assertEquals("正解：1/3", text(test, R.id.resultTxt));
        // Question 1 answered 1 is right, question 2 answered 2 is wrong, and unanswered question
        // 3 shows "---", giving 1 of 3.
        assertEquals(Arrays.asList("1 \u25ef", "2 \u00d7", "--- \u00d7"), rows((ListView) test.findViewById(R.id.answerListView), R.id.answer));

        test.findViewById(R.id.shareBtn).performClick();
        // Item 2 of the share dialog leads to a started intent that wraps the send intent in
        // EXTRA_INTENT; its text carries the score.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent send = shadowOf(test).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Kết quả: 1/3"));
    }

    @Test
    public void fontSizesKeptAtOkAndScreensSurviveRecreation() throws Exception {
        TestActivity test = mockTest(2);
        start(test);
        test.findViewById(R.id.font_button).performClick();
        // OK with the bars left untouched gives 10sp, the size at progress 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sp(test, 10), ((TextView) test.findViewById(R.id.test_text)).getTextSize(), 0.01);

        // A re-created test relays the answers to its restored answer sheet.
        Intent again = test.getIntent();
        Bundle state = new Bundle();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, again).setup();
        // State is saved before the first instance is torn down, and the second instance is set up
        // from that bundle with the same intent, which imitates a system re-creation.
        controller.saveInstanceState(state).pause().stop().destroy();
        TestActivity restored = Robolectric.buildActivity(TestActivity.class, again).setup(state).get();
        AppTestSupport.settle(background);
        start(restored);
        restored.findViewById(R.id.test_answer1).performClick();
        // One answer on the restored screen shows as 1 of 3, so the answer reached the restored
        // answer sheet.
        assertEquals("1/3", text(restored, R.id.textView1));

        // The practice list keeps its level's single "No data found" row when its view is made
        // again, and the system can re-create the list itself.
        GlobalPreference.getInstance().setUserLevel(4);
        ActivityController<GeneralPraticeActivity> list = Robolectric.buildActivity(GeneralPraticeActivity.class).setup();
        page(list.get(), R.id.general_knowledge_viewpager, 2).findViewById(R.id.genReadingSelectTopicListReading).performClick();
        AppTestSupport.settle(background);
        // The practice list fragment sits among the pager's child fragments, so it is found by a
        // recursive search instead of by tag or id.
        PracticeListBaseFragment files = restored(list.get().getSupportFragmentManager());
        // Detaching and then attaching with commitNow destroys and rebuilds only the fragment's
        // view, synchronously.
        files.getFragmentManager().beginTransaction().detach(files).commitNow();
        files.getFragmentManager().beginTransaction().attach(files).commitNow();
        AppTestSupport.settle(background);
        assertEquals(Arrays.asList("No data found"), rows(practiceList(files.getView()), R.id.reading_title));
        list.recreate();
        AppTestSupport.settle(background);
        // After the whole activity is re-created, the fragment manager again holds a practice
        // list.
        assertNotNull(restored(list.get().getSupportFragmentManager()));
    }

    /** The practice list the fragment manager restored, among the pages' child fragments. */
    private static PracticeListBaseFragment restored(FragmentManager manager) {
        // Depth-first over this manager's fragments. A null list counts as empty, and null or
        // unadded fragments are skipped before their child managers are searched. The first match
        // is returned, or null if there is none.
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            PracticeListBaseFragment found = fragment instanceof PracticeListBaseFragment
                    ? (PracticeListBaseFragment) fragment
                    : fragment == null || !fragment.isAdded() ? null : restored(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void practiceSetMissingFromTheDatabaseOrWithoutAnswersSaysNoData() throws Exception {
        // The app database must be in place before the raw SQLite edit below opens table.db.
        AppTestSupport.installDatabase();
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), TestReading.class)
                .putExtra(TestReading.PRACTICE_SUB_ID, "99").putExtra(TestReading.PRACTICE_TYPE, "1")
                .putExtra(TestReading.PRACTICE_LEVEL, "2");
        TestReading reading = Robolectric.buildActivity(TestReading.class, missing).setup().get();
        AppTestSupport.settle(background);
        // Sub id 99 matches no stored set, so the WebView is loaded with the "No Data Found" text.
        assertEquals("No Data Found", loaded(reading));

        ContentValues noAnswers = new ContentValues();
        noAnswers.put("practice_correct_answer", "");
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE. The database is closed before the next screen
        // reads it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("table.db").getPath(), null, 0);
        // Empties the correct answers of every type 1, level 2 row, so a set that exists now has
        // no answers.
        db.update("practice", noAnswers, "practice_type = 1 AND practice_level = 2", null);
        db.close();
        // putExtra changes `missing` itself and returns it, so the same intent now asks for sub id
        // 1.
        reading = Robolectric.buildActivity(TestReading.class, missing.putExtra(TestReading.PRACTICE_SUB_ID, "1")).setup().get();
        AppTestSupport.settle(background);
        assertEquals("No Data Found", loaded(reading));
    }

    @Test
    public void countdownReachesTimeOut() throws Exception {
        TestActivity test = mockTest(2);
        for (Fragment page : test.getSupportFragmentManager().getFragments()) {
            if (page instanceof TabFragmentQuestion) {
                // Shortens the countdown on every question tab before start is pressed; the value
                // is read only when the timer starts.
                ReflectionHelpers.setField(page, "total_time", 2L);
            }
        }
        start(test);
        AppTestSupport.await(() -> "TIME OUT".equals(label(test)));
        assertEquals("TIME OUT", label(test));
    }

    @Test
    public void testFromHomeListsTheMockTestsOfTheLevel() throws Exception {
        TestActivity test = mockTest(3);
        assertEquals("1", test.getIntent().getStringExtra(TestActivity.KEY_TEST));
        assertEquals("3", test.getIntent().getStringExtra(TestActivity.KEY_TEST_LEVEL));
        start(test);
        // The level 3 test loads its own passage, different from level 2's.
        assertTrue(text(test, R.id.test_text).endsWith("経験を話す。"));
    }

    @Test
    public void levelWithoutMockTestsSaysNoDataFound() throws Exception {
        GeneralKnowledgeActivity home = home(1);
        Activity tests = click(home, home.findViewById(R.id.genMenuTest));
        ListView list = practiceList(tests.getWindow().getDecorView());
        // A level with no mock tests shows one placeholder row.
        assertEquals(Arrays.asList("No data found"), rows(list, R.id.reading_title));
        shadowOf(list).performItemClick(0);
        // Tapping the placeholder starts no activity.
        assertNull(shadowOf(tests).getNextStartedActivity());
    }

    @Test
    public void olderTestScreensLeadFromALevelToItsMockTest() throws Exception {
        MainActivity main = oldHome();
        // The older flow goes through the test button, then the level screen's n3 button, then a
        // plain list that uses android.R.id.text1.
        Activity levels = click(main, main.findViewById(R.id.testBtn));
        Activity tests = click(levels, levels.findViewById(R.id.n3Btn));
        ListView list = (ListView) tests.findViewById(R.id.select_list);
        assertEquals(Arrays.asList("Test 1"), rows(list, android.R.id.text1));
        TestActivity test = (TestActivity) tapRow(tests, list, 0);
        // Titled with the test's level, not the user's (N2)
        assertEquals("Question- N3", ((ViewPager) test.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
        start(test);
        assertTrue(text(test, R.id.test_text).endsWith("経験を話す。"));
    }

    @Test
    public void grammarTopPracticeRunsTheTenQuestionQuiz() throws Exception {
        MainActivity main = oldHome();
        Activity top = click(main, main.findViewById(R.id.grammarBtn));
        top.findViewById(R.id.grSelectPratice).performClick();
        // The quiz is built from the intent the top screen started, not through startNext, so this
        // test keeps the controller for the pause and resume below.
        ActivityController<SimplePraticeActivity> controller = Robolectric.buildActivity(SimplePraticeActivity.class,
                shadowOf(top).getNextStartedActivity()).setup();
        AppTestSupport.settle(background);
        SimplePraticeActivity quiz = controller.get();
        assertFalse(quiz.isFinishing());
        assertEquals("No.1", text(quiz, R.id.simplePracticeQuestionNo));
        assertEquals("できる（　）、もう一度学生に戻りたい。", text(quiz, R.id.simplePracticeQuestion));

        quiz.findViewById(R.id.simplePracticeAns1).performClick();
        // Ten Next presses from No.1: nine reach No.10 and the tenth shows that the counter stays
        // there.
        for (int i = 0; i < 10; i++) {
            quiz.findViewById(R.id.simplePracticeNext).performClick();
        }
        assertEquals("No.10", text(quiz, R.id.simplePracticeQuestionNo));
        quiz.findViewById(R.id.simplePracticeBack).performClick();
        assertEquals("好きだ（　）、厳しく言うのだ。", text(quiz, R.id.simplePracticeQuestion));

        quiz.findViewById(R.id.simplePraticeFontSize).performClick();
        chooseSizes(20, 18);
        assertEquals(sp(quiz, 20), ((TextView) quiz.findViewById(R.id.simplePracticeQuestion)).getTextSize(), 0.01);
        // The question size shows on screen, while the answer size is checked through the stored
        // preference.
        assertEquals(18, GlobalPreference.getInstance().getSimplePracAnsFontSize());

        Activity result = click(quiz, quiz.findViewById(R.id.simplePracticeResult));
        // Question 1 answered 1 is right and question 2 is unanswered; only these first two rows
        // are checked.
        assertEquals(Arrays.asList("1/1 ✓", "未解答/未公開 ✗"), resultRows(result).subList(0, 2));
        assertTrue(score().startsWith("Kết quả: 1/10 "));
        // After a pause and resume, the first answer's text color is checked against color_red.
        controller.pause().resume();
        assertEquals(quiz.getResources().getColor(R.color.color_red),
                ((TextView) quiz.findViewById(R.id.simplePracticeAns1)).getCurrentTextColor());
    }

    /**
     * Builds the quiz from the intent the button started and settles, so its questions are loaded
     * before it is returned.
     */
    private SimplePraticeActivity quiz(Activity top, int buttonId) {
        top.findViewById(buttonId).performClick();
        SimplePraticeActivity quiz = Robolectric.buildActivity(SimplePraticeActivity.class,
                shadowOf(top).getNextStartedActivity()).setup().get();
        AppTestSupport.settle(background);
        return quiz;
    }

    @Test
    public void vocabularyTopPracticeRunsItsQuizAndBothQuizzesRunAtEveryLevel() throws Exception {
        MainActivity main = oldHome();
        Activity grammarTop = click(main, main.findViewById(R.id.grammarBtn));
        Activity vocaTop = click(main, main.findViewById(R.id.vocabularyBtn));
        DatabaseTransactions data = DatabaseTransactions.getInstance(main);
        // Each level from 1 to 5 is set before the quizzes are built, and each quiz's first
        // question is compared with set "1" of that level in the database.
        for (int level = 1; level <= 5; level++) {
            GlobalPreference.getInstance().setUserLevel(level);
            String n = String.valueOf(level);
            SimplePraticeActivity quiz = quiz(vocaTop, R.id.vocaSelectPratice);
            assertEquals(data.getPracticeVocaQuestionsByLevelAndSetId(n, "1").get(0).getPracticeVocaQuestion(),
                    text(quiz, R.id.simplePracticeQuestion));
            quiz = quiz(grammarTop, R.id.grSelectPratice);
            assertEquals(data.getPracticeGrammarQuestionsByLevelAndSetId(n, "1").get(0).getPracticeGrammarQuestion(),
                    text(quiz, R.id.simplePracticeQuestion));
            // Nine Next presses reach No.10, so each level's grammar quiz counts ten questions.
            for (int i = 0; i < 9; i++) {
                quiz.findViewById(R.id.simplePracticeNext).performClick();
            }
            assertEquals("No.10", text(quiz, R.id.simplePracticeQuestionNo));
        }
    }

    @Test
    public void readingListOfN5ListsAndOpensTheRowsStoredAsLevel4() throws Exception {
        GeneralKnowledgeActivity home = home(5);
        // On the home screen the reading list is page 3 of general_pager.
        View reading = page(home, R.id.general_pager, 3);
        reading.findViewById(R.id.genReadingSelectTopicListReading).performClick();
        AppTestSupport.settle(background);
        ListView list = (ListView) reading.findViewById(R.id.reading_listview);
        // At level 5 the list shows a single row, "No. 1", and opening it loads its passage.
        assertEquals(Arrays.asList("No. 1"), rows(list, R.id.reading_title));
        TestReading set = (TestReading) tapRow(home, list, 0);
        assertTrue(loaded(set).contains("パンを たべます"));
    }

    // Mock test before it loads, generated quiz, file list while it loads.

    /** A plain screen showing the fragment. */
    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        // commitNow adds the fragment into the content view synchronously, so its view exists when
        // this returns.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void mockTestTakesNoAnswerOrPauseBeforeItsQuestionsLoad() throws Exception {
        TestActivity test = mockTest(2);
        // The answer, start and pause clicks all come before the executor is settled, while the
        // questions have not loaded.
        test.findViewById(R.id.test_answer1).performClick();
        test.findViewById(R.id.start_button).performClick();
        test.findViewById(R.id.pause_button).performClick();
        // Pause before loading does not switch the button to "Resume".
        assertNotEquals("Resume", text(test, R.id.pause_button));
        AppTestSupport.settle(background);
        test.findViewById(R.id.test_answer1).performClick();
        // The early answer click was not counted: after loading, one click makes it 1 of 3.
        assertEquals("1/3", text(test, R.id.textView1));
    }

    @Test
    public void generatedQuizHandsItsResultScreenTheAnswersItGrades() throws Exception {
        GeneralPracticeGrammarVocaFragment quiz = new GeneralPracticeGrammarVocaFragment();
        ActivityController<FragmentActivity> host = host(quiz);
        AppTestSupport.settle(background);
        quiz.getView().findViewById(R.id.simplePracticeResult).performClick();
        // The result screen is read straight from the intent extra "simple_correct_ans".
        int[] correct = shadowOf(host.get()).getNextStartedActivity().getIntArrayExtra("simple_correct_ans");
        for (int i = 0; i < correct.length; i++) {
            // Each correct answer sent matches the quiz's own question in the same position.
            assertEquals(quiz.listQuestion.get(i).correctAnswer, correct[i]);
        }
        host.pause().resume();
        // Correct answers are 1-based and answers is 0-based, hence correct[0] - 1; after a pause
        // and resume that answer's text color is color_red.
        assertEquals(quiz.getResources().getColor(R.color.color_red), quiz.answers[correct[0] - 1].getCurrentTextColor());
    }

    @Test
    public void practiceFileListIsNotLaidOutFromNamesItsUpdateIsStillReading() throws Exception {
        View reading = practiceFiles();
        ListView files = practiceList(reading);
        reading.findViewById(R.id.genPracticeUpdate).performClick();
        // Background work runs, then the main looper, then background work again, so the update's
        // results are delivered to the main thread in rounds.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        // Growing the list by one pixel forces a new layout while the update is being applied;
        // after settling, the list still holds the two files.
        files.layout(0, 0, files.getWidth() + 1, files.getHeight() + 1);
        AppTestSupport.settle(background);
        assertEquals(2, rows(files, R.id.reading_title).size());
    }
}
