package com.syvitix.AndroidCore;

import android.app.Activity;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.Control.ITdxWebViewInterface;

/** Message boxes that show a web page over the frame. */
public class tdxViewMsgBoxUtil {
    private static tdxViewMsgBoxUtil sInstance;
    private tdxVersionUpdateMsgBox mWebMsgBox;

    public static tdxViewMsgBoxUtil getInstance() {
        if (sInstance == null) {
            sInstance = new tdxViewMsgBoxUtil();
        }
        return sInstance;
    }

    /** Shows the page (an address or a page of the user's web app) in a box; the page closes it. */
    public void OpenWebViewDialog(Activity activity, RootView rootView, String szUrl, ITdxWebViewInterface fromWebView) {
        if (mWebMsgBox != null) {
            mWebMsgBox.CanceDialog();
        }
        mWebMsgBox = new tdxVersionUpdateMsgBox(activity != null ? activity : tdxAppFuncs.getInstance().GetContext());
        mWebMsgBox.SetOpenUrl(szUrl);
        mWebMsgBox.SetHideBtnFlag(true);
        mWebMsgBox.ShowViewDialog("", null);
    }
}
