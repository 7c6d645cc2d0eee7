/*
 * Gesture listener that claims every down event and reports single taps to one settable listener.
 */
package com.syvitix.AndroidCore;

import android.view.MotionEvent;

/** Gestures of a chart: a single tap goes to its listener. */
public class tdxSimpleGestureEx extends android.view.GestureDetector.SimpleOnGestureListener {
    public interface OnSingleTapListener {
        void OnSingleTap(MotionEvent ev);
    }

    private OnSingleTapListener mSingleTapListener;

    public void SetOnSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down lets a caller that returns the detector's result from onTouchEvent
        // receive the rest of the gesture, including the tap.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mSingleTapListener != null) {
            mSingleTapListener.OnSingleTap(e);
            return true;
        }
        // Without a listener the tap counts as unhandled.
        return false;
    }
}
