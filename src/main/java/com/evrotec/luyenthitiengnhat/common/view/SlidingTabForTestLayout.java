/*
 * Overrides the page report of SlidingTabLayout so that only the title reaches this class's own
 * TabLayoutListener. The index is dropped, and the base class's listener is never called.
 */
package com.evrotec.luyenthitiengnhat.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SlidingTabLayout of the test screen, whose listener only takes the shown page's title.
 */
public class SlidingTabForTestLayout extends SlidingTabLayout {

    /**
     * A separate interface from SlidingTabLayout.TabLayoutListener with the same simple name; it
     * has no setIndex.
     */
    public interface TabLayoutListener {
        void setTitle(CharSequence title);
    }

    private TabLayoutListener testTabLayoutListener;

    public SlidingTabForTestLayout(Context context) {
        super(context);
    }

    public SlidingTabForTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabLayoutListener(TabLayoutListener tabLayoutListener) {
        testTabLayoutListener = tabLayoutListener;
    }

    /**
     * Does not call super, so a listener set through the base setTabLayoutListener overload is
     * never told of page changes.
     */
    @Override
    protected void onPageShown(int position, CharSequence title) {
        if (testTabLayoutListener != null) {
            testTabLayoutListener.setTitle(title);
        }
    }
}
