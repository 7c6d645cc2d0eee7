/*
 * Decides a page and a title from the bundle, then shows the page in the framework's web view
 * filling a linear layout. An explicit webpage entry wins. Otherwise the run tag of the item found
 * by the tdxItemInfo key is used. The title comes from the item and is replaced by a non-empty
 * name entry. InitView tries the V2 factory first and builds a web view directly if that returns
 * null. The listener callbacks do nothing.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;

/**
 * The page of a configured item made by the web app: the item's page (run tag "webpage": a URL, or a
 * page of the local web app) in the framework's web view, titled by the item.
 */
public class UIZdyWebView extends UIViewBase implements tdxWebView.tdxWebViewListener {
    private tdxWebView mWebView;
    /**
     * Stays empty when the bundle names neither a page nor an item with a run tag, and then
     * nothing is loaded.
     */
    private String mszPage = "";

    public UIZdyWebView(Context context) {
        super(context);
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle == null)
            return;
        // Read before the item lookup, so the item's run tag only fills an empty page.
        if (bundle.getString("webpage") != null)
            mszPage = bundle.getString("webpage");
        String szId = bundle.getString("tdxItemInfo");
        if (szId != null && tdxFrameCfgV3.getInstance() != null) {
            tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szId);
            if (item != null) {
                mTdxBaseItemInfo = item;
                if (mszPage.isEmpty()) mszPage = item.mstrRunTag;
            }
        }
        // Also applies to an item set before this method, not only one found by the key just
        // above.
        if (mTdxBaseItemInfo != null)
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
        // a page opened by name (tdxOpenUrl's OpenName) is titled by it
        if (bundle.getString("name") != null && !bundle.getString("name").isEmpty())
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(bundle.getString("name"));
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mWebView = tdxWebView.CreateTdxWebViewV2(handler, context, this, nNativeViewPtr, 0);
        if (mWebView == null)
            mWebView = new tdxWebView(handler, context, this, nNativeViewPtr, 0);
        mWebView.SetTdxWebViewListener(this);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(mWebView.GetShowView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        SetShowView(layout);
        // The page is loaded only here, so setBundleData must run before InitView for it to
        // appear.
        if (!mszPage.isEmpty())
            mWebView.loadUrl(mszPage.contains("://") ? mszPage : "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mszPage);
        return layout;
    }

    @Override
    public void beginLoadUrl(int id) {
    }

    @Override
    public void LoadFinished(int id) {
    }

    @Override
    public void onResetSize(int id, float fSize) {
    }

    @Override
    public void onProgressChanged(int id, int process) {
    }
}
