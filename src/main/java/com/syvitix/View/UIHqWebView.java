/*
 * Shows a local HTML page from the user path in a tdxWebView and feeds it data from the native
 * side. setBundleData stores the stock code, market set code and page options. InitView, which
 * must run after it, forwards them through OnViewNotify before loading the page. JsTpAns passes
 * native answers to a named JavaScript callback in the page.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

//手机基金页
public class UIHqWebView extends UIViewBase implements tdxWebView.tdxWebViewListener 
{
	private tdxWebView mTdxWebView = null; // 个股页WEBVIEW控件
	private static final int JAMSG_SETGNINFO = 1;
	private static final int JAMSG_SETSTKINFO = 2;
	private static final int UIHQVIEW_WEBID = 0x1001;
	/**
	 * Kept so that InitView can read the page name, title and action; it is null until
	 * setBundleData gets a bundle.
	 */
	private Bundle mData = null;
	private int mCurSetCode = 0;  // 个股的setcode
	private String mCurCode = "";    // 个股的code
	
	public UIHqWebView(Context context) 
	{
		super(context);
		
		mNativeClass = "CUIHqWebView";
		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 14;
	}
 
	@Override
	public View InitView(Handler mHandler,Context context)
	{
		super.InitView(mHandler, context);
		this.mHandler = mHandler;		
		
		// Falls back to the plain constructor when the V2 factory returns null.
		mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, nNativeViewPtr, 0);
		if (mTdxWebView == null) {
			mTdxWebView = new tdxWebView(mHandler, context, this, nNativeViewPtr, 0);
		}	
		
		LinearLayout layout = new LinearLayout(context);
		SetShowView(layout);
		
		// 设置代码相关信息
		if ( mCurCode != null && !mCurCode.isEmpty() )
		{
			tdxParam params = new tdxParam();
			params.setTdxParam(0, 0, mCurSetCode + "");;// 设置代码
			params.setTdxParam(1, 3, mCurCode + "");;// 代码
			OnViewNotify(JAMSG_SETSTKINFO, params);
		}
		
		// Without a bundle the page name stays empty, and the URL ends at the mainhtml directory.
		String szFileName = "";		
		if ( mData != null )
		{
			mPhoneTobBarTxt = mData.getString("name");
			szFileName = mData.getString("webpage");
			
			String action = mData.getString( "action" );
			// 子项属性项
			if(action != null && action.length() > 0)
			{
				tdxParam params = new tdxParam();
				params.setTdxParam(0, 3, action);
				params.setTdxParam(1, 3, "999");
		
				OnViewNotify(JAMSG_SETGNINFO, params);
			}
		}
		
		mTdxWebView.setId(UIHQVIEW_WEBID);
		mTdxWebView.SetTdxWebViewListener(this);
		
		// 加载Url 
		String szTz = "file:///" + tdxAndroidCore.GetUserPath() +  "webApp/app/mainhtml/" + szFileName;
		mTdxWebView.loadUrl(szTz);
		
		LinearLayout.LayoutParams btnListpar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.addView(mTdxWebView.GetShowView(),btnListpar);
		
		return layout;
	}
	
	public void SetHqStkInfo(int nSet, int nItemIndex)
	{
	}
	
	/**
	 * 保存初始化数据
	 * @param data
	 */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if ( data == null )
		{
			return;
		}
		mData = data;		
		mCurCode = data.getString("zqdm");
		mCurSetCode = data.getInt("setcode");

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
	public int JsTpAns( int vmode, String code,
			int setcode,String zqName, String buf, String szCallBackFunName)
	{
		
		// Does nothing without a callback name or data; both paths return 0.
		if( szCallBackFunName == null || szCallBackFunName.length() == 0 || buf == null)
			return 0;
		
		buf = buf.replace("\r\n", "<br />");// HTML换行为<br />
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again; for example a'b becomes a\'b.
		buf = buf.replace("\\", "\\\\");// 转义反斜杠
		buf = buf.replace("'", "\\'");// 转义单引号
		buf = buf.replace("\"", "\\\"");// 转义双引号   
		
		// Builds a call of the form callback('code','name',setcode,'data') and runs it by loading
		// it as a javascript: URL.
		buf = "javascript:" + szCallBackFunName + "(" + "'" + escapeJsStr(code) + "'" + ",'"  + escapeJsStr(zqName) + "'," + setcode + 
				",'" +  buf + "'" + ")";
		mTdxWebView.loadUrl(buf);
		
		return 0;
	}
	
	private static String escapeJsStr(String s)
	{
		if (s == null)
			return null;
		// Applies the same escaping as the data in JsTpAns, without the line-break conversion, and
		// doubles backslashes first for the same reason.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}
	
	@Override
	public void LoadFinished(int nReturnCode) {
	}

	@Override
	public void beginLoadUrl(int nFlag) {

	}

	@Override
	public void onProgressChanged(int nPos, int nMax) {

	}

	@Override
	public void onResetSize(int nWidth, float fScale) {

	}
	
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() 
	{		
		super.ExitView();
	}
}
