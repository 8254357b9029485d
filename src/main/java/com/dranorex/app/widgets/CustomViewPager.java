/*
 * pagingEnabled gates swiping: when it is off, both touch handlers report the event as unhandled,
 * while page changes made in code still work. Slower scrolls come from replacing ViewPager's
 * private scroller, through reflection, with one that multiplies every scroll duration by factor.
 */
package com.dranorex.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose swiping can be switched off and whose page scrolls can be slowed down.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private ScrollerCustomDuration scroller;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reads ViewPager's private mScroller and sInterpolator fields, so the new scroller
            // keeps the pager's own easing. If either field is missing, the catch leaves scroller
            // null and setScrollDurationFactor does nothing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) scroller.factor = factor;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the event never reaches ViewPager and is not
        // consumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    private static class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // With factor 3, a 200 ms scroll becomes 600 ms; the product is truncated to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
