/*
 * Builds absolute API URLs by joining NetworkUtils.SERVER_URL with fixed path pieces; for example,
 * the feedback URL is SERVER_URL followed by "/tiengnhat/api/user/Feedback.php".
 */
package com.evrotec.luyenthitiengnhat.utils.constants;

import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

public class LhpConstants {
    /**
     * Read once when the class loads. Every path piece starts with "/", so a host ending in "/"
     * would produce a double slash.
     */
    private static final String HOST_NAME = NetworkUtils.SERVER_URL;

    private static final String ROOT_PATH = "/tiengnhat";
    private static final String PHP_API_PATH = "/api";
    private static final String API_FEEDBACK_PATH = "/user/Feedback.php";
    private static final String API_LOGIN_TRACE_PATH = "/user/LoginTrace.php";

    public static String getFeedbackUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST_NAME).append(ROOT_PATH).append(PHP_API_PATH).append(API_FEEDBACK_PATH);
        return sb.toString();
    }
    public static String getLoginTraceUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST_NAME).append(ROOT_PATH).append(PHP_API_PATH).append(API_LOGIN_TRACE_PATH);
        return sb.toString();
    }
}
