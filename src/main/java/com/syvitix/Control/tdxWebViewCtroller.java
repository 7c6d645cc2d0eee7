package com.syvitix.Control;

import android.content.Context;
import android.os.Handler;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import java.util.HashMap;

public class tdxWebViewCtroller  extends tdxTxInterface implements IRegWebInterface {


	public  static final String VALUE_PASSWD = "#PASSWORD#";
	public  static final String VALUE_LEVLE2SSO = "#LEVEL2SSO#";
	
	public  static final String SESSIONTYPE_HQ = "HQSession";
	public  static final String SESSIONTYPE_JY = "JYSession";
	public  static final String SESSIONTYPE_HQ2 = "HQ2Session";
	public  static final String SESSIONTYPE_FW = "FWSession";
	public  static final String SESSIONTYPE_JYXY = "XYSession";
	public  static final String SESSIONTYPE_JYPT = "PTSession";
	
	public  static final String  KEY_PARAM0 = "param0";
	private static final String  KEY_PARAM1 = "param1";
	private static final String  KEY_PARAM2 = "param2";
	private static final String  KEY_PARAM3 = "param3";
	private static final String  KEY_PARAM4 = "param4";

	public  static final String KEY_TQLTYPE 			= "TQLType";
	public  static final String KEY_FIXOEMMARK 			= "__@@tdxOemSend@@";
	public  static final String KEY_OEMPROTOCOL 		= "OemProtocol";
	public  static final String KEY_OEMPROTOCOLCODE 	= "OemProtocolCode";
	public  static final String KEY_JYTYPE 			= "JYTtype";
	public  static final String KEY_HQTARGET 			= "Target";
	public  static final String KEY_SESSIONIDPWD 		= "PasswordSessionID";
	public  static final String KEY_SENDSESSION 		= "SendSession";
	public  static final String KEY_SESSIONID 			= "SessionID";
	public  static final String KEY_USEIXMODE    		= "UseIXMode";

	public  static final String VALUE_PROTOCOLMP  		= "ProtocolMp";
	public  static final String VALUE_USEHQSESSION		= "UseHqsession";
	public  static final String VALUE_QQ               = "QQ";


	//管理所有的webview控件
	private static HashMap<String, tdxWebViewCtroller> mWebViewCtrollerMap = null;

	
	private ITdxWebViewInterface mtdxWebView = null;
	private tdxTxOnConnListener mConnListener;
	private Context mContext = null;
	private Handler mHandler = null;
	private UIViewBase mcurView;
	private ITdxAppCoreInterface mAppCoreIn;
	private tdxSessionMgrProtocol mTheSessionMgrProtocol;
	private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
	private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
	private WeexCallBackEvent mWeexCallbackEvent;//weex的回调
	private String mszCurUrl = "";
	private long mCurDownLoadId = -1;


	private boolean mLoadByWeex = false;

	private HashMap<String, Long> mPDFDownloadMap = null;
	private String mJyCcFzTitle = "我的持仓";

	private boolean mbInHostSpeedTest = false;

	private HashMap<String, tdxSendCallBackListener> mListenerMap;

	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;

	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String szFileName)
	{
		tdxWebViewCtroller mwebViewCtroller = null;
		if(mWebViewCtrollerMap != null && szFileName != null)
		{
			mwebViewCtroller = mWebViewCtrollerMap.get(szFileName);
		}
		return mwebViewCtroller;
	}
	public static void RemoveWEbViewCtrollerByKey(String szFileName)
	{
		if(mWebViewCtrollerMap != null && szFileName != null)
		{
			mWebViewCtrollerMap.remove(szFileName);
		}
	}
	public void RemoveCallBackListenerByKey(String szFileName)
	{
		mWebCallListenerMap.remove(szFileName);
	}

	public tdxWebViewCtroller(Context theContext, Handler theHandler, ITdxWebViewInterface tdxWebView)
	{
		if(mWebViewCtrollerMap == null)
		{
			mWebViewCtrollerMap = new HashMap<String, tdxWebViewCtroller>();
		}
		mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		mContext = theContext;
		// InitInstance must run before getInstance.
		tdxWebCallInfo.InitInstance(theContext);
		tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();

		mHandler = theHandler;
		mtdxWebView = tdxWebView;	
		// tdxTx.mtdxTxEngine must already be set, or this call throws.
		mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

		mListenerMap = new HashMap<String, tdxSendCallBackListener>();
		mWebCallListenerMap = new HashMap<String, tdxWebCallListener>();
	}
	public Context getContext()
	{
		return mContext;
	}
	public void setContext(Context context)
	{
		this.mContext = context;
	}
	public ITdxWebViewInterface GetTdxWebViewIn()
	{
		return mtdxWebView;
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void onSendOper(String funcName, String funCallBackID, String value) {
		// Without a web view or a function name there is nothing to call, so the value is dropped
		// without notice.
		if (mtdxWebView == null || funcName == null || funcName.isEmpty())
			return;
		
		// A null value is concatenated as the text null, so the script receives the string 'null'
		// rather than a JavaScript null.
		String jsFunc = "javascript:"+ funcName +"('" + escapeJsString(value) + "')";
		mtdxWebView.loadUrl(jsFunc);
	}

	private static String escapeJsString(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				// A raw % could be read as a percent escape in the URL and turn into another char
				// before the script runs.
				case '%': sb.append("\\x25"); break;
				default:
					// U+2028 and U+2029 end a line in JavaScript source, so left raw they would
					// break the quoted literal, just like \n and \r.
					if (c < 0x20 || c == 0x2028 || c == 0x2029) {
						sb.append(String.format("\\x%02X", (int) c & 0xFF));
						if (c > 0xFF) {
							sb.setLength(sb.length() - 4);
							sb.append(String.format("\\%c%04X", 'u', (int) c));
						}
					} else {
						sb.append(c);
					}
					break;
			}
		}
		return sb.toString();
	}
    public void TdxFuncCall(String szScript, String szFunName, String szParam, tdxWebCallListener tListener) {
		// The script goes in the fourth argument and an empty string in the third.
		TdxWebCall(szFunName, szParam, "", szScript, tListener);
    }
	public interface tdxSendCallBackListener
	{
		public void onRecData(String szFunc, String szCallBack, int nIndex, String recvData);
	}
	public interface tdxWebCallListener
	{
		public void onCallBackListener(String szParam1, String szParam2, int nSize, String szData);
	}
	public interface OnOpenNativeModuleListener
	{
		public void OnOpenNativeModule(String szModuleName, String szDefaltTilte, String szJsonProp,
									   String szOption);
	}
	public interface OnSubModuleViewMsgListener
	{
		public void OnSubModuleViewMsg(String szModuleId, String szJumpInfo, String szMsg, String szPageId);
	}
	public interface WeexCallBackEvent{
		public void call(String param1, String param2, String ret, int code, String result);
	}
	
	
}
