/*
 * Creates a banner AdView for the fixed ad unit, adds it to a container in the activity's layout,
 * and starts loading an ad.
 */
package com.evrotec.luyenthitiengnhat.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a container of the screen.
 */
public class AdUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * containerId must name a ViewGroup in the current content view, or the cast or addView fails.
     */
    public static void setAd(Activity activity, int containerId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) activity.findViewById(containerId)).addView(adView);
        // The request goes out only after the view is attached to its container.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
