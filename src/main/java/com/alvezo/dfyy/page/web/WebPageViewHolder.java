/*
 * Hosts one web page screen: it inflates a layout holding a toolbar, progress bar, page container,
 * error panel and full-screen container, then builds the WebView in code and attaches a page
 * client, a chrome client and a download listener. Page navigations go through handleUrlLoading,
 * which sends phone, mail, in-app router and other non-web schemes out of the WebView, while HTTP
 * PDF downloads reopen in the bundled viewer. The host screen plugs in listeners for closing,
 * full-screen video, file choosers and URL overrides, and must forward back presses, permission
 * results, pause/resume, finish and destroy. Toolbar right buttons carry JSON that opens pages,
 * shares or saves PDFs, optionally after a two-step account and SSO-token lookup through
 * tdxAppFuncs and TdxUtil. The shared finished flag is cleared once the WebView exists and set
 * again by finish(), and the asynchronous PDF callbacks check it at every step.
 */
package com.alvezo.dfyy.page.web;

import app.account.UserSession;
import app.download.DownloadHelper2;
import app.page.contract.PageContract;
import app.web.WebViewHelper;
import app.share.ShareActionListener;
import app.util.DisplayUtil;
import app.util.FileUtils;
import app.util.IntentUtil;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.download.bean.DownloadBean;
import com.alvezo.dfyy.page.web.object.BaseWebChromeClient;
import com.alvezo.dfyy.page.web.object.NavRightEventBean;
import com.alvezo.dfyy.page.web.object.TdxJavaJsInterface;
import com.alvezo.dfyy.page.web.object.WebPageJSInterface;
import com.alvezo.dfyy.page.web.view.WebToolBar;
import com.alvezo.dfyy.share.ShareHelper;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.alvezo.dfyy.widget.font.FontSizeSetDialog;
import com.google.gson.Gson;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.TdxFunctionUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Toolbar clicks and share-menu items both come back to this one object, so one holder serves as
 * the listener for the toolbar and for the ShareHelper passed to setShareHelper.
 */
public class WebPageViewHolder implements WebToolBar.OnToolBarEventListener, ShareActionListener {
    public static final String TAG = "WebPageViewHolder";
    public Context context;
    public View rootView;
    public WebToolBar toolBar;
    public ProgressBar progressBar;
    public FrameLayout pageContainer;
    public WebView webView;
    public LinearLayout errorLayout;
    public TextView errorText;
    public FrameLayout customViewContainer;
    public View.OnClickListener retryClickListener;
    /**
     * Set by showLoadError and cleared on each page start and in reloadPage; while it is true,
     * titles reported by the page are ignored so the error state does not rename the toolbar.
     */
    public boolean loadFailed;
    /**
     * When non-empty, updateWebTitle returns without doing anything, so titles from the page never
     * replace it.
     */
    public String fixTitle;

    public boolean statusBarVisible = true;
    public boolean toolBarVisible = true;
    /**
     * Chooses where full-screen video goes: the tdx layout manager when true, the holder's own
     * customViewContainer otherwise.
     */
    public boolean inTdxMode = false;
    /**
     * Also read by hideCustomView, which restores the tdx status-bar mode on leaving full screen
     * only when this is true.
     */
    public boolean tdxToolBarHidden = false;
    public boolean progressEnabled = true;
    public boolean inCustomView = false;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Captured in showCustomView just before the full-screen flags are applied, and written back
     * in hideCustomView.
     */
    public int savedSystemUiVisibility;
    /**
     * Used by showCustomView: 0 requests sensor rotation, 1 portrait and 2 landscape, and any
     * other value leaves orientation alone; each page start resets it to 0.
     */
    public int orientationMode = 0;
    /**
     * Name of a page JavaScript function to call on back; an empty string means handleBack uses
     * WebView history instead.
     */
    public String backFunc = "";
    /**
     * Every name passed to addJsInterface is recorded here so destroy can remove each one.
     */
    public List<String> jsInterfaceNames = new ArrayList<>();
    /**
     * Starts true, is cleared at the end of initWebView and is set again by finish(); downloadPdf
     * and the SSO callbacks do nothing while it is true.
     */
    public boolean finished = true;
    /**
     * Result code for the camera and microphone request; onRequestPermissionsResult claims only
     * results carrying this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 201;
    /**
     * Mark passed as the first argument of tdxFuncCall when the account lookup in
     * downloadPdfWithSso starts.
     */
    public static final String DOWNLOAD_ZJZH_FUNC="downloadZjzh";
    public static final int DEFAULT_INT = 0;

