/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView. Nothing is requested or
 * fetched: the view is a placeholder that shows a short "Ad" label on a light background, sized
 * like the banner it was given (320x50 dp for BANNER, full width x 50 dp for SMART_BANNER).
 * Views inflated from XML take an "adSize" attribute of SMART_BANNER if there is one and are
 * BANNER otherwise. The ad unit id is not used; pause, resume and destroy do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
        showPlaceholder();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("adSize".equals(attrs.getAttributeName(i))
                    && "SMART_BANNER".equals(attrs.getAttributeValue(i))) {
                adSize = AdSize.SMART_BANNER;
            }
        }
        showPlaceholder();
    }

    private void showPlaceholder() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    /** There is no ad service to ask, so the id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Nothing is fetched; the placeholder stays as it is. */
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width;
        if (adSize.widthDp == AdSize.FULL_WIDTH) {
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getResources().getDisplayMetrics().widthPixels
                    : MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = Math.round(adSize.widthDp * density);
        }
        int height = Math.round(adSize.heightDp * density);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec),
                        MeasureSpec.EXACTLY));
    }
}
