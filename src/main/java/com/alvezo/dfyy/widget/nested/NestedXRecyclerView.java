package com.alvezo.dfyy.widget.nested;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

/**
 * Outer list of a NestedAdapter: scrolls the top view away first, then hands the rest of a fling or
 * drag to the nested target (the inner list shown in the content view); pulling down scrolls the
 * inner list back to its top before the outer list moves.
 */
public class NestedXRecyclerView extends XRecyclerView {
    public View nestedTarget;
    private OverScroller flingTracker;

    public NestedXRecyclerView(Context context) {
        this(context, null);
    }

    public NestedXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the top view and the content view stand in one vertical column
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setNestedTarget(View target) {
        nestedTarget = target;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // up: the outer list scrolls until the top view is gone
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // down: what the inner list could not use (it is at its top) moves the outer list
        if (dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityY > 0 && canScrollVertically(1)) {
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean handled = super.fling(velocityX, velocityY);
        if (velocityY > 0 && !canScrollVertically(1) && nestedTarget instanceof RecyclerView) {
            ((RecyclerView) nestedTarget).fling(0, velocityY);
        } else if (handled && velocityY > 0) {
            if (flingTracker == null) {
                flingTracker = new OverScroller(getContext());
            }
            flingTracker.fling(0, 0, 0, Math.min(velocityY, getMaxFlingVelocity()),
                    0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        return handled;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && flingTracker != null && !flingTracker.isFinished() && !canScrollVertically(1)) {
            flingTracker.computeScrollOffset();
            int velocity = (int) flingTracker.getCurrVelocity();
            flingTracker.forceFinished(true);
            if (getScrollState() == SCROLL_STATE_SETTLING && velocity > 0
                    && nestedTarget instanceof RecyclerView) {
                ((RecyclerView) nestedTarget).fling(0, velocity);
            }
        }
    }
}
