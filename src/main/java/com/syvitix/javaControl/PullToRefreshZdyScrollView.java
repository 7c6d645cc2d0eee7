package com.syvitix.javaControl;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 可下拉刷新的tdxScollView */
public class PullToRefreshZdyScrollView extends PullToRefreshBase<tdxScollView> {
	public PullToRefreshZdyScrollView(Context context) { super(context); }

	@Override
	protected tdxScollView createRefreshableView(Context context) { return new tdxScollView(context); }
}
