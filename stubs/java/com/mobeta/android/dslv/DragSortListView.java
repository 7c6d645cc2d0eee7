// Stand-in for DragSortListView (com.mobeta.android.dslv): a ListView whose rows can be moved by dragging the view
// with id "drag_handle" and removed by clicking the view with id "click_remove"; the order lives in the adapter.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DragSortListView extends ListView {
	private int mDragFrom = INVALID_POSITION;
	private final int mHandleId, mRemoveId;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandleId = context.getResources().getIdentifier("drag_handle", "id", context.getPackageName());
		mRemoveId = context.getResources().getIdentifier("click_remove", "id", context.getPackageName());
	}

	private SimpleDragSortCursorAdapter sortAdapter() {
		ListAdapter a = getAdapter();
		return a instanceof SimpleDragSortCursorAdapter ? (SimpleDragSortCursorAdapter) a : null;
	}

	private boolean hit(int pos, int id, MotionEvent ev) {
		View row = getChildAt(pos - getFirstVisiblePosition());
		View v = row == null || id == 0 ? null : row.findViewById(id);
		if (v == null || v.getWidth() == 0) return false;
		int[] rl = new int[2], vl = new int[2];
		getLocationOnScreen(rl);
		v.getLocationOnScreen(vl);
		float x = ev.getX() + rl[0], y = ev.getY() + rl[1];
		return x >= vl[0] && x < vl[0] + v.getWidth() && y >= vl[1] && y < vl[1] + v.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			mDragFrom = pos != INVALID_POSITION && hit(pos, mHandleId, ev) ? pos : INVALID_POSITION;
			if (mDragFrom != INVALID_POSITION) return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only a SimpleDragSortCursorAdapter is reordered or trimmed here; the library instead
		// hands drops and removals to the DropListener and RemoveListener set on the list or
		// implemented by its adapter.
		SimpleDragSortCursorAdapter a = sortAdapter();
		if (mDragFrom != INVALID_POSITION) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to == INVALID_POSITION) to = ev.getY() < 0 ? 0 : getCount() - 1;
				if (a != null && to != mDragFrom) a.drop(mDragFrom, to);
				mDragFrom = INVALID_POSITION;
			} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mDragFrom = INVALID_POSITION;
			}
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && a != null) {
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (pos != INVALID_POSITION && hit(pos, mRemoveId, ev)) {
				a.remove(pos);
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
