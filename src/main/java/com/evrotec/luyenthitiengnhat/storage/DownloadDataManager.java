package com.evrotec.luyenthitiengnhat.storage;

import android.content.Context;

import com.evrotec.luyenthitiengnhat.generalpratice.PracticeListBaseFragment.PRACTICE_TYPE;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Fetches practice data files from the app's server.
 */
public class DownloadDataManager {

    /**
     * Downloads "&lt;dbSection&gt;_&lt;version&gt;.txt" from the server folder into the level's data
     * folder and, once it arrived, records the version as the one the app holds.
     */
    public static void downloadDataFile(Context context, PRACTICE_TYPE type, int level, String dbSection,
                                        int version, String folderName) {
        String fileName = dbSection + "_" + version + ".txt";
        File destDir = new File(context.getDir("data", Context.MODE_PRIVATE),
                InternalStorageManager.getDataDirPath(type, level));
        if (NetworkUtils.downloadFileFromServer(folderName + "/" + fileName, destDir.getAbsolutePath())
                == HttpURLConnection.HTTP_OK) {
            GlobalPreference.getInstance(context).setServerPracticeDataVerion(type, level, version);
        }
    }
}
