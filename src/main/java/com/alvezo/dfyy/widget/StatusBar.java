/*
 * Empty View used as a spacer whose measured size is the screen width by the status bar height,
 * whatever the parent's constraints or layout size say.
 */
package com.alvezo.dfyy.widget;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class StatusBar extends View {
    public StatusBar(Context context) {
        super(context);
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Below KitKat the height stays 0, so the spacer takes no vertical space.
        int statusbarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusbarHeight = DisplayUtil.getStatusBarHeight(getContext());
        }

        // This overwrites the size the super call just measured.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(getContext()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(statusbarHeight, MeasureSpec.EXACTLY));
    }
}
