/*
 * Wraps an Android WebView in a PullToRefreshWebView and connects its pages to the native app in
 * both directions. The constructors build the container. SetWebViewCont then installs the
 * settings, a WebViewClient, a chrome client and a script object named "tdx_java"; with
 * bCreateWebView the WebView is only taken from the container once IsNeedCreateWebView sees it on
 * screen or ForceCreateWebView runs, and until then loadUrl just remembers the URL. Script calls
 * are turned into Message objects for mLocalHander or the owner's mHandler, whose cases notify the
 * owner view, the app singleton or the native core, and answer the page by loading
 * "javascript:callback(...)" URLs. Outgoing URLs pass through ConvertUrlPath, AddUrlParameter and
 * ReplaceUrl. The static members mLocalFuncList, mSccdMap and mSyJyParam are shared by every
 * instance.
 */
package com.syvitix.Control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxExActionResultListener;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxProgressWebview;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxQsTrade.tdxQsTradeInfo;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;
import com.syvitix.toolbar.UITopBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebView extends tdxTxInterface implements ITdxWebViewInterface
{
	/**
	 * Created in SetWebViewCont and kept in a field so the app-level create-webview listener can
	 * receive it before it is installed on the WebView.
	 */
	private WebChromeClient mMyWebChromeClient = null;
	/**
	 * Full-screen view the page asked to show; it is non-null only while that mode is active, and
	 * onShowCustomView refuses a second request while it is set.
	 */
	private View mCustomView;
	/**
	 * Callback kept from onShowCustomView; onHideCustomView calls it to tell the WebView that the
	 * full-screen view has gone.
	 */
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Target values that Android_SendData compares with its target argument to choose a branch.
	 */
	public static String TARGET_LOCAL = "Local";
	public static String TARGET_TP = "TP";
	public static String TARGET_JY = "JY"; 

	/**
	 * Compared with the part of a request name before the first ':' when the target is TARGET_JY.
	 */
	public static String NAME_JY = "FuncID";
	public static String NAME_HQ = "HQ";
	
	public static String DFH_URL="";

	/**
	 * Receiver for SetWebCall function names this class does not handle itself; the string it
	 * returns becomes SetWebCall's result.
	 */
	public interface tdxWebCallListener
	{
		String onTdxWebCall(String strFuncName, String strFuncData, String strCallBack, String strPageID, tdxModuleInterface.tdxModeuleWebCallListener listener);
	}
	
	/**
	 * Set by SetTdxWebCallListener; while it is null, SetWebCall answers "#NoProcess#" for every
	 * name except tdxSetLayerType.
	 */
	private tdxWebCallListener mWebCallListener = null;

	/**
	 * Static, so every instance shares it; the constructors fill it only while it is empty, so
	 * creating more views never adds the four names twice.
	 */
	public static ArrayList<String> mLocalFuncList = new ArrayList<String>();

	/**
	 * When true, onReceivedTitle copies each page title into the owner's top bar.
	 */
	private boolean mbUseWebTitle = false;
	/**
	 * When set, this listener alone decides shouldOverrideUrlLoading and the module action path is
	 * skipped.
	 */
	private ITdxWebViewInterface.OntdxWebViewClientListener mtdxWebViewClientListener;
	/**
	 * 当前的PullToRefreshWebView
	 */
	protected PullToRefreshWebView mPullToRefreshWebView = null;
	
	/**
	 * The refreshable view inside mPullToRefreshWebView. In lazy mode it stays null until
	 * IsNeedCreateWebView or ForceCreateWebView runs, and many methods dereference it without a
	 * check, so they may only be called once it exists.
	 */
	protected WebView mWebView = null;
	/**
	 * 当前的Context
	 */
	protected Context mContext = null;
	/**
	 * 当前的Handler
	 */
	protected Handler mHandler = null;
	/**
	 * 当前地址
	 */
	protected String mszIndexUrl = "";
	/**
	 * 是否使用PullToRefresh进行下拉刷新处理
	 */
	protected boolean mbUsePullToRefresh = false;
	
	/**
	 * Opaque value handed back to native calls under the bundle key "ndkPtr"; it is set by the
	 * constructors and replaced by ReSetViewInfo.
	 */
	protected long mViewPtr = 0;
	
	/**
	 * Put into "tdxWebId" bundles and passed to the owner's SendNotify calls so the receiver can
	 * tell which web view a request came from.
	 */
	protected int mTdxWebId = 0;
	
	/**
	 * Receives load start, load finish, resize and progress events, each tagged with the
	 * container's view id.
	 */
	protected tdxWebViewListener mTdxWebViewListener = null;

	/**
	 * View that owns this web view and receives its notifications; it may be null, and most uses
	 * check for that first.
	 */
	protected UIViewBase mOwnerView = null;
	
	/**
	 * Every callback gets the container id from getId(), so one listener can serve several web
	 * views at once.
	 */
	public interface tdxWebViewListener {
		void beginLoadUrl(int id);
		void LoadFinished(int id);
		void onResetSize(int id,float fSize);
		void onProgressChanged(int id, int process);
	}

	/**
	 * Together with mszCurUrl, lets loadUrl skip loading a URL that equals the last one it loaded.
	 */
	protected boolean mbCacheMode = true;
	/**
	 * Last non-script URL passed to the WebView by loadUrl, stored after AddUrlParameter has
	 * changed it.
	 */
	protected String mszCurUrl = "";
	// 0为一般的，当前界面非此值是为oem界面
	protected int mOemWebFlag = 0;
	/**
	 * When true, the trade-opening bundles built in Android_WebMenu also carry "fromwo" = true.
	 */
	public boolean mFromWoHtml=false;
	/**
	 * Offset used by the MSG_WEBVIEWACTIVITY case, which first reduces it to 1 or -1 before
	 * scrolling.
	 */
	protected int mAcitivePos = 1;
	
	
	/**
	 * Returns the static bundle last saved by Android_WebMenu on its logged-in scroll-lookup path;
	 * it is null until that path has run once.
	 */
	public static Bundle GetSyJyParam() {
		return mSyJyParam;
	}

	/**
	 * URL waiting for the WebView to exist: loadUrl stores it while mWebView is null, the lazy
	 * creators load it, and a real load sets it back to null.
	 */
	public String mstrLoadUrl = "";
	
	/**
	 * Gets the first look at each Android_SendData call; a positive return ends the call with 1
	 * and none of the built-in routing runs.
	 */
	protected tdxWebViewInterface mTdxWebViewJsListener = null;
	/**
	 * Created in each constructor with this instance; it receives the TdxWebCall and TdxSendData
	 * calls made by page script.
	 */
	protected tdxWebViewCtroller mTdxWebViewCtroller = null;

	/**
	 * Opens configured frame items for the *_POP targets and for the SC_QQ menu item.
	 */
	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

	protected tdxWebView mThisObj;
	
	/**
	 * Built only inside ReplaceUrl when a default host has to be read from the configuration.
	 */
	private tdxTaapiCfgProcess mTdxTaapiCfgProcess = null;
	
	/**
	 * First host of configuration cluster "100", cached after the first lookup and reused while it
	 * is non-empty.
	 */
	private String mdefaultHqIp  = "";
	private String mdefaultHqPort = "";
	
	/**
	 * Set by SetCurGgxInfo; ReplaceUrl uses them for #ZQCODE# and #ZQSETCODE#, and domain "2" menu
	 * bundles carry them as zqdm and setcode.
	 */
	private String mCurCode = "";
	private int mCurSetCode = 0;
	
	/**
	 * When non-empty, replaces the current skin's web color as the value of the color parameter
	 * that AddUrlParameter appends.
	 */
	private String mstrDefaultColor = "";

	/**
	 * Builds nothing: the views, handler and controller stay null, so only methods that check for
	 * null can be used on such an instance.
	 */
	public tdxWebView() {
	}

	public tdxWebViewCtroller GetTdxWebViewCtroller()
	{
		return mTdxWebViewCtroller;
	}
	
	public void SetTdxWebViewInterface(tdxWebViewInterface pInterface) {
		mTdxWebViewJsListener = pInterface;
	}

	
	public void SetFromWoHtmlFlag (boolean flag){
		mFromWoHtml=flag;
	}
	
	/**
	 * The values are only read when a URL is next built, so call this before loadUrl for the code
	 * placeholders to be filled.
	 */
	public void SetCurGgxInfo(int scode,String szCode)
	{
		mCurSetCode = scode;
		mCurCode = szCode;
	}
	/**
	 * 创建TdxWebviewV2
	 */
	public static tdxWebView CreateTdxWebViewV2(Handler handler, Context context, UIViewBase showView, long nPtr,
			int nTdxWebId)
	{   
		// Finds the subclass by name through reflection, so this class holds no compile-time
		// reference to it. It needs a public constructor whose parameters are exactly Handler,
		// Context, UIViewBase, long, int. Every failure returns null: a missing class is ignored
		// silently and the other reflection errors print a stack trace, so callers must check the
		// result.
		String ClassPath = "com.syvitix.webviewV2.tdxWebViewV2";
		tdxWebView retView = null;
		try
		{
			Class<?> webViewClass = Class.forName(ClassPath);
			Class<?>[] parameTypes = {Handler.class, Context.class, UIViewBase.class, long.class, int.class};
			Constructor<?> constructor = webViewClass.getConstructor(parameTypes);
			// nPtr and nTdxWebId are boxed here, and newInstance unboxes them to match long.class
			// and int.class.
			Object[] params_a = { handler, context, showView, nPtr, nTdxWebId };
			retView = (tdxWebView) constructor.newInstance(params_a);
		}
		catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return retView;
	}
	
	/**
	 * 构造函数
	 */
	public tdxWebView(Handler handler, Context context, UIViewBase showView,
					  long nPtr, int nTdxWebId)
	{
		// mThisObj and the controller are set up before anything else, because the controller is
		// given this instance.
		mThisObj = this;
		mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
		mTdxWebViewCtroller = new tdxWebViewCtroller(context, handler, this);
		
		// Fills the static mSccdMap, which is only built on its first call.
		InitCdInfo();
		if(mLocalFuncList.isEmpty())
		{	// 本地模块函数表
			mLocalFuncList.add("PUL:tdxWebLoad");
			mLocalFuncList.add("PUL:tdxBackCommit");
			mLocalFuncList.add("PUL:tdxOpenChoiceDlg");
			mLocalFuncList.add("PUL:tdxMessageBox");
		}
		mContext = context;
		mOwnerView = showView;
		//使用zip格式包
		
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZIPHTML", 0)!=0)
		{ 
			// A nonzero USEZIPHTML setting makes shouldInterceptRequest serve missing local files
			// from the zip store. Field initializers run before this constructor body wherever the
			// field is declared, so this value is not reset afterwards.
			mbUseZipHtmlFile=true;
		}
		//配置开启时使用自定义的错误页面
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("OpenZdyWebError",0)==1)
		{
			// This flag decides whether showErrorHtml shows the local error page and whether
			// Refresh reloads the URL saved in the view's tag.
			mbOpenWebErrHtmlFlag=true;
		}

		mTdxWebId = nTdxWebId;
		mViewPtr = nPtr;
		mContext = context;
		mHandler = handler;
		// mbUsePullToRefresh still holds its initial false here, so pulling starts disabled and
		// the WebView takes focus; SetPullToRefresh turns pulling on later.
		mPullToRefreshWebView = new PullToRefreshWebView(mContext);
		if (!mbUsePullToRefresh)
		{
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
			mPullToRefreshWebView.getRefreshableView().setFocusable(true);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
			mPullToRefreshWebView.getRefreshableView().requestFocus();
		}
		// 设置刷新监听器
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView)
			{
				mWebView.loadUrl("javascript:tdxRefresh()");
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						mPullToRefreshWebView.onRefreshComplete();
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView)
			{
			}
		});
		
		// The state PULL_TO_REFRESH is reported many times during one drag, so bHaveSendMsg lets
		// tdxBeginPullToRefresh() go out only once per gesture. RESET clears the flag and calls
		// tdxEndPullToRefresh(), so the next drag can send again.
		mPullToRefreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<WebView>()
		{
			private boolean bHaveSendMsg = false;
			
			@Override
			public void onPullEvent(PullToRefreshBase<WebView> refreshView,
									PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
			{
				switch(state)
				{
					case RESET:
						bHaveSendMsg = false;
						mWebView.loadUrl("javascript:tdxEndPullToRefresh()");
						break;
					case PULL_TO_REFRESH:
						if (bHaveSendMsg == false) 
						{
							bHaveSendMsg = true;
							mWebView.loadUrl("javascript:tdxBeginPullToRefresh()");
						}
						break;
					default:
						break;
				}
				
			}
		});
		
		// The listeners above read mWebView only when an event fires, which happens after this
		// assignment.
		mWebView = mPullToRefreshWebView.getRefreshableView();
		// Software layers are used only when the owner's run parameter closeHardwareAccelerated is
		// exactly "1"; any other value, or no owner or item info, gives hardware layers.
		if((mOwnerView != null && mOwnerView.GetBaseItemInfo() != null &&
				TextUtils.equals(mOwnerView.GetBaseItemInfo().getRunParamValue("closeHardwareAccelerated"), "1")))
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		else
			mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		if (mPullToRefreshWebView != null) {
			// A value of 0 counts as not set, so the default palette's TxtColor is used; the one
			// color is applied to every state of the loading text.
			int sColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
			if(sColor == 0)
				sColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
			mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(sColor, sColor, sColor, sColor));
		}
		
		// Must come after mWebView is assigned, because SetWebViewCont dereferences it straight
		// away.
		SetWebViewCont();
	}

	/**
	 * 构造函数
	 */
	public tdxWebView(Handler handler, Context context, UIViewBase showView,
					  long nPtr, int nTdxWebId,	boolean bCreateWebView)
	{
		mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
		mThisObj = this;
		mTdxWebViewCtroller = new tdxWebViewCtroller(context, handler, this);
		
		//使用zip格式包
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZIPHTML", 0)!=0){
			mbUseZipHtmlFile=true;
		}
		//配置开启时使用自定义的错误页面
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("OpenZdyWebError",0)==1)
		{
			mbOpenWebErrHtmlFlag=true;
		}
		
		InitCdInfo();
		if(mLocalFuncList.isEmpty())
		{	// 本地模块函数表
			mLocalFuncList.add("PUL:tdxWebLoad");
			mLocalFuncList.add("PUL:tdxBackCommit");
			mLocalFuncList.add("PUL:tdxOpenChoiceDlg");
			mLocalFuncList.add("PUL:tdxMessageBox");
		}
		mContext = context;
		mOwnerView = showView;
		mTdxWebId = nTdxWebId;
		mViewPtr = nPtr;
		mContext = context;
		mHandler = handler;
		
		// Neither branch of this constructor installs the refresh or pull-event listeners that the
		// five-argument constructor adds.
		if (bCreateWebView)
		{
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			mbUsePullToRefresh = false;
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
			mPullToRefreshWebView.getRefreshableView().setFocusable(true);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
			mPullToRefreshWebView.getRefreshableView().requestFocus();
			// Just after construction the container has not been laid out, so its width and height
			// are 0, IsInScreen returns false and the WebView is not created yet. A later
			// IsNeedCreateWebView or ForceCreateWebView call creates it and loads mstrLoadUrl.
			IsNeedCreateWebView();
		}else
		{
			// Eager path: same setup as the five-argument constructor, but without listeners.
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			if (!mbUsePullToRefresh)
			{
				mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				mPullToRefreshWebView.getRefreshableView().setFocusable(true);
				mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
				mPullToRefreshWebView.getRefreshableView().requestFocus();
			}
			
			mWebView = mPullToRefreshWebView.getRefreshableView();
			SetWebViewCont();
		}
		if (mPullToRefreshWebView != null)
		{
			int sColor = tdxColorSetV2.getInstance().GetPullToRefreshColor(
					"TxtColor");
			if (sColor == 0)
				sColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
			mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(
					tdxStaticFuns.createColorStateList(sColor, sColor, sColor,
							sColor));
		}
	}
	
	public void SetWrapMode()
	{
		if(mPullToRefreshWebView != null)
			mPullToRefreshWebView.SetViewWrapperWrapMode();
	}
	
	/**
	 * Compares the container's rectangle on screen with the rectangle (0, 0, app width, app
	 * height) and is true for any overlap of positive area. Example: app height 1920 and the
	 * container top at 2000 gives no overlap, so the result is false; a container with zero size
	 * never overlaps.
	 */
	public boolean IsInScreen()
	{
		if(mPullToRefreshWebView == null)
			return false;
		int[] origin = new int[2];
		mPullToRefreshWebView.getLocationOnScreen(origin);

		Rect rect = new Rect();
		rect.bottom = tdxAppFuncs.getInstance().GetHeight();
		rect.right = tdxAppFuncs.getInstance().GetWidth();

		Rect currentBounds = new Rect(origin[0], origin[1], origin[0]
				+ mPullToRefreshWebView.getWidth(), origin[1] + mPullToRefreshWebView.getHeight());
		if (rect.intersect(currentBounds)
				)
			return true;
		return false;
	}
	
	/**
	 * Lazy creation. It does nothing once mWebView exists, and otherwise acts only while the
	 * container is on screen: it rebuilds a missing container, takes its WebView, runs
	 * SetWebViewCont and loads the pending URL.
	 */
	public void IsNeedCreateWebView()
	{
		if(mWebView != null)
			return ;
		
		if(IsInScreen())
		{
			if(mPullToRefreshWebView == null)
			{
				mPullToRefreshWebView = new PullToRefreshWebView(mContext);
				if (!mbUsePullToRefresh)
				{
					mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
					mPullToRefreshWebView.getRefreshableView().setFocusable(true);
					mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
					mPullToRefreshWebView.getRefreshableView().requestFocus();
				}
			}
	
			mWebView = mPullToRefreshWebView.getRefreshableView();
	        SetWebViewCont();
			// AddUrlParameter turns a null or empty pending URL into an empty string.
			String  szUrl = AddUrlParameter(mstrLoadUrl);
			mWebView.loadUrl(szUrl);
		}
	}
	
	/**
	 * Same steps as IsNeedCreateWebView without the on-screen test, for callers that need the
	 * WebView now.
	 */
	public void ForceCreateWebView()
	{
		if(mWebView != null)
			return ;
		
		if(mPullToRefreshWebView == null)
		{
			mPullToRefreshWebView = new PullToRefreshWebView(mContext);
			if (!mbUsePullToRefresh)
			{
				mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				mPullToRefreshWebView.getRefreshableView().setFocusable(true);
				mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
				mPullToRefreshWebView.getRefreshableView().requestFocus();
			}
		}

		mWebView = mPullToRefreshWebView.getRefreshableView();
        SetWebViewCont();
		String  szUrl = AddUrlParameter(mstrLoadUrl);
		mWebView.loadUrl(szUrl);
	}
	
	/**
	 * Records the flag even when there is no container yet, so a container built later by the lazy
	 * creators starts with pulling disabled.
	 */
	public void SetDisablePullToRefresh() 
	{
		if (mPullToRefreshWebView != null) 
		{
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
			mPullToRefreshWebView.getRefreshableView().setFocusable(true);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(true);
			mPullToRefreshWebView.getRefreshableView().requestFocus();
		}
		mbUsePullToRefresh = false;
	}
	
	/**
	 * Turning pulling on also makes the WebView unable to take focus, the reverse of
	 * SetDisablePullToRefresh; the flag is stored even when the container is null.
	 */
	public void SetPullToRefresh()
	{
		if (mPullToRefreshWebView != null) 
		{
			mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshWebView.getRefreshableView().setFocusable(false);
			mPullToRefreshWebView.getRefreshableView().setFocusableInTouchMode(false);
			
			if (mPullToRefreshWebView != null) {
				int sColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
				if(sColor == 0)
					sColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
				mPullToRefreshWebView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(sColor, sColor, sColor, sColor));
			}
		}
		mbUsePullToRefresh = true;
	}
	
	public void requestFocusFromTouch()
	{
		if(mWebView != null)
		{
			mWebView.setFocusable(true);
			mWebView.setFocusableInTouchMode(true);
			mWebView.requestFocusFromTouch();
		}
	}
	
	/**
	 * Builds a new centered layout with an image and a message; tapping either one reloads
	 * mWebView, so a WebView must exist by the time of the tap. The view is returned without a
	 * parent, and the caller decides where it goes.
	 */
	public View ShowErrorView()
	{
		LinearLayout errorParentView = new LinearLayout(mContext);
		errorParentView.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		errorParentView.setOrientation(LinearLayout.VERTICAL);
		errorParentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Sizes are scaled through GetValueByVRate, so the numbers given are units of that scale,
		// not pixels.
		LinearLayout.LayoutParams errorImageParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), tdxAppFuncs.getInstance().GetValueByVRate(60));
		LinearLayout.LayoutParams errorTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tdxAppFuncs.getInstance().GetValueByVRate(75));
		LinearLayout.LayoutParams errorBtnParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(110), tdxAppFuncs.getInstance().GetValueByVRate(45));


		tdxZdyTextView errorImage = new tdxZdyTextView(mContext);
		errorImage.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		errorImage.SetCommboxFlag(true);
		errorImage.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		errorImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_wifi_off"));
		errorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//直接使用webview.reload()刷新
				mWebView.reload();
			}
		});

		tdxZdyTextView errorTextView = new tdxZdyTextView(mContext);
		errorTextView.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		errorTextView.SetCommboxFlag(true);
		errorTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("网络请求失败,点击重新加载"));
		errorTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
		errorTextView.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("NoteTxtColor"));
		errorTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		errorTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//直接使用webview.reload()刷新
				mWebView.reload();
			}
		});

		tdxZdyTextView errorBtn = new tdxZdyTextView(mContext);
		errorBtn.setTextAlign(tdxZdyTextView.TEXT_CENTER);
		errorBtn.SetCommboxFlag(true);
		errorBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("重新加载"));
		errorBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		errorBtn.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor"));
		errorBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//直接使用webview.reload()刷新
				mWebView.reload();
			}
		});

		// The margin sits only above the image, which pushes the pair down a little from the exact
		// center.
		errorImageParam.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);

		errorParentView.addView(errorImage,errorImageParam);
		errorParentView.addView(errorTextView,errorTextParam);

		return errorParentView;
	}
	
	public void SetWebViewCont()
	{
		// Requires mWebView to be non-null; both constructors and the lazy creators call this only
		// after it has been assigned.
		WebSettings webSetting = mWebView.getSettings();
		//设置UA
		String useragent = "tdxAndroid/1.00";
		// The marker is added to whatever agent string the WebView already has; loadUrl later
		// looks for "tdxAndroid" to decide whether to add it again.
		webSetting.setUserAgentString(webSetting.getUserAgentString() + useragent);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 	开启JavaScript脚本支持
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setAllowContentAccess(true);
        webSetting.setUseWideViewPort(true);
		webSetting.setBuiltInZoomControls(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			webSetting.setAllowUniversalAccessFromFileURLs(false);
		}

		// 关于字体大小
		int textsize = tdxAppFuncs.getInstance().GetAppTextSize(mContext);
		// The app text size setting maps 0 to SMALLER, 2 to NORMAL and 3 to LARGER; 1 and any
		// other value leave the WebView default alone.
		switch (textsize) {
		case 0:
			webSetting.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 1:
			break;
		case 2:
			webSetting.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			webSetting.setTextSize(WebSettings.TextSize.LARGER);
			break;
		default:
			break;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		//允许js自动打开窗口(window.open)
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		//开启DOM存储
		webSetting.setDomStorageEnabled(true);
		//启用地址定位
		webSetting.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= 16) 
		{
			webSetting.setAllowUniversalAccessFromFileURLs(false);
		}

		// Text autosizing exists from KitKat on; older versions get the NORMAL layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else
		 {
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		webSetting.setSavePassword(false);

		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		mWebView.setVerticalScrollBarEnabled(true);// 设置纵向滚动条可用
		mWebView.setHorizontalScrollBarEnabled(false);// 设置横向滚动条不可用

		// The WEBDEBUG setting must be above 0 and the SDK at least 19.
		// setWebContentsDebuggingEnabled is static, so it applies to every WebView in the process,
		// not just this one.
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEBDEBUG", 0) > 0 && tdxAppFuncs.getInstance().GetSdkVersion() >= 19) 
		{
			WebView.setWebContentsDebuggingEnabled(true);
		}
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		mWebView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				// Each new page clears the error flag. With custom error pages on, the page URL is
				// saved in the view's tag unless it is the error page itself, so Refresh goes back
				// to the page that failed instead of reloading the error page.
				mbShowErrorView = false;
				if (mbOpenWebErrHtmlFlag && !TextUtils.isEmpty(url) && !url.contains("netError/index.html")){
					view.setTag(url);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// A set client listener decides alone. Otherwise the URL is offered to app
				// modules, and only the exact reply "#ProcessED#" stops the WebView loading it;
				// any other reply, including null or empty, lets the load go ahead.
				if (mtdxWebViewClientListener != null) {
					return mtdxWebViewClientListener.shouldOverrideUrlLoading(view, url);
				} else {
					tdxExActionResultListener state = new tdxExActionResultListener();
					state.mTdxExParam1 = view;
					String strAction = tdxAppFuncs.getInstance().SetModuleActions(
							"shouldOverrideUrlLoading", url, state);
					boolean b = false;
					if (!TextUtils.isEmpty(strAction)
							&& strAction.equals("#ProcessED#"))
						b = true;
					return b;
				}
			}
			
			@Override
			public void onReceivedSslError(WebView view,
										   final SslErrorHandler handler, SslError error) {
				// When GetCurQsID() returns 134, the default handling runs, which cancels the
				// load, and the modules are told the failing URL. Any other id shows a dialog
				// where "继续" calls proceed() and "取消" calls cancel().
				if(tdxAppFuncs.getInstance().GetCurQsID() == 134) {
					super.onReceivedSslError(view, handler, error);
					tdxAppFuncs.getInstance().SetModuleActions("tdxWebViewSSLERR", error.getUrl(), this);
				}else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					String message = "ssl证书验证失败  SslError:" + error.toString();
					builder.setMessage(message);
					builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									handler.proceed();
								}
							});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									handler.cancel();
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode,
													 KeyEvent event) {
									// Only the back key, on key-up, cancels the request and closes
									// the dialog; every other key is passed on.
									if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
										handler.cancel();
										dialog.dismiss();
										return true;
									}
									return false;
								}
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
			{
				// Interception needs the zip flag, API 21 or later, and a file: URL whose file is
				// missing on disk. The path after "file:", with query and fragment removed, is
				// looked up in the "tdxZipHtml" store; content that is found is returned as UTF-8
				// with a MIME type guessed from the URL, and anything else loads normally.
				if (mbUseZipHtmlFile && Build.VERSION.SDK_INT >= 21 && IsLocalHtmlNotExist(request.getUrl().toString())) {
					mContext.getAssets();
					String content = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(GetLocalHtmlFileName(request.getUrl().toString()),"tdxZipHtml", true);
					if (content != null) {
						ByteArrayInputStream byStream = new ByteArrayInputStream(content.getBytes());
						String mimeType = getMimeType(request.getUrl().toString());
						return new WebResourceResponse(mimeType, "UTF-8", byStream);
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(WebView view, String url) 
			{
				// The page's setPartHeight() is called first. The spinner is then stopped and
				// LoadFinished is sent with the container id, but only when the container exists.
				mWebView.loadUrl("javascript:setPartHeight()");
				super.onPageFinished(view, url);
				if (mPullToRefreshWebView != null)
				{
					mPullToRefreshWebView.onRefreshComplete();
					if (null != mTdxWebViewListener)
					{
						mTdxWebViewListener.LoadFinished(mPullToRefreshWebView.getId());
					}
				}
			}
		
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// From Android M on, the default body of the newer onReceivedError overload calls
				// this one for main-frame errors, so it runs there too. The SDK check keeps
				// showErrorHtml from running twice on those versions, while the error is still
				// reported.
				super.onReceivedError(view, errorCode, description, failingUrl);
				mbShowErrorView = true;
				sendWebError(errorCode, failingUrl, description);
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
					showErrorHtml(view);
			}


			@Override
           public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Called on API 23 and later. It reports the page URL from view.getUrl() rather
                // than the failing resource URL, and it replaces the page with the error page only
                // when the main document failed.
                super.onReceivedError(view,  request,  error);
				sendWebError(error.getErrorCode(), view.getUrl(), error.getDescription().toString());
				if(request.isForMainFrame()){ //如果是主页面
					showErrorHtml(view);
				}
            }
		});
		
		 // A local class, so a new chrome client type is defined and instantiated on each
		 // SetWebViewCont call.
		 class MyWebChromeClient extends WebChromeClient {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Modules are told a chooser was requested, with no data, and the default answer
				// from super is returned to the WebView.
				tdxAppFuncs.getInstance().SetModuleActions("onShowFileChooser", null, null);
				return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// At 100 the view is made visible and the owner gets notification 1342177375.
				// Every progress value goes to the listener, and the optional progress bar is
				// hidden at exactly 100 and updated below that.
				if(newProgress>=100) {
					if(view!=null) {
						view.setVisibility(View.VISIBLE); //加载完再显示，防止加载过程中的白屏开销
					}
					if (null != mOwnerView) {
						mOwnerView.SendNotify(1342177375, null, 0L);
					}
				}
				if (null != mTdxWebViewListener) {
					mTdxWebViewListener.onProgressChanged(
							mPullToRefreshWebView.getId(), newProgress);
				}
				if(null != mProgressView){
					if (newProgress == 100) {
						mProgressView.setVisibility(View.GONE);
					}else{
						mProgressView.setProgress(newProgress);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
			
			
			  @Override  
		        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  
		        {  
				  // Returning true tells the WebView the app shows the alert itself; the script
				  // waits until confirm(). Since the dialog cannot be cancelled, OK is the only
				  // way out, so confirm() is always reached.
				  AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
					   //设置JsAlert弹出框  
		            builder.setTitle("温馨提示：");  
		            builder.setMessage(message);  
		            builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()  
		            {  
		                  public void onClick(DialogInterface dialog, int which) {  
		                    result.confirm();  
		                  }  
		            });  
		            builder.setCancelable(false);  
		            builder.create();  
		            builder.show();  
		            return true;  
		        };  
		        
		        @Override  
		        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)  
		        {  
		            // OK confirms and "取消" cancels. The key listener returns true for every key,
		            // so the back key is consumed and only logged; any other route to cancelling
		            // goes through the cancel listener, which also calls result.cancel() so the
		            // script is not left waiting.
		            AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());  
		            builder.setTitle("温馨提示：");  
		            builder.setMessage(message);  
		            builder.setPositiveButton("确定",new DialogInterface.OnClickListener()  
		            {  
		                  public void onClick(DialogInterface dialog, int which) {  
		                    result.confirm();  
		                  }  
		            });  
		            builder.setNegativeButton("取消",new DialogInterface.OnClickListener()  
		            {  
		                  public void onClick(DialogInterface dialog, int which) {  
		                    result.cancel();  
		                  }  
		            });  
		            //设置点击返回取消  
		            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {  
		                    @Override  
		                    public void onCancel(DialogInterface dialog) {  
		                       result.cancel();  
		                    }  
		              
		            });  
		              
		            //设置按键监听  
		            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {  
		                @Override  
		                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
		                	tdxLogOut.i("onJsConfirm" , "keyCode=="+keyCode+"event="+event);  
		                    return true;  
		                }  
		            });  
		            
		            AlertDialog alertDialog = builder.create();  
		            alertDialog.show();  
		            return true;  
		        };  
		        
		        @Override  
				 public void onReceivedTitle(WebView view, String title)
		        {  
					// The title goes to the top bar only with mbUseWebTitle set and an owner
					// present. Below M, titles containing these error words or "blank" also bring
					// up the error page.
					super.onReceivedTitle(view, title);
					if (mbUseWebTitle &&(mOwnerView != null)) {
						mOwnerView.SetPhoneTobBarTxtEx(title);
					}

					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !TextUtils.isEmpty(title) &&
							(title.contains("404") || title.contains("500") || title.contains("Error") ||
									title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("blank"))){
						showErrorHtml(view);
					}
				 }

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				// Only one full-screen view is allowed at a time; a second request is told at once
				// that it has been hidden, and the first one stays.
				if (mCustomView != null) {
					callback.onCustomViewHidden();

					return;
				}
				
				mCustomView=view;
				mCustomView.setVisibility(View.VISIBLE);
				mCustomViewCallback=callback;
			
				// The view is handed to the layout manager and the app is marked as being in
				// landscape video before the activity is forced into landscape.
				tdxAppFuncs.getInstance().GetUILayoutManage().AddInitView(mCustomView);
				tdxAppFuncs.getInstance().__setInVideoLandscape();
				// 进入全屏模式，横屏
				tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			@Override
			public void onShowCustomView(View view, int requestedOrientation,
					CustomViewCallback callback) {				
				// The requested orientation is ignored, so every full-screen view is shown in
				// landscape.
				onShowCustomView(view, callback);				
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				
				Log.e("devlog", "onHideCustomView");

				// Nothing is undone when no full-screen view is showing.
				if (mCustomView==null) 
				{
					return;
				}
				
				// Reverses onShowCustomView: default layout, view hidden and dropped, callback
				// told, video state cleared, then portrait forced whatever the orientation was
				// before. Errors from the callback are swallowed so the orientation reset still
				// happens.
				tdxAppFuncs.getInstance().GetUILayoutManage().LoadDefaultLayout();
				
				mCustomView.setVisibility(View.GONE);
				mCustomView = null;
				
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
				}
				
				tdxAppFuncs.getInstance().__resetInVideoLandscape();
				tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			}
		};
		
		mMyWebChromeClient = new MyWebChromeClient(); 
	    // The app-level listener gets the context, the WebView and this chrome client before it is
	    // installed, so it can change them first.
	    if (tdxAppFuncs.getInstance().getMtdxCreateWebviewPostMsgListener() != null){
			tdxAppFuncs.getInstance().getMtdxCreateWebviewPostMsgListener()
					.onCreateWebviewPostMsg(mContext,mWebView,  mMyWebChromeClient);
		}
		mWebView.setWebChromeClient(mMyWebChromeClient);
		// Methods of this object are callable from page script as tdx_java.*. They run on a thread
		// other than the UI thread, which is why most of them only post work to a handler or to
		// runOnUiThread.
		mWebView.addJavascriptInterface(new Object() 
		{

			@JavascriptInterface
			public String back() {
				// Refresh is scheduled on the UI thread and "" comes back to the script at once,
				// before the refresh has run.
				tdxAppFuncs.getInstance().getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						Refresh();
					}

				});
				return "";
			}

			@JavascriptInterface
			public void resize( final float fSize) {
				// The size is passed on to the listener on the UI thread, tagged with the
				// container id.
				tdxAppFuncs.getInstance().getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						if (null != mTdxWebViewListener)
						{
							mTdxWebViewListener.onResetSize(mPullToRefreshWebView.getId(),fSize);
						}
					}

				});
			}
			
			@JavascriptInterface
			public void TdxWebCall(final String strFuncName, final String strFuncData, final String strCallBack, final String strPageID){
				// The call is moved onto mHandler's thread after 5 ms. The controller is checked
				// when the task runs, and no module listener is passed.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if(mTdxWebViewCtroller != null)
							mTdxWebViewCtroller.TdxWebCall(strFuncName, strFuncData, strCallBack, strPageID, null);
					}
				}, 5);
			}
			
			@JavascriptInterface
			public void TdxSendData(final String strFuncName, final String strFuncData, final String strOptParam, final String strCallBack, final String strPageID){
				// Same hand-off as TdxWebCall, with the extra optional parameter passed through.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if(mTdxWebViewCtroller != null)
							mTdxWebViewCtroller.TdxSendData(strFuncName, strFuncData, strOptParam, strCallBack, strPageID, null);
					}
				}, 5);
			}
			
			@JavascriptInterface
			public int Android_SendData(final String id, String name, String target, int domain, String data, String callback)
			{
				// Main dispatcher for page requests; id, name and target must be non-null, because
				// they are used without checks below. The JS listener is tried first, then the id
				// markers, the "FuncID:zxg" name, and last the routing by target. Early exits
				// return 1, the JY path returns what its request methods return, and most other
				// targets return 0 even after sending a message.
				if ((mTdxWebViewJsListener != null) &&
						mTdxWebViewJsListener.onSendData(id, name, target, domain, data, callback) > 0) {
					return 1;
				}

				// A null callback becomes "" so that bundles and any later "javascript:" strings
				// never carry null.
				String szCallBack = callback;
				if(szCallBack == null) {
					szCallBack = "";
				}
				

				// contains() is used, so any id holding the marker matches, for example
				// "top_Returnbutton_2".
				if(id.contains("Returnbutton")) {
					mLocalHander.sendEmptyMessage(1342177410);
					return 1;
				}
				if (id.contains("Return_back")) {
					mHandler.sendEmptyMessage(RootView.MSG_BACK);
					return 1;
				}

				// Exact match only. The handler answers the callback with the list from
				// GetZxgInfo, reshaped into setcode/stockcode objects.
				if (name.equals("FuncID:zxg"))
				{
					Message msg = new Message();
					msg.what = MSG_LOADZXG;
					Bundle bm = new Bundle();
					bm.putString("id", id);
					bm.putString("name", name);
					bm.putString("data", data);
					bm.putString("callback", szCallBack);
					bm.putInt("tdxWebId", mTdxWebId);
					bm.putLong("ndkPtr", mViewPtr);
					bm.putString("target", target);
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
					return 1;
				}

				String szTarget = "";
				// An empty target forwards the request to the native core under "HQ" and then sets
				// szTarget to "HQ". None of the comparisons below equal "HQ", so such calls end
				// with return 0.
				if(target.length() == 0){
					Message msg = new Message();
					msg.what = 1342177366;
					Bundle bm = new Bundle();
					bm.putString("id", id);
					bm.putString("name", name);
					bm.putString("data", data);
					bm.putString("callback", szCallBack);
					bm.putInt("tdxWebId", mTdxWebId);
					bm.putLong("ndkPtr", mViewPtr);
					bm.putString("target", "HQ");
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
					szTarget = "HQ";
				}else {
					szTarget = target;
				}

				// A six-character id gets domain -1 and any other length gets -2; for example
				// "600000" gives -1. The MSG_WTMR handler adds the order flags and posts
				// 1342177403 to mHandler.
				if (szTarget.compareTo("CCMR") == 0){
					Message msg = new Message();
					msg.what = MSG_WTMR;
					Bundle bm = new Bundle();
					bm.putString("zqdm", id);
					if(id.length() == 6){
						bm.putInt("domain", -1);
					}else {
						bm.putInt("domain", -2);
					}
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				// The *_POP targets work on mHandler's thread. The current type comes from
				// QueryModuleInfo("query_curjytype"): "0" and "1" select different frame item
				// keys, and an empty type or a missing item ends the task with nothing opened.
				if (szTarget.compareTo("CCMR_POP") == 0) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if(mTdxZdyListViewClickProcess == null)
								return ;

							String jyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
							if(jyType == null || jyType.isEmpty()) {
								return ;
							}
							Bundle bundle = new Bundle();
							bundle.putString("zqdm", id);
							tdxItemInfo info = null;
							if (jyType.equals("0")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.buy");
								bundle.putBoolean("rzrqflag", false);
							} else if (jyType.equals("1")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.buy");
								bundle.putBoolean("rzrqflag", false);
							}
							if (info == null)
								return;
							mTdxZdyListViewClickProcess.onClickZdyListItem(info, bundle);
						}
					});
				}

				else if (szTarget.compareTo("CCMC") == 0){
					// Same domain rule as CCMR, sent as MSG_WTMC, whose handler sets mmflag 1.
					Message msg = new Message();
					msg.what = MSG_WTMC;
					Bundle bm = new Bundle();
					bm.putString("zqdm", id);
					if(id.length() == 6){
						bm.putInt("domain", -1);
					}else {
						bm.putInt("domain", -2);
					}
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo("QQWT") == 0) {
					// The whole id travels as "zqinfo", and the handler opens view 1377894400 with
					// this bundle.
					Bundle bm = new Bundle();
					bm.putString("zqinfo", id);
					Message msg = new Message();
					msg.what = MSG_QQWT;
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				
				else if (szTarget.compareTo("CCMC_POP") == 0) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if(mTdxZdyListViewClickProcess == null)
								return ;
							String jyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
							if(jyType == null || jyType.isEmpty()) {
								return ;
							}
							Bundle bundle = new Bundle();
							bundle.putString("zqdm", id);
							tdxItemInfo info = null;
							if (jyType.equals("0")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.sell");
								bundle.putBoolean("rzrqflag", false);
							} else if (jyType.equals("1")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.sell");
								bundle.putBoolean("rzrqflag", false);
							}
							if (info == null)
								return;
							mTdxZdyListViewClickProcess.onClickZdyListItem(info, bundle);
						}
					});
				}

				// This target acts only when the type is "1", and it marks the bundle with
				// rzrqflag true.
				if (szTarget.compareTo("CCQMR_POP") == 0) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							if(mTdxZdyListViewClickProcess == null)
								return ;
							String jyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
							if(jyType == null || jyType.isEmpty()) {
								return ;
							}
							Bundle bundle = new Bundle();
							bundle.putString("zqdm", id);
							tdxItemInfo info = null;
							if (jyType.equals("1")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("RZ.Credit.buy");
								bundle.putBoolean("rzrqflag", true);
							}
							if (info == null)
								return;
							mTdxZdyListViewClickProcess.onClickZdyListItem(info, bundle);
						}
					});
				}
				// This if begins the chain that holds all the remaining targets. The ifs at CCMR,
				// CCMR_POP and CCQMR_POP are separate statements, but each target equals at most
				// one literal, so only one branch does anything.
				if (szTarget.compareTo("CCQMC_POP") == 0) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {

							if(mTdxZdyListViewClickProcess == null)
								return ;
							String jyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
							if(jyType == null || jyType.isEmpty()) {
								return ;
							}
							Bundle bundle = new Bundle();
							bundle.putString("zqdm", id);
							tdxItemInfo info = null;
							if (jyType.equals("1")) {
								info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("RQ.Credit.sell");
								bundle.putBoolean("rzrqflag", true);
							}
							if (info == null)
								return;
							mTdxZdyListViewClickProcess.onClickZdyListItem(info, bundle);
						}
					});
				}
				else if (szTarget.compareTo("CCDBPMC") == 0) {
					// Like CCMC, but with rzrqflag set false in the bundle; the MSG_WTMC handler
					// sets the same value again.
					Message msg = new Message();
					msg.what = MSG_WTMC;
					Bundle bm = new Bundle();
					bm.putString("zqdm", id);
					if(id.length() == 6){
						bm.putInt("domain", -1);
					}else {
						bm.putInt("domain", -2);
					}
					bm.putBoolean("rzrqflag", false);
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo("CCXJHK") == 0){
					// Fixed parameters and no id; the MSG_WTCH handler picks the message code it
					// posts from IsUseFrameV3().
					Message msg = new Message();
					msg.what = MSG_WTCH;
					Bundle bm = new Bundle();
					bm.putBoolean("toxych",true);
					bm.putString("xychparam", "CCXJHK,,,,");
					bm.putString("xychtype", "XYXJHK");
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo("SjwtCheck") == 0){
					Message msg = new Message();
					msg.what = MSG_SJWTKTQR;
					// A non-numeric id falls back to 1; for example "3" gives arg1 3 and "abc"
					// gives 1.
					int wtLbId = 0;
					try{
						wtLbId = Integer.parseInt(id);
					}catch (Exception e){
						wtLbId = 1;
					}
					msg.arg1 = wtLbId;
					Bundle bm = new Bundle();
					// ErrorInfo is read from the first object of the data array; a missing key or
					// bad JSON throws JSONException, which is caught, so no message is shown. The
					// handler shows a non-empty ErrorInfo in a message box before notifying the
					// owner.
					if(data != null && !data.isEmpty())
					{
						try {
							JSONArray jsonArray = new JSONArray(data);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							if(jsonObject != null)
							{
								String szErrorInfo = jsonObject.getString("ErrorInfo");
								if(szErrorInfo != null && !szErrorInfo.isEmpty())
								{
									bm.putString("ErrorInfo", szErrorInfo);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo("DzqyCheck") == 0){
					// Same id parsing as SjwtCheck, without any data.
					Message msg = new Message();
					msg.what = MSG_DZQMYDS;
					int wtLbId = 0;
					try{
						wtLbId = Integer.parseInt(id);
					}catch (Exception e){
						wtLbId = 1;
					}
					msg.arg1 = wtLbId;
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo(TARGET_JY) == 0)
				{
					if(name.contains("option_tdxqq:"))
					{
						String strUTF8 = "";
						try {
							strUTF8 = new String(data.getBytes(), "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The function string starts at the last "option_tdxqq:"; for example name
						// "a:option_tdxqq:12" passes "option_tdxqq:12".
						String funParam = name.substring(name.lastIndexOf("option_tdxqq:"));
						return JsJyQqReq(id, funParam, strUTF8, szCallBack);
					}
					String pirma_func = "";
					String sec_func = "";
					// The limit of 2 keeps any further colons in the second part: "FuncID:1234"
					// splits into "FuncID" and "1234", and "FuncID:a:b" gives "a:b". A name
					// without a colon returns 0.
					String []strs = name.split(":", 2);
					if (strs.length != 2) {
						return 0;
					}else {
						pirma_func = strs[0];
						sec_func = strs[1];
					}
					
					// A second part containing "uinfo" sends a user-info request, and the call
					// returns 0 either way.
					if(sec_func.contains("uinfo"))
					{
						JsUinfoReq(id, szCallBack);
						return 0;
					}
					
					if (pirma_func.compareTo(NAME_JY) == 0)
					{
						String strUTF8 = "";
						try {
							strUTF8 = new String(data.getBytes(), "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// The second part must be a decimal integer, because parseInt throws on
						// anything else. First parts other than "FuncID" fall through to return 0.
						return JsJyReq(id, Integer.parseInt(sec_func), strUTF8, szCallBack);
					}
				}
				else if(szTarget.compareTo("XYMQHQ") == 0 || szTarget.compareTo("XYXQHQ") == 0 || szTarget.compareTo("XYMQHK") == 0 || szTarget.compareTo("XYXJHK") == 0){
					String action = "";
					String actionName = "";
					if(szTarget.compareTo("XYMQHQ") == 0){
						action =  "TM_MQHQ";
						actionName = "买券还券";
					}else if(szTarget.compareTo("XYXQHQ") == 0){
						action =  "TM_XQHQ";
						actionName = "现券还券";
					}else if(szTarget.compareTo("XYMQHK") == 0){
						action =  "TM_MQHK";
						actionName = "卖券还款";
					}else if(szTarget.compareTo("XYXJHK") == 0){
						action =  "TM_ZJHK";
						actionName = "现金还款";
					}
					
					Bundle bd = new Bundle();
					bd.putBoolean("fromweb", true);
					bd.putString("action", action);
					bd.putString("name", actionName);
					bd.putString("webpage", "");
					bd.putString("param1", action);
					bd.putString("param2", id);
					bd.putString("param3", "");

					Message msg = new Message();
					msg.setData(bd);
					msg.what = 1342177371;
					mLocalHander.sendMessage(msg);
					return 1;
				}
				else if (szTarget.compareTo(TARGET_LOCAL) == 0)
				{
					// Handler case 1342177374 sorts these by name: the known PUL names become
					// owner notifications and all others are passed to the owner as they are.
					Message msg = new Message();
					msg.what = 1342177374;
					Bundle bm = new Bundle();
					bm.putString("id", id);
					bm.putString("name", name);
					bm.putString("data", data);
					bm.putString("callback", szCallBack);
					bm.putString("target", szTarget);
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				else if (szTarget.compareTo(TARGET_TP) == 0){
					// Nothing is sent unless name and data are both present; the handler passes
					// the request and ndkPtr to nativeJsTpReq.
					if(name != null && data != null){
						String strCallBack = "";
						if(szCallBack != null) {
							strCallBack = szCallBack;
						}
						Message msg = new Message();
						msg.what = 1342177358;
						Bundle bm = new Bundle();
						bm.putString("id", id);
						bm.putString("name", name);
						bm.putString("data", data);
						bm.putString("callback", strCallBack);
						bm.putLong("ndkPtr", mViewPtr);
						msg.setData(bm);
						mLocalHander.sendMessage(msg);
					}
				}
				else if (szTarget.compareTo("YZZZ") == 0) {
					// YZZZ and DYZZZ open the same view 1363148800; the DYZZZ case adds
					// DYHYZZZFLAG = "DYH".
					mLocalHander.sendEmptyMessage(MSG_TOYZZZ);
				}
				else if (szTarget.compareTo("DYZZZ") == 0) {
					mLocalHander.sendEmptyMessage(MSG_TODYZZZ);
				}
				else if (szTarget.compareTo("GGCLICK") == 0) {
					// The id goes out as "gpdm", and the handler passes the whole message to the
					// owner's SendParentNotify.
					Message msg = new Message();
					msg.what = 1342177432;
					Bundle bm = new Bundle();
					bm.putString("gpdm", id);
					msg.setData(bm);
					mLocalHander.sendMessage(msg);
				}
				return 0;
			}

			@JavascriptInterface
			public int Android_WebMenu(String domain, String name, String action, String webpage, String param1, String param2, String param3){
				// Dispatches by the domain string; the values compared match the GN_ constants
				// below. A null domain or action returns 0. The only path returning 1 is domain
				// "1" with param3 "QQTX"; every other path returns 0.
				if(domain == null || action == null)
					return 0;
				
				if(domain.equalsIgnoreCase("2"))
				{
					Bundle bd = new Bundle();
					bd.putString("action", action);
					bd.putString("name", name);
					bd.putString("webpage", webpage);
					bd.putString("param1", param1);
					bd.putString("param2", param2);
					bd.putString("param3", param3);
					bd.putInt("setcode", mCurSetCode);
					bd.putString("zqdm", mCurCode);
					
					// Opens view 788922368 through mHandler with the current code attached. With
					// an OEM listener set, a WEBMENUMSG with the same parameters also goes to the
					// owner.
					Message msg = new Message();
					msg.setData(bd);
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 788922368;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
					if (mOemListener != null)
					{
						try
						{
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
							oemMsg.SetParam(788922368);
							JSONObject json = new JSONObject();
							json.put("action", action);
							json.put("name", name);
							json.put("webpage", webpage);
							json.put("param1", param1);
							json.put("param2", param2);
							json.put("param3", param3);
							oemMsg.SetParam(json);
							if (mOwnerView != null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
						}
						catch (JSONException e1)
						{
							e1.printStackTrace();
						}
					}
				}
				else if(domain.equalsIgnoreCase("6"))
				{
					// Domain "6" opens view 839057408 with the menu parameters only.
					Bundle bd = new Bundle();
					bd.putString("action", action);
					bd.putString("name", name);
					bd.putString("webpage", webpage);
					bd.putString("param1", param1);
					bd.putString("param2", param2);
					bd.putString("param3", param3);
	
					Message msg = new Message();
					msg.setData(bd);
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 839057408;
					msg.arg2 = 2;

					mHandler.sendMessage(msg);
				}
				else if(domain.equalsIgnoreCase("9"))
				{
					// Domain "9" opens view 738197504 and marks the bundle "fromweb".
					Bundle bd = new Bundle();
					bd.putString("action", action);
					bd.putString("name", name);
					bd.putString("webpage", webpage);
					bd.putString("param1", param1);
					bd.putString("param2", param2);
					bd.putString("param3", param3);
					bd.putBoolean("fromweb", true);
					Message msg = new Message();
					msg.setData(bd);
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 738197504;
					msg.arg2 = 2;

					mHandler.sendMessage(msg);
				}
				else if(domain.equalsIgnoreCase("1"))
				{
					// With an OEM listener set, QQTX is announced to the owner as OPENQQTXVIEW;
					// otherwise the SC_QQ frame item is opened if it exists.
					if(param3 != null && param3.equals("QQTX")){
						if (mOemListener != null) {
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("OPENQQTXVIEW");
							if (mOwnerView != null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
						}
						else{

							tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("SC_QQ");
							if(info != null){
								mTdxZdyListViewClickProcess.onClickZdyListItem(info, null);
							}
						}
						return 1;
					}

					// param1 must parse as an integer, and only values of 0 or more go on; param2
					// is parsed next and must be an integer too.
					int target = Integer.parseInt(param1);
					int target1 = -1;
					if(-1 < target)
					{
						target1 = Integer.parseInt(param2);
						if (mOemListener != null)
						{
							try
							{
								tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
								// Domains 9999 to 11000 use code 789184512 and all others
								// 537395200; for example "10001" gives 789184512. Handler case
								// 1342177368 applies the same range, so the OEM message and the
								// opened view agree.
								if(target >= 9999 && target <= 11000)
								{
									oemMsg.SetParam(789184512);
								}
								else{
									oemMsg.SetParam(537395200);
								}
									
								JSONObject json = new JSONObject();
								json.put("fromweb", true);
								json.put("action", action);
								json.put("name", name);
								json.put("webpage", webpage);
								json.put("param1", param1);
								json.put("param2", param2);
								json.put("param3", param3);
								json.put("target", target1);
								json.put("domain", target);
								json.put("coltype", param3);
								oemMsg.SetParam(json);
								if (mOwnerView != null)
									mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
							}
							catch (JSONException e1)
							{
								e1.printStackTrace();
							}
						}
						
						// Domain and target travel as ints, and param3 travels as "coltype".
						Bundle bd = new Bundle();
						bd.putString("name", name);
						bd.putInt("domain", target);
						bd.putInt("target", target1);
						bd.putString("coltype", param3);
						Message msg = new Message();
						msg.setData(bd);
						msg.what = 1342177368;
						mLocalHander.sendMessage(msg);
					}
				}	
				else if(domain.equalsIgnoreCase("21"))
				{
					// Domain "21" takes its domain from param2, fixes target to 1 and sends param1
					// as "subcode"; the same range rule then applies in case 1342177368.
					int nDomain = Integer.parseInt(param2);
					if(-1 < nDomain)
					{
						Bundle bd = new Bundle();
						bd.putInt("domain", nDomain);
						bd.putString("name", name);
						bd.putInt("target", 1);
						bd.putString("subcode", param1);
						bd.putString("coltype", param3);
						Message msg = new Message();
						msg.setData(bd);
						msg.what = 1342177368;
						mLocalHander.sendMessage(msg);
					}
				}
				else if(domain.equalsIgnoreCase("4"))
				{
					// A request needs a login and no lock: without a login 1342177392 is sent, and
					// while locked 1342177393 is sent, whose handler calls LockJy().
					if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
					{
						mLocalHander.sendEmptyMessage(1342177392);
						return 0;
					}
					if (tdxProcessJy.getInstance().IsTradeLock())
					{
						mLocalHander.sendEmptyMessage(1342177393);
						return 0;
					}
					// The page is prefixed unless it already contains "jyhtml/"; for example
					// "a.html" becomes "jyhtml/a.html". webpage must be non-null.
					String szWebPage = !webpage.contains("jyhtml/") ? "jyhtml/" + webpage : webpage;
					Bundle bd = new Bundle();
					bd.putBoolean("fromweb", true);
					bd.putString("action", action);
					bd.putString("name", name);
					bd.putString("webpage", szWebPage);
					bd.putString("param1", param1);
					bd.putString("param2", param2);
					bd.putString("param3", param3);
					if (mFromWoHtml) {
						bd.putBoolean("fromwo", true);
					}
					Message msg = new Message();
					msg.setData(bd);
					msg.what = 1342177371;
					msg.arg1 = 1;
					mLocalHander.sendMessage(msg);
				}
				else if(domain.equalsIgnoreCase("8"))
				{
					// Domain "8" opens view 838860800 with only webpage and param1.
					Bundle bd = new Bundle();
					bd.putString("webpage", webpage);
					bd.putString("param1", param1);
					Message msg = new Message();
					msg.setData(bd);
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 838860800;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
				else if(domain.equalsIgnoreCase("0") || domain.equalsIgnoreCase("7"))
				{
					// param1 must be non-null on this path. The FGN_KHZH or FGN_ZXKH case starts
					// the configured package and class when that package is installed; otherwise
					// it shows a toast and opens the configured URLNAME with a VIEW intent.
					if(param1.equalsIgnoreCase("FGN_KHZH") || action.equalsIgnoreCase("FGN_ZXKH"))
					{ // 开户
						if(tdxStaticFuns.isPkgInstalled(mContext, tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME","")) == true)
						{
							Intent intLaunch = new Intent();
							intLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intLaunch.setClassName(tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME", ""), tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME", ""));
							mContext.startActivity(intLaunch);
						}	
						else
						{	//开户应用没有安装
							Toast.makeText(mContext, "未安装开户应用", Toast.LENGTH_SHORT).show();//提醒
							Uri uri = Uri.parse(tdxAppFuncs.getInstance().GetQsCfgStringFrame("URLNAME", ""));
							Intent intent = new Intent("android.intent.action.VIEW", uri);
							mContext.startActivity(intent);
						}
						return 0;
					}
					// The action-based tests come first, then the param1-based ones, and the first
					// match returns 0.
					if(action.equalsIgnoreCase("FGN_JYLD"))
					{ // 交易登录
						
						if (tdxProcessJy.getInstance().IsTradeLock())
						{
							mLocalHander.sendEmptyMessage(1342177393);
						}
						else{
							mLocalHander.sendEmptyMessage(MSG_JYDL);
						}
						return 0;
						
					}
					else if(action.equalsIgnoreCase("FGN_XGSG"))
					{
						if (tdxAppFuncs.getInstance().IsJyLogin(-1))
						{
							if (tdxProcessJy.getInstance().IsTradeLock())
							{
								mLocalHander.sendEmptyMessage(1342177393);
							}
							else{
								Message msg = new Message();
								msg.what = RootView.MSG_OPENVIEW;
								msg.arg2 = 2;
								msg.arg1 = 1371537408;
								mHandler.sendMessage(msg);
							}
						}
						else 
						{
							mLocalHander.sendEmptyMessage(1342177392);
						}
						return 0;
						
					}
					else if(action.equalsIgnoreCase("FGN_L2DL"))
					{ // L2登录
						if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10) == 1){
							Message msg = new Message();
							msg.what = RootView.MSG_OPENVIEW;
							msg.arg2 = 4;
							msg.arg1 = 789839872;
							mHandler.sendMessage(msg);
						}
						else if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
							mLocalHander.sendEmptyMessage(MSG_L2DL);
						else{
							mLocalHander.sendEmptyMessage(MSG_RELOGINL2);
						}
						return 0;
						
					}
					else if(action.equalsIgnoreCase("FGN_HQPZ"))
					{ // 行情配置
						mLocalHander.sendEmptyMessage(MSG_HQPZ);
						return 0;						
					}
					else if(param1.equalsIgnoreCase("FGN_QCHC"))
					{ // 清除缓存
						mLocalHander.sendEmptyMessage(MSG_QCHC);
						return 0;
					}
					else if(param1.equalsIgnoreCase("TM_TCJY"))
					{ // 退出交易
						if (tdxAppFuncs.getInstance().IsJyLogin(-1))
							mLocalHander.sendEmptyMessage(MSG_TCJY);
						return 0;
					}
					else if(param1.equalsIgnoreCase("FGN_JYLD"))
					{ // 交易账户
						mLocalHander.sendEmptyMessage(MSG_JYZHGL);
						return 0;
					}
					else if(param1.equalsIgnoreCase("FGN_SDJY"))
					{ // 闪电交易
						mLocalHander.sendEmptyMessage(MSG_SDJY);
						return 0;
					}
					else if(param1.equalsIgnoreCase("FGN_DYTX"))
					{
						// FGN_DYTX ends here only when a send manager exists and the message
						// service is not logged in; otherwise the request falls through to the
						// menu lookup.
						if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
						{
							if (!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
							{
								mLocalHander.sendEmptyMessage(MSG_MSGZXLOGIN);
								return 0;
							}
						}
					}
					else if(param1.equalsIgnoreCase("FGN_SSGGDL"))
					{
						mLocalHander.sendEmptyMessage(MSG_SSGGDL);
						return 0;
					}
					
					// The menu id is looked up by action, then by param1. A match opens the main
					// view directly.
					Integer func_id = tdxStaticFuns.GetMenuIdByName(action);
					if(func_id == null) { // 上面type找不到再用参数名称找一次
						func_id = tdxStaticFuns.GetMenuIdByName(param1);
					}
										
					// Two more lookups decide what happens without a menu id: if both are null,
					// 1342177370 goes to mHandler; otherwise a login is required.
					Integer iScrollGN = tdxStaticFuns.GetJyScrollGnById(action);
					Integer iScrollGN1 = JyFuncManage.GetFuncIdByName(param1);
					if(func_id != null)
					{
						Bundle bd = new Bundle();
						bd.putBoolean("fromweb", true);
						bd.putString("action", action);
						bd.putString("name", name);
						bd.putString("webpage", webpage);
						bd.putString("param1", param1);
						bd.putString("param2", param2);
						bd.putString("param3", param3);
						if (mOemListener != null)
						{
							try
							{
								tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
								
								oemMsg.SetParam(func_id.intValue());
									
								JSONObject json = new JSONObject();
								json.put("fromweb", true);
								json.put("action", action);
								json.put("name", name);
								json.put("webpage", webpage);
								json.put("param1", param1);
								json.put("param2", param2);
								json.put("param3", param3);
								json.put("target", 0);
								json.put("domain", 0);
								json.put("coltype", param3);
								oemMsg.SetParam(json);
								if (mOwnerView != null)
									mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
							}
							catch (JSONException e1)
							{
								e1.printStackTrace();
							}
						}
						tdxAppFuncs.getInstance().OpenMainView(func_id.intValue(), 2, bd);
					}
					else if(iScrollGN == null && iScrollGN1 == null) 
					{
						mHandler.sendEmptyMessage(1342177370);
					}else{
						
						if (tdxAppFuncs.getInstance().IsJyLogin(-1))
						{
							Bundle bd = new Bundle();
							bd.putBoolean("fromweb", true);
							bd.putString("action", action);
							bd.putString("name", name);
							bd.putString("webpage", webpage);
							bd.putString("param1", param1);
							bd.putString("param2", param2);
							bd.putString("param3", param3);
							if (mFromWoHtml) {
								bd.putBoolean("fromwo", true);
							}
							// A copy is stored before the lock test and before "firstgn" is added,
							// so GetSyJyParam returns the bundle without "firstgn".
							mSyJyParam = new Bundle(bd);
							if (tdxProcessJy.getInstance().IsTradeLock())
							{
								mLocalHander.sendEmptyMessage(1342177393);
							}
							else
							{
								Message msg = new Message();
								msg.setData(bd);
								// With no scroll function found by action, the request goes to
								// case 1342177371; otherwise MSG_OPENSCOLLJY is sent with the
								// found value as "firstgn".
								if(iScrollGN == null) {
									msg.what = 1342177371;
								} else {
									bd.putInt("firstgn", iScrollGN);
									msg.what = MSG_OPENSCOLLJY;
								}
								
								mLocalHander.sendMessage(msg);
							}
						}else{
							mLocalHander.sendEmptyMessage(1342177392);
						}
					}
					return 0;
				}
				else if(domain.equalsIgnoreCase("5"))
				{
					// Domain "5" sends code 789381120 both to the OEM listener path and as the
					// view opened through mHandler.
					Bundle bd = new Bundle();
					bd.putString("action", action);
					bd.putString("name", name);
					bd.putString("webpage", webpage);
					bd.putString("param1", param1);
					bd.putString("param2", param2);
					bd.putString("param3", param3);
					if (mOemListener != null)
					{
						try
						{
							tdxCallBackMsg oemMsg = new tdxCallBackMsg("WEBMENUMSG");
							
							oemMsg.SetParam(789381120);
								
							JSONObject json = new JSONObject();
							json.put("fromweb", true);
							json.put("action", action);
							json.put("name", name);
							json.put("webpage", webpage);
							json.put("param1", param1);
							json.put("param2", param2);
							json.put("param3", param3);
							json.put("target", 0);
							json.put("target", 0);
							json.put("domain", 0);
							json.put("coltype", param3);
							oemMsg.SetParam(json);
							if (mOwnerView != null)
								mOwnerView.onPostOemNotify(oemMsg.GetMsgObj());
						}
						catch (JSONException e1)
						{
							e1.printStackTrace();
						}
					}
					Message msg = new Message();
					msg.setData(bd);
					msg.what = RootView.MSG_OPENVIEW;
					msg.arg1 = 789381120;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
				return 0;
			}

			@JavascriptInterface
			public void Andorid_Dpi(){

			}

			// Always returns 1.
			@JavascriptInterface
			public int Andorid_Style()
			{
				return 1;
			}
			
		}, "tdx_java");
		
	}

	/**
	 * Does nothing unless custom error pages are on. It loads about:blank first, then the local
	 * netError page under the user path; onPageStarted does not save that page in the tag, so
	 * Refresh can return to the failed URL.
	 */
	private void showErrorHtml(WebView view){
		if(! mbOpenWebErrHtmlFlag){
			return;
		}
        view.loadUrl("about:blank");
		tdxAppFuncs.getInstance().GetTdxAndroidCore();
        view.loadUrl("file:///"+tdxAndroidCore.GetUserPath()+"webApp/app/netError/index.html");
	}

	public void SetOemFlag(int nFlag) {
		mOemWebFlag = nFlag;
	}

	
	/**
	 * 设置初始主页
	 * @param mUrl
	 */
	public void SetIndexUrl(String mUrl)
	{
		// A null argument is ignored and keeps the previous index URL.
		if(mUrl != null)
			mszIndexUrl = ConvertUrlPath(mUrl);
	}
	/**
	 * 获得当前index的url
	 * @return
	 */
	public String GetIndexUrl()
	{
		return mszIndexUrl;
	}

	/**
	 * Returns the container, not the WebView, so callers add it to their layout.
	 */
	public View GetShowView()
	{
		return mPullToRefreshWebView;
	}
	
	/**
	 * The container methods here dereference mPullToRefreshWebView and need it to exist.
	 */
	public void SetBackColor(int nColor)
	{
		mPullToRefreshWebView.setBackgroundColor(nColor);
	}
	/**
	 * 设置ID
	 * @param id
	 */
	public void setId(int id) 
	{
		mPullToRefreshWebView.setId(id);
		
	}
	/**
	 * 获得ID
	 */
	public int getId()
	{
		return mPullToRefreshWebView.getId();
	}
	
	
	/**
	 * Nothing happens after destroy() or for a null URL. Before the WebView exists, the converted
	 * URL replaces any earlier pending one. Script URLs go straight to the WebView, without
	 * parameters, listener or repeat check.
	 */
	@Override
	public void loadUrl(String mUrl) {

		if(mUrl != null && !mbIsDestroyed) {
			mUrl = ConvertUrlPath(mUrl);
			if(mWebView == null)
			{
				mstrLoadUrl = mUrl;
				return ;
			}
			if (mUrl.contains("javascript:")) {
				mWebView.loadUrl(mUrl);
			}
			else
			{
				// In cache mode the request is compared with mszCurUrl, which holds the last URL
				// as loaded, with parameters added; an equal string is not loaded again.
				if (mbCacheMode && mUrl.equals(mszCurUrl)) {
					return;
				}
				if (null != mTdxWebViewListener)
				{
					mTdxWebViewListener.beginLoadUrl(mPullToRefreshWebView.getId());
				}
				WebSettings webSetting = mWebView.getSettings();
				String strAgent = webSetting.getUserAgentString();
				// The marker is added only when the agent string lacks it, so it does not pile up
				// over repeated loads.
				if (strAgent != null && !strAgent.contains("tdxAndroid")) {
					// 设置UA
					String useragent = "tdxAndroid/1.00";
					webSetting.setUserAgentString(webSetting.getUserAgentString()
							+ useragent);
				}
				mUrl = AddUrlParameter(mUrl);

				mWebView.loadUrl(mUrl);
				// The background is made transparent each time a page load starts.
				mWebView.setBackgroundColor(0);
				mszCurUrl = mUrl;
				// A real load ends any pending lazy load, so a later IsNeedCreateWebView does not
				// repeat it.
				mstrLoadUrl = null;
			}
		}
	}

    private String ConvertUrlPath(String mUrl) {
		if (TextUtils.isEmpty(mUrl))
			return mUrl;

		if (tdxAppFuncs.getInstance().IsUseAssetsFlag()
				&& mUrl.startsWith("file:/")) {
			mContext.getPackageName();
			int pos = mUrl.lastIndexOf("webApp/");
			if (pos >= 0) {
				mUrl = "file:///android_asset/tdxCfg/" + mUrl.substring(pos);
			}
		}
		return mUrl;
	}

	public void SetDefaultColor(String szDefaultColor) {
		mstrDefaultColor = szDefaultColor;
	}
	
	/**
	 * Builds the final page URL; null or empty input gives "". Each call adds qsid again, so a URL
	 * that has already been through this method must not be passed in a second time.
	 */
	public String AddUrlParameter(String url)
	{
		if(url == null || url.length() < 1)
			return "";

		// Script URLs get no query parameters but still have their placeholders replaced.
		if(!url.contains("javascript:")) {
			String color = mstrDefaultColor;
			if (color == null || color.isEmpty()) {
				color = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
			}
				if (!url.contains("color=")) {
					if (!url.contains("?")) {
						url += "?color=" + color;
					} else {
						url += "&color=" + color;
					}
				}
			// qsid is always joined with "&", which is right because the color step above has
			// already put a "?" into the URL.
			url += "&qsid=" + tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
			// Language is added only when a language mode has been saved in shared preferences.
			tdxSharedReferences prf = new tdxSharedReferences(mContext);
			String  lang_code = prf.getStringValue("LanguageMode");
			if(!TextUtils.isEmpty(lang_code)){
				url += "&Language="+lang_code;
			}
		}
		return ReplaceUrl(url);
	}
	
	/**
	 * Replaces each #...# placeholder that is present with a current value; null or empty input
	 * gives "".
	 */
	protected String ReplaceUrl(String url)
	{
		if(url != null &&  url.length() >= 1)
		{
			// Without current trade information the placeholder becomes an empty string.
			if(url.contains("#TRADEQSNAME#")){
				tdxQsTradeInfo tradeinfo = tdxQsTradeManager.getTdxQsTradeManage(mContext).GetCurQsTradeInfo();
				if (tradeinfo == null) {
					url = url.replace("#TRADEQSNAME#", "");
				}else{
					url = url.replace("#TRADEQSNAME#", tradeinfo.mStrQsName);
				}
				
			}
			
			if(url.contains("#AUTOSYNCFLAG#")){
				url = url.replace("#AUTOSYNCFLAG#", tdxAppFuncs.getInstance().GetRootView().GetCurAutoSyncFlag()+"");
			}
			
			// The value is 1 when any entry's limits contain "Z" and its expiry equals "0", and 0
			// otherwise, including when there is no list.
			if(url.contains("#HASLEVELTWO#"))
			{
				int InHasLvl2 = 0;
				ArrayList<tdxLevel2UserInfoUtil> l2array = tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();
				if(l2array != null) {
					for(int n = 0; n < l2array.size(); n++) {
						tdxLevel2UserInfoUtil l2UserInfoUtil = l2array.get(n);
						if(l2UserInfoUtil != null && l2UserInfoUtil.getmL2limits().contains("Z") && l2UserInfoUtil.getmL2Expire().equals("0")){
							InHasLvl2 = 1;
							break;
						}
					}
				}

				url = url.replace("#HASLEVELTWO#", InHasLvl2+"");
			}
			
			// Any nonzero login state becomes 1, so the page sees only 0 or 1.
			if(url.contains("#USELEVELTWO#"))
			{
				int inUseLvl2 = tdxAppFuncs.getInstance().IsLevel2Login();
				if(inUseLvl2 == 0)
				{
					inUseLvl2 = 0;
				}else{
					inUseLvl2 = 1;
				}
				url = url.replace("#USELEVELTWO#", inUseLvl2+"");
			}
			
			// With no current code set, the placeholder is left in the URL as written.
			if(url.contains("#ZQCODE#") && !TextUtils.isEmpty(mCurCode))
			{
				url = url.replace("#ZQCODE#", mCurCode);
			}
			
			if(url.contains("#ZQSETCODE#"))
			{
				url = url.replace("#ZQSETCODE#", mCurSetCode+"");
			}
			
			if(url.contains("#STATUSHEIGHT#"))
			{
				url = url.replace("#STATUSHEIGHT#", tdxAppFuncs.getInstance().GetStatusBarHeight(mContext) + "");
			}
			
			// The density is written in float form, for example "3.0".
			if(url.contains("#DENSITY_SCALE#"))
			{
				if(mContext != null && mContext.getResources() != null && mContext.getResources().getDisplayMetrics() != null)
					url = url.replace("#DENSITY_SCALE#", mContext.getResources().getDisplayMetrics().density +"");
			}
			
			if(url.contains("#HQIP#"))
			{
				// IP and port come from the current HQ session's JSON. A parse failure is caught,
				// so the IP stays empty and the default host is used instead.
				String sessionInfo = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt("HQSession", "CurrentConnectInfoEx");
				String hqip = "";
				String hqport = "";
				try {
					JSONObject jsonObject = new JSONObject(sessionInfo);
					hqip = jsonObject.getString("IP");
					hqport = jsonObject.getString("Port");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(hqip == null || hqip.isEmpty())
				{
					if(mdefaultHqIp == null || mdefaultHqIp.isEmpty()) {
						mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(mContext);
						mTdxTaapiCfgProcess.LoadTaapiCfg();
						// The configuration is read only while no default is cached. The loop does
						// not stop at a match, so the first host of the last cluster with id "100"
						// wins.
						for(int n = 0; n < mTdxTaapiCfgProcess.GetTaapiCluster().size(); n++)
						{
							tdxTaapiCluster cluster = (tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(n);
							if(cluster.mstrID.equals("100") && cluster.mHostList.size() > 0)
							{
								mdefaultHqIp = cluster.mHostList.get(0).mstrAddr;
								mdefaultHqPort = cluster.mHostList.get(0).mstrPort;
							}
						}
					}
					hqip = mdefaultHqIp;
					hqport = mdefaultHqPort;
				}
				
				// Both placeholders are replaced only when some IP was found; otherwise #HQIP# and
				// #HQPORT# stay in the URL.
				if(hqip != null && !hqip.isEmpty())
				{
					url = url.replace("#HQIP#", hqip);
					url = url.replace("#HQPORT#", hqport);
				}

			}
		}else{
			return "";
		}
		return url;
	}
	
	/**
	 * 重新设置所属视图和视图指针
	 * @param showView
	 */
	public void ReSetViewInfo(UIViewBase showView, int ptr)
	{
		// The int pointer widens to long, so pointers passed here are limited to the int range.
		mOwnerView = showView;
		mViewPtr = ptr;
	}

	protected int JsUinfoReq(String id, String callback)
	{
		Message msg = new Message();
		// The request goes through mLocalHander, so a subclass's tdxWebViewHandleMessage sees it
		// before the built-in switch.
		msg.what = 1342177359;
		Bundle bm = new Bundle();

		String szCallBack = callback;
		if(szCallBack == null) {
			szCallBack = "";
		}
		bm.putString("id", id);
		bm.putInt("oemflag", mOemWebFlag);
		bm.putString("callback", szCallBack);
		bm.putLong("ndkPtr", mViewPtr);
		msg.setData(bm);
		mLocalHander.sendMessage(msg);
		return 1;
	}
	
	protected int JsJyReq(String id, int funcid, String data, String callback)
	{
		// The data is changed from a JSON array to "key=value& " pairs before it is sent, for
		// example '[{"a":"1"},{"b":"2"}]' becomes "a=1& b=2& ". Bad JSON becomes "".
		data = parseJsonMulti(data);
		Message msg = new Message();
		msg.what = 1342177292;
		Bundle bm = new Bundle();

		String szCallBack = callback;
		if(szCallBack == null) {
			szCallBack = "";
		}
		bm.putString("id", id);
		bm.putInt("funcid", funcid);
		bm.putString("data", data);
		bm.putString("callback", szCallBack);
		bm.putLong("ndkPtr", mViewPtr);
		msg.setData(bm);
		mLocalHander.sendMessage(msg);
		return 1;
	}
	
	/**
	 * Unlike JsJyReq, the function id stays a string and the data is sent as it came.
	 */
	protected int JsJyQqReq(String id, String funcid, String data, String callback)
	{
		Message msg = new Message();
		msg.what = 1342177440;
		Bundle bm = new Bundle();

		String szCallBack = callback;
		if(szCallBack == null) {
			szCallBack = "";
		}
		bm.putString("id", id);
		bm.putString("funcid", funcid);
		bm.putString("data", data);
		bm.putString("callback", szCallBack);
		bm.putLong("ndkPtr", mViewPtr);
		msg.setData(bm);
		mLocalHander.sendMessage(msg);
		return 1;
	}
	
	public void WebViewActivity()
    {
    	// The 50 ms delay runs the scroll after the current message queue work.
    	Message msg = new Message();
		msg.what = MSG_WEBVIEWACTIVITY;
		mLocalHander.sendMessageDelayed(msg, 50);
    }
	
	
	@Override
	public void OnHqRec(int iCmd, String szCode, String szValue,
			String szError, Object userData) {

	}

	@Override
	public void OnTaapiServiceRec(int iCmd, String szId, String szCode,
			String szError, Object userData) {
	}
	
	/**
	 * Needs the WebView to exist.
	 */
	@Override
	public String getUrl() {
		return mWebView.getUrl();
	}

	/**
	 * Loads the index URL with its parameters directly, so the repeat check in loadUrl is skipped
	 * and mszCurUrl does not change.
	 */
	public void SetWebViewStr() {
		String szUrl = AddUrlParameter(mszIndexUrl);
		mWebView.loadUrl(szUrl);
	}
	
	/**
	 * 设置WEBVIEW的网页大小参数
	 */
	public void SetWebDpi()
	{
		// Only the pad style sends a value. The device dpi is clamped to 70 through 400, so 480
		// becomes 400 and 60 becomes 70, then passed to the page's Frame_Dpi.
		String url;
		if (tdxAppFuncs.getInstance().IsPadStyle())
		{
			int iDpi = tdxAppFuncs.getInstance().GetDevDpi();
			if(iDpi<70){
				iDpi=70;
			}

			if(iDpi>400)
			{
				iDpi = 400;
			}

			int nDev=iDpi;
			url = "javascript:Frame_Dpi('" + nDev + "')";
			mWebView.loadUrl(url);
			
		}
	}
	
	/**
	 * 清除缓存
	 * @param flag
	 */
	public void clearCache(boolean flag)
	{
		if(mWebView != null)
			mWebView.clearCache(flag);
	}
	
	public String GetCurSzUrl(){
		return mszCurUrl;
	}
	
	/**
	 * 设置tdxWebViewListener的监听器
	 * @param listener
	 */
	public void SetTdxWebViewListener(tdxWebViewListener listener) {
		mTdxWebViewListener = listener;
	}

	public ViewGroup.LayoutParams getLayoutParams(){
		return mPullToRefreshWebView.getLayoutParams();
	}

	/**
	 * Every element must be an object with at least one key; only the first key that keys()
	 * returns is used. Each pair ends in "& ", with a space.
	 */
	protected String parseJsonMulti(String strJson){
		String url = "";

		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(strJson);
			for(int i = 0; i < jsonArray.length(); ++i){
				JSONObject tmp = jsonArray.getJSONObject(i);
				String key = (String) tmp.keys().next();
				String value = tmp.getString(key);
				url += key +"="+value+"& ";
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
			return "";
		}
		return url;
	}

	public void GoBack(){
		if(mWebView != null) {
			mWebView.goBack();
		}
	}

	/**
	 * Set to true by the older error callback and cleared when each new page starts.
	 */
	private boolean mbShowErrorView = false;
	private boolean mbOpenWebErrHtmlFlag=false;//是否加载自个的错误html标志
	/**
	 * With custom error pages on and a URL saved in the tag, the cache and its disk files are
	 * cleared and the saved URL is loaded. Otherwise the current page is reloaded, and without a
	 * WebView nothing happens.
	 */
	public void Refresh() {
		if (mWebView == null) {
			return;
		}

		if(mbOpenWebErrHtmlFlag){
			Object tag = mWebView.getTag();
			if(tag!=null){
				clearCache(true);
				mWebView.loadUrl(tag.toString());
				return;
			}
		}

		mWebView.reload();
	}

	public void destroy() {
		if(null != mWebView && !mbIsDestroyed) {
			// The flag is set first, so this body runs only once and loadUrl ignores every later
			// call.
			mbIsDestroyed = true ;
			// The WebView is taken off its parent, normally the refresh container, before it is
			// destroyed.
			ViewParent parentView = mWebView.getParent();
			if (parentView != null && parentView instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) parentView;
				parent.removeView(mWebView);
			}
			mWebView.destroy();
		}
	}

	/**
	 * Set by the constructors from the USEZIPHTML setting; read by shouldInterceptRequest.
	 */
	private boolean mbUseZipHtmlFile = false;
	private boolean mbIsDestroyed = false;
	public void SetUseWebTitleFlag(boolean b) {
		mbUseWebTitle = b;
	}

	public WebView GetWebView() {
		return mWebView;
	}

	/**
	 * Returns the pointer boxed as a Long.
	 */
	public Long GetViewPtr(){
		return mViewPtr;
	}
	
	@Override
	public void OnRecTqlData(String szErrorCode, String szErrorInfo,
			int nMarket, String szHqCode, String szTableName,
			JIXCommon jiXcomm) 
	{
		
	}
	
	@Override
	public void OnSendJyData(String szFuncName, String szTqlData,
			String szOptParam, final String szCallBack, String szWebId,
			String szSessionID) {
		// a trade page's request goes to the trade module as the app's own pages send theirs; the answer to its callback
		tdxAppFuncs.getInstance().tdxSendData(szWebId, szFuncName, szTqlData, szOptParam, new tdxWebViewCtroller.tdxSendCallBackListener() {
			@Override
			public void onRecData(String szMark, String szFunc, int nErr, String szData) {
				// The callback becomes a script call with the mark, function, error code and data,
				// for example cb, m1, f, 0 and x give "javascript:cb('m1','f',0,'x')". Going
				// through loadUrl means nothing runs after destroy().
				loadUrl("javascript:" + szCallBack + "('" + szMark + "','" + szFunc + "'," + nErr + ",'" + szData + "')");
			}
		});
	}

	@Override
	public void OnRefreshComplete()
	{
		if(mPullToRefreshWebView != null)
			mPullToRefreshWebView.onRefreshComplete();
	}
	
	/**
	 * Static, so one saved bundle is shared by all instances; it is written by Android_WebMenu and
	 * read through GetSyJyParam.
	 */
	protected static Bundle mSyJyParam;
	/**
	 * Built once by InitCdInfo and shared by all instances.
	 */
	protected static HashMap<String, Integer> mSccdMap;
	protected static Animation animation;
	/**
	 * Set by SetTdxViewOemListener. Several menu paths send OEM notifications through mOwnerView
	 * only when this is non-null.
	 */
	protected UIViewBase.tdxViewOemListener mOemListener = null;
	
	
	/**
	 * Small message codes for mLocalHander; they never equal the large codes used on the same
	 * handler.
	 */
	public static final int MSG_JYNOLOGIN = 1;
	public static final int MSG_JYDL = 2;
	public static final int MSG_L2DL = 3;
	public static final int MSG_TOYZZZ = 4;
	public static final int MSG_QCHC = 5;
	public static final int MSG_RELOGINL2 = 6;
	public static final int MSG_HQPZ = 7;
	public static final int MSG_JYZHGL = 8;	
	public static final int MSG_WTMR= 9;
	public static final int MSG_WTMC= 10;
	public static final int MSG_TCJY = 11;
	public static final int MSG_SJWTKTQR = 12;
	public static final int MSG_DZQMYDS = 13;
	public static final int MSG_SETLOGINFLAG = 14;
	public static final int MSG_WEBVIEWACTIVITY = 15;
	public static final int MSG_OPENSCOLLJY = 16;
	public static final int MSG_WTCH = 17;
	public static final int MSG_SDJY = 18;
	public static final int MSG_MSGZXLOGIN = 19;
	public static final int MSG_SSGGDL = 20;
	public static final int MSG_LOADZXG = 21;
	public static final int MSG_TODYZZZ = 22;
	public static final int MSG_QQWT = 23;
	public static final int MSG_SENDFILE = 800;
	
	
	
	// webview传递过来的参数
	 public static final String OEMFLAG = "oemflag";
	 /**
	  * Bundle keys shared by the message senders and by handler case 1342177374.
	  */
	 public static final String ID = "id";
	 public static final String FUNCNAME = "name";
	 public static final String FUNCDATA = "data";
	 public static final String CALLBACK = "callback";
	 public static final String NDKPTR = "ndkPtr";
	 public static final String FUNCID = "funcid";
	 public static final String TDXWEBID = "tdxWebId";
	 
	 public static final String KEY = "key";
	 public static final String VALUE = "value";
	 /**
	  * The GN_ values equal the domain strings that Android_WebMenu compares, though the method
	  * compares literals rather than these constants.
	  */
	 public static final String PHONE_ATYPE = "340";
	 public static final String GN_GD = "0";
	 public static final String GN_FL = "1";
	 public static final String GN_WEB = "2";
	 public static final String GN_ZX = "3";
	 public static final String GN_JYWEB = "4";
	 public static final String GN_FIXBLOCK = "5";
	 public static final String GN_ZXWEB = "6";
	 public static final String GN_XJY = "7";
	 public static final String GN_NETZXWEB = "8";
	 public static final String GN_ZX2GGVIEW = "9";
	 public static final String GN_SUBCODE = "21";
	 public static final String TARGET = "target";
	 public static final String STORE_TYPE = "LocalStorageType";
	
	 public static final String JF_TARGET = "2";
	 
	 /**
	  * Values of LocalStorageType in PUL:TdxLocalStorage: SET stores and GET reads, and any other
	  * type, DEL included, removes.
	  */
	 public static final String SET = "set";
	 public static final String GET = "get";
	 public static final String DEL = "del";
	 
	 /**
	  * Created by addProgressWebview; onProgressChanged moves it and hides it at 100.
	  */
	 private tdxProgressWebview mProgressView = null;
    /**
     * Built during field initialization with no Looper argument, so it binds to the constructing
     * thread's Looper; the object must be created on a thread that has one, normally the UI
     * thread.
     */
    public Handler mLocalHander = new Handler() {
    	@Override
		public void handleMessage(Message msg)
    	{
    		// A positive return from the subclass hook means the message was handled, and the
    		// built-in cases are skipped.
    		if(tdxWebViewHandleMessage(msg) > 0)
    			return ;
    		switch (msg.what) {
			case 1342177410:
				if (null != mOwnerView){
					mOwnerView.SendNotify(1342177410, null, 0L);
				}
				break;
			// Passes action and actionparam from the bundle on to the owner.
			case 1342177413:
				if (null != mOwnerView){
					Bundle bm = msg.getData();
					String action = bm.getString("action");
					String actionParam = bm.getString("actionparam");
					mOwnerView.SendNotify(1342177413, action, actionParam, 0L);
				}
				break;
			case 1342177432:
				if (null != mOwnerView){
					mOwnerView.SendParentNotify(msg);
				}
				break;
			// Passes the TP request and its ndkPtr to the native core.
			case 1342177358:{
				String szId = msg.getData().getString("id");
				String Name = msg.getData().getString("name");
				String Json = msg.getData().getString("data");
				String CallBack = msg.getData().getString("callback");
				long  ndkPtr = msg.getData().getLong("ndkPtr");
				tdxAppFuncs.getInstance().GetTdxAndroidCore().nativeJsTpReq(szId, Name, Json, CallBack, ndkPtr);
				break;
			}
			// Passes the request to the native core together with its web id and target.
			case 1342177366:
			{
				String szId = msg.getData().getString("id");
				String Name = msg.getData().getString("name");
				String Json = msg.getData().getString("data");
				String CallBack = msg.getData().getString("callback");
				String target = msg.getData().getString("target");
				long wndptr = msg.getData().getLong("ndkPtr");
				int webid = msg.getData().getInt("tdxWebId");
				tdxAppFuncs.getInstance().GetTdxAndroidCore().nativeJsWebReqWebId(webid, target, szId, Name, Json, CallBack, wndptr);
				
				break;
			}
			// Runs the action with param2; param1 is read but not used.
			case 1342177367:
			{
				Bundle bm = msg.getData();
				String action = bm.getString("action");
				bm.getString("param1");
				String param2 = bm.getString("param2");
				JyFuncManage func = new JyFuncManage(mContext);
				func.ProcessJyAction(action, param2, null);
				break;
			}
			// Domains 9999 to 11000 open view 789184512 and all others 537395200, with the whole
			// bundle passed on.
			case 1342177368:
			{
				Bundle bm = msg.getData();
				int nDomain = bm.getInt("domain");
				if (nDomain >= 9999 && nDomain <= 11000) {
					tdxAppFuncs.getInstance().OpenMainView(789184512, 2, bm);
				} else {
					tdxAppFuncs.getInstance().OpenMainView(537395200, 2, bm);
				}
				break;
			}
			// The root view is notified only when an owner is present.
			case 1342177392:
				if (null != mOwnerView){
					tdxAppFuncs.getInstance().GetRootView().SendNotify(268464148, 0, 1L, 0L);
				}
				break;
			case 1342177393:
				tdxAppFuncs.getInstance().LockJy();
				break;
			// Every value is copied into the four param slots with type 3. There must be an owner,
			// and Name must be non-null.
			case 1342177374:
			{
				Bundle bm = msg.getData();
				String szId = bm.getString(ID);
				String Name = bm.getString(FUNCNAME);
				String Json = bm.getString(FUNCDATA);
				String CallBack = bm.getString(CALLBACK);
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 3, szId);
				param.setTdxParam(1, 3, Name);
				param.setTdxParam(2, 3, Json);
				param.setTdxParam(3, 3, CallBack);
				if (null == mOwnerView) {
					break;
				}
				// Each known PUL name maps to its own owner notification code, tagged with
				// mTdxWebId.
				if (Name.equals("PUL:tdxWebLoad")) {
					mOwnerView.SendNotify(1342181496, param, mTdxWebId);
				}
				else if (Name.equals("PUL:tdxBackCommit")){
				}
				else if (Name.equals("PUL:get_img_config")){
					mOwnerView.SendNotify(1342181504, param, mTdxWebId);
				}
				else if (Name.equals("PUL:ToGesture")){
					mOwnerView.SendNotify(1342181507, param, mTdxWebId);
				}
				else if (Name.equals("PUL:EmailYYM")){
					mOwnerView.SendNotify(1342181508, param, mTdxWebId);
				}
				else if (Name.equals("PUL:Query_GD")){
					mOwnerView.SendNotify(1342181505, param, mTdxWebId);
				}
				else if (Name.equals("PUL:tdxOpenChoiceDlg")){
					mOwnerView.SendNotify(1342181497, param, mTdxWebId);
				}
				else if (Name.equals("PUL:tdxMessageBox")){
					mOwnerView.SendNotify(1342181499, param, mTdxWebId);
				}
				else if (Name.equalsIgnoreCase("FuncId:openurl")){
    				// For this name the callback field carries the URL to open. A VIEW intent is
    				// started, then MSG_BACK goes to mHandler.
    				Intent intent = new Intent();        
    				intent.setAction("android.intent.action.VIEW");  
    				Uri content_url = Uri.parse(CallBack);   
    				intent.setData(content_url);
    				
    				mContext.startActivity(intent);      	

    				mHandler.sendEmptyMessage(RootView.MSG_BACK);
				}
				else if (Name.equalsIgnoreCase("PUL:TdxLocalStorage")) {
					// The data is an array whose first object holds LocalStorageType, key and
					// value. key and value are JSON objects indexed "0", "1", and so on: with key
					// {"0":"a"}, value {"0":"x"} and type set, the result is SetValue("a","x").
					try {
						JSONArray root = new JSONArray(Json);
						JSONObject json = (JSONObject) root.get(0);
						String type = json.optString(STORE_TYPE);
						String store_key = json.optString(KEY);
						String store_value = json.optString(VALUE);
						JSONObject keys = new JSONObject(store_key);
						JSONObject values = null;
						// A value that cannot be parsed becomes null, and the set loop then stores
						// nothing.
						try {
							values = new JSONObject(store_value);
						} catch (Exception e) {
							values = null;
						}
						int index = 0;
						int length = keys.length();
						if (type.equals(SET)) {
							for (index = 0; values != null && index < length; index++) {
								String key = keys.getString(index + "")
										.toString();
								String value = values.getString(index + "")
										.toString();
								tdxAppFuncs
										.getInstance()
										.SetValue(keys.getString(index + "").toString(), values.getString(index + "")
												.toString());
							}
						} else if (type.equals(GET)) {
							// The values read are returned to the callback as one JSON object
							// mapping each key to its value.
							JSONObject result = new JSONObject();
							for (index = 0; index < length; index++) {
								result.put(keys.getString(index + "")
												.toString(),
										tdxAppFuncs
												.getInstance()
												.GetValue(keys.getString(
														index + "")
														.toString()));
							}
							String url = "javascript:" + CallBack + "('"
									+ result.toString() + "')";
							mWebView.loadUrl(url);
						} else {
							// A missing index key throws JSONException, which is caught, so the
							// loop stops at that point.
							for (index = 0; index < length; index++) {
								tdxAppFuncs.getInstance().RemoveValue(keys.getString(index + "").toString());
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else if(Name.equalsIgnoreCase("LoadLocalFile")) {
					// Runs only while the current page is a file: URL, and the data carries the
					// file to load.
					String szPageUrl = mWebView.getUrl();
					if (szPageUrl == null || !szPageUrl.startsWith("file:"))
						break;
					String szloadfile = tdxFileOp.getInstance().LoadFile(Json);
					// Line breaks are removed so the content fits inside the single-quoted script
					// argument built below.
					szloadfile = szloadfile.replaceAll("\r\n", "");
					szloadfile = szloadfile.replaceAll("\n", "");
					
					String szUrl = "javascript:"+CallBack+"('"+szId+"','"+Name+"',0,'"+szloadfile+"')";
					mWebView.loadUrl(szUrl);
				}
				else{
		            mOwnerView.SendNotify(1342177374, param, mTdxWebId);
				}
			}
			break;
			// Shows name in the top bar, then runs the action from param1 with the webpage and the
			// whole bundle.
			case 1342177371: {
				Bundle bm = msg.getData();
				if (null != bm) {
					String action = bm.getString("param1");
					String webpage = bm.getString("webpage");
					String name = bm.getString("name");
					UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
					if (topBar != null) {
						topBar.SetToolBarText(name);
					}
					JyFuncManage func = new JyFuncManage(mContext);
					func.ProcessJyAction(action, webpage, bm);
				}
				break;
			}
			// 交易登录
			case MSG_JYDL:{
				// Without a login the login action runs; with one, view 1361051648 is opened
				// instead.
				if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
				{
						JyFuncManage func = new JyFuncManage(mContext);
						Bundle bundle = new Bundle();
						func.ProcessJyAction("TM_LOGIN", null, null);
				}  else {
					Message msg2 = new Message();
					msg2.what = RootView.MSG_OPENVIEW;
					msg2.arg1 = 1361051648;
					msg2.arg2 = 4;
					mHandler.sendMessage(msg2);
				}
				break;
			}
			// Without a login, the root view gets 8234 and then a login with loginaction 7 starts;
			// with a login this case does nothing.
			case MSG_L2DL: { // L2登陆
				if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
				{
					tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8234, null);
						JyFuncManage func = new JyFuncManage(mContext);
						Bundle bundle = new Bundle();
						bundle.putInt("loginaction", 7);
						func.ProcessJyAction("TM_LOGIN", null, bundle);
				}
				break;
			}
			case MSG_TOYZZZ:{
				
				Message snobj = new Message();
	            snobj.what = RootView.MSG_OPENVIEW;
	            snobj.arg1 = 1363148800;
	            snobj.arg2 = 2;
	            mHandler.sendMessage(snobj);
				break;
			}
			case MSG_TODYZZZ:{
				
				Message snobj = new Message();
	            snobj.what = RootView.MSG_OPENVIEW;
	            snobj.arg1 = 1363148800;
	            snobj.arg2 = 2;
	            Bundle bd = new Bundle();
	            bd.putString("DYHYZZZFLAG", "DYH");
	            snobj.setData(bd);
	            mHandler.sendMessage(snobj);
				break;
			}
			case MSG_QQWT:{
				Message snobj = new Message();
	            snobj.what = RootView.MSG_OPENVIEW;
	            snobj.arg1 = 1377894400;
	            snobj.arg2 = 2;
	            snobj.setData(msg.getData());
	            mHandler.sendMessage(snobj);
				break;
			}
			// 清除缓存
			case MSG_QCHC:{
					// This case only shows the toast.
					Toast.makeText(mContext, "缓存文件已清除!", Toast.LENGTH_SHORT).show();
					break;
				}
				
			// Notifies the root view with 8232 before opening view 789839872.
			case MSG_RELOGINL2:{
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8232, null);
				Message snobj = new Message();
				snobj.what = RootView.MSG_OPENVIEW;
			    snobj.arg2 = 4;
			    snobj.arg1 = 789839872;
			    mHandler.sendMessage(snobj);
				break;
				}
			case MSG_HQPZ:{
				if (mOwnerView != null)
					mOwnerView.SendNotify(1342177400, 0, 0L, 0L);
			}	
				break;
			case MSG_JYZHGL:{
				Message snobj = new Message();
                snobj.what = RootView.MSG_OPENVIEW;
                snobj.arg2 = 2;
                snobj.arg1 = 1663041536;
                mHandler.sendMessage(snobj);
                break;
			}
			// Marks the order as coming from here with mmflag 0 and posts it to mHandler as
			// 1342177403; the MSG_WTMC case does the same with mmflag 1.
			case MSG_WTMR:{
				Bundle bm = msg.getData();
				bm.putBoolean("fromksmm", true);
				bm.putInt("mmflag", 0);
				Message msg2 = new Message();
				msg2.what =  1342177403;			        
				msg2.setData(bm);
				mHandler.sendMessage(msg2);
			}
				break;
			case MSG_WTMC:{
				Bundle bm = msg.getData();
				bm.putBoolean("fromksmm", true);
				bm.putBoolean("rzrqflag", false);
				bm.putInt("mmflag", 1);
				Message msg2 = new Message();
				msg2.what =  1342177403;			        
				msg2.setData(bm);
				mHandler.sendMessage(msg2);
			}
				break;
			case MSG_TCJY:{
				JyFuncManage func = new JyFuncManage(mContext);
				func.ProcessJyAction("TM_TCJY", null, null);
			}
				break;
			// A non-empty ErrorInfo is shown first, then the owner gets the parsed id in arg1.
			case MSG_SJWTKTQR:
			{
				if(null != mOwnerView) {
					Bundle bm = msg.getData();
					if (bm != null) {
						String szErrorInfo = bm.getString("ErrorInfo");
						if (szErrorInfo != null && !szErrorInfo.isEmpty()) {
							mOwnerView.tdxMessageBox(szErrorInfo);
						}
					}
					mOwnerView.SendNotify(1342177405, msg.arg1, 0L, 0L);
				}
			}
				break;
				
			case MSG_DZQMYDS:
			{
				if(null != mOwnerView){
					mOwnerView.SendNotify(1342177406, msg.arg1, 0L, 0L);
				}
			}
				break;
			// Opens view 1361051648 with the bundle, which carries "firstgn".
			case MSG_OPENSCOLLJY: 
			{
				 Bundle bd = msg.getData(); 
				 Message snobj = new Message();
		         snobj.what = RootView.MSG_OPENVIEW;
		         snobj.setData(bd);
		         snobj.arg1 = 1361051648;
		         snobj.arg2 = 2;
		         mHandler.sendMessage(snobj);
				break;
			}
			case MSG_WTCH: 
			{
				 Bundle bd = msg.getData(); 
				 Message snobj = new Message();
				 if (tdxAppFuncs.getInstance().IsUseFrameV3())
					snobj.what = 1342177431;
				 else
					snobj.what = 1342177415;
				 snobj.setData(bd);
				 mHandler.sendMessage(snobj);
				break;
			}
			// The native root is told 16665 only with a login; otherwise a toast is shown.
			case MSG_SDJY:
			{
				
				if (tdxAppFuncs.getInstance().IsJyLogin(-1))
				{
					tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16665, "");
				}
				else {
					Toast.makeText(mContext,"交易未登陆!",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case MSG_MSGZXLOGIN:
			{
				Message snobj = new Message();
	            snobj.what = RootView.MSG_OPENVIEW;
	            snobj.arg2 = 2;
	            snobj.arg1 = 1661140992;
	            mHandler.sendMessage(snobj);
                break;
			}
			case MSG_SSGGDL:
			{
				Message snobj = new Message();
	            snobj.what = RootView.MSG_OPENVIEW;
	            snobj.arg2 = 2;
	            snobj.arg1 = 268566528;
	            mHandler.sendMessage(snobj);
                break;
			}
			// Expects an array of arrays whose first two items are setcode and code;
			// [[1,"600000"]] becomes [{"setcode":1,"stockcode":"600000"}] for the callback. Bad
			// JSON is caught and the page gets no answer.
			case MSG_LOADZXG:
			{	
				String szCallBack = msg.getData().getString("callback");
	
				String strInfo = tdxAppFuncs.getInstance().GetZxgInfo();
				try {
					JSONArray array = new JSONArray(strInfo);
					JSONArray jsonArray = new JSONArray();
					JSONArray jsonObj;
					
					int length = array.length();
					for(int i = 0; i < length; ++i)
					{
						jsonObj = array.getJSONArray(i);
						JSONObject jsonA = new JSONObject();
						jsonA.put("setcode", jsonObj.get(0));
						jsonA.put("stockcode", jsonObj.get(1));
						jsonArray.put(jsonA);
					}
					String url = "javascript:" + szCallBack + "('" + jsonArray.toString() + "')";
					mWebView.loadUrl(url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				break;
			}
			// The offset is reduced to 1 when positive and to -1 otherwise before scrolling; the
			// initial value of 1 scrolls to (0, 1).
			case MSG_WEBVIEWACTIVITY:
			{
				if (mAcitivePos > 0)
				   mAcitivePos = 1;
				else 
				   mAcitivePos = -1;
				mWebView.scrollTo(0, mAcitivePos);
				break;
			}
			default:
				break;
				}
    	}
    };
    
	/**
	 * Subclass hook run before the built-in cases; this version returns 0, so every message
	 * reaches the switch.
	 */
	protected int tdxWebViewHandleMessage(Message msg){
    	return 0;
    }

public static String bitmaptoString(Bitmap bitmap ){
   String strString = null;
   ByteArrayOutputStream bStream = new ByteArrayOutputStream();
   // PNG is lossless, so the quality argument of 100 has no effect.
   bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
   byte[] bytes = bStream.toByteArray();
   // DEFAULT flags insert line breaks into long output, so callers that need one line must remove
   // them.
   strString = Base64.encodeToString(bytes,Base64.DEFAULT);
   return strString;
}

	
	


protected void InitCdInfo() {
	// 初始化所需要转到Android本地的相应市场的code
	if (mSccdMap == null) {
		// Built once for all instances; SPE_DY and SPE_BLFROM share 10006.
		mSccdMap = new HashMap<String, Integer>();
		mSccdMap.put("SPE_ALL", 10000);
		mSccdMap.put("SPE_HY1", 10001);
		mSccdMap.put("SPE_HY2", 10002);
		mSccdMap.put("SPE_HY3", 10003);
		mSccdMap.put("SPE_GN", 10004);
		mSccdMap.put("SPE_FG", 10005);
		mSccdMap.put("SPE_DY", 10006);
		mSccdMap.put("SPE_BLFROM", 10006);
	}
}

public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener oemListener) {
	mOemListener = oemListener;
}

	/**
	 * Needs both the context and the WebView, or nothing happens. A height of 0 or less becomes 3
	 * dp and a color of 0 becomes red; the bar is added as a child of the WebView.
	 */
	public void addProgressWebview(int color, int height){
		if(mContext == null || mWebView == null){
			return;
		}
		mProgressView = new tdxProgressWebview(mContext);
		mProgressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().dp2px(mContext,height <= 0? 3 : height)));
		if(color == 0){
			mProgressView.setColor(Color.RED);
		}else {
			mProgressView.setColor(color);
		}
		mProgressView.setProgress(0);
		mWebView.addView(mProgressView);
	}

@Override
public UIViewBase GetOwnerView() 
{
	return mOwnerView;
}

@Override
public void setOntdxWebViewClientListener(
		ITdxWebViewInterface.OntdxWebViewClientListener listener) {
	mtdxWebViewClientListener = listener;
}

public void SetTdxWebCallListener(tdxWebCallListener listener)
{
	mWebCallListener = listener;
}

/**
 * tdxSetLayerType is handled here: LayerType 0, 1 and 2 select none, software and hardware. Other
 * values and bad JSON change nothing, and the answer is still "#ProcessED#".
 */
@Override
public String SetWebCall(String strFuncName, String strFuncData, String strCallBack, String strPageID,
		tdxModuleInterface.tdxModeuleWebCallListener listener) {
	if(TextUtils.equals(strFuncName, "tdxSetLayerType")) { //设置图层
		try {
			JSONObject jObject = new JSONObject(strFuncData);
			int type = jObject.getInt("LayerType");
			int layertype;
			if (type == 0)
				layertype = View.LAYER_TYPE_NONE;
			else if (type == 1)
				layertype = View.LAYER_TYPE_SOFTWARE;
			else if (type == 2)
				layertype = View.LAYER_TYPE_HARDWARE;
			else
				return "#ProcessED#";
			if (mWebView != null){
				mWebView.setLayerType(layertype, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "#ProcessED#";
	}
	// Any other function name goes to the web-call listener, and its answer is returned unchanged.
	if(mWebCallListener != null)
		return mWebCallListener.onTdxWebCall(strFuncName, strFuncData, strCallBack, strPageID, listener);

	return "#NoProcess#";
}

/**
 * Reads to the end and closes both streams. An IOException returns whatever was read so far, and
 * the bytes are decoded with the platform default charset.
 */
private String readTextFile(InputStream inputStream) {
	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	byte[] buf = new byte[1024];
	int len = 0;
	try {
		while ((len = inputStream.read(buf)) != -1) {
			outputStream.write(buf,0,len);
		}
		outputStream.close();
		inputStream.close();
	} catch (IOException e) {

	}
	return outputStream.toString();
}


private boolean IsLocalHtmlNotExist(String urlpath) {
	// Non-file URLs give false, so interception never touches network requests.
	if (!urlpath.startsWith("file:"))
		return false;

	File file = new File(GetLocalHtmlFileName(urlpath));
	return !file.exists();
}


private String GetLocalHtmlFileName(String urlpath){
	String pathName = urlpath.substring(5);
	if(pathName.contains("?")){
		pathName = pathName.substring(0, pathName.indexOf("?"));
	}
	if(pathName.contains("#")){
		pathName = pathName.substring(0, pathName.indexOf("#"));
	}
	return pathName;
}

	private String getMimeType(String url){
		if(url == null || url.isEmpty()){
			return "text/html";
		}
		// The query is dropped first, and the type is then chosen by substring: "a.css?v=1" gives
		// text/css, and any URL containing ".js", ".json" included, gives text/javascript.
		if(url.contains("?")){
			url = url.substring(0, url.indexOf("?"));
		}
		String mimeType = "text/html";
		if(url.contains(".js")){
			mimeType = "text/javascript";
		} else if(url.contains(".css")) {
			mimeType = "text/css";
		}
		return mimeType;
	}

	private void sendWebError(int errorCode, String url, String description){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errorCode", errorCode);
			jsonObject.put("url", url);
			jsonObject.put("description", description);
			// Modules receive the error as a JSON string under "KEY_WEB_ERROR", with this instance
			// passed as the third argument.
			tdxAppFuncs.getInstance().SetModuleActions("KEY_WEB_ERROR", jsonObject.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
