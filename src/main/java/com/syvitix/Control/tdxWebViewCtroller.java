/*
 * Connects web pages to native code for one web view. Pages call named functions through
 * TdxWebCall, which sends each name to a local handler, a framework module action or a module web
 * call. Pages also send protocol requests through TdxSendData, which forwards them over the
 * market, trading or service sessions. Most answers go out through AnsJsResult, AnsJsParamErr or
 * processProtocolMpResult, which give them to the Weex callback when one is set, otherwise to a
 * Java listener or to a javascript: URL loaded into the view. A request that carries a Java
 * listener gets a mark starting with __@@tdxOemSend@@, kept in mListenerMap or
 * mWebCallListenerMap; OnHqRec, OnRecTqlData and OnWebCallBack use that prefix to return replies
 * to the listener with the mark removed. A static map lets other code find the controller that
 * started a trade login by its login parameter string.
 */
package com.syvitix.Control;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;
import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.ITdxUIFrameworkIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.ProxyActivity;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxViewMsgBoxUtil;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.UTFFileHandler;
import com.syvitix.tdxUtil.ZipUtil;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxDownloadManager;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller is also a tdxTxInterface, so the session manager calls OnHqRec, OnRecTqlData and
 * OnTaapiServiceRec on it for requests sent with this as the receiver. Several module actions
 * below also get this as their caller object.
 */
public class tdxWebViewCtroller  extends tdxTxInterface implements IRegWebInterface {


	/**
	 * Same text as the placeholder that TdxSendData replaces in request text, in its market and
	 * service branches, with the stored password of the session named by PasswordSessionID.
	 */
	public  static final String VALUE_PASSWD = "#PASSWORD#";
	/**
	 * Same text as the placeholder that the market branch of TdxSendData replaces with the root
	 * view's string info for key 4132.
	 */
	public  static final String VALUE_LEVLE2SSO = "#LEVEL2SSO#";
	
	/**
	 * Session type names. TdxSendData routes only HQSession, JYSession and FWSession;
	 * tdxGetSessionInfo also maps HQ2Session, XYSession and PTSession to session names.
	 */
	public  static final String SESSIONTYPE_HQ = "HQSession";
	public  static final String SESSIONTYPE_JY = "JYSession";
	public  static final String SESSIONTYPE_HQ2 = "HQ2Session";
	public  static final String SESSIONTYPE_FW = "FWSession";
	public  static final String SESSIONTYPE_JYXY = "XYSession";
	public  static final String SESSIONTYPE_JYPT = "PTSession";
	
	/**
	 * Keys of the JSON that CreateWebCallJsonParam builds and OnWebCallBack reads back; both
	 * methods spell them as literals.
	 */
	public  static final String  KEY_PARAM0 = "param0";
	private static final String  KEY_PARAM1 = "param1";
	private static final String  KEY_PARAM2 = "param2";
	private static final String  KEY_PARAM3 = "param3";
	private static final String  KEY_PARAM4 = "param4";

	/**
	 * Keys of the option JSON that TdxSendData parses (see the format note above that method).
	 * KEY_FIXOEMMARK is the prefix GenTdxSendMark puts on listener marks.
	 */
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

	/**
	 * TQLType values. ProtocolMp sends the Base64-decoded data as protocol bytes; UseHqsession
	 * forces the market proxy request.
	 */
	public  static final String VALUE_PROTOCOLMP  		= "ProtocolMp";
	public  static final String VALUE_USEHQSESSION		= "UseHqsession";
	public  static final String VALUE_QQ               = "QQ";


	//管理所有的webview控件
	private static HashMap<String, tdxWebViewCtroller> mWebViewCtrollerMap = null;

	
	/**
	 * View this controller answers into. Answers built as javascript: URLs are loaded here, so
	 * most answer paths expect it to be non-null.
	 */
	private ITdxWebViewInterface mtdxWebView = null;//界面
	/**
	 * Created on the first tdxGetHostSpeedTest and then kept. It is registered with the engine for
	 * each test and unregisters itself when the test session reports.
	 */
	private tdxTxOnConnListener mConnListener;
	/**
	 * Used for preferences, toasts, activity starts, dialogs and paths; setContext swaps it for
	 * later calls.
	 */
	private Context mContext = null;
	/**
	 * Receives the open-view messages from DoTdxOpenUrl, tdxQsSwicth and tdxGotoTradeMark, and
	 * runs the delayed answers of AnsJsParamErr.
	 */
	private Handler mHandler = null;
	/**
	 * View that was current when the latest PDF download started. The success handler opens the
	 * file only while this view is still current.
	 */
	private UIViewBase mcurView;
	/**
	 * Core used to look up modules such as tdxFrameworkModule by name.
	 */
	private ITdxAppCoreInterface mAppCoreIn;
	/**
	 * Taken from the engine once, in the constructor. All market, TQL and IX sends in this class
	 * go through it.
	 */
	private tdxSessionMgrProtocol mTheSessionMgrProtocol;
	/**
	 * When set, takes over tdxOpenNativeModule calls from DoOpenNativeModule.
	 */
	private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
	/**
	 * When set, receives tdxSubModuleViewMsg calls; without it they are ignored.
	 */
	private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
	/**
	 * When set, receives answers in place of the listener or the web view.
	 */
	private WeexCallBackEvent mWeexCallbackEvent;//weex的回调
	/**
	 * URL of the latest PDF asked for. A repeat of the same URL does not start a second download;
	 * a failed download clears it so the next try downloads again.
	 */
	private String mszCurUrl = "";
	/**
	 * Id the download manager returned for the latest PDF. onSuc acts only for this id, so an
	 * older download that finishes late opens nothing.
	 */
	private long mCurDownLoadId = -1;


	private boolean mLoadByWeex = false;

	/**
	 * Maps a PDF cache path to its download id; created on first use. A cache file that exists
	 * without its final copy counts as a download in progress only when its path is in this map.
	 */
	private HashMap<String, Long> mPDFDownloadMap = null;
	/**
	 * Default title of the trading holdings group; tdxGetZxgFzInfo overwrites it from config on
	 * each call.
	 */
	private String mJyCcFzTitle = "我的持仓";

	/**
	 * Stops host speed tests from overlapping. Set when a test starts and cleared when the connect
	 * event for its session arrives.
	 */
	private boolean mbInHostSpeedTest = false;

	/**
	 * Maps TdxSendData marks to their listeners. An entry is removed when its answer is delivered.
	 */
	private HashMap<String, tdxSendCallBackListener> mListenerMap;

	// 回调接口Map，pageid为Key；
	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;

