/*
 * Hosts one WebView, full screen, inside a vertical LinearLayout as a function view. The
 * constructor builds and configures the WebView once through initWebview. InitView then wraps it
 * in the layout and loads the start URL from the root view, or a fixed fallback address. OpWebView
 * moves through the same WebView's history. ExitView reads the URL saved by InitView to decide
 * whether to post a message to mHandler before the base exit runs.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

// 功能里的Web View处理
public class UISyWebView extends UIViewBase {
	/**
	 * Built once in the constructor and reused by InitView and OpWebView.
	 */
	protected WebView webView = null; 
	protected LinearLayout mlayout = null; 
	/**
	 * Set in InitView and read by ExitView.
	 */
	private String mszCurUrl = null; // 记录当前的URL
	
	public UISyWebView(Context c) {
		super(c) ;
		// Runs before InitView, so webView already exists when InitView adds it to the layout.
		initWebview(c) ;
	}
	
	@Override
	public View InitView(Handler h,Context c) {
		super.InitView(h, c) ;
		mHandler = h ;
		ReqFullShow() ; // 请求全屏显示
		
		// 设置布局
		mlayout = new LinearLayout(c) ;
		// 1 is LinearLayout.VERTICAL.
		mlayout.setOrientation(1) ;
		SetShowView(mlayout) ;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
		lp.setMargins(0, 0, 0, 0);
		mlayout.addView(webView,lp) ;
		
		// A null result from the root view falls back to the default address below.
		mszCurUrl = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4100) ;
		if (mszCurUrl == null)
			mszCurUrl = "http://www.vendor.example/" ;
		
		webView.loadUrl(mszCurUrl);
		return mlayout;
	}
	
    public void initWebview(Context c) {
    	// The guard makes repeated calls a no-op, so the settings and clients are applied only
    	// once.
    	if (webView == null) {
        	webView = new WebView(c) ;
        	WebSettings webSettings = webView.getSettings();
        	// 设置UA
        	String newUserAgent = webSettings.getUserAgentString(); 
        	// The tag is appended with no separator, so it joins the last token of the default
        	// agent string.
        	newUserAgent = newUserAgent+"demoAndroid/1.00";
        	webSettings.setUserAgentString(newUserAgent); 
        	webSettings.setJavaScriptEnabled(true) ;
        	// 禁止保存密码
        	webSettings.setSavePassword(false);  
        	// 取消webview里面的滚动条
        	webView.setVerticalScrollBarEnabled(false);
        	webView.setHorizontalScrollBarEnabled(false);
        	webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        	// 自己处理地网址
        	webView.setWebViewClient(new WebViewClient(){  
                @Override  
                public boolean shouldOverrideUrlLoading(WebView view, String url){  
                 // Loading the URL here and returning true keeps every link navigation inside this
                 // WebView instead of handing it to another app.
                 view.loadUrl(url);  
                 return true;  
             }  
        	});  
        	
        	// 设置WebChromeClient类
        	webView.setWebChromeClient(new WebChromeClient() {
        		public void onProgressChanged(WebView view, int newProgress) { // 载入进度改变而触发
            		super. onProgressChanged(view, newProgress);
            		// Focus is requested again on each progress step while a page loads.
            		view.requestFocus();
            	}
        		
        		@Override 
        		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        				// Passes a fixed caption in place of the page URL and returns whatever the
        				// base client returns.
        				return super.onJsAlert(view, "系统提示", message, result);
        		} 
        	} );
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    // 返回刷新
    public void OpWebView(int type) {
    	if (webView == null) return ;
    	
    	// Any type other than 1, 2 or 3 does nothing; forward and back are checked first, so they
    	// are no-ops at either end of the history.
    	switch (type) {
		case 1: // 前进
			if (webView.canGoForward())
				webView.goForward();
			break;
			
		case 2: // 后退
			if (webView.canGoBack())
				webView.goBack();
			break;
			
		case 3: // 刷新
			webView.reload();
			break;
		}
    	
    	return ;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    //退出
	@Override
	public void ExitView() {
		// The message is sent only in pad layout and only when the saved URL contains the given
		// article path.
		if (tdxAppFuncs.getInstance().IsPadStyle()) {
			if ( mszCurUrl != null && 
					mszCurUrl.contains("http://www.broker.example/articlereport/xgzx.jsp?zqdm")) 
			{
				Message msg = new Message() ;
				msg.what = 1342177336 ;
				mHandler.sendMessage(msg) ;
			}
		}
			
		// The layout is restored before the base exit runs.
		RestoreLayout() ; // 恢复原先的布局
		
		super.ExitView() ;
	}
    
    private void ReqFullShow() {
    		
    }
    
    private void RestoreLayout() {
    	
    }
}
