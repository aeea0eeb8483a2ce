package com.evrotec.luyenthitiengnhat.config;

import android.util.Log;

/**
 * Log wrapper. Callers may log values that are absent, so a null message is logged as "null"
 * instead of making android.util.Log throw.
 */
public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
