/*
 * Catches IllegalArgumentException from ViewPager's touch handling and reports the event as
 * neither intercepted nor handled.
 */
package com.alvezo.dfyy.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores the pointer-index errors zoomable children (pinch) can cause.
 */
public class DFViewPager extends ViewPager {

    public DFViewPager(Context context) {
        super(context);
    }

    public DFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child instead of the pager taking it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event is dropped as unhandled.
            return false;
        }
    }
}
