/*
 * Connects the trading features to the app core, which reaches them through three string-keyed
 * entry points. tdxModuleInit maps numeric view ids to view classes and main-bar function names to
 * those ids, and it computes the host cluster ids. tdxQueryModuleInfo reads account state held by
 * tdxJyInfo.mTdxJyInfoMan and returns plain strings. tdxSetModuleActions changes that state or
 * opens dialogs and answers through tdxActionResultListener. tdxSetModuleWebCall parses a JSON
 * parameter and answers through tdxModeuleWebCallListener, echoing the view id and callback name
 * it was given. Unrecognised requests return "#NoProcess#", and the class also receives login
 * results and HQSession connect events from the tx engine.
 */
package com.syvitix.tdxJyFramingModule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.JyWtQrMsgDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.DialogViewV2.V2LockJyDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.JyHqViewV2.JyMobileFst;
import com.syvitix.JyViewV3.ChooseQSView;
import com.syvitix.JyViewV3.JyUISearchGgView;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.JyViewV3.UITdxZdyGuideViewJy;
import com.syvitix.JyViewV3.UITdxZdyListViewJy;
import com.syvitix.JyViewV3.V2JySdxCtroller;
import com.syvitix.JyViewV3.V3JyLJSZGhView;
import com.syvitix.JyViewV3.V3JyModifyPasswordView;
import com.syvitix.JyViewV3.V2JwBgAndHgtWtView;
import com.syvitix.JyViewV3.V2JyAUWtView;
import com.syvitix.JyViewV3.V2JyAgUnityWtView;
import com.syvitix.JyViewV3.V2JyGgWtView2;
import com.syvitix.JyViewV3.V2JyJapanWtView;
import com.syvitix.JyViewV3.V2JyMgWtView2;
import com.syvitix.JyViewV3.V2JyOtherOutsideWtView;
import com.syvitix.JyViewV3.V2JySGWtView;
import com.syvitix.JyViewV3.V2JyTgWtView;
import com.syvitix.JyViewV4.V4JyGgOnenessWtView;
import com.syvitix.jyView.UIJyYzzzScrollView;
import com.syvitix.jyViewV2.V2JyYhyeView;
import com.syvitix.jyViewV2.V2JyZqZYhView;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.View.tdxWebJySearchGgSellView;
import com.syvitix.View.tdxWebJySearchGgView;
import com.syvitix.View.tdxWebKeyBoardDialog;
import com.syvitix.View.tdxWebKeyBoardSellDialog;
import com.syvitix.javaControl.JyDropListPopupWindow;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyView.UIJyDlzhglViewEx;
import com.syvitix.jyView.UIJyMcDmSearchView;
import com.syvitix.jyView.UIJySwitchAccPopWindow;
import com.syvitix.jyView.UIJyXzqsView;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyView.UIJyzhglGjglView;
import com.syvitix.jyView.UIJyzhglViewEx;
import com.syvitix.jyView.UiJyHkSwitchAccPopWindow;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2JyDfxgmmView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.jyViewV2.V2JyXgsgCxView;
import com.syvitix.jyViewV2.V2JyXgmmView;
import com.syvitix.jyViewV2.tdxV2JyGdInfoReq;
import com.syvitix.jyViewV2.tdxV2JySendData;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2JyUtil;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.jyViewV2.tdxV2LJSZViewEx;
import com.syvitix.jyViewV2.tdxV2SelQsInfo;
import com.syvitix.jyViewV2.tdxZTMFAYZView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is registered with tdxAppFuncs under "tdxJyFramingModule" in tdxModuleInit. The
 * SetTaapiBalance and SetSessionPolicy web calls register it with the tx engine as a connection
 * listener, so OnTdxTxConn only fires after one of those calls has run.
 */
