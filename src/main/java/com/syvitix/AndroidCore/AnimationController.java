/*
 * Starts 250 ms entry animations on a view: SlideIn moves it in from one parent width to the
 * right, and FadeIn raises its alpha from 0 to 1. A null view is ignored.
 */
package com.syvitix.AndroidCore;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Page transition animations of the view manager. */
public class AnimationController {
    private static final long DURATION = 250;

    public void SlideIn(View view) {
        if (view != null) {
            Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
            a.setDuration(DURATION);
            view.startAnimation(a);
        }
    }

    public void FadeIn(View view) {
        if (view != null) {
            Animation a = new AlphaAnimation(0f, 1f);
            a.setDuration(DURATION);
            view.startAnimation(a);
        }
    }
}
