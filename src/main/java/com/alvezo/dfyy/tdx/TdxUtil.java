/*
 * Static helpers that build JSON request strings for the tdxAppFuncs bridge and parse its
 * table-shaped JSON replies. The open methods wrap a URL or module ID into OpenID/OpenParam or
 * OpenUrl requests for tdxOpenNativeModule or tdxOpenUrl. The parse methods share one reply
 * layout, in which data rows start at index 3, and build on parseResultField and parseRecordList.
 * The quotes login is asynchronous: startQuotesLogin stores tokenCache, and callListener advances
 * the chain on each reply until loginQuotes uses the token and a successful login posts a
 * notification. Parse errors are logged and become null, empty or partial results instead of being
 * thrown.
 */
package com.alvezo.dfyy.tdx;

import app.web.WebViewHelper;
import app.util.StockUtil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;
import com.google.gson.Gson;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TdxUtil {
    public static final String TAG = "TdxUtil";

    /**
     * Asks the framework to start a trade login through tdxLoginTrade with a fixed HostType of
     * "0". The callback receives the reply under callSessionName.
     */
    public static void loginTrade(String callSessionName, tdxWebViewCtroller.tdxWebCallListener callback) {
        tdxAppFuncs.getInstance().tdxFuncCall(callSessionName, "tdxLoginTrade", "{\"HostType\":\"0\"}", callback);
    }

    /**
     * Same result as parseResultField: the first cell of the row at index 3.
     */
    public static String parseResultValue(String result) {
        return parseResultField(result);
    }

    /**
     * result is a JSON array whose first element is an object, or its JSON text, carrying KHH.
     * Returns null for empty input, an empty array or unparsable text. Returns "" when KHH is
     * absent.
     */
    public static String parseKhh(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        String khh = null;
        try {
            JSONArray arr = new JSONArray(result);
            if (arr.length() > 0) {
                JSONObject js = new JSONObject(arr.optString(0));
                khh = js.optString("KHH");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return khh;
    }

    public static String parseZjzh(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        String zjzh = null;
        try {
            JSONArray arr = new JSONArray(result);
            if (arr.length() > 0) {
                JSONObject js = new JSONObject(arr.optString(0));
                // ZJZH is itself a JSON array, and its first entry is returned. A missing ZJZH
                // gives "", which fails to parse, so the catch yields null.
                JSONArray zjzhArr = new JSONArray(js.optString("ZJZH"));
                zjzh = zjzhArr.optString(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return zjzh;
    }

    /** 从首条记录的F1227字段中取出Token */
    public static String parseToken(String result) {
        // F1227 of the first record holds a nested table with names at index 1 and values at index
        // 3. For example, [h,["Token","X"],h2,["abc","1"]] yields "abc". Returns "" rather than
        // null when there is no record, no Token or a parse error. A repeated Token keeps its last
        // value.
        List<Map<String, String>> records = parseRecordList(result);
        String token = "";
        if (records.size() > 0) {
            Map<String, String> record = records.get(0);
            try {
                JSONArray array = new JSONArray(record.get("F1227"));
                if (array.length() > 3) {
                    JSONArray keys = array.optJSONArray(1);
                    JSONArray values = array.optJSONArray(3);
                    for (int i = 0; i < keys.length(); i++) {
                        if ("Token".equals(keys.optString(i))) {
                            token = values.optString(i);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return token;
    }

    /**
     * Carries the token from startQuotesLogin to loginQuotes across the asynchronous query and
     * quit replies. loginQuotes clears it after one attempt.
     */
    public static String tokenCache;

    public static void openNativeModule(String openId) {
        try {
            JSONObject param = new JSONObject();
            param.put("OpenID", openId);
            LogUtil.i(TAG, "tdxOpenNativeModule " + param.toString());
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenNativeModule", param.toString(), null);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static void openNativeModuleWithParam(String openId, String params) {
        try {
            JSONObject param = new JSONObject();
            param.put("OpenID", openId);
            param.put("OpenParam", params);
            LogUtil.i(TAG, "tdxOpenNativeModule " + param.toString());
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenNativeModule", param.toString(), null);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static void openWebPage(String url) {
        openWebPageFull(url, "", null, null);
    }

    public static void openSqWebPageDefault(String url) {
        openSqWebPage(url,"","1");
    }

    public static void openWebPage(String url, String title) {
        openWebPageFull(url, title, null, null);
    }

    /**
     * Opens the DF_WEBPAGE module with OpenParam as a nested JSON object. With noTopBar "1", the
     * status bar height is appended to the URL and NoTopBarFlag is set. A null title or events is
     * left out, because org.json drops null values on put. Empty URLs are ignored.
     */
    public static void openWebPageFull(String url, String title, String noTopBar, String events) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("OpenID", "DF_WEBPAGE");
            JSONObject jsonParams = new JSONObject();

            if ("1".equals(noTopBar)) {
                url = WebViewHelper.appendStatusBarHeight(url);
                jsonParams.put("NoTopBarFlag", "1");
            }

            jsonParams.put("OpenURL", url);
            jsonParams.put("title", title);
            jsonParams.put("events", events);
            param.put("OpenParam", jsonParams);
            LogUtil.d(TAG, "openWebPage " + param.toString());
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenNativeModule", param.toString(), null);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static void openUrl(String url,String openName) {
        openUrlWithParam(url, openName, null);
    }
    /**
     * Unlike openWebPageFull, the URL goes at the top level as OpenUrl. OpenParam carries only the
     * web view type, the URL type and the optional NoTopBarFlag, and the request goes through
     * tdxOpenUrl.
     */
    public static void openUrlWithParam(String url, String openName, String noTopBar) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("OpenName", openName);
            param.put("OpenType", "Native");


            JSONObject jsonParams = new JSONObject();

            String webType = "NetURL";
            String uType = "Remote";

            jsonParams.put("WebViewType", webType);
            jsonParams.put("UrlType", uType);
            if ("1".equals(noTopBar)) {
                url = WebViewHelper.appendStatusBarHeight(url);
                jsonParams.put("NoTopBarFlag", "1");
            }
            param.put("OpenUrl", url);

            param.put("OpenParam", jsonParams);
            LogUtil.d(TAG, "tdxOpenUrl " + param.toString());
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", param.toString(), null);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static void openSqWebPage(String url, String title,String appendFlag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("OpenID", "DF_SQ_WEBPAGE");
            JSONObject jsonParams = new JSONObject();
            if ("1".equals(appendFlag)) {
                url = WebViewHelper.appendStatusBarHeight(url);
                jsonParams.put("NoTopBarFlag", "1");
            }

            jsonParams.put("OpenURL", url);
            jsonParams.put("title", title);

            // OpenParam is stored here as JSON text, not as a nested object as in openWebPageFull.
            param.put("OpenParam", jsonParams.toString());
            LogUtil.d(TAG, "openSQWebpage " + param.toString());
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenNativeModule", param.toString(), null);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static String getWebAppUrl(String url) {
        return "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + url;
    }

    /**
     * Expects a table: element 0 is a header whose index 2 is the row count, element 1 lists field
     * names, and rows start at index 3. For example, [[0,0,2],["A","B"],x,["1","2"],["3","4"]]
     * gives [{A=1,B=2},{A=3,B=4}]. Missing or non-array rows are skipped and empty names are
     * dropped. A parse error returns the rows collected so far.
     */
    public static List<Map<String, String>> parseRecordList(String result) {
        List<Map<String, String>> data = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return data;
        }
        try {
            JSONArray array = new JSONArray(result);
            int count = array.optJSONArray(0).optInt(2);
            JSONArray field = array.optJSONArray(1);

            for (int i = 0; i < count; i++) {
                JSONArray item = array.optJSONArray(i + 3);

                Map<String, String> arr = null;
                if (item != null) {
                    arr = new HashMap<>();
                    for (int j = 0; j < field.length(); j++) {
                        String key = field.optString(j);
                        if (!TextUtils.isEmpty(key)) {
                            arr.put(key, item.optString(j));
                        }

                    }
                }
                if (arr != null) {
                    data.add(arr);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return data;
    }

    public static String parseResultField(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String token = null;
        try {
            JSONArray array = new JSONArray(result);
            // Needs at least four elements, and returns the first cell of the row at index 3. A
            // non-array there throws into the catch, which gives null.
            if (array.length() > 3) {
                JSONArray resultRow = array.optJSONArray(3);
                token = resultRow.optString(0);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return token;
    }

    /**
     * The result cell holds JSON for an XTSetBean. CurNo -1 maps to the system-setting string
     * resource; otherwise the option at CurNo is returned, so CurNo 1 with Option ["A","B"] gives
     * "B". An index outside Option throws and yields null.
     */
    public static String parseSetOptionName(String result) {
        String setResult = parseResultField(result);
        if (TextUtils.isEmpty(setResult)) {
            return null;
        }
        String name = null;
        try {
            Gson gson = new Gson();
            XTSetBean js = gson.fromJson(setResult, XTSetBean.class);
            if (js != null && js.option != null) {
                if (js.curNo == -1) {
                    name = DFApp.getInstance().getApplication().getString(R.string.setting_home_preferences_sys);
                } else {
                    name = js.option.get(js.curNo);
                }
            }
        } catch (Exception e) {
            name = null;
            LogUtil.e(TAG, e);
        }
        return name;
    }

    public static XTSetBean parseSetBean(String result) {
        String setResult = parseResultField(result);
        if (TextUtils.isEmpty(setResult)) {
            return null;
        }

        XTSetBean set = null;
        try {
            Gson gson = new Gson();
            set = gson.fromJson(setResult, XTSetBean.class);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return set;
    }

    public static String parseCurrentOption(String result) {
        String setResult = parseResultField(result);
        if (TextUtils.isEmpty(setResult)) {
            return null;
        }
        String name = null;
        try {
            JSONObject js = new JSONObject(setResult);
            int curNo = js.optInt("CurNo");
            // Side effect: StockUtil.enabled becomes true only for option 0. It is set before
            // Option is read, so it changes even when the name lookup fails. A missing CurNo
            // counts as 0.
            StockUtil.enabled = curNo == 0;
            JSONArray option = js.optJSONArray("Option");
            name = option.optString(curNo);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return name;
    }

    /**
     * Builds a request array of three single-key objects: F1202 with the function name, F1228, and
     * F1227 carrying the TDXID/TimeOut/Password arguments as JSON text. The array is sent as
     * request 5010 on JYSession, and JSON errors propagate to the caller.
     */
    public static void applySso(String callSessionName, String tdxid, tdxWebViewCtroller.tdxSendCallBackListener callback) throws Exception {
        LogUtil.i(TAG, "apply sso");
        JSONObject args0 = new JSONObject();
        args0.put("TDXID", tdxid);
        args0.put("TimeOut", "60");
        args0.put("Password", "##PWD##");
        JSONArray array = new JSONArray();
        JSONObject item0 = new JSONObject();
        item0.put("F1202", "SSO.applymmsso");
        array.put(item0);
        JSONObject item1 = new JSONObject();
        item1.put("F1228", "2");
        array.put(item1);
        JSONObject item2 = new JSONObject();
        item2.put("F1227", args0.toString());
        array.put(item2);

        JSONObject ext = new JSONObject();
        ext.put("SendSession", "JYSession");
        LogUtil.i(TAG, "tdxSendData 5010 " + array.toString());
        tdxAppFuncs.getInstance().tdxSendData(callSessionName, "5010", array.toString(), ext.toString(), callback);
    }

    /**
     * Starts the quotes login chain: it caches the token, then queries the current ID as
     * loginQuotesQuery. callListener quits any existing login via quotesQuitLast before calling
     * loginQuotes, or logs in directly when none is reported. Empty tokens are ignored.
     */
    public static void startQuotesLogin(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        TdxUtil.tokenCache = token;
        tdxAppFuncs.getInstance().tdxFuncCall("loginQuotesQuery", "tdxGetPulTdxID", "", getCallListener());
    }

    /**
     * Queries as quitQuotesQuery. callListener quits only when that query returns a non-empty
     * first cell, and then shows a toast.
     */
    public static void queryQuotesQuit() {
        tdxAppFuncs.getInstance().tdxFuncCall("quitQuotesQuery", "tdxGetPulTdxID", "", getCallListener());
    }

    public static void switchFtVersion(boolean isFullScreen) {
        // Does nothing until DFApp reports that its file copy has finished. Any exception while
        // switching is swallowed silently.
        if(!DFApp.mCopyFileFinish) {
            return;
        }
        try {
            // /切换繁体版本文件
            if (!isFullScreen) {
                tdxAppFuncs.getInstance().SetFtVersion(false);
                // Writes UseFt as 0 to syscfg.json, mirroring the flag set just above; the other
                // branch writes 1.
                tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 0);
            } else {
                tdxAppFuncs.getInstance().SetFtVersion(true);
                tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 1);
            }
            // /清除搜索记录

            tdxAppFuncs.getInstance().ClearSearchRecord();
            // /刷新标题
            UITopBar pTopBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            // Each bar is reset only if the view manager has one.
            if (pTopBar != null) {
                pTopBar.ResetView();
            }
            // /刷新底栏
            UIBottomBar pBottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
            if (pBottomBar != null) {
                pBottomBar.ResetView();
            }
            tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
        } catch (Exception e) {

        }
    }

    //返回上一级
    public static void returnToSuperior() {
        tdxAppFuncs.getInstance().tdxFuncCall("", "ReturnToSuperior", null, null);
    }

    //交易是否已登录
    public static boolean isJyLoggedIn() {
        return tdxAppFuncs.IsJyLogin(-1);
    }

    public static void loginQuotes() {
        try {
            JSONObject param = new JSONObject();
            param.put("Token", TdxUtil.tokenCache);
            param.put("SSOMode", "12");
            LogUtil.i(TAG, "登录实时行情账号");
            tdxAppFuncs.getInstance().tdxFuncCall("quotesLogin", "tdxYhtTokenLogin", param.toString(), getCallListener());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        // Cleared even when building the request fails, so the cached token serves one login
        // attempt.
        TdxUtil.tokenCache = null;
    }

    public static tdxWebViewCtroller.tdxWebCallListener getCallListener() {
        return callListener;
    }

    public static void postQuotesLoginNotification(int i, String s) {
        // Posts dfQuotesLogin only for status 0 with a reply starting with [[0, and all other
        // replies are dropped.
        if (i == 0 && !TextUtils.isEmpty(s) && s.startsWith("[[0,")) {
            tdxAppFuncs.getInstance().tdxFuncCall("postNotification", "tdxPostNotificationName", "{\"NotificationName\":\"dfQuotesLogin\"}", getCallListener());
        }
    }

    public static void reloginQuotes() {
        loginQuotes();
    }

    public static void onQuotesLoginResult(int i, String s) {
        postQuotesLoginNotification(i, s);
    }

    /**
     * One shared listener that dispatches on s, matching the session names passed as the first
     * argument of this class's tdxFuncCall requests. Unknown names are only logged.
     */
    public static tdxWebViewCtroller.tdxWebCallListener callListener = new tdxWebViewCtroller.tdxWebCallListener() {
        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            if ("quitQuotesQuery".equals(s)) {
                String quote = TdxUtil.parseResultField(s2);
                if (!TextUtils.isEmpty(quote)) {
                    LogUtil.i(TAG, "退出实时行情账号");
                    tdxAppFuncs.getInstance().tdxFuncCall("quotesQuit", "tdxYhtQuit", "", getCallListener());
                }
            } else if ("loginQuotesQuery".equals(s)) {
                String quote = TdxUtil.parseResultField(s2);
                if (!TextUtils.isEmpty(quote)) {
                    // An existing login is quit first, and its quotesQuitLast reply then triggers
                    // the fresh login.
                    tdxAppFuncs.getInstance().tdxFuncCall("quotesQuitLast", "tdxYhtQuit", "", getCallListener());
                } else {
                    reloginQuotes();
                }
            } else if ("quotesQuitLast".equals(s)) {
                reloginQuotes();
            } else if ("quotesQuit".equals(s)) {
                Toast.makeText(DFApp.getInstance().getApplication(), DFApp.getInstance().getApplication().getString(R.string.stocks_realtime_quotes_quit_hint), Toast.LENGTH_SHORT).show();
            } else if ("quotesLogin".equals(s)) {
                onQuotesLoginResult(i, s2);
            }
        }
    };

    public static void setStatusBarMode(Context context, boolean isPortrait) {
        try {
            if (isPortrait) {
                TdxFunctionUtil.setStatusBarState(context, 0);
            } else {
                // Landscape colours the drawer layout with the top bar BackColor, while portrait
                // sets status bar state 0.
                int iBackcolor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
                StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(), tdxFWRootView.getInstance().GetSlidingMenu(), iBackcolor, 0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Empty or null titles give "". If the conversion throws, the title is returned unconverted.
     */
    public static String toTraditional(String title) {
        if(TextUtils.isEmpty(title)) {
            return "";
        }
        try {
            title = tdxAppFuncs.getInstance().ConvertJT2FT(title);
        } catch (Exception e) {}
        return title;
    }
}
