/*
 * Stand-in for AppRate (com.tjeannin.apprate), a "rate this app" reminder. Each init() counts one
 * launch in SharedPreferences and, from the third launch on, shows the caller's AlertDialog.Builder.
 * A click on any of its buttons closes the dialog and is handed to the caller's listener. The
 * positive button (rate) and the negative one (no, thanks) end the reminder for good; the neutral
 * one (later), like cancelling the dialog, records nothing, so it is shown again on the next launch.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

public class AppRate {
    private static final String PREFS_NAME = "apprate";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DONE = "done";
    private static final int LAUNCHES_BEFORE_ASKING = 3;

    private final Activity activity;
    private final SharedPreferences preferences;
    private AlertDialog.Builder dialogBuilder;
    private DialogInterface.OnClickListener onClickListener;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public AppRate setCustomDialog(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    public AppRate setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /** Counts this launch and shows the dialog when it is due. */
    public void init() {
        if (preferences.getBoolean(KEY_DONE, false)) {
            return;
        }
        int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
        if (launchCount >= LAUNCHES_BEFORE_ASKING && dialogBuilder != null
                && !activity.isFinishing()) {
            showDialog();
        }
    }

    private void showDialog() {
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // The buttons exist only once the dialog is shown; their clicks are taken over here so
        // the answer is recorded before the caller hears of it.
        handleClicks(dialog, DialogInterface.BUTTON_POSITIVE);
        handleClicks(dialog, DialogInterface.BUTTON_NEGATIVE);
        handleClicks(dialog, DialogInterface.BUTTON_NEUTRAL);
    }

    private void handleClicks(final AlertDialog dialog, final int which) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    preferences.edit().putBoolean(KEY_DONE, true).apply();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
    }
}
