/*
 * Adds nothing to tdxWebView; the constructor passes its five arguments straight through.
 */
package com.syvitix.webviewV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.Control.tdxWebView;

/** 框架按类名反射创建的网页控件 */
public class tdxWebViewV2 extends tdxWebView {
	public tdxWebViewV2(Handler handler, Context context, UIViewBase showView, long nPtr, int nTdxWebId) {
		super(handler, context, showView, nPtr, nTdxWebId);
	}
}
