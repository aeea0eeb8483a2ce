/*
 * Checks where LuyenThiTiengNhat sends the user on first and second start, and that each button of
 * the older MainActivity opens its screen. launch builds the launcher, settles the paused executor
 * and returns the intent the launcher started, or null if it started none. The first test builds
 * the home from that intent to read the profile.
 */
package com.evrotec.luyenthitiengnhat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        background = AppTestSupport.pauseAsyncTasks();
    }

    private Intent launch() {
        LuyenThiTiengNhat launcher = Robolectric.buildActivity(LuyenThiTiengNhat.class).setup().get();
        AppTestSupport.settle(background);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstStartCopiesTheDataAndOpensTheHomeWithTheProfile() {
        // The name is stored before launch, and the home shows it; N2 is expected though this test
        // sets no level.
        GlobalPreference.getInstance(RuntimeEnvironment.getApplication()).setUserName("Lan");
        Intent home = launch();
        assertEquals(GeneralKnowledgeActivity.class.getName(), home.getComponent().getClassName());
        // After the first launch, table.db exists in the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("table.db").exists());

        GeneralKnowledgeActivity activity = Robolectric.buildActivity(GeneralKnowledgeActivity.class, home).setup().get();
        AppTestSupport.settle(background);
        assertEquals("Lan", ((TextView) activity.findViewById(R.id.genMenuUserName)).getText().toString());
        assertEquals("N2", ((TextView) activity.findViewById(R.id.genMenuUserLevel)).getText().toString());
    }

    @Test
    public void secondStartGoesStraightToTheHome() {
        // The first launch prepares the data; the second launch in the same test must still lead
        // to the home.
        launch();
        Intent again = launch();
        assertEquals(GeneralKnowledgeActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void oldHomeButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(background);
        // Buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.grammarBtn, R.id.vocabularyBtn, R.id.readingBtn, R.id.testBtn, R.id.otherAppBtn, R.id.moreBtn};
        Class<?>[] screens = {GrammarTopActivity.class, VocaTopActivity.class, ReadingSelectTopicActivity.class,
                TestSelectLevelActivity.class, OtherAppActivity.class, JlptInforActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is also built and settled, so a failure during its setup fails the test.
            // asSubclass is needed because the array holds Class<?>.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
            AppTestSupport.settle(background);
        }
    }
}
