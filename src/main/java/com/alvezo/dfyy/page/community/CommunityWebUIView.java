/*
 * Hosts a community web page as a full page view. setBundleData chooses what to load: the "DF_SQ"
 * item opens the community home H5 with no top bar, while other items read URL, title and top-bar
 * flag from the bundle and return to the superior page when no URL is given. InitView only creates
 * the holder; listeners, the tdx bridge, the keyboard resizer and the first load are set up in
 * onContentShown. showPage and hidePage switch status bar mode, resume or pause the webview and
 * run the page's tdxActivity/tdxUnActivity scripts. "DF_SQ" also changes back-key handling,
 * onClose and caching.
 */
package com.alvezo.dfyy.page.community;

import app.util.ViewKeyboardResizer;
import app.web.WebViewHelper;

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

import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.page.web.object.WebFileChooser;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;

/**
 * 社区网页视图
 */
public class CommunityWebUIView extends DFUIViewBase
        implements WebPageViewHolder.PageEventListener,
        WebPageViewHolder.WebViewEvents,
        WebPageViewHolder.WebChromeEvents,
        ITdxWebViewInterface {

    /**
     * Bundle keys read by setBundleData for non-"DF_SQ" items.
     */
    public static final String OPEN_URL_KEY = "OpenURL";
    public static final String TITLE_KEY = "title";
    // 1 – 不打开通栏 其他值或无此参数 – 打开通栏
    public static final String NO_TOP_BAR_KEY = "NoTopBarFlag";

    /**
     * Filled by setBundleData and read in onContentShown and showPage; noTopBar stays false unless
     * the bundle sets it.
     */
    public String title;
    public String url;
    public String itemInfo;
    public boolean noTopBar = false;

    public WebPageViewHolder webPageHolder;
    public WebFileChooser fileChooser;
    public tdxWebViewCtroller webViewController;
    public ViewKeyboardResizer topBarController;


    public CommunityWebUIView(Context context) {
        super(context);
    }

    @Override
    public void onViewExit() {
        // Stops the keyboard resizer, then closes and nulls the chooser and holder, so hidePage,
        // showPage and the key and result callbacks must not run afterwards.
        if (topBarController != null) {
            topBarController.stop();
        }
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
        // Status bar mode is reset to false, and the deactivation script runs before the webview
        // is paused.
        super.hidePage();
        TdxUtil.setStatusBarMode(mContext, false);
        webPageHolder.loadUrl("javascript:tdxUnActivity()");
        webPageHolder.pauseWebView();
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        webViewController = new tdxWebViewCtroller(context, handler, this);
        fileChooser = new WebFileChooser((Activity) mContext);
        webPageHolder = new WebPageViewHolder(mContext);
        View contentView = webPageHolder.getRootView();
        SetShowView(contentView);
        return contentView;
    }

    @Override
    public void showPage(boolean needFresh) {
        super.showPage(needFresh);
        // Status bar mode follows noTopBar, which is true for "DF_SQ".
        TdxUtil.setStatusBarMode(mContext, noTopBar);
        webPageHolder.setShareHelper(getShareHelper());
        webPageHolder.resumeWebView();
        webPageHolder.loadUrl("javascript:tdxActivity()");
    }

    @Override
    public String SetWebCall(String funcName, String funcParam, String tag, String MsgCode, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        // No web calls are handled; null is returned for every name.
        return null;
    }

    @Override
    public void setOntdxWebViewClientListener(ITdxWebViewInterface.OntdxWebViewClientListener listener) {
        // ignore
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onHideCustomView2() {
        // Restarts the resizer only if a custom view was actually showing, matching the stop in
        // onShowCustomView2; hideCustomView is called either way.
        if (webPageHolder.isInCustomView()) {
            if (topBarController != null) {
                topBarController.start();
            }
        }
        webPageHolder.hideCustomView();
    }

    @Override
    public String getUrl() {
        return webPageHolder != null ? webPageHolder.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        // Unlike setBundleData and onContentShown, no empty check is made here before passing the
        // URL on.
        if (webPageHolder != null) {
            webPageHolder.loadUrl(url);
        }
    }

    @Override
    public void OnRefreshComplete() {
        // no op
    }

    @Override
    public void OnSendJyData(String addr, String funcid, String bodyData, String msgType, String branch, String fundCode) {
        // no op
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        fileChooser.onActivityResult(requestCode, resultCode, data);
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // For "DF_SQ" the back key is consumed only when the web page has history, otherwise it
        // falls through to the superclass; for any other item it is always consumed by handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("DF_SQ".equals(itemInfo)) {
                if (webPageHolder.canGoBack()) {
                    webPageHolder.handleBack();
                    return true;
                }
            } else {
                webPageHolder.handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Asks the file chooser first and the holder only if that failed; 0 means handled.
        boolean result = fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults) ||
                webPageHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return result ? 0 : super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClose() {
        // Only non-"DF_SQ" pages return to the superior page on close.
        if (!"DF_SQ".equals(itemInfo)) {
            TdxUtil.returnToSuperior();
        }
    }

    @Override
    public void setBundleData(Bundle bundle) {
        // A null bundle leaves url, title, itemInfo and noTopBar unchanged.
        super.setBundleData(bundle);
        if (bundle != null) {
            itemInfo = bundle.getString("tdxItemInfo");
            if ("DF_SQ".equals(itemInfo)) {
                // The "#STATUSHEIGHT#" placeholder is kept as literal text in the URL.
                url = WebViewHelper.buildH5Url("advisor-h5?StatusBarHeight=#STATUSHEIGHT#");
                noTopBar = true;
            } else {
                url = bundle.getString(OPEN_URL_KEY);
                title = bundle.getString(TITLE_KEY, "");
                String value = bundle.getString(NO_TOP_BAR_KEY);
                // Only the exact string "1" hides the top bar; a missing key or any other value
                // shows it.
                noTopBar = "1".equals(value);
                // With no URL the view asks to return to its superior page at once.
                if (TextUtils.isEmpty(url)) {
                    // no url to open
                    TdxUtil.returnToSuperior();
                }
            }
        }
    }

    @Override
    public boolean isCacheEnabled() {
        // Caching is enabled only for the "DF_SQ" item.
        return "DF_SQ".equals(itemInfo);
    }

    @Override
    public void onContentShown(View contentView) {
        super.onContentShown(contentView);
        webPageHolder.setInTdxMode(true);
        // The holder's status bar is hidden only when the top bar is shown.
        webPageHolder.setTdxToolBarHidden(noTopBar);
        if (!noTopBar) {
            webPageHolder.setStatusBarVisible2(false);
        }
        webPageHolder.setOnWebPageEventListener(this);
        webPageHolder.setOnWebViewClientListener(this);
        webPageHolder.setOnWebChromeClientListener(this);
        webPageHolder.setupTdxBridge(webViewController);
        // The resizer is created only here, so start and stop calls before the content is shown
        // are skipped by the null checks.
        topBarController = new ViewKeyboardResizer(contentView, noTopBar);

        // Loads only when setBundleData produced a non-empty URL, with the bundle title fixed on
        // the page.
        if (!TextUtils.isEmpty(url)) {
            webPageHolder.setFixTitle(title);
            loadUrl(url);
        }
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        fileChooser.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooser.onShowFileChooser(webView, callback, fileChooserParams);
        return true;
    }

    @Override
    public void onShowCustomView2(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Stops the resizer only when entering a custom view, not on a repeated show.
        if (!webPageHolder.isInCustomView()) {
            if (topBarController != null) {
                topBarController.stop();
            }
        }
        webPageHolder.showCustomView(view, customViewCallback);
    }

    @Override
    public UIViewBase GetOwnerView() {
        return this;
    }
}
