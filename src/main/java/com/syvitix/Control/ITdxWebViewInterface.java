/*
 * Defines what a web-hosting screen offers back to its controller: loading and reading the URL,
 * its owner view, refresh completion, forwarding trade data, dispatching named web calls with a
 * result listener, and installing a listener that is consulted on URL loading.
 */
package com.syvitix.Control;

import android.webkit.WebView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxModuleInterface;

/** 承载网页的界面，供tdxWebViewCtroller回调 */
public interface ITdxWebViewInterface {
	interface OntdxWebViewClientListener {
		boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	void loadUrl(String url);

	String getUrl();

	UIViewBase GetOwnerView();

	void OnRefreshComplete();

	void OnSendJyData(String szFuncName, String szTqlData, String szOptParam, String szCallBack, String szWebId, String szSessionID);

	String SetWebCall(String strFuncName, String strFuncData, String strCallBack, String strPageID,
			tdxModuleInterface.tdxModeuleWebCallListener listener);

	void setOntdxWebViewClientListener(OntdxWebViewClientListener listener);
}
