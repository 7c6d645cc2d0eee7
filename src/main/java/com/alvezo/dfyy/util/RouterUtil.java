/*
 * Routes in-app links to screens. handleUrl sends links starting with "http" to a web page with
 * the token appended, and sends links starting with "dfyyopen" to handleUri. handleUri runs
 * onHandleUri under a catch-all, which matches scheme "dfyyopen", host "dl" and an exact path to
 * one handler. A single static pending Uri can be stored with setPendingUri and replayed once by
 * checkPendingUri. The account, IPO and dark-trade handlers run their work as a callback passed to
 * IntentUtil.openTdxAfterCheck.
 */
package com.alvezo.dfyy.util;

import app.web.WebViewHelper;
import app.util.IntentUtil;
import app.util.StringUtil;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内部路由处理。主要解析uri并处理
 */
public class RouterUtil {
	public static final String TAG = "RouterUtil";

	/**
	 * One shared static slot, so a later setPendingUri replaces any earlier Uri that was not yet
	 * checked.
	 */
	public static Uri mPendingUri;

    public static void checkPendingUri(Context context) {
        LogUtil.d(TAG, "checkPendingUri");
        if (mPendingUri != null) {
            handleUri(context, mPendingUri);
        }
        // Cleared after the replay so the same Uri is not handled again on the next check; this
        // also runs when nothing was pending.
        mPendingUri = null;
    }

