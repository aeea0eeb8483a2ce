/*
 * Walks the older grammar flow from MainActivity: the top screen and its side menu, level then
 * group or lesson selection, the same-group and same-lesson lists, and search with favourites.
 * Each move goes through next, which checks the started intent names the expected class before
 * building that screen from it and settling the paused executor. Detail screens are not built
 * here; only the grammar id extra handed to GrammarDetailActivity is checked. Each step that may
 * queue background work is followed by a settle before anything is read.
 */
package com.evrotec.luyenthitiengnhat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

/** The older flow's grammar browser and grammar search, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GrammarBrowserTest {
    /**
     * Taken fresh in setUp and given to every settle in this class.
     */
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        background = AppTestSupport.pauseAsyncTasks();
    }

    /**
     * The class-name check comes first, so a wrong navigation fails with both names shown instead
     * of with an error from the wrong screen. The type parameter returns the built screen already
     * typed.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.settle(background);
        return activity;
    }

    /**
     * Settles after each click, since a click here can queue a load whose result the next line
     * reads.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.settle(background);
    }

    /**
     * index counts laid-out child views, not adapter positions, so only rows already drawn can be
     * read.
     */
    private static String row(ListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.grammarContentTxt)).getText().toString();
    }

    /**
     * Every test starts from MainActivity's grammar button, which opens GrammarTopActivity.
     */
    private GrammarTopActivity grammarTop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(background);
        click(main, R.id.grammarBtn);
        return next(main, GrammarTopActivity.class);
    }

    @Test
    public void chosenLevelThenGroupOrLessonListsItsGrammarAndOpensTheDetail() {
        GrammarTopActivity top = grammarTop();
        // The home item opens the side menu, whose entry 0 leads to GrammarSelectActivity.
        shadowOf(top).clickMenuItem(android.R.id.home);
        AppTestSupport.settle(background);
        ListView menu = (ListView) top.findViewById(R.id.quick_search_results);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        GrammarSelectActivity select = next(top, GrammarSelectActivity.class);

        // N3, while the user's level stays N2
        click(select, R.id.n3Btn);
        // The group category shows four N3 groups. Group 1 holds a single grammar, せいで, whose row
        // starts the detail with id "8".
        click(select, R.id.category_groupBtn);
        ListView groups = (ListView) select.findViewById(android.R.id.list);
        assertEquals(4, groups.getAdapter().getCount());
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        GrammarSameGroupListActivity group = next(select, GrammarSameGroupListActivity.class);
        ListView grammars = (ListView) group.findViewById(R.id.grammar_same_class_list_view);
        assertEquals(1, grammars.getAdapter().getCount());
        assertEquals("せいで", row(grammars, 0));
        grammars.getChildAt(0).performClick();
        assertEquals("8", shadowOf(group).getNextStartedActivity().getStringExtra(GrammarDetailActivity.GRAMMAR_DETAIL));

        // the screen's back button, above the fragment container
        ((ViewGroup) select.findViewById(R.id.grammar_container).getParent()).getChildAt(0).performClick();
        AppTestSupport.settle(background);
        // The lesson category shows two N3 lessons. Lesson 1 lists たとたん then ようになる, in that order.
        click(select, R.id.category_lessonBtn);
        ListView lessons = (ListView) select.findViewById(android.R.id.list);
        assertEquals(2, lessons.getAdapter().getCount());
        lessons.performItemClick(lessons.getChildAt(1), 1, 1);
        GrammarSameLessonListActivity lesson = next(select, GrammarSameLessonListActivity.class);
        grammars = (ListView) lesson.findViewById(R.id.grammar_same_class_list_view);
        assertEquals("たとたん", row(grammars, 0));
        assertEquals("ようになる", row(grammars, 1));
    }

    @Test
    public void searchFindsAtMostTenAddsAFavouriteAndOpensTheDetail() {
        GrammarTopActivity top = grammarTop();
        // Tapping the quick search field opens a separate search screen, and its result list
        // starts empty.
        click(top, R.id.quickSearchEditText);
        GrammarSearchActivity search = next(top, GrammarSearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.grammar_search_list_results);
        assertEquals(0, results.getAdapter().getCount());

        // Searching with no text returns ten rows, the cap named in the test.
        click(search, R.id.searchButton);
        assertEquals(10, results.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.grammarSearchEditTextMain)).setText("zzz");
        AppTestSupport.settle(background);
        // A query with no match shows one row reading "No data found" rather than an empty list.
        assertEquals("No data found", row(results, 0));
        ((EditText) search.findViewById(R.id.grammarSearchEditTextMain)).setText("to");
        AppTestSupport.settle(background);
        assertEquals(4, results.getAdapter().getCount());
        assertEquals("たとたん", row(results, 0));

        // The favourite button shows a toast and stores a favourite that the database then reports
        // for the arguments 1, 9 and 3; 9 is also the id this row opens.
        results.getChildAt(0).findViewById(R.id.grammarAddToFavourite).performClick();
        AppTestSupport.settle(background);
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(LhpSQLiteBiz.getInstance(search).checkIfFavouriteExist(1, 9, 3));
        ((EditText) search.findViewById(R.id.grammarSearchEditTextMain)).setText("to");
        AppTestSupport.settle(background);
        assertFalse(results.getChildAt(0).findViewById(R.id.grammarAddToFavourite).isClickable());
        results.getChildAt(0).performClick();
        assertEquals("9", shadowOf(search).getNextStartedActivity().getStringExtra(GrammarDetailActivity.GRAMMAR_DETAIL));
    }
}
