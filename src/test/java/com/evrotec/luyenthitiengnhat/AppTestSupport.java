package com.evrotec.luyenthitiengnhat;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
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
