/*
 * Exposes methods to page JavaScript and relays the page's requests to WebPageViewHolder and the
 * app's session data. JavascriptInterface methods run on a WebView background thread, not the main
 * thread. So each action that changes the page, navigates or shares is posted to the holder's root
 * view, and the private helpers are the posted bodies. Getters answer synchronously with JSON
 * strings or plain values; the JSON-building ones return "" on empty input or failure. Parse
 * errors are logged and swallowed rather than thrown back into JavaScript.
 */
package com.alvezo.dfyy.page.web.object;

import app.account.UserSession;
import app.http.ApiConfig;
import app.util.AuthInfoUtil;
import app.util.AppUtil;
import app.util.ChannelInfo;
import app.util.IntentUtil;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alvezo.dfyy.api.user.bean.Token;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.util.LogUtil;
import com.google.gson.Gson;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * js交互
 */
public class WebPageJSInterface {

    public static final String TAG = "WebPageDfJs";

    /**
     * Supplies the root view used for posting and performs every page-level UI action.
     */
    public WebPageViewHolder mWebPageViewHolder;

    public WebPageJSInterface(WebPageViewHolder webPageViewHolder) {
        mWebPageViewHolder = webPageViewHolder;
    }

    private void finishPage() {
        mWebPageViewHolder.closePage();
    }

    private void updateNavRightEvents(NavRightEventBean events1, NavRightEventBean events2) {
        mWebPageViewHolder.setNavRightEvent(events1, events2);
    }

    private void updateTitle(String title) {
        mWebPageViewHolder.setWebTitle2(title);
    }

    private void shareContent(ShareBean shareBean) {
        mWebPageViewHolder.share(shareBean);
    }

    private void openNewWebPage(String url) {
        IntentUtil.openUrlJsonFull(mWebPageViewHolder.getContext2(), url);
    }

    private void applyOrientation(int orientation) {
        mWebPageViewHolder.setOrientationMode(orientation);
    }

    /**
     * Dispatches the named function through tdxAppFuncs with an empty first argument and a null
     * last one, then starts the screen that IntentUtil.goToTdx opens.
     */
    private void callTdxFunc(String tdxFuncName, String tdxFuncParam) {
        tdxAppFuncs.getInstance().tdxFuncCall("", tdxFuncName, tdxFuncParam, null);
        IntentUtil.goToTdx(mWebPageViewHolder.getContext2());
    }

    private void openPdfUrl(String url) {
        IntentUtil.openUrlJson(mWebPageViewHolder.getContext2(), url);
    }

    @JavascriptInterface
    public void close() {
        LogUtil.i(TAG, "close");
        // Posted so closePage runs on the main thread rather than the bridge thread.
        mWebPageViewHolder.getRootView().post(this::finishPage);
    }

