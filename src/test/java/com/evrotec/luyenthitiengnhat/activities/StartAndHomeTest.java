/*
 * Covers the launcher's first-start copy and its failure message, the tabbed home's back handling
 * and drawer, and the JLPT topic lists in both the tab and the older screen. setUp starts
 * AppTestSupport's server, resets singletons and pauses background work before each test. The
 * launcher tests run queued work, count it or settle it, and then read the started intents. They
 * require the home to be started exactly once, including after a recreate, and never after a
 * failed copy.
 */
package com.evrotec.luyenthitiengnhat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** First start, the tabbed home and the JLPT information. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetSingletons();
        background = AppTestSupport.pauseAsyncTasks();
    }

    @Test
    public void firstStartCopiesTheDatabaseOnceAndOpensTheHomeOnce() {
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
        // runAll returns how many queued tasks it ran; two are expected at first start, as the
        // message names.
        assertEquals("one database copy and one data copy", 2, background.runAll());
        AppTestSupport.settle(background);
        assertEquals(GeneralKnowledgeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A second read returning null shows the home was started only once.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void rotationDuringTheFirstCopyOpensTheHomeOnce() {
        // Recreating before any queued work runs stands for a rotation during the copy; the home
        // must still be started once.
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().recreate().get();
        AppTestSupport.settle(background);
        assertEquals(GeneralKnowledgeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void failedDataCopyShowsItsMessage() throws Exception {
        // A file where the data directory belongs makes the copy fail.
        new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "app_data").createNewFile();
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
        AppTestSupport.settle(background);
        // The failure shows a dialog whose message begins with the Vietnamese text, and no home is
        // started.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Lỗi khi khởi tạo dữ liệu"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void homeTabsGoBackToHomeAskBeforeExitAndOpenPracticeFromTheDrawer() throws Exception {
        GeneralKnowledgeActivity home = AppTestSupport.openHome(background).get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.general_pager);
        // The home has six pages; back from page 2 returns to page 0 instead of exiting.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // A second back on page 0 asks "Really Exit?" and leaves the activity running until
        // answered.
        home.onBackPressed();
        assertEquals("Really Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(!home.isFinishing());

        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // Drawer entry 0 opens GeneralPraticeActivity.
        shadowOf(drawer).performItemClick(0);
        assertEquals(GeneralPraticeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jlptTabAndOldJlptScreenOpenTheChosenTopic() throws Exception {
        GeneralKnowledgeActivity home = AppTestSupport.openHome(background).get();
        ((ViewPager) home.findViewById(R.id.general_pager)).setCurrentItem(4);
        AppTestSupport.settle(background);
        openSecondTopic(home, (ListView) home.findViewById(R.id.jlpt_info_listview));

        JlptInforActivity old = Robolectric.buildActivity(JlptInforActivity.class).setup().get();
        openSecondTopic(old, (ListView) old.findViewById(R.id.jlpt_info_listview));
    }

    /**
     * The list must hold one row per jlpt_menu entry. Row 1's detail shows index 1 of both
     * jlpt_menu and jlpt_info_content, so the two arrays must stay aligned by index.
     */
    private static void openSecondTopic(android.app.Activity from, ListView list) {
        String[] topics = from.getResources().getStringArray(R.array.jlpt_menu);
        assertEquals(topics.length, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        JLPTInfoDetailActivity detail = Robolectric.buildActivity(JLPTInfoDetailActivity.class, intent).setup().get();
        assertEquals(topics[1], ((TextView) detail.findViewById(R.id.jlpt_detail_title)).getText().toString());
        assertEquals(from.getResources().getStringArray(R.array.jlpt_info_content)[1],
                ((TextView) detail.findViewById(R.id.jlpt_detail_content)).getText().toString());
    }
}
