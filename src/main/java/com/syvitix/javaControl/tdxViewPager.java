/*
 * ViewPager whose swiping can be turned off. When the flag is false, both touch overrides return
 * false without calling super, so the pager neither intercepts nor handles touches and the page
 * stays put.
 */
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

	/** 重新挂上窗口时（如返回）要求重新布局：ViewPager在挂上后的首次布局中才滚回当前页，被打断的滑动不会停在别页 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuits: super is not called at all while swiping is off.
		return mScanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScanScroll && super.onTouchEvent(ev);
	}
}
