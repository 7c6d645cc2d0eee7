package com.syvitix.HqggV2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web part of the detail page: the item's page (run tag) opened for the security, which the page gets
 * as the query parameters code, setcode and name.
 */
public class UIGgWebview extends UIHqggChildViewBase {
    private WebView mWebView;

    public UIGgWebview(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        SetShowView(mWebView);
        Load();
        return mWebView;
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        Load();
    }

    private void Load() {
        if (mWebView == null || mTdxBaseItemInfo == null || mTdxBaseItemInfo.mstrRunTag.isEmpty() || mszCode.isEmpty())
            return;
        Uri uri = Uri.parse(mTdxBaseItemInfo.mstrRunTag).buildUpon().appendQueryParameter("code", mszCode)
                .appendQueryParameter("setcode", "" + mSetcode).appendQueryParameter("name", mszZqmc).build();
        mWebView.loadUrl(uri.toString());
    }
}