public class tdxJyFramingModuleInterface implements tdxModuleInterface,
		tdxTxInterface.tdxJyLoginResultListener, tdxTxInterface.tdxTxOnConnListener {

	/**
	 * JAMSG_DELJYZH is the notify code passed to the root view's OnViewNotify, with a session name
	 * in slot 0, to delete one account. Both delHistJyUserList and the tdxDelHistTradeAcc action
	 * use it.
	 */
	private static final int JAMSG_BASE = 0x1000;
	private static final int JAMSG_DELJYZH = 0x1001;
	private Context mContext;
	private ITdxAppCoreInterface mTdxAppCoreIn;
	/**
	 * Each keyboard dialog is created on first use and then reused, so GetLockDialogState checks
	 * the same instance across calls.
	 */
	private tdxWebKeyBoardDialog tdxWebDialog = null;
	private tdxWebKeyBoardSellDialog tdxWebSellDialog = null;
	/**
	 * Created lazily by initV3WeexJyViewBase. It is used for price and market helpers and to add
	 * an account record through NOTIFY_ADDZH.
	 */
	private V3WeexJyViewBase mV3WeexJyViewBase = null;
	/**
	 * There are two record holders. mtdxUserRecord is built at init and used by tdxSetUserRecored.
	 * mTdxUserRecored is built on the first tdxDelUserRecored or tdxGetUserRecored call. Each is
	 * reloaded before every use.
	 */
	private tdxUserRecored mtdxUserRecord = null;
	private tdxUserRecored mTdxUserRecored = null;
	private tdxTaapiCfgProcess mTdxTaapiCfgProcess = null;
	/**
	 * This market-data cluster id picks the hosts reported and rebalanced. GetTaapiXML and
	 * SetTaapiBalance change it to "400" while a level-2 login is active, and nothing in this
	 * class changes it back to "100".
	 */
	private String mstrHqCulsterID = "100";
	/**
	 * Both ids are filled in tdxModuleInit from the QSID config, with suffix "1" or "2".
	 */
	private String mPtClusterId = "";
	private String mXyClusterId = "";
	private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
	/**
	 * A one-shot listener. SetSessionPolicy installs it, and it removes itself on the first
	 * HQSession connect event.
	 */
	private tdxZzszTxOnConnListener mtdxZzszTxOnConnListener = null;
	/**
	 * Set only at CopyFileFinish when SetJYSessionLazyBackground is above 0. It gates the pause
	 * and resume handling of the session connection option.
	 */
	private boolean mSetSessionLazyBackGroundFlag = false;
	private Handler mJySessionHandler = null;
	/**
	 * This message code is only handled by mJySessionHandler. Sharing its numeric value with
	 * JAMSG_DELJYZH is harmless because the two go to different receivers.
	 */
	private static final int MSG_SETJYLAZYCON = 0x1001;
	/**
	 * Maps a session name to the wall-clock millisecond time its silent login started.
	 * IsInLoginning and RemoveLoginingFlag use it to refuse a second concurrent login for the same
	 * session.
	 */
	private HashMap<String, Long> mInLoginingSessionMap;
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface tdxAppCoreIn, Context contetx) {
		mContext = contetx;
		mTdxAppCoreIn = tdxAppCoreIn;
		// Registering under the module name is how tdxAppFuncs hands queries and actions for this
		// module to this object.
		tdxAppFuncs.getInstance().RegiterModuleInterface("tdxJyFramingModule",
				this);

		// Each RegisterClass call ties a numeric view id to the class the view manager builds when
		// that id is opened. Ids are used exactly as given, and several classes appear under more
		// than one id.
		UIViewManage.RegisterClass(806027264,
				V2LockJyDialog.class);
		UIViewManage.RegisterClass(815792128,
				WebViewDialog.class);
		UIViewManage.RegisterClass(816840704,
				JyWtQrMsgDialog.class);

		UIViewManage.RegisterClass(1342242816,
				V2JyLoginDialog.class);

		UIViewManage.RegisterClass(1367343104,
				UIJyXzqsView.class);
		UIViewManage.RegisterClass(1368391680,
				UIJyXzyybView.class);
		UIViewManage.RegisterClass(1373634560,
				UIJyMcDmSearchView.class);
		UIViewManage.RegisterClass(1375862784,
				V2JyMcCxView.class);

		UIViewManage.RegisterClass(1663041536,
				UIJyzhglViewEx.class);
		UIViewManage.RegisterClass(790036480,
				UIJyDlzhglViewEx.class);

		UIViewManage.RegisterClass(1658847232,
				tdxV2LJSZView.class);

		UIViewManage.RegisterClass(1668284416,
				UIJyzhglGjglView.class);
		UIViewManage.RegisterClass(792002560,
				UITdxZdyListViewJy.class);

		UIViewManage.RegisterClass(1376911360,
				JyMobileFst.class);
		UIViewManage.RegisterClass(1343815680,
				V2JyXgmmView.class);
		UIViewManage.RegisterClass(1396965376,
				UIXySearchGgView.class);
		UIViewManage.RegisterClass(1397227520,
				UIGgqqViewJy.class);
		UIViewManage.RegisterClass(1377959936,
				JyUISearchGgView.class);
		UIViewManage.RegisterClass(1376452608,
				V2JyLoginSilence.class);
		UIViewManage.RegisterClass(1397751808,
				UIJymxView.class);
		UIViewManage.RegisterClass(1397817344,
				tdxWebJySearchGgView.class);
		UIViewManage.RegisterClass(1398145024,
				tdxWebJySearchGgSellView.class);
		UIViewManage.RegisterClass(1897005056,
				ChooseQSView.class);
		// The same class is registered under two ids, and TM_XGMM2 and TM_XGZJMM2 below reach it
		// by those two ids.
		UIViewManage.RegisterClass(1397948416,
				V3JyModifyPasswordView.class);
		UIViewManage.RegisterClass(1398013952,
				V3JyModifyPasswordView.class);
		UIViewManage.RegisterClass(1398079488,
				tdxZTMFAYZView.class);
		UIViewManage.RegisterClass(791937024,
				UITdxZdyGuideViewJy.class);
		UIViewManage.RegisterClass(1379008512,
				V2JyDfxgmmView.class);
		UIViewManage.RegisterClass(1398210560,
				V3JyLJSZGhView.class);
		// Order entry of each market (buy, sell), the bank transfer and balance pages, at the view ids
		// the pages themselves test.
		int[][] wtIds = {{1377239040, 1377304576}, {1379205120, 1379270656}, {1380122624, 1380188160},
				{1377107968, 1377173504}, {1379074048, 1379139584}, {1377370112, 1377828864},
				{1379991552, 1380057088}, {1379467264, 1379926016}, {1378877440, 1378942976},
				{1378353152, 1378418688}};
		// wtViews[i] pairs with wtIds[i], so both arrays must keep the same length and order. If
		// wtViews were shorter, the loop would throw ArrayIndexOutOfBoundsException.
		Class<?>[] wtViews = {V2JwBgAndHgtWtView.class, V2JyAUWtView.class, V2JyAgUnityWtView.class,
				V2JyGgWtView2.class, V2JyJapanWtView.class, V2JyMgWtView2.class, V2JyOtherOutsideWtView.class,
				V2JySGWtView.class, V2JyTgWtView.class, V4JyGgOnenessWtView.class};
		// For example, i = 0 registers both 1377239040 and 1377304576 to V2JwBgAndHgtWtView.
		for (int i = 0; i < wtIds.length; i++) {
			UIViewManage.RegisterClass(wtIds[i][0], wtViews[i]);
			UIViewManage.RegisterClass(wtIds[i][1], wtViews[i]);
		}
		UIViewManage.RegisterClass(1396899840, UIJyYzzzScrollView.class);
		UIViewManage.RegisterClass(1396834304, V2JyYhyeView.class);
		// Two ids share V2JyZqZYhView.
		UIViewManage.RegisterClass(1342636032, V2JyZqZYhView.class);
		UIViewManage.RegisterClass(1342701568, V2JyZqZYhView.class);
		UIViewManage.RegisterClass(1397293056, V2JyYzzzChildView.class);
		UIViewManage.RegisterClass(1375928320, V2JyXgsgCxView.class);

		// Main-bar function names resolve to the view ids registered above. For example, "TM_XGMM"
		// opens 1343815680, which is V2JyXgmmView.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM", 1343815680);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_JYMX", 1397751808);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGMM2", 1397948416);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGZJMM2", 1398013952);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DFXGMM", 1379008512);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZGH", 1398210560);
		// Bank transfers and balances (the transfer page tells the multi-bank business by its view id),
		// the holdings.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_YZZZ", 1396899840);
		// TM_DYHYZZZ and TM_YZZZ resolve to the same id, as do TM_DYHYE and TM_YHYE.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYZZZ", 1396899840);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_YHYE", 1396834304);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DYHYE", 1396834304);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_GFCX", 1375862784);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGSGCX", 1375928320);
		// The account manager must exist before any query or action reads tdxJyInfo.mTdxJyInfoMan.
		tdxJyInfo.initTdxJyInfoMan(contetx);
		mtdxUserRecord = new tdxUserRecored();
		mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(contetx);
		// The int QSID is joined to "1" as text. For example, QSID 12 gives "121" here and "122"
		// for mXyClusterId. With no QSID configured, the default 0 gives "01" and "02".
		mPtClusterId = tdxAppFuncs.getInstance()
				.GetQsCfgIntFrame("QSID", 0) + "1";
		mXyClusterId = tdxAppFuncs.getInstance()
				.GetQsCfgIntFrame("QSID", 0) + "2";
		// Starts empty, so the first silent login of any session is allowed.
		mInLoginingSessionMap = new HashMap<>();
	}

	@Override
	public void tdxModuleExit(Context cx) {
		tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
	}

	@Override
	public String tdxQueryModuleInfo(Context cx, String requestName,
			String param, Object customObj) {

		// A null name is answered the same way as an unknown one.
		if (requestName == null) {
			return "#NoProcess#";
		}

		// strRet stays "" on several failure paths: no account, a non-numeric param, or no saved
		// record.
		String strRet = "";
		if (requestName.equals("query_curjytype")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();
			if (pJyUserInfo == null) {
				return strRet;
			}

			// Returns the host type as text, for example 1 becomes "1".
			return pJyUserInfo.mHostType + "";
		} else if (requestName.equals("query_jylogin")) {
			try {
				// A non-numeric param is caught, and "" is returned.
				int nHostType = Integer.parseInt(param);
				return tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(nHostType);
			} catch (Exception e) {
				return strRet;
			}
		} else if (requestName.equals("query_curjyzhinfofortitle")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();
			if (pJyUserInfo == null) {
				// Without a current account, the type name is returned instead of a subtitle.
				return tdxJyInfo.mTdxJyInfoMan.GetCurJyTypeName();
			}

			// Host types 0, 1 and 4 all return three spaces, CRLF and the subtitle. Any other host
			// type leaves the chain and ends at "#NoProcess#".
			if (pJyUserInfo.mHostType == 0) {
				return "   \r\n" + pJyUserInfo.GetJyTopBarSubTitle();
			} else if (pJyUserInfo.mHostType == 1) {
				return "   \r\n" + pJyUserInfo.GetJyTopBarSubTitle();
			} else if (pJyUserInfo.mHostType == 4) {
				return "   \r\n" + pJyUserInfo.GetJyTopBarSubTitle();
			}
		} else if (requestName.equals("query_zxgsynczh")) {
			return tdxJyInfo.mTdxJyInfoMan.GetZxgSyncZh();
		} else if (requestName.equals("query_enumtradeacc")) {
			return tdxJyInfo.mTdxJyInfoMan.GetWebEnumTradeAcc();
		} else if (requestName.equals("query_curjysession")) {
			return tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		} else if (requestName.equals("query_curptjysession")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();
			// Prefers the current account when its host type is 0, otherwise falls back to
			// GetCurPTJyInfo, and returns "" when neither exists.
			if (pJyUserInfo != null
					&& pJyUserInfo.mHostType == 0)
				return pJyUserInfo.mstrSessionName;
			else {
				pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurPTJyInfo();
				if (pJyUserInfo != null) {
					return pJyUserInfo.mstrSessionName;
				}
			}
			return "";
		} else if (requestName.equals("query_curxyjysession")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();
			// Same fallback as the branch above, but for host type 1 and GetCurXYJyInfo.
			if (pJyUserInfo != null
					&& pJyUserInfo.mHostType == 1)
				return pJyUserInfo.mstrSessionName;
			else {
				pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurXYJyInfo();
				if (pJyUserInfo != null) {
					return pJyUserInfo.mstrSessionName;
				}
			}

			return "";
		} else if (requestName.equals("query_curjydroptitle")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// With no current account, the title is the stored jylx string. If that is empty,
			// param is used; if param is also empty, the label of the first GetCurJyLxInfo entry
			// is used. Because isEmpty is called on param, a null param throws here.
			if (pJyUserInfo == null) {
				if (tdxJyInfo.mTdxJyInfoMan.getCurJylxStr().isEmpty()) {
					if (param.isEmpty()) {
						return tdxV2QsTradeInfo.GetHosttypeJylxStr(((JyLx) tdxFWRootView.getInstance().GetCurJyLxInfo().get(0)).mKey);
					} else {
						return param;
					}
				} else {
					return tdxJyInfo.mTdxJyInfoMan.getCurJylxStr();
				}
			}
			// The frame tab is synced to the account's host type before the title is built.
			changJysylx(pJyUserInfo.mHostType);
			// The result is the masked account, CRLF, the host-type label and "账号". For example,
			// host type 1 gives "masked\r\n" + its label + "账号".
			return getAccountWithStar(pJyUserInfo) + "\r\n" + tdxV2QsTradeInfo.GetHosttypeJylxStr(pJyUserInfo.mHostType) + "账号";
		} else if (requestName.equals("query_curjypwddialogflag")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();

			if (pJyUserInfo != null) {
				// With no current account this branch and the next fall through to "#NoProcess#"
				// rather than "".
				return pJyUserInfo.mNeedYzzmmFlag + "";
			}
		} else if (requestName.equals("query_curjyqzxgmmflag")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();

			if (pJyUserInfo != null) {
				return pJyUserInfo.mPasswordFlag + "";
			}
		} else if (requestName.equals("query_curjyqzxgmmts")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();

			if (pJyUserInfo != null) {
				return pJyUserInfo.mstrPasswordTS + "";
			}

			return "";
		} else if (requestName.equals("query_jysessionbytype")) {
			try {
				int nHostType = Integer.parseInt(param);
				return tdxJyInfo.mTdxJyInfoMan
						.GetCurJySessionByType(nHostType);
			} catch (Exception e) {
				return strRet;
			}
		} else if (requestName.equals("query_curjyzjzhbysession")) {
			// param is a session name. "" is returned when the session or its current fund account
			// is absent.
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetV2JyUserInfoBySession(param);
			if (pJyUserInfo == null) {
				return strRet;
			}
			tdxV2JyUserInfo.JyZjzhInfo mCurZjzhInfo = pJyUserInfo.mCurZjzhInfo;

			if (mCurZjzhInfo == null) {
				return strRet;
			}

			// XG mode returns the login account instead of the fund account. Both modes still need
			// a non-null mCurZjzhInfo.
			if (tdxAppFuncs.getInstance().IsXGMode()) {
				return pJyUserInfo.mstrDlzh;
			} else {
				return mCurZjzhInfo.szZjzh;
			}


		} else if (requestName.equals("query_tradeuserrecords")) {
			// When JYACCOUNTREMAIND is 0, saved login records are read from storage; otherwise the
			// root view's account list is used. param must be a host-type number, because the
			// NumberFormatException that Integer.parseInt throws is not caught in this branch.
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 0) {
				tdxUserRecored tempRecord = new tdxUserRecored();
				tempRecord.LoadTdxUserRecored();
				ArrayList<tdxUserRecored.UserInfo> arrayList = tempRecord.GetUserRecoredList();
				if (arrayList != null && arrayList.size() != 0) {
					for (tdxUserRecored.UserInfo item : arrayList) {
						if (item.nDlfs == Integer.parseInt(param)) {
							strRet = item.szDlzh;
							break;
						}
					}
				}
			} else {
				ArrayList<JyGlUserInfo> arrayList = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
				if (arrayList != null) {
					for (JyGlUserInfo item : arrayList) {
						if (item.mJylx == Integer.parseInt(param)) {
							strRet = item.mszDlzh;
							break;
						}
					}
				}
			}
			// If no saved record matched, the first logged-in account of that type is used. ""
			// remains when there is none.
			if (strRet.isEmpty()) {
				ArrayList<tdxV2JyUserInfo> arrayList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(Integer.parseInt(param));
				if (arrayList != null) {
					for (tdxV2JyUserInfo item : arrayList) {
						strRet = item.mstrDlzh;
						break;
					}
				}
			}
			return strRet;
		} else if (requestName.equals("query_tradeusername")) {
			// param has the form "name:hostType". For example, "abc:1" looks up the type-1 session
			// and returns "abc" if there is none. A param without a colon throws
			// ArrayIndexOutOfBoundsException.
			String[] paramArr = param.split(":");

			String session = tdxJyInfo.mTdxJyInfoMan
					.GetCurJySessionByType(Integer.parseInt(paramArr[1]));
			if (session.isEmpty()) {
				return paramArr[0];
			} else {

				tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
						.GetV2JyUserInfoBySession(session);

				// If a session exists but has no account info, the branch falls through to
				// "#NoProcess#".
				if (pJyUserInfo != null) {
					return pJyUserInfo.mstrKhmc;
				}
			}

		} else if (requestName.equals("query_jyzhonline")) {
			// Returns "1" whenever account info exists for the given session name, and "0"
			// otherwise.
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetV2JyUserInfoBySession(param);
			if (pJyUserInfo != null)
				return "1";
			else
				return "0";
		} else if (requestName.equals("CurLogin_UserInfo")) {
			// 根据当前登录账号，返回：session_name|tdxid|jymm（由“|”分割）

			// 获取当前登录信息
			String myCurSessionName = tdxJyInfo.mTdxJyInfoMan
					.GetCurSessionName();

			// 判断有无登录
			tdxV2JyUserInfo myCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetV2JyUserInfoBySession(myCurSessionName);
			// The three fields are joined with a '|' char. Because a String is already on the
			// left, the char is appended as text.
			if (myCurJyUserInfo != null) {
				return myCurSessionName + '|' + myCurJyUserInfo.mstrTdxId + '|'
						+ myCurJyUserInfo.GetJymm(mContext);
			}
			return "";
		} else if (requestName.equals("query_tradeUserInfo")) {
			// 返回当前登录用户的账号信息

			JSONObject lgdj = new JSONObject();
			try {
				tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (pJyUserInfo != null) {
					lgdj.put("dlzh", pJyUserInfo.mstrDlzh);
					lgdj.put("yybid", pJyUserInfo.mVirtualYybId + "");
					return lgdj.toString();
				} else {
					if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 0) {
						tdxUserRecored tempRecord = new tdxUserRecored();
						tempRecord.LoadTdxUserRecored();
						ArrayList<tdxUserRecored.UserInfo> arrayList = tempRecord.GetUserRecoredList();
						// When no one is logged in and records come from storage, the first saved
						// record is used whatever param says.
						if (arrayList != null && arrayList.size() != 0) {
							// 默认取第一个账号
							for (tdxUserRecored.UserInfo item : arrayList) {
								lgdj.put("dlzh", item.szDlzh);
								lgdj.put("yybid", item.nDlyybid + "");
								break;
							}
						}
					} else {
						ArrayList<JyGlUserInfo> arrayList = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
						if (arrayList != null) {
							for (JyGlUserInfo item : arrayList) {
								// Here param must be numeric. A NumberFormatException is not a
								// JSONException, so the catch below does not handle it.
								if (item.mJylx == Integer.parseInt(param)) {
									lgdj.put("dlzh", item.mszDlzh);
									lgdj.put("yybid", item.mYybid + "");
									break;
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return lgdj.toString();
		} else if (requestName.equals("CurLogin_LoginInfo")) {
			// 根据当前登录账号，返回登录参数：host_type|qsid|zjlb|dlzh|yybid
			tdxV2JyUserInfo myCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// The five fields are joined by "|" in the order host type, qsid, zjlb, dlzh, virtual
			// yyb id.
			if (myCurJyUserInfo != null) {
				return myCurJyUserInfo.mHostType + "|" + myCurJyUserInfo.mQsid + "|" + myCurJyUserInfo.mstrZjlb + "|" + myCurJyUserInfo.mstrDlzh + "|"
						+ myCurJyUserInfo.mVirtualYybId;
			}
			return "";
		} else if (requestName.equals("Is_Khh_Login")) {
			// 判断该用户号是否登录 1:已登录 0:未登录
			HashMap<String, tdxV2JyUserInfo> userMap = tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap();
			// An empty map returns "0" before the loop runs.
			if (userMap.isEmpty()) {
				return "0";
			}

			for (Map.Entry<String, tdxV2JyUserInfo> entry : userMap.entrySet()) {
				Object value = entry.getValue();
				// instanceof also rejects null values, so a null map entry is skipped.
				if (value instanceof tdxV2JyUserInfo) {
					tdxV2JyUserInfo userRecored = (tdxV2JyUserInfo) value;
					if (userRecored != null && param != null && userRecored.mstrTdxId != null && userRecored.mstrTdxId.equals(param)) {
						return "1";
					}
				}
			}
			return "0";
		}

		return "#NoProcess#";
	}

	/**
	 * Builds the masked title account. The tdx id is masked, and when a fund account is present
	 * its masked form follows in parentheses, giving "A(B)" where A and B are outputs of
	 * getProtectedAccount.
	 */
	private String getAccountWithStar(tdxV2JyUserInfo pJyUserInfo) {
		//账号打码显示
		TradeAccountProtection tp = TradeAccountProtection.getInstance(mContext);
		String zkAccount = tp.getProtectedAccount(pJyUserInfo.mstrTdxId);
		if (pJyUserInfo.mCurZjzhInfo != null && !pJyUserInfo.mCurZjzhInfo.szZjzh.isEmpty()) {
			return zkAccount + "(" + tp.getProtectedAccount(pJyUserInfo.mCurZjzhInfo.szZjzh) + ")";
		}
		return zkAccount;
	}

	/**
	 * Converts a host type to the frame tab index: 0→0, 1→1, 2→3, 4→2. Any other type leaves jylx
	 * at -1, which is still sent. Only a current view of type UITdxFrameSecView gets the notify.
	 */
	private void changJysylx(int nHostType) {

		int jylx = -1;
		switch (nHostType) {
			case 0:
				jylx = 0;
				break;
			case 1:
				jylx = 1;
				break;
			case 2:
				jylx = 3;
				break;
			case 4:
				jylx = 2;
				break;
		}
		UIViewBase curview = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		if (curview != null && curview instanceof UITdxFrameSecView) {
			curview.SendNotify(1342177427, jylx, 0, 0);
		}
	}

	/**
	 * Actions are dispatched by name. Handled ones mostly return "#ProcessED#", some return "" or
	 * "#NoProcess#", and results that arrive later go to l when it is not null.
	 */
	@Override
	public String tdxSetModuleActions(Context cx, String action, String param,
			Object customObj, tdxActionResultListener l) {
		if (action == null) {
			return "#NoProcess#";
		}

		// 拷贝资源文件完成后调用
		if (action.equalsIgnoreCase("CopyFileFinish")) {
			// Once resources are copied, the main activity replaces the stored context, so later
			// dialogs and popups are created with an Activity.
			if (mTdxAppCoreIn.getMainActivity() != null) {
				mContext = mTdxAppCoreIn.getMainActivity();
			}
			ResetZZBalance();
			V2JyGgqqUtil.GetQQAddDefaultFieldFlag();
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("SetJYSessionLazyBackground",0) > 0) {
				mSetSessionLazyBackGroundFlag = true;
				// A Handler built with no Looper argument binds to the calling thread's looper.
				// CopyFileFinish must therefore arrive on a thread that has one.
				mJySessionHandler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == MSG_SETJYLAZYCON) {
							// The background timer sets option 0, and resume sets option 1 again.
							tdxJyInfo.mTdxJyInfoMan.setJySessionConnOption(0);
						}
					}
				};
			}
			return "#NoProcess#";
		}
		else if(action.equals("tdxMainActivityOnPause")) {
			if (mSetSessionLazyBackGroundFlag) {
				if (mJySessionHandler != null) {
					mJySessionHandler.sendEmptyMessageDelayed(MSG_SETJYLAZYCON, 1000 * 10); //10秒后切换交易会话的连接选项
				}
			}
			return "#NoProcess#";
		} else if (action.equals("tdxMainActivityOnResume")) {
			if (mSetSessionLazyBackGroundFlag) {
				if (mJySessionHandler != null) {
					// Returning within 10,000 ms cancels the pending switch before option 1 is
					// set, so a quick pause and resume never passes through option 0.
					mJySessionHandler.removeMessages(MSG_SETJYLAZYCON);
				}
				tdxJyInfo.mTdxJyInfoMan.setJySessionConnOption(1);
			}
			return "#NoProcess#";
		}
		// 设置当前操作的交易信息
		else if (action.equals("set_curjyzhinfo")) {
			// 根据传入的类型，设置一个当前操作的交易信息
			if (param.equals("0")) {
				// 当前操作普通交易信息
				tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
			} else if (param.equals("1")) {
				// 当前操作信用交易信息
				tdxJyInfo.mTdxJyInfoMan.SwitchToXyJy();
			} else if (param.equals("3")) {
				// 3不切换当前交易信息
			} else if (param.equals("2")) {
				// 当前操作期货交易信息
				tdxJyInfo.mTdxJyInfoMan.SwitchToQhJy();
			} else if (param.equals("4")) {
				// 当前操作期权交易信息
				tdxJyInfo.mTdxJyInfoMan.SwitchToQqJy();
			} else if (param.equals("99")) {
				// 当前操作模拟交易信息
				tdxJyInfo.mTdxJyInfoMan.SwitchToMnJy();
			} else {
				// 普通交易操作作为默认处理
				tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
			}

			// Only when the "Trade" item uses template "FrameSec2" is the top bar cast to
			// UIPhoneTopBarV2 and its drop title refreshed, using an empty fallback param.
			if (tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade") != null &&
					tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Trade").mstrTemplate.equals("FrameSec2")) {
				((UIPhoneTopBarV2)tdxAppFuncs.getInstance().GetViewManage().GetTopBar()).SetDropTileText(tdxQueryModuleInfo(mContext,"query_curjydroptitle","",null));
				
			}
			return "#ProcessED#";
		} else if (action.equals("jy_processaction")) {
			return "#NoProcess#";
		} else if (action.equals("openjydroplist")) {
			JyDropListPopupWindow curWindow = new JyDropListPopupWindow(
					mContext);
			curWindow.CreateSelectZdPopupWindow();
			curWindow.showAsDropDown(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView());
			// On Android M and later, the popup content's grandparent view is painted with ARGB
			// 0xB0000000, a black with alpha 0xB0 out of 0xFF. If the content lacks a View parent
			// or grandparent, nothing is painted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //设置弹出窗口外层背景
				if (curWindow.getContentView().getParent() instanceof View) {
					View parent = (View) curWindow.getContentView().getParent();
					if (parent != null && parent.getParent() instanceof View) {
						parent = (View) parent.getParent();
					} else {
						parent = null;
					}
					if (parent != null) {
						ColorDrawable cd = new ColorDrawable(0xB0000000);
						parent.setBackgroundDrawable(cd);
					}
				}
			}
			return "#ProcessED#";
		} else if (action.equals("QuitTrade")) { // 关闭指定交易账号

			// param is JSON such as {"SessionID":"s","ReloginTrade":1}. An empty param exits every
			// account. Text that is not JSON is only logged, but the top bar below is still
			// refreshed.
			if (!TextUtils.isEmpty(param)) {
				//ReloginTrade参数用于重新登录账号,传值为不为-1时表示需要重新登录,值为dlfs
				try {
					JSONObject paramjson = new JSONObject(param);
					String sessionId = paramjson.optString("SessionID", "");
					int dlfs = paramjson.optInt("ReloginTrade", -1);
					if (!TextUtils.isEmpty(sessionId)) {
						// The request is redispatched to this method as QuitTradeSession with no
						// listener.
						tdxSetModuleActions(mContext, "QuitTradeSession", sessionId, null, null);
					} else {
						//不传入sessionid，默认处理为退出所有的交易账号
						tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
					}
					
					// For example, {"ReloginTrade":1} with no SessionID exits all accounts and
					// then starts tdxLoginJy with {"yhxxdlfs":1}.
					if (dlfs != -1) {
						JSONObject object = new JSONObject();
						object.put("yhxxdlfs", dlfs);
						tdxSetModuleActions(mContext, "tdxLoginJy", object.toString(), null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
			}
			
			((UIPhoneTopBarV2)tdxAppFuncs.getInstance().GetViewManage().GetTopBar()).SetDropTileText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle", tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));
			return "#ProcessED#";
		} else if (action.equals("QuitTradeSession")) { //关闭会话
			tdxJyInfo.mTdxJyInfoMan.QuitSession(param);
			return "#ProcessED#";
		} else if (action.equals("CurZhInfo")) { // 设置当前交易信息
			tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(param);
			return "#ProcessED#";
		} else if (action.equals("WEBKEYBOAEDELVES")) {//模拟键盘精灵
			if (tdxWebDialog == null) {
				tdxWebDialog = new tdxWebKeyBoardDialog();
			}
			// While the dialog is locked, the call only shows a toast and returns "" without
			// calling l.
			if (tdxWebDialog.GetLockDialogState()) {
				tdxAppFuncs.getInstance().ToastTs("调用错误:点击太快");
				return "";
			}
			if (param != null) {
				// The limit -1 keeps trailing empty fields, so "title|" yields ["title",""] and
				// passes the two-field check.
				String[] splitInfo = param.split("\\|",-1);
				if (splitInfo == null || splitInfo.length < 2) {
					//入参至少两个参数
					tdxAppFuncs.getInstance().ToastTs("入参错误:"+splitInfo);
				} else {
					String strKeyBoardTitle = splitInfo[0];
					String strKeyBoardNumInfo = splitInfo[1];
					tdxWebDialog.ShowViewDialog(tdxAppFuncs.getInstance().getMainActivity(), strKeyBoardTitle, strKeyBoardNumInfo, new tdxWebKeyBoardDialog.tdxWebKeyResultListener() {
						@Override
						public void KeyboardElvesResult(int intRet, String strBeTitle,
														String strIntNum, String strRec,tdxActionResultListener listener) {
							if (listener != null) {
								// The listener string puts strRec before strIntNum:
								// "intRet|title|rec|num".
								listener.actionResult(intRet+"|"+strBeTitle+"|"+strRec+"|"+strIntNum,
										"", "",null);
							}
						}
					},l);

				}
			}
			return "";
		} else if (action.equals("WEBKEYBOAEDELVESSELL")) {//模拟键盘精灵
			if (tdxWebSellDialog == null) {
				tdxWebSellDialog = new tdxWebKeyBoardSellDialog();
			}
			if (tdxWebSellDialog.GetLockDialogState()) {
				tdxAppFuncs.getInstance().ToastTs("调用错误:点击太快");
				return "";
			}
			if (param != null) {
				String[] splitInfo = param.split("\\|",-1);
				// Three fields are required, and the third is passed to the dialog as the function
				// id.
				if (splitInfo == null || splitInfo.length < 3) {
					//入参至少三个参数
					tdxAppFuncs.getInstance().ToastTs("入参错误:"+splitInfo);
				} else {
					String strKeyBoardTitle = splitInfo[0];
					String strKeyBoardNumInfo = splitInfo[1];
					String strKeyBoardFunID = splitInfo[2];
					tdxWebSellDialog.ShowViewDialog(tdxAppFuncs.getInstance().getMainActivity(), strKeyBoardTitle, strKeyBoardNumInfo, new tdxWebKeyBoardSellDialog.tdxWebKeySellResultListener() {
						@Override
						public void KeyboardElvesSellResult(String strQuanCangDengjimoxiang,
								String strYueAllStr, String strIntNumAll, int intStockNeedHave,String strMaxStockNum,tdxActionResultListener listener) {
							if (listener != null) {
								listener.actionResult(strQuanCangDengjimoxiang+"|"+strYueAllStr+"|"+strIntNumAll+"|"+intStockNeedHave+"|"+strMaxStockNum,
										"", "",null);
							}
						}
					},l, strKeyBoardFunID);

				}
			}
			return "";
		} else if (action.equals("ReFetchGDDM")) {
			// The request is started before the listener is attached. Results arriving afterwards
			// go to l when it is not null.
			tdxV2JyGdInfoReq mFetchReq = new tdxV2JyGdInfoReq(mContext);
			mFetchReq.reqGdInfo(param);
			mFetchReq.SetOnGetResultListener(new tdxV2JyGdInfoReq.OnGetResultListener() {
				@Override
				public void getResult(String resultData) {
					if (l != null) {
						l.actionResult(resultData,"","",null);
					}
				}
			});
			return "#ProcessED#";
		} else if (action.equals("ZJZHChangeInfo")) {
			// The phone-binding check runs first. When it returns false it may already have posted
			// a binding view, and the action ends there.
			if (!checkPhoneBind(new Bundle())){
				return "#ProcessED#";
			}

			// Only one switch popup is open at a time. A call while one is open does nothing but
			// still returns "#ProcessED#".
			if (!UIJySwitchAccPopWindow.isOpened()) {
				Context context = tdxAppFuncs.getInstance().getMainActivity();
				if (cx instanceof Activity) {
					context = cx;
				}
				UIJySwitchAccPopWindow accView;
				if (tdxAppFuncs.getInstance().IsXGMode()) {
					// param must parse as an int. A NumberFormatException here is not caught.
					accView = new UiJyHkSwitchAccPopWindow(context,Integer.parseInt(param));
				} else {
					accView = new UIJySwitchAccPopWindow(context,Integer.parseInt(param));
				}
				accView.showPopWindow();
				accView.setSwitchPopDismissListener(new UIJySwitchAccPopWindow.SwitchPopDismissListener() {
					@Override
					public void onDismiss(String dismissData) {
						if (l != null) {
							l.actionResult(dismissData,"","",null);
						}
					}
				});
			}
			
			return "#ProcessED#";
		} else if (action.equals("SendJyData")) { // 发送交易数据
			// param must be a JSON array with at least six strings, and fewer makes getString
			// throw a JSONException that is logged. This branch has no return of its own, so the
			// method ends with "#NoProcess#" even after sending.
			tdxV2JySendData sendData = new tdxV2JySendData(mContext);
			try {
				JSONArray paramArray = new JSONArray(param);
				sendData.setOnGetJyDataListaner(new tdxV2JySendData.OnGetJyDataListaner() {
					@Override
					public void getResultData(String resultData,Object jyObj) {
						if (l != null) {
							l.actionResult(resultData,"","",jyObj);
						}
					}
				});
				sendData.SendJyData(paramArray.getString(0),paramArray.getString(1),paramArray.getString(2),
						paramArray.getString(3),paramArray.getString(4),paramArray.getString(5));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("sdx_checkup")) {
			final V2JySdxCtroller sdxCtroller = new V2JySdxCtroller(tdxAppFuncs.getInstance().getMainActivity());
			sdxCtroller.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
				@Override
				public void OnTdxSdxCheckUp(String curOrderType, int rscode, String curSdxItemName) {
					if (l != null) {
						l.actionResult(rscode + "", curOrderType, curSdxItemName,null);
					}
				}
			});
			// The check runs with an empty first argument and param as the second. rscode reaches
			// l as text in the first slot.
			sdxCtroller.ReqSdx198("",param);
			return "#ProcessED#";
		} else if (action.equals("sdx_login_checkup")) {
			final V2JySdxCtroller sdxController = new V2JySdxCtroller(tdxAppFuncs.getInstance().getMainActivity());
			sdxController.SetTdxSdxCheckUpListener(new V2JySdxCtroller.OnTdxSdxCheckUpListener() {
				@Override
				public void OnTdxSdxCheckUp(String curOrderType, int rscode, String curSdxItemName) {
					if (l != null) {
						l.actionResult(rscode + "", curOrderType, curSdxItemName,null);
					}
				}
			});
			// The request is posted 40 ms later on the core handler, so it runs after this method
			// has already returned "#ProcessED#".
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sdxController.ReqLoginCheckSdx322(param);
				}
			},40);

			return "#ProcessED#";
		} else if (action.equals("tdxOpenJySwitchAcc")) {
			try {
				JSONObject obj = new JSONObject(param);

				Bundle loginBundle = tdxStaticFuns.Json2Bundle(obj);
				JyFuncManage jyFuncManage = new JyFuncManage(mContext);
				jyFuncManage.ProcessJyActionEx("TM_LOGINJY",loginBundle,new ITdxUIViewBase.tdxCreatorListener() {
					@Override
					public void OnNotifyCreator(String Action, String szParam) {
						// Only "LoginCallBack" notifications in JYLOGINMODE 1 are reported to l.
						// All other notifications are ignored.
						if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE", 0) == 1
								&& TextUtils.equals(Action, "LoginCallBack")) {
							l.actionResult(
									tdxResultInfoUtil.getCorrectReturnInfo(0, "",
											1, "", 0, "", String.format("切换操作通知")),
									null, null,null
							);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "#ProcessED#";
		} else if (action.equals("tdxLoginJy")) {
			// If param is not JSON, the empty bundle stays and the login view still starts with no
			// preset fields.
			Bundle loginBundle = new Bundle();
			try {
				JSONObject obj = new JSONObject(param);

				loginBundle = tdxStaticFuns.Json2Bundle(obj);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			JyFuncManage jyFuncManage = new JyFuncManage(mContext);
			jyFuncManage.ProcessJyActionEx("TM_LOGINJY",loginBundle,null);
			return "#ProcessED#";
		} else if (action.equals("ResetCURJYPWDDIALOGFLAG")) {
			tdxV2JyUserInfo pJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (pJyUserInfo != null) {
				// Resets mPasswordFlag, the value query_curjyqzxgmmflag reports, to "0".
				pJyUserInfo.mPasswordFlag = "0";
			}
			return "#ProcessED#";
		} else if (action.equals("tdxDelHistTradeAcc")) {
			try {
				JSONObject paramJson = new JSONObject(param);
				// The keys "hosttpye" and "clearalll" are read exactly as spelled, so callers must
				// send them that way.
				final String qsid = paramJson.optString("qsid");
				final String account = paramJson.optString("account");
				final String hosttpye = paramJson.optString("hosttpye");
				paramJson.optString("accouttype");
				final String virtualbranchid = paramJson.optString("virtualbranchid");
				String clearall = paramJson.optString("clearalll");
				// A clearall of "0" with an account deletes one session, and "1" deletes every
				// saved one. Any other non-empty value deletes nothing but still reports "0". An
				// empty clearall sends no callback and ends at "#NoProcess#".
				if (!TextUtils.isEmpty(clearall)) {
					if (clearall.equals("0") && !TextUtils.isEmpty(account)) {
						//根据参数指定删除
						String SessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(account,
								tdxTransfersDataTypeUtil.GetParseInt(qsid),
								tdxTransfersDataTypeUtil.GetParseInt(virtualbranchid),
								tdxTransfersDataTypeUtil.GetParseInt(hosttpye));
						tdxParam mParam = new tdxParam();
						mParam.setTdxParam(0, 3, SessionName);
						tdxAppFuncs.getInstance().GetRootView().OnViewNotify(JAMSG_DELJYZH, mParam);
					} else if (clearall.equals("1")) {
						//删除所有
						delHistJyUserList();
					}
					if (l != null) {
						l.actionResult("0", "删除成功.", "",null);
					}
					return "#ProcessED#";
				}
			} catch (JSONException e) {
				// On a JSON error, -1 is reported and the method ends with "#NoProcess#".
				e.printStackTrace();
				if (l != null) {
					l.actionResult("-1", "删除失败.", "",null);
				}
			}
		}
		return "#NoProcess#";
	}

	@Override
	public String tdxSetModuleWebCall(Context cx, String strActionName,String szParam, final String strCallBack,final String strViewID,final tdxModeuleWebCallListener listener) {
		Context context = cx;
		if (strActionName == null || strActionName.isEmpty()) {
			return "#NoProcess#";
		}
		if (strActionName.equals("tdxGetScinfo")) {
			// The helper view must exist before GetScinfo2 is called. A null listener or bad JSON
			// lands in the catch.
			initV3WeexJyViewBase();
			try {
				JSONObject paramJson = new JSONObject(szParam);
				String zqdm = paramJson.optString("CODE");
				int setcode = paramJson.optInt("SETCODE");
				String zqmc = paramJson.optString("NAME");
				String strscinfo = mV3WeexJyViewBase.GetScinfo2(zqmc,zqdm, setcode);
				listener.onCallBackListener(strViewID,strActionName, strCallBack,0,strscinfo, "RESULT");
				return "#ProcessED#";
			} catch (Exception e) {
				return "#NoProcess#";
			}
		} else if (strActionName.equals("tdxGetZdtf")) {
			initV3WeexJyViewBase();
			try {
				JSONObject paramJson = new JSONObject(szParam);
				String zqdm = paramJson.optString("CODE");
				int setcode = paramJson.optInt("SETCODE");
				String zqmc = paramJson.optString("NAME");
				String closePrice = paramJson.optString("ClosePrice");
				String newprice = paramJson.optString("NewPrice");
				int pxws = paramJson.optInt("XSWS");
				// The flags 1 and 0 select two price results computed from the same ClosePrice
				// with XSWS decimals, stored as ZTJG and DTJG. ZDF compares NewPrice with
				// ClosePrice.
				String ztjg = mV3WeexJyViewBase.GetTPPrice(zqmc,zqdm, setcode, closePrice, 1, pxws);
				String dtjg = mV3WeexJyViewBase.GetTPPrice(zqmc,zqdm, setcode, closePrice, 0, pxws);
				String zdf = mV3WeexJyViewBase.GetZf(newprice,closePrice, pxws);
				JSONObject obj = new JSONObject();
				obj.put("ZTJG",ztjg);
				obj.put("DTJG",dtjg);
				obj.put("ZDF",zdf);
				listener.onCallBackListener(strViewID,strActionName, strCallBack,0,obj.toString(), "RESULT");
				return "#ProcessED#";
			} catch (Exception e) {
				return "#NoProcess#";
			}
		} else if (strActionName.equals("tdxSetGddm")) {
			try {
				JSONObject paramJson = new JSONObject(szParam);
				paramJson.optInt("HOSTTYPE");
				// ZHLB defaults to -1 when absent, which means no account category was given.
				int nZhlb = paramJson.optInt("ZHLB",-1);
				String strGddm = paramJson.optString("GDDM");

				tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (curUserInfo != null) {
					// Lookup order is GDDM with ZHLB, then GDDM alone, then ZHLB alone. A match
					// becomes the current entry and its GetWeexGdxx text is returned, while no
					// match shows a toast and reports -1.
					if (!TextUtils.isEmpty(strGddm)) {
						if (nZhlb != -1) {
							//按股东代码和账号类别查找
							tdxV2JyUserInfo.JyGdInfo lGdInfo = curUserInfo.GetGdInfoByGddm(strGddm,nZhlb);
							if (lGdInfo != null) {
								curUserInfo.SetCurGdInfo(lGdInfo);
								listener.onCallBackListener(strViewID,strActionName, strCallBack,0,lGdInfo.GetWeexGdxx(),"RESULT");
							} else {
								tdxAppFuncs.getInstance().ToastTs("未匹配到相应的股东代码信息可能导致交易无法成功!");
								listener.onCallBackListener(strViewID,strActionName, strCallBack,-1,"","RESULT");
							}
						} else {
							tdxV2JyUserInfo.JyGdInfo lGdInfo = curUserInfo.GetGdInfoByGddm(strGddm);
							if (lGdInfo != null) {
								curUserInfo.SetCurGdInfo(lGdInfo);
								listener.onCallBackListener(strViewID,strActionName, strCallBack,0,lGdInfo.GetWeexGdxx(),"RESULT");
							} else {
								tdxAppFuncs.getInstance().ToastTs("未匹配到相应的股东代码信息可能导致交易无法成功!");
								listener.onCallBackListener(strViewID,strActionName, strCallBack,-1,"","RESULT");
							}
						}
					} else {
						// If GDDM is empty and ZHLB is absent, no callback is made, yet
						// "#ProcessED#" is returned.
						if (nZhlb != -1) {
							// 通过zhlb设置当前股东信息
							tdxV2JyUserInfo.JyGdInfo lGdInfo = curUserInfo.GetHsgtInfoByZhlb(nZhlb);
							if (lGdInfo != null) {
								curUserInfo.SetCurGdInfo(lGdInfo);
								listener.onCallBackListener(strViewID,strActionName, strCallBack,0,lGdInfo.GetWeexGdxx(),"RESULT");
							} else {
								tdxAppFuncs.getInstance().ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
								listener.onCallBackListener(strViewID,strActionName, strCallBack,-1,"","RESULT");
							}
						}
					}
				} else {
					//账户信息不存在
					listener.onCallBackListener(strViewID,strActionName, strCallBack,-1,"账户信息不存在","RESULT");
				}
				return "#ProcessED#";
			} catch (Exception e) {
				return "#NoProcess#";
			}
		} else if (strActionName.equals("tdxWeexSdxCheckUp")) {
			try {
				JSONObject paramJson = new JSONObject(szParam);
				String PageId = paramJson.optString("PageId");
				// Forwards the parameter to page PageId's tdxSdxCheckUp. That page's answer
				// arrives as T2EE text and is parsed before reporting.
				tdxAppFuncs.getInstance().tdxFuncCall(PageId, "tdxSdxCheckUp", szParam, new tdxWebViewCtroller.tdxWebCallListener(){
					@Override
					public void onCallBackListener(String PageID, String strFuncName,int nErrCode, String strErrInfo) {
						tdxT2EEReuslt ret = tdxJsonJx.ProecessT2EEResult(strErrInfo);
						if (ret == null) {
							tdxAppFuncs.getInstance().ToastTs("适当性检测错误");
							listener.onCallBackListener(strViewID,strFuncName, strCallBack,-1,"适当性检测错误","RESULT");
							return;
						}

						if (ret.mErrorCode == 0) {
							JSONObject retObj = new JSONObject();
							String strInfoCode = "";
							String sdx = "";
							// F1284 is read only when at least one row came back. Otherwise both
							// "1217" and "1284" are sent as "".
							if (ret != null && ret.mReturnNum > 0) {
								sdx = ret.GetReturnItem("F1284");
								strInfoCode = "SDX.ORDER,";
							}
							try {
								retObj.put("1217", strInfoCode);
								retObj.put("1284", sdx);
								listener.onCallBackListener(strViewID,strFuncName, strCallBack,0,retObj.toString(),"RESULT");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							if (ret.mErrorInfo != null && !ret.mErrorInfo.isEmpty()) {
								tdxAppFuncs.getInstance().ToastTs(ret.mErrorInfo);
								listener.onCallBackListener(strViewID,strFuncName, strCallBack,-1,ret.mErrorInfo,"RESULT");
							} else {
								listener.onCallBackListener(strViewID,strFuncName, strCallBack,-1,"适当性检测错误","RESULT");
							}
						}
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (strActionName.equals("XGMMQD")) {
			try {
				JSONObject paramObj = new JSONObject(szParam);
				String jym = paramObj.optString("Jym");
				// The password is encrypted with mode 1 before the check, so CheckMmStrength sees
				// the output of GetEncrptPasswd. This branch ends with "#NoProcess#".
				String ddm = tdxAppFuncs.getInstance().GetEncrptPasswd(jym,1);
				String mmStrength = CheckMmStrength(ddm);
				if (listener != null) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,0,mmStrength,"RESULT");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (strActionName.equals("tdxSsmgState")) {
			try {
				JSONObject jsonParam = new JSONObject(szParam);
				// FLAG 1 fills GgState, 2 fills MgState and 3 fills both, while unfilled ones stay
				// -1. For example, FLAG 2 with SSMG logged in gives {"GgState":-1,"MgState":1}.
				int flag = jsonParam.optInt("FLAG");
				int gg = -1;
				int mg = -1;
				if (flag == 1) {
					gg = tdxAppFuncs.getInstance().IsSSGGLogin() ? 1 : 0;
				} else if (flag == 2) {
					mg = tdxAppFuncs.getInstance().IsSSMGLogin() ? 1 : 0;
				} else if (flag == 3) {
					gg = tdxAppFuncs.getInstance().IsSSGGLogin() ? 1 : 0;
					mg = tdxAppFuncs.getInstance().IsSSMGLogin() ? 1 : 0;
				}
				JSONObject retJson = new JSONObject();
				retJson.put("GgState",gg);
				retJson.put("MgState",mg);
				listener.onCallBackListener(strViewID,strActionName,strCallBack,0,retJson.toString(),"RESULT");
				return "#ProcessED#";
			} catch (Exception e) {
				return "#NoProcess#";
			}
		} else if (strActionName.equals("tdxSetUserRecored")) {
			try {
				JSONObject jsonObj = new JSONObject(szParam);
				String dllx = jsonObj.optString("DLLX");
				String dlzh = jsonObj.optString("DLZH");
				int dlfs = jsonObj.optInt("DLFS");
				int qsid = jsonObj.optInt("QSID");
				String aqfs = jsonObj.optString("AQFS");
				String dlypybid = jsonObj.optString("DLYYBID");
				String khh = jsonObj.optString("KHH");
				// Five string fields are required. DLFS and QSID default to 0 when missing and are
				// not checked.
				if (TextUtils.isEmpty(dllx) || TextUtils.isEmpty(dlzh) ||
						TextUtils.isEmpty(aqfs) || TextUtils.isEmpty(dlypybid) || TextUtils.isEmpty(khh)) {
					//入参错误
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"入参错误.","RESULT");
					return "#ProcessED#";
				}
				//获取用户历史记录
				mtdxUserRecord.LoadTdxUserRecored();

				ArrayList<tdxUserRecored.UserInfo> arrayUserInfo = mtdxUserRecord.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), dlfs);

				boolean findFlag = false;
				if (arrayUserInfo != null) {
					for (tdxUserRecored.UserInfo info : arrayUserInfo){
						// A record already holding the same account, qsid and dlfs is reported
						// with code -1, and nothing is added.
						if (info.szDlzh.equals(dlzh) && info.nQsid == qsid && info.nDlfs == dlfs) {
							findFlag = true;
							break;
						}
					}
				}

				if (findFlag) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"添加成功.","RESULT");
					return "#ProcessED#";
				}

				// Slots 0-8 are read by NOTIFY_ADDZH. Slot 3 carries dlfs converted by
				// ConverHosttypeMask, and slot 6 is the current qsid rather than the QSID from the
				// JSON.
				tdxParam mParam = new tdxParam();
				mParam.setTdxParam(0, 3, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName());
				mParam.setTdxParam(1, 0, "" + dllx);
				mParam.setTdxParam(2, 3, dlzh);
				mParam.setTdxParam(3, 0, V2JyLoginViewCtroller.ConverHosttypeMask(dlfs) + "");
				mParam.setTdxParam(4, 0, aqfs);
				mParam.setTdxParam(5, 0, dlypybid);
				mParam.setTdxParam(6, 0, tdxAppFuncs.getInstance().GetCurQsID() + "");
				mParam.setTdxParam(7, 3, khh);
				mParam.setTdxParam(8, 0, "0");
				initV3WeexJyViewBase();
				// A return of 1 means the account was added. Any other value is reported as
				// failure.
				if (mV3WeexJyViewBase.OnViewNotify(V3WeexJyViewBase.NOTIFY_ADDZH, mParam) != 1) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"添加失败.","RESULT");
				} else {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"添加成功.","RESULT");
				}

			} catch (JSONException je) {
				je.printStackTrace();
				listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"入参错误.","RESULT");
			}
			return "#ProcessED#";
		} else if (strActionName.equals("tdxDelUserRecored")) {
			//删除账号缓存的历史记录
			try {
				JSONObject jsonObj = new JSONObject(szParam);
				String dllx = jsonObj.optString("DLLX");
				String dlzh = jsonObj.optString("DLZH");
				int dlfs = jsonObj.optInt("DLFS");
				int qsid = jsonObj.optInt("QSID");
				jsonObj.optString("AQFS");
				String dlypybid = jsonObj.optString("DLYYBID");
				String khh = jsonObj.optString("KHH");
				// The records are reloaded on every call, so the delete works on the latest saved
				// list.
				if (mTdxUserRecored == null){
					mTdxUserRecored = new tdxUserRecored();
					mTdxUserRecored.LoadTdxUserRecored();
				} else {
					mTdxUserRecored.LoadTdxUserRecored();
				}
				if (mTdxUserRecored != null) {
					boolean bFlag = mTdxUserRecored.DeleteDlzh(dlzh,dlfs,tdxTransfersDataTypeUtil.GetParseInt(dllx),khh, qsid);
					if (bFlag) {
						//删除成功
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"删除成功.","RESULT");
					} else {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"删除失败.","RESULT");
					}
				}
				// With GLDLZHDEL at 1, the account is also unbound through UntieJyZh, whatever the
				// local delete returned.
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("GLDLZHDEL",0) == 1) {
					//解绑账号
					tdxUserRecored.UserInfo pUserInfo = new tdxUserRecored.UserInfo();
					pUserInfo.szDlzh = dlzh;
					pUserInfo.nDlyybid = tdxTransfersDataTypeUtil.GetParseInt(dlypybid);
					pUserInfo.nQsid = qsid;
					pUserInfo.szKhh = khh;
					pUserInfo.nDlfs = dlfs;
					pUserInfo.nDllx = tdxTransfersDataTypeUtil.GetParseInt(dllx);
					UntieJyZh(pUserInfo);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return "#ProcessED#";
		} else if (strActionName.equals("tdxGetUserRecored")) {
			//获取账户列表
			if (mTdxUserRecored == null){
				mTdxUserRecored = new tdxUserRecored();
				mTdxUserRecored.LoadTdxUserRecored();
			} else {
				mTdxUserRecored.LoadTdxUserRecored();
			}
			ArrayList<tdxUserRecored.UserInfo> array = AccountManageUtil.getAllUserRecoredList(mTdxUserRecored);

			JSONArray objArray = new JSONArray();

			try {
				// Each record becomes an object with the same keys tdxSetUserRecored reads, plus
				// QSMC from QsID.GetQsNameById.
				for (tdxUserRecored.UserInfo info : array) {
					JSONObject obj = new JSONObject();
					obj.put("DLLX" , info.nDllx);
					obj.put("DLZH" , info.szDlzh);
					obj.put("DLFS" , info.nDlfs);
					obj.put("QSID" , info.nQsid);
					obj.put("AQFS" , info.nAqfs);
					obj.put("DLYYBID" , info.nDlyybid);
					obj.put("KHH" , info.szKhh);
					obj.put("QSMC", QsID.GetQsNameById(info.nQsid));
					objArray.put(obj);
				}
				listener.onCallBackListener(strViewID,strActionName,strCallBack,0,objArray.toString(),"RESULT");
			} catch (JSONException je) {
				je.printStackTrace();
			}
			return "#ProcessED#";
		} else if (strActionName.equals("tdxChooseQsLoginTrade")) {
			try {
				JSONObject param = new JSONObject(szParam);
				int dllx = param.optInt("DLLX");
				String dlzh = param.optString("DLZH");
				int dlfs = param.optInt("DLFS");
				int qsid = param.optInt("QSID");
				int yyb = param.optInt("DLYYBID");
				String jyloginedaction = param.optString("jyloginedaction");
				String jyloginedparam = param.optString("jyloginedparam");
				int needcallback = param.optInt("NeedCallBack");

				// The JSON fields are copied into the yhxx-prefixed bundle keys that the other
				// login paths in this class also use.
				JyFuncManage jyFuncManage = new JyFuncManage(mContext);
				Bundle loginBundle = new Bundle();
				loginBundle.putString("yhxxdlzh", dlzh);
				loginBundle.putInt("yhxxdlfs", dlfs);
				loginBundle.putString("jyloginedaction",jyloginedaction);
				loginBundle.putString("jyloginedparam",jyloginedparam);
				loginBundle.putInt("NeedCallBack",needcallback);
				loginBundle.putInt("yhxxqsid",qsid);
				loginBundle.putInt("yhxxdllx",dllx);
				loginBundle.putInt("yhxxyybid",yyb);
				jyFuncManage.ProcessJyActionEx("TM_LOGINJY",loginBundle,new ITdxUIViewBase.tdxCreatorListener() {
					@Override
					public void OnNotifyCreator(String Action, String szParam) {
					}
				});
				// Success is reported as soon as the login view is started, not when the login
				// finishes.
				listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"跳转成功","RESULT");
				return "#ProcessED#";
			} catch (Exception e) {
				listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"跳转失败","RESULT");
				e.printStackTrace();
				return "#NoProcess#";
			}
		} else if (strActionName.equals("GetTaapiXML")) {
			if (mTdxTaapiCfgProcess == null) {
				mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(cx);
			}
			mTdxTaapiCfgProcess.LoadTaapiCfg();

			// A level-2 login switches the market cluster to "400" for this call and every later
			// one.
			if (tdxAppFuncs.getInstance().IsLevel2Login() > 0) {
				mstrHqCulsterID = "400";
			}

			JSONObject objects = new JSONObject();
			JSONArray hqarray = new JSONArray();
			JSONArray ptarray = new JSONArray();
			JSONArray xyarray = new JSONArray();
			JSONArray zzszarray = new JSONArray();
			// All clusters are scanned. Hosts of a cluster matching each of the four ids go to
			// that id's array as {id, addr, name}.
			for (int i = 0; i < mTdxTaapiCfgProcess.GetTaapiCluster().size(); i++) {
				if (((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mstrHqCulsterID)) {
					for (int j = 0; j < ((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++) {
						JSONObject object = new JSONObject();
						try {
							object.put("id",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
							object.put("addr",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
							object.put("name",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
							hqarray.put(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				if (((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mPtClusterId)) {
					for (int j = 0; j < ((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++) {
						JSONObject object = new JSONObject();
						try {
							object.put("id",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
							object.put("addr",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
							object.put("name",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
							ptarray.put(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				if (((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mXyClusterId)) {
					for (int j = 0; j < ((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++) {
						JSONObject object = new JSONObject();
						try {
							object.put("id",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
							object.put("addr",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
							object.put("name",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
							xyarray.put(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				if (((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals("200")) {
					for (int j = 0; j < ((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++) {
						JSONObject object = new JSONObject();
						try {
							object.put("id",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);
							object.put("addr",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);
							object.put("name",((tdxTaapiCluster) mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);
							zzszarray.put(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			try {
				// Each cluster id maps to the string form of its array, so the values are JSON
				// text nested in JSON, e.g. {"100":"[{\"id\":...}]"}. If two ids were equal, the
				// later put would replace the earlier one.
				objects.put(mstrHqCulsterID,hqarray.toString());
				objects.put(mPtClusterId,ptarray.toString());
				objects.put(mXyClusterId,xyarray.toString());
				objects.put("200",zzszarray.toString());
				listener.onCallBackListener(strViewID,strActionName,strCallBack,0,objects.toString(),"RESULT");
				return "#ProcessED#";
			} catch (JSONException e) {
				listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"获取失败","RESULT");
				e.printStackTrace();
			}
		} else if (strActionName.equals("SetTaapiBalance")) {
			// The session protocol is fetched and this object registered as connection listener
			// only once, on the first of these calls.
			if (mTdxSessionMgrProtocol == null) {
				mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
				tdxTx.mtdxTxEngine.RegistSessionConn(this);
			}
			try {
				JSONObject paramJson = new JSONObject(szParam);
				// A Balance of 0, or no Balance at all, turns load balancing back on for the
				// market, normal and credit clusters with host "1". Any other value reports the
				// current connection of HQSession and of "yht_session_sm".
				if (paramJson.optInt("Balance") == 0) {
					JSONObject params = new JSONObject();
					params.put("ClusterId",mstrHqCulsterID);
					params.put("HostId","1");
					params.put("UseBalance","1");
					mTdxSessionMgrProtocol.SetSessionOpt("HQSession","SetDefConParam",params.toString());

					JSONObject pparam = new JSONObject();
					pparam.put("ClusterId",mPtClusterId);
					pparam.put("HostId","1");
					pparam.put("UseBalance","1");
					// Trade clusters are set through the empty session key. The cluster id in the
					// params selects the target.
					mTdxSessionMgrProtocol.SetSessionOpt("","SetDefConParam",pparam.toString());

					JSONObject xparam = new JSONObject();
					xparam.put("ClusterId",mXyClusterId);
					xparam.put("HostId","1");
					xparam.put("UseBalance","1");
					mTdxSessionMgrProtocol.SetSessionOpt("","SetDefConParam",xparam.toString());
					listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"最快主站功能关闭成功","RESULT");
				} else {
					String strKey = "HQSession";
					String strQuery = "CurrentConnectInfoEx";
					String strQueryTaapiParam = mTdxSessionMgrProtocol.GetSessionOpt(strKey,strQuery);
					String tr = "yht_session_sm";
					String strsm = "CurrentConnectInfoEx";
					String strSMQueryParam = mTdxSessionMgrProtocol.GetSessionOpt(tr,strsm);
					try {
						// A missing IP, Port, HostId or HostName in either answer throws a
						// JSONException, and -1 is reported.
						JSONObject ret = new JSONObject(strQueryTaapiParam);

						String ip = ret.getString("IP");
						String port = ret.getString("Port");
						String hostid = ret.getString("HostId");
						String hostname = ret.getString("HostName");
						JSONObject cDate = new JSONObject();
						cDate.put("Ip",ip);
						cDate.put("Port",port);
						cDate.put("HostId ",hostid);
						cDate.put("Name",hostname);


						JSONObject smret = new JSONObject(strSMQueryParam);
						String smip = smret.getString("IP");
						String smport = smret.getString("Port");
						String smhostid = smret.getString("HostId");
						String smhostname = smret.getString("HostName");
						JSONObject smDate = new JSONObject();
						smDate.put("Ip",smip);
						smDate.put("Port",smport);
						smDate.put("HostId ",smhostid);
						smDate.put("Name",smhostname);

						if (tdxAppFuncs.getInstance().IsLevel2Login() > 0) {
							mstrHqCulsterID = "400";
						}
						JSONObject result = new JSONObject();
						// The result is keyed by the market cluster id and "200". Each value is
						// the string form of that connection's object.
						result.put(mstrHqCulsterID,cDate.toString());
						result.put("200",smDate.toString());
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0,result.toString(),"RESULT");

					} catch (JSONException jsonException) {
						jsonException.printStackTrace();
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"获取失败","RESULT");
					}



				}
				// An outer JSON error is only logged. The method then ends with "#NoProcess#" and
				// no callback.
				return "#ProcessED#";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (strActionName.equals("SetSessionPolicy")) {
			if (mTdxSessionMgrProtocol == null) {
				mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
				tdxTx.mtdxTxEngine.RegistSessionConn(this);
			}

			try {
				JSONObject pObj = new JSONObject(szParam);
				String strClusterId = pObj.optString("ClusterId");
				String strHostId = pObj.optString("HostId");

				JSONObject object = new JSONObject();
				object.put("ClusterId",strClusterId);
				object.put("HostId",strHostId);
				object.put("UseBalance","0");
				// Ids other than "100" and "400", or an empty id, are applied at once on the empty
				// session key. A return above 0 means success.
				if (TextUtils.isEmpty(strClusterId) || !(strClusterId.equals("100") || strClusterId.equals("400"))) {
					//不属于行情的主站,交易的暂时不区分
					if (mTdxSessionMgrProtocol.SetSessionOpt("","SetDefConParam",object.toString()) > 0) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"设置成功","RESULT");
					} else {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"设置失败","RESULT");
					}
				} else {
					// For market clusters, a positive return only accepts the request. The outcome
					// comes later through OnTdxTxConn on "HQSession": 0 means success and anything
					// else failure, and the listener removes itself so only the first event
					// answers.
					int nRet = mTdxSessionMgrProtocol.SetSessionOpt("HQSession","SetDefConParam",object.toString());
					if (nRet <= 0) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"设置失败","RESULT");
					} else {
						setTdxZzszTxOnConnListener(new tdxZzszTxOnConnListener() {
							@Override
							public void OnTdxZzszTxConn(String tr, int ConnRet) {
								setTdxZzszTxOnConnListener(null);
								if (ConnRet == -1) {
									listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"设置失败","RESULT");
								} else {
									if (ConnRet == 0) {
										listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"设置成功","RESULT");
									} else {
										listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"设置失败","RESULT");
									}
								}
							}
						});
					}
				}
				return "#ProcessED#";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (strActionName.equals("tdxLoginJySilence")) {
			try {
				JSONObject pObj = new JSONObject(szParam);
				String account = pObj.optString("yhxxdlzh");
				int type = pObj.optInt("yhxxdlfs");
				// A null caller context falls back to the stored one before the silent-login view
				// is built.
				if (context == null) {
					context = mContext;
				}
				V2JyLoginSilence curView = new V2JyLoginSilence(context);
				curView.SetInitOnclikcFlag(false);
				curView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
				tdxV2SelQsInfo selQSInfo = tdxV2JyUtil.GetTdxV2QsInfoByQsId(curView, type, tdxAppFuncs.getInstance().GetCurQsID());
				Bundle loginDate = new Bundle();
				loginDate.putString("yhxxdlzh",account);
				String mm = pObj.optString("yhxxdlmm","");
				loginDate.putString("yhxxdlmm",mm);
				loginDate.putInt("yhxxdlfs",type);
				loginDate.putInt("yhxxqsid",selQSInfo.mQsid);
				loginDate.putInt("yhxxyybid",selQSInfo.mYybid);
				loginDate.putInt("yhxxdllx",pObj.optInt("yhxxdllx"));
				loginDate.putBoolean("useSilenceLogin",true);
				// The session name joins account, qsid, branch id and type with "_". For example,
				// account "A1", qsid 12, branch 5 and type 0 give "A1_12_5_0", which is looked up
				// through query_curjyzjzhbysession.
				String szSession = account + "_" + selQSInfo.mQsid + "_" + selQSInfo.mYybid + "_" + type;
				String isLogin = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",szSession);
				// A non-empty answer means the session is already logged in. It becomes the
				// current account and the reply is sent at once as parallel key and value arrays.
				if (!isLogin.isEmpty()) {
					tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",szSession,this);
					JSONArray key = new JSONArray();
					JSONArray value = new JSONArray();
					key.put("yhxxdlzh");
					key.put("yhxxdlfs");
					key.put("SessionName");
					value.put(account);
					value.put(type);
					value.put(szSession);
					listener.onCallBackListener(strViewID,strActionName,strCallBack,0,value.toString(),key.toString());
					return "#ProcessED#";
				}
				// IsInLoginning marks the session when it returns false, so the result callback
				// must clear the mark. Otherwise retries for this session are refused until the
				// 30-second expiry.
				if (IsInLoginning(szSession)) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,String.format("账号(%s)正在登录 请稍后再尝试登陆",account),"");
					return "#ProcessED#";
				}
				curView.setBundleData(loginDate);
				curView.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
					@Override
					public void OnLoginResult(int rscode, String rsInfo) {
						if (rscode != 0) {
							listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,rsInfo,"");
						} else {
							try {
								JSONObject param = new JSONObject(rsInfo);
								// The result's keys and values are returned as two parallel JSON
								// arrays, in the iterator's order.
								Iterator<String> iterator = param.keys();
								JSONArray key = new JSONArray();
								JSONArray value = new JSONArray();
								while (iterator.hasNext()) {
									String strKey = iterator.next();
									String strValue = param.getString(strKey);
									key.put(strKey);
									value.put(strValue);
								}
								listener.onCallBackListener(strViewID,strActionName,strCallBack,0,value.toString(),key.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The view is exited and the mark cleared after every result, success or
						// failure. A JSON error in a success result skips the reply but still
						// clears the mark.
						curView.ExitView();
						RemoveLoginingFlag(szSession);
					}
				});

				// LoginJy is called last, after the bundle and listener are in place.
				curView.LoginJy();

			} catch (JSONException e) {
				e.printStackTrace();
				return "#NoProcess#";
			}
			return "#ProcessED#";
		} else if (strActionName.equals("tdxLoadBSDataByWeb")) {
			// Immediate 1 means load now. Bad JSON keeps false, and the branch ends with
			// "#NoProcess#".
			boolean immediate = false;
			try {
				JSONObject pObj = new JSONObject(szParam);
				int Immediate = pObj.optInt("Immediate", 0);
				immediate = Immediate == 1;
			} catch (JSONException je) {
				je.printStackTrace();
			}
			tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(immediate);
		} else if (strActionName.equals("tdxXgmmYsmmjy")) {
			try {
				JSONObject pObj = new JSONObject(szParam);
				String mm = pObj.optString("XgmmYsmm","");
				if (!TextUtils.isEmpty(mm)) {
					// The encrypted form of the input is compared with the stored GetJymm. A null
					// encryption result or no current account counts as a wrong password.
					String ddm = tdxAppFuncs.getInstance().GetEncrptPasswd(mm,1);
					tdxV2JyUserInfo curJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (ddm != null && curJyUserInfo != null && ddm.equals(curJyUserInfo.GetJymm(mContext))) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0,"校验成功","RESULT");
					} else {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"校验失败:原始密码错误","RESULT");
					}
				} else {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"校验失败:原始密码不能是空","RESULT");
				}

			} catch (JSONException je) {
				je.printStackTrace();
			}
			return "#ProcessED#";
		} else if (strActionName.equalsIgnoreCase("tdxQueryHqCodeInfo") || strActionName.equalsIgnoreCase("tdxQueryHqCodeInfoAll")) {
			try {
				if (szParam == null || szParam.isEmpty()) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"参数错误","RESULT");
					return "#NoProcess#";
				}
				String strchartAll = "";
				// The "All" variant passes "NEED_ALL" as SendHqReq's third argument.
				if (strActionName.equalsIgnoreCase("tdxQueryHqCodeInfoAll")) {
					strchartAll = "NEED_ALL";
				}
				int nRet = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MPFINDSYMBOL", szParam, strchartAll, new ITdxHqRecCallBack() {
					@Override
					public void onHqRec(Object o, int nErrCode, String msgPkgType, String msgPkgStrData, String msgPkgBinData) {
						if (nErrCode == 0 && msgPkgType != null) {
							boolean mNeedAll = false;
							// The filter flag comes from msgPkgBinData in the reply, not from the
							// local strchartAll.
							if (msgPkgBinData != null && msgPkgBinData.equalsIgnoreCase("NEED_ALL")) {
								mNeedAll = true;
							}
							try {
								JSONArray jsonArray = new JSONArray(msgPkgStrData);
								if (jsonArray.length() == 0) {
									listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"","RESULT");
								} else {
									JSONArray resultarray = new JSONArray();
									for (int i = 0; i < jsonArray.length(); i++) {
										// Each entry is the JSON text of an array. Field 0 is read
										// as an int and field 1 as a string, and both are passed
										// to IsZs.
										String data = (String) jsonArray.get(i);
										JSONArray itemarray = new JSONArray(data);
										// Without NEED_ALL, items IsZs accepts are dropped, as are
										// items whose field 0 is not 0 or 1. For example, [2,"x"]
										// is dropped. If every item is dropped, code 0 is sent
										// with "[]", and only an empty raw array yields -1.
										if (!mNeedAll) {
											if (tdxStaticFuns.IsZs(itemarray.getString(1) ,itemarray.getInt(0))) {
												continue;
											} else {
												if (itemarray.getInt(0) != 0 && itemarray.getInt(0) != 1) {
													continue;
												}
											}
										}
										resultarray.put(itemarray);
									}
									listener.onCallBackListener(strViewID,strActionName,strCallBack,0,resultarray.toString(),"RESULT");

								}

							} catch (JSONException je) {
								je.printStackTrace();
								listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"","RESULT");
							}
						} else {
							listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,msgPkgStrData,"RESULT");
						}
					}

					@Override
					public void exception(int nErrCode, String szErrInfo) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,szErrInfo,"RESULT");
					}
				});
				// A negative send result is reported as failure at once, and "#ProcessED#" is
				// still returned.
				if (nRet < 0) {
					listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"协议发送失败","RESULT");
				}
				return "#ProcessED#";
			} catch (Exception e) {
				e.printStackTrace();
				listener.onCallBackListener(strViewID,strActionName,strCallBack,-1,"处理异常","RESULT");
				return "#ProcessED#";
			}

		} else if (strActionName.equals("tdxHQGGXXPKREQ")) {
			// Every reply is reported with code 0 and StrData whatever ErrCode holds. Only
			// exception() reports -1.
			tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQGGXXPKREQ", szParam, new ITdxHqRecCallBack() {
				@Override
				public void onHqRec(Object userobj, int ErrCode,
						String RecvType, String StrData, String Data) {

					if (listener != null) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0, StrData, "");
					}
				}

				@Override
				public void exception(int ErrCode, String szError) {
					if (listener != null) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1, "请求应答失败", "");
					}
				}
			});
			return "#ProcessED#";
		} else if (TextUtils.equals(strActionName,"DANGWEI")) {
			// Without a listener nothing is done, but "#ProcessED#" is still returned.
			if (listener == null) {
				return "#ProcessED#";
			}
			String convert = "";
			try {
				JSONObject paramObj = new JSONObject(szParam);
				// getString throws when codeExchange is absent, which leaves convert "" and leads
				// to the -1 reply below.
				convert = paramObj.getString("codeExchange");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(convert)) {
				listener.onCallBackListener(strViewID,strActionName,strCallBack,-1, "codeExchange为空", "");
				return "#ProcessED#";
			}
			// The same parameter is forwarded to the core's "DANGWEI" action. Only a String
			// customObj counts as a result, and error codes are ignored.
			tdxAppFuncs.getInstance().SetModuleActionsEx(mContext,"DANGWEI",szParam,null,new tdxActionResultListener() {
				@Override
				public void actionResult(String szErrCode, String szErrInfo, String szExtInfo, Object customObj) {
					if (customObj != null && customObj instanceof String) {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,0, (String) customObj, "");
					} else {
						listener.onCallBackListener(strViewID,strActionName,strCallBack,-1, "返回结果异常", "");
					}

				}
			});
			return "#ProcessED#";
		}
		return "#NoProcess#";
	}

	@Override
	public Object QueryModuleInterface() {
		// No interface object is exposed, so callers get null.
		return null;
	}

	/**
	 * The helper is built and initialised once, on the core handler, and reused by every later web
	 * call.
	 */
	private void initV3WeexJyViewBase() {
		if (mV3WeexJyViewBase == null) {
			mV3WeexJyViewBase = new V3WeexJyViewBase(mContext);
			mV3WeexJyViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
		}
	}


	/**
	 * One JAMSG_DELJYZH notify is sent per saved record, using the session name each record would
	 * have. The saved list itself is not edited here.
	 */
	private void delHistJyUserList() {
		tdxUserRecored pUserRecord = new tdxUserRecored();
		pUserRecord.LoadTdxUserRecored();

		ArrayList<tdxUserRecored.UserInfo> arrayList = pUserRecord.GetUserRecoredList();
		if (arrayList != null) {

			for (int i = 0; i < arrayList.size(); i++) {
				tdxUserRecored.UserInfo info = arrayList.get(i);

				String session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(info.szDlzh, info.nQsid, info.nDlyybid, info.nDlfs);
				tdxParam mParam = new tdxParam();
				mParam.setTdxParam(0, 3, session);
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(JAMSG_DELJYZH, mParam);
			}
		}
	}

	/**
	 * Returns "0", "1" or "2" by the first rule that matches. The weak rules are checked before
	 * the medium ones, so four-digit runs never reach the three-digit test.
	 */
	private String CheckMmStrength(String password) {
		String mPasswd = "0";  //0: 弱  1: 中  2: 强
		// Each alternative matches a digit whose successor or predecessor follows, repeated three
		// or more times, and then the last digit. This matches "a1234" or "9876" anywhere via
		// find.
		Pattern pattern_1 = Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3,}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,})\\d");      //(4位以上连续递增或递减的数字)
		Matcher matcher_1 = pattern_1.matcher(password);
		if (matcher_1.find()){
			return mPasswd;
		}
		// Matches any character repeated four or more times in a row, e.g. "xaaaa". matches()
		// needs the whole string, which the leading and trailing .* allow.
		Pattern pattern_2 = Pattern.compile("^.*(.)\\1{3,}+.*$");//(同一字符连续出现4次以上)
		Matcher matcher_2 = pattern_2.matcher(password);
		if (matcher_2.matches()){
			return mPasswd;
		}
		// Exactly two linked digits plus one more form a three-digit run, e.g. "456", which gives
		// "1".
		Pattern pattern_3 = Pattern.compile("(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){2}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){2})\\d");      //(3位连续递增或递减的数字)
		Matcher matcher_3 = pattern_3.matcher(password);
		if (matcher_3.find()){
			mPasswd = "1";
			return mPasswd;
		}
		// Three identical characters in a row, e.g. "bbb", give "1".
		Pattern pattern_4 = Pattern.compile("^.*(.)\\1{2}+.*$");//(同一字符连续出现3次)
		Matcher matcher_4 = pattern_4.matcher(password);
		if (matcher_4.matches()){
			mPasswd = "1";
			return mPasswd;
		}
		// No rule matched, e.g. "a7c9", so the password is strong.
		mPasswd = "2";
		return mPasswd;
	}

	/**
	 * Returns true only when DXZC is not 1 or the phone is bound. Every other path returns false,
	 * often after posting a binding view.
	 */
	private boolean checkPhoneBind(Bundle Param) {
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZC",1) == 1
				&& tdxProcessJy.getInstance().GetPhoneBindFlag() != 1) {
			// VERIFY01 "UP" opens 1895956480 unless that view is already current. A VERIFY01 other
			// than "UP" or "DOWN" returns false without opening anything.
			if (tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("UP")) {
				if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null
						&& ((UIViewBase)tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == 1895956480) {
					return false;
				}

				//绑定手机
				if (Param == null)
					Param = new Bundle();

				Param.putString("tdxItemInfo", "GRZL");
				Param.putInt("fromtoyhtlogin", 1);
				// The view is opened by a message to the core handler, so it appears after this
				// method has returned false.
				Message msgIntent = new Message();
				msgIntent.what = RootView.MSG_OPENVIEW;
				msgIntent.arg1 = 1895956480;
				msgIntent.arg2 = 2;
				msgIntent.setData(Param);
				tdxAppFuncs.getInstance().GetHandler().sendMessage(msgIntent);

				return false;
			} else if(tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("DOWN")) {
				int phoneCheckType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
				// PHONECHECKNEW 2 opens the ZDYFIRSTREG item. A value of 1 opens 1897070592 and
				// any other value 1661206528. The already-current test compares with 1661206528 in
				// both cases.
				if (phoneCheckType == 2) {
					//跳转自定义验证界面
					tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
					if (itemInfo == null) {
						tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
						return false;
					}
					tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo,null);
				} else {
					//根据不同的手机验证方式进入跳转Action
					if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null
							&& ((UIViewBase)tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == 1661206528) {
						return false;
					}

					//绑定手机
					if (Param == null)
						Param = new Bundle();
					Param.putString("tdxItemInfo", "GRZL");
					Param.putInt("fromtoyhtlogin", 1);
					Message msgIntent = new Message();
					msgIntent.what = RootView.MSG_OPENVIEW;
					if (phoneCheckType == 1) {
						msgIntent.arg1 = 1897070592;
					} else {
						msgIntent.arg1 = 1661206528;
					}
					msgIntent.arg2 = 2;
					msgIntent.setData(Param);
					tdxAppFuncs.getInstance().GetHandler().sendMessage(msgIntent);
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Builds a connect SID from the record, maps dlfs to an atype and sends the unbind query
	 * through the root view with a fresh send id. Any exception is only logged.
	 */
	private void UntieJyZh(tdxUserRecored.UserInfo userInfo) {
		try {
			ZhConnectSID connectSID = new ZhConnectSID();
			connectSID.mJYLX = userInfo.nDlfs;
			connectSID.mQSID = userInfo.nQsid;
			connectSID.mZHLB = userInfo.nDllx;
			connectSID.mszDLZH = userInfo.szDlzh;
			connectSID.mLoginYyb = userInfo.nDlyybid;
			String strConnectSID = connectSID.GetZhConnectSID();
			String gAtype = AccountManageUtil.getAtypeByZhlb(userInfo.nDlfs);
			tdxAppFuncs.getInstance().GetRootView().QueryJyZhBd(gAtype,userInfo.szKhh,userInfo.nQsid+"",userInfo.nDlyybid+"",strConnectSID,"","","0","SM_UIJYZHGLVIEW_OFF_CONNECT",tdxAppFuncs.getInstance().GetRootView().GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnTdxTxConn(String TxName, int nErrCode) {
		// Only HQSession events reach the one-shot listener. Events for other sessions are
		// dropped.
		if (TxName.equals("HQSession")) {
			if (mtdxZzszTxOnConnListener != null) {
				mtdxZzszTxOnConnListener.OnTdxZzszTxConn(TxName,nErrCode);
			}
		}
	}

	private interface tdxZzszTxOnConnListener {
		void OnTdxZzszTxConn(String tr,int ConnRet);
	}

	private void setTdxZzszTxOnConnListener(tdxZzszTxOnConnListener listener) {
		mtdxZzszTxOnConnListener = listener;
	}

	@Override
	public void onTdxJyLoginResult(int ErrCode, String ErrInfo,
								   int nLoginType, String SessionName, JIXCommon JIXCommon) {
		// Results for login type 2 are ignored.
		if (nLoginType == 2  ) {
			return;
		}
		if (ErrCode != 0) {
			tdxV2JyUserInfo pJyUserInfo = null;
			pJyUserInfo = tdxJyInfo.mTdxJyInfoMan
					.GetV2JyUserInfoBySession(SessionName);
			// Unknown sessions, or sessions not marked logged in, are ignored.
			if (pJyUserInfo == null) {
				return;
			}

			if (pJyUserInfo.mbLogined == false) {
				return;
			}

			// Codes -3, -4 and -5 end the session. If it is the current account, or the last one
			// when none is current, it is also marked logged out and a login is started with the
			// same account data and loginaction 0x10.
			if (ErrCode == -3
					|| ErrCode == -4
					|| ErrCode == -5) {
				String CurSessionName = "";
				CurSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
				if (CurSessionName == null || CurSessionName.isEmpty()) {
					CurSessionName = tdxJyInfo.mTdxJyInfoMan
							.GetLastJyUserSessionName();
				}
				if (CurSessionName != null && !CurSessionName.isEmpty()
						&& CurSessionName.equals(SessionName)) {
					tdxJyInfo.mTdxJyInfoMan.QuitSession(SessionName);
					pJyUserInfo.mbLogined = false;
					Bundle dlx = new Bundle();
					dlx.putInt("yhxxdlfs", pJyUserInfo.mHostType);
					dlx.putString("yhxxdlzh", pJyUserInfo.mstrDlzh);
					dlx.putInt("loginaction", 0x10);
					dlx.putInt("yhxxqsid", pJyUserInfo.mQsid);
					dlx.putInt("yhxxyybid", pJyUserInfo.mVirtualYybId);
					// The login-mode type is copied only when both mCurQsTradeInfo and its
					// mCurLoginMode exist.
					if(pJyUserInfo.mCurQsTradeInfo!=null&&pJyUserInfo.mCurQsTradeInfo.mCurLoginMode!=null)
					{
						dlx.putInt("yhxxdllx", pJyUserInfo.mCurQsTradeInfo.mCurLoginMode.mType);
					}

					JyFuncManage jyFuncManage = new JyFuncManage(mContext);
					jyFuncManage.ProcessJyActionEx("TM_LOGINJY",dlx,null);
				} else {
					tdxJyInfo.mTdxJyInfoMan.QuitSession(SessionName);
				}

			} else  {
				// Other error codes only show ErrInfo as a toast, and the session is kept.
				tdxAppFuncs.getInstance().ToastTs(ErrInfo);
			}
		}
	}

	/**
	 * Test-and-set under this object's lock, so two threads cannot both start a login for one
	 * session. An empty name is reported as busy.
	 */
	private synchronized boolean IsInLoginning(String sessionName) {
		if (TextUtils.isEmpty(sessionName)) {
			return true;
		}
		if (!mInLoginingSessionMap.containsKey(sessionName)) {
			mInLoginingSessionMap.put(sessionName, System.currentTimeMillis());
			return false;
		}

		Long startTime = mInLoginingSessionMap.get(sessionName);
		Long now = System.currentTimeMillis();
		// 1000 * 20 * 3 / 2 is 30000 ms. For example, a mark set 31 s ago is renewed with the
		// current time, and the login proceeds.
		if (now - startTime > 1000 * 20 * 3/2) { //防止登录完成回调没有来 导致 锁无法回收的问题
			mInLoginingSessionMap.put(sessionName, now);
			return false;
		}

		return true;

	}

	/**
	 * The map lock is shared with IsInLoginning. An empty name is ignored.
	 */
	private synchronized void RemoveLoginingFlag(String sessionName) {
		if (TextUtils.isEmpty(sessionName)) {
			return;
		}
		mInLoginingSessionMap.remove(sessionName);
	}

	/**
	 * Runs at CopyFileFinish. When RESETZZBALANCE is on and fastest-host selection was closed at
	 * least a day ago with ZZSZ_ZDLJVAULE set, load balancing is restored on every cluster.
	 */
	private void ResetZZBalance() {
		if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("RESETZZBALANCE", 0) == 0) {
			return;
		}
		// The Ex view is registered for 1658847232 whenever RESETZZBALANCE is on, before the time
		// checks, after tdxModuleInit registered tdxV2LJSZView there.
		UIViewManage.RegisterClass(1658847232, tdxV2LJSZViewEx.class);
		tdxSharedReferences mSharedReferences = new tdxSharedReferences(mContext);
		// A value of -1 means no close time was recorded, so there is nothing to reset.
		long lPreLastCloseTime = mSharedReferences.getLongValue("BalanceCLoseTime", -1);
		if (lPreLastCloseTime == -1) {
			return;
		}

		// 24 * 3600 is 86400 s. For example, a close 25 hours earlier gives 90000 s, which passes.
		if ((System.currentTimeMillis() - lPreLastCloseTime) / 1000 < 24 * 3600) {
			return;
		}

		if (mTdxSessionMgrProtocol == null) {
			mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		}

		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ZZSZ_ISZDLJ", Context.MODE_PRIVATE);
		int value = sharedPreferences.getInt("ZZSZ_ZDLJVAULE", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A stored ZZSZ_ZDLJVAULE of 0 means there is nothing to restore.
		if (value == 0) {
			return;
		}

		try {
			JSONObject params = new JSONObject();
			// ClusterId is an int here. The same params object is sent again for 400 after only
			// ClusterId is overwritten.
			params.put("ClusterId",100);
			params.put("HostId","1");
			params.put("UseBalance","1");
			mTdxSessionMgrProtocol.SetSessionOpt("HQSession","SetDefConParam",params.toString());

			params.put("ClusterId",400); // level2
			mTdxSessionMgrProtocol.SetSessionOpt("HQSession","SetDefConParam",params.toString());

			JSONObject pparam = new JSONObject();
			pparam.put("ClusterId",mPtClusterId);
			pparam.put("HostId","1");
			pparam.put("UseBalance","1");
			mTdxSessionMgrProtocol.SetSessionOpt("","SetDefConParam",pparam.toString());

			JSONObject xparam = new JSONObject();
			xparam.put("ClusterId",mXyClusterId);
			xparam.put("HostId","1");
			xparam.put("UseBalance","1");
			mTdxSessionMgrProtocol.SetSessionOpt("","SetDefConParam",xparam.toString());

			// Both markers are cleared only after all four calls. A JSONException leaves them set,
			// so the reset is tried again at the next CopyFileFinish.
			mSharedReferences.putLongValue("BalanceCLoseTime", -1);
			editor.putInt("ZZSZ_ZDLJVAULE",0);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}
