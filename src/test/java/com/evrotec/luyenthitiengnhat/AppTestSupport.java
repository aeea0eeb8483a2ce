package com.evrotec.luyenthitiengnhat;

import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * The app keeps process-wide singletons that hold the first Context they see; each Robolectric
 * test has a new application and data folder, so tests drop them before use.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        clear(DatabaseTransactions.class, "mInstance");
        clear(LhpSQLiteBiz.class, "mInstance");
        clear(GlobalPreference.class, "instance");
    }

    /** The server stand-in, at the app's setting R.string.server_url. */
    public static void startServer() throws Exception {
        standin.StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
    }

    /** The tabbed home as it opens once the launcher has copied the data. */
    public static ActivityController<GeneralKnowledgeActivity> openHome(PausedExecutorService background) throws Exception {
        installDatabase();
        GlobalPreference preference = GlobalPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.setFirstLaunch(false);
        preference.setExtractSuccess(true);
        preference.setDataExtractSuccess(true);
        preference.setDBVersion(LhpDatabaseHelper.getDbVersion());
        ActivityController<GeneralKnowledgeActivity> home = Robolectric.buildActivity(GeneralKnowledgeActivity.class).setup();
        settle(background);
        return home;
    }

    /** Runs the main looper until the condition holds, for work on real threads (up to 10 s). */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the screen the activity last asked for, and settles. */
    public static Activity startNext(Activity from, PausedExecutorService background) {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        Activity next;
        try {
            next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle(background);
        return next;
    }

    /** AsyncTasks run on the returned executor, only when settle is called. */
    public static PausedExecutorService pauseAsyncTasks() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    /** Runs background tasks and main-looper messages until neither has work left. */
    public static void settle(PausedExecutorService background) {
        for (int i = 0; i < 50; i++) {
            int ran = background.runAll();
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (ran == 0 && !background.hasQueuedTasks()) {
                return;
            }
        }
    }

    /** Fresh singletons and the shipped table.db copied as the app does on first start. */
    public static void installDatabase() throws Exception {
        resetSingletons();
        new LhpDatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
    }

    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