    @JavascriptInterface
    public void openTdxPage(String tdxFuncName, String tdxFuncParam) {
        LogUtil.i(TAG, "tdxFuncName=" + tdxFuncName + ", tdxFuncParam=" + tdxFuncParam);

        // Only the name is required; the parameter is passed on even when empty or null.
        if (TextUtils.isEmpty(tdxFuncName))
            return;

        // The try only guards the post itself; errors inside callTdxFunc happen later on the main
        // thread and are not caught here.
        try {
            mWebPageViewHolder.getRootView().post(() -> callTdxFunc(tdxFuncName, tdxFuncParam));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @JavascriptInterface
    public void setPageTitle(String title) {
        LogUtil.d(TAG, "setPageTitle " + title);
        if (TextUtils.isEmpty(title))
            return;

        mWebPageViewHolder.getRootView().post(() -> updateTitle(title));
    }

    @JavascriptInterface
    public void openNewWebview(String url) {
        LogUtil.i(TAG, "openNewWebview " + url);

        try {
            mWebPageViewHolder.getRootView().post(() -> openNewWebPage(url));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @JavascriptInterface
    public void setFullScreenOrientation(int orientationFlag) {
        LogUtil.d(TAG, "setFullScreenOrientation " + orientationFlag);
        // Flags other than 0, 1 and 2 are ignored without any reply.
        if (orientationFlag == 0 || orientationFlag == 1 || orientationFlag == 2) {
            mWebPageViewHolder.getRootView().post(() -> applyOrientation(orientationFlag));
        }
    }

    @JavascriptInterface
    public void openPdf(String url) {
        LogUtil.i(TAG, "openPdf " + url);
        try {
            mWebPageViewHolder.getRootView().post(() -> openPdfUrl(url));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Expects {"events":[...]}. With {"events":[a,b,c]}, a and b become the two beans and c is
     * dropped. If b fails to parse, a is still posted with a null second bean. Empty or invalid
     * JSON posts two nulls.
     */
    @JavascriptInterface
    public void dfNavRightEvent(String json) {
        LogUtil.i(TAG, "dfNavRightEvent, " + json);

        NavRightEventBean events1 = null;
        NavRightEventBean events2 = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.optJSONArray("events");
                if (jsonArray != null && jsonArray.length() > 0) {
                    events1 = new NavRightEventBean(jsonArray.getJSONObject(0));
                    if (jsonArray.length() > 1) {
                        events2 = new NavRightEventBean(jsonArray.getJSONObject(1));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        // Effectively final copies are needed for capture by the lambda.
        NavRightEventBean finalEvents1 = events1;
        NavRightEventBean finalEvents2 = events2;
        mWebPageViewHolder.getRootView().post(() -> updateNavRightEvents(finalEvents1, finalEvents2));
    }

    @JavascriptInterface
    public void share(String json) {
        LogUtil.i(TAG, "share, " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // fromJson can return null, as for the literal "null", so the bean is checked
                // before posting; malformed JSON throws and is logged.
                ShareBean shareBean = new Gson().fromJson(json, ShareBean.class);
                if (shareBean != null) {
                    mWebPageViewHolder.getRootView().post(() -> shareContent(shareBean));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @JavascriptInterface
    public String getUserToken() {
        Token token = UserSession.getToken();
        String json = new Gson().toJson(token);

        LogUtil.i(TAG, "getUserToken");
        return json;
    }

    @JavascriptInterface
    public String getTdxDeviceId() {
        String tdxDeviceId = UserSession.getDeviceId();

        LogUtil.i(TAG, "getTdxDeviceId " + tdxDeviceId);
        return tdxDeviceId;
    }

    @JavascriptInterface
    public String getAppEnv() {
        LogUtil.i(TAG, "getAppEnv");
        try {
            // JSONObject.put removes the key for a null value, so a missing setting omits its key
            // instead of writing null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_env", UserSession.getAppEnv());
            jsonObject.put("app_domain", ApiConfig.getBaseUrl());
            jsonObject.put("app_version", AppUtil.getVersionName(DFApp.getInstance().getApplication()));
            jsonObject.put("os_version", AuthInfoUtil.getOsVersion());
            jsonObject.put("deviceid", AuthInfoUtil.getDeviceId());
            jsonObject.put("deviceName", AuthInfoUtil.getDeviceName());
            jsonObject.put("channelId", ChannelInfo.getChannelId());
            jsonObject.put("client", "android");
            jsonObject.put("brand", AuthInfoUtil.getBrand());
            jsonObject.put("tdxDeviceId", UserSession.getDeviceId());
            jsonObject.put("language", UserSession.getLanguage());

            String json = jsonObject.toString();
            LogUtil.i(TAG, "getAppEnv " + json);
            return json;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        return "";
    }

    @JavascriptInterface
    public String isFundVisited(String json) {
        LogUtil.i(TAG, "isFundVisited " + json);

        if (!TextUtils.isEmpty(json)) {
            try {
                // optInt yields 0 when fundID is missing or not numeric, and coerces
                // {"fundID":"12"} to 12; the reply is {"visited":1} or {"visited":0}.
                int fundID = new JSONObject(json).optInt("fundID");
                boolean visited = UserSession.isShownId(fundID);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("visited", visited ? 1 : 0);

                String jsonResult = jsonObject.toString();
                LogUtil.i(TAG, "isFundVisited " + jsonResult);
                return jsonResult;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        return "";
    }

    @JavascriptInterface
    public void setFundVisited(String json) {
        LogUtil.i(TAG, "setFundVisited " + json);

        if (!TextUtils.isEmpty(json)) {
            try {
                // As in isFundVisited, a missing or non-numeric fundID records id 0.
                int fundID = new JSONObject(json).optInt("fundID");
                UserSession.addShownId(fundID);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @JavascriptInterface
    public String canOpenUri(String json) {
        LogUtil.i(TAG, "canOpenUri " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The argument is parsed as a raw URI, not as JSON: "tel:123" asks whether any
                // activity handles viewing that Uri, and the reply is {"status":true} or
                // {"status":false}.
                Uri uri = Uri.parse(json);
                // 判断是否有能打开该uri的应用
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                boolean canOpen = intent.resolveActivity(DFApp.getInstance().getApplication().getPackageManager()) != null;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", canOpen);

                String jsonResult = jsonObject.toString();
                LogUtil.i(TAG, "canOpenUri " + json + "  " + jsonResult);
                return jsonResult;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        return "";
    }
}
