/*
 * Lets outside code act after each layout pass and each draw of a relative layout without
 * subclassing it. One layout listener and one draw listener are held, each replaced by a later
 * setter call, and each is called after the base class has done its own work.
 */
package com.syvitix.zdylayout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/** A RelativeLayout that reports its layout and drawing to listeners. */
public class tdxRelativeLayout extends RelativeLayout {
    public interface tdxRelativeLayoutOnLayoutListener {
        void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b);
    }

    public interface tdxRelativeLayoutOnDrawListener {
        void onRelativeLayoutOnDraw(Canvas canvas);
    }

    private tdxRelativeLayoutOnLayoutListener mLayoutListener;
    private tdxRelativeLayoutOnDrawListener mDrawListener;

    public tdxRelativeLayout(Context context) {
        super(context);
        // Layouts skip onDraw by default, and without this line the draw listener would never be
        // called.
        setWillNotDraw(false);
    }

    public void SetRelativeLayoutOnLayoutListener(tdxRelativeLayoutOnLayoutListener listener) {
        mLayoutListener = listener;
    }

    public void SetOnDrawListener(tdxRelativeLayoutOnDrawListener listener) {
        mDrawListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mLayoutListener != null) {
            mLayoutListener.onRelativeLayoutOnLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base drawing runs first, so the listener paints over the background but beneath the
        // children, which are drawn after onDraw.
        super.onDraw(canvas);
        if (mDrawListener != null) {
            mDrawListener.onRelativeLayoutOnDraw(canvas);
        }
    }
}
