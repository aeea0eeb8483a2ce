/*
 * setViewPager builds one TextView tab per adapter page inside the inner TabStrip. It wires tab
 * clicks to the pager and pager selections back to selectTab. selectTab is the one path for both:
 * it records the selected index in the strip, redraws, scrolls to the tab and reports through
 * onPageShown, which subclasses may override. TabStrip draws the dividers and the underline
 * itself, and only when a colorizer is set.
 */
package com.evrotec.luyenthitiengnhat.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, a tap selects the page, and the selected tab
 * is underlined in the colorizer's indicator colour with dividers in its divider colour. Every page
 * change is reported to the TabLayoutListener (index and page title).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public interface TabLayoutListener {
        void setIndex(int index);

        void setTitle(CharSequence title);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabLayoutListener tabLayoutListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the weighted tabs stretch across the full width when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setTabLayoutListener(TabLayoutListener tabLayoutListener) {
        this.tabLayoutListener = tabLayoutListener;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Tabs are built from the adapter's count at this moment; if the number of pages changes
        // later, setViewPager must be called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Converts 12 dp to pixels: at density 2.0 that is 24 px of padding on each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // setOnPageChangeListener holds a single listener, so this replaces any listener set on
        // the pager before.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks and reports the starting page right away, because onPageSelected fires only on
        // later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        tabStrip.selected = position;
        tabStrip.invalidate();
        // getChildAt returns null for a position outside the tabs; the scroll is then skipped, but
        // the page is still reported.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        onPageShown(position, viewPager.getAdapter().getPageTitle(position));
    }

    /** Reports the shown page to the listener. */
    protected void onPageShown(int position, CharSequence title) {
        if (tabLayoutListener != null) {
            tabLayoutListener.setIndex(position);
            tabLayoutListener.setTitle(title);
        }
    }

    /**
     * The outer class sets colorizer and selected directly and calls invalidate after each change,
     * so onDraw picks up the new values.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private TabColorizer colorizer;
        private int selected;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns drawing on so the dividers and
            // the underline appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (colorizer == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                // Draws a one-dp divider at the left edge of every tab except the first, over the
                // middle half of the height: with a height of 48 px it runs from 12 to 36.
                if (i > 0) {
                    paint.setColor(colorizer.getDividerColor(i));
                    canvas.drawRect(tab.getLeft(), height / 4, tab.getLeft() + density, height * 3 / 4, paint);
                }
                if (i == selected) {
                    paint.setColor(colorizer.getIndicatorColor(i));
                    // The underline is 3 dp tall along the bottom edge and spans the selected
                    // tab's width.
                    canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, paint);
                }
            }
        }
    }
}
