package com.syvitix.javaControl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/** 可关闭手势滑动的ViewPager */
public class tdxViewPager extends ViewPager {
	private boolean mScanScroll = true;

	public tdxViewPager(Context context) {
		super(context);
	}

	public void setScanScroll(boolean flag) {
		mScanScroll = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mScanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScanScroll && super.onTouchEvent(ev);
	}
}
