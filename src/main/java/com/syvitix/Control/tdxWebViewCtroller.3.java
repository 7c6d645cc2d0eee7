package com.syvitix.Control;
import android.content.Context;
import android.os.Bundle;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements
		IRegWebInterface {
	private ITdxWebViewInterface mtdxWebView = null;
	private ITdxAppCoreInterface mAppCoreIn;
	private Context mContext = null;
	// 回调接口Map，pageid为Key；
	private HashMap<String,tdxWebCallListener> mWebCallListenerMap;
	
	public interface tdxWebCallListener {
		void onCallBackListener(String strWebPageID, String strFunc, int nType, String strJsUrl);
	}	
	
	private int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the resource is absent, the id is 0 and this lookup throws.
		int result = context.getResources().getDimensionPixelSize(resourceId);
		return dip2px(context, result);
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This divides by density and rounds. For example, 75 at density 3 gives 25.5, which
		// becomes 25.
		return (int) (dpValue / scale + 0.5f);
	}
	
	// 切换交易账户
	private void OpenJySwitchAcc(int nTradeMode, final String strFunc, final String strnCallbackType, final String strWebPageID, final tdxWebCallListener tdxListener) {
		tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "ZJZHChangeInfo", nTradeMode+"", null,
				new tdxModuleInterface.tdxActionResultListener() {
					@Override
					public void actionResult(String action, String arg1, String arg2, Object fromWho) {
						try {
							JSONObject jsonParam = new JSONObject(action);
							// Only a true "Login" leads to a trading login. Otherwise the page is
							// answered at once, and a parse failure answers nothing.
							if (jsonParam.optBoolean("Login")){
								Bundle bundle = new Bundle();
								bundle.putString("yhxxdlzh", jsonParam.optString("yhxxdlzh"));
								bundle.putInt("yhxxdlfs", jsonParam.optInt("yhxxdlfs"));
								bundle.putInt("yhxxqsid", jsonParam.optInt("yhxxqsid"));
								bundle.putInt("yhxxyybid", jsonParam.optInt("yhxxyybid"));
								bundle.putInt("yhxxdllx", jsonParam.optInt("yhxxdllx"));
								bundle.putInt("loginaction", jsonParam.optInt("loginaction"));
								loginJy(bundle,strFunc,strnCallbackType,strWebPageID,tdxListener);
							} else {
								// 无需登录交易时也回调
								AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("切换操作通知")), tdxListener);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	// 直接登录交易
	private void loginJy(Bundle bundle,final String strFunc,final String strnCallbackType,final String strWebPageID,final tdxWebCallListener tdxListener){
		bundle.putString("jyloginedaction", "jymenu");
		bundle.putInt("JudgeLoginStat", 1);
		tdxModuleInterface tmodule = tdxStaticFuns.GetModuleInterFace(mAppCoreIn,"tdxJyFramingModule");
		// If the trading module is not found, no callback reaches the page.
		if (tmodule != null)
			tmodule.tdxSetModuleActions(mContext, "tdxOpenJySwitchAcc", 
					tdxStaticFuns.Bundle2Json(bundle).toString(), null, new tdxModuleInterface.tdxActionResultListener() {
				@Override
				public void actionResult(String result, String subarea, String subLink, Object fromWho) {
					//回调交易登录的结果
					AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, result, tdxListener);
				}
			});
	}
	
	private void SdxCheckUpResult(final String strFunc,final String strnCallbackType,final String strWebPageID, final tdxWebCallListener tdxListener,String jsUrl,String remark,String param) {
		// jsUrl must not be null. "1" runs the suitability check, "0" returns the cached result,
		// and any other value returns a fixed pass result.
		if (jsUrl.equals("1")) {
			tdxItemInfo sdxInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("SDXCHECK");
			if (sdxInfo == null) {
				tdxAppFuncs.getInstance().ToastTs("适当性检查跳转错误,原因:home.html未配置或id错误");
				return;
			}
			if (sdxInfo != null) {
				ITdxUIViewBase.tdxCreatorListener sdxCreatorListener = new ITdxUIViewBase.tdxCreatorListener() {
					@Override
					public void OnNotifyCreator(String tag, String data) {
						if (tag.equals("LoginSdxExit")) {
							AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, "LoginSdxExit", tdxListener);
						} else {
							// 回调适当性检查结果
							String[] tdxinfo = tag.split("\\|", -1);
							// A tag with fewer than four fields gets no callback at all.
							if (tdxinfo == null || tdxinfo.length < 4)
								return;
							String tdxPageID = tdxinfo[0];
							String tdxFuncName = tdxinfo[1];
							String tdxCallBack = tdxinfo[2];
							String tdxFlag = tdxinfo[3];
							String checkResult = data; 
							// When the flag field is "1", the fixed pass result replaces whatever
							// data the check returned.
							if (tdxFlag != null && tdxFlag.equals("1")) {
								checkResult = String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]"); // 被标注时特殊处理
							}
							AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack, 0, checkResult, tdxListener);
						}
					}
				};

				Bundle data = new Bundle();
				data.putString("tdxPageID", strWebPageID);
				data.putString("tdxFuncName", strFunc);
				data.putString("tdxCallBack", strnCallbackType);
				// This defaults to the calling page ID and is replaced by the item's suitability
				// page ID when the web view has item info.
				data.putString("OriPageID", strWebPageID);
				//有网页配置时，OriPageID取其适当性页ID
				if(mtdxWebView!=null){
					tdxItemInfo oIteminfo = mtdxWebView.GetOwnerView().GetBaseItemInfo();
					if(oIteminfo!=null){
						data.putString("OriPageID", oIteminfo.GetSDXPageID());
					}
				}
				//判断是否在登录322交易登录时
				if(remark!=null&&remark.equals("LOGIN_SDX_322")){
					data.putString("SdxReMark", "LOGIN_SDX_322");
				}
				if (param!=null&&(!param.isEmpty())) data.putString("SdxParam",param);
				tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(sdxInfo, data, sdxCreatorListener);
			}
		} else if (jsUrl.equals("0")) {
			// 返回适当性检查缓存结果
			String check = (String) tdxAppFuncs.getInstance().GetWebCacheDataMap().get("sdx_cache");
			AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, check, tdxListener);
		} else {
			AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]"), tdxListener);
		}
	}
	
	private void openDialog(String strFlag, tdxWebCallListener tdxListener) {
		// 由框架模块打开对话框，完成后调用返回的js函数
		tdxAppFuncs
		.getInstance()
		.SetModuleActions("tdxFrameworkModule","OPENDIALOG",strFlag,
				new tdxModuleInterface.tdxActionResultListener() {
				@Override
				public void actionResult(String result, String subarea,String subLink, Object fromWho) {
					// The result is a JS function name called with no arguments. For example,
					// "onDone" becomes "javascript:onDone()".
					String strJs = "javascript:" + result + "()";
					if (mtdxWebView != null) {
						mtdxWebView.loadUrl(strJs);
					}
				}
			});	
	}
	

	public void OnWebCallBack(int nType, String strOption, String strJsUrl) {
		
		try {
			// Malformed JSON is only logged, and no listener is called. Missing keys read as "".
			JSONObject jsObj = new JSONObject(strOption);
			// 通过webViewPageID获取对应Callback对象，然后回调
			String strPageID = jsObj.optString("param0");
			String strFunID = jsObj.optString("param1");
			jsObj.optString("param2");
			String strJsParam = jsObj.optString("param3");
			switch (nType) {
			case 1: {
				// 触发回调
				tdxWebCallListener tdxListener = mWebCallListenerMap.get(strPageID);				
				if (tdxListener != null) {
					tdxListener.onCallBackListener(strJsParam, strFunID, 0, strJsUrl);
				}
				break;
			}
			default: 
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}		
    }
	
	/**
	 * Values are inserted unescaped, so a quote or backslash in any argument produces text that
	 * OnWebCallBack cannot parse.
	 */
	protected String CreateWebCallJsonParam(String strPageID, String strFunc,String strnCallbackType,String strParam) {
		String strRet = "";
		strRet = String.format(
				"{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
				"param0", strPageID, "param1", strFunc, "param2",strnCallbackType, "param3", strParam);
		return strRet;
	}	
}
