/*
 * GridView that measures at its full content height, so it can sit inside a scrolling parent
 * without scrolling on its own.
 */
package com.alvezo.dfyy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写GridView，让其不再出现滚动条
 */
public class DFGridView extends GridView {

    public DFGridView(Context context) {
        super(context);
    }

    public DFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets GridView report the height of all its rows. The value
        // is shifted right by two so it fits in the size bits of a MeasureSpec, whose top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
