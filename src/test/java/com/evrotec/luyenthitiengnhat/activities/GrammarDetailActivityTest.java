/*
 * Opens GrammarDetailActivity straight from an intent carrying a grammar id, on an installed
 * database. Tests check the text fields, the size buttons and the size they store, sharing, the
 * progress indicator and the up button. open builds and settles a new controller on each call, so
 * a second screen in the same test reads the preference the first one wrote.
 */
package com.evrotec.luyenthitiengnhat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

/** The grammar detail: its content, text size, share, up and resume. */
@RunWith(RobolectricTestRunner.class)
public class GrammarDetailActivityTest {
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        // Unlike the other classes here, singletons are not reset; only the database is installed
        // before the executor is paused.
        AppTestSupport.installDatabase();
        background = AppTestSupport.pauseAsyncTasks();
    }

    /**
     * The id is passed as a String extra, for example "1" for ものなら.
     */
    private ActivityController<GrammarDetailActivity> open(String grammarId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarDetailActivity.class)
                .putExtra(GrammarDetailActivity.GRAMMAR_DETAIL, grammarId);
        ActivityController<GrammarDetailActivity> controller =
                Robolectric.buildActivity(GrammarDetailActivity.class, intent).setup();
        AppTestSupport.settle(background);
        return controller;
    }

    private static String text(GrammarDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGrammarKeepsTheTextSizeAndSharesByEmail() {
        GrammarDetailActivity detail = open("1").get();
        assertEquals("ものなら", text(detail, R.id.grammar_content_hiragana));
        assertEquals("もし～できるなら\nNếu có thể ... thì", text(detail, R.id.grammar_meaning));
        assertEquals("V可能形 + ものなら", text(detail, R.id.grammar_formation));
        assertEquals("Điều kiện", text(detail, R.id.grammar_group));
        assertEquals("① できるものなら、もう一度学生に戻りたい。\n② 行けるものなら、今すぐ行きたい。\n",
                text(detail, R.id.grammar_example));

        // Two steps up and one down is one step net, which leaves the stored size at 21.
        detail.findViewById(R.id.biggerBtn).performClick();
        detail.findViewById(R.id.biggerBtn).performClick();
        detail.findViewById(R.id.smallerBtn).performClick();
        assertEquals(21, GlobalPreference.getInstance(detail).getGrammarDetailFontSize());
        // getTextSize returns pixels; dividing by scaledDensity turns it back into sp, so the new
        // screen for grammar 2 must open at the stored 21.
        GrammarDetailActivity again = open("2").get();
        assertEquals(21f, ((TextView) again.findViewById(R.id.grammar_meaning)).getTextSize()
                / again.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // The share action opens a list dialog; its item 2 starts a chooser wrapping an intent
        // whose EXTRA_TEXT holds the heading and the first example.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("ものなら") && shared.contains("① できるものなら"));
    }

    @Test
    public void upOpensTheSideMenuAndAResumeAfterLoadingKeepsTheProgressHidden() {
        // Sixteen more examples for grammar 3 push the list to seventeen: the sixteenth is
        // numbered ⑯ and the seventeenth is written (17).
        DatabaseTransactions.getInstance(RuntimeEnvironment.getApplication()).exeSetSql(Collections.nCopies(16,
                "INSERT INTO tbl_grammar_examples (grammar_example_jp, grammar_id) VALUES ('例', '3')"));
        ActivityController<GrammarDetailActivity> controller = open("3");
        GrammarDetailActivity detail = controller.get();
        assertTrue(text(detail, R.id.grammar_example).endsWith("⑯ 例\n(17) 例\n"));
        assertEquals(View.GONE, detail.findViewById(R.id.grammarDetailProgress).getVisibility());
        // A resume after loading has finished must not show the progress indicator again.
        controller.pause().resume();
        assertEquals(View.GONE, detail.findViewById(R.id.grammarDetailProgress).getVisibility());

        // The up button opens the side menu, whose search result list is then shown.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.findViewById(R.id.quick_search_results).isShown());
    }
}
