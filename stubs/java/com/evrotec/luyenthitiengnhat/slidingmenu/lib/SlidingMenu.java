/*
 * Stand-in for the SlidingMenu library: a left-hand menu beside an activity's content. Attached
 * with SLIDING_CONTENT, it takes the activity's views out of android.R.id.content and holds them
 * itself. The menu is inflated from a layout and hidden; toggle() opens it at the left, with the
 * content pushed right so that the behind-offset width of it is still visible, and closes it again.
 * While the menu is open and sliding is enabled, a tap on the visible strip of content closes it.
 * There is no dragging and no animation; the fade degree and touch mode are accepted and have no
 * effect, and the shadow is a plain gradient along the content's left edge.
 */
package com.evrotec.luyenthitiengnhat.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout content;
    private final GradientDrawable shadow = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x00000000, 0x33000000});
    private View menu;
    private boolean open;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private int shadowWidth;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Only LEFT is supported. */
    public void setMode(int mode) {
        if (mode != LEFT) {
            throw new IllegalArgumentException("Only SlidingMenu.LEFT is supported: " + mode);
        }
    }

    /** Accepted only; the menu is not dragged open, so there is no touch area to choose. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** The width of content that stays visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** Accepted only; the menu is never partly open, which is when a fade would show. */
    public void setFadeDegree(float fadeDegree) {
    }

    /** Only SLIDING_CONTENT is supported: this view takes the place of the content views. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException(
                    "Only SlidingMenu.SLIDING_CONTENT is supported: " + slideStyle);
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu is already attached");
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            content.addView(child, child.getLayoutParams());
        }
        contentParent.addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu from a layout; it replaces any earlier menu and is hidden until opened. */
    public void setMenu(int layoutResId) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menu.setVisibility(open ? VISIBLE : GONE);
        addView(menu, 0);
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    /** Opens the menu if it is closed and closes it if it is open. */
    public void toggle() {
        open = !open;
        if (menu != null) {
            menu.setVisibility(open ? VISIBLE : GONE);
        }
        requestLayout();
        invalidate();
    }

    private boolean isMenuOpen() {
        return open && menu != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        if (isMenuOpen()) {
            int menuWidth = Math.max(0, width - behindOffset);
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int contentLeft = 0;
        if (isMenuOpen()) {
            contentLeft = menu.getMeasuredWidth();
            menu.layout(0, 0, contentLeft, height);
        }
        content.layout(contentLeft, 0, contentLeft + width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isMenuOpen() && shadowWidth > 0) {
            int edge = content.getLeft();
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isOpenOverContent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOpenOverContent(event)) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }

    private boolean isOpenOverContent(MotionEvent event) {
        return slidingEnabled && isMenuOpen() && event.getX() >= content.getLeft();
    }
}
