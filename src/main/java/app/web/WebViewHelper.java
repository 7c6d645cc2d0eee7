/*
 * Static helpers for a WebView: one configures its settings and user agent, others build page
 * URLs, and the rest measure, clear or tear down what web content leaves behind. URL building runs
 * in a fixed chain. A relative path first gains the base URL and client parameters, a token is
 * then added only for base-URL or file pages, and the language rewrite runs last. setupWebView,
 * getCacheSize and clearAllData all use the same cache and database directories, so a change to
 * one path must be made in all three.
 */
package app.web;

import app.account.UserSession;
import app.util.FileUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;

import java.io.File;

public class WebViewHelper {
    /**
     * Settings apply to loads made after this call, so call it before the first loadUrl. The
     * context supplies the package data and network type written into the user agent.
     */
    public static void setupWebView(WebView webView, final Context context) {

        // 禁用显示惯性滚动所到达的边界时产生的渐变阴影
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);// 去掉滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        // 支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 支持网页缩放比例
        webSettings.setUseWideViewPort(true);
        // 调整到最小比例显示
        webSettings.setLoadWithOverviewMode(true);
        // 启动缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置DOM storage是否可用(H5的sessionStorage,localStorage)
        webSettings.setDomStorageEnabled(true);
        // 启动DataBase缓存
        webSettings.setDatabaseEnabled(true);
        // 启动应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存路径
        String appCachePath = DFApp.getInstance().getApplication().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // 设置数据库路径
        webSettings.setDatabaseEnabled(true);
        String dbPath = DFApp.getInstance().getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        // 允许访问content URL
        webSettings.setAllowContentAccess(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 禁止JavaScript访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁止JavaScript跨域
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置不能缩放
        webSettings.setSupportZoom(false);
        // 设置不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        //缩放比例100%
        webSettings.setTextZoom(100);

        // https//：与http://混合模式只允许加载图片等被动内容
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21 added per-WebView third-party cookie control and mixed-content modes, so
            // older devices skip both.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 5.0以上混合页面不允许加载http脚本
        }

        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 禁止多窗口
        webSettings.setSupportMultipleWindows(false);

        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // Shares the app cache directory, so clearAllData and getCacheSize also cover geolocation
        // data.
        webSettings.setGeolocationDatabasePath(appCachePath);

