/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds. initialize does nothing:
 * there is no ad service to set up and no network is used.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