    public CommonDialog sslDialog;
    public FontSizeSetDialog fontSizeDialog;
    public ShareHelper shareHelper;
    /**
     * Last JSON accepted by setNavRightJson; while it is non-empty, a page start does not clear
     * the toolbar's right buttons.
     */
    public String navRightData;
    /**
     * Created on the first PDF download and reused afterwards; finish() cancels it.
     */
    public DownloadHelper2 downloader;
    public PageEventListener pageEventListener;
    public WebViewEvents webViewEvents;
    public WebChromeEvents webChromeEvents;

    /**
     * Holds the WebView request while the system permission dialog is open; it is cleared on
     * cancel, on result and in finish().
     */
    public PermissionRequest pendingPermissionRequest;

    /**
     * The views and the WebView are all built inside the constructor. requestMediaPermissions and
     * the full-screen methods cast the context to Activity, so the holder needs an Activity
     * context.
     */
    public WebPageViewHolder(Context context) {
        this.context = context;
        initView();
    }

    private void initClickListener() {
        retryClickListener = v -> onRetryClick(v);
    }

    private void onRetryClick(View v) {
        if (R.id.web_error_ll == v.getId()) {
            reloadPage();
        }
    }

    /**
     * The inflate call passes no parent, so rootView has no layout params until the host attaches
     * it. initClickListener runs before the error layout gets its listener so that
     * retryClickListener is already set.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_webview_page, null, false);
        toolBar = rootView.findViewById(R.id.web_toolbar);
        progressBar = rootView.findViewById(R.id.web_progressbar);
        pageContainer = rootView.findViewById(R.id.web_page_fl);
        errorLayout = rootView.findViewById(R.id.web_error_ll);
        errorText = rootView.findViewById(R.id.web_error_tv);
        customViewContainer = rootView.findViewById(R.id.web_custom_fl);
        errorLayout.setVisibility(View.GONE);
        toolBar.setCloseBtnVisible(false);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        initClickListener();
        toolBar.setOnToolBarEventListener(this);
        // onRetryClick reloads only when the clicked view's id is web_error_ll, so this listener
        // makes the error panel act as the retry button.
        errorLayout.setOnClickListener(retryClickListener);
        initWebView();
    }

    /**
     * The WebView goes in at index 0, which puts it beneath the container's other children, and
     * -1, -1 make it MATCH_PARENT in both directions. hideCustomView re-adds it at the same index.
     */
    private void initWebView() {
        webView = new WebView(context);
        pageContainer.addView(webView, 0, new FrameLayout.LayoutParams(-1, -1));
        WebViewHelper.setupWebView(webView, context);
        initWebViewClient();
        initChromeClient();
        setupDownloadListener();
        finished = false;
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.i(TAG, "onPageFinished " + url);
                if (!loadFailed) {
                    String webTitle = view.getTitle();
                    updateWebTitle(webTitle);
                }
                if (view.canGoBack()) {
                    toolBar.setCloseBtnVisible(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.i(TAG, "onPageStarted " + url);
                loadFailed = false;
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(navRightData)) {
                    toolBar.setRightEvents(null, null);
                }
                setOrientationMode(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.i(TAG, "onReceivedError, errorCode=" + errorCode + ", description=" + description + ", fallingUrl=" + failingUrl);
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.i(TAG, "onReceivedSslError, SslError=" + error.toString());
                showSslErrorDialog(handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.i(TAG, "onReceivedError, errorCode=" + error.getErrorCode() + ", description=" + error.getDescription() + ", failingUrl=" + request.getUrl().toString()+", isForMainFrame="+request.isForMainFrame());
                String url=request.getUrl().toString();
                if (request.isForMainFrame()&&!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    showLoadError();
                }
            }
        });
    }

