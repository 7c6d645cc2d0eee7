/*
 * Hosts a web page full screen by handing the WebView work to a WebPageViewHolder. onCreate reads
 * the URL, title, top-bar flag and events JSON from the Intent and finishes at once when the URL
 * is empty. Otherwise it builds the file chooser, view holder, handler and tdx controller, then
 * loads the page. initViews wires this activity in as the page, client and chrome listener and
 * attaches the JS bridge and share helper. Pause and resume call the page's tdxUnActivity and
 * tdxActivity scripts. Activity results go to the file chooser first and to the share helper only
 * when the chooser does not take them.
 */
package com.alvezo.dfyy.page.web;

import app.util.ActivityKeyboardResizer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.web.object.WebFileChooser;
import com.alvezo.dfyy.share.ShareHelper;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;

public class WebPageActicity extends AppBaseActivity implements WebPageViewHolder.PageEventListener, WebPageViewHolder.WebViewEvents, WebPageViewHolder.WebChromeEvents, ITdxWebViewInterface {

    /**
     * Intent extra keys read in onCreate. The URL is required; the others may be absent.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /** 值为 "1" 时隐藏顶部栏. */
    public static final String EXTRA_NO_TOP_BAR = "NoTopBarFlag";

    public static final String EXTRA_EVENTS = "events";

    /**
     * Stays null when onCreate finishes early on an empty URL, which is why most callers check it
     * for null.
     */
    public WebPageViewHolder viewHolder;
    public ShareHelper shareHelper;
    public tdxWebViewCtroller webViewController;
    public WebFileChooser fileChooser;
    public Handler handler;

    @Override
    public void onBackPressed() {
        if (viewHolder != null) {
            viewHolder.handleBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished the activity; returning here avoids building
        // views for a dying activity.
        if (isFinishing()) {
            return;
        }

        Intent intent = this.getIntent();

        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // Only the exact string "1" hides the bar; a missing extra or "0" keeps it shown.
        boolean topBarHidden = "1".equals(intent.getStringExtra(EXTRA_NO_TOP_BAR));
        String events = intent.getStringExtra(EXTRA_EVENTS);

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        fileChooser = new WebFileChooser(this);

        viewHolder = new WebPageViewHolder(this);
        // Prefers the shared app handler; when that is null, a new Handler is created on the
        // current thread, which is the main thread during onCreate.
        handler = tdxAppFuncs.getInstance().GetHandler();
        if (handler == null) {
            handler = new Handler();
        }
        // The controller gets this activity as its ITdxWebViewInterface, so the stub overrides at
        // the end of the class are what it sees.
        webViewController =  new tdxWebViewCtroller(this, handler, this);

        setContentView(viewHolder.getRootView());

        viewHolder.setTdxToolBarHidden(topBarHidden);
        // The fixed title is set before the load starts, and the right-hand nav events are set
        // after it.
        viewHolder.setFixTitle(title);
        loadUrl(url);
        viewHolder.setNavRightJson(events);

    }

    @Override
    public void onDestroy() {
        // The share helper is released before the view holder is destroyed, and both happen before
        // super.onDestroy.
        if (shareHelper != null) {
            shareHelper.release2();
        }
        if (viewHolder != null) {
            viewHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPaused() {
        super.onPaused();

        if (viewHolder != null) {
            // The page is told it is inactive while its scripts can still run, and only then is
            // the WebView paused.
            viewHolder.loadUrl("javascript:tdxUnActivity()");
            viewHolder.pauseWebView();
        }
    }

    @Override
    public void onResumed(boolean bLastPaused) {
        super.onResumed(bLastPaused);

        if (viewHolder != null) {
            // This is the reverse order of onPaused: the WebView resumes first so the tdxActivity
            // script can run.
            viewHolder.resumeWebView();
            viewHolder.loadUrl("javascript:tdxActivity()");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A true result means the chooser consumed the request; otherwise the result is passed to
        // the share helper built in initViews.
        if (!fileChooser.onActivityResult(requestCode, resultCode, data)) {
            shareHelper.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both receivers always get the result, whatever the other one does with it.
        fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //region WebPageViewHolder.PageEventListener
    @Override
    public void onHideCustomView2() {
        viewHolder.hideCustomView();
    }

    @Override
    public void onClose() {
        if (viewHolder != null) {
            // Pending chooser callbacks are closed before the holder finishes; the activity
            // finishes even when there is no holder.
            fileChooser.onClose();

            viewHolder.finish();
        }

        finish();
    }
    //endregion WebPageViewHolder.PageEventListener

    @Override
    public String getUrl() {
        // Returns an empty string, never null, when no holder exists.
        return viewHolder != null ? viewHolder.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        if (viewHolder != null) {
            viewHolder.loadUrl(url);
        }
    }

    @Override
    public void initViews() {
        // Uses viewHolder without a null check, so it must run after onCreate has built the
        // holder.
        viewHolder.setOnWebPageEventListener(this);
        viewHolder.setOnWebViewClientListener(this);
        viewHolder.setOnWebChromeClientListener(this);

        viewHolder.addWebPageJsInterface();
        viewHolder.setupTdxBridge(webViewController);

        // The share helper is created here and not in onCreate, so onDestroy checks it for null.
        shareHelper = new ShareHelper(this);
        viewHolder.setShareHelper(shareHelper);

        ActivityKeyboardResizer.attach(WebPageActicity.this);
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return fileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView2(View view, WebChromeClient.CustomViewCallback callback) {
        viewHolder.showCustomView(view, callback);
    }

    @Override
    public UIViewBase GetOwnerView() {
        // The activity is not a UIViewBase, so the controller gets no owner view.
        return null;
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
