package com.evrotec.luyenthitiengnhat.utils.serverlog;

import com.evrotec.luyenthitiengnhat.utils.constants.LhpConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends user reports to the app's server. Runs the request on the calling thread.
 */
public class ServerLogUtil {

    /**
     * Posts the subject and message as a form to the feedback endpoint.
     */
    public static void sendUserFeedBack(String subject, String message) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("subject=" + URLEncoder.encode(subject, "UTF-8")
                    + "&message=" + URLEncoder.encode(message, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(LhpConstants.getFeedbackUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
