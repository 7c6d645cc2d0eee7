/*
 * Holds a single shared instance that caches, as JSON array text, the list of function names a
 * page may call. InitInstance must run before getInstance returns anything but null.
 * LoadTdxWebCallInfo must run before GetWebCallInfo returns more than an empty array. Loading
 * reads the asset file whole and parses it, and any failure, including a missing asset or bad
 * JSON, switches to the built-in name list instead.
 */
package com.syvitix.Control;

import android.content.Context;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 网页可调用的本地功能列表（tdxEnumWebCallFuncs的结果）：
 * 有配置文件webcallinfo.json（功能名的JSON数组，放在assets）时用它，否则为网页控制器处理的功能名。
 */
public class tdxWebCallInfo {
	private static final String CFG_FILE = "webcallinfo.json";
	/**
	 * These are the fallback names, used only when the asset cannot be read or parsed, and the
	 * result keeps this order.
	 */
	private static final String[] BUILTIN = {
			"OpenZSKH", "QCHC", "ReturnToSuperior", "SetNotice", "SetStatusBarState", "StartScan", "TdxEncryptString", 
			"ZipFile", "tdxAddZXG", "tdxBackUpData", "tdxBjzb", "tdxBottomBarVisibility", "tdxCalendarEvent", 
			"tdxCallTel", "tdxChangeCurAcc", "tdxChangeMainAccType", "tdxChangeSkin", "tdxCloseView", "tdxConfirmPay", 
			"tdxConvertJT2FT", "tdxDatePickerInit", "tdxDelHistTradeAcc", "tdxDownloadHelper", 
			"tdxDownloadHelperProgress", "tdxEnumTradeAcc", "tdxEnumWebCallFuncs", "tdxFlushJYLockTime", "tdxGetCombHq", 
			"tdxGetCurNetType", "tdxGetEncryptAcc", "tdxGetHostSpeedTest", "tdxGetLastYhtPhoneNum", "tdxGetLocalFile", 
			"tdxGetLocation", "tdxGetPicBase64", "tdxGetPulTdxID", "tdxGetQrqmInfo", "tdxGetRegTel", "tdxGetServFile", 
			"tdxGetSessionInfo", "tdxGetTradeMarkInfo", "tdxGetUIConfigInfo", "tdxGetXTSet", "tdxGetYhtOID", 
			"tdxGetYhtToken", "tdxGetYhtTx", "tdxGetYhtZhInfo", "tdxGetZxgFzInfo", "tdxGetZxgList", 
			"tdxGotoAccountCenter", "tdxGotoTradeMark", "tdxHideTopBar", "tdxIsTradeLocked", "tdxJumpPage", 
			"tdxJumpQsTrade", "tdxJymxClickItem", "tdxKeyboardMessage", "tdxLevel2ForFree", "tdxLogGet", "tdxLogSet", 
			"tdxLoginSSHQBySSO", "tdxLoginSdxCheckUp", "tdxLoginTrade", "tdxManipulateData", "tdxMemorySize", 
			"tdxOpenAutoSync", "tdxOpenDialog", "tdxOpenJyFunc", "tdxOpenJySwitchAcc", "tdxOpenNativeModule", 
			"tdxOpenPDF", "tdxOpenPictures", "tdxOpenPwdDialog", "tdxOpenSearchDialog", "tdxOpenShare", "tdxOpenUrl", 
			"tdxOpenWebviewDialog", "tdxOperateWebData", "tdxPostNotificationName", "tdxQCHC", "tdxQsSwicth", 
			"tdxQueryStkInfo", "tdxQueryZbIsInstall", "tdxQuitTrade", "tdxRadioOper", "tdxReFetchGDDM", 
			"tdxRegNotification", "tdxRegRadioWeb", "tdxRegWebBackFunc", "tdxSdxCheckUp", "tdxSdxCheckUpResult", 
			"tdxSet2FAAuthMode", "tdxSet2FAAuthinfo", "tdxSetCustomNavIcon", "tdxSetHqggJyBsData", "tdxSetTopbarJyTitle", 
			"tdxSetTopbarTitle", "tdxSetXTSet", "tdxShareInstall", "tdxStartRecording", "tdxStatusBarHeight", 
			"tdxSubModuleViewMsg", "tdxSyncData", "tdxSystemInfo", "tdxToolSendData", "tdxWebGetCacheData", 
			"tdxWebGetLastingCacheData", "tdxWebKeyboardElves", "tdxWebKeyboardElvesSell", "tdxWebSetCacheData", 
			"tdxWebSetLastingCacheData", "tdxXgslReq", "tdxXmlBlockInfo", "tdxYhtLogin", "tdxYhtQuit" };
	/**
	 * Assigned once by InitInstance, while getInstance reads it without locking.
	 */
	private static tdxWebCallInfo mInstance = null;
	private final Context mContext;
	/**
	 * Starts as an empty JSON array, so callers get valid JSON before any load.
	 */
	private String mszWebCallInfo = "[]";

	private tdxWebCallInfo(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. Later calls are
	 * ignored, even with a different context.
	 */
	public static synchronized void InitInstance(Context context) {
		if (mInstance == null) mInstance = new tdxWebCallInfo(context);
	}

	public static tdxWebCallInfo getInstance() {
		return mInstance;
	}

	public void LoadTdxWebCallInfo() {
		JSONArray arr = null;
		try (InputStream in = mContext.getAssets().open(CFG_FILE)) {
			// The buffer is sized from available() and filled with a single read. A result of -1
			// is clamped to 0, which gives an empty string; that fails to parse and lands in the
			// fallback.
			byte[] buf = new byte[in.available()];
			int n = in.read(buf);
			arr = new JSONArray(new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8));
		} catch (Exception e) {
			// The catch replaces the result entirely, so the cached text is either the file's
			// array or the full built-in list, never a mix of the two.
			arr = new JSONArray();
			for (String s : BUILTIN) arr.put(s);
		}
		// Every call re-reads the asset and overwrites the cached text.
		mszWebCallInfo = arr.toString();
	}

	/** 功能名的JSON数组文本 */
	public String GetWebCallInfo() {
		return mszWebCallInfo;
	}
}