    private boolean handleUrlLoading(WebView view, String url) {
        LogUtil.i(TAG, "shouldOverrideUrlLoading " + url);
        // An empty URL is swallowed so the WebView does not try to load it.
        if(TextUtils.isEmpty(url)){
            return true;
        }
        // The host listener gets the first decision on every non-empty URL, ahead of the scheme
        // rules below.
        if (null != webViewEvents && webViewEvents.shouldOverrideUrl(view, url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        if (null != uri && !TextUtils.isEmpty(uri.getScheme())) {
            if ("tel".equals(uri.getScheme())) {
                IntentUtil.dialPhone(context, url);
                return true;
            }
            else if ("mailto".equals(uri.getScheme())) {
                IntentUtil.sendEmail(context, url);
                return true;
            }
            else if ("dfyyopen".equals(uri.getScheme())) {
                RouterUtil.handleUri(context, uri);
                return true;
            }
        }
        // Non-web schemes are handed to other apps
        if (!url.startsWith("http") && !url.startsWith("file")) {
            // If no app can take the URL, the exception is ignored, but the URL is still reported
            // as handled so the WebView shows no error for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                LogUtil.i(TAG, "ACTION_VIEW " + uri);
                context.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else {
            if (url.startsWith("http") && url.endsWith(".apk")) {
                IntentUtil.openBrowser(context, uri);
                return true;
            }
        }
        return false;
    }

    /**
     * Any earlier SSL dialog is dismissed first, so at most one is on screen. Cancel calls
     * handler.cancel() and confirm calls handler.proceed(). The dialog cannot be dismissed by an
     * outside touch, so the handler is only answered through the dialog's buttons or the back key.
     */
    private void showSslErrorDialog(SslErrorHandler handler) {
        if (null != sslDialog) {
            sslDialog.dismiss();
            sslDialog = null;
        }
        sslDialog = new CommonDialog(context,
            context.getString(R.string.web_ssl_error_hint), "", context.getString(R.string.action_cancel), v -> handler.cancel(),
            context.getString(R.string.action_confirm), v -> handler.proceed());
        sslDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back is acted on at key-up only; the matching key-down returns false and falls
            // through.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                sslDialog.dismiss();
                return true;
            }
            return false;
        });
        sslDialog.setCanceledOnTouchOutside(false);
        sslDialog.setCancelable(false);
        sslDialog.show();
    }

