/*
 * Hosts a web page in a drop-down popup that shows extra quote details for one security,
 * identified by setcode and code. SetZqInfo sets that security and clears the cached data.
 * SetHqggData and SetAHData accept only JSON for the current security, cache it and push it into
 * the page by calling the JavaScript functions setHqggPopData and setAHPopData. The page answers
 * through the web view controller: it can ask for the cached data again, change its own height, or
 * ask to open another security, which goes to OnOpenModuleListener before the popup closes. The
 * web view exists only after the first ShowPopWindow, so earlier pushes reach nothing and the page
 * fetches the cache through its init messages.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControlV2.tdxHpPopWindow;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2HqggMoreByWeb {
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private tdxHpPopWindow mPopupView = null;
	
	private LinearLayout mBottomView = null;
	private LinearLayout mTopView = null;

	private int mBackColor;

	private String mszSkinColor = "";
	private String mszMoreWeb = "";
	private String mszCode = "";
	private int mSetcode = 0;
	
	private String mszHqggData = "";
	private String mszAHData = "";
	
	private OnClosePopListener mOnClosePopListener;
	private tdxWebView mTdxWebView = null;

	private OnOpenModuleListener mOnOpenModuleListener = null;

	public V2HqggMoreByWeb(Context context) {
		mContext = context;

		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		// The value is either a page path under the user webApp/app folder or a full http URL;
		// InitCenterView picks between the two.
		mszMoreWeb = tdxAppFuncs.getInstance().GetQsCfgStringHQ("MOREPZXXWEB", "tdx_hqgg_more/ggpk.html");
	}
	
	/**
	 * 是否是当前的数据
	 */
	public boolean IsForCurActivityZqInfo(String json){
		if(json != null){
			try{
				JSONObject  param =  new JSONObject(json);
				int setcode = param.optInt("setcode", 0);
				String code = param.optString("code", "");
				
				// Missing fields default to 0 and "", so right after ClearData even "{}" counts as
				// a match.
				if(setcode == mSetcode && code != null && code.contentEquals(mszCode)){
					return true;
				}
			}catch(Exception e){
			}
		}
		return false;
	}

	public boolean IsAHDataForCurActivityZqInfo(String json){
		if(json != null){
			try{
				JSONObject  param =  new JSONObject(json);
				// This is the same check as IsForCurActivityZqInfo, but it reads the CopperSetcode
				// and CopperCode keys carried by the AH payload.
				int setcode = param.optInt("CopperSetcode", 0);
				String code = param.optString("CopperCode", "");
				
				if(setcode == mSetcode && code != null && code.contentEquals(mszCode)){
					return true;
				}
			}catch(Exception e){
			}
		}
		return false;
	}
	

	public void ClearData(){
		mSetcode = 0;
		mszCode = "";
		
		mszAHData = "";
		mszHqggData = "";
		
		// The page receives empty strings, so it clears what it showed for the previous security.
		SetWebJsAns("", "setAHPopData");
		SetWebJsAns(mszHqggData, "setHqggPopData");
	}

	public void SetHqggData(String json){
		if(!IsForCurActivityZqInfo(json)){
			return;
		}
		
		if(json == null){
			return;
		}
		
		try {
			JSONObject  param =  new JSONObject(json);
			String szJsData = param.optString("data", "");
			
			// Here "data" must be a string holding a JSON array whose items are themselves JSON
			// text. Each item is parsed into an object, so "[\"{\\\"p\\\":1}\"]" becomes
			// [{"p":1}].
			if(szJsData == null || szJsData.isEmpty()){
				return;
			}
			JSONArray arr = new JSONArray(szJsData);
			JSONArray tmpArr = new JSONArray();
			for (int j = 0; j < arr.length(); ++j) {
				tmpArr.put(new JSONObject(arr.getString(j)));
			}
			param.put("data", tmpArr);
			SetWebJsAns(param.toString(), "setHqggPopData");
			// The cache is replaced only when parsing succeeds; any exception leaves the previous
			// data in place.
			mszHqggData = param.toString();
		} catch (Exception e) {
		}
	
	}

	public void SetAHData(String json){
		if(!IsAHDataForCurActivityZqInfo(json)){
			return;
		}
		// AH data is cached and sent exactly as received, with no reshaping.
		this.mszAHData = json;
		SetWebJsAns(mszAHData, "setAHPopData");
	}
	
	private void SetWebJsAns(String data, String szMethodName) {
		if (szMethodName == null || szMethodName.length() == 0)
			return;

		// An empty string is still sent, which is how ClearData blanks the page.
		if (data == null)
			return;

		// 转义后作为单引号 JS 字符串参数传入
		String szEscaped = data.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("%", "%25");
		String szJavaStr = "javascript:" + szMethodName;
		szJavaStr += "('" + szEscaped + "')";

		if (mTdxWebView != null)
			mTdxWebView.loadUrl(szJavaStr);
	}
	
	public void ResetWebHeight(int nHeight){
		if(mTdxWebView == null){
			return;
		}
		
		if(mTdxWebView.GetShowView() == null || mTdxWebView.getLayoutParams() == null){
			return;
		}
		
		// nHeight is in the page's pixel units, and GetHeightByWebPX converts it to view pixels.
		mTdxWebView.getLayoutParams().height = tdxAppFuncs.getInstance().GetHeightByWebPX(nHeight);
		mTdxWebView.GetShowView().requestLayout();
	}
	
	public View InitView(Context ctx) {
		mLayout = new LinearLayout(ctx);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 底层的半透明颜色以及其他的监听事件
		mBottomView = new LinearLayout(ctx);
		mBottomView.setBackgroundColor(Color.rgb(80, 80, 80));
		// A gray layer at 45% alpha dims the screen below the web area.
		mBottomView.setAlpha(0.45f);
		View.OnTouchListener tml = new View.OnTouchListener(){                     
		    public boolean onTouch(View view,MotionEvent event){
		    	if ( mPopupView != null )
		    		mPopupView.dismiss();
		    	
		           // Returning false lets the touch carry on after the popup is dismissed.
		           return false;
		    }
		};
		mBottomView.setOnTouchListener(tml);
		
		LinearLayout.LayoutParams olp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams ntp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// InitCenterView must run before the addView calls below, because it creates mTopView.
		InitCenterView();
		
		mLayout.addView(mTopView, olp);
		mLayout.addView(mBottomView, ntp);
		return mLayout;
	}

	private View InitCenterView(){
		mTopView = new LinearLayout(mContext);
		mTopView.setBackgroundColor(mBackColor);

		String szUrl = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" + mszMoreWeb;
		if(mszMoreWeb != null && mszMoreWeb.startsWith("http")){
			szUrl = mszMoreWeb;
		}

		mTdxWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
		// Without a web view the top area stays empty, and every method that uses mTdxWebView
		// checks for null and does nothing.
		if(mTdxWebView == null){
			return mTopView;
		}

		mTdxWebView.GetTdxWebViewCtroller().SetOnOpenNativeModuleListener(new tdxWebViewCtroller.OnOpenNativeModuleListener() {
			@Override
			public void OnOpenNativeModule(String szAgrs1, String szAgrs2, String szAgrs3, String szAgrs4) {
				ProcessNativeModule(szAgrs2);
			}
		});

		mTdxWebView.GetTdxWebViewCtroller().SetOnSubModuleViewMsgListener(new tdxWebViewCtroller.OnSubModuleViewMsgListener() {
			@Override
			public void OnSubModuleViewMsg(String szAgrs1, String szAgrs2, String szAgrs3, String szAgrs4) {
				ProcessSubModuleViewMsg(szAgrs2);
			}
		});

		mTdxWebView.setId(1);
		// The cache is cleared before loading so the page is read fresh rather than from the
		// WebView cache.
		mTdxWebView.clearCache(true);
		mTdxWebView.loadUrl(szUrl);
		// The color is stored so ResetSkinColor can tell whether the skin's web color has changed.
		mszSkinColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();

		// The web view starts at 310 page pixels, the same default that setWebHeight messages fall
		// back to.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetHeightByWebPX(310));
		mTdxWebView.GetShowView().setLayoutParams(lp);
		mTopView.addView(mTdxWebView.GetShowView());

		return mTopView;
	}

	public void ResetSkinColor(){
		String sznewSkinColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
		// The page reloads only when the color has actually changed; if the stored and current
		// colors match, nothing happens.
		if (mTdxWebView != null && sznewSkinColor != null && mszSkinColor != null && !sznewSkinColor.contentEquals(mszSkinColor)) {
			mszSkinColor = sznewSkinColor;
			String szUrl = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" + mszMoreWeb;
			if(mszMoreWeb != null && mszMoreWeb.startsWith("http")){
				szUrl = mszMoreWeb;
			}
			mTdxWebView.clearCache(true);
			mTdxWebView.loadUrl(szUrl);
		}
	}

	private void ProcessNativeModule(String szJsParam){
		if(szJsParam == null){
			return;
		}

		if(mOnOpenModuleListener == null){
			return;
		}
		JSONObject json = null;
		try{
			// The expected shape is {"OpenID": a non-empty value, "OpenParam": JSON text with
			// ZQSETCODE, ZQCODE and ZQNAME}, where ZQSETCODE defaults to 1. A missing OpenParam
			// gives "", which fails to parse, so nothing opens.
			json = new JSONObject(szJsParam);
			String szOpenID = json.optString("OpenID");
			if(szOpenID == null || szOpenID.isEmpty()){
				return;
			}

			String szOpenParam = json.optString("OpenParam");
			json = new JSONObject(szOpenParam);

			int setcode = json.optInt("ZQSETCODE", 1);
			String zqcode = json.optString("ZQCODE", "");
			String zqname = json.optString("ZQNAME", "");

			mOnOpenModuleListener.OnOpenModule(setcode, zqcode, zqname);
			// The popup closes only after the listener call has returned without an exception.
			ClosePopWindow();
		}catch(Exception e){
			return;
		}

	}

	private void ProcessSubModuleViewMsg(String szJsParam){
		if(szJsParam == null){
			return;
		}
		JSONObject jsParam = null;
		try{
			jsParam = new JSONObject(szJsParam);
			// setWebHeight resizes the web view, while initPkData and initAHData resend the cached
			// strings; any other message type is ignored.
			String szMsgType = jsParam.optString("msgType", "");
			if(szMsgType != null && szMsgType.contentEquals("setWebHeight")){
				String szParam = jsParam.optString("data", "");
				if(szParam != null){
					jsParam = new JSONObject(szParam);
					int height = jsParam.optInt("height", 310);
					ResetWebHeight(height);
				}

			}else if(szMsgType != null && szMsgType.contentEquals("initPkData")){
				SetWebJsAns(mszHqggData, "setHqggPopData");
			}else if(szMsgType != null && szMsgType.contentEquals("initAHData")){
				SetWebJsAns(mszAHData, "setAHPopData");
			}
		}catch(Exception e){
			return;
		}
	}
	
	
	public void SetZqInfo(int setCode, String szCode, String name){
		// The old data is cleared before the new security is stored, so data for the previous
		// security is dropped and blanked in the page.
		ClearData();
		
		mSetcode = setCode;
		mszCode = (szCode == null)? "" : szCode;
	}
	
	public void ShowPopWindow(View view, boolean bUp){
		if(view == null){
			return;
		}
		
		// The popup is built once, and the same content and web view are reused for every later
		// show.
		if(mPopupView == null){
			mPopupView = new tdxHpPopWindow(mContext);
			mPopupView.setContentView(InitView(mContext));
			mPopupView.setOutsideTouchable(true);
			mPopupView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupView.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupView.setFocusable(true);
			// The transparent background leaves the dimmed bottom layer as the only backdrop.
			ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
			mPopupView.setBackgroundDrawable(dr);
			mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(mOnClosePopListener != null){
						mOnClosePopListener.ClosePop();
					}
				}
			});
		}
		
		// The background is refreshed on every show, so skin changes made while the popup was
		// hidden take effect.
		ResetSkin();
		
		if(bUp){
			mPopupView.showAsDropDown(view);
			
		}
		else{
			mPopupView.showAsDropDown(view);
			
		}
	}
	
	public void ResetSkin() {
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		if(mTopView != null)
			mTopView.setBackgroundColor(mBackColor);
	}

	public void ClosePopWindow(){
		if(mPopupView != null){
			mPopupView.dismiss();
		}
	}
	
	public void ExitView(){
		if (mTdxWebView != null) {
			// The popup keeps reusing this web view, so this should be the last call made on the
			// object.
			mTdxWebView.destroy();
		}
	}
	
	public void SetOnClosePopListener(OnClosePopListener mOnClosePopListener) {
		this.mOnClosePopListener = mOnClosePopListener;
	}
	
	public interface OnClosePopListener{
		void ClosePop();
	}

	public void SetOnOpenModuleListener(OnOpenModuleListener l){
		mOnOpenModuleListener = l;
	}

	public interface OnOpenModuleListener{
		void OnOpenModule(int setcode, String code, String name);
	}

}
