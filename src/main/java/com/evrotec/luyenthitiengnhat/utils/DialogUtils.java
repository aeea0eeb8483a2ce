package com.evrotec.luyenthitiengnhat.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a titled message with one OK button that closes it.
 */
public class DialogUtils {
    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
