/*
 * Linear layout that never intercepts touches, so every event goes on to its children instead of
 * being taken here.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** 表头的横向滚动容器：触摸交给外层的tdxGridHScrollView处理 */
public class tdxInterceptScrollContainer extends LinearLayout {
	public tdxInterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