        // 设置插件状态
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 移除searchBoxJavaBridge_接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        String standardUserAgent = webSettings.getUserAgentString();
        try {
            // Appends fixed tags, the network type, the version name and the package name to the
            // stock agent, with segments separated by semicolons.
            String userAgent = standardUserAgent + ";webank/h5face;webank/1.0;netType:" + NetworkUtil.getNetType(context) + ";appVersion:" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + ";packageName:" + context.getPackageName();
            webSettings.setUserAgentString(userAgent);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be looked up, only the fixed tags are appended, so the agent
            // never carries a partial version segment.
            webSettings.setUserAgentString(standardUserAgent + ";webank/h5face;webank/1.0");
            LogUtil.e("LogUtil", e);
        }
    }

    public static String getBaseUrl() {
        return BuildConfigBean.BASE_URL;
    }

    /**
     * Adds up the FileUtils sizes of the cache, database and webview directories. getDir creates a
     * missing directory, so an unused one counts as empty instead of failing.
     */
    public static long getCacheSize() {
        long result = 0;
        File cacheDir = DFApp.getInstance().getApplication().getDir("cache", Context.MODE_PRIVATE);
        result += FileUtils.getPathSize(cacheDir.getAbsolutePath());
        File databaseDir = DFApp.getInstance().getApplication().getDir("database", Context.MODE_PRIVATE);
        result += FileUtils.getPathSize(databaseDir.getAbsolutePath());
        File webViewCachePath = DFApp.getInstance().getApplication().getDir("webview", Context.MODE_PRIVATE);
        result += FileUtils.getPathSize(webViewCachePath.getAbsolutePath());
        return result;
    }

    /**
     * Adds the base URL and client parameters, then applies the language rewrite; no token is
     * added.
     */
    public static String buildFullUrl(String path) {
        return toTraditionalUrl(appendClientParams(path));
    }

    public static String buildUrlWithToken(String path) {
        return toTraditionalUrl(appendToken(path));
    }

    public static String appendClientParams(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (!path.startsWith("http") && !path.startsWith("file://")) {
            path = getBaseUrl() + path;
        }
        StringBuilder sb = new StringBuilder(path);
        // The separator depends on whether a query already exists: page?a=1 gets &client=mobile,
        // while page gets ?client=mobile. The parameters are appended even if already present, so
        // calling this twice repeats them.
        if (path.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("client=mobile").append("&os=android");
        return sb.toString();
    }

    public static String appendToken(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The token check runs on the expanded URL, so a relative path counts as a base-URL page
        // and receives the token.
        String urlWithClient = appendClientParams(path);
        StringBuilder sb = new StringBuilder(urlWithClient);
        String token = UserSession.getTokenValue();
        // 令牌只带给本应用的接口地址和本地页面，不发往其他网站或明文改写的地址
        if (!TextUtils.isEmpty(token) && !urlWithClient.contains("token=")
                && (urlWithClient.startsWith(getBaseUrl()) || urlWithClient.startsWith("file://"))) {
            if (urlWithClient.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("token=").append(token);
        }
        return sb.toString();
    }

    /**
     * Adds a StatusBarHeight query parameter whose value is the literal #STATUSHEIGHT#
     * placeholder. The placeholder check stops repeated calls from adding it twice, and empty or
     * null input comes back unchanged.
     */
    public static String appendStatusBarHeight(String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("#STATUSHEIGHT#")) {
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += "StatusBarHeight=#STATUSHEIGHT#";
            return url;
        }
        return url;
    }

    /**
     * 自动拼接统一Host地址
     *
     * @param url
     * @return
     */
    public static String buildH5Url(String url) {
        // The host here depends on the build. Debug builds pick one of two test hosts by comparing
        // BASE_URL, and release builds use one fixed host. The chosen host goes through
        // BuildConfigBean.h5Url, and the path is appended directly with no separator added.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (BuildConfigBean.ENV_DEBUG) {
            if ("http://testapp2.broker.example/".equals(BuildConfigBean.BASE_URL)) {
                return BuildConfigBean.h5Url("http://203.0.113.49/") + url;
            } else {
                return BuildConfigBean.h5Url("http://203.0.113.61/") + url;
            }
        } else {
            return BuildConfigBean.h5Url("https://q.broker.example/") + url;
        }
    }

    /**
     * 销毁WebView
     *
     * @param webView
     */
    public static void destroyWebView(WebView webView) {
        // Loading about:blank after stopLoading drops the current page before the view is
        // detached. destroy comes last because the WebView must not be used after it.
        if (webView != null) {
            webView.stopLoading();
            //清空webview内存
            webView.loadUrl("about:blank");

            ViewParent parent = webView.getParent();
            // Detaching before destroy keeps the parent from holding a destroyed view. The cast
            // assumes the parent is a ViewGroup.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 清除所有H5缓存数据
     */
    public static void clearAllData() {
        // Removes cookies, Web Storage and the three app-private directories. API 21 and up use
        // removeAllCookies and flush, while older versions use the sync path. CookieSyncManager is
        // created first so that its getInstance call in that branch does not throw.
        CookieSyncManager.createInstance(DFApp.getInstance().getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();

        File cacheDir = DFApp.getInstance().getApplication().getDir("cache", Context.MODE_PRIVATE);
        FileUtils.deletePath(cacheDir.getAbsolutePath());

        File databaseDir = DFApp.getInstance().getApplication().getDir("database", Context.MODE_PRIVATE);
        FileUtils.deletePath(databaseDir.getAbsolutePath());

        File webViewCachePath = DFApp.getInstance().getApplication().getDir("webview", Context.MODE_PRIVATE);
        FileUtils.deletePath(webViewCachePath.getAbsolutePath());
    }

    public static String toTraditionalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only for the traditional language setting, the first matched app/ path segment becomes
        // app_f/, so a page under app/news moves to app_f/news. A rewritten URL no longer matches,
        // so repeated calls leave it unchanged.
        if ("traditional".equals(UserSession.getLanguage())) {
            try {
                if (url.contains("broker.example/app/")) {
                    String traditionalUrl = url.replaceFirst("broker.example/app/", "broker.example/app_f/");
                    url = traditionalUrl;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return url;
    }
}
