// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): PullToRefreshBase around a WebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
	public PullToRefreshWebView(Context context) { super(context); }

	@Override
	protected WebView createRefreshableView(Context context) { return new WebView(context); }
}
