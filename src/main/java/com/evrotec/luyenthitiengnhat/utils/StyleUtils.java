/*
 * Styles Android views from code. It sets a font asset on one button, and it recursively recolours
 * a view tree with the user color from GlobalPreference: layout backgrounds, text colors, and
 * fixed white or grey backgrounds.
 */
package com.evrotec.luyenthitiengnhat.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class StyleUtils {

    public static void setTextFont(
            Activity activity, int id) {
        // Loads the font asset again on every call; the view with this id must be a Button, or the
        // cast throws ClassCastException.
        Typeface typeface =
                Typeface.createFromAsset(activity.getAssets(), "fonts/times.ttf");
        Button button = (Button) activity
                .findViewById(id);
        button.setTypeface(typeface);
    }

    public static void applyStyle(ViewGroup vg) {
        // The color is read once per call, including each recursive call for a nested group.
        int userColor = GlobalPreference.getInstance().getUserColor();
        if (vg instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) vg;
            layout.setBackgroundColor(userColor);
        } else if (vg instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) vg;
            layout.setBackgroundColor(userColor);
        } else if (vg instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) vg;
            layout.setBackgroundColor(userColor);
        }

        // Button extends TextView, so plain text views are matched first by excluding buttons. A
        // nested ViewGroup is recursed into and gets the user-color background only if it is one
        // of the three layout types above; other views are left unchanged.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView && !(v instanceof Button)) {
                TextView tv = (TextView) v;
                tv.setTextColor(userColor);
                tv.setBackgroundColor(Color.WHITE);
            } else if (v instanceof Button) {
                Button btn = (Button) v;
                btn.setTextColor(userColor);
                btn.setBackgroundColor(Color.parseColor("#dddddd"));
            } else if (v instanceof ViewGroup) {
                applyStyle((ViewGroup) v);
            }
        }
    }
}
