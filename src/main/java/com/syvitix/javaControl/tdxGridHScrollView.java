/*
 * Horizontal scroll rows of a grid that move together. A row being touched or dragged sets its
 * touch flag and becomes the grid's beginning scroll view; while the flag is set, each scroll
 * offset it reaches is stored in the grid and broadcast through tdxGridView.NotifyOnScrollChanged.
 * Lift or cancel asks the grid to align this row via onScrollToAlignSpace. The flag is cleared
 * only by ResetScrollFlag.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/** 表格行（或表头）的横向滚动区：手指拖动的那一个带动其余行同步滚动 */
public class tdxGridHScrollView extends HorizontalScrollView {
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);

		void StopScrolling();
	}

	/** 同步滚动的观察者列表 */
	public static class ScrollViewObserver {
		private final List<OnScrollChangedListener> mList = new ArrayList<OnScrollChangedListener>();

		public void AddOnScrollChangedListener(OnScrollChangedListener listener) { mList.add(listener); }

		public void RemoveOnScrollChangedListener(OnScrollChangedListener listener) { mList.remove(listener); }

		public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt) {
			// Notifies over a copy so a listener may add or remove listeners during the loop
			// without disturbing it.
			for (OnScrollChangedListener li : new ArrayList<OnScrollChangedListener>(mList))
				li.onScrollChanged(l, t, oldl, oldt);
		}
	}

	private tdxGridView mGridView = null;
	private tdxGridHScrollView mHeadScroll = null;
	private boolean mbHead = false;
	/**
	 * Only rows with this flag set broadcast their scrolls; rows moved by a broadcast with the
	 * flag clear just record their offset.
	 */
	private boolean mbTouchDown = false;
	private int mRowNum = -1;
	private int mL = 0, mT = 0;

	public tdxGridHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetHeadFlag() { mbHead = true; }

	public void SetGridView(tdxGridView gridView) { mGridView = gridView; }

	public void SetRowNum(int row) { mRowNum = row; }

	public void SetHeadScroll(tdxGridHScrollView head) { mHeadScroll = head; }

	public void SetTouchDownFlag() { mbTouchDown = true; }

	public void ResetScrollFlag() { mbTouchDown = false; }

	public int Getl() { return mL; }

	public int Gett() { return mT; }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mGridView != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
				mbTouchDown = true;
				mGridView.SetBeginningScrollView(this);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mGridView.onScrollToAlignSpace(this);
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Every scroll, touched or not, updates the offsets returned by Getl and Gett.
		mL = l;
		mT = t;
		if (mGridView != null && mbTouchDown) {
			mGridView.mCurPosL = l;
			mGridView.NotifyOnScrollChanged(l, t, oldl, oldt);
		}
	}
}
