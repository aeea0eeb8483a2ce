package com.evrotec.luyenthitiengnhat;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.LhpSQLiteBiz;

import org.robolectric.RuntimeEnvironment;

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
