/*
 * Robolectric tests that drive the update screen, the two home screens and the history page
 * against a local StubServer, then check stored versions in GlobalPreference and rows read back
 * through DatabaseTransactions. setUp starts the server and holds async work on a paused executor.
 * Each test therefore calls AppTestSupport.settle after any click or start whose background work
 * must finish before the next assert. StubServer.override replaces one served file for a single
 * test, and every such test sets it back to null in a finally block so the next test gets the
 * default body.
 */
package com.evrotec.luyenthitiengnhat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import standin.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;

/** Data updates from the server stand-in, the older home and the update history. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    /**
     * The executor that pauseAsyncTasks hands back; work queued on it does not run until a test
     * passes it to settle, so asserts placed before settle see the state from before the
     * background step.
     */
    private PausedExecutorService background;
    /**
     * The application context, shared by every preference and database lookup in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        background = AppTestSupport.pauseAsyncTasks();
    }

    private GlobalPreference preference() {
        return GlobalPreference.getInstance(context);
    }

    /**
     * Builds the screen through create, start and resume, then settles, so any background work
     * begun while the screen came up is done before the caller reads its version labels.
     */
    private UpdateDatabaseActivity openUpdates(Intent intent) {
        UpdateDatabaseActivity updates = Robolectric.buildActivity(UpdateDatabaseActivity.class, intent).setup().get();
        AppTestSupport.settle(background);
        return updates;
    }

    /**
     * Casts the view with the given id to TextView, so an id that names another kind of view fails
     * with a ClassCastException rather than a failed assert.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Home announces newer data with a notification that opens the update screen. Updating grammar
     * and vocabulary moves only those two versions from 1 to 2, while the test part stays at 1.
     */
    @Test
    public void newerDataIsAnnouncedAndEachPartUpdatesItsOwnVersion() throws Exception {
        AppTestSupport.openHome(background);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws when home posted nothing, so a missing announcement already fails here.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The intent held by the notification's PendingIntent is the one a tap would start.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(UpdateDatabaseActivity.class.getName(), open.getComponent().getClassName());

        UpdateDatabaseActivity updates = openUpdates(open);
        assertEquals("1", text(updates, R.id.currentDbGrammar));
        assertEquals("2", text(updates, R.id.newDbGrammar));
        assertEquals("1", text(updates, R.id.newDbReading));

        // Each update click is settled before the next one, so the grammar download has finished
        // before the vocabulary one starts.
        updates.findViewById(R.id.updateDbGrammar).performClick();
        AppTestSupport.settle(background);
        updates.findViewById(R.id.updateDbVoca).performClick();
        AppTestSupport.settle(background);
        assertEquals(2, preference().getDBGrammarVersion());
        assertEquals(2, preference().getDBVocaVersion());
        assertEquals(1, preference().getDBTestVersion());
        assertEquals("2", text(updates, R.id.currentDbVoca));
        // Grammar "20" and four words at lesson 2, level 2 exist only once the downloaded scripts
        // have run. The first argument is the lesson and the second the level, as in the
        // vocabulary query test.
        assertEquals("ものの", DatabaseTransactions.getInstance(context).getGrammar("20").getGrammar());
        assertEquals(4, DatabaseTransactions.getInstance(context).getAllWordsHavingLevel("2", "2").size());

        // A later start announces the same file no more; a newer file is announced.
        notifications.cancelAll();
        // The earlier notification was cancelled just before this start, so any count taken now
        // comes from this start alone.
        AppTestSupport.openHome(background);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        StubServer.override("/publish/lttn_db_update.dat", "3\n2\n1\n1\n");
        try {
            AppTestSupport.openHome(background);
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        } finally {
            StubServer.override("/publish/lttn_db_update.dat", null);
        }
    }

    /**
     * With no update file on disk, the new and current test versions match and the button takes no
     * tap. A version list naming a script the server lacks makes the download fail with an alert
     * and leaves the stored version unchanged.
     */
    @Test
    public void missingUpdateFileMeansNoUpdateAndAFailedDownloadSaysSo() throws Exception {
        AppTestSupport.installDatabase();
        UpdateDatabaseActivity none = openUpdates(new Intent(context, UpdateDatabaseActivity.class));
        assertEquals(text(none, R.id.currentDbTest), text(none, R.id.newDbTest));
        assertFalse(none.findViewById(R.id.updateDbTest).isClickable());

        // The test part names a version whose script the server does not have.
        FileWriter versions = new FileWriter(new File(context.getFilesDir(), "lttn_db_update.dat"));
        versions.write("1\n1\n1\n3\n");
        // Closing flushes the writer; without it the screen could read an empty or partial file.
        versions.close();
        UpdateDatabaseActivity updates = openUpdates(new Intent(context, UpdateDatabaseActivity.class));
        updates.findViewById(R.id.updateDbTest).performClick();
        AppTestSupport.settle(background);
        // Only the start of the message is checked, and the stored test version must still be 1
        // afterwards.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Cập nhật chưa hoàn thành"));
        assertEquals(1, preference().getDBTestVersion());
    }

    /**
     * With the haveUpdate flag set, home asks to update data, and the positive button pulls the
     * feed. Practice entries for ("1", "2") go from two on the installed data to three, entry 3
     * has correct answer "2", and the flag is cleared.
     */
    @Test
    public void updateDataPromptAddsTheFeedsNewPractices() throws Exception {
        AppTestSupport.resetSingletons();
        preference().setHaveUpdate(true);
        AppTestSupport.openHome(background);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Data", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(background);
        // The feed's entry 1 is already there; its entry 3 is added.
        assertEquals(3, DatabaseTransactions.getInstance(context).getNoPracticeEntries("1", "2"));
        assertEquals("2", DatabaseTransactions.getInstance(context).getPracticeEntry("1", "2", "3").getPracticeCorrectAnswer());
        assertFalse(preference().getHaveUpdate());
    }

    /**
     * Starting GeneralKnowledgeActivity on its own, after its copy of the data is made and
     * settled, is enough to set the haveUpdate flag.
     */
    @Test
    public void homeCopyingTheDataItselfLooksForNewPractices() throws Exception {
        AppTestSupport.resetSingletons();
        Robolectric.buildActivity(GeneralKnowledgeActivity.class).setup();
        AppTestSupport.settle(background);
        assertTrue(preference().getHaveUpdate());
    }

    /**
     * The first MainActivity start stores data version 5. The second start shows the grammar badge
     * but not the reading one and routes the grammar button through the update screen. The third
     * start after the first brings up the rate dialog.
     */
    @Test
    public void oldHomeStoresItsCopyShowsBadgesGatesThroughUpdatesAndRemindsToRate() throws Exception {
        AppTestSupport.resetSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(background);
        assertEquals(5, preference().getDBVersion());

        // Badges are read on a second start, after the first has stored its copy and settled.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle(background);
        assertEquals(View.VISIBLE, main.findViewById(R.id.grammarNew).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.readingNew).getVisibility());
        // While grammar has newer data, the grammar button opens the update screen instead of
        // grammar selection.
        main.findViewById(R.id.grammarBtn).performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateDatabaseActivity.class.getName(), gate.getComponent().getClassName());
        UpdateDatabaseActivity updates = openUpdates(gate);
        updates.findViewById(R.id.updateDbGrammar).performClick();
        AppTestSupport.settle(background);
        // Closing the update screen continues to GrammarSelectActivity, the screen the grammar
        // button was heading for.
        updates.onCloseBtnClick(null);
        assertEquals(GrammarSelectActivity.class.getName(),
                shadowOf(updates).getNextStartedActivity().getComponent().getClassName());

        // The rate reminder counts the starts after the first; the third of them shows it, and
        // its positive button opens the store.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Counting the starts after the first one in this test, the badge start, the bare start
        // just above and this one make three, so this start shows the dialog.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_app_message), shadowOf(rate).getMessage().toString());
        // The negative answer ends the reminder for good, the neutral one asks again later.
        assertEquals("Không bao giờ", rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Để sau", rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The positive button starts a market URI built from the app's own package name.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getData().toString());
    }

    /**
     * An empty body is served in place of the version list. It posts no notification, shows no
     * grammar badge, and the update screen keeps "1" as the new grammar version with its button
     * not clickable.
     */
    @Test
    public void emptyUpdateFileAnnouncesNothingOnTheOldHomeAndItsUpdates() throws Exception {
        AppTestSupport.resetSingletons();
        // An empty string replaces the body, while null, in the finally block, restores the
        // default.
        StubServer.override("/publish/lttn_db_update.dat", "");
        try {
            // The first start makes the copy and checks for updates; the second start is the one
            // whose badges are read.
            Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.settle(background);
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(notifications).getAllNotifications().size());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.INVISIBLE, main.findViewById(R.id.grammarNew).getVisibility());
            UpdateDatabaseActivity updates = openUpdates(new Intent(context, UpdateDatabaseActivity.class));
            assertEquals("1", text(updates, R.id.newDbGrammar));
            assertFalse(updates.findViewById(R.id.updateDbGrammar).isClickable());
        } finally {
            StubServer.override("/publish/lttn_db_update.dat", null);
        }
    }

    /**
     * The history button opens UpdateHistoryActivity, whose WebView loads update_history.html
     * under URL_PUBLISH.
     */
    @Test
    public void historyPageComesFromTheServer() throws Exception {
        AppTestSupport.installDatabase();
        UpdateDatabaseActivity updates = openUpdates(new Intent(context, UpdateDatabaseActivity.class));
        updates.findViewById(R.id.update_history_btn).performClick();
        Intent history = shadowOf(updates).getNextStartedActivity();
        UpdateHistoryActivity page = Robolectric.buildActivity(UpdateHistoryActivity.class, history).setup().get();
        WebView web = (WebView) page.findViewById(R.id.update_history_web_view);
        assertEquals(NetworkUtils.URL_PUBLISH + "update_history.html", shadowOf(web).getLastLoadedUrl());
    }
}
