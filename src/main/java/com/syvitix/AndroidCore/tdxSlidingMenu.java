package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A side menu over the frame: shown or hidden by toggle. */
public class tdxSlidingMenu extends FrameLayout {
    private boolean mbShowing = false;

    public tdxSlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return mbShowing;
    }

    public void toggle() {
        mbShowing = !mbShowing;
        setVisibility(mbShowing ? View.VISIBLE : View.GONE);
    }
}
