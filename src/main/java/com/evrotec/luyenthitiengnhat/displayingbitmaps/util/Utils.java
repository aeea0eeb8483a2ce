/*
 * Tells whether the device runs Honeycomb (API 11) or later.
 */
package com.evrotec.luyenthitiengnhat.displayingbitmaps.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class Utils {
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
