/*
 * Gives page script a bridge whose @JavascriptInterface methods run on a WebView background
 * thread. Each call posts its real work to the holder's root view. TdxSendData forwards through
 * tdxAppFuncs after a 5 ms delay, and a MytdxSendCallBackListener writes the reply back into the
 * page as a javascript: URL. TdxWebCall forwards touch calls at once and handles registering the
 * back function and setting the top bar title locally. It passes every other call to the
 * controller after a 5 ms delay.
 */
package com.alvezo.dfyy.page.web.object;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.util.LogUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TdxJavaJsInterface {

    public static final String TAG = "WebPageTdxJs";

    public tdxWebViewCtroller mTdxWebViewCtroller;
    public WebPageViewHolder mWebPageViewHolder;

    public TdxJavaJsInterface(tdxWebViewCtroller tdxWebViewCtroller, WebPageViewHolder webPageViewHolder) {
        this.mTdxWebViewCtroller = tdxWebViewCtroller;
        this.mWebPageViewHolder = webPageViewHolder;
    }

    @JavascriptInterface
    public void TdxSendData(String strFuncName, String strFuncData, String strOptParam, String strCallBack, String tdxPageID) {
        LogUtil.i(TAG, "TdxSendData strFuncName=" + strFuncName + ",strFuncData=" + strFuncData + ",strOptParam=" + strOptParam + ",strCallBack=" + strCallBack + ",tdxPageID=" + tdxPageID);
        // Posting moves the work off the JavaScript thread and onto the view's thread.
        mWebPageViewHolder.getRootView().postDelayed(() -> sendData(tdxPageID, strFuncName, strFuncData, strOptParam, strCallBack), 5);
    }

    @JavascriptInterface
    public void TdxWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, final String tdxPageID) {
        LogUtil.i(TAG, "TdxWebCall tdxFuncName=" + tdxFuncName + ",tdxFuncParam=" + tdxFuncParam + ",tdxCallBack=" + tdxCallBack + ",tdxPageID=" + tdxPageID);
        // A call with an empty function name is dropped.
        if (TextUtils.isEmpty(tdxFuncName)) {
            return;
        }

        // 触摸事件直接转交，不延迟.
        if (TextUtils.equals("tdxWebTouch", tdxFuncName)) {
            if (mTdxWebViewCtroller != null) {
                // Runs on the JavaScript thread with no posting, unlike the other calls.
                mTdxWebViewCtroller.TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, null);
            }
            return;
        }

        // This name is matched ignoring case, while the others must match exactly.
        if (tdxFuncName.equalsIgnoreCase("tdxRegWebBackFunc")) {
            try {
                JSONObject jsonObj = new JSONObject(tdxFuncParam);
                // A missing or JSON-null BackFunc registers an empty string; unparseable JSON is
                // logged and nothing is posted.
                final String script = !jsonObj.isNull("BackFunc") ? jsonObj.optString("BackFunc") : "";
                mWebPageViewHolder.getRootView().post(() -> loadScript(script));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

            return;
        } else if ("tdxSetTopbarTitle".equals(tdxFuncName)) {
            try {
                JSONObject args = new JSONObject(tdxFuncParam);
                // A null or missing Title does nothing, and so does an empty one.
                if (args.isNull("Title")) {
                    return;
                }
                final String title = args.optString("Title", "");
                if (!TextUtils.isEmpty(title)) {
                    mWebPageViewHolder.getRootView().post(() -> setTopBarTitle(title));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

            return;
        }

        // Any other function name goes to the controller after the same 5 ms delay used by
        // TdxSendData.
        mWebPageViewHolder.getRootView().postDelayed(() ->
                callWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID)
                , 5);
    }

    private void loadScript(String script) {
        mWebPageViewHolder.setBackFunc(script);
    }

    private void setTopBarTitle(String title) {
        mWebPageViewHolder.setWebTitle2(title);
    }

    private void callWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID) {
        if (mTdxWebViewCtroller != null) {
            mTdxWebViewCtroller.TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, null);
        }
    }

    private void sendData(String tdxPageID, String strFuncName, String strFuncData, String strOptParam, String strCallBack) {
        tdxAppFuncs.getInstance().tdxSendData(tdxPageID, strFuncName, strFuncData, strOptParam, new MytdxSendCallBackListener(strCallBack, mWebPageViewHolder));
    }

    /**
     * 回调监听，防止内存泄漏
     */
    public static class MytdxSendCallBackListener implements tdxWebViewCtroller.tdxSendCallBackListener {

        public String mStrCallBack;
        /**
         * A weak reference, so a pending reply does not keep the holder alive; if the holder is
         * gone, the reply is dropped.
         */
        public WeakReference<WebPageViewHolder> mViewHolder;

        public MytdxSendCallBackListener(String strCallBack, WebPageViewHolder viewHolder) {
            this.mStrCallBack = strCallBack;
            this.mViewHolder = new WeakReference<>(viewHolder);
        }

        @Override
        public void onRecData(String strCallBackFuncName, String strFuncID, int nErrFlag, String strRecData) {

            LogUtil.i(TAG, "onRecData tdxMark=" + strCallBackFuncName + ", strFuncName=" + strFuncID
                    + ", nErrFlag=" + nErrFlag + ", szData=" + strRecData);

            if (mViewHolder == null) {
                return;
            }
            WebPageViewHolder webPageViewHolder = mViewHolder.get();
            if (webPageViewHolder == null) {
                return;
            }

            String tdxMark = strCallBackFuncName;
            String strFuncName = strFuncID;
            String szData = strRecData;

            // The callback is called with the mark, "FuncID:<id>", 0 and the encoded data; marks
            // containing "_Base64" get the data in single quotes as a string, and others insert it
            // bare. For example, callback cb, mark m and id 100 give
            // javascript:cb('m','FuncID:100',0,<encoded>).
            if (nErrFlag == 0) {
                String url = tdxStaticFuns.CallBackUrlEncode(tdxMark, szData);

                String strUrl;
                if (tdxMark.contains("_Base64")) {
                    strUrl = "javascript:" + mStrCallBack + "('" + tdxMark + "','FuncID:" + strFuncName + "'" + ",0,'" + url + "'" + ")";
                } else {
                    strUrl = "javascript:" + mStrCallBack + "('" + tdxMark + "','FuncID:" + strFuncName + "'" + ",0," + url + ")";
                }

                webPageViewHolder.loadUrl(strUrl);
            } else {
                // Errors are wrapped in the same array shape with "-1" first; for example,
                // "timeout" becomes [["-1","timeout","0","",""],[],[],[]]. The third callback
                // argument is still 0.
                String strCallBackError = String.format("[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]", JSONObject.quote(szData));
                String url = tdxStaticFuns.CallBackUrlEncode(tdxMark, strCallBackError);
                String strUrl;
                if (tdxMark.contains("_Base64")) {
                    strUrl = "javascript:" + mStrCallBack + "('" + tdxMark + "','FuncID:" + strFuncName + "'" + ",0,'" + url + "'" + ")";
                } else {
                    strUrl = "javascript:" + mStrCallBack + "('" + tdxMark + "','FuncID:" + strFuncName + "'" + ",0," + url + ")";
                }
                webPageViewHolder.loadUrl(strUrl);
            }
        }
    }
}
