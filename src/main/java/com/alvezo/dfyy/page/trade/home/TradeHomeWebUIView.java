/*
 * Hosts a web page inside a view-based screen. InitView builds a tdxWebViewCtroller, a
 * WebFileChooser and a WebPageViewHolder, and the holder's root view becomes the shown view.
 * onContentShown then configures the holder, registers this object for page, client and chrome
 * events, installs the bridge and loads the trade home web app. showPage and hidePage resume or
 * pause the web view and call the page's tdxActivity or tdxUnActivity script functions.
 * File-chooser requests, permission results and activity results go to the chooser, then the
 * holder, then the base class. InitView has to run before the other lifecycle methods, since they
 * use the holder and chooser directly.
 */
package com.alvezo.dfyy.page.trade.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.page.web.object.WebFileChooser;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;

/**
 * 交易H5
 */
public class TradeHomeWebUIView extends DFUIViewBase implements WebPageViewHolder.PageEventListener, WebPageViewHolder.WebViewEvents, WebPageViewHolder.WebChromeEvents, ITdxWebViewInterface {

    /**
     * Built in InitView with this view as its ITdxWebViewInterface, then handed to the holder as
     * the bridge in onContentShown.
     */
    public tdxWebViewCtroller webViewController;
    public WebPageViewHolder webPageHolder;
    public WebFileChooser fileChooser;

    public TradeHomeWebUIView(Context context) {
        super(context);
    }

    @Override
    public void onViewExit() {
        // The chooser is closed before the holder is torn down. Nulling both fields afterwards
        // makes getUrl return an empty string and loadUrl do nothing.
        if (fileChooser != null) {
            fileChooser.onClose();
            fileChooser = null;
        }
        if (webPageHolder != null) {
            webPageHolder.finish();
            webPageHolder.destroy();
            webPageHolder = null;
        }
    }

    @Override
    public void hidePage() {
        super.hidePage();
        TdxUtil.setStatusBarMode(mContext, false);
        // The page script is notified before the web view is paused. showPage uses the reverse
        // order: it resumes first and notifies afterwards.
        webPageHolder.loadUrl("javascript:tdxUnActivity()");
        webPageHolder.pauseWebView();
    }

    @Override
    public View InitView(Handler messageHandler, Context context) {
        super.InitView(messageHandler, context);

        // Passing this gives the controller the interface implemented below (getUrl, loadUrl,
        // GetOwnerView) to work against.
        webViewController = new tdxWebViewCtroller(context, messageHandler, this);

        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        fileChooser = new WebFileChooser((Activity) mContext);

        webPageHolder = new WebPageViewHolder(mContext);
        View root = webPageHolder.getRootView();
        // The holder's root view, not a layout inflated here, is what the base class shows and
        // what InitView returns.
        SetShowView(root);

        return root;
    }

    @Override
    public void showPage(boolean au) {
        super.showPage(au);
        TdxUtil.setStatusBarMode(mContext, false);
        // The share helper is set again on every show rather than once in InitView.
        webPageHolder.setShareHelper(this.getShareHelper());
        webPageHolder.resumeWebView();
        webPageHolder.loadUrl("javascript:tdxActivity()");
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void OnSendJyData(String desmogifyData, String flag, String warningMessage, String webUrl, String content, String webErrorMessage) {

    }

    @Override
    public UIViewBase GetOwnerView() {
        return this;
    }

    @Override
    public void setOntdxWebViewClientListener(OntdxWebViewClientListener l) {
    }

    @Override
    public String getUrl() {
        // Returns an empty string before InitView or after onViewExit has cleared the holder.
        return webPageHolder != null ? webPageHolder.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        if (webPageHolder != null) {
            webPageHolder.loadUrl(url);
        }
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser sees every result first, whatever the request code, and the base class's
        // return value is passed back unchanged.
        fileChooser.onActivityResult(requestCode, resultCode, data);
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String SetWebCall(String Url, String Flag, String DataBef, String DataAfter, tdxModuleInterface.tdxModeuleWebCallListener iWebCallListener) {
        return null;
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first handler that claims the request ends the chain with 0. Only results claimed by
        // neither the chooser nor the holder reach the base class.
        if (fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return 0;
        }
        if (webPageHolder.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return 0;
        }
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onContentShown(View view) {
        super.onContentShown(view);
        // Mode, listeners and bridge are all set before the URL is loaded, so the first page load
        // already has them in place.
        webPageHolder.setInTdxMode(true);
        webPageHolder.setTdxToolBarHidden(true);
        webPageHolder.setProgressEnabled(false);
        // 设置事件监听
        webPageHolder.setOnWebPageEventListener(this);
        webPageHolder.setOnWebViewClientListener(this);
        webPageHolder.setOnWebChromeClientListener(this);
        // 设置 Bridge
        webPageHolder.setupTdxBridge(webViewController);
        // 加载 URL
        String url = TdxUtil.getWebAppUrl("tdx-trade-home/index.html?hosttype=3");
        loadUrl(url);
    }

    @Override
    public void OnRefreshComplete() {

    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Returning false lets the web view handle every navigation itself.
        return false;
    }

    @Override
    public void onShowCustomView2(View view, WebChromeClient.CustomViewCallback customViewCallback) {
    }

    @Override
    public void onHideCustomView2() {
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        // Handles the single-Uri callback form of the file picker.
        fileChooser.openFileChooser(uploadMessage, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> uploadCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooser.onShowFileChooser(webView, uploadCallback, fileChooserParams);
        // This mirrors WebChromeClient.onShowFileChooser, where true means the host takes over the
        // callback, so completing it is left to the chooser.
        return true;
    }
}
