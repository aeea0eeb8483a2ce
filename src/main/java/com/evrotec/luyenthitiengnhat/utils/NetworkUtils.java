package com.evrotec.luyenthitiengnhat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.appInfor.AppInfor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers. The app's server is the setting R.string.server_url; its files are served
 * under URL_PUBLISH.
 */
public class NetworkUtils {
    public static final String SERVER_URL = AppInfor.getContext().getString(R.string.server_url);
    public static final String URL_PUBLISH = SERVER_URL + "publish/";

    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Downloads URL_PUBLISH + fileName into destDirPath (under the file name's last segment) and
     * returns the HTTP status; the file is written only on 200. -1 when the server cannot be
     * reached.
     */
    public static int downloadFileFromServer(String fileName, String destDirPath) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(URL_PUBLISH + fileName).openConnection();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                File destDir = new File(destDirPath);
                destDir.mkdirs();
                FileUtils.copyStream(connection.getInputStream(),
                        new FileOutputStream(new File(destDir, new File(fileName).getName())));
            }
            return code;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens the store page of the package: the market:// page when market is true, the web page
     * otherwise.
     */
    public static void goToApp(Activity activity, String packageName, boolean market) {
        String url = market ? "market://details?id=" : "https://play.google.com/store/apps/details?id=";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + packageName)));
    }
}
