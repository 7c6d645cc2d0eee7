/*
 * Shows the "me" or settings page as a local HTML page in a tdxWebView, passing the skin flag and
 * app options in the URL query. The constructor picks the top bar text and type from the YHT
 * setting. setBundleData can replace the page and set reload flags. InitView then builds the URL
 * and either creates the web view or reuses the one it already has.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

//手机我的功能类
public class UIHqWoView extends UIViewBase 
{
	private tdxWebView mWebView = null; // 手机我的页 主窗口控件
	private static final int UIHOMEVIEW_WEBVIEW = 1;
	private RelativeLayout mLayout = null;
	private String mstrUrl = DEFAULT_WEB;
	private boolean mbSetSkin = false;
	private boolean mbSetWoInfo = false;
	private String mSzData = "";
	private String mszUnreadCount = "0";	//未读消息数目
	public static final String DEFAULT_WEB = "jyhtml/sdt/wo.html";
	
	public UIHqWoView(Context context) 
	{
		super(context);
		
		mDoToggle = false;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";  // 自定义toolbar
		// 按YHT配置选择标题栏
		if ( tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1)
				== 1 )
		{
			mPhoneTobBarTxt = "设   置";
			mPhoneTopbarType = 23;
		}
		else
		{
			mPhoneTobBarTxt = "我";
			mPhoneTopbarType = 1;
		}

	}
	
	/**
	 * Builds the query tail added after the color parameter. With the FT version off, ZLDH on and
	 * mszUnreadCount still "0", it gives &bbxx=v1.00&yysz=0&zdys=1&sdjy=1&msgzx=0.
	 */
	public String GetInitData()
	{
		String szYysz = "&yysz=" + (tdxAppFuncs.getInstance().IsFtVersion() ? 1 : 0);
		String szVerInfo = "&bbxx=" + "v1.00";
		String szZdys = "&zdys=" + (  tdxAppFuncs.getInstance().IsUseZLDHVersion() ? 1 : 0);
		String szMsgzx = "&msgzx=" + mszUnreadCount;
		
		String szData = szVerInfo + szYysz + szZdys + "&sdjy=1" + szMsgzx;
		return szData;
	}

	@Override
	public View InitView(Handler mHandler, Context context) 
	{
		super.InitView(mHandler, context);
		this.mHandler = mHandler;
		
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
				
		String szColor = "?color=" + tdxAppFuncs.getInstance().GetSkinFlag();
		
		mSzData = GetInitData();
		
		String szWebUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrUrl + szColor + mSzData;
		
		// 加载页面
		if ( mWebView == null )
		{
			mWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, 0, UIHOMEVIEW_WEBVIEW);
			if (mWebView == null) {
				mWebView = new tdxWebView(mHandler, context, this, 0, UIHOMEVIEW_WEBVIEW);
			}
			mWebView.loadUrl(szWebUrl);
		}
		else
		{
			if(mbSetSkin == true)
			{
				mWebView.clearCache(true);
				mWebView.loadUrl(szWebUrl);
			}
			else if(mbSetWoInfo == true)
			{
				// 设置我 相关信息 
				String szUrl = "javascript:"+"SetWoInfo('" + mSzData +  "')";
				mWebView.loadUrl(szUrl);
			}
			
		}
			
		RelativeLayout.LayoutParams main_listpar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				
		mLayout.addView(mWebView.GetShowView(),main_listpar);
		
		return mLayout;
	}
	

	@Override
	public void setBundleData(Bundle bundle) 
	{
		super.setBundleData(bundle);
		// A null or empty bundle keeps the current page, title and flags. The flags stay as set
		// until a later non-empty bundle changes them.
		if(null == bundle || bundle.isEmpty())
		{
			return;
		}
		mPhoneTobBarTxt = bundle.getString("topbartxtV2", "我");
		mstrUrl = bundle.getString("webpage", DEFAULT_WEB);
		mbSetSkin = bundle.getBoolean("setskin", false);
		mbSetWoInfo = bundle.getBoolean( "setwoinfo", false);
	}
	
	
	
	@Override
	public void tdxUnActivity() 
	{
		
		super.tdxUnActivity();
	}

	@Override
	public int onNotify(int nResultType, tdxParam params, long lParam)
	{
		int retValue = 0;
		int nRet = super.onNotify(nResultType, params, lParam);	
		if ( nRet != 0)
			return nRet;
		
		return retValue;		
	}
	
	@Override
	public void ExitView() 
	{	

		if ( tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1)
				!= 1 )
		{
			mDoToggle = false;
		} 
		// Detaches the shown web view from this layout, since an Android view can have only one
		// parent and the next InitView adds it to a new layout.
		mLayout.removeAllViews();		
		
		super.ExitView();
	}
}
