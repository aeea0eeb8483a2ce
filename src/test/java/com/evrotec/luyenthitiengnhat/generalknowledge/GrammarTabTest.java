/*
 * Robolectric tests that start the launcher, follow the intent it starts into
 * GeneralKnowledgeActivity and page its ViewPager to the grammar tab (page 1) or the favourites
 * tab (page 5). The home activity is built once per test, on the first openTab call, and reused by
 * later calls. Filtering happens through spinners shown by the control menu. List rows are read by
 * text, and favourites are checked through LhpSQLiteBiz and DatabaseTransactions.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.GrammarDetailActivity;
import com.evrotec.luyenthitiengnhat.activities.LuyenThiTiengNhat;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The grammar and favourite tabs of the launcher's home, on the shipped table.db. */
@RunWith(RobolectricTestRunner.class)
public class GrammarTabTest {
    /**
     * The executor that holds async work until a test calls settle with it.
     */
    private PausedExecutorService background;
    /**
     * Null until the first openTab call in a test; later calls only change the page.
     */
    private GeneralKnowledgeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        background = AppTestSupport.pauseAsyncTasks();
    }

    /**
     * Builds the launcher only once, then opens home with exactly the intent the launcher started,
     * so any extras it passes reach home. Each page change is settled so the tab's list is filled
     * before it is read.
     */
    private void openTab(int page) {
        if (home == null) {
            LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
            AppTestSupport.settle(background);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            home = Robolectric.buildActivity(GeneralKnowledgeActivity.class, intent).setup().get();
            AppTestSupport.settle(background);
        }
        ((ViewPager) home.findViewById(R.id.general_pager)).setCurrentItem(page);
        AppTestSupport.settle(background);
    }

    /** Picks a spinner entry from the shown filter menu; returns the entry's label. */
    private String pick(int spinnerId, int position) {
        Spinner spinner = (Spinner) home.findViewById(spinnerId);
        spinner.setSelection(position);
        AppTestSupport.settle(background);
        // The label is read from the selected view, which must be a TextView for the cast to hold.
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    private void showFilters() {
        home.findViewById(R.id.generalGrammarShowControlMenu).performClick();
        AppTestSupport.settle(background);
    }

    private ListView grammarList() {
        return (ListView) home.findViewById(R.id.genGrammarList);
    }

    /**
     * getChildAt only reaches rows that have been laid out, so an index past them gives null and a
     * NullPointerException.
     */
    private String row(ListView list, int index, int textId) {
        return ((TextView) list.getChildAt(index).findViewById(textId)).getText().toString();
    }

    @Test
    public void grammarTabFiltersByLessonAndGroupAddsAFavouriteAndOpensTheDetail() {
        // Six rows, the same count the level-2 grammar query gives on this data.
        openTab(1);
        assertEquals(6, grammarList().getAdapter().getCount());
        showFilters();

        // Spinner position 3 is labelled "Lesson 3" and leaves two rows.
        assertEquals("Lesson 3", pick(R.id.grammarLessonSpinner, 3));
        assertEquals(2, grammarList().getAdapter().getCount());
        assertEquals("かと思うと", row(grammarList(), 0, R.id.grammarContentTxt));
        // the last group has a place in the spinner
        assertEquals("Mức độ", pick(R.id.grammarGroupSpinner, 4));
        assertEquals(1, grammarList().getAdapter().getCount());
        assertEquals("ほど", row(grammarList(), 0, R.id.grammarContentTxt));

        // Favouriting grammar 6 shows a toast. It stores type 1, entry 6, level 2, and getGrammar
        // then reports the grammar as added.
        grammarList().getChildAt(0).findViewById(R.id.grammarAddToFavourite).performClick();
        AppTestSupport.settle(background);
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(LhpSQLiteBiz.getInstance(home).checkIfFavouriteExist(1, 6, 2));
        assertTrue(DatabaseTransactions.getInstance(home).getGrammar("6").isAddedToFavourite());

        // The detail intent carries the grammar id as a string extra.
        grammarList().getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GrammarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra(GrammarDetailActivity.GRAMMAR_DETAIL));
    }

    @Test
    public void emptyLessonOrGroupShowsNoDataFoundAndAFavouriteIsNotAddedTwice() {
        // The level is set before the first openTab call so home lists N1 grammar. A lesson or
        // group with nothing in it shows the placeholder row.
        GlobalPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(1);
        openTab(1);
        showFilters();
        assertEquals("Lesson 4", pick(R.id.grammarLessonSpinner, 4));
        assertNoDataFound();
        assertEquals("Điều kiện", pick(R.id.grammarGroupSpinner, 1));
        assertNoDataFound();

        // N1 has grammar in group 3 only; a grammar already in the favourites shows the done mark,
        // which takes no tap
        pick(R.id.grammarGroupSpinner, 3);
        grammarList().getChildAt(0).findViewById(R.id.grammarAddToFavourite).performClick();
        AppTestSupport.settle(background);
        home.findViewById(R.id.grammarAllTxt).performClick();
        AppTestSupport.settle(background);
        assertEquals("が早いか", row(grammarList(), 0, R.id.grammarContentTxt));
        assertFalse(grammarList().getChildAt(0).findViewById(R.id.grammarAddToFavourite).isClickable());
        // One favourite in total shows that the tap on the already-added grammar added nothing
        // more.
        assertEquals(1, LhpSQLiteBiz.getInstance(home).getFavourites().size());
    }

    /**
     * The placeholder is a single row with the add icon hidden, and tapping it starts no activity.
     */
    private void assertNoDataFound() {
        assertEquals(1, grammarList().getAdapter().getCount());
        assertEquals("No Data Found", row(grammarList(), 0, R.id.grammarContentTxt));
        assertEquals(View.INVISIBLE, grammarList().getChildAt(0).findViewById(R.id.grammarAddToFavourite).getVisibility());
        grammarList().getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void favouriteTabListsOpensSharesAndDeletesAfterConfirmation() {
        // Row 2 of level-2 grammar is grammar 3, which the favourite row later opens.
        openTab(1);
        grammarList().getChildAt(2).findViewById(R.id.grammarAddToFavourite).performClick();
        AppTestSupport.settle(background);

        // Reuses the same home, so the favourite just added is in this list.
        openTab(5);
        ListView favourites = (ListView) home.findViewById(R.id.generalKnowledgeFavouriteList);
        assertEquals(1, favourites.getAdapter().getCount());
        // The stored content keeps its quote marks, and the row shows them as stored.
        assertEquals("\"からこそ\"", row(favourites, 0, R.id.generalKnowledgeFavouriteListContent));
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        assertEquals("3", shadowOf(home).getNextStartedActivity().getStringExtra(GrammarDetailActivity.GRAMMAR_DETAIL));

        // long press → Share → E-mail, with more examples than the sixteen circled numbers
        DatabaseTransactions.getInstance(home).exeSetSql(java.util.Collections.nCopies(16,
                "INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('例', '3')"));
        favourites.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Queued work is run before the second menu is read.
        AppTestSupport.settle(background);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("からこそ"));

        // long press → Delete: Cancel keeps it, OK deletes it
        favourites.getChildAt(0).performLongClick();
        // Menu item 0 is Delete. Its confirmation dialog's negative button leaves the favourite in
        // place; the positive button removes it from both the list and the store.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, LhpSQLiteBiz.getInstance(home).getFavourites().size());
        favourites.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(background);
        assertEquals(0, favourites.getAdapter().getCount());
        assertTrue(LhpSQLiteBiz.getInstance(home).getFavourites().isEmpty());
    }
}