	/**
	 * 解析uri
	 * @param uri uri
	 */
	public static void handleUri(Context context, Uri uri) {
        LogUtil.i(TAG, "handleUri " + uri);
        // A null context or Uri is only logged above and otherwise ignored.
        if (context == null || uri == null) {
            return;
        }

        // Any exception thrown while routing, for example from JSON parsing in a handler, is
        // logged and swallowed here instead of reaching the caller.
        try {
            onHandleUri(context, uri);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public static void setPendingUri(Uri uri) {
        LogUtil.d(TAG, "setPendingUri " + uri);
        mPendingUri = uri;
    }

    // 解析url，并根据相应规则跳转到指定页面
    public static void handleUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // This is a prefix test, so "https" links take this branch too. Strings that start with
        // neither prefix are ignored.
        if (url.startsWith("http")) {
            TdxUtil.openWebPage(WebViewHelper.appendToken(url));
            IntentUtil.goToTdx(context);
        } else if (url.startsWith("dfyyopen")) {
            handleUri(context, Uri.parse(url));
        }
    }

    public static void onAccountGoldin(Context context) {
        // After the check passes, "tdxEnumTradeAcc" is called. Its callback receives a result code
        // in i and a JSON array string in s2, and the page opens only when a first account entry
        // can be parsed.
        IntentUtil.openTdxAfterCheck(context, "goldin", () ->
                tdxAppFuncs.getInstance().tdxFuncCall("goldin", "tdxEnumTradeAcc", null,
                        (s, s1, i, s2) -> {
                            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);

                            // A non-zero code or an empty payload ends the callback without
                            // opening anything.
                            if(i != 0 || TextUtils.isEmpty(s2)) {
                                return;
                            }
                            try {
                                JSONArray jaTradeAcc= new JSONArray(s2);
                                if(jaTradeAcc.length()>0){
                                    // Only the first account entry is read. Its "KHH" value
                                    // becomes the account number, and the first element of its
                                    // "ZJZH" array becomes the fund account.
                                    JSONObject joTradeAcc=new JSONObject(jaTradeAcc.optString(0));

                                    String accountNumber=joTradeAcc.optString("KHH");

                                    // optString returns "" for a missing key, and new
                                    // JSONArray("") throws. The callback's catch then logs the
                                    // error and nothing opens.
                                    JSONArray jaZJZH=new JSONArray(joTradeAcc.optString("ZJZH"));
                                    String fundAccount="";
                                    if(jaZJZH.length()>0){
                                        fundAccount=jaZJZH.optString(0);
                                    }

                                    int isMarginSign=0;
                                    if(!TextUtils.isEmpty(fundAccount)){
                                        JSONArray jaZJZHParam=new JSONArray(joTradeAcc.optString("ZJZHPARAM"));
                                        if(jaZJZHParam.length()>0){
                                            for (int i1 = 0; i1 < jaZJZHParam.length(); i1++) {
                                                JSONObject joZJZHParam =new JSONObject(jaZJZHParam.optString(i1));
                                                // 取出该资金账号的信用交易标志
                                                if(fundAccount.equals(joZJZHParam.optString("ACCOUNT"))){
                                                    // Example: with ZJZH ["A1"] and ZJZHPARAM
                                                    // [{"ACCOUNT":"A1","XYJYFLAG":1}], the flag is 1. A
                                                    // matching entry without XYJYFLAG gives -1, and no
                                                    // match or an empty fund account leaves 0.
                                                    isMarginSign=joZJZHParam.optInt("XYJYFLAG",-1);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    String url=TdxUtil.getWebAppUrl("tdx-trade-home/goldin.html?login=oklogin");
                                    url = WebViewHelper.appendToken(url);
                                    // The base URL already carries the query "?login=oklogin", so
                                    // the extra parameters are joined with "&". The values are
                                    // concatenated as they are.
                                    url+="&KHH="+accountNumber+"&ZJZH="+fundAccount+"&XYJYFLAG="+isMarginSign;
                                    TdxUtil.openWebPage(url);
                                    IntentUtil.goToTdx(context);
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                ));
    }

    public static void onTradeDark(Context context) {
        IntentUtil.openTdxAfterCheck(context, "tradeDark", () -> {
            // Opens the IPO centre module with tabIndex "1" in its JSON parameter, then switches
            // to the tdx screen.
            TdxUtil.openNativeModuleWithParam("DF_IPO_CENTER", "{\"tabIndex\":\"1\"}");
            IntentUtil.goToTdx(context);
        });
    }

    public static void onIpoSubscribe(Context context) {
        // Unlike onTradeDark, no goToTdx call follows the module open in either IPO handler.
        IntentUtil.openTdxAfterCheck(context, "ipoSubscribe", () -> TdxUtil.openNativeModule("DF_IPO_CENTER"));
    }

    public static void onIpoAppointment(Context context) {
        IntentUtil.openTdxAfterCheck(context, "ipoAppointment", () -> TdxUtil.openNativeModule("DF_IPO_CENTER"));
    }

    public static void onHandleUri(Context context, Uri uri)
	{
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String path = uri.getPath();
		// The scheme and host must both match exactly. A path under "dl" that matches none of the
		// cases below does nothing.
		if ("dfyyopen".equals(scheme) &&
				"dl".equals(host)) { // 内部跳转
			// dfyyopen://dl/tdxweb?url=xx&title=xx&noTopBarFlag=1
			if ("/tdxweb".equals(path)) {
			    onTdxWeb(context, uri);
			} else if ("/dfweb".equals(path)) {
			    onDfWeb(context, uri);
            } else if ("/sqweb".equals(path)) {
                onSqWeb(context, uri);
            } else if ("/ipo/subscribe".equals(path)) {
                onIpoSubscribe(context);
            } else if ("/ipo/appointment".equals(path)) {
			    onIpoAppointment(context);
            } else if ("/account/goldin".equals(path)) {
                onAccountGoldin(context);
            } else if ("/trade/dark".equals(path)) {
                onTradeDark(context);
            }
		}
	}

    /**
     * A missing title becomes "", noTopBarFlag is passed on as read (possibly null), and an empty
     * url means nothing opens.
     */
    public static void onTdxWeb(Context context, Uri uri) {
	    String title = StringUtil.nullToEmpty(uri.getQueryParameter("title"));
        String noTopBarFlag = uri.getQueryParameter("noTopBarFlag");
        String url = uri.getQueryParameter("url");
        LogUtil.i(TAG, "dl/tdxweb?" + uri.getQuery());
        if (!TextUtils.isEmpty(url)) {
            TdxUtil.openUrlWithParam(url, title, noTopBarFlag);
            IntentUtil.goToTdx(context);
        }
    }


    public static void onSqWeb(Context context, Uri uri) {
        String title = StringUtil.nullToEmpty(uri.getQueryParameter("title"));
        String noTopBarFlag = uri.getQueryParameter("noTopBarFlag");
        String url = uri.getQueryParameter("url");
        LogUtil.i(TAG, "dl/sqweb?" + uri.getQuery());
        if (!TextUtils.isEmpty(url)) {
            TdxUtil.openSqWebPage(url, title, noTopBarFlag);
            IntentUtil.goToTdx(context);
        }
    }

    public static void onDfWeb(Context context, Uri uri) {
        String title = StringUtil.nullToEmpty(uri.getQueryParameter("title"));
        String noTopBarFlag = uri.getQueryParameter("noTopBarFlag");
        String url = uri.getQueryParameter("url");
        LogUtil.i(TAG, "dl/dfweb?" + uri.getQuery());
        // This handler opens through IntentUtil with a fixed "1" and a null last argument instead
        // of a TdxUtil page. It has no empty-url check, so the url goes straight into appendToken.
        IntentUtil.openUrlWithEvents(context, WebViewHelper.appendToken(url), title, "1", noTopBarFlag, null);
    }
}
