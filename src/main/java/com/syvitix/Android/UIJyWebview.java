package com.syvitix.Android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.Control.tdxWebView;

/**
 * A trade web page (transfer queries, trade centre pages): a web view on the page's URL, from
 * SetUrl or the "webpage" of its bundle (relative to the user's web app folder).
 */
public class UIJyWebview extends UIViewBase {
    private tdxWebView mTdxWebView = null;
    private String mUrl = "";
    private boolean mbLoadUrlLater = false;
    private boolean mbStatic = true;
    private boolean mbLoaded = false;

    public UIJyWebview(Context context) {
        super(context);
        mNativeClass = "CUIJyWebview";
        mPhoneTopbarType = 14;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            String page = bundle.getString("webpage");
            if (!TextUtils.isEmpty(page)) {
                SetUrl(page);
            }
            String title = bundle.getString("name");
            if (!TextUtils.isEmpty(title)) {
                mPhoneTobBarTxt = title;
            }
        }
    }

    /** The page to show; a relative page is one of the user's web app. */
    public void SetUrl(String szUrl) {
        if (szUrl == null) {
            szUrl = "";
        }
        if (!szUrl.isEmpty() && !szUrl.contains("://") && !szUrl.startsWith("javascript:")) {
            szUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + szUrl;
        }
        mUrl = szUrl;
        if (mTdxWebView != null && mbLoaded) {
            mTdxWebView.loadUrl(mUrl);
        }
    }

    public String GetUrl() {
        return mUrl;
    }

    /** Loads the page only when the view is first shown, not when it is built. */
    public void SetLoadUrlLaterFlag(boolean bLater) {
        mbLoadUrlLater = bLater;
    }

    /** The page is no longer kept by the view manager between visits. */
    public void SetUnStatic() {
        mbStatic = false;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, 0);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(mTdxWebView.GetShowView(), new LinearLayout.LayoutParams(-1, -1));
        SetShowView(layout);
        if (!mbLoadUrlLater) {
            LoadPage();
        }
        return layout;
    }

    private void LoadPage() {
        if (!mbLoaded && mTdxWebView != null && !TextUtils.isEmpty(mUrl)) {
            mbLoaded = true;
            mTdxWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void tdxActivity(boolean bInitiative) {
        super.tdxActivity(bInitiative);
        LoadPage();
    }

    @Override
    public void ExitView() {
        if (mTdxWebView != null) {
            mTdxWebView.destroy();
            mTdxWebView = null;
        }
        super.ExitView();
    }
}
