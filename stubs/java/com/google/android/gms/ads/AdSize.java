/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: the two banner sizes the app
 * uses, in dp, for the placeholder AdView to take on. SMART_BANNER is the full width and 50 dp high.
 */
package com.google.android.gms.ads;

public final class AdSize {
    static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
