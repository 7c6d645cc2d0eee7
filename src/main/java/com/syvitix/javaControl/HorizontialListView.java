package com.syvitix.javaControl;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** 横向排列adapter各项的可滚动列表 */
public class HorizontialListView extends HorizontalScrollView {
	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mItemClickListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() { Refill(); }

		@Override
		public void onInvalidated() { Refill(); }
	};

	public HorizontialListView(Context context, Handler handler) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(mObserver);
		Refill();
	}

	public ListAdapter getAdapter() { return mAdapter; }

	/** Like a list, shows the adapter's rows as they are when it is laid out (rows may be added before). */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdapter != null && mRow.getChildCount() != mAdapter.getCount()) Refill();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { mItemClickListener = listener; }

	/** 横向滚动到x */
	public void scrollTo(int x) { smoothScrollTo(x, 0); }

	private void Refill() {
		int n = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < n; i++) {
			View old = i < mRow.getChildCount() ? mRow.getChildAt(i) : null;
			View v = mAdapter.getView(i, old, mRow);
			if (v != old) {
				if (old != null) mRow.removeViewAt(i);
				mRow.addView(v, i);
			}
			final int pos = i;
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mItemClickListener != null) mItemClickListener.onItemClick(null, view, pos, mAdapter.getItemId(pos));
				}
			});
		}
		while (mRow.getChildCount() > n) mRow.removeViewAt(mRow.getChildCount() - 1);
	}
}
