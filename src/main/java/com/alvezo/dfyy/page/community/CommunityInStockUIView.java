/*
 * Embeds a community web page as a child view of a stock quote screen, built on a
 * WebPageViewHolder whose web, chrome and page callbacks and tdx bridge are all wired back to this
 * object. Activation comes from two places, SetViewActivityFlag and a ZdyTabAddViewListener stored
 * as a view tag. Both go through setActivityState, which reacts only to real changes, so the
 * page's tdxActivity/tdxUnActivity scripts run once per change. SetZqInfo loads the page for a
 * given security, and the page can resize its container through the DFTdxChangeWebHeight web call.
 * ExitView closes and nulls the file chooser and holder.
 */
package com.alvezo.dfyy.page.community;

import app.account.ShareConfig;
import app.util.DisplayUtil;
import app.web.WebViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.page.web.object.WebFileChooser;
import com.alvezo.dfyy.share.ShareHelper;
import com.alvezo.dfyy.util.LogUtil;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.HqggV2.UIHqggChildViewBase;
import com.syvitix.ViewV2.ZdyTabAddViewListener;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 个股行情页内嵌的社区网页
 */
public class CommunityInStockUIView extends UIHqggChildViewBase
        implements WebPageViewHolder.WebViewEvents, WebPageViewHolder.WebChromeEvents,
        WebPageViewHolder.PageEventListener, ITdxWebViewInterface {

    public static final String TAG = "CommunityInStockUIView";

    /**
     * Created in InitView and set to null in ExitView; getUrl, loadUrl, SetZqInfo and resetHeight
     * check for null before using it.
     */
    public WebPageViewHolder webPageHolder;
    public WebFileChooser fileChooser;
    public tdxWebViewCtroller webViewController;

    /**
     * Last state applied by setActivityState, so a repeated true or false flag is ignored.
     */
    public boolean isActivated = false;
    /**
     * Stays true until the first onPageShow, then is cleared for good.
     */
    public boolean isFirstShow = true;


    public CommunityInStockUIView(Context context) {
        super(context);
    }

    @Override
    public void ExitView() {
        LogUtil.i(TAG, "ExitView");
        // Deactivates while the holder still exists, so tdxUnActivity is sent and the webview
        // paused before destroy; onPageHide would dereference a null holder if this ran after the
        // teardown below.
        setActivityState(false);
        if (fileChooser != null) {
            fileChooser.onClose();
            fileChooser = null;
        }
        if (webPageHolder != null) {
            webPageHolder.finish();
            webPageHolder.destroy();
            webPageHolder = null;
        }
        super.ExitView();
    }

    @Override
    public View InitView(Handler handler, Context context) {
        LogUtil.i(TAG, "InitView");
        super.InitView(handler, context);

        // The controller receives this view as its ITdxWebViewInterface.
        webViewController = new tdxWebViewCtroller(context, handler, this);
        // The context must be an Activity here, or the cast throws ClassCastException.
        fileChooser = new WebFileChooser((Activity) mContext);

        webPageHolder = new WebPageViewHolder(mContext);
        View webContentView = webPageHolder.getRootView();
        this.SetShowView(webContentView);

        bindWebView(webContentView);
        return webContentView;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        LogUtil.i(TAG, "setBundleData " + bundle);
        super.setBundleData(bundle);
    }

    @Override
    public void SetViewActivityFlag(boolean flag) {
        LogUtil.i(TAG, "SetViewActivityFlag " + flag);
        super.SetViewActivityFlag(flag);
        setActivityState(flag);
    }

    /**
     * 绑定webview
     */
    private void bindWebView(View contentView) {
        webPageHolder.setInTdxMode(true);

        webPageHolder.setTdxToolBarHidden(false);
        webPageHolder.setStatusBarVisible2(false);
        webPageHolder.setToolBarVisible(false);

        webPageHolder.setOnWebViewClientListener(this);
        webPageHolder.setOnWebChromeClientListener(this);
        webPageHolder.setOnWebPageEventListener(this);
        webPageHolder.setupTdxBridge(webViewController);

        // Width fills the parent and height wraps; the inner page container gets its fixed height
        // separately below.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final View pageContainer = webPageHolder.getPageContainer();
        // One-shot layout listener: it removes itself on the first layout, then sets the container
        // height to screen height minus 150dp, e.g. a 2400px screen at density 3 gives 2400 - 450
        // = 1950px.
        pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = pageContainer.getLayoutParams();
                params.height = DisplayUtil.getScreenHeight(mContext) - DisplayUtil.dpToPx(mContext, 150.0F);
                pageContainer.setLayoutParams(params);
            }
        });

        // Exposes a state listener under this tag id; state 1 activates the page and any other
        // value deactivates it.
        contentView.setTag(R.id.tdx_zdytab_addview, (ZdyTabAddViewListener) state -> applyActivityState(state));
    }

    /**
     * Runs onPageShow only on an inactive-to-active change and onPageHide only on the reverse, so
     * duplicate flags from either source do nothing.
     */
    private void setActivityState(boolean isActivity) {
        if (isActivity) {
            if (!isActivated) {
                isActivated = true;
                onPageShow(isFirstShow);
                isFirstShow = false;
            }
        } else {
            if (isActivated) {
                isActivated = false;
                onPageHide();
            }
        }
    }

	/**
	 * For example state 1 gives true, while 0 or 2 give false.
	 */
	private void applyActivityState(int state) {
		final boolean isActivity = (1 == state);
        setActivityState(isActivity);
	}

    /**
     * The first flag is only logged. The share helper is set again on every show, then the webview
     * is resumed before the activation script is run.
     */
    public void onPageShow(boolean first) {
        LogUtil.i(TAG, "onPageShow, isFirst=" + first);
        webPageHolder.setShareHelper(getShareHelper());
        webPageHolder.resumeWebView();
        webPageHolder.loadUrl("javascript:tdxActivity()");
    }

    /**
     * Runs the deactivation script first, then pauses the webview.
     */
    public void onPageHide() {
        LogUtil.i(TAG, "onPageHide");
        webPageHolder.loadUrl("javascript:tdxUnActivity()");
        webPageHolder.pauseWebView();
    }

    private ShareHelper getShareHelper() {
        return ShareConfig.getHelper();
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must not run after ExitView, since fileChooser is then null.
        fileChooser.onActivityResult(requestCode, resultCode, data);
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The short-circuit means the holder is asked only if the file chooser did not handle the
        // request; 0 is returned when either handled it, otherwise the superclass result.
        boolean result = fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults) ||
                webPageHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return result ? 0 : super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 重设webview的高度
     */
    private void resetHeight(int height) {
        LogUtil.d(TAG, "onResetSize height=" + height);
        if (webPageHolder != null) {
            View pageContainer = webPageHolder.getPageContainer();
            if (pageContainer != null) {
                ViewGroup.LayoutParams params = pageContainer.getLayoutParams();
                params.height = Math.max(height, DisplayUtil.getScreenHeight(mContext) / 2);
                pageContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    public String getUrl() {
        // Returns an empty string once the holder is gone.
        return (webPageHolder != null) ? webPageHolder.getUrl() : "";
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url) && webPageHolder != null) {
            webPageHolder.loadUrl(url);
        }
    }

    @Override
    public void OnRefreshComplete() {
        // no op
    }

    @Override
    public void OnSendJyData(String serverURL, String O_ID, String name, String value, String stime, String extendData) {
        // no op
    }

    @Override
    public void SetZqInfo(int setcode, String code, String name) {
        LogUtil.i(TAG, "SetZqInfo setcode=" + setcode + ", code=" + code + ", name=" + name);
        if (webPageHolder != null) {
            try {
                String url = WebViewHelper.buildH5Url("advisor-h5/#/business-community/shares-detail") +
                        "?code=" + code + "&name=" + URLEncoder.encode(name, "UTF-8") +
                        "&setcode=" + setcode + "&type=stock";
                loadUrl(url);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public String SetWebCall(String url, String clientParam, String zqcode, String zqname, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        // Handles only DFTdxChangeWebHeight: clientParam is JSON whose "height" is in web pixels,
        // converted with GetHeightByWebPX before resetHeight. A missing or non-positive height is
        // ignored, and "#ProcessED#" is returned even when parsing fails; every other call returns
        // null.
        if ("DFTdxChangeWebHeight".equals(url)) {
            try {
                JSONObject json = new JSONObject(clientParam);
                int height = json.optInt("height");
                if (height > 0) {
                    height = tdxAppFuncs.getInstance().GetHeightByWebPX(height);
                    resetHeight(height);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            return "#ProcessED#";
        } else {
            return null;
        }
    }

    @Override
    public void setOntdxWebViewClientListener(ITdxWebViewInterface.OntdxWebViewClientListener listener) {
        // no op
    }

    @Override
    public void showProgress() {
        // no op
    }

    @Override
    public void hideProgress() {
        // no op
    }

    @Override
    public void showError(String message) {
        // no op
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Never intercepts navigation.
        return false;
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        fileChooser.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooser.onShowFileChooser(webView, callback, fileChooserParams);
        // Returning true leaves the callback with the file chooser.
        return true;
    }

    @Override
    public void onShowCustomView2(View view, WebChromeClient.CustomViewCallback customViewCallback) {

    }

    @Override
    public void onHideCustomView2() {

    }

    @Override
    public UIViewBase GetOwnerView() {
        // Returns this view as its own owner.
        return this;
    }

    @Override
    public void onClose() {

    }
}
