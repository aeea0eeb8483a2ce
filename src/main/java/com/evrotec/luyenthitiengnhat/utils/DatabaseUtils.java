package com.evrotec.luyenthitiengnhat.utils;

import android.content.Context;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlEntry;

import java.util.List;

/**
 * Applies the practice entries of the update feed to the database.
 */
public class DatabaseUtils {

    /**
     * Inserts every entry the practice table does not hold yet, then clears the have-update flag.
     */
    public static void updateDB(Context context, List<XmlEntry> entries) {
        DatabaseTransactions db = DatabaseTransactions.getInstance(context);
        for (XmlEntry entry : entries) {
            if (!db.checkIfPracticeEntryExist(entry.getType().getIndexType(), entry.getLevel(), entry.getId())) {
                db.insertPracticeEntry(entry);
            }
        }
        GlobalPreference.getInstance(context).setHaveUpdate(false);
    }
}
