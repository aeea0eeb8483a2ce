/*
 * Drives the vocabulary, kanji and kana screens through Robolectric as a user would. Each test
 * stores a level in GlobalPreference, builds the launcher, builds the home from the intent the
 * launcher started, and then taps lists, buttons and grid cells. It then checks what the list, the
 * next screen or the dialog shows. Background work is held in a PausedExecutorService taken in
 * setUp, and each step that can queue work is followed by AppTestSupport.settle with that executor
 * before anything is read. home feeds vocabularyTab and kanaChart, and open and tapRow both end in
 * startNext.
 */
package com.evrotec.luyenthitiengnhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.LuyenThiTiengNhat;
import com.evrotec.luyenthitiengnhat.activities.VocaTopActivity;
import com.evrotec.luyenthitiengnhat.activities.VocabularyActivity;
import com.evrotec.luyenthitiengnhat.basic.character.GifView;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Vocabulary tab and the older vocabulary screens, kanji grid and detail, kana chart. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyKanjiKanaTest {
    /**
     * Executor shared by every helper of one test; setUp replaces it before each test, so no
     * queued work carries over from an earlier test.
     */
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the executor returned on the next line is the one every settle
        // and startNext call in the test is given.
        AppTestSupport.resetSingletons();
        background = AppTestSupport.pauseAsyncTasks();
    }

    /**
     * The level is written before the launcher is built, so it is stored before the launcher and
     * the home are set up; the home is built from the launcher's own started intent, so it gets
     * whatever extras the launcher put there.
     */
    private ActivityController<GeneralKnowledgeActivity> home(int level) {
        GlobalPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(level);
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
        // The launcher's start of the home can follow its queued work (StartAndHomeTest counts two
        // such tasks at first start), so the intent is read only after settling.
        AppTestSupport.settle(background);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<GeneralKnowledgeActivity> home =
                Robolectric.buildActivity(GeneralKnowledgeActivity.class, intent).setup();
        AppTestSupport.settle(background);
        return home;
    }

    /**
     * Page index 2 of general_pager is the vocabulary tab; settling after the page change lets its
     * lesson list load before a test reads it.
     */
    private ActivityController<GeneralKnowledgeActivity> vocabularyTab(int level) {
        ActivityController<GeneralKnowledgeActivity> home = home(level);
        ((ViewPager) home.get().findViewById(R.id.general_pager)).setCurrentItem(2);
        AppTestSupport.settle(background);
        return home;
    }

    /** Taps the view and opens the screen it starts. */
    private Activity open(Activity from, View view) {
        // A click that starts no screen leaves startNext nothing to open, so this is only called
        // on views that navigate.
        view.performClick();
        return startNext(from);
    }

    /**
     * The shadow's performItemClick calls the list's item-click listener for adapter position row,
     * as a tap on that row would.
     */
    private Activity tapRow(Activity from, int listId, int row) {
        AdapterView<?> list = (AdapterView<?>) from.findViewById(listId);
        shadowOf(list).performItemClick(row);
        return startNext(from);
    }

    /**
     * Passes this test's executor to AppTestSupport.startNext together with the screen that the
     * last tap started.
     */
    private Activity startNext(Activity from) {
        return AppTestSupport.startNext(from, background);
    }

    /**
     * Reads group labels from the adapter rather than from child views, so collapsed or off-screen
     * groups count too; each group is cast to String. Example: lesson row 1 at level 2 gives [削減,
     * ぎりぎり, 拡大].
     */
    private static List<String> rows(Activity activity, int listId) {
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(listId)).getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            rows.add((String) adapter.getGroup(i));
        }
        return rows;
    }

    /**
     * Throws if id is absent under parent or is not a TextView, so a wrong id fails the assertion
     * loudly rather than comparing against nothing.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void vocabularyTabShowsALessonOrTheWholeLevelAndARowOpensToReadingAndMeaning() {
        // Level 2 is used for the lesson checks; its lesson list has thirty entries.
        GeneralKnowledgeActivity home = vocabularyTab(2).get();
        AdapterView<?> lessons = (AdapterView<?>) home.findViewById(R.id.genVocaLessonListView);
        assertEquals(30, lessons.getAdapter().getCount());
        shadowOf(lessons).performItemClick(1);
        AppTestSupport.settle(background);
        // levels 1-3: the kanji, or the kana of a word without kanji
        assertEquals(Arrays.asList("削減", "ぎりぎり", "拡大"), rows(home, R.id.genVocaListView));

        ExpandableListView words = (ExpandableListView) home.findViewById(R.id.genVocaListView);
        words.expandGroup(0);
        AppTestSupport.settle(background);
        // With group 0 expanded, view 0 is its header and view 1 its first child, the row holding
        // the reading and the meaning.
        View child = words.getChildAt(1);
        assertEquals("さくげん", text(child, R.id.TextView00));
        assertEquals("cắt giảm", text(child, R.id.TextView01));

        // The whole-level button lists every word of level 2, six here against three for lesson 1.
        home.findViewById(R.id.genVocaAllBtn).performClick();
        AppTestSupport.settle(background);
        assertEquals(6, rows(home, R.id.genVocaListView).size());
        // No settle follows, because only the lesson list's visibility is read and that needs no
        // loaded data.
        home.findViewById(R.id.genVocaLessonBtn).performClick();
        assertEquals(View.VISIBLE, lessons.getVisibility());
    }

    @Test
    public void vocabularyRowsFollowTheLevelRule() {
        // At levels 4 and 5 a row joins the word and a reading in 【】: level 4 gives 天気【てんき】, and
        // level 5 gives ねこ【neko】 with romaji.
        ActivityController<GeneralKnowledgeActivity> home = vocabularyTab(4);
        home.get().findViewById(R.id.genVocaAllBtn).performClick();
        AppTestSupport.settle(background);
        assertEquals(Arrays.asList("天気【てんき】"), rows(home.get(), R.id.genVocaListView));

        // a changed level takes effect on resume
        GlobalPreference.getInstance().setUserLevel(5);
        // Pause then resume on the same controller stands for leaving and returning; the row only
        // changes if the stored level is read again on resume.
        home.pause().resume();
        home.get().findViewById(R.id.genVocaAllBtn).performClick();
        AppTestSupport.settle(background);
        assertEquals(Arrays.asList("ねこ【neko】"), rows(home.get(), R.id.genVocaListView));
    }

    @Test
    public void wordLoadEndingAfterTheHomeClosesDoesNotCrash() {
        ActivityController<GeneralKnowledgeActivity> home = vocabularyTab(2);
        // The item click queues a word load, and the home is destroyed before settle runs it, so
        // the load completes after destruction; the test passes if settle throws nothing.
        shadowOf((AdapterView<?>) home.get().findViewById(R.id.genVocaLessonListView)).performItemClick(1);
        home.pause().stop().destroy();
        AppTestSupport.settle(background);
        assertTrue(home.get().isDestroyed());
    }

    @Test
    public void olderVocabularyScreensHandTheLevelAndLessonOn() throws Exception {
        // The older flow is started at VocaTopActivity without the launcher, so the database is
        // installed here first.
        AppTestSupport.installDatabase();
        Activity top = Robolectric.buildActivity(VocaTopActivity.class).setup().get();
        Activity levels = open(top, top.findViewById(R.id.vocaSelectListVoca));
        Activity lessons = open(levels, levels.findViewById(R.id.n3Btn));
        // The lessons screen's title joins 語彙 with the level chosen by the button, N3 here.
        assertEquals("語彙 - N3", ((AppCompatActivity) lessons).getSupportActionBar().getTitle());

        // Row 0 is the whole level: it passes lesson id "0" and lists all four words. Row 2 lists
        // only the last two of them.
        Activity all = tapRow(lessons, R.id.select_list, 0);
        assertEquals("0", all.getIntent().getStringExtra(VocabularyActivity.KEY_VOCA_ID));
        assertEquals(Arrays.asList("経験", "説明", "すっかり", "準備"), rows(all, R.id.listViewtest));
        Activity lesson2 = tapRow(lessons, R.id.select_list, 2);
        assertEquals(Arrays.asList("すっかり", "準備"), rows(lesson2, R.id.listViewtest));
    }

    @Test
    public void kanjiGridOfTheUsersLevelOpensTheDetail() {
        // Level 3 gives a grid of twelve kanji, and position 4 holds 実.
        GeneralKnowledgeActivity home = home(3).get();
        Activity kanji = open(home, home.findViewById(R.id.genMenuKanji));
        AdapterView<?> grid = (AdapterView<?>) kanji.findViewById(R.id.kanji_listview);
        assertEquals(12, grid.getAdapter().getCount());

        Activity detail = tapRow(kanji, R.id.kanji_listview, 4);
        assertEquals("Kanji", detail.getActionBar().getTitle().toString());
        View screen = detail.getWindow().getDecorView();
        assertEquals("実", text(screen, R.id.kanji_char));
        // The Han-Viet reading keeps its leading space, and the kunyomi below holds two lines
        // joined by a newline.
        assertEquals(" THỰC", text(screen, R.id.kanji_hantu));
        assertEquals("8", text(screen, R.id.kanji_stroke));
        assertEquals("ジツ、シツ", text(screen, R.id.kanji_onyomi));
        assertEquals("み、みの.る\nさね、 みのる", text(screen, R.id.kanji_kunyomi));
    }

    private Activity kanaChart() {
        GeneralKnowledgeActivity home = home(2).get();
        // The kana chart is reached from the genMenuUpdate entry of a level 2 home.
        return open(home, home.findViewById(R.id.genMenuUpdate));
    }

    /** Taps the cell; returns the stroke dialog it opened, or null. */
    private Dialog tapKana(Activity chart, int cell) {
        // Clearing the record first makes a tap that opens no dialog return null, instead of a
        // dialog from an earlier tap.
        ShadowDialog.reset();
        shadowOf((AdapterView<?>) chart.findViewById(R.id.basicCharacterGridView)).performItemClick(cell);
        return ShadowDialog.getLatestDialog();
    }

    /** Measures and draws the dialog's stroke animation: its size, and whether its centre is painted. */
    private static String drawnGif(Dialog dialog) {
        GifView gif = (GifView) dialog.findViewById(R.id.characterImage);
        // Passing UNSPECIFIED lets the view report its own size: 64x64 for a kana with an
        // animation, 0x0 for one without.
        gif.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = gif.getMeasuredWidth();
        int height = gif.getMeasuredHeight();
        // A zero width or height would make Bitmap.createBitmap throw, so only the size is
        // returned.
        if (width == 0 || height == 0) {
            return width + "x" + height;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        gif.draw(new Canvas(bitmap));
        // Only the centre pixel's alpha is read; any nonzero alpha counts as drawn.
        return width + "x" + height + (Color.alpha(bitmap.getPixel(width / 2, height / 2)) == 0 ? " blank" : " drawn");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kanaChartTogglesTheSetAndACellPlaysItsStrokeAnimation() {
        Activity chart = kanaChart();
        AdapterView<?> grid = (AdapterView<?>) chart.findViewById(R.id.basicCharacterGridView);
        // Cell 5 holds か; after the katakana toggle the same cell opens カ.
        assertEquals("か", grid.getAdapter().getItem(5));
        Dialog dialog = tapKana(chart, 5);
        assertEquals("か", shadowOf(dialog).getTitle().toString());
        assertEquals("64x64 drawn", drawnGif(dialog));

        chart.findViewById(R.id.characterKatakana).performClick();
        dialog = tapKana(chart, 5);
        assertEquals("カ", shadowOf(dialog).getTitle().toString());
        assertEquals("64x64 drawn", drawnGif(dialog));
    }

    @Test
    public void blankCellOpensNothingAndAKanaWithoutAnimationShowsAnEmptyDialog() {
        Activity chart = kanaChart();
        // Cell 36 is an empty cell that opens no dialog. Cell 50 is ん, which opens a dialog whose
        // animation view measures 0x0.
        assertNull(tapKana(chart, 36));
        Dialog dialog = tapKana(chart, 50);
        assertTrue(dialog.isShowing());
        assertEquals("ん", shadowOf(dialog).getTitle().toString());
        assertEquals("0x0", drawnGif(dialog));
    }
}