	/**
	 * Finds the controller that tdxLoginTrade stored under its login parameter string. Returns
	 * null when no controller has been built yet, or when the key is null or unknown.
	 */
	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String szFileName)
	{
		tdxWebViewCtroller mwebViewCtroller = null;
		if(mWebViewCtrollerMap != null && szFileName != null)
		{
			mwebViewCtroller = mWebViewCtrollerMap.get(szFileName);
		}
		return mwebViewCtroller;
	}
	/**
	 * Drops that entry. The map holds the controller until this is called.
	 */
	public static void RemoveWEbViewCtrollerByKey(String szFileName)
	{
		if(mWebViewCtrollerMap != null && szFileName != null)
		{
			mWebViewCtrollerMap.remove(szFileName);
		}
	}
	/**
	 * Removes a web call listener by its mark, for callers that will not wait for a close or login
	 * report.
	 */
	public void RemoveCallBackListenerByKey(String szFileName)
	{
		mWebCallListenerMap.remove(szFileName);
	}

	/**
	 * Each construction initialises the shared web call info with this context and reloads the
	 * list that tdxEnumWebCallFuncs reports. Only the first construction creates the shared
	 * controller map. The listener maps belong to each instance, so a mark registered on one
	 * controller is answered only through that controller's receivers.
	 */
	public tdxWebViewCtroller(Context theContext, Handler theHandler, ITdxWebViewInterface tdxWebView)
	{
		if(mWebViewCtrollerMap == null)
		{
			mWebViewCtrollerMap = new HashMap<String, tdxWebViewCtroller>();
		}
		mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		mContext = theContext;
		tdxWebCallInfo.InitInstance(theContext);
		tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();

		mHandler = theHandler;
		mtdxWebView = tdxWebView;	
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

	/**
	 * Calls a page function with one string argument, escaped so the text stays inside the quoted
	 * literal. For example, funcName f and value it's give javascript:f('it\'s'). A null value
	 * comes back as null from escapeJsString, and the concatenation turns it into 'null'.
	 */
	@Override
	public void onSendOper(String funcName, String funCallBackID, String value) {
		if (mtdxWebView == null || funcName == null || funcName.isEmpty())
			return;
		
		String jsFunc = "javascript:"+ funcName +"('" + escapeJsString(value) + "')";
		mtdxWebView.loadUrl(jsFunc);
	}

	/**
	 * Escapes a value for a single-quoted JavaScript literal. Backslash, both quotes, CR and LF
	 * get backslash forms; <, > and % become \x escapes, so a</script> comes out as
	 * a\x3C/script\x3E. Other control characters below 0x20 become \xNN, for example char 1 gives
	 * \x01.
	 */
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
				case '%': sb.append("\\x25"); break;
				default:
					// U+2028 and U+2029 end a line in JavaScript source, so they are escaped
					// together with the control characters.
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
    /**
     * The script argument becomes the page ID and the page callback is empty. With a null listener
     * and no Weex callback, AnsJsResult therefore sends nothing for this call.
     */
    public void TdxFuncCall(String szScript, String szFunName, String szParam, tdxWebCallListener tListener) {
		TdxWebCall(szFunName, szParam, "", szScript, tListener);
    }
    /**
     * When set through setCallBackEvent, AnsJsResult, AnsJsParamErr, processProtocolMpResult and
     * the proxy branch of OnHqRec pass answers here instead of to the page or a listener.
     */
    public interface WeexCallBackEvent {
        /**
         * 发送数据回调
         * @param tdxPageID 请求包传入的id号。
         * @param strFuncName 请求的通信名称
         * @param strCallBack 请求包传入的回调方法名。
         * @param iRetCode 回调错误码
         * @param strRetData 回调值。
         */
        public void call(String tdxPageID,  String strFuncName, String strCallBack,  int iRetCode,  String strRetData);
    }
    //原生模块回调接口
    public interface OnOpenNativeModuleListener{
        /**
         * TdxWebCall passes the function name, parameter, callback and page ID, in that order, to
         * these four arguments.
         */
        public void OnOpenNativeModule( String Code, String RzrqCode, String Name, String ReqID);
    }

    public interface OnSubModuleViewMsgListener{
        public void OnSubModuleViewMsg( String nIndex, String va1, String va2, String obj);
    }

    /**
     * 发送数据结果回调接口
     */
    public interface tdxSendCallBackListener {
        /**
         * 接收数据
         *
         * @param rawMark  调用者写入标记，原样返回
         * @param funcName 功能号
         * @param errorNo  错误号
         * @param content  接受结果
         */
        public void onRecData(String rawMark, String funcName, int errorNo, String content);
    }

    /**
     * 接口调用结果回调
     */
    public interface tdxWebCallListener {
        /**
         * 获取数据回调
         *
         * @param tdxPageID   Html页面中id号
         * @param funcName    接口名称
         * @param errorCode   错误号
         * @param strCallBack 接口调用返回结果
         */
        public void onCallBackListener(String tdxPageID, String funcName, int errorCode, String strCallBack);
    }
	
	

    /**
     * Handles one page call by name. The owning web view is asked first; then comes a long chain
     * of name tests, earlier ones case-insensitive and many later ones exact. Any name that
     * matches nothing goes to SetModuleWebCall. Branches answer through AnsJsResult with l, so the
     * reply reaches l when one is given and otherwise the page function tdxCallBack with
     * tdxPageID. Many branches answer later from module callbacks, and some never answer.
     */
    public void TdxWebCall(final String tdxFuncName, final String tdxFuncParam,
            final String tdxCallBack, final String tdxPageID, final tdxWebCallListener l) {
        // An empty or null name is ignored without an answer.
        if (TextUtils.isEmpty(tdxFuncName))
            return;
        // The web view can claim the call, but only a return of exactly #ProcessED# stops the
        // dispatch here. The view's module then reports through the listener below: a success
        // becomes a one-row result whose field is tdxData and whose value is tdxRetInfo.
        if (mtdxWebView != null && TextUtils.equals(mtdxWebView
                .SetWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID,
                        new tdxModuleInterface.tdxModeuleWebCallListener() {
                            @Override
                            public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack,
                                                           int nRetCode, String tdxRetInfo, String tdxData) {
                                //模块返回
                                if (nRetCode == 0) {//处理成功
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                            1, "", 0, tdxData,tdxRetInfo) , l);
                                } else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nRetCode, tdxRetInfo) , l);
                            }
                        }), "#ProcessED#")) {
            return;
        }
        // Reloads before reporting, so the list reflects the current web call info rather than
        // what was loaded at construction.
        if (tdxFuncName.equals("tdxEnumWebCallFuncs")) {
            tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                    1, "", 0, "WebcallInfo",
                    tdxWebCallInfo.getInstance().GetWebCallInfo()), l);
            return;
        }
        //1.公共的WEBcall功能
        if (tdxFuncName.equalsIgnoreCase("tdxOpenUrl"))
            DoTdxOpenUrl(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, l);
        else if (tdxFuncName.equalsIgnoreCase("tdxOpenNativeModule")) {
            // A registered listener replaces DoOpenNativeModule entirely and is given the raw call
            // arguments.
            if (mOnOpenNativeModuleListener != null) {
                mOnOpenNativeModuleListener.OnOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            } else {
                DoOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, l);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxSubModuleViewMsg")) {
            if (mOnSubModuleViewMsgListener != null) {
                mOnSubModuleViewMsgListener.OnSubModuleViewMsg(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxEnumTradeAcc")) {
            // Answers whatever the login module returns for query_enumtradeacc, unchanged.
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc",null), l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxCalendarEvent")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxAddCalendarEvent",
                    tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {

                        @Override
                        public void actionResult(String tdxResultCode,
                                                 String tdxKey, String tdxSucMsg, Object obj) {
                            // Only a result code of "0" gets an answer; any other code leaves the
                            // page without a reply.
                            if(tdxResultCode.equals("0") && tdxResultCode != null){
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, tdxKey, tdxSucMsg), l);
                            }
                        }
                    });
        } else if (tdxFuncName.equalsIgnoreCase("tdxLoginTrade")) {//登录交易
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // HostType becomes yhxxdlfs and SwitchFlag becomes JyLoginSwitchFlag in the bundle
                // the login module reads. Missing numbers default to 0 through optInt.
                int nHostType = jsonObject.optInt("HostType");
                int nSwitchFlag = jsonObject.optInt("SwitchFlag");
                Bundle mBundleData = new Bundle();
                String szFundAccount = jsonObject.optString("FundAccount","");
                String szTdxAccount = jsonObject.optString("Account","");
                // ReplaceViewFlag is forwarded only together with a fund account.
                if(!TextUtils.isEmpty(szFundAccount)) {
                    mBundleData.putString("FundAccount", szFundAccount);
                    mBundleData.putInt("ReplaceViewFlag",jsonObject.optInt("ReplaceViewFlag",0));
                }
                if(!TextUtils.isEmpty(szTdxAccount)) {
                    mBundleData.putString("yhxxdlzh", szTdxAccount);
                }
                mBundleData.putInt("NeedCallBack",jsonObject.optInt("NeedCallBack"));
                mBundleData.putInt("JudgeLoginStat",jsonObject.optInt("JudgeLoginStat",0));
                // Adding an account always sets JudgeLoginStat to 1, whatever the caller passed.
                if(jsonObject.optInt("AddAccount",0) != 0)
                    mBundleData.putInt("JudgeLoginStat",1);
                mBundleData.putInt("JyLoginSwitchFlag",nSwitchFlag);
                mBundleData.putInt("yhxxdlfs",nHostType);

                // The mark is both the key of l in mWebCallListenerMap and param0 of the login
                // parameter, so OnWebCallBack can find l when the login module reports back with
                // that parameter.
                String szSendMashk = GenTdxSendMark(tdxPageID);
                String szJsonParam  = CreateWebCallJsonParam(szSendMashk,tdxFuncName,tdxCallBack, tdxPageID);
                // Storing this controller under the full parameter string lets
                // GetWebViewCtrollerByKey find it from the jyloginedparam value. The entry stays
                // until RemoveWEbViewCtrollerByKey removes it.
                mWebViewCtrollerMap.put(szJsonParam, this);
                // oemlogin marks a caller waiting on a Java listener, weblogin one answered
                // through the page. The bundle and the JSON copy both carry the action and the
                // parameter.
                if(l != null) {
                    mBundleData.putString("jyloginedaction","oemlogin");
                    mBundleData.putString("jyloginedparam",szJsonParam);
                    jsonObject.put("jyloginedaction","oemlogin");
                    jsonObject.put("jyloginedparam", szJsonParam);
                    mWebCallListenerMap.put(szSendMashk, l);
                }else {
                    mBundleData.putString("jyloginedaction","weblogin");
                    mBundleData.putString("jyloginedparam",szJsonParam);
                    jsonObject.put("jyloginedaction", "weblogin");
                    jsonObject.put("jyloginedparam", szJsonParam);
                }
                // The silent login path depends on the caller's own yhxxdlfs field being 99, not
                // on HostType.
                if (jsonObject.optInt("yhxxdlfs") ==99) {//免密登录
                    String dlzh = jsonObject.optString("yhxxdlzh");
                    int qsid = jsonObject.optInt("yhxxqsid");
                    int yybid = jsonObject.optInt("yhxxyybid");
                    int dlfs = jsonObject.optInt("yhxxdlfs");
                    mBundleData.putString("yhxxdlzh", dlzh);
                    mBundleData.putInt("yhxxdlfs", dlfs);
                    mBundleData.putInt("yhxxqsid", qsid);
                    mBundleData.putInt("yhxxyybid", yybid);
                    mBundleData.putInt("yhxxdllx", jsonObject.optInt("yhxxdllx"));
                    // The session ID joins account, qsid, yybid and login mode with underscores;
                    // account A with 1, 2 and 99 gives A_1_2_99. This is the form passed to
                    // query_curjyzjzhbysession.
                    String sessionId = dlzh + "_" + qsid + "_" + yybid + "_" + dlfs;
                    // If the login module reports mode 99 as logged in and already knows this
                    // session, the account is only made current, "Already login" is answered, and
                    // no login view is built.
                    if(tdxAppFuncs.getInstance().QueryModuleInfo("query_jylogin","99").equals("1")
                     && !tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",sessionId).isEmpty())
                    {
                        tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",sessionId,this);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0,"Already login"), l);
                    }else
                    {
                        // The login view is created from the bundle and initialised with this
                        // controller's handler. Its result callback answers -1 on failure and 0
                        // otherwise, then exits the view. If creation returns null, nothing
                        // answers.
                        final UIViewBase loginSilenceView=UIViewManage.CreateViewBase(this.mContext,1376452608,mBundleData);
                        if (loginSilenceView != null) {
                            loginSilenceView.setBundleData(mBundleData);
                            loginSilenceView.InitView(mHandler, mContext);
                            loginSilenceView.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
                                @Override
                                public void OnLoginResult(int iRetCode, String sResult) {
                                    if (iRetCode == -1) {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, -1, tdxResultInfoUtil.getErrorRetunInfo(-1, sResult),l);
                                    } else
                                    {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0,sResult),l);
                                    }
                                    loginSilenceView.ExitView();
                                }
                            });
                        }
                    }
                } else {
                    // Other modes go to the framework module with the bundle as JSON. Result codes
                    // map to 0 to 3 as in LoginTradeListener; other codes are ignored.
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxLoginTrade", tdxStaticFuns.Bundle2Json(mBundleData).toString(), new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int result = -1;
                            switch (tdxResultCode){
                                case "UnLockJySuc":
                                    result = 0;
                                    break;
                                case "RegCallBack":
                                    result = 3;
                                    break;
                                case "LoginCallBack":
                                    result = 2;
                                    break;
                                case "UnLockJyCancel":
                                    result = 1;
                                    break;
                            }
                            if(result == 0 || result == 1 || result == 2 || result == 3){
                                try {
                                    JSONObject jo = new JSONObject(tdxKey);
                                    String retInfo = jo.optString("retInfo");
                                    String callback = jo.optString("callback");
                                    if(mtdxWebView != null){
                                        // The page function named in the reply is called with
                                        // retInfo inserted as is, so retInfo has to be a
                                        // JavaScript literal.
                                        mtdxWebView.loadUrl("javascript:"+callback+"("+retInfo+")");
                                    }
                                    // The listener hears about every mapped result except one
                                    // whose callback is OnTdxTradeLoginOK; that one reaches only
                                    // the page.
                                    if(l != null && !callback.equals("OnTdxTradeLoginOK")){
                                        int state = jo.optInt("state");
                                        l.onCallBackListener(tdxPageID, tdxFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(state, retInfo));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxBjzb")) {
            // These names are handled by the owner view, which gets the call unchanged. Without an
            // owner view the call is dropped.
            if (mtdxWebView.GetOwnerView() != null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam,tdxCallBack,tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxCloseView")) {
            if (mtdxWebView.GetOwnerView() != null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack,tdxPageID);
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxToolSendData") || tdxFuncName.equalsIgnoreCase("tdxDatePickerInit")){
            if(mtdxWebView.GetOwnerView() != null){
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxSetHqggJyBsData")) {
            // Hands the parameter to the app as is; there is no answer.
            tdxAppFuncs.getInstance().SetHqggJyBSData(tdxFuncParam);
        } else if (tdxFuncName.equalsIgnoreCase("tdxCallTel")) {
            ((App)mContext.getApplicationContext()).tdxWebInvokingJavaFunction(tdxAppFuncs.getInstance().getMainActivity(),tdxFuncName,tdxFuncParam);
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetLocation")) {
            String szRet = "";
            // The application object does the work. An empty result is shown only as a toast, and
            // the page gets no answer.
            szRet = ((App)mContext.getApplicationContext()).tdxWebInvokingJavaFunction(mContext, tdxFuncName,tdxFuncParam);
            if (szRet.isEmpty()) {
                tdxAppFuncs.getInstance().ToastTs("获取地址位置失败(请确认GPS是否已开启)");
            } else {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,szRet,l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxJumpPage")) {//页面跳转
            try{//页面跳转
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String pageID = jsonObject.optString("JumpPageID","");
                if(pageID == null || pageID.isEmpty())
                    return;
                tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(pageID);
                if(itemInfo == null)
                    return;
                // Three layouts are handled: the item is itself a bottom-bar frame, its parent is
                // one, or its grandparent is one. Any other item, or an unknown JumpPageID, is
                // ignored.
                if(itemInfo.IsFrameItem() || (itemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.IsFrameItem())) {//按照frameName方式跳
                    if(itemInfo.IsFrameItem())
                        tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn(itemInfo.mstrID,true);
                    else {
                        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        Bundle data = new Bundle();
                        // firstgn is the item's index among its parent's children, so a third
                        // child gives 2 and the frame opens on that entry.
                        data.putInt("firstgn", itemInfo.mParantItemInfo.mChildList.indexOf(itemInfo));
                        data.putString("InitItemID", itemInfo.mstrID);
                        bottomBar.onClickImgBtn(itemInfo.mParantItemInfo.mstrID,data,true);
                    }
                }else{//否则按照另外方式 切换frame 启动initView
                    if(itemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.mParantItemInfo.IsFrameItem()){
                        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        Bundle data = new Bundle();
                        // In this case the index is the parent's position among the grandparent's
                        // children, while InitItemID still names the item itself.
                        data.putInt("firstgn", itemInfo.mParantItemInfo.mParantItemInfo.mChildList.indexOf(itemInfo.mParantItemInfo));
                        data.putString("InitItemID",itemInfo.mstrID);
                        bottomBar.onClickImgBtn(itemInfo.mParantItemInfo.mParantItemInfo.mstrID,data,true);
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (tdxFuncName.equalsIgnoreCase("tdxOpenJyFunc")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxOpenJyFunc",tdxFuncParam, null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxHideTopBar")) {
            tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(false);
        } else if (tdxFuncName.equalsIgnoreCase("tdxQuitTrade")) {
            // This controller is passed as the caller object; no answer is sent here.
            tdxAppFuncs.getInstance().SetModuleActions("QuitTrade", tdxFuncParam,this);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenPwdDialog")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenPwdDialog", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey,
                        String tdxSucMsg, Object obj) {
                    // Both outcomes send the same success-shaped row, with tdxKey as field name
                    // and tdxSucMsg as value, so the page reads the outcome from those two.
                    if (tdxResultCode != null
                            && tdxResultCode.equals("0")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,
                                0,
                                tdxResultInfoUtil.getCorrectReturnInfo(
                                        0, "", 1, "", 0, tdxKey, tdxSucMsg),
                                l);
                    } else {
                        AnsJsResult(
                                tdxPageID,
                                tdxFuncName,
                                tdxCallBack,
                                0,
                                tdxResultInfoUtil.getCorrectReturnInfo(
                                        0, "", 1, "", 0, tdxKey, tdxSucMsg),
                                l);
                    }
                }
            });
        } else if (tdxFuncName.equalsIgnoreCase("tdxIsTradeLocked")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxIsTradeLocked",
                    tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode,
                                String tdxKey, String tdxSucMsg, Object obj) {
                            // The module's result code becomes the value of the Locked field.
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,
                                    0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(
                                            0, "1", 1, "", 0, "Locked",
                                            tdxResultCode), l);
                        }
                    });
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetPulTdxID")) {
            MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance()
                    .GetMsgServiceManager().GetYhtZhInfo();
            // The ID is returned only while the message service is logged in and holds a non-empty
            // ID. Otherwise the answer has zero rows and only the TDXID field.
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .IsLoginOk() && yhtZhInfo != null && !yhtZhInfo.mszTdxId.isEmpty()) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",
                                0, "TDXID", yhtZhInfo.mszTdxId), l);
            } else {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 0, "", 0,new JSONArray().put("TDXID")).toString(),l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxBottomBarVisibility")){//显示隐藏底层工具栏,0：隐藏 1：显示
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nVisibility = jsonObject.optInt("VisibilityFlag");
                // Only 1 shows the bar; 0, a missing field or any other number hides it.
                if (nVisibility == 1) {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(true);
                } else {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("ReturnToSuperior")){//返回上一页
            // Posts a back message with arg1 1 to the app-wide handler, not to this controller's
            // handler.
            Message msg = new Message();
            msg.what = RootView.MSG_BACK;
            msg.arg1 = 1;
            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetZxgList")){
            String szZxgInfo = tdxAppFuncs.getInstance().GetZxgInfo();
            try {
                JSONArray jsonArray = new JSONArray(szZxgInfo);
                JSONArray jsField = new JSONArray();
                jsField.put("ZQSETCODE");    jsField.put("ZQCODE");   jsField.put("ZQNAME");
                // The row count passed is the number of stored stocks; the rows are the stored
                // arrays themselves.
                JSONArray jsRet = tdxResultInfoUtil.getCorrectReturnInfo(0, "", jsonArray.length(), "", 0, jsField);
                for(int i=0;i<jsonArray.length();i++){
                    JSONArray jsAry = jsonArray.getJSONArray(i);
                    // put returns the same array, so each stored row gets a trailing empty string
                    // before it is added to the result.
                    JSONArray jsLine = jsAry.put("");
                    jsRet.put(jsLine);
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, jsRet.toString(), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetRegTel")) {
            String szRegTel;
            String szYhxxTel = "";
            // The registered phone number comes from the login module. The account phone is filled
            // only when the message service and its user info exist, and stays empty otherwise.
            szRegTel = tdxAppFuncs.getInstance().QueryModuleInfo(
                    "tdxGetRegTel", "");
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                    && tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .GetYhtZhInfo() != null)
                szYhxxTel = tdxAppFuncs.getInstance().GetMsgServiceManager()
                        .GetYhtZhInfo().mszYhtPhone;
            JSONArray Fields = new JSONArray();
            Fields.put("REGTEL");
            Fields.put("YHTTEL");
            Fields.put("YHTLOGINFLAG");
            JSONArray RegTelArray = new JSONArray();
            RegTelArray.put(szRegTel);
            RegTelArray.put(szYhxxTel);
            // The third column is 1 only when the message service exists and reports login OK.
            RegTelArray
                    .put(tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                            && tdxAppFuncs.getInstance()
                            .GetMsgServiceManager().IsLoginOk() == true ? 1 : 0);
            AnsJsResult(
                    tdxPageID,
                    tdxFuncName,
                    tdxCallBack,
                    0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                            Fields, RegTelArray), l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxYhtLogin")) {
            // YHTLOGINMODE 1 opens the configured YHTLOGIN item. Any other value posts an
            // open-view message for GRZLYHTDL to the app handler. Neither path answers the page.
            int mode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTLOGINMODE",0);
            if(mode == 1){
                tdxItemInfo itemInfo=tdxAppFuncs.getInstance().FindTdxItemInfoByKey("YHTLOGIN");
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
            }else {
                Message message = new Message();
                Bundle Data = new Bundle();
                Data.putString("tdxItemInfo", "GRZLYHTDL");
                message.what = RootView.MSG_OPENVIEW;
                message.arg1 = 1661140992;
                message.arg2 = 2;
                message.setData(Data);
                tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxYhtQuit")) {
            // Going offline is asynchronous and is answered from this listener. On success the two
            // flags are cleared and the root view is notified before the answer.
            tdxAppFuncs.getInstance().GetRootView().ExitDeviceOffline(new RootView.tdxExitDeviceOfflineListener() {
                @Override
                public void OnExitDeviceOffline(int ret,String msg) {
                    if (ret == 0) {//成功了
                        tdxAppFuncs.getInstance().SetSSGGFlag(false);
                        tdxAppFuncs.getInstance().SetSSMGFlag(false);
                        tdxParam pParam = new tdxParam();
                        pParam.setTdxParam(0, 0, "0");
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, pParam);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0,
                                        "result", msg), l);
                    } else {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(ret, msg), l);
                    }
                }
            });
            // Runs right after the offline request, without waiting for its result, and clears the
            // watch list only when CleanZxgInfo is 1.
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nCleanZxg = jsonObject.optInt("CleanZxgInfo");
                if (nCleanZxg == 1) {//清除自选股
                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(false,"");
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCleanZxgInfo", "", new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String tdxPageID, String tdxFuncName, int nRetCode, String szRetString) {
                            tdxLogOut.e("zzy", szRetString);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxFlushJYLockTime")) {
            tdxAppFuncs.getInstance().SetModuleActions(
                    "tdxFlushJYLockTime", "", null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxXgslReq")) {
            try {
                // With a listener the reply has to be matched back, so a mark is generated and l
                // is stored under it; without one the page ID travels as is. The XGSLREQ branch of
                // OnHqRec reads the mark back from the WEBID field.
                String szSendMashk = tdxPageID;
                if(l != null) {
                    szSendMashk = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szSendMashk, l);
                }
                String szTxParam = CreateHqTqlJsonParam(tdxFuncName,tdxFuncParam,tdxCallBack,szSendMashk);
                mTheSessionMgrProtocol.SendHqReq(
                        "XGSLREQ", tdxFuncParam,
                        szTxParam,this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetYhtZhInfo")) {//返回一户通登录信息
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
            // The account info is stored as two parallel JSON arrays of field names and values.
            // Level2LimitsDays is added to both, so the answer has one more column.
            String yhtZhInfoKey =  preferences.getString("YhtLoginInfoKey", "");
            String yhtZhInfoValue =  preferences.getString("YhtLoginInfoValue", "");
            String Ret = "";
            try {
                JSONArray Fields = new JSONArray(yhtZhInfoKey);
                JSONArray FieldsValue = new JSONArray(yhtZhInfoValue);
                Fields.put("Level2LimitsDays");
                tdxModuleInterface moduleInterface = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                String sLevel2LimitsDays = moduleInterface.tdxQueryModuleInfo(mContext,"GetLevel2Limits","",null);
                FieldsValue.put(sLevel2LimitsDays);
                Ret = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                        Fields, FieldsValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no stored keys the answer becomes an error row and -10001 goes out as the
            // return code. If parsing fails while keys are present, Ret stays empty and is sent
            // that way.
            int nMark = 0;
            if(yhtZhInfoKey.isEmpty()){
                Ret = tdxResultInfoUtil.getErrorRetunInfo(-1,"");
                nMark = -10001;
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, nMark, Ret, l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenDialog")) {
            openDialog(tdxFuncParam, l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxChangeMainAccType")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int HostType = jsonObject.optInt("HostType");
                // The host type is passed as a decimal string, with this controller as caller;
                // nothing is answered.
                String sSessionType = HostType + "";
                tdxAppFuncs.getInstance().SetModuleActions(
                        "set_curjyzhinfo", sSessionType, this);
            } catch (JSONException e) {
                tdxAppFuncs.getInstance().ToastTs( "参数格式有误！");
            }
        }else if (tdxFuncName.equalsIgnoreCase("tdxChangeCurAcc")) {//切换当前交易账户
            try{
            JSONObject jsonObject = new JSONObject(tdxFuncParam);
            String sessionId = jsonObject.optString("SessionID");
            // Success is answered right after the switch is requested, without waiting for it.
            tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",sessionId,this);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxConfirmPay")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxConfirmPay", tdxFuncParam, null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxReFetchGDDM")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String strUnkId = jsonObject.optString("SessionID","");
                tdxAppFuncs.getInstance().SetModuleActions("ReFetchGDDM", strUnkId, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                        try {
                            // The module reports through the result code as a JSON object with
                            // errCode and result; a missing errCode counts as -1. Failures are
                            // answered as -10001 inside the row, with return code 0.
                            JSONObject jsonObject = new JSONObject(tdxResultCode);
                            int errCode = jsonObject.optInt("errCode",-1);
                            String szRet = jsonObject.optString("result","");
                            if(errCode == 0) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, errCode, tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
                            }else{
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-10001, szRet), l);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if (tdxFuncName.equals("tdxManipulateData")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxManipulateData", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {

                @Override
                public void actionResult(String tdxResultCode, String tdxKey,
                        String tdxSucMsg, Object obj) {
                    // Only result code "1" gets an answer, with the module's key as the RESULT
                    // value.
                    if (tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0, "RESULT", tdxKey), l);
                    }
                }
            });
        } else if (tdxFuncName.equals("tdxWebKeyboardElves")) {
            // The module gets the parameter and the page ID joined by |, and replies
            // SETCODE|CODE|PageID with an optional fourth part for the name.
            String stdxString = tdxFuncParam+"|"+tdxPageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVES", stdxString, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    // split with limit -1 keeps empty parts, so 1|ABC|p1| gives four parts and an
                    // empty name. Replies with fewer than three parts get no answer. The answer
                    // goes to the page ID the module echoes back.
                    String []tRet = tdxResultCode.split("\\|",-1);
                    if (tRet != null && tRet.length>=3) {
                        String tdxSETCODE = tRet[0];
                        String tdxCODE = tRet[1];
                        String PageID = tRet[2];
                        String Name = "";
                        if(tRet.length >= 4)
                            Name = tRet[3];
                        JSONObject jso = new JSONObject();
                        try {
                            jso.put("SETCODE", tdxSETCODE);
                            jso.put("CODE", tdxCODE);
                            jso.put("NAME", Name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(PageID, tdxFuncName, tdxCallBack, 0,
                                jso.toString(), l);
                    }
                }
            });
        } else if (tdxFuncName.equals("tdxWebKeyboardElvesSell")) {
            // A missing TYPE or JyPageID leaves that part empty, but the request still goes out as
            // TYPE|pageID|JyPageID.
            String stdxString = "";
            String PageID = "";
            try {
                JSONObject json = new JSONObject(tdxFuncParam);
                stdxString = json.getString("TYPE");
                PageID = json.getString("JyPageID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String _stdxString = stdxString+"|"+tdxPageID+"|"+PageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVESSELL", _stdxString, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    String []tRet = tdxResultCode.split("\\|",-1);
                    // The reply needs five parts in the order GDDM, CODE, NAME, SETCODE, PageID;
                    // shorter replies are ignored.
                    if (tRet != null && tRet.length>=5) {
                        String tdxGDDM = tRet[0];
                        String tdxCODE = tRet[1];
                        String tdxNAME = tRet[2];
                        String tdxSETCODE = tRet[3];
                        String PageID = tRet[4];
                        JSONObject jso = new JSONObject();
                        try {
                            jso.put("GDDM", tdxGDDM);
                            jso.put("SETCODE", tdxSETCODE);
                            jso.put("NAME", tdxNAME);
                            jso.put("CODE", tdxCODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(PageID, tdxFuncName, tdxCallBack, 0,
                                jso.toString(), l);
                    }
                }
            });
        }else if (tdxFuncName.equals("tdxShareInstall")) {
            if(tdxFuncParam != null) {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam.toString());
                    // getString throws when id or data is missing, which skips the module call.
                    // StorageType is read but has no effect here.
                    jsonObject.getString("id");
                    jsonObject.getString("data");
                    jsonObject.optInt("StorageType");
                    tdxAppFuncs.getInstance().SetModuleActions("Zxing_Zb_Share", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultCode.toString(), l);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (tdxFuncName.equals("tdxQueryZbIsInstall")) {
            if(tdxFuncParam != null) {
                tdxAppFuncs.getInstance().SetModuleActions("zb_is_install", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultCode.toString(), l);
                    }
                });
            }
        }else if (tdxFuncName.equals("tdxOpenPDF")) {
            // UsePDFJS 1 opens the file in the viewer page bundled under webApp. Otherwise storage
            // permission is asked for first, then the file is downloaded and handed to another
            // app.
            int iUseOwnPDFReader = tdxAppFuncs.getInstance().GetQsCfgIntFrame("UsePDFJS", 0);
            if(iUseOwnPDFReader == 1){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                JSONObject optObject = jsonObject.optJSONObject("OpenParam");
                if(optObject == null)
                    return;
                String szFile = optObject.optString("File");
                if(TextUtils.isEmpty(szFile))
                    return;
                String szOpenName = jsonObject.optString("OpenName");
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // The file URL goes into the viewer's file query parameter, percent-encoded by
                    // toURLEncoded so its own ? and & stay inside that value.
                    String sOpenUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx-pdfjs/web/viewer.html?file=" +
                            toURLEncoded(szFile);
                    jsonObject1.put("OpenName", szOpenName).put("OpenUrl", sOpenUrl);
                    // The X5WebView open type is used only when a module with that name is
                    // registered.
                    if (tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxX5Webview") != null) {
                        jsonObject1.put("OpenType", "X5WebView");
                    } else
                        jsonObject1.put("OpenType", "native");
                    tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", jsonObject1.toString(), null);
                }catch (JSONException e) {
                        e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }else{
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("permission", "android.permission.WRITE_EXTERNAL_STORAGE");
                    jsonObject1.put("permissionName", "存储");
                    // DoDownloadAndOpenPDF runs only when tdxCheckPermission answers 0. A refusal
                    // leaves the page without a tdxOpenPDF answer.
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCheckPermission", jsonObject1.toString(), new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String szPageID, String szFuncName, int nRetCode, String szRetString) {
                            if (nRetCode == 0) {
                                //授权成功
                                DoDownloadAndOpenPDF(tdxFuncParam, tdxCallBack, tdxPageID, l);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (tdxFuncName.equals("tdxCheckPermission")) {
            // The answer comes later, after the hint dialog and system prompt, or at once when the
            // permission is already held.
            DoCheckPermission(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, l);
        }else if (tdxFuncName.equals("tdxOpenShare")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenShare", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    // Any code other than "0" is parsed as an integer error number, -1 when it is
                    // not numeric, and tdxKey is the message.
                    if (tdxResultCode!=null && tdxResultCode.equals("0")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1), tdxKey), l);
                    }
                }
            });
        }else if(tdxFuncName.equals("tdxJymxClickItem")){
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177446, tdxFuncParam, "", 0L);
        }else if (tdxFuncName.equals("tdxLevel2ForFree")) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo()!=null) {
                String mszPhoneL2ZH = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH;
                try {
                    JSONObject jso = new JSONObject(tdxFuncParam);
                    String L2Account = jso.optString("L2Account");
                    // The page's L2Account is stored only when the user info has none yet; an
                    // existing value is kept.
                    if (mszPhoneL2ZH.isEmpty() && !L2Account.isEmpty()) {
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH = L2Account;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            // The stored token is passed to the root view whether or not the account step above
            // ran. No answer is sent.
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_SMTOKEN", "");
            tdxParam pParam = new tdxParam();
            pParam.setTdxParam(0, 3,sKey);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8245, pParam);
        }else if(tdxFuncName.equals("tdxGetServFile")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // Callback and page ID travel inside the request, so OnTaapiServiceRec can read
                // them back from the reply head.
                jsonObject.put("tdxCallBack",tdxCallBack);
                jsonObject.put("tdxPageId",tdxPageID);
                mTheSessionMgrProtocol.SendTaapiServiceReq("HQSession", "tdxGetServFile", jsonObject.toString(), this,mtdxWebView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equals("tdxJumpQsTrade")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxJumpQsTrade",tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxQsSwicth")){//切换交易券商
            Message message = new Message();
            Bundle Data = new Bundle();
            Data.putString("tdxItemInfo", "Deafult");
            message.what = RootView.MSG_OPENVIEW;
            message.arg1 = 1897005056;
            message.arg2 = 2;
            // The creator listener is the message object. The chooser view calls it back, and only
            // a ChooseQSResult notification answers.
            message.obj = new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String notifyName,String szData) {
                    if (notifyName != null && !notifyName.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(szData);
                            String qsname = jsonObject.optString("tradeqsname","");
                            if (notifyName.equals("ChooseQSResult")) {
                                // Builds a one-row table literal whose only field is tradeqsname;
                                // a chosen name X gives
                                // [[0,"",0,"",1,""],["tradeqsname"],[],["X"]]. A null listener is
                                // passed, so this always goes to Weex or the page callback.
                                String SqlVal = String.format("[[0,\"\",0,\"\",1,\"\"],[\"%s\"],[],[\"%s\"]]",
                                        "tradeqsname", qsname);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, SqlVal, null);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            message.setData(Data);
            mHandler.sendMessage(message);
        }else if(tdxFuncName.equals("tdxSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    // The module's result code acts as the mode for SdxCheckUpResult: "1" opens
                    // the check page, "0" returns the cached result, anything else a fixed
                    // default.
                    SdxCheckUpResult(tdxFuncName, tdxCallBack, tdxPageID, l, tdxResultCode, tdxKey, tdxSucMsg);
                }
            });
        }else if(tdxFuncName.equals("tdxWebGetCacheData")){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(tdxFuncParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String WebCacheKey = jsonObject.optString("WebCacheKey","");
            // Missing or empty entries answer []; stored values are returned unchanged.
            String WebCacheValue = (String) tdxAppFuncs.getInstance().GetWebCacheDataMap().get(WebCacheKey);
            if(WebCacheValue == null || WebCacheValue.isEmpty()){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "[]", l);
            }else
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, WebCacheValue.toString(), l);

        }else if(tdxFuncName.equals("tdxWebSetCacheData")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String WebCacheKey = jsonObject.optString("WebCacheKey", "");
                String WebCacheValue = jsonObject.optString("WebCacheValue", "");
                tdxAppFuncs.getInstance().SetWebCacheDataMap(WebCacheKey, WebCacheValue);
                // Answers 1 on success and 0 when the parameter is not JSON, both with return code
                // 0.
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "1", l);
            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0", l);
            }
        }else if(tdxFuncName.equals("tdxSdxCheckUpResult")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                final String result = jsonObject.optString("checkSdxResult","");
                final String resultData = jsonObject.optString("return198","");
                int isBack = jsonObject.optInt("isBack");
                // The back message is sent before the notify is posted, so the app handler
                // processes the back step first.
                if(isBack ==1){
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(RootView.MSG_BACK);
                }
                // Posting runs the notify on the handler's thread, after the back message, and
                // only while the view and its owner exist.
                tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mtdxWebView != null){
                            if(mtdxWebView.GetOwnerView() != null){
                                mtdxWebView.GetOwnerView().SendNotify(1342177451,result,resultData,0L);
                            }
                        }
                    }
                });
            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0", l);
            }
        }else if(tdxFuncName.equals("tdxLoginSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_login_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    SdxCheckUpResult(tdxFuncName, tdxCallBack, tdxPageID, l, tdxResultCode, tdxKey, tdxSucMsg);
                }
            });
        }else if(tdxFuncName.equals("tdxSetTopbarTitle")){
            if (tdxAppFuncs.getInstance().GetViewManage() == null ||
            tdxAppFuncs.getInstance().GetViewManage().GetTopBar() == null)
                return;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String title = jsonObject.optString("Title", "");
                String subtitle = jsonObject.optString("SubTitle", "");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetToolBarText(title);
                if (subtitle != null && !subtitle.isEmpty()) {
                    String shorttitle = title;
                    if (shorttitle != null && !shorttitle.isEmpty())
                        if (shorttitle.length() >= 7) {
                            shorttitle = shorttitle.substring(0, 6) + "...";
                        }
                    tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetSubToolBarText(shorttitle + "\r\n" + subtitle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSetTopbarJyTitle")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String String = jsonObject.optString("Title","");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetJyTitleV2(String);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxChangeSkin")){
            String SkinDir = "";
            boolean bAcross = false;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                SkinDir = jsonObject.optString("SkinDir");
                bAcross = jsonObject.optBoolean("FromWeb",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(SkinDir)) {
                return;
            }
            tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
            // The skin is stored under curskin and set as the current flag before the native
            // notify, the picture reload and the bar and colour resets that follow.
            sharedReferences.putValue("curskin", SkinDir);
            tdxAppFuncs.getInstance().SetSkinFlag(SkinDir);
            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16898, SkinDir);
            tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
            UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            if(topBar != null){
                topBar.ResetView();
            }
            UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
            if (bottomBar!=null) {
                bottomBar.ResetView();
            }
            tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
            tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
            // With FromWeb true, the framework module is told about the change as well.
            if(bAcross)
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxChangeSkin", "", null);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"切换成功"),l);
        }else if (tdxFuncName.equals("tdxOpenAutoSync")) {// 打开自选股自动同步
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int OpenFlag = jsonObject.optInt("OpenFlag");
                tdxAppFuncs.getInstance().GetRootView()
                        .SetAutoSyncFlag(OpenFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (tdxFuncName.equals("tdxSyncData")) {// 主动同步请求生成
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String operType = jsonObject.optString("OperType");
                String operKind = jsonObject.optString("OperKind");
                String mergeFlag = jsonObject.optString("MergeFlag");
                int flag = tdxTransfersDataTypeUtil.GetParseInt(mergeFlag, 0);
                // SetSyncOper returns at once. The final result comes through the listener, and a
                // return of 0 or less means the request was not started.
                int ret = tdxAppFuncs.getInstance().GetRootView()
                        .SetSyncOper(operType, operKind, flag, new RootView.TdxSelfStockSyncListener() {
                            @Override
                            public void OnSelfStockSyncListener(int iRetCode, String sDescribe) {
                                if (iRetCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"操作成功"),l);
                                } else {
                                    AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack,
                                            String.format("操作失败"));

                                }
                            }
                        });
                if (ret <= 0) {
                    String ReturnInfo = "";
                    // 0 and -1 mean the operator is not supported and -2 means the account login
                    // is needed; other values of 0 or less give an empty message.
                    if (ret == 0 || ret == -1) {
                        ReturnInfo = String.format("操作符(%s)不支持", operType);
                    }else if(ret == -2){
                        ReturnInfo = String.format("请先登录一户通");
                    }
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,ReturnInfo),l);
                }else
                {
                    Toast.makeText(mContext,"请求发送成功",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxBackUpData")) {
            final String savePath = tdxAppFuncs.getInstance().GetUserDataPath();
            // Backups live in a fixed backup folder under the package's directory on external
            // storage. mkdir creates only that last folder.
            String sdBackRPath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName()+"/backup/";
            final File sdBack = new File(sdBackRPath);
            if(!sdBack.exists()){
                sdBack.mkdir();
            }
            try {
                final JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int type = jsonObject.optInt("OperType");
                if(type == 0) {//备份
                    // Two paths relative to the user data folder are zipped into backup.zip; a
                    // return of -1 is reported as nothing found to back up.
                    String [] filePath = new String[2];
                    filePath[0] = "syscfg/PriGS.dat";
                    filePath[1] = "user/user_guest";
                    File file = new File(savePath);
                    String zipSrcPath = file.getPath()+File.separator;
                    String toPath  = sdBackRPath+"backup.zip";
                    long ret = tdxFileOp.fileToZip(filePath,zipSrcPath,toPath);
                    if(ret == -1){
                        Toast.makeText(mContext,"备份失败,没找到需要备份的文件",Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"备份失败"),l);
                    }else {
                        Toast.makeText(mContext, "备份成功，文件存放于" + sdBack.getAbsolutePath() + "目录下", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"备份成功"),l);
                    }
                }else{//恢复
                    // Without an existing backup.zip, the restore is refused with a toast and an
                    // error answer.
                    final File sdBackRestore = new File(sdBackRPath+"backup.zip");
                    if(!sdBackRestore.exists()) {
                        Toast.makeText(mContext, "您还没有备份哦！", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"没有备份文件"),l);
                        return;
                    }
                    // Restoring overwrites the current data, so it runs only after the user
                    // confirms. Cancel sends no answer.
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setMessage("从本地恢复将会覆盖当前数据，您确定要恢复？");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // deCompress returns 0 on success. A failed restore is still answered
                            // with code 0 in the row, carrying the failure text.
                            if(tdxFileOp.deCompress(sdBackRestore.getAbsolutePath(), savePath) == 0){//解压
                                Toast.makeText(mContext,"恢复成功！",Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"恢复成功"),l);
                                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8249, null);//恢复完成自选股数据改变 更新界面
                            }else {
                                Toast.makeText(mContext, "恢复失败！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"恢复失败"),l);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetEncryptAcc")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String String = jsonObject.optString("EncryptString");
                int EncryType = jsonObject.optInt("EncryptType");
                // An empty result from the encryption is reported as a failure.
                String = tdxStaticFuns.getEncryptedString(EncryType,String);
                if(TextUtils.isEmpty(String)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"获取失败"),l);
                }else {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "EncryptedString", String), l);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetUIConfigInfo")){
            String ItemID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                ItemID = jsonObject.optString("ItemID");
            }catch (JSONException e){
                e.printStackTrace();
            }
            // A missing ItemID produces only a toast and no answer; an unknown ID below is handled
            // the same way.
            if(ItemID == null || ItemID.isEmpty()){
                tdxAppFuncs.getInstance().ToastTs("ItemID入参错误（null）");
                return;
            }
            tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(ItemID);
            if(itemInfo != null){
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("ID",itemInfo.mstrID);
                    jso.put("Title",itemInfo.mstrTitle);
                    jso.put("Type",itemInfo.mstrType);
                    jso.put("RunTag",itemInfo.mstrRunTag);
                    jso.put("RunParam",itemInfo.mstrRunParam);
                    jso.put("PreIf",itemInfo.mstrPreIf);

                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,jso.toString(),l);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else{
                tdxAppFuncs.getInstance().ToastTs("ID未知");
            }
        }else if(tdxFuncName.equals("tdxAddZXG")){
            try {
                JSONObject  jsonObject = new JSONObject(tdxFuncParam);
                JSONArray array= jsonObject.getJSONArray("StkInfo");
                String groupName = jsonObject.optString("GroupName");
                // ZXG_ALL, like a missing name, is sent as an empty group name.
                if(groupName == null || groupName.equals("ZXG_ALL"))
                    groupName = "";
                // The add request goes as a callback message through the root view's JSON entry
                // point; the page gets no answer.
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("AddZxgArr");
                callBackMsg.SetParam(groupName);
                callBackMsg.SetParam(array);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetZxgFzInfo")){
            JSONObject jsonObject = new JSONObject();
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GetAllGroup");
            String szInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            JSONArray array = new JSONArray();
            JSONObject allTypeObj = new JSONObject();
            JSONObject jyCcObj = new JSONObject();
            // Holdings group title and switch come from the market config each time, with the
            // stored default title as fallback.
            mJyCcFzTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("JYWDCCFZTITLE", "我的持仓");
            int jyCcFzFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("JYWDCCFZ",0);
            try {
                allTypeObj.put("Name", "全部");
                allTypeObj.put("GroupName", "ZXG_ALL");
                if (jyCcFzFlag == 1) {
                    jyCcObj.put("Name", mJyCcFzTitle);
                    jyCcObj.put("GroupName", "JY_WDCC");
                }
            }catch (JSONException e){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
                return;
            }
            int CurNo = 0;
            try{
                JSONArray groupArray = new JSONArray();
                groupArray.put(allTypeObj);
                if(jyCcFzFlag == 1)
                    groupArray.put(jyCcObj);
                // The list starts with the all-stocks entry ZXG_ALL, then the holdings group
                // JY_WDCC when JYWDCCFZ is 1, then the stored groups in order.
                JSONArray infoArray = new JSONArray(szInfo.isEmpty()?"[]":szInfo);
                for(int i = 0; i < infoArray.length(); i++){
                    JSONObject jso = infoArray.optJSONObject(i);
                    groupArray.put(jso);
                }
                int length = groupArray.length();
                String szNowGroupName = "";
                tdxModuleInterface moduleInterface = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
                if(moduleInterface != null) {
                    // The framework module reports the selected group's name, and CurNo is its
                    // index in the combined list. Stored groups A and B, holdings enabled and B
                    // selected give [ZXG_ALL, JY_WDCC, A, B] with CurNo 3; with no match CurNo
                    // stays 0.
                    szNowGroupName = moduleInterface.tdxSetModuleActions(mContext, "tdxGetZxgFzInfo", "", null, null);
                }
                for(int i = 0; i < length; i++){
                    JSONObject jso = (JSONObject) groupArray.get(i);
                    String temStr = jso.optString("GroupName","");
                    if(TextUtils.equals(temStr,szNowGroupName)){
                        CurNo = i;
                    }
                    array.put(jso);
                }
            }catch (Exception e){
                // If building the list fails, the groups copied so far are still returned, with
                // CurNo 0.
                try {
                    jsonObject.put("tdxZxgFz", array);
                    jsonObject.put("CurNo", 0);
                    String ReturnData = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString());
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, ReturnData, l);
                }catch (JSONException e1){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
                }
                return;
            }
            try {
                jsonObject.put("tdxZxgFz", array);
                jsonObject.put("CurNo", CurNo);
                String ReturnData = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString());
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, ReturnData, l);
            } catch (JSONException e) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
            }

        }else if(tdxFuncName.equals("tdxOpenSearchDialog")){
            tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", this);
        }else if(tdxFuncName.equals("tdxStartRecording")){
            // AUDIOMODE chooses the recorder: 1 the framework module or its recorder with UI, 0
            // the framework module, 2 a separate recording module. A missing setting means 1.
            int AudioMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE",1);
            if(AudioMode == 1){
                //百度语音
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String StartWithNoView = jsonObject.optString("StartWithNoView");
                    String StopRecord = jsonObject.optString("StopRecord");
                    if(StartWithNoView.trim().isEmpty() && StartWithNoView == null &&
                            StopRecord.trim().isEmpty() && StopRecord == null){
                        //开始录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    }else if (StartWithNoView.equals("1")) {
                        //无界面开始录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam,
                                new tdxModuleInterface.tdxActionResultListener() {
                                    @Override
                                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                                        // Result code 0 means success and answers tdxKey as the
                                        // value. A non-numeric code counts as -1 and is answered
                                        // as an error with tdxKey as text.
                                        int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                                        if(nResult == 0)
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                                    tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"", tdxKey), l);
                                        else
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                                    }
                                });
                    } else if(StopRecord.equals("1")){
                        //结束录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    }else{
                        //开始录音，有界面
                        if(mAppCoreIn == null)
                            return;
                        // Recording with UI starts on the owner view through the framework's UI
                        // interface. Without the core or that module, nothing happens and nothing
                        // is answered.
                        tdxModuleInterface moduleInterface = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                        if(moduleInterface == null)
                            return;
                        ITdxUIFrameworkIn uiFrameworkIn = (ITdxUIFrameworkIn)moduleInterface.QueryModuleInterface();
                        uiFrameworkIn.tdxStartBDRecord(mtdxWebView.GetOwnerView(), new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                                int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                                if(nResult == 0)
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                                else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(AudioMode == 0 || AudioMode == 2){
                //其他录音
                if (AudioMode == 0) {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                            if(nResult == 0)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                            else
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                        }
                    });
                }else if (AudioMode == 2) {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxAliRecordMODULE", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                            if(nResult == 0)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                            else
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                        }
                    });
                }
            }
        }else if(tdxFuncName.equals("SetStatusBarState")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetStatusBarState", tdxFuncParam, null);
        }else if(tdxFuncName.equals("SetNotice")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetNotice", tdxFuncParam, null);
        }else if(tdxFuncName.equals("StartScan")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxGotoAccountCenter")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxGotoAccountCenter",tdxFuncParam,null);
        }else if(tdxFuncName.equals("tdxGotoTradeMark")){
            // PHONECHECKNEW 2 opens the custom verification item ZDYFIRSTREG. Other values open
            // the GRZL view with a LoginTradeListener as message object, so that view's
            // notifications answer this call.
            int mode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
            if(mode == 2){//自定义验证手机
                tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                if (itemInfo == null) {
                    tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                    return;
                }
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo,null);
            }else{
                Bundle Data = new Bundle();
                Data.putString("tdxItemInfo", "GRZL");
                Data.putInt("fromtoyhtlogin",1);
                Message message = new Message();
                message.obj = new LoginTradeListener(tdxPageID,tdxFuncName,l);
                message.what = RootView.MSG_OPENVIEW;
                if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0) == 2) {
                    message.arg1 = 1897070592;
                    Data.putString("tdxItemInfo", "GRZL");
                } else
                    message.arg1 = 1661206528;
                message.arg2 = 2;
                message.setData(Data);
                mHandler.sendMessage(message);
            }
        }else if(tdxFuncName.equals("tdxGetTradeMarkInfo")) {
            // The framework module supplies user info, from which the app builds machine info; it
            // is returned as RESULT.
            String tdxUserInfo =  tdxStaticFuns.GetModuleInterFace(mAppCoreIn,"tdxFrameworkModule").tdxSetModuleActions(mContext, "tdxGetTradeMarkInfo", null, null, null);
            String ANDROIDID = tdxAppFuncs.getInstance().genMachineInfo("", tdxUserInfo);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", ANDROIDID), l);
        }else if(tdxFuncName.equals("tdxOperateWebData")){//处理缓存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int SaveGetFlag = jsonObject.optInt("SaveGetFlag");
                String Key = jsonObject.optString("Key");
                String Value = jsonObject.optString("Value");
                tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext,"WebViewData");
                // SaveGetFlag 0 stores the value with no answer; any other value reads the key
                // back into the answer.
                if (SaveGetFlag == 0) {
                    sharedReferences.putValue(Key, Value);
                }else{
                    String szValue = sharedReferences.getStringValue(Key);
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, Key,szValue), l);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetXTSet")){//获取系统设置项
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxSetXTSet")){//设置系统项
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxGetYhtTx")){//获取一户通登录头像
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetYhtTx", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxSetCustomNavIcon")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetCustomNavIcon", tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxXmlBlockInfo")){
            String szHqTql =""; int nRet = -1;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String OpenParam = jsonObject.optString("OpenParam");
                String szSendMashk = tdxPageID;
                if(l != null) {
                    szSendMashk = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szSendMashk, l);
                }
                szHqTql = CreateHqTqlJsonParam(tdxFuncName,tdxFuncParam,tdxCallBack,szSendMashk);
                // SendHqReq returns 1 when the request went out. Any other value, including the -1
                // set on a JSON failure, answers a delayed parameter error. The reply arrives in
                // OnHqRec under HQREQ_XMLBLOCK.
                nRet = mTheSessionMgrProtocol.SendHqReq(
                        "HQREQ_XMLBLOCK", OpenParam,
                        szHqTql, this);
            } catch (JSONException e) {
                e.printStackTrace();
                nRet = -1;
            }
            if(nRet != 1)
                AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,"发送请求失败");
        }else if(tdxFuncName.equals("tdxQCHC")){
            // Answers success directly; the QCHC branch is the one that clears the cache.
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",
                            0, "", String.format("清除成功")), l);

        }else if(tdxFuncName.equalsIgnoreCase("tdxOpenJySwitchAcc")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int hostType = jsonObject.optInt("HostType");
                OpenJySwitchAcc(hostType,tdxFuncName,tdxCallBack,tdxPageID,l);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSet2FAAuthinfo")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String Info = jsonObject.optString("AuthInfo");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthInfo");
                    callBackMsg.SetParam(Info);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSet2FAAuthMode")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String Info = jsonObject.optString("AuthInfo");
                String Mode = jsonObject.optString("AuthMode");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthMode");
                    callBackMsg.SetParam(Info);
                    callBackMsg.SetParam(Mode);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("OpenZSKH")){
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,null,null);
        }else if(tdxFuncName.equals("tdxRegRadioWeb")){//注册电台webInterface
            IRadioWebManageInterface radioWebManageInterface = tdxAppFuncs.getInstance().GetRadioWebManager();
            if(radioWebManageInterface != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String OperCallBack = jsonObject.optString("OperCallBack");
                    // A successful registration answers and returns. A failure, bad JSON or a
                    // missing manager falls through to the error below.
                    if(radioWebManageInterface.RegisterRadioweb(this,OperCallBack)){
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("注册成功")), l);
                        return;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }else if (tdxFuncName.equals("tdxRadioOper")) {//电台web操作
            IRadioWebManageInterface radioWebManageInterface = tdxAppFuncs.getInstance().GetRadioWebManager();
            if(radioWebManageInterface != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String OperType = jsonObject.optString("OperType");
                    String OperParam = jsonObject.optString("OperParam");
                    // Same pattern as registration: success answers and returns, and every other
                    // path ends in the error answer.
                    if(radioWebManageInterface.SendRadioWebOper(this,OperType,OperParam)){
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("操作成功")), l);
                        return;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("操作失败"));
        }else if(tdxFuncName.equals("tdxDownloadHelper")) {
            // Both helper calls answer whatever key the module returns, as RESULT, with a success
            // row.
            tdxAppFuncs.getInstance().SetModuleActions("download_helper", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress")) {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress")) {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if (tdxFuncName.equalsIgnoreCase("tdxGetPicBase64")) {//获取图片Base64
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    // Code "1" returns the data as RESULT. Anything else answers a row count of -1
                    // with tdxKey as the value.
                    if(tdxResultCode !=null && tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", -1, "", 0, "", tdxKey), l);
                    }
                }
            });
        }else if (tdxFuncName.equalsIgnoreCase("tdxOpenPictures")) {//打开相册
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode !=null && tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", -1, "", 0, "", String.format("未知错误.")), l);
                    }
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxMemorySize")){
            String MemorySize = tdxAppFuncs.getInstance().getTotalMemory();
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // MemoryFlag 1 swaps total memory for available memory. A parse failure answers an
                // error text inside a success-shaped row.
                int flag = jsonObject.optInt("MemoryFlag");
                if (flag == 1) {
                    MemorySize = tdxAppFuncs.getInstance().getAvailMemory();
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", MemorySize), l);
            }catch (Exception e){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", String.format("解析错误.")), l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxRegNotification")){//注册消息函数
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szName = jsonObject.optString("NotificationName");
                String szCallBack = jsonObject.optString("OperCallBack");
                if(tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,szName,szCallBack)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("注册成功.")), l);
                    return;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }else if(tdxFuncName.equalsIgnoreCase("tdxPostNotificationName")){//发送消息
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szName = jsonObject.optString("NotificationName");
                // The whole parameter goes out with the notification, so receivers get
                // NotificationName together with any other fields.
                if(tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(this,szName,tdxFuncParam)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("发送消息成功.")), l);
                    return;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("发送消息失败"));
        }else if(tdxFuncName.equalsIgnoreCase("tdxStatusBarHeight")){
            JSONObject object = new JSONObject();
            try {
                // The height comes from getStatusBarHeight, converted as that method shows.
                object.put("StatusBarHeight",getStatusBarHeight(mContext));
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", object.toString()), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetQrqmInfo")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode.equals("0"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001, tdxKey), l);
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetLocalFile")){
            // Local files are looked up next to the current page. An empty URL, or one without a
            // directory part, ends the call with no answer.
            String szUrl = mtdxWebView.getUrl();
            String prePath = "";
            if(szUrl != null && !szUrl.isEmpty()){
                String szFileName = GetLocalHtmlFileName(szUrl);
                prePath = szFileName.substring(0,szFileName.lastIndexOf("/"));
            }
            if(prePath == null || prePath.isEmpty()){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szFileName = jsonObject.optString("FileName");
                if (szFileName != null && !szFileName.isEmpty()) {
                    String localFile =prePath+"/"+szFileName;
                    // Library paths resolve against the part before /app/ after ../ is removed;
                    // with the base above, ../tlibs/a.js gives ///d/webApp/tlibs/a.js. A base
                    // without /app/ makes substring throw, and the catch ends the call with no
                    // answer.
                    if(szFileName.contains("/tlibs/") || szFileName.contains("/libs/")){
                        String path2 = prePath.substring(0,prePath.indexOf("/app/"));
                        localFile =path2+"/"+szFileName.replace("../","");
                    }
                    // The file has to stay under the folder before /app/, or under the page folder
                    // when there is none, checked on canonical paths. Otherwise no answer is sent.
                    int nAppPos = (prePath + "/").indexOf("/app/");
                    String szBaseDir = nAppPos > 0 ? prePath.substring(0, nAppPos) : prePath;
                    if (!isPathInsideDir(szBaseDir, localFile)) {
                        return;
                    }
                    String str = "";
                    File file1 = new File(localFile);
                    // A file on disk is read line by line with any BOM removed and rejoined with
                    // \n. Otherwise the root view looks the path up in the zipped HTML.
                    if(file1.exists()){
                        InputStream in = UTFFileHandler.getInputStreamWithoutBom(localFile,"");
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        StringBuffer sb = new StringBuffer();
                        String lineStr = "";
                        while ((lineStr = br.readLine())!= null){
                            sb.append(new String(lineStr.getBytes("utf-8"), "utf-8")).append("\n");
                        }
                        br.close();
                        str = sb.toString();
                    }else {
                        str = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(localFile, "tdxZipHtml", true);
                    }
                    // The content is sent Base64 encoded, so quotes and line breaks in the file
                    // cannot end the quoted JavaScript argument.
                    String script = "javascript:"+ tdxCallBack +"('"+tdxPageID+"','"+tdxFuncName+"',0,'"+ Base64.encodeToString(str.getBytes(),Base64.NO_WRAP)+"')";
                    mtdxWebView.loadUrl(script);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxRegWebBackFunc")){//注册webview 的后退函数
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szCallBackPage = jsonObject.optString("BackFunc");
                // The back function name is handed to the owner view as a SetWebBackFunc message;
                // no answer is sent.
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SetWebBackFunc");
                    callBackMsg.SetParam(szCallBackPage);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxQueryStkInfo")) {
            JSONObject object = new JSONObject();
            try {
                JSONObject fsObj = new JSONObject(tdxFuncParam);
                String szCode = fsObj.optString("Code");
                final String szName = fsObj.optString("Name");
                if(szCode == null || szCode.isEmpty()){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误，Code不能为空"), l);
                    return;
                }
                // The search request uses fixed option values; only Code comes from the page.
                object.put("m_szCode",szCode);
                object.put("m_nOffset", "0");
                object.put("m_cWantCount", "30");
                object.put("m_bRestrict", "1");
                object.put("m_bFindByClass", "1");
                object.put("m_bFindSHSZ", "1");
                object.put("m_bFindQH", "1");
                object.put("m_bFindHK", "1");
                object.put("m_bFindMG", "1");
                object.put("m_bFindALLOTHER", "1");
                mTheSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", object.toString(),
                        new ITdxHqRecCallBack() {
                            @Override
                            public void onHqRec(Object tdxSessionName, int nRetCode, String szRetString, String szMsg, String tdxPkgID) {
                                try {
                                    JSONArray jsonArray = new JSONArray(szMsg);
                                    if(jsonArray.length() == 0){//股票信息为空
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "股票信息为空"), l);
                                        return;
                                    }
                                    // Each result is a string holding a JSON array whose index 2
                                    // is the name. With one result, or no Name given, the first is
                                    // returned. Otherwise the first case-insensitive name match is
                                    // returned, or the first result when none matches.
                                    if(jsonArray.length() == 1 || szName == null || szName.isEmpty()) {
                                        String szRet = (String) jsonArray.get(0);
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                        return;
                                    }
                                    for(int i=0;i<jsonArray.length();i++){
                                        String szRet = (String) jsonArray.get(i);
                                        JSONArray stkInfo = new JSONArray(szRet);
                                        String stkName = stkInfo.getString(2);
                                        if(stkName != null && stkName.equalsIgnoreCase(szName)){//是否一致
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                            return;
                                        }
                                    }
                                    String szRet = (String) jsonArray.get(0);
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "解析股票信息失败"), l);
                                }
                            }
                            @Override
                            public void exception(int nRetCode, String szRetString) {
                                // Transport errors are answered with -1 and the session's error
                                // text.
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, szRetString), l);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误处理异常"), l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtToken")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            // Returns the stored token, or an empty value when none is stored.
            String sKey =  preferences.getString("KEY_SMTOKEN", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "TOKEN",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtOID")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_OID", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "OID",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("tdxDelHistTradeAcc")){
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    // Result code "0" returns tdxKey as RESULT; anything else is answered as
                    // -10001 with tdxKey as the message.
                    if(tdxResultCode.equals("0"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001, tdxKey), l);
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetLastYhtPhoneNum")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_SMDLZH", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("ZipFile")){
            //SrcDir 中的路径相对于 Android/包名 目录
            if(TextUtils.isEmpty(tdxFuncParam))
                return;
            String sPath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName();
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // SrcDir is a JSON array, given as a string, of paths relative to the package
                // folder on external storage. Every path must stay inside that folder, or the
                // whole call fails with a parameter error.
                String SrcDir = jsonObject.optString("SrcDir","");
                JSONArray srcList = new JSONArray(SrcDir);
                String []LogList = new String[srcList.length()];
                for(int i = 0;i < srcList.length();i++){
                    String logPath = sPath+"/"+srcList.optString(i);
                    if(!isPathInsideDir(sPath, logPath)){
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"参数错误"),l);
                        return;
                    }
                    LogList[i] = logPath;
                }
                // The archive goes to tmp with a name made from the current time in milliseconds.
                // Zipping runs as a task and answers from its callback.
                final String zipFilePath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName()+"/tmp/"+System.currentTimeMillis()+".zip";
                ZipUtil zipUtil = new ZipUtil(mContext, LogList, zipFilePath, true, new ZipUtil.tdxZipUtilCallBackListener() {
                    @Override
                    public void onZipUtilCallBack(int errCode, String szRet) {
                        if (errCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(errCode,"",1,"",0,"RESULT",zipFilePath),l);
                            // On success the zip path is answered first and then offered to
                            // another app through chooserQQSendLog.
                            chooserQQSendLog(zipFilePath);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(errCode, szRet), l);
                        }
                    }
                });
                zipUtil.execute(new String[0]);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"解析参数异常"),l);
            } catch (IOException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"解析参数异常"),l);
            }

        }else if(tdxFuncName.equalsIgnoreCase("QCHC")){
            new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                @Override
                public void ontdxClearCacheCallBack(int ret, String szRet) {
                    // The task's return code goes into the result row together with its text.
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(ret,"",1,"",0,"RESULT",szRet),l);
                }
            }).execute(new String[0]);
        }else if(tdxFuncName.equalsIgnoreCase("tdxLogSet")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String LogSetFlag = jsonObject.optString("LogSetFlag");
                // 0 writes LogLevel 0 and 1 writes 4. Other values change nothing, and no answer
                // is sent either way.
                int Flag = tdxTransfersDataTypeUtil.GetParseInt(LogSetFlag);
                if(Flag ==0){
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
                }else if(Flag ==1){
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxLogGet")){
            String LogStr = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json","0","Public","LogLevel");
            JSONObject json = new JSONObject();
            try {
                json.put("LogLevel",LogStr);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",json.toString()),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxWebSetLastingCacheData")){//Web持久保存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSharePrefKey = jsonObject.optString("SharePreKey");
                // An empty key is answered with -1 in the row. commit writes synchronously, so the
                // value is stored before success is answered.
                if(TextUtils.isEmpty(szSharePrefKey)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(-1,"",1,"",0,"RESULT","入参参数异常:SharePreKey"),l);
                    return;
                }
                String szSharePrefV = jsonObject.optString("SharePreValue");
                SharedPreferences preferences = mContext
                        .getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(szSharePrefKey,szSharePrefV);
                edit.commit();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT","保存成功"),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxWebGetLastingCacheData")) {//获取持久保存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSharePrefKey = jsonObject.optString("SharePreKey");
                // Here an empty key is answered with code 0 in the row, and a key that was never
                // stored reads back as an empty string.
                if(TextUtils.isEmpty(szSharePrefKey)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT","入参参数异常:SharePreKey"),l);
                    return;
                }
                SharedPreferences preferences = mContext
                        .getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                String szSharePrefV = preferences.getString(szSharePrefKey,"");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szSharePrefV),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxConvertJT2FT")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szContent = jsonObject.optString("Content");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",tdxAppFuncs.getInstance().ConvertJT2FT(szContent)),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxLoginSSHQBySSO")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String SSO = jsonObject.optString("SSO","");
                String QSID = jsonObject.optString("QSID","");
                if (TextUtils.isEmpty(SSO)) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"SSO为空"),l);
                    return;
                }
                tdxParam tParam = new tdxParam();
                // SSO and QSID go to the root view as two string parameters, and success is
                // answered as soon as the notify returns.
                tParam.setTdxParam(0,3,SSO);
                tParam.setTdxParam(1,3,QSID);
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8265,tParam);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "",
                        "设置成功"),l);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),l);
            }
        }else if(tdxFuncName.equals("TdxEncryptString")){//加密web传过来的字符串
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String sRet = jsonObject.optString("String", "");
                // The string is stored under a fixed key and read back through GetEncrptPasswd
                // with index 0; that value is answered, with null turned into empty.
                tdxAppFuncs.getInstance().SetEncrptPasswd("Key_TdxEncryptPasswd",sRet);
                String szEecrypt = tdxAppFuncs.getInstance().GetEncrptPasswd("Key_TdxEncryptPasswd", 0);
                if (szEecrypt == null) {
                    szEecrypt = "";
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szEecrypt, l);
            } catch (Exception e) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "加密失败"), l);
            }
        }else if(tdxFuncName.equals("tdxGetCombHq")){//发送合并接口
            if (mTheSessionMgrProtocol != null) {
                int nRet = mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq", tdxFuncParam, new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object tdxSessionName, int nRetCode, String szRetString, String szMsg, String tdxPkgID) {
                        if (nRetCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", szMsg), l);
                        }else{
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nRetCode, szMsg), l);
                        }
                    }

                    @Override
                    public void exception(int nRetCode, String szRetString) {
                        AnsJsResult(
                                tdxPageID,
                                tdxFuncName,
                                tdxCallBack,
                                0,
                                tdxResultInfoUtil.getErrorRetunInfo(nRetCode,
                                        szRetString), l);
                    }
                });
                // A negative return means the request never left, so no callback will follow and
                // the error is answered here. When mTheSessionMgrProtocol is null, nothing is
                // answered.
                if (nRet < 0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,
                                    "发送请求失败"), l);
                }
            }
        }else if(tdxFuncName.equals("tdxSystemInfo")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                // The page's own parameter object comes back with SystemVersion and SystemModel
                // added.
                jsonObject.put("SystemVersion",Build.VERSION.RELEASE);
                jsonObject.put("SystemModel",Build.MODEL);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", jsonObject.toString()), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxKeyboardMessage")){
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String keyInfo = jsonObject.optString("keyInfo");
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyInfo(keyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetSessionInfo")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String SessionType = jsonObject.optString("SessionType");
                int iRet = -1;
                // SessionType maps to an index and then to a session name. The market types map
                // straight to their names, FWSession to the message service's current session, and
                // the three trading types to the login module's answers. An unknown type leaves
                // the name empty and gets an error.
                switch (SessionType) {
                    case "HQSession":
                        iRet = 0;
                        break;
                    case "HQ2Session":
                        iRet = 1;
                        break;
                    case "FWSession":
                        iRet = 2;
                        break;
                    case "JYSession":
                        iRet = 3;
                        break;
                    case "XYSession":
                        iRet = 5;
                        break;
                    case "PTSession":
                        iRet = 4;
                        break;
                    default:
                        break;
                }
                String szSessionName = "";
                switch (iRet){
                    case 0:{
                        szSessionName = "HQSession";
                        break;
                    }
                    case 1:{
                        szSessionName = "HQ2Session";
                        break;
                    }
                    case 2:{
                        szSessionName =tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
                        break;
                    }
                    case 3:{//交易sessionID
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                        break;
                    }
                    case 5:{//信用
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curxyjysession","");
                        break;
                    }
                    case 4:{//普通
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curptjysession","");
                        break;
                    }
                    default:{
                        break;
                    }
                }
                if(TextUtils.isEmpty(szSessionName)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"无法相关获取信息"),l);
                    return;
                }
                // Connection info is read with option CurrentConnectInfoEx2; an empty result also
                // counts as failure.
                String szInfo = mTheSessionMgrProtocol.GetSessionOpt(szSessionName,"CurrentConnectInfoEx2");
                if(TextUtils.isEmpty(szInfo)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"无法相关获取信息"),l);
                    return;
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", szInfo + ""), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetCurNetType")){
            int ConnectType = tdxAppFuncs.getInstance().GetTdxAndroidCore().checkNetworkInfo();
            JSONObject json = new JSONObject();
            try {
                // 1 and 2 are passed through; any other value is reported as 0.
                if(ConnectType == 1){
                    json.put("NetType", 1);
                }else if(ConnectType ==2){
                    json.put("NetType",2);
                }else {
                    json.put("NetType",0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",json.toString()),l);
            return;
        } else if (tdxFuncName.equals("tdxGetHostSpeedTest")) {// 测试主站速度
            // While a test is running, further calls return without an answer.
            if(mbInHostSpeedTest)
                return;
            mbInHostSpeedTest = true;
            // The listener is built once and reused. Each test registers it again, and on its
            // session's event it unregisters, answers and quits the test session.
            if(mConnListener == null){
                mConnListener = new tdxTxInterface.tdxTxOnConnListener() {
                    @Override
                    public void OnTdxTxConn(String szSessionName, int ConnResult) {
                        // Only connect events for the tdxGetHostSpeedTest session count. -1 means
                        // no connection; otherwise LoaderInfo must be non-empty to count as
                        // success.
                        if(TextUtils.equals(szSessionName,"tdxGetHostSpeedTest")){
                            mbInHostSpeedTest = false;
                            tdxTx.mtdxTxEngine.UnRegistSessiononConn(mConnListener);
                            if(ConnResult == -1)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-1, "无法连接相关主站"), l);
                            else {
                                String szInfo = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt("tdxGetHostSpeedTest", "LoaderInfo");
                                if (!TextUtils.isEmpty(szInfo))
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", szInfo), l);
                                else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(-1, "无法连接相关主站"), l);
                            }
                            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession("tdxGetHostSpeedTest");
                        }
                    }
                };
            }
            tdxTx.mtdxTxEngine.RegistSessionConn(mConnListener);
            try {
                // The parameter is only parsed; its content does not change the test.
                new JSONObject(tdxFuncParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().ConnSession(100, "tdxGetHostSpeedTest", 0);
        }else if(tdxFuncName.equals("tdxOpenWebviewDialog")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szWebUrl = jsonObject.getString("url");
                if (!TextUtils.isEmpty(szWebUrl)) {
                    if(!szWebUrl.startsWith("http:") && !szWebUrl.startsWith("https:") && !szWebUrl.startsWith("file:") &&mtdxWebView != null){//参数不是绝对路径 只是文件名的 拼接
                        String szUrl = mtdxWebView.getUrl();
                        if(szUrl !=null){
                            int pos = szUrl.lastIndexOf("/");
                            //排除？后面的参数
                            String sUrl1 = "";
                            int pos1 = szUrl.indexOf("?");
                            if (pos1 != -1) {
                                sUrl1 = szUrl.substring(0,pos1);
                                pos = sUrl1.lastIndexOf("/");
                            }
                            String newUrl = szUrl.substring(0,pos+1);
                            if(newUrl!=null && !newUrl.isEmpty())
                                szWebUrl = newUrl+szWebUrl;
                        }
                    }
                    tdxViewMsgBoxUtil.getInstance().OpenWebViewDialog(tdxAppFuncs.getInstance().getMainActivity(),tdxAppFuncs.getInstance().GetRootView(),szWebUrl,mtdxWebView);
                    // Success is answered once the dialog has been asked to open. An empty url
                    // gets no answer.
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", "0"), l);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误"), l);
            }
        } else {//其他注册过的模块方法
            // Names not handled above go to the modules registered for web calls.
            tdxAppFuncs.getInstance().SetModuleWebCall(mContext, tdxFuncName,
                    tdxFuncParam, tdxCallBack, tdxPageID,
                    new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack,
                                               int nRetCode, String tdxRetInfo, String tdxData) {
                    //模块返回
                    if (nRetCode == 0) {
                        // If tdxData starts with [ and both parts are set, they are parsed as
                        // parallel field and value arrays for a multi-column row. Otherwise, or if
                        // parsing fails, tdxData is the single field name and tdxRetInfo its
                        // value.
                        if (TextUtils.isEmpty(tdxData) || TextUtils.isEmpty(tdxRetInfo)
                                || !tdxData.startsWith("[")) {//走原逻辑
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                            1, "", 0, tdxData, tdxRetInfo), l);
                        } else {
                            //数据为数组的形式
                            try {
                                JSONArray fields = new JSONArray(tdxData);
                                JSONArray data = new JSONArray(tdxRetInfo);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, fields, data), l);
                            } catch (JSONException e) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, tdxData, tdxRetInfo), l);
                            }
                        }
                    }else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(nRetCode,
                                        tdxRetInfo), l);
                }
            });
        }
    }
    /**
     * Compares canonical paths, so .. segments and links are resolved before the check. Appending
     * the separator keeps /a/bc from counting as inside /a/b, while /a/b itself and /a/b/c do
     * count.
     */
    private static boolean isPathInsideDir(String szBaseDir, String szPath) throws IOException {
        String szBase = new File(szBaseDir).getCanonicalPath();
        String szTarget = new File(szPath).getCanonicalPath();
        return szTarget.equals(szBase) || szTarget.startsWith(szBase + File.separator);
    }

	// 回调接口Map，pageid为Key；
	
	
	private int getStatusBarHeight(Context context) {
		// Reads the platform's status_bar_height dimension in pixels and passes it through dip2px.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int result = context.getResources().getDimensionPixelSize(resourceId);
		return dip2px(context, result);
	}

	/**
	 * Divides by the display density and rounds half up; 72 at density 3.0 gives 24.5, which
	 * becomes 24.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue / scale + 0.5f);
	}
	
	// 切换交易账户
	private void OpenJySwitchAcc(int nTradeMode, final String strFunc, final String strnCallbackType, final String strWebPageID, final tdxWebCallListener tdxListener) {
		// The trading mode goes to the module as a decimal string; the module's reply decides
		// between logging in and a plain notice.
		tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "ZJZHChangeInfo", nTradeMode+"", null,
				new tdxModuleInterface.tdxActionResultListener() {
					@Override
					public void actionResult(String action, String arg1, String arg2, Object fromWho) {
						try {
							JSONObject jsonParam = new JSONObject(action);
							// The reply is a JSON object. Login true means the chosen account
							// still needs a login, and its yhxx fields and loginaction go into the
							// login bundle.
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
							// A reply that is not JSON is dropped, and the page gets no answer.
							e.printStackTrace();
						}
					}
		});
	}
	
	// 直接登录交易
	private void loginJy(Bundle bundle,final String strFunc,final String strnCallbackType,final String strWebPageID,final tdxWebCallListener tdxListener){
		// Opens the trading login for the switched account with action jymenu and a login state
		// check. The module's raw result string is answered as is.
		bundle.putString("jyloginedaction", "jymenu");
		bundle.putInt("JudgeLoginStat", 1);
		tdxModuleInterface tmodule = tdxStaticFuns.GetModuleInterFace(mAppCoreIn,"tdxJyFramingModule");
		// Without that module nothing happens, and the page gets no answer.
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
	
	/**
	 * jsUrl is the check module's result code: "1" opens the SDXCHECK page and answers from its
	 * creator listener, "0" returns the cached result, and anything else answers a fixed result.
	 */
	private void SdxCheckUpResult(final String strFunc,final String strnCallbackType,final String strWebPageID, final tdxWebCallListener tdxListener,String jsUrl,String remark,String param) {
		if (jsUrl.equals("1")) {
			tdxItemInfo sdxInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("SDXCHECK");
			// Without the SDXCHECK item configured, only a toast is shown and nothing is answered.
			if (sdxInfo == null) {
				tdxAppFuncs.getInstance().ToastTs("适当性检查跳转错误,原因:home.html未配置或id错误");
				return;
			}
			if (sdxInfo != null) {
				ITdxUIViewBase.tdxCreatorListener sdxCreatorListener = new ITdxUIViewBase.tdxCreatorListener() {
					@Override
					public void OnNotifyCreator(String tag, String data) {
						// A LoginSdxExit tag answers that word to the original caller.
						if (tag.equals("LoginSdxExit")) {
							AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, "LoginSdxExit", tdxListener);
						} else {
							// 回调适当性检查结果
							String[] tdxinfo = tag.split("\\|", -1);
							if (tdxinfo == null || tdxinfo.length < 4)
								return;
							String tdxPageID = tdxinfo[0];
							String tdxFuncName = tdxinfo[1];
							String tdxCallBack = tdxinfo[2];
							String tdxFlag = tdxinfo[3];
							String checkResult = data; 
							// Flag 1 replaces the view's data with a fixed result that has only a
							// header.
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
				data.putString("OriPageID", strWebPageID);
				//有网页配置时，OriPageID取其适当性页ID
				if(mtdxWebView!=null){
					// When the web view has an owner item, OriPageID is replaced by that item's
					// SDX page ID.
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
			// The cached result stored under sdx_cache is answered as it is, which may be null.
			AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, check, tdxListener);
		} else {
			AnsJsResult(strWebPageID,strFunc,strnCallbackType, 0, String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]"), tdxListener);
		}
	}
	
	/**
	 * Asks the framework module to open a dialog described by strFlag. The module's result is a
	 * JavaScript function name that gets called with no arguments; the listener is not used.
	 */
	private void openDialog(String strFlag, tdxWebCallListener tdxListener) {
		// 由框架模块打开对话框，完成后调用返回的js函数
		tdxAppFuncs
		.getInstance()
		.SetModuleActions("tdxFrameworkModule","OPENDIALOG",strFlag,
				new tdxModuleInterface.tdxActionResultListener() {
				@Override
				public void actionResult(String result, String subarea,String subLink, Object fromWho) {
					String strJs = "javascript:" + result + "()";
					if (mtdxWebView != null) {
						mtdxWebView.loadUrl(strJs);
					}
				}
			});	
	}
	

	/**
	 * Only type 1 is handled. param0 is the mark under which the listener was stored, matching the
	 * layout CreateWebCallJsonParam builds.
	 */
	public void OnWebCallBack(int nType, String strOption, String strJsUrl) {
		
		try {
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
					// The listener gets param3, the original page ID in that layout, as its page
					// ID and strJsUrl as the result; the entry stays in the map.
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
	 * Builds the JSON by plain formatting, without escaping, so values go in as given. Arguments
	 * m, tdxLoginTrade, cb and p1 give
	 * {"param0":"m","param1":"tdxLoginTrade","param2":"cb","param3":"p1"}.
	 */
	protected String CreateWebCallJsonParam(String strPageID, String strFunc,String strnCallbackType,String strParam) {
		String strRet = "";
		strRet = String.format(
				"{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
				"param0", strPageID, "param1", strFunc, "param2",strnCallbackType, "param3", strParam);
		return strRet;
	}	

    /**
     * Opens a configured item, or one of two special IDs, from the OpenID and the inner OpenParam
     * of the page's parameter. fromwebv2 marks every bundle built here as coming from this bridge.
     */
    protected void DoOpenNativeModule( String userInfo,String OpenParam,String openID,String strMark,tdxWebCallListener callListener)
    {
        //打开原生模块
        Bundle bundle =new Bundle();
        bundle.putBoolean("fromwebv2",true);

        // Nothing is opened without OpenParam, and an empty OpenID returns right away.
        if(OpenParam!=null&&!OpenParam.isEmpty())
        {
            String moduleID ="";
            String openMoudleParam ="";
            try {
                JSONObject jobj =new JSONObject(OpenParam);
                //获取ID
                moduleID = jobj.optString("OpenID");
                if(moduleID!=null&&!moduleID.isEmpty())
                {
                    String InitItemID = jobj.optString("InitItemID");
                    if(!TextUtils.isEmpty(InitItemID))
                        bundle.putString("InitItemID",InitItemID);
                    openMoudleParam = jobj.optString("OpenParam");
                    if(openMoudleParam!=null&&!openMoudleParam.isEmpty())
                    {
                        //获取参数
                        JSONObject jparam= new JSONObject(openMoudleParam);
                        int iCloseCallBack = jparam.optInt("CloseCallBack");
                        int iMoveTaskToActivity = jparam.optInt("MoveTaskToActivity");
                        // MoveTaskToActivity 1 starts ProxyActivity before the module opens.
                        if(iMoveTaskToActivity ==1)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("MoveTaskToActivity",iMoveTaskToActivity);
                            intent.setClass(mContext, ProxyActivity.class);
                            mContext.startActivity(intent);
                        }
                        // Every key of the inner OpenParam is copied into the bundle as a string,
                        // so numbers arrive as text.
                        Iterator<?> it = jparam.keys();
                        if(it!=null) {
                            while(it.hasNext()) {
                                String key = it.next().toString();
                                String value = jparam.optString(key);
                                bundle.putString(key, value);
                            }
                            // CloseCallBack 1 stores the listener under a new mark and puts the
                            // mark in the bundle, so a later report carrying that mark as param0
                            // can reach the listener through mWebCallListenerMap.
                            if(iCloseCallBack==1) {
                                //回调sx返回结果
                                String sendmark = GenTdxSendMark(strMark);
                                mWebCallListenerMap.put(sendmark, callListener);
                                bundle.putString("CloseCallBack", sendmark);
                            }
                        }
                    }
                }
                else
                    return;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // HQMG opens a market list view instead of a config item. A non-empty BlockType
            // selects the block ranking view; otherwise the list view gets the name, column type,
            // sort and domain fields.
            if(moduleID!=null&&moduleID.equals("HQMG"))
            {
                String hqname = "";
                String hqcoltype="";
                String hqsubcode="";
                String sorttype="";
                int  sortcolid=-1;
                String domain ="";
                int  nhost = 0;
                String blocktype ="";

                if(openMoudleParam!=null&&!openMoudleParam.isEmpty())
                {
                    try {
                        //获取数据
                        JSONObject jparam= new JSONObject(openMoudleParam);
                        hqname = jparam.optString("Name","");
                        hqcoltype = jparam.optString("ColType","");
                        hqsubcode = jparam.optString("SubCode","");
                        sorttype = jparam.optString("SortType","");
                        sortcolid = jparam.optInt("SortColID",-1);
                        domain = jparam.optString("Domain","");
                        nhost  = jparam.optInt("HostType",0);
                        blocktype = jparam.optString("BlockType","");
                    } catch (JSONException e) {
                        return;
                    }

                    if(blocktype!=null&&!blocktype.isEmpty())
                    {
                        Bundle blockbundle = new Bundle();
                        blockbundle.putString("name",hqname);
                        blockbundle.putString("blocktype",blocktype);
                        // SortColID 14 sets BKZhangsu to "0"; any other value, including the
                        // default -1, sets "1".
                        if(sortcolid==14)
                        {
                            //涨速排名
                            blockbundle.putString("BKZhangsu", "0");
                        }
                        else
                        {
                            //涨跌幅排名
                            blockbundle.putString("BKZhangsu", "1");
                        }
                        // HostType 0 gives column type AB; any other host gives HK.
                        if (0 == nhost) {
                            //A/B
                            blockbundle.putString("flphcoltype", "AB");
                        } else {
                            blockbundle.putString("flphcoltype", "HK");
                        }
                        tdxAppFuncs.getInstance().OpenMainView(794427392, 2, blockbundle);
                    }
                    else
                    {
                        Bundle hqbundle = new Bundle();
                        hqbundle.putString("name",hqname);
                        hqbundle.putInt("target", nhost);
                        hqbundle.putString("coltype", hqcoltype);
                        hqbundle.putString("sorttype", sorttype);
                        hqbundle.putString("subcode", hqsubcode);
                        hqbundle.putInt("domain", tdxTransfersDataTypeUtil.GetParseInt(domain));
                        hqbundle.putInt("sortcolid",sortcolid);
                        tdxAppFuncs.getInstance().OpenMainView(794361856, 2, hqbundle);
                    }
                }
                // HQMG always returns here, even when its inner OpenParam was empty.
                return;
            }
            tdxItemInfo iteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(moduleID);
            if(iteminfo!=null) {
                //处理原生打开参数  判断是否散户版 然后再打开
                if(!tdxAppFuncs.getInstance().IsOemMode()) {
                    if(moduleID.equals("GGMORE_TJTX")){
                        // For GGMORE_TJTX the security fields are also copied under zqdm, zqname
                        // and setcode, and domain is the set code parsed as an int.
                        try{
                            JSONObject jparam= new JSONObject(openMoudleParam);
                            String zqdm = jparam.optString("ZQCODE");
                            String setcode = jparam.optString("ZQSETCODE");
                            String zqname = jparam.optString("ZQNAME");
                            bundle.putString("WebCallOpenParam", openMoudleParam);
                            bundle.putString("zqdm", zqdm);
                            bundle.putString("zqname", zqname);
                            bundle.putString("setcode", setcode);
                            bundle.putInt("domain", tdxTransfersDataTypeUtil.GetParseInt(setcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, bundle);
                    } else {
                        bundle.putString("WebCallOpenParam", openMoudleParam);
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, bundle);
                    }
                }
                else
                {
                    tdxCallBackMsg msg= new tdxCallBackMsg("OPENUICONFIGITEMFROMEWEB");
                    msg.SetParam(iteminfo.mstrID);
                    msg.SetParam(openMoudleParam);
                    tdxAppFuncs.getInstance().GetRootView().onPostOemNotify(msg.GetMsgObj());
                }
            }
            // This ID starts a fixed external app's main activity when that app is installed, and
            // otherwise opens a fixed web page. It is checked even when no config item matches.
            if(moduleID.equals("DFCFAPP"))
            {
                if(tdxAppFuncs.getInstance().isAppInstalled(mContext,"com.eastmoney.android.berlin"))
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName("com.eastmoney.android.berlin", "com.eastmoney.android.berlin.activity.MainActivity"));
                    mContext.startActivity(intent);
                }else{

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cp.eastmoney.com/d/168/"));
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Strips any query or fragment, URL-decodes the rest, resolves it against the canonical base
     * and checks that the result stays inside. With base /d/app, page.html?x=1#y passes and
     * %2E%2E/x fails, because it decodes to ../x.
     */
    private static boolean isInsideFolder(String baseDir, String relPath)
    {
        int cut = relPath.length();
        int q = relPath.indexOf('?');
        if (q != -1) cut = q;
        int h = relPath.indexOf('#');
        if (h != -1 && h < cut) cut = h;
        String path = Uri.decode(relPath.substring(0, cut));
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(base, path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the URL described by OpenParam, either in an app view through the handler or in the
     * system browser. The listener is kept only when CloseCallBack asks for a close report.
     */
    protected void DoTdxOpenUrl(String userInfo,String OpenParam,String cbParam,String strMark,tdxWebCallListener callListener)
    {
        String openName="";
        String openUrl="";
        String openTool="";//自定义工具条
        String openType="";  //分为native(原生)/browser(默认浏览器)/X5Webview(原生webview)
        int    replaceViewFlag=0; //1：替换当前webview的url  2：新建一个窗口显示
        String ShareInfo ="";
        String WebViewType="";
        String BackFunc="";
        String IsRefresh="0";
        String CloseModel="";
        String WeexRunParam="";
        boolean bSlidingMenuToggle = false;
        int    iDisableZXMore =0;
        int    iPullMode = 0;
        int  iNoTopBarFlag =0;
        int  iPinWebTopBar =0;
        int  iRedrawView =0;
        int  iProgressWebView =0;//0:表示需要进度条  1：表示不需要进度条
        int  iCloseCallBack =0;
        try {
            // A parse failure keeps what was read so far. The inner OpenParam defaults to an empty
            // string, whose parse throws, so a call without it keeps only the outer fields and the
            // default flags.
            JSONObject json = new JSONObject(OpenParam);
            openName = json.optString("OpenName","");
            openTool = json.optString("OpenTool","");
            openType = json.optString("OpenType","");
            openUrl = json.optString("OpenUrl","");
            String OpenParam2= json.optString("OpenParam","");
            ShareInfo = json.optString("ShareInfo","");
            if(OpenParam2!=null) {
                JSONObject json2 = new JSONObject(OpenParam2);
                String urlType = json2.optString("UrlType");
                WebViewType=json2.optString("WebViewType","");
                BackFunc = json2.optString("BackFunc","");
                replaceViewFlag = json2.optInt("ReplaceViewFlag", 0);
                CloseModel = json2.optString("CloseModel","");
                String  EncryptType = json2.optString("EncryptType","");
                // With EncryptType Base64 the URL is decoded before any relative or absolute
                // prefix is added.
                if(EncryptType.equals("Base64")){
                    byte[] textByte= Base64.decode(openUrl, Base64.DEFAULT);
                    openUrl=new String(textByte);
                }
                iCloseCallBack = json2.optInt("CloseCallBack");
                iRedrawView = json2.optInt("RedrawView", 0);
                iDisableZXMore = json2.optInt("DisableZXMore");
                iPullMode = json2.optInt("PullMode");
                iNoTopBarFlag=json2.optInt("NoTopBarFlag",0);
                iPinWebTopBar=json2.optInt("PinWebTopBar",0);
                IsRefresh = json2.optString("IsRefresh","0");
                WeexRunParam = json2.optString("WeexRunParam","");
                iProgressWebView = json2.optInt("ProgressWebView",0);
                int SlidingMenuToggle = json2.optInt("SlidingMenuToggle", 0);
                bSlidingMenuToggle = (SlidingMenuToggle == 1) ? true : false;
                if(urlType!=null) {
                    if (urlType.equals("Relative")) {
                        String url = mtdxWebView.getUrl();
                        if (url != null) {
                            int index = url.lastIndexOf("/");
                            int endindex = url.indexOf("?");
                            if(endindex != -1)
                                index = url.substring(0,endindex).lastIndexOf("/");
                            //取父目录
                            String prefixUrl = url.substring(0,index+1);
                            if(prefixUrl!=null&&!prefixUrl.isEmpty())
                            {
                                openUrl = prefixUrl + openUrl;
                            }
                        }

                    } else if (urlType.equals("Absolute")) {
                        String appDir = tdxAppFuncs.getInstance().GetUserDataPath()+ "webApp/app/";
                        // Absolute URLs must resolve inside webApp/app/ under the user data
                        // folder. A path outside it ends the whole call with no view opened.
                        if (!isInsideFolder(appDir, openUrl)) {
                            return;
                        }
                        openUrl = "file:///"+ appDir +openUrl;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // native, X5Webview and an empty type open a view through the handler; browser hands the
        // URL to the system; any other type does nothing.
        if(openType.equalsIgnoreCase("native")||openType.equalsIgnoreCase("X5Webview")||TextUtils.isEmpty(openType))
        {
            Bundle bundle= new Bundle();
            bundle.putString("webpage", openUrl);
            bundle.putString("name", openName);
            bundle.putString("ZdyTool", openTool);
            bundle.putString("ShareInfo", ShareInfo);
            bundle.putString("backfunc", BackFunc);
            bundle.putInt("DisableZXMore", iDisableZXMore);
            bundle.putInt("PullMode",iPullMode);
            bundle.putInt("NoTopBarFlag",iNoTopBarFlag);
            bundle.putInt("PinWebTopBar",iPinWebTopBar);
            bundle.putInt("ProgressWebView",iProgressWebView);
            // As in DoOpenNativeModule, CloseCallBack 1 stores the listener under a new mark that
            // is passed to the new view.
            if(iCloseCallBack==1) {
                String sendmark = GenTdxSendMark(strMark);
                mWebCallListenerMap.put(sendmark, callListener);
                bundle.putString("CloseCallBack", sendmark);
            }
            bundle.putBoolean("SlidingMenuToggle",bSlidingMenuToggle);
            bundle.putInt("RedrawView",iRedrawView);
            bundle.putString("IsRefresh",IsRefresh);
            Message Msg =new Message();
            Msg.setData(bundle);
            int viewindex= 838991872;
            Msg.obj=mContext;
            Msg.what= RootView.MSG_OPENVIEW;

            // The view index depends on the type: X5Webview first, then WebViewType JyURL,
            // Cordova, OpenZdyWeb and Weex. For the last three, CloseModel names the item when it
            // is set; otherwise the default item is used with openUrl as WeexRunTag.
            if(openType.equalsIgnoreCase("X5Webview"))
            {
                viewindex= 839516160;
            }
            else
            {
                if(WebViewType.equals("JyURL"))
                {
                    viewindex= 839254016;
                }
                else if(WebViewType.equals("Cordova"))
                {
                    viewindex= 1670512640;
                    if(CloseModel.isEmpty())
                    {
                        bundle.putString("tdxItemInfo","Deafult");
                        bundle.putString("WeexRunTag",openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    }
                    else
                    {
                        bundle.putString("tdxItemInfo",CloseModel);
                    }
                }
                else if(WebViewType.equals("OpenZdyWeb"))
                {
                    viewindex= 1670447104;
                    if(CloseModel.isEmpty())
                    {
                        bundle.putString("tdxItemInfo","Deafult");
                        bundle.putString("WeexRunTag",openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    }
                    else
                    {
                        bundle.putString("tdxItemInfo",CloseModel);
                    }
                }
                else if (!TextUtils.isEmpty(WebViewType) && WebViewType.equals("Weex")) {
                    viewindex = 839319552;
                    if (CloseModel.isEmpty()) {
                        bundle.putString("tdxItemInfo", "Deafult");
                        bundle.putString("WeexRunTag", openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    } else {
                        bundle.putString("tdxItemInfo", CloseModel);
                    }
                }
                else
                {
                    // For a plain http or https URL the item is CloseModel or the default item;
                    // other URLs set no item.
                    if((openUrl.contains("http://")||openUrl.contains("https://"))){
                        if(CloseModel.isEmpty()){
                            bundle.putString("tdxItemInfo","Deafult");
                        }else{
                            bundle.putString("tdxItemInfo",CloseModel);
                        }
                    }
                }
            }
            Msg.arg1= viewindex;
            // ReplaceViewFlag 1 sends arg2 1; anything else sends 2.
            if(replaceViewFlag==1)
                Msg.arg2 =1;
            else
                Msg.arg2=2;
            mHandler.sendMessage(Msg);
        }
        else if (openType.equalsIgnoreCase("browser"))
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(!openUrl.startsWith("http")&&!openUrl.startsWith("market:"))
                openUrl = "http://"+openUrl;
            Uri content_url = Uri.parse(openUrl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        }

    }

	/**
	 * Downloads the PDF named by OpenParam.File into a cache path, copies or finds it at its final
	 * path and opens it with another app. If a usable copy already exists, it is opened without
	 * downloading.
	 */
	private void DoDownloadAndOpenPDF(String strParam, final String tdxCallBack,
			final String tdxPageID, final tdxWebCallListener callListener)
	{
		if( mPDFDownloadMap == null )
		{
			mPDFDownloadMap = new HashMap<>();
		}
		
		try
		{
			JSONObject jsonObject =  new JSONObject(strParam);
			jsonObject = jsonObject.optJSONObject("OpenParam");
			if( jsonObject == null )
			{
				return;
			}
			
			String szFile = jsonObject.optString("File");
			if( szFile == null || szFile.isEmpty() )
			{
				return;
			}
			
			// Only the last path segment of the URL names the file. From target SDK 30 on, the
			// final copy goes to the public Downloads folder; below that, to tmp under the package
			// folder.
			final String szOldFilePath = Environment.getExternalStorageDirectory()
					+"/Android/"+mContext.getPackageName()+"/tmp/"+szFile.substring(szFile.lastIndexOf("/")+1);
			final String szFilePath;
			if( mContext.getApplicationInfo().targetSdkVersion>=30 )
			{
				szFilePath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS
						+"/"+szFile.substring(szFile.lastIndexOf("/")+1);
			}
			else
			{
				szFilePath = szOldFilePath;
			}
			// The download itself lands in the cache path, which depends on whether the app needs
			// the external storage permission.
			final String szCacheFilePath = tdxAppFuncs.getInstance().IsNotNeedExternalStoragePermission()?
					tdxStaticFuns.GetSDPath(mContext)+"/"+szFile.substring(szFile.lastIndexOf("/")+1):
					Environment.getExternalStorageDirectory()
					+"/Android/"+mContext.getPackageName()+"/cache/"+szFile.substring(szFile.lastIndexOf("/")+1);
			final tdxDownloadManager downloadManager = new tdxDownloadManager(mContext);
			
			File mfile =new File(szCacheFilePath);
			File theNewFile = new File(szFilePath);
			
			// A cache file without a final copy is either a download in progress, recorded in
			// mPDFDownloadMap, which only shows a toast, or a leftover that is deleted before
			// downloading again.
			if(mfile.exists()&&!theNewFile.exists())
			{
				if(mPDFDownloadMap.containsKey(szCacheFilePath))
				{
					Toast.makeText(mContext,"正在下载,请稍后", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					mfile.delete();
				}
			}
			else if(theNewFile.exists()&&theNewFile.length()!=0)
			{
				Intent theIntent = new Intent();
				theIntent.setAction(Intent.ACTION_VIEW);
				theIntent.addCategory(Intent.CATEGORY_DEFAULT);
				theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				FileProvider8.setIntentDataAndType(mContext,theIntent, "application/pdf", new File(szFilePath), true);
				try
				{
					mContext.startActivity(theIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(mContext,"没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			
			tdxDownloadManager.DownloadListener downloadListener = new tdxDownloadManager.DownloadListener()
			{
				@Override
				public void onSuc(long id)
				{
					// Below target 30 the download is copied from the cache to its final place.
					// From 30 on it was downloaded into Downloads and is opened from the final
					// path.
					if( mContext.getApplicationInfo().targetSdkVersion<30 )
					{
						tdxStaticFuns.copyFile(szCacheFilePath,szFilePath);
					}
							
					UIViewBase theCurView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();

					// Only the latest download, and only while the view that started it is still
					// current, opens the file and answers the page with an empty success row.
					if (mCurDownLoadId == id)
					{
						if (theCurView == mcurView)
						{
							Intent theIntent = new Intent();
							theIntent.setAction(Intent.ACTION_VIEW);
							theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							FileProvider8.setIntentDataAndType(mContext,theIntent, "application/pdf",
									new File(szFilePath), true);
							try
							{
								mContext.startActivity(theIntent);
							}
							catch (Exception e)
							{
								Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
							}
							AnsJsResult(tdxPageID, "tdxOpenPDF", tdxCallBack, 0, "[[0,\"\",0,\"\",0,\"\"],[],[]]",callListener);
						}
					}
				}

				@Override
				public void onFailed()
				{
					// A failure cancels the download, deletes the partial cache file and clears
					// mszCurUrl so a retry downloads again, then answers a Download Failed row.
					downloadManager.cancel();
					File filetmp = new File(szCacheFilePath);
					if (filetmp.exists())
					{
						filetmp.delete();
					}
					mszCurUrl = "";
					Toast.makeText(mContext, "加载失败!", Toast.LENGTH_SHORT).show();
					AnsJsResult(tdxPageID, "tdxOpenPDF", tdxCallBack,0,"[[-1,\"Download Failed\",0,\"\",0,\"\"],[],[]]",callListener);
	
				}

				@Override
				public void downloading(int max)
				{

				}
			};
			downloadManager.setDownloadListener(downloadListener);
			// The current view is recorded for the check in onSuc.
			mcurView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
			// A repeat of the URL already requested does not start another download or store a new
			// id.
			if( !TextUtils.equals(mszCurUrl, szFile))
			{
				mCurDownLoadId = downloadManager.sendQuery(szFile, szFile.substring(szFile.lastIndexOf("/")+1),
						mContext.getApplicationInfo().targetSdkVersion>=30?Environment.DIRECTORY_DOWNLOADS:
								"/Android/"+mContext.getPackageName()+"/cache/");
				mPDFDownloadMap.put(szCacheFilePath,mCurDownLoadId);
			}
			mszCurUrl = szFile;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private synchronized String GenTdxSendMark(String szCurPageID)
	{
		//__@@tdxOemSend@@
		if( szCurPageID == null )
		{
			szCurPageID = "";
		}
		String szRet = "__@@tdxOemSend@@"+System.currentTimeMillis()+":"+szCurPageID;
		try
		{
			// Sleeping one millisecond while holding the lock makes marks from this controller
			// differ in time, even for the same page ID.
			Thread.sleep(1);
		}
		catch( InterruptedException ex )
		{
		}
		return szRet;
	}
	
	private String GetRawSendMark(String szNewPageID)
	{
		if( szNewPageID == null || szNewPageID.isEmpty() )
		{
			return "";
		}
		if( !IsOemSendAns(szNewPageID) )
		{
			return szNewPageID;
		}
		int ix = szNewPageID.indexOf(":");
		if( ix < 0 )
		{
			return szNewPageID;
		}
		else
		{
			return szNewPageID.substring(ix+1);
		}
	}
	
	/**
	 * True only for IDs starting with the mark prefix; null and empty give false.
	 */
	private boolean IsOemSendAns(String szAnsPageID)
	{
		if( szAnsPageID == null || szAnsPageID.isEmpty() )
		{
			return false;
		}
		if( szAnsPageID.startsWith("__@@tdxOemSend@@") )
		{
			return true;
		}
		return false;
	}
	
	// 	第三个参数的格式如下：
	//Option JSON格式字符串   说明:
	//{  
	//   SendSession:发送会话类型（HQSession、JYSession、FWSession）
	//   SessionID:会话名称
	//   PasswordSessionID:密码依赖会话
	//   UseIXMode:1\0  是否使用IX模式
	//   TQLType:ProtocolMp、UseHqsession
	//   OemProtocol:如果此字段置成 1，就按 OemProtocolCode 编码直接发送数据
	//   OemProtocolCode:UTF-8（默认）
	//}
	public void TdxSendData(String strFuncName,
							String tqlData,
							String optParam,
							String strCallBack,
							String theStrPageID,
							tdxSendCallBackListener listener)
	{
		// The listener is registered before the arguments are checked, so answers for this call,
		// including a parameter error that follows, can reach it through the mark.
		String strMarkPageID = theStrPageID;
		if( listener != null )
		{
			strMarkPageID = GenTdxSendMark(theStrPageID);
			mListenerMap.put(strMarkPageID, listener);
		}
		final String strNewPageID = strMarkPageID;
		
		// Any null argument drops the call without an answer.
		if( strFuncName == null || tqlData == null || optParam == null || strCallBack == null || strNewPageID == null )
		{
			return;
		}
		
		String szSession = "";
		String szSessionID = "";
		String szPasswdSession = "";
		String szIsHZ = "";
		String szTQLType  = "";
		String szOemProtocol = "0";
		String szOemProtocolCode = "";
		
		try
		{
			JSONObject theOptParam = new JSONObject(optParam);
			
			szSession = theOptParam.optString("SendSession");
			szSessionID = theOptParam.optString("SessionID");
			szPasswdSession = theOptParam.optString("PasswordSessionID");
			szIsHZ = theOptParam.optString("UseIXMode");

			szTQLType = theOptParam.optString("TQLType");
			szOemProtocol = theOptParam.optString("OemProtocol","0");
			szOemProtocolCode = theOptParam.optString("OemProtocolCode","UTF-8");
			
			// SendSession is required. Errors in this method are answered through AnsJsParamErr
			// with code -999999.
			if( szSession == null || szSession.isEmpty() )
			{
				AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "SendSession参数为空");
				return;
			}
			
		}
		catch( JSONException ex )
		{
			ex.printStackTrace();
			AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "theOptParam参数格式错误");
			return;
		}
		
		if( szSession.equals("HQSession") )
		{
			String szTQLData = tqlData;
			// The password placeholder is filled only when PasswordSessionID is given: CurSession
			// means the current trading session reported by the login module, and any other value
			// names the session.
			if(szPasswdSession != null && !szPasswdSession.isEmpty())
			{
				//密码依赖会话
				if(szPasswdSession.equals("CurSession"))
				{
					//密码依赖是当前交易前景会话对象
					szTQLData = szTQLData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""), 0));
				}
				else
				{
					//密码依赖是指定名称会话对象
					szTQLData = szTQLData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(szPasswdSession, 0));
				}
			}
			//支持发送完密码xml中有#LEVEL2SSO#字段的协议
			if( szTQLData.contains("#LEVEL2SSO#") )
			{
				szTQLData = szTQLData.replace("#LEVEL2SSO#",tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4132));
			}
			
			// Routing order: UseIXMode 1 first, then TQLType ProtocolMp, then UseHqsession.
			// Otherwise the zx session is used when the app uses it, else the market proxy.
			if( szIsHZ!=null && szIsHZ.equals("1") )
			{
				SendTqlDataByIXMode("HQSession", strFuncName, szTQLData, strCallBack, strNewPageID );
			}
			else if( !TextUtils.isEmpty(szTQLType) && szTQLType.equals("ProtocolMp") )
			{
				String strProtocolBufData = szTQLData;
				// ProtocolMp data arrives as Base64, and the reply bytes go back Base64 encoded,
				// both without line wraps. A negative send result is answered as an error at once.
				int iRet = SendProcotolBuffData("HQSession", strFuncName
						, Base64.decode(strProtocolBufData, Base64.NO_WRAP)
						,new ITdxArrayByteCallBack(){
							@Override
							public void onCallBack(Object lpCaller, byte[] byData)
							{
								String szRetData = Base64.encodeToString(byData, Base64.NO_WRAP);

								processProtocolMpResult("0", szRetData, strCallBack, strFuncName, strNewPageID);
							}

							@Override
							public void exception(int iErrorCode, String szErrorMsg)
							{
								processProtocolMpResult("-1", szErrorMsg, strCallBack, strFuncName, strNewPageID);
							}
						} );
				if( iRet < 0 )
				{
					processProtocolMpResult("-1", "发送数据错误", strCallBack, strFuncName, strNewPageID);
				}
			}
			else if( !TextUtils.isEmpty(szTQLType) && szTQLType.equals("UseHqsession") )
			{
				SendHqTqlData(strFuncName, szTQLData, strCallBack, strNewPageID);
			}
			else
			{
				if( tdxAppFuncs.getInstance().IsUseZxSession() )
				{
					SendZxTqlData(strFuncName,szTQLData,strCallBack, strNewPageID );
				}
				else
				{
					SendHqTqlData(strFuncName,szTQLData,strCallBack, strNewPageID );	
				}
			}
		}
		else if( szSession.equals("JYSession") )
		{
			// With no owner view, or an owner view whose ID is not 0x63920000, the web view sends
			// the trading data itself. Otherwise the request goes to the SendJyData module action
			// as a six-element array.
			if( mtdxWebView != null && (mtdxWebView.GetOwnerView() == null
					|| mtdxWebView.GetOwnerView().GetViewID() != 0x63920000 ) )
			{
				mtdxWebView.OnSendJyData(strFuncName, tqlData, optParam, strCallBack, strNewPageID,szSessionID);
			}
			else
			{
				final JSONArray jsonArray = new JSONArray();
				jsonArray.put(strFuncName);
				jsonArray.put(tqlData);
				jsonArray.put(optParam);
				jsonArray.put(strCallBack);
				jsonArray.put(strNewPageID);
				jsonArray.put( szSessionID );
				tdxAppFuncs.getInstance().SetModuleActions("SendJyData", jsonArray.toString(),
						new tdxModuleInterface.tdxActionResultListener()
						{
							@Override
							public void actionResult(String acdateJson, String funcName, String runtimeId, Object extra)
							{
								try
								{
									// The module answers with [code, text]. Index 4 of the request
									// array is the page mark, from which GetRawSendMark restores
									// the caller's page ID.
									JSONArray acdateArr = new JSONArray(acdateJson);
									if( listener != null )
									{
										listener.onRecData(GetRawSendMark(jsonArray.getString(4))
												, strFuncName, acdateArr.getInt(0), acdateArr.getString(1));
									}
									else
									{
										// A non-zero code wraps the quoted text in an error table,
										// encodes it according to the page ID's flags and turns
										// line breaks into <br>. A zero code passes the text
										// through. processProtocolMpResult then reports any code
										// other than "0" as -1.
										if( acdateArr.getInt(0) != 0 )
										{
											String szRetJsonData = String.format("[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]",
													JSONObject.quote(acdateArr.getString(1)));
											szRetJsonData = tdxStaticFuns.CallBackUrlEncode(strNewPageID,szRetJsonData);
											szRetJsonData = szRetJsonData.replace("\r\n", "<br>");
											szRetJsonData = szRetJsonData.replace("\n", "<br>");
											processProtocolMpResult(""+acdateArr.getInt(0), szRetJsonData, strCallBack, strFuncName, strNewPageID);
										}
										else
										{
											processProtocolMpResult(""+acdateArr.getInt(0), acdateArr.getString(1), strCallBack, strFuncName, strNewPageID);
										}
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}

							}
						});
			}
		}
		else if( szSession.equals("FWSession") )
		{
			//发送数据到服务器
			if( tdxAppFuncs.getInstance().GetMsgServiceManager()==null
					||tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()==null )
			{
				AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "服务未开启,请检测配置");
				return;
			}
			// The mark object carries page ID and callback to the reply handlers; OnRecTqlData
			// reads the same PageId and CallBack fields.
			final JSONObject theFinalJsonMark = new JSONObject();
			try
			{
				theFinalJsonMark.put("PageId", strNewPageID);
				theFinalJsonMark.put("CallBack", strCallBack);
				if(szPasswdSession != null && !szPasswdSession.isEmpty())
				{
					//密码依赖会话
					if(szPasswdSession.equals("CurSession"))
					{
						//密码依赖是当前交易前景会话对象
						tqlData = tqlData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""), 0));
					}
					else
					{
						//密码依赖是指定名称会话对象
						tqlData = tqlData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(szPasswdSession, 0));
					}
				}
				// OemProtocol 1 sends the text as bytes in the OemProtocolCode charset over the
				// current service session, and decodes the reply with the same charset, UTF-8 by
				// default.
				if(TextUtils.equals(szOemProtocol,"1"))
				{
					theFinalJsonMark.put("OemProtocolCode", szOemProtocolCode);
					final String szCurFwSession = tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
					int iRet = mTheSessionMgrProtocol.SendTqlData(szCurFwSession,strFuncName,tqlData.getBytes(szOemProtocolCode),new ITdxArrayByteCallBack(){
						@Override
						public void onCallBack(Object lpCaller, byte[] byData) 
						{
							String szData = theFinalJsonMark.optString("OemProtocolCode", "UTF-8");
							String pageIdnew = theFinalJsonMark.optString("PageId");
							String szCallBack = theFinalJsonMark.optString("CallBack");
							try
							{
								String szResult = new String(byData,szData);
								
								szResult = CallBackUrlEncode(pageIdnew, szResult);
								// Page IDs without the mark prefix get a javascript call with code
								// 0; marked ones go to their listener, which is then removed.
								if( !IsOemSendAns(pageIdnew) )
								{
									pageIdnew = "javascript:"+szCallBack+"('"+pageIdnew+"','"+strFuncName+"',0,'" + szResult + "')";
									mtdxWebView.loadUrl(pageIdnew);
									mtdxWebView.OnRefreshComplete();
								}
								else
								{
									String szRawPageID = GetRawSendMark(pageIdnew);
									tdxSendCallBackListener l = mListenerMap.get(pageIdnew);
									if( l != null )
									{
										l.onRecData(szRawPageID, strFuncName, 0, szResult);
										mListenerMap.remove(pageIdnew);
									}
								}
							}
							catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
							}
						}
							
						@Override
						public void exception(int iErrorCode, String szErrorMsg) 
						{
							// Send failures are handed to OnRecTqlData with the mark JSON, so they
							// reach the page or the listener by the same route as a reply.
							OnRecTqlData(szCurFwSession, strFuncName, iErrorCode, szErrorMsg, theFinalJsonMark.toString(),null);
						}
					});
					// Only a return of 1 counts as sent; any other value is placed in the error
					// text, for example (-2) for -2.
					if( iRet != 1 )
					{
						AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("(%d)发送数据失败！", iRet));
					}
					return;
				}
				// Without OemProtocol, the message service sends the TQL text itself, with the
				// mark JSON as client data and a request object ID made for this controller.
				int iRet = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(strFuncName, tqlData, theFinalJsonMark.toString(),
						tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
				if( iRet != 1 )
				{
					AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("(%d)发送数据失败！", iRet));
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
		}
		else
		{
			// Session types other than these three are refused, with their name in the message.
			AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("SendSession(%s)参数类型不支持", szSession));
			return;
		}
	}

	//URL编码
	public static String toURLEncoded(String paramString)
	{
		// Encodes as UTF-8 form data, then turns + into %20 so spaces read as in a URL path; a b+c
		// gives a%20b%2Bc. Null, empty or a failed encoding give an empty string.
		if (paramString == null || paramString.equals(""))
		{
			return "";
		}

		try
		{
			String str = URLEncoder.encode(paramString, "UTF-8");
			return str.replaceAll("\\+","%20");
		}
		catch (Exception localException)
		{
		}

		return "";
	}

	@Override
	public void OnTaapiServiceRec(int iErrorNo, String afentityname, String strHead, String strContent, Object lpCaller )  
	{
		// Handles only tdxGetServFile replies for requests sent with the web view as caller. The
		// head returns the callback and page ID that TdxWebCall put in the request, and its
		// fileName is reported as the function name.
		if (afentityname.equals( "tdxGetServFile" ) )
		{
			if( lpCaller instanceof ITdxWebViewInterface )
			{
				try {
					JSONObject jsonHead = new JSONObject(strHead);
					String szCallBack = jsonHead.optString("tdxCallBack","" );
					String szPageId   = jsonHead.optString("tdxPageId","");
					strContent = CallBackUrlEncode(szPageId, strContent);
					AnsJsResult(szPageId,jsonHead.optString("fileName",""),szCallBack,iErrorNo,strContent,null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void OnHqRec(int iErr, String szHQReqName, String strJsonFmt,
			String strHZFmt, Object lpCaller) {
		// A reply without a request name is ignored.
		if( szHQReqName == null )
		{
			return;
		}
		// Proxy replies carry everything in strJsonFmt: the TQL name and data, the page callback
		// and the WEBID mark from CreateHqTqlJsonParam.
		if( szHQReqName.equals( "HQREQ_WEBTQLPROXY" ) )
    	{
			try
			{
				JSONObject    theJsonMsg = new JSONObject(strJsonFmt);
		    	String        theTQLName = theJsonMsg.optString( "tqlname" ,"");
		    	String        theTQLPara = theJsonMsg.optString( "tqldata" ,"");
		    	String        jsCallBack = theJsonMsg.optString( "JSCALLBACK","" );
		    	String        szMark	 = theJsonMsg.optString( "WEBID","" );
		    	theTQLPara = CallBackUrlEncode(szMark, theTQLPara);
		    	// When a Weex callback is set, it gets every proxy reply. Otherwise unmarked page
		    	// IDs with a callback get a javascript call, and marked ones go to their
		    	// TdxSendData listener, which is then removed.
		    	if( mWeexCallbackEvent != null )
		    	{
		    		mWeexCallbackEvent.call(szMark, theTQLName, jsCallBack, iErr, theTQLPara);
		    	}
		    	else 
		    	{
					if( !IsOemSendAns(szMark) )
					{
						if( jsCallBack != null && !jsCallBack.isEmpty() )
						{
							jsCallBack = "javascript:"+jsCallBack+"('"+szMark+"','"+theTQLName+"',"+iErr+",'" + theTQLPara + "')";
							mtdxWebView.loadUrl(jsCallBack);
							mtdxWebView.OnRefreshComplete();
						}
					}
					else
					{
						String szRawMark = GetRawSendMark(szMark);
						tdxSendCallBackListener listener = mListenerMap.get(szMark);
						if( listener != null )
						{
							listener.onRecData(szRawMark, theTQLName, iErr, theTQLPara);
							mListenerMap.remove(szMark);
						}
					}
		    	}
			}
			catch( JSONException ex )
			{
				ex.printStackTrace();
			}
    	}
		else if( szHQReqName.equals( "XGSLREQ") ||  szHQReqName.equals( "HQREQ_XMLBLOCK") )
		{
			try
			{
				// For these two requests, the routing fields come in strHZFmt and the payload in
				// strJsonFmt. Marked replies go to mWebCallListenerMap, where TdxWebCall stored
				// the listener.
				JSONObject theJsonMsg = new JSONObject(strHZFmt);
		    	String	   theTQLName = theJsonMsg.optString( "tqlname" ,"");
		    	String     theTQLPara = theJsonMsg.optString( "tqldata" ,"");
		    	String     jsCallBack = theJsonMsg.optString( "JSCALLBACK","" );
		    	String     szMark	  = theJsonMsg.optString( "WEBID","" );
				if( szHQReqName.equals( "HQREQ_XMLBLOCK") )
				{
					// Only XMLBLOCK replies can have their buf field turned into a JSON array.
					strJsonFmt = ProcessBufToJsonByFlag(szHQReqName, theTQLPara, strJsonFmt);
				}
				strJsonFmt = CallBackUrlEncode(szMark, strJsonFmt);
		    	if( !IsOemSendAns(szMark) )
				{
					if( jsCallBack != null && !jsCallBack.isEmpty() )
					{
						jsCallBack = "javascript:"+jsCallBack+"('"+szMark+"','"+theTQLName+"',"+iErr+",'" + strJsonFmt + "')";
						mtdxWebView.loadUrl(jsCallBack);
					}
				}
				else
				{
					String szRawMark = GetRawSendMark(szMark);
					tdxWebCallListener listener = mWebCallListenerMap.get(szMark);
					if( listener != null )
					{
						listener.onCallBackListener(szRawMark, theTQLName, iErr, strJsonFmt);
						mWebCallListenerMap.remove(szMark);
					}
				}
			}
			catch( JSONException ex )
			{
				ex.printStackTrace();
			}
		}
	 }
	
	  //处理buf转换json
	private String ProcessBufToJsonByFlag(String szHQReqName,String strXMLMsg,String strJsonFmt)
	{
		// strXMLMsg is the tqldata of the original call, whose OpenParam may ask for the
		// conversion. A missing flag, or any parse failure, returns strJsonFmt unchanged.
		if( szHQReqName!= null  && szHQReqName.equals( "HQREQ_XMLBLOCK") )
		{
			if(strXMLMsg==null)
			{
				return strJsonFmt;
			}
			try {
				JSONObject jsonObject = new JSONObject(strXMLMsg);
				String OpenParam = jsonObject.optString( "OpenParam","");
				if(OpenParam== null|| OpenParam.isEmpty())
				{
					return strJsonFmt;
				}
				JSONObject OpenParamObj = new JSONObject(OpenParam);
				// A non-zero buftojs asks for buf, a JSON array held as a string, to be embedded
				// as a real array; {"buf":"[1,2]"} becomes {"buf":[1,2]}.
				int bufToJs = OpenParamObj.optInt("buftojs", 0);
				if(bufToJs!=0)
				{
					jsonObject = new JSONObject(strJsonFmt);
					String buf =  jsonObject.optString( "buf","");
					if(buf!= null && !buf.isEmpty())
					{
						JSONArray jsonArray = new JSONArray(buf);
						jsonObject.put("buf",jsonArray );
						strJsonFmt = jsonObject.toString();
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		return strJsonFmt;
	}

    @Override
    public int GetRegWebType() {
        // The type this controller reports when it registers for web notifications.
        return 1;
    }

    /**
     * 封装事件打开交易登录之后的回调数据
     */
    private class LoginTradeListener implements ITdxUIViewBase.tdxCreatorListener{
        /**
         * Answers a trade login view's notifications for one call. It uses the outer web view for
         * the page callback and holds the caller's page ID, function name and listener.
         */
        private String mszPageID;
        private String mszFuncName;
        private ITdxWebViewInterface mWebViewIn;
        private tdxWebCallListener mListener;
        LoginTradeListener(String szPageID, String szFuncName, tdxWebCallListener listener){
            mszPageID = szPageID;
            mszFuncName = szFuncName;
            mListener = listener;
        }

        @Override
        public void OnNotifyCreator(String szMsgID, String szMsg) {
            // Maps notification IDs to 0 to 3 as in tdxLoginTrade; unknown IDs are ignored.
            int nMsgID = -1;
            switch (szMsgID) {
                case "UnLockJySuc":
                    nMsgID = 0;
                    break;
                case "UnLockJyCancel":
                    nMsgID = 1;
                    break;
                case "LoginCallBack":
                    nMsgID = 2;
                    break;
                case "RegCallBack": //注册成功
                {
                    nMsgID = 3;
                }
            }
            if (nMsgID == 0 || nMsgID == 1 || nMsgID == 2 || nMsgID == 3) {
                try {
                    JSONObject jsonInfo = new JSONObject(szMsg);
                    String retInfo = jsonInfo.optString("retInfo");
                    String callback = jsonInfo.optString("callback");
                    if(mtdxWebView != null){
                        // The page function named in the message is called with retInfo inserted
                        // as is, and the listener, if any, hears every result except
                        // OnTdxTradeLoginOK.
                        mtdxWebView.loadUrl("javascript:" + callback + "(" + retInfo + ")");
                    }
                    if(mListener != null){
                        if(!callback.equals("OnTdxTradeLoginOK")) {
                            int state = jsonInfo.optInt("state");
                            String retString = com.syvitix.tdxUtil.tdxResultInfoUtil.getErrorRetunInfo(state, retInfo);
                            mListener.onCallBackListener(mszPageID, mszFuncName, 0, retString);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delivers TQL replies from IX-mode and service-session sends. Page ID and callback come from
     * the client data JSON those sends attached, and replies without a function name or client
     * data are dropped.
     */
    @Override
    public void OnRecTqlData(String szSessionName, String FuncName, int nRet, String szTqlData, String szClientData, JIXCommon cRecStruct) {
        if(FuncName == null || szClientData == null) return;

        JSONObject jsonInfo = null;
        String szPageID = "";
        String szCallBack = "";
        try {
            jsonInfo = new JSONObject(szClientData);
            szPageID = jsonInfo.optString("PageId");
            szCallBack = jsonInfo.optString("CallBack");
            String szIxMode = jsonInfo.optString("UseIXMode");
            // In IX mode a send error becomes a table with code -1 and the quoted text, so nRet -3
            // with text x gives [["-1","x","0","",""],[],[],[]]. A server error uses the server's
            // return number and message, and success is converted from the reply structure.
            if (szIxMode != null && szIxMode.equals("1")) {
                if (nRet != 0) {  //通信包发送错误
                    String formatStringTemplate = "[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]";
                    szTqlData = String.format(formatStringTemplate, JSONObject.quote(szTqlData));
                } else {
                    if (cRecStruct.GetReturnNo() != 0) { //服务端返回数据错误
                        String formatStringTemplate = "[[\"%d\",%s,\"0\",\"\",\"\"],[],[],[]]";
                        szTqlData = String.format(formatStringTemplate, cRecStruct.GetReturnNo(),
                                JSONObject.quote(cRecStruct.GetErrmsg()));
                    } else {
                        // 解析返回包
                        szTqlData = tdxResultInfoUtil.getResultJsonFromIX(cRecStruct);
                    }
                }
            }

            // The data is encoded according to the page ID's _Base64 or _UrlEncode flag before it
            // goes into the quoted argument.
            szTqlData = CallBackUrlEncode(szPageID, szTqlData);

            // Unmarked page IDs get a javascript call with nRet as the code; marked ones go to
            // their TdxSendData listener, which is then removed.
            if (IsOemSendAns(szPageID) == false) {
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + nRet + ",'" + szTqlData + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, nRet, szTqlData);
                    mListenerMap.remove(szPageID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送HQ模块数据给web页面
     */
    private void SendHqTqlData(String FuncName, String TqlData, String szCallBack, String szPageID) {
        // Sends the TQL through the market proxy request; the reply comes back in the
        // HQREQ_WEBTQLPROXY branch of OnHqRec. A return other than 1 is answered at once as a
        // parameter error.
        try {
            String szParam = CreateHqTqlJsonParam(FuncName, TqlData, szCallBack, szPageID);
            int nRet = this.mTheSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", szParam, this);
            if (nRet != 1) {
                AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("App发送数据失败:%d", nRet));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

    /**
     * 通过__zxsession发送TQL数据，结果回调给Web页面
     */
    private void SendZxTqlData(String FuncName, String TqlData, String szCallBack, String szPageID) {
        try {
            CreateHqTqlJsonParam(FuncName, TqlData, szCallBack, szPageID);
            final String strPageID = szPageID;
            final String strFuncName = FuncName;
            final String strCallBack = szCallBack;
            // The request goes over the __zxsession session; the reply is encoded according to the
            // page ID's flags and answered with code 0. Failures reported through exception get no
            // answer.
            int nRet = this.mTheSessionMgrProtocol.SendTqlData("__zxsession", FuncName, TqlData, szCallBack,new ITdxJsonCallBack() {
                @Override
                public void onCallBack(Object cbpar, String nRet) {
                    String szTqlData = nRet;
                    szTqlData = CallBackUrlEncode(strPageID, szTqlData);
                    if (IsOemSendAns(strPageID) == false) {
                        if (strCallBack == null || strCallBack.isEmpty()) {
                            return;
                        }
                        String strCall = "javascript:" + strCallBack + "('" + strPageID + "','" + strFuncName + "'," + 0 + ",'" + szTqlData + "')";
                        mtdxWebView.loadUrl(strCall);
                    } else {
                        String szMark = GetRawSendMark(strPageID);
                        // Marked replies look up the listener in mWebCallListenerMap.
                        tdxWebCallListener theTemp = mWebCallListenerMap.get(strPageID);
                        if (theTemp != null) {
                            theTemp.onCallBackListener(szMark, strFuncName, 0, szTqlData);
                            mListenerMap.remove(strPageID);
                        }
                    }
                }

                @Override
                public void exception(int exceptionType, String strErrInfo) {

                }


            });
            if (nRet != 1) {
                AnsJsParamErr(strPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", nRet));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }
    /**
     * Builds an IX request from a flat JSON object and sends it on the named session; the reply
     * arrives in OnRecTqlData. Bad JSON leaves nRet at -1 and ends in the send error.
     */
    private void SendTqlDataByIXMode( String szTQLName, String szFunctionName, String szTqlReq, String szCallBack, String szPageID){
        int nRet = -1;
        try {
            JSONObject theCallBackParm = new JSONObject();
            theCallBackParm.put("PageId", szPageID);
            theCallBackParm.put("CallBack", szCallBack);
            theCallBackParm.put("UseIXMode", "1");

            JSONObject theReqParm = new JSONObject(szTqlReq);
            JIXCommon jixcReqPackage = new JIXCommon();
            // The package uses the IX cache of the named session.
            jixcReqPackage.SetCache(tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetIXCacheInst(szTQLName));

            // Each top-level key of the request JSON becomes an item of the IX structure named by
            // the function. Items are written only when that structure could be created.
            if(jixcReqPackage.CreateStructToNodeWrite(szFunctionName)){
                jixcReqPackage.InitBuffer();
                Iterator<String> stringIterator = theReqParm.keys();
                String szKey = "";
                while (stringIterator.hasNext()){
                    szKey = stringIterator.next();
                    jixcReqPackage.SetItemValue(szKey, theReqParm.getString(szKey));
                }
                jixcReqPackage.AddEOL();
                jixcReqPackage.SetEOR();
            }
            // UseIXMode 1 in the client data tells OnRecTqlData to build the result from the IX
            // reply structure.
            nRet = this.mTheSessionMgrProtocol.SendTqlDataByJIXComm(szTQLName, szFunctionName, jixcReqPackage.GetIXCommonPtr(),theCallBackParm.toString(), this);
        } catch (JSONException e) {
        }
        if (nRet != 1) {
            AnsJsParamErr(szPageID, szFunctionName, szCallBack, String.format("App发送数据失败:%d", nRet));
        }
    }

    /**
     * 创建请求参数
     * @param FuncName 功能号
     * @param TqlData  参数
     * @param szCallBack 回调函数名称
     * @param szPageID   回调页面ID
     * @throws JSONException
     */
    private String CreateHqTqlJsonParam(String FuncName, String TqlData, String szCallBack, String szPageID) throws JSONException {
        // OnHqRec reads these four keys back from the reply, so the names must match there.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("tqlname", FuncName);
        jsonParam.put("tqldata", TqlData);
        jsonParam.put("JSCALLBACK", szCallBack);
        jsonParam.put("WEBID", szPageID);
        return jsonParam.toString();
    }

    /**
     * 按页面ID中的标记对返回数据做Base64或UrlEncode编码
     */
    private String CallBackUrlEncode(String szPageID, String szTqlData){
        // A page ID containing _Base64 gets the data Base64 encoded without wraps. _UrlEncode
        // replaces spaces with &nbsp; and URL-encodes, twice when both the target and device SDK
        // are 19 or above: a b becomes a%26nbsp%3Bb once and a%2526nbsp%253Bb twice. A null page
        // ID or null data gives an empty string.
        if (szPageID == null || szTqlData == null) {
            return "";
        }
        if (szPageID.contains("_Base64")) {
            szTqlData = Base64.encodeToString(szTqlData.getBytes(), Base64.NO_WRAP);
        } else if (szPageID.contains("_UrlEncode")) {
            szTqlData = szTqlData.replace(" ", "&nbsp;");
            if (mContext.getApplicationInfo().targetSdkVersion < 19 || Build.VERSION.SDK_INT < 19) {
                szTqlData = toURLEncoded(szTqlData);
            } else {
                szTqlData = toURLEncoded(toURLEncoded(szTqlData));
            }
        }
        return szTqlData;
    }

    /**
     * 返回交易Html页面交易请求参数
     */
    /**
     * A permission the page's next step needs ({"permission","permissionName"}; tdxOpenPDF asks for storage). Held
     * already, the caller hears 0 at once; otherwise the hint page (tdxPermissionsHintDialog) tells what it is for
     * and its OK asks the system: 0 when granted, -1 when refused or the hint is cancelled.
     */
    /** The permission hint of the last tdxCheckPermission (it shows once its page has loaded). */
    private com.syvitix.tdxPermissions.tdxPermissionsHintDialog mPermissionsHintDialog;

    private void DoCheckPermission(final String tdxFuncName, String tdxFuncParam, final String tdxCallBack,
            final String tdxPageID, final tdxWebCallListener l) {
        final String szPermission;
        final String szName;
        try {
            JSONObject jsonObject = new JSONObject(tdxFuncParam);
            szPermission = jsonObject.optString("permission");
            szName = jsonObject.optString("permissionName");
        } catch (JSONException e) {
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, -1, tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误"), l);
            return;
        }
        // IsAllow becomes both the return code and the row's code, 0 or -1. A refusal names the
        // permission in its message.
        final com.syvitix.tdxPermissions.tdxPermissionListener answer = new com.syvitix.tdxPermissions.tdxPermissionListener() {
            @Override
            public void OnPermissionListener(boolean IsAllow, int RequestCode, String[] Permissions, int[] PermissionRets) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, IsAllow ? 0 : -1,
                        tdxResultInfoUtil.getErrorRetunInfo(IsAllow ? 0 : -1, IsAllow ? "" : "未获得" + szName + "权限"), l);
            }
        };
        // The hint and the system request use the main activity when there is one, otherwise this
        // controller's context.
        final Context activity = tdxAppFuncs.getInstance().getMainActivity() != null ? tdxAppFuncs.getInstance().getMainActivity() : mContext;
        // A permission that is already held is answered at once, without the hint.
        if (mContext.checkSelfPermission(szPermission) == PackageManager.PERMISSION_GRANTED) {
            answer.OnPermissionListener(true, 0, new String[] {szPermission}, new int[] {PackageManager.PERMISSION_GRANTED});
            return;
        }
        // The dialog is kept in a field, and each call replaces it.
        mPermissionsHintDialog = new com.syvitix.tdxPermissions.tdxPermissionsHintDialog(activity);
        mPermissionsHintDialog.SetOpenUrl("tdx-permission/index.html", szPermission);
        mPermissionsHintDialog.ShowViewDialog(new com.syvitix.tdxPermissions.tdxPermissionsHintDialog.tdxVersionUpdateMsgBoxListener() {
            @Override
            public void onClickBtn(int nBtnType) {
                // Only the hint's OK button leads to the system request; any other button answers
                // a refusal.
                if (nBtnType == com.syvitix.tdxPermissions.tdxPermissionsHintDialog.BTN_OK) {
                    new com.syvitix.tdxPermissions.tdxPerMissionFunction(activity).checkTdxPerMission(szPermission, answer, szName);
                } else {
                    answer.OnPermissionListener(false, 0, new String[] {szPermission}, new int[] {PackageManager.PERMISSION_DENIED});
                }
            }
        });
    }

    /**
     * Delivers one answer: to Weex when set; otherwise to the listener; otherwise, when a callback
     * name exists, as a javascript call. Without a listener or callback, nothing is sent.
     */
    public void AnsJsResult(String strTdxPageID, String strFuncName, String strCallBack, int iRetCode, String strRetData, tdxWebCallListener listener){
        if (mWeexCallbackEvent != null) {
            mWeexCallbackEvent.call(strTdxPageID, strFuncName, strCallBack, iRetCode, strRetData);
            return;
        }

        if(listener == null) {
            if(strCallBack == null || strCallBack.isEmpty()) {
                return;
            }
            String strCall = null;
            // _UrlEncode page IDs get the data quoted, since it was encoded into plain text.
            // Otherwise it is inserted unquoted and has to be a JavaScript literal, so callback
            // cb, page p, function f, code 0 and data [1] give javascript:cb('p','f',0,[1]).
            if(strTdxPageID != null && strTdxPageID.contains("_UrlEncode")){
                strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','" + strFuncName+ "',"+iRetCode+",'"+strRetData+"')";
            }else{
                strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','"+strFuncName + "',"+iRetCode + ","+strRetData+")";
            }
            mtdxWebView.loadUrl(strCall);
        }else{
            listener.onCallBackListener(strTdxPageID, strFuncName, iRetCode, strRetData);
        }
    }


    /**
     * 返回参数解析错误
     */
    public void AnsJsParamErr(final String strTdxPageID, final String strFuncName, final String strCallBack, final String strErrInfo){
        // Error answers are posted with a 100 ms delay on this controller's handler, so they run
        // on that thread after the current call returns. The code is always -999999.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeexCallbackEvent != null) {
                    mWeexCallbackEvent.call(strTdxPageID, strFuncName, strCallBack, -999999, strErrInfo);
                    return;
                }
                // Unmarked page IDs need a callback name; marked ones go to their TdxSendData
                // listener, which is then removed.
                if(IsOemSendAns(strTdxPageID) == false) {
                    if(strCallBack == null || strCallBack.isEmpty()) {
                        return;
                    }
                    String strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','"+strFuncName+"',-999999,'"+strErrInfo+"')";
                    mtdxWebView.loadUrl(strCall);
                }else{
                    String szMark = GetRawSendMark(strTdxPageID);
                    tdxSendCallBackListener theTemp = mListenerMap.get(strTdxPageID);
                    if(theTemp != null){
                        theTemp.onRecData(szMark,strFuncName,-999999,strErrInfo);
                        mListenerMap.remove(strTdxPageID);
                    }
                }
            }
        }, 100);
    }

    /**
     * 获取本地的html文件名 file:///android_asset//TdxTrade/login/index.html?methodName=login#login
     */
    private String GetLocalHtmlFileName(String strHtmlFileUrl){
        String strHtmlFileName = strHtmlFileUrl.substring(5);  //去掉file:这5个字符
        if(strHtmlFileName.contains("?")){
            strHtmlFileName = strHtmlFileName.substring(0, strHtmlFileName.indexOf("?"));
        }
        if(strHtmlFileName.contains("#")){
            strHtmlFileName = strHtmlFileName.substring(0, strHtmlFileName.indexOf("#"));
        }
        return strHtmlFileName;
    }

    /**
     * Replaces the built-in handling of tdxOpenNativeModule; null restores DoOpenNativeModule.
     */
    public  void SetOnOpenNativeModuleListener(OnOpenNativeModuleListener listener){
        mOnOpenNativeModuleListener = listener;
    }
    public  void SetOnSubModuleViewMsgListener(OnSubModuleViewMsgListener listener){
        mOnSubModuleViewMsgListener = listener;
    }

    public void setWeexModule(boolean loadByWeex) {
        mLoadByWeex = loadByWeex;
    }

    /**
     * Setting a callback sends later answers to Weex; null sends them back to listeners and the
     * web view.
     */
    public void setCallBackEvent(WeexCallBackEvent weexCallBackEvent) {
        mWeexCallbackEvent = weexCallBackEvent;
    }
    /**
     * 后台tql协议处理  mp结果
     */
    private void processProtocolMpResult(String retCode, String content, String szCallBack, String FuncName, String szPageID) {
        // Only retCode "0" reports success with code 0; any other string, including null or empty,
        // reports -1. Content goes out as given, quoted in the javascript call.
        if ((!TextUtils.isEmpty(retCode)) && (retCode.equals("0"))) {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(szPageID, FuncName, szCallBack, 0, content);
                return;
            }
            if (IsOemSendAns(szPageID) == false) {
                if(szCallBack == null || szCallBack.isEmpty()) {
                    return;
                }
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + 0 + ",'" + content + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, 0, content);
                    mListenerMap.remove(szPageID);
                }
            }
        } else {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(szPageID, FuncName, szCallBack, -1, content);
                return;
            }
            if (IsOemSendAns(szPageID) == false) {
                if (szCallBack == null || szCallBack.isEmpty()) {
                    return;
                }
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + -1 + ",'" + content + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, -1, content);
                    mListenerMap.remove(szPageID);
                }
            }
        }
    }

    /**
     * 发送协议数据
     * @param strFuncName 通信功能名
     * @param strTQLName 通信TQL
     * @param strTqlReq 请求包
     * @param theCallBackListener 回调实例
     */
    public int SendProcotolBuffData(String strFuncName, String strTQLName, byte[] strTqlReq, final ITdxArrayByteCallBack theCallBackListener) {
        // The protocol module gets the first chance. Its return is used unless it is -9999, and
        // then the session manager sends the bytes instead. TdxSendData passes the session name
        // HQSession as strFuncName.
        if (strTqlReq != null && !TextUtils.isEmpty(strTQLName)) {
            tdxModuleInterface funcInstance = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
            if (funcInstance != null) {
                ITdxSJSL2In sjsl2 = (ITdxSJSL2In)funcInstance.QueryModuleInterface();
                int nRet = sjsl2.SendSJSL2Req(strTQLName, strTqlReq, null, new ITdxProtobufCallBack() {
                    @Override
                    public void onCallBack(Object cbpar, GeneratedMessageV3 nRet) {
                        // The protobuf reply is turned back into bytes, so callers see the same
                        // byte callback on both routes.
                        theCallBackListener.onCallBack(theCallBackListener, nRet.toByteArray());
                    }

                    @Override
                    public void exception(int exceptionType, String strErrInfo) {
                        theCallBackListener.exception(exceptionType, strErrInfo);
                    }
                });
                if(nRet != -9999){  //可以处理TQL才返回 其他的原流程走
                    return nRet;
                }
            }
            return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, strTQLName, strTqlReq, theCallBackListener);
        }
        // Null data or an empty TQL name returns -1 without sending.
        return -1;
    }

    public void chooserQQSendLog(String szLogPath) {
        // Nothing happens without a main activity, because both launches go through it.
        if(tdxAppFuncs.getInstance().getMainActivity() == null){
            return;
        }
        boolean blQQ = false;
        // The file is shared through FileProvider8 as text/plain. Activities from one fixed
        // package are preferred and offered through a chooser.
        Intent theIntent = new Intent(Intent.ACTION_VIEW);
        FileProvider8.setIntentDataAndType(mContext,theIntent, "text/plain", new File(szLogPath), true);
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> listApps = packageManager.queryIntentActivities(theIntent, 0);
        if (!listApps.isEmpty()) {
            for (ResolveInfo appBean : listApps) {
                if (appBean.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                    blQQ = true;
                    //优先用QQ发送文件
                    theIntent.setComponent(new ComponentName(appBean.activityInfo.packageName, appBean.activityInfo.name));
                    Intent destIntent = Intent.createChooser(theIntent, "send tdx log or tapi");
                    tdxAppFuncs.getInstance().getMainActivity().startActivity(destIntent);
                    break;
                }
            }
        }

        // When no activity from that package resolves, a plain view intent in a new task lets the
        // system pick the app.
        if(blQQ == false){
            theIntent = new Intent(Intent.ACTION_VIEW);
            theIntent.addCategory(Intent.CATEGORY_DEFAULT);
            theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileProvider8.setIntentDataAndType(mContext,theIntent, "text/plain", new File(szLogPath), true);
            tdxAppFuncs.getInstance().getMainActivity().startActivity(theIntent);
        }
    }
}
