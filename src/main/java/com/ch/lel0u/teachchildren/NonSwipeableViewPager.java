/*
 * ViewPager that ignores all touch input, so pages change only through setCurrentItem calls. Both
 * constructors replace the pager's private scroller by reflection with FixedScroller. That
 * scroller makes each page change animate over a fixed 350 ms with a decelerating curve, whatever
 * duration the pager asks for.
 */
package com.ch.lel0u.teachchildren;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        // Both constructors install the scroller, so inflation from XML and creation in code
        // behave alike.
        initScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field mScroller;
            // Depends on ViewPager keeping a private field named mScroller. If the lookup or set
            // fails, the trace is printed and the default scroller stays in use.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            mScroller.set(this, new FixedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    /**
     * Non-static inner class; it is only created by initScroller, with the pager's context.
     */
    public class FixedScroller extends Scroller {

        public FixedScroller(Context context) {
            // DecelerateInterpolator makes each page slide start fast and slow down at the end.
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int x, int y, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(x, y, dx, dy, 350);

        }
    }
}
