/*
 * Holds one shared WebView. init builds it once on the application context, so no activity is kept
 * alive. release destroys it, and a later init can then build a new one.
 */
package app.core.common.module.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

/**
 * 预先创建一个 WebView，使网页内核在首次打开网页前完成加载；退出时释放
 */
public class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();
    private WebView webView;

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (webView == null) {
            webView = new WebView(new MutableContextWrapper(context.getApplicationContext()));
        }
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