    private void initChromeClient() {
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtil.d(TAG, "onJsPrompt url=" + url + ", message=" + message + ", defaultValue= " + defaultValue + ", result=" + result);

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.d(TAG, "onPermissionRequest " + Arrays.toString(request.getResources()));
                    List<String> permissions = new ArrayList<>();
                    if (null != request.getResources()) {
                        String[] resources = request.getResources();
                        for (String resource : resources) {
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                                permissions.add(Manifest.permission.CAMERA);
                            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                                permissions.add(Manifest.permission.RECORD_AUDIO);
                            }
                        }
                    }
                    if (permissions.size() > 0) {
                        requestMediaPermissions(request, permissions);
                    } else {
                        super.onPermissionRequest(request);
                    }
                } else {
                    super.onPermissionRequest(request);
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.d(TAG, "onPermissionRequestCanceled");
                    // Dropping the held request keeps a later permission result from granting a
                    // request the page has already withdrawn.
                    pendingPermissionRequest = null;
                }
                super.onPermissionRequestCanceled(request);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only values 1 to 99 show the bar; 0, 100 or a disabled progress setting hide it.
                if (progressEnabled && newProgress > 0 && newProgress < 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive after an error are skipped, like those in onPageFinished.
                if (!loadFailed) {
                    updateWebTitle(title);
                }
            }

            @Override
            public void onHideCustomView() {
                // Full screen is entered only if the host listener does it; this client never
                // calls the holder's showCustomView itself.
                if (null != webChromeEvents) {
                    webChromeEvents.onHideCustomView2();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (null != webChromeEvents) {
                    webChromeEvents.onShowCustomView2(view, callback);
                }
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // With no listener this returns false, which tells the WebView that no chooser was
                // shown.
                return null != webChromeEvents && webChromeEvents.onShowFileChooser2(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (null != webChromeEvents) {
                    webChromeEvents.openFileChooser2(valueCallback, acceptType, capture);
                }
            }
        });
    }

    private void setupDownloadListener() {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.i(TAG, "onDownloadStart url=" + url + ",contentDisposition=" + contentDisposition + ",mimetype=" + mimetype + ",contentLength=" + contentLength);
        if ("application/pdf".equals(mimetype)
                && !TextUtils.isEmpty(url)
                && url.startsWith("http")) {
            try {
                // Show the PDF in the bundled pdf.js viewer
                String tempUrl = "file:///android_asset/pdfjs/web/viewer.html?file=" + URLEncoder.encode(url, "UTF-8");
                loadUrl(tempUrl);
                // 5 * 1024 * 1024 is 5,242,880 bytes; smaller or unknown (-1) lengths load without
                // the wait toast.
                if (contentLength >= 5 * 1024 * 1024) {
                    ToastUtil.showShortToastText(context.getString(R.string.text_file_loading_wait));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Each call appends " tdxAndroid/1.00" to the current user agent, so calling it twice adds the
     * marker twice. The bridge is registered as "tdx_java" through addJsInterface so destroy
     * removes it.
     */
    public void setupTdxBridge(tdxWebViewCtroller tdxCtroller) {
        WebSettings webSettings = getWebView().getSettings();
        String oldUA = webSettings.getUserAgentString();
        webSettings.setUserAgentString(oldUA + " tdxAndroid/1.00");
        addJsInterface(new TdxJavaJsInterface(tdxCtroller, this), "tdx_java");
    }

    public boolean isInCustomView() {
        return inCustomView;
    }

    public boolean isInTdxMode() {
        return inTdxMode;
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    public boolean isToolBarVisible() {
        return toolBarVisible;
    }

    /**
     * Order matters: a full-screen view is closed first, then a page back function runs if one is
     * set, then history is used, and only with none of these is the page closed.
     */
    public void handleBack() {
        LogUtil.d(TAG, "onBack");
        if (inCustomView) {
            hideCustomView();
        } else if (!TextUtils.isEmpty(backFunc)) {
            runBackFunc();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    // Calls the page's back function only if the page defines it
    private void runBackFunc() {
        // The test script's result arrives JSON-encoded, e.g. "\"function\"" or "\"undefined\"",
        // which is why onBackEvaluated checks with contains.
        final String backScript = "javascript:" + backFunc + "()";
        final String testScript = "javascript:typeof window." + backFunc;
        webView.evaluateJavascript(testScript, result -> {
            onBackEvaluated(testScript, backScript, result);
        });
    }

    /**
     * When the function is missing, this falls back to the same history-or-close steps as
     * handleBack.
     */
    private void onBackEvaluated(String testScript, String backScript, String result) {
        LogUtil.d(TAG, testScript + " --> " + result);
        if (null != result && result.contains("function")) {
            loadUrl(backScript);
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
        }
    }

    /**
     * Without a page listener, closing does nothing.
     */
    public void closePage() {
        LogUtil.i(TAG, "onClose");
        if (null != pageEventListener) {
            pageEventListener.onClose();
        }
    }

    /**
     * Every interface recorded by addJsInterface is removed before WebViewHelper tears the view
     * down.
     */
    public void destroy() {
        for(String interfaceName:jsInterfaceNames){
            webView.removeJavascriptInterface(interfaceName);
        }
        shareHelper=null;
        LogUtil.i(TAG, "onDestroy");
        WebViewHelper.destroyWebView(webView);
    }

    public void setOnWebChromeClientListener(WebChromeEvents listener) {
        this.webChromeEvents = listener;
    }

    public void setOnWebPageEventListener(PageEventListener listener) {
        this.pageEventListener = listener;
    }

    public void setOnWebViewClientListener(WebViewEvents listener) {
        this.webViewEvents = listener;
    }

    /**
     * Setting finished stops pending SSO and download callbacks from acting. The SSL dialog is
     * dropped, but the font dialog is only dismissed, so it is kept for reuse.
     */
    public void finish() {
        LogUtil.i(TAG, "onFinish");
        finished=true;
        if (null != shareHelper) {
            shareHelper.dismissAll();
        }
        ViewUtil.hideKeyboard(context, rootView);
        if (null != sslDialog) {
            sslDialog.dismiss();
            sslDialog = null;
        }
        if (null != fontSizeDialog) {
            fontSizeDialog.dismiss();
        }
        pendingPermissionRequest=null;
        if(null!=downloader){
            downloader.cancel();
        }
    }

    /**
     * Returns at once when no custom view is showing. Orientation goes back to portrait whatever
     * it was before, and the UI flags saved by showCustomView are written back. The WebView is
     * re-added at index 0 because showCustomView took it out of the container, and the toolbar
     * returns only if toolBarVisible is still true.
     */
    public void hideCustomView() {
        LogUtil.d(TAG, "onHideCustomView");
        if (customView == null) {
            return;
        }
        try {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        if (inTdxMode) {
            tdxAppFuncs.getInstance().GetUILayoutManage().LoadDefaultLayout();
            tdxAppFuncs.getInstance().__resetInVideoLandscape();
        } else {
            customViewContainer.removeView(customView);
            customViewContainer.setVisibility(View.GONE);

        }
        customView.setVisibility(View.GONE);
        customView = null;

        // The WebView is told the custom view is gone so its video player can leave full-screen
        // mode.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
        if (toolBarVisible) {
            toolBar.setVisibility(View.VISIBLE);
        }
        pageContainer.setVisibility(View.VISIBLE);
        pageContainer.addView(webView, 0);
        inCustomView = false;
        if (inTdxMode) {
            if (tdxToolBarHidden) {
                TdxUtil.setStatusBarMode(context, true);
            }
        }
    }

    /**
     * A second request while one custom view is showing is refused at once through its callback.
     * rootView's height is forced to MATCH_PARENT so the video can fill the screen.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LogUtil.d(TAG, "onShowCustomView");
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customViewCallback = callback;
        customView = view;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        customView.setVisibility(View.VISIBLE);
        if (inTdxMode) {
            TdxFunctionUtil.setStatusBarState(context, 0);
            tdxAppFuncs.getInstance().GetUILayoutManage().AddInitView(customView);
            tdxAppFuncs.getInstance().__setInVideoLandscape();
        } else {
            customViewContainer.addView(customView);
            customViewContainer.setVisibility(View.VISIBLE);
        }
        toolBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        // The WebView is taken out of the page container while full screen is shown;
        // hideCustomView puts it back.
        pageContainer.removeView(webView);
        inCustomView = true;
        try {
            Activity activity = (Activity) context;
            if (orientationMode == 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (orientationMode == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientationMode == 2) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The current UI flags must be read before the full-screen flags below overwrite them,
            // otherwise hideCustomView could not restore them.
            savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            LogUtil.d(TAG, "mSystemUiVisibility=" + savedSystemUiVisibility);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * On Android M and later, any mapped permission not yet granted starts a system request and
     * parks the WebView request until the result arrives. Before M the runtime check is skipped,
     * so needRequest stays false and the confirm dialog is shown. The dialog names the page's
     * origin.
     */
    private void requestMediaPermissions(PermissionRequest request, List<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean needRequest = false;
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        needRequest = true;
                        break;
                    }
                }
            }
            if (needRequest) {
                this.pendingPermissionRequest = request;
                ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[]{}), PERMISSION_REQUEST_CODE);
                return;
            }
            // 已有权限时仍由用户决定是否让该页面使用
            new CommonDialog(context, context.getString(R.string.web_media_permission_hint, String.valueOf(request.getOrigin())), "",
                context.getString(R.string.action_cancel), v -> request.deny(),
                context.getString(R.string.action_confirm), v -> request.grant(request.getResources())).show();
        }
    }

    /**
     * Returns true for this holder's request code even when nothing is pending, so the host can
     * stop dispatching. A single DENIED entry denies the whole request; for example [GRANTED,
     * DENIED] denies both camera and microphone.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (null != pendingPermissionRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean denied = false;
                if (grantResults.length > 0) {
                    for (int item : grantResults) {
                        if (PackageManager.PERMISSION_DENIED == item) {
                            denied = true;
                            break;
                        }
                    }
                }
                if (denied) {
                    pendingPermissionRequest.deny();
                } else {
                    pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                }
                pendingPermissionRequest = null;
            }
            return true;
        }
        return false;
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    /**
     * Clearing loadFailed first lets the reloaded page's title reach the toolbar.
     */
    public void reloadPage() {
        loadFailed = false;
        webView.reload();
    }

    /**
     * Runs only once per failure, so repeated errors do not reset the panel. INVISIBLE keeps the
     * WebView's layout space while hiding it.
     */
    private void showLoadError() {
        if (!loadFailed) {
            loadFailed = true;
            errorText.setText(R.string.web_load_error_retry);
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateWebTitle(String title) {
        LogUtil.d(TAG, "setWebTitle " + title + ", fixTitle=" + fixTitle);
        if (TextUtils.isEmpty(fixTitle)) {
            String url = getUrl();
            boolean needSetTitle = true;
            // Skip titles that are only the viewer name or the page address
            if (!TextUtils.isEmpty(url)) {
                if ("PDF.js viewer".equalsIgnoreCase(title)) {
                    needSetTitle = false;
                } else {
                    if (url.equals(title)) {
                        needSetTitle = false;
                    } else if (url.indexOf("://") > 0 && TextUtils.equals(title, url.substring(url.indexOf("://") + 3))) {
                        needSetTitle = false;
                    }
                }
            } else {
                needSetTitle = false;
            }
            if (needSetTitle) {
                setWebTitle2(title);
            }
        }
    }

    /**
     * The title is shown right away; an empty value lets later page titles through again.
     */
    public void setFixTitle(String fixTitle) {
        LogUtil.d(TAG, "setFixTitle " + fixTitle);
        this.fixTitle = fixTitle;
        setWebTitle2(fixTitle);
    }

    public void setStatusBarVisible2(boolean visible) {
        this.statusBarVisible = visible;
        toolBar.setStatusBarVisible(visible);
    }

    /**
     * Hiding the tdx toolbar also hides the holder's own toolbar and records that hideCustomView
     * should restore the tdx status-bar mode.
     */
    public void setTdxToolBarHidden(boolean hidden) {
        tdxToolBarHidden = hidden;
        setToolBarVisible(!hidden);
    }

    public void setWebTitle2(String title) {
        toolBar.setWebTitle(title);
    }

    public void addWebPageJsInterface() {
        addJsInterface(new WebPageJSInterface(WebPageViewHolder.this), "webpage");
    }

    /**
     * Reports true while a custom view is shown even without history, so the host sends back here
     * to leave full screen.
     */
    public boolean canGoBack() {
        return (null != webView && webView.canGoBack()) || inCustomView;
    }

    public Context getContext2() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns "" only when there is no WebView; WebView.getUrl() itself may return null before any
     * page has loaded.
     */
    public String getUrl() {
        if (null != webView) {
            return webView.getUrl();
        }
        return "";
    }

    public View getPageContainer() {
        return pageContainer;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setInTdxMode(boolean inTdxMode) {
        this.inTdxMode = inTdxMode;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    /**
     * The value is remembered because hideCustomView uses it to decide whether to show the toolbar
     * again.
     */
    public void setToolBarVisible(boolean visible) {
        toolBarVisible = visible;
        toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackFunc(String backFunc) {
        LogUtil.d(TAG, "setBackFunc " + backFunc);
        this.backFunc = backFunc;
    }

    /**
     * Names are appended even if repeated, so destroy may remove the same name more than once.
     */
    public void addJsInterface(Object jsInterface, String interfaceName) {
        webView.addJavascriptInterface(jsInterface, interfaceName);
        jsInterfaceNames.add(interfaceName);
    }

    /**
     * Registering this holder makes the share menu's items call back into onPageError, onClose and
     * the other ShareActionListener methods here.
     */
    public void setShareHelper(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
        if (null != shareHelper) {
            shareHelper.setOnShareFunctionListener(this);
        }
    }

    /**
     * Empty URLs are ignored. Example: with a 72 px status bar, "page.html?h=#STATUSHEIGHT#" loads
     * as "page.html?h=72".
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && null != webView) {
            if (url.contains("#STATUSHEIGHT#")) {
                url = url.replace("#STATUSHEIGHT#", String.valueOf(DisplayUtil.getStatusBarHeight(context)));
            }
            LogUtil.i(TAG, "url=" + url);
            webView.loadUrl(url);
        }
    }

    public void share(ShareBean shareBean) {
        if (null != shareHelper) {
            shareHelper.share2(shareBean);
        }
    }

    @Override
    public void onPageStart() {
    }

    /**
     * The share menu's font item: the size picked in the dialog scales the page's text, the
     * normal tick being 100%.
     */
    @Override
    public void onPageError() {
        LogUtil.d(TAG, "onFont");
        if (null == fontSizeDialog) {
            fontSizeDialog = new FontSizeSetDialog(context);
            // Each step from the normal tick changes zoom by 15 percent: with normal position 2,
            // picking 4 gives 100 + 2 * 15 = 130 and picking 0 gives 70. The dialog and this
            // listener are created only once.
            fontSizeDialog.setOnFontSizeChangeListener(position -> webView.getSettings().setTextZoom(
                    100 + (position - fontSizeDialog.mFontSizeAdjustView.mNormalPositon) * 15));
        }
        fontSizeDialog.show();
    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onClose() {
        // Closing from the share menu goes through the same closePage path as the toolbar.
        closePage();
    }


    /**
     * Returning true stops handleUrlLoading, and the WebView does not load the URL.
     */
    public interface WebViewEvents {
        boolean shouldOverrideUrl(WebView view, String url);
    }

    public interface WebChromeEvents {

        void onShowCustomView2(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView2();

        boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser2(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    /**
     * Besides onClose, the showProgress and hideProgress methods from the base view are used
     * around PDF downloads.
     */
    public interface PageEventListener extends PageContract.BaseView {

        void onClose();
    }

    /**
     * Expects JSON like {"url":"...","needSsoToken":"1"}; a missing or null url does nothing, and
     * optString also turns a numeric 1 into "1", so that value also takes the SSO path.
     */
    private void savePdf(String jsonParam) {
        LogUtil.i(TAG, "save_pdf " + jsonParam);
        if (!TextUtils.isEmpty(jsonParam)) {
            try {
                JSONObject json = new JSONObject(jsonParam);
                String pdfUrl = json.isNull("url") ? "" : json.optString("url");
                if (!TextUtils.isEmpty(pdfUrl)) {
                    if("1".equals(json.optString("needSsoToken"))){
                        downloadPdfWithSso(pdfUrl);
                    }else{
                        downloadPdf(pdfUrl);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * The whole params string is parsed by Gson into a ShareBean; parse failures are only logged.
     */
    private void handleShareJson(String jsonParam) {
        if (!TextUtils.isEmpty(jsonParam)) {
            try {
                ShareBean shareBean = new Gson().fromJson(jsonParam, ShareBean.class);
                if (null != shareBean) {
                    share(shareBean);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Unknown or missing event types are ignored; "fund_more" and "search_event" both load their
     * url in this same WebView.
     */
    private void handleRightItemEvent(NavRightEventBean eventBean) {
        LogUtil.i(TAG, "handleRightItemEvent, " + eventBean);
        if (null != eventBean) {
            if ("open_event".equals(eventBean.eventType)) {
                handleOpenEvent(eventBean.params);
            } else if ("share_event".equals(eventBean.eventType)) {
                handleShareJson(eventBean.params);
            } else if ("fund_more".equals(eventBean.eventType)) {
                openUrlFromJson(eventBean.params);
            } else if ("search_event".equals(eventBean.eventType)) {
                openUrlFromJson(eventBean.params);
            } else if ("save_pdf".equals(eventBean.eventType)) {
                savePdf(eventBean.params);
            }
        }
    }

    /**
     * Reads only the "url" field; a missing or null value leaves the page unchanged.
     */
    private void openUrlFromJson(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String url = json.isNull("url") ? "" : json.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    // Fetches the trade account, requests an SSO token for it and appends the token to the PDF address
    private void downloadPdfWithSso(final String url){
        // Both nested callbacks check finished first, so a page closed mid-request starts no
        // download. An empty account parsed from the first result shows a network error toast.
        tdxAppFuncs.getInstance().tdxFuncCall(DOWNLOAD_ZJZH_FUNC, "tdxEnumTradeAcc", null, new tdxWebViewCtroller.tdxWebCallListener() {
            @Override
            public void onCallBackListener(String tdxMark, String funcName, int errFlag, String result) {
                LogUtil.i(TAG,"s="+tdxMark+", s1="+funcName+", i="+errFlag+", s2="+result);
                if(finished){
                    return;
                }
                String zjzh= TdxUtil.parseZjzh(result);
                if(!TextUtils.isEmpty(zjzh)){
                    try {
                        TdxUtil.applySso("applymmsso", zjzh, new tdxWebViewCtroller.tdxSendCallBackListener() {
                            @Override
                            public void onRecData(String  tdxMark, String strFuncName, int nErrFlag, String szData) {

                                LogUtil.i(TAG,"onRecData tdxMark="+tdxMark+", strFuncName="+strFuncName+", nErrFlag="+nErrFlag);
                                if(finished){
                                    return;
                                }
                                // A non-zero error flag shows the returned data itself as the
                                // toast text.
                                if(nErrFlag==0){
                                    String token = TdxUtil.parseToken(szData);
                                    if(!TextUtils.isEmpty(token)){
                                        String thePdfUrl=url;
                                        if (url.contains("?")) {
                                            thePdfUrl = url + "&ssoToken=" + token;
                                        } else {
                                            thePdfUrl = url + "?ssoToken=" + token;
                                        }
                                        LogUtil.d(TAG, "downloadPdf " + url);
                                        downloadPdf(thePdfUrl);
                                    }
                                }else{
                                    ToastUtil.showShortToastText(szData);
                                }
                            }
                        });
                    }catch (Exception e){
                        LogUtil.e(TAG,e);
                    }
                }else{
                    ToastUtil.showShortToast(R.string.network_error_hint);
                }
            }
        });
    }

    /**
     * PDFs are cached under the cache directory's "pdf" folder, then a subfolder named by the MD5
     * of the user id when that is non-empty. Example: "/c/" becomes "/c/pdf/<md5>/". The page's
     * progress indicator is hidden on both success and failure; on success the file is offered to
     * other apps.
     */
    private void downloadPdf(String pdfUrl) {
        if (finished) {
            return;
        }
        if (null == downloader) {
            downloader = new DownloadHelper2();
        }
        if (null != pageEventListener) {
            pageEventListener.showProgress();
        }
        String cacheDirPath = FileUtils.getCacheDirPath() + "pdf" + File.separator;
        String userKey = StringUtil.md5(UserSession.getUid());
        if (!TextUtils.isEmpty(userKey)) {
            cacheDirPath += userKey + File.separator;
        }
        DownloadBean download = new DownloadBean(pdfUrl, cacheDirPath, null, "application/pdf");
        downloader.download(download, new DownloadHelper2.DownloadListener() {
            @Override
            public void onSuccess(String path) {
                if (null != pageEventListener) {
                    pageEventListener.hideProgress();
                }
                IntentUtil.shareFile(context, path, "application/pdf");
            }

            @Override
            public void onFailure2() {
                if (null != pageEventListener) {
                    pageEventListener.hideProgress();
                }
                ToastUtil.showShortToast(R.string.text_save_failed);
            }
        });
    }

    private void handleOpenEvent(String jsonParam) {
        LogUtil.i(TAG, "open_event " + jsonParam);
        IntentUtil.openUrlJsonFull(context, jsonParam);
    }

    /**
     * Only the first two array items become the right buttons, and any further items are ignored.
     * navRightData is stored only for a non-empty array, while an empty array still clears both
     * buttons. Invalid JSON is logged and nothing changes.
     */
    public void setNavRightJson(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                NavRightEventBean eventBean = null;
                NavRightEventBean eventBean1 = null;
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    eventBean = new NavRightEventBean(jsonObject);
                    if (jsonArray.length() > 1) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                        eventBean1 = new NavRightEventBean(jsonObject2);
                    }
                    navRightData = jsonData;
                }
                setNavRightEvent(eventBean, eventBean1);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    public void setNavRightEvent(NavRightEventBean eventBean1, NavRightEventBean eventBean2) {
        LogUtil.d(TAG, "setNavRightEvent, rightEventBean1=" + eventBean1 + ",rightEventBean2=" + eventBean2);
        toolBar.setRightEvents(eventBean1, eventBean2);
    }

    /**
     * Both right buttons share one dispatcher; the event bean alone decides the action.
     */
    @Override
    public void onRight1Event(NavRightEventBean rightEvent) {
        handleRightItemEvent(rightEvent);
    }

    @Override
    public void onRight2Event(NavRightEventBean rightEvent) {
        handleRightItemEvent(rightEvent);
    }

    /**
     * The toolbar's back button takes the same path as the hardware back key.
     */
    @Override
    public void onBack() {
        handleBack();
    }
}
