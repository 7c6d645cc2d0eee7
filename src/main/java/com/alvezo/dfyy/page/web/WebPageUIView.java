/*
 * Shows a web page as an embedded tdx UIViewBase page rather than as an activity. setBundleData
 * stores the URL, title, top-bar flag and events. InitView builds the controller, file chooser and
 * view holder and returns the holder's root view. onContentShown then wires listeners and the JS
 * bridge and loads the URL. showPage and hidePage switch the status bar mode and call the page's
 * tdxActivity and tdxUnActivity scripts. A ViewKeyboardResizer is stopped while a custom
 * full-screen view is shown and restarted when it is hidden. onViewExit tears everything down and
 * clears the references.
 */
package com.alvezo.dfyy.page.web;

import app.util.ViewKeyboardResizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvezo.dfyy.page.web.object.WebFileChooser;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;

public class WebPageUIView extends DFUIViewBase implements WebPageViewHolder.PageEventListener, WebPageViewHolder.WebViewEvents, WebPageViewHolder.WebChromeEvents, ITdxWebViewInterface {

    /**
     * Bundle keys read in setBundleData.
     */
    public static final String EXTRA_OPEN_URL = "OpenURL";
    public static final String EXTRA_TITLE = "title";

    /** 值为 "1" 时隐藏顶部栏. */
    public static final String EXTRA_NO_TOP_BAR = "NoTopBarFlag";

    public static final String EXTRA_EVENTS = "events";

    /** 跳转的地址. */
    public String url;
    /** 跳转地址的标题. */
    public String title;
    /**
     * Set from the bundle and used again on every show and hide to pick the status bar mode.
     */
    public boolean topBarHidden = false;
    public String events;

    public WebPageViewHolder viewHolder;
    public tdxWebViewCtroller webViewController;
    public WebFileChooser fileChooser;

    /**
     * Created only in onContentShown, so it is null until the content has been shown.
     */
    public ViewKeyboardResizer loadingMask;

    public WebPageUIView(Context context) {
        super(context);
    }

    @Override
    public void onViewExit() {
        // Teardown order: stop the resizer, close pending chooser callbacks, then finish and
        // destroy the holder; the fields are nulled so getUrl and loadUrl become no-ops
        // afterwards.
        if (loadingMask != null) {
            loadingMask.stop();
        }

        if (fileChooser != null) {
            fileChooser.onClose();
            fileChooser = null;
        }

        if (viewHolder != null) {
            viewHolder.finish();
            viewHolder.destroy();
            viewHolder = null;
        }
    }

    @Override
    public void hidePage() {
        super.hidePage();

        // showPage sets the mode from topBarHidden, so it only needs resetting to false here when
        // the bar was hidden.
        if (topBarHidden) {
            TdxUtil.setStatusBarMode(mContext, false);
        }

        viewHolder.loadUrl("javascript:tdxUnActivity()");
        viewHolder.pauseWebView();
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);

        webViewController = new tdxWebViewCtroller(context, mHandler, this);
        // The cast requires the page's context to be an Activity.
        fileChooser = new WebFileChooser((Activity) mContext);

        viewHolder = new WebPageViewHolder(mContext);

        View rootView = viewHolder.getRootView();
        SetShowView(rootView);

        return rootView;
    }

    @Override
    public void showPage(boolean bActive) {
        super.showPage(bActive);

        TdxUtil.setStatusBarMode(mContext, topBarHidden);

        // The share helper is set again on every show rather than once.
        viewHolder.setShareHelper(getShareHelper());

        viewHolder.resumeWebView();
        viewHolder.loadUrl("javascript:tdxActivity()");
    }

    //region WebPageViewHolder.PageEventListener
    @Override
    public void onHideCustomView2() {
        // The resizer restarts only when leaving a custom view that was actually showing, matching
        // the stop in onShowCustomView2.
        if (viewHolder.isInCustomView()) {
            if (loadingMask != null) {
                loadingMask.start();
            }
        }
        viewHolder.hideCustomView();
    }

    @Override
    public void onClose() {
        // Closing returns to the previous page instead of finishing an activity.
        TdxUtil.returnToSuperior();
    }
    //endregion WebPageViewHolder.PageEventListener

    @Override
    public String getUrl() {
        return viewHolder != null ? viewHolder.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        if (viewHolder != null) {
            viewHolder.loadUrl(url);
        }
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser always sees the result, and the base class value is returned regardless.
        fileChooser.onActivityResult(requestCode, resultCode, data);
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the holder decides whether to go back in history or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewHolder.handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The || short-circuits, so the holder is not asked when the chooser already handled the
        // request; 0 is returned when either handled it.
        if (fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults)
                || viewHolder.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return 0;
        }
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);

        if (bundle != null) {
            url = bundle.getString(EXTRA_OPEN_URL);
            // Title defaults to an empty string, while url stays null when missing.
            title = bundle.getString(EXTRA_TITLE, "");

            topBarHidden = "1".equals(bundle.getString(EXTRA_NO_TOP_BAR));

            // Leaving the page does not stop this method, so events is still read.
            if (TextUtils.isEmpty(url)) {
                // 网址不存在，直接退出.
                TdxUtil.returnToSuperior();
            }

            events = bundle.getString(EXTRA_EVENTS);
        }
    }

    @Override
    public void onContentShown(View layoutView) {
        super.onContentShown(layoutView);

        // When the top bar is shown, the holder's own status bar area is hidden.
        viewHolder.setInTdxMode(true);
        viewHolder.setTdxToolBarHidden(topBarHidden);
        if (!topBarHidden) {
            viewHolder.setStatusBarVisible2(false);
        }

        viewHolder.setOnWebPageEventListener(this);
        viewHolder.setOnWebViewClientListener(this);
        viewHolder.setOnWebChromeClientListener(this);

        viewHolder.addWebPageJsInterface();
        viewHolder.setupTdxBridge(webViewController);

        // Built here because it needs the shown layout view and the top-bar flag.
        loadingMask = new ViewKeyboardResizer(layoutView, topBarHidden);

        // setBundleData may have left the URL empty, so the title and load are skipped in that
        // case.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.setFixTitle(title);
            loadUrl(url);
        }

        viewHolder.setNavRightJson(events);
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // 选择交给 fileChooser 处理，始终视为已处理.
        fileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void onShowCustomView2(View view, WebChromeClient.CustomViewCallback callback) {
        // The resizer is stopped only on entering a custom view, not when one is replaced.
        if (!viewHolder.isInCustomView()) {
            if (loadingMask != null) {
                loadingMask.stop();
            }
        }
        viewHolder.showCustomView(view, callback);
    }

    @Override
    public UIViewBase GetOwnerView() {
        // Unlike the activity, this page is itself the owner view passed to the controller.
        return WebPageUIView.this;
    }

    @Override
    public void OnRefreshComplete() {

    }

    @Override
    public String SetWebCall(String strModuleType, String strCallFunc, String strFuncParam, String strCallBack, tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener) {
        return null;
    }

    @Override
    public void OnSendJyData(String jyData, String funcNo, String accounts, String rightRAG, String stockAg, String stockRAG) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Returns false, so no URL is intercepted at this level.
        return false;
    }

    @Override
    public void setOntdxWebViewClientListener(OntdxWebViewClientListener listener) {

    }
}
