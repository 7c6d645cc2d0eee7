package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.AESUtil;
import com.syvitix.tdxUtil.CTelephoneInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RootViewFramework extends RootView
{
	/**
	 * CheckYYS returns one of these four values.
	 */
	public static final int YYY_ViaWWAN = 2;
	public static final int YYS_ChinaMobile = 3; 	// mobile
	public static final int YYS_ChinaUnicom = 4;	// unicom
	public static final int YYS_ChinaTelecom = 5;	// telecom
	private boolean mbYhtLoginState = false;
	private tdxLoadingDialog mSyncLoadingDialog;
	private HashMap<String,TdxSelfStockSyncListener> mSelfStockSyncListenerMap;

	/**
	 * Returns null when the current root view is missing or is not a RootViewFramework.
	 */
	public static RootViewFramework getInstance() {
		RootView rootView = tdxAppFuncs.getInstance().GetRootView();

		if (null != rootView && rootView instanceof RootViewFramework) {
			return (RootViewFramework) rootView;
		}

		return null;
	}

	/***
	 * 构造函数
	 *
	 * @param context
	 */
	public RootViewFramework(Context context) {
		super(context);
	}

	@Override
	public int onNotify(int eventId, tdxParam param, long reserve)
	{
		if (!tdxAppFuncs.getInstance().IsOemMode()) { //正常app模式
			switch (eventId) {
				case 8259: {//通知当前会话名
					tdxParam paramback = new tdxParam();
					paramback.setTdxParam(0, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
					OnViewNotify(8259, paramback);
				}
				break;

				case 8271: {//检查是否是aes加密的手机号

					int checkType = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0));
					String phoneNo = param.getParamByNo(1);
					String strPsw = param.getParamByNo(2);

					// checkType 0 returns the plain phone number, decrypting it if it is
					// ciphertext. Any other value returns ciphertext, encrypting a plain number.
					// The reply is "" when the input is neither a phone number nor decryptable.
					if (checkType == 0) {//检查手机号是否是加密的密文
						tdxParam paramback = new tdxParam();

						if (tdxStaticFuns.isPhone(phoneNo)) {//不是密文，就是明文手机号
							paramback.setTdxParam(0, 3, phoneNo);
						} else {
							if (CheckIsAESPhoneNo(phoneNo, strPsw)) {
								AESUtil fcs = new AESUtil(strPsw);
								phoneNo = fcs.decrypt(phoneNo);
								paramback.setTdxParam(0, 3, phoneNo);
							} else {
								paramback.setTdxParam(0, 3, "");
							}
						}
						OnViewNotify(8271, paramback);
					} else {//检查手机号是否是加密的明文

						tdxParam paramback = new tdxParam();

						if (tdxStaticFuns.isPhone(phoneNo)) {
							AESUtil fcs = new AESUtil(strPsw);
							phoneNo = fcs.encrypt(phoneNo);
							paramback.setTdxParam(0, 3, phoneNo);
						} else {
							if (CheckIsAESPhoneNo(phoneNo, strPsw)) {
								paramback.setTdxParam(0, 3, phoneNo);
							} else {
								paramback.setTdxParam(0, 3, "");
							}
						}
						OnViewNotify(8271, paramback);
					}
				}
				break;

				case 8270: {//获取安装包路径

					tdxParam paramback = new tdxParam();
					String appPackPath = "";

					try {
						appPackPath = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0).sourceDir;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					paramback.setTdxParam(0, 3, appPackPath);
					OnViewNotify(8270, paramback);
				}
				break;

				case 268464187: {//设置ggview样式
					int nStyle = param.getIntParamByNo(0, 0);
					tdxAppFuncs.getInstance().SetGgViewStyle(nStyle);
				}
				break;

				case 8281: {//是否可显示ZHT信息
					tdxParam paramback = new tdxParam();

					if (tdxProcessHq.getInstance().isCanShowZHTInfo()) {
						paramback.setTdxParam(0, 0, "1");
					} else {
						paramback.setTdxParam(0, 0, "0");
					}

					OnViewNotify(8281, paramback);
				}
				break;

				case 268464177: {//更新loading框进度
					String strMsg = param.getParamByNo(1);

					if (null != strMsg && !strMsg.isEmpty() && mSyncLoadingDialog != null) {
						mSyncLoadingDialog.setMessage(strMsg);
					}
				}
				break;

				case 268464176: {//结束同步loading
					// The 1000 ms delay keeps the dialog visible briefly after sync ends.
					// Cancelling an already closed dialog is skipped only when it was never
					// created.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mSyncLoadingDialog != null) {
								mSyncLoadingDialog.cancel();
							}
						}
					}, 1000);
				}
				break;
			}//end-switch
		}
		{
			// The answer to SetSyncOper (8248): the listener waits for it in either mode.
			switch (eventId) {
				case 8261:
				{
					int nCheckType = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0), 0);
					String strSessionName = param.getParamByNo(1);
					String strOid = param.getParamByNo(2);

					// Each listener fires once and is then removed. An entry whose listener is
					// null stays in the map.
					if (null != mSelfStockSyncListenerMap && mSelfStockSyncListenerMap.containsKey(strOid)){
						TdxSelfStockSyncListener listener = mSelfStockSyncListenerMap.get(strOid);
						if (null != listener){
							listener.OnSelfStockSyncListener(nCheckType,strSessionName);
							mSelfStockSyncListenerMap.remove(strOid);
						}
					}
				}
				break;
			}
		}

		// Every event, handled here or not, still reaches the base class.
		return super.onNotify(eventId, param, reserve);
	}

	/*********************************************************************************************************************
	 * 检查是否加密的手机号,通过解密
	 * */
	private boolean CheckIsAESPhoneNo(String phoneNo, String strPsw){
		// An empty or null phone number counts as valid without any decryption. Only a non-empty
		// value that fails to decrypt to a phone number returns false.
		if(!TextUtils.isEmpty(phoneNo)){
			AESUtil fcs = new AESUtil(strPsw);
			phoneNo = fcs.decrypt(phoneNo);

			if(TextUtils.isEmpty(phoneNo) || !tdxStaticFuns.isPhone(phoneNo)){
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Posted 10 ms later rather than sent at once, so the 8272 failure notice
						// arrives after the caller has already sent its synchronous 8271 reply.
						OnViewNotify(8272, null);
					}
				},10);
				return false;
			}
		}

		return true;
	}

	/********************************************************************************
	 * 回调
	 * */
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonObj)
	{
		if (jsonObj.optString("MSGTYPE").equals("StartFWLoginListener"))
		{
			// In OEM mode no listener is registered and super is not called.
			if(tdxAppFuncs.getInstance().IsOemMode()){
				return -1;
			}

			tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetServerSessionLoginSucListener(new tdxSessionMgrProtocol.tdxServerSessionLoginSucListener() {
				@Override
				public void OnLoginSuc(String strSessionName)
				{
					// Only sessions whose name contains "yht_session_sm", with a non-empty login
					// type and auto sync switched on, trigger the download.
					if (strSessionName == null || !strSessionName.contains("yht_session_sm")) {
						return;
					}

					String strType = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt(strSessionName, "GetFwSessionLoginType");
					if (strType == null || strType.isEmpty()) {
						return;
					}

					if(tdxAppFuncs.getInstance().GetRootView().GetCurAutoSyncFlag() == 0){
						return;
					}

					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tdxSharedReferences sfShare = new tdxSharedReferences(mContext);
							int nChgPhoneNo = sfShare.getIntValue("OEMCHGPHONENOFLAG");
							String strYhtPhone = sfShare.getStringValue("OENYHTPHONENO");

							// Sync type: with no stored phone, login type "2" gives 0 and anything
							// else gives 1. With a stored phone, FIRSTZXGSYNCTYPE > 0 gives 2.
							// Otherwise a nonzero OEMCHGPHONENOFLAG gives 1, else 0.
							if(TextUtils.isEmpty(strYhtPhone)) {
								if (strType.equals("2"))
								{
									SetSyncOperOnly("DownAllDataEx", "ZXG", 0, null);
								} else {
									SetSyncOperOnly("DownAllDataEx", "ZXG", 1, null);
								}
							}else{
								int nZxgSyncType = 0;

								if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("FIRSTZXGSYNCTYPE", 0) > 0) {
									nZxgSyncType = 2;
								}

								if(nZxgSyncType <= 0 && nChgPhoneNo != 0){
									SetSyncOperOnly("DownAllDataEx", "ZXG", 1, null);
								}else {
									SetSyncOperOnly("DownAllDataEx", "ZXG", nZxgSyncType, null);
								}
							}
						}
					}, 300);

					// Runs after the 300 ms download. If the user is logged in and the flag is
					// nonzero, SetAutoSyncFlag posts another DownAllDataEx of type 1 after a
					// further 100 ms.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SetAutoSyncFlag(GetCurAutoSyncFlag());
						}
					},1000);
				}
			});
		}

		return super.onCallBackMsgNotify(jsonObj);
	}

	@Override
	public void OnYhtStateChangeSimple(boolean bState, String strInfo)
	{
		// Parameter layout: 0 state flag, 1 info, 2 auto sync flag, 3 user id. The user id is
		// added only when account info exists.
		tdxParam param = new tdxParam();

		if (bState){
			param.setTdxParam(0, 0, "1");
		} else {
			param.setTdxParam(0, 0, "0");
		}

		param.setTdxParam(1, 3, strInfo);
		param.setTdxParam(2, 0,""+GetCurAutoSyncFlag());

		//用户id//
		MsgServiceManager.YhtZhInfo info = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
		if (null != info){
			// ZXGSYNCIDTYPE 0 selects the tdx id. Any other value selects the phone number.
			int nIdtp = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCIDTYPE",0);
			if (nIdtp == 0){
				param.setTdxParam(3, 3, info.mszTdxId);
			}else{
				param.setTdxParam(3, 3, info.mszYhtPhone);
			}
		}

		OnViewNotify(8262, param);
	}

	@Override
	public void OnYhtStateChange(boolean bState, String strPhone, String strUrl1, String strUrl2)
	{
		// The login state is recorded before the SUPPORTSSHQ early return, so SetSyncOper and
		// GetZxgLastSyncTime still see it when that config is 0.
		mbYhtLoginState = bState;
		if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("SUPPORTSSHQ",0) == 0){
			return;
		}

		if (null == strPhone){
			strPhone = "";
		}

		tdxParam param = new tdxParam();

		if (bState){
			param.setTdxParam(0, 0, "1");
		} else {
			param.setTdxParam(0, 0, "0");
		}

		// Parameters 4 to 6 carry the user id, the auto sync flag and the L2 selection.
		param.setTdxParam(1, 3, strPhone);
		param.setTdxParam(2, 3,strUrl1);
		param.setTdxParam(3, 3,strUrl2);

		MsgServiceManager.YhtZhInfo info = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();

		//用户id//
		int nIdtp = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCIDTYPE",0);
		if (nIdtp == 0){
			param.setTdxParam(4, 3, info.mszTdxId);
		}else{
			param.setTdxParam(4,3,info.mszYhtPhone);
		}

		param.setTdxParam(5, 0,""+GetCurAutoSyncFlag());

		int nL2StatType = tdxProcessHq.getInstance().GetL2StatSelect();
		param.setTdxParam(6,0,""+nL2StatType);
		OnViewNotify(8244, param);

		// "S" also triggers the L2 login. Both "S" and "Z" open the zx session.
		if(strPhone.contains("S")){
			tdxAppFuncs.getInstance().SetModuleActions("tdxLoginSzyL2", "", null);
		}

		if(strPhone.contains("S") || strPhone.contains("Z")) {
			LoginZxSession();
		}
	}

	@Override
	public void SetAutoSyncFlag(int nFlag)
	{
		tdxSharedReferences shareRef = new tdxSharedReferences(mContext);

		// Any nonzero flag is stored as 1. The 8247 notice, the toast and the download run only
		// while logged in.
		if (nFlag == 0){
			shareRef.putValue("tdxAutoSync", 0);
		}else{
			shareRef.putValue("tdxAutoSync", 1);
		}

		if (mbYhtLoginState){
			tdxParam param = new tdxParam();
			if (nFlag == 0){
				param.setTdxParam(0,0,"0");

				if(!tdxAppFuncs.getInstance().IsDisableLoginAlert()) {
					tdxAppFuncs.getInstance().ToastTs("自动同步功能已关闭");
				}
			}else{
				param.setTdxParam(0,0,"1");

				if(!tdxAppFuncs.getInstance().IsDisableLoginAlert()) {
					tdxAppFuncs.getInstance().ToastTs("自动同步功能已开启");
				}

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						SetSyncOperOnly("DownAllDataEx", "ZXG", 1, null);
					}
				},100);
			}

			OnViewNotify(8247,param);
		}
	}

	/**
	 * 同步用户自选股操作
	 * "SetSyncOper","DownAll",""
	 * "SetSyncOper","UpdateOneStockData",strParam*//*code|stockName|operType,...*/
	@Override
	public int SetSyncOper(String operType, String strParams, TdxSelfStockSyncListener listener)
	{
		return SetSyncOper(operType,strParams,0,listener);
	}

	/**
	 * 同步用户自选股操作
	 * "SetSyncOper","DownAll",""
	 * "SetSyncOper","UpdateOneStockData",strParam*//*code|stockName|operType,...*/
	@Override
	public int SetSyncOper(String operType, String strParams,int nProType, TdxSelfStockSyncListener listener)
	{
		// Return codes: -1 for an empty operType, -2 when not logged in outside OEM mode.
		// Otherwise the result of the 8248 notify is passed back. The loading dialog appears only
		// when that result is positive and only outside OEM mode.
		if(null == operType || operType.isEmpty()){
			return -1;
		}

		if(null == strParams){
			strParams = "";
		}

		if (!mbYhtLoginState && !tdxAppFuncs.getInstance().IsOemMode()){
			return -2;
		}

		int nRet = SetSyncOperOnly(operType,strParams,nProType,listener);
		if(nRet <= 0){
			return nRet;
		}

		if(!tdxAppFuncs.getInstance().IsOemMode()) {
			if (mSyncLoadingDialog == null) {
				mSyncLoadingDialog = new tdxLoadingDialog(mContext, "正在同步数据,请稍后...");
			}

			mSyncLoadingDialog.setText("正在同步数据,请稍后...");

			if (operType.equals("DownAllData")) {
				mSyncLoadingDialog.showTime(3000);
			} else {
				mSyncLoadingDialog.showTime(3000);
			}
		}

		return nRet;
	}

	/**
	 * Sends 8248 without the login check that SetSyncOper performs. Parameter layout: 0 operType,
	 * 1 params, 2 session name, 3 listener key, 4 oid, 5 nProType.
	 */
	private int SetSyncOperOnly(String operType, String strParams,int nProType, TdxSelfStockSyncListener listener)
	{
		if (null != listener){
			if(null == mSelfStockSyncListenerMap){
				mSelfStockSyncListenerMap = new HashMap<String,TdxSelfStockSyncListener>();
			}

			// The listener's toString() is the key, and it is also sent as parameter 3. Case 8261
			// looks the listener up by the oid it gets back. A second listener with the same
			// toString() replaces the first.
			mSelfStockSyncListenerMap.put(listener.toString(),listener);
		}

		tdxParam param = new tdxParam();
		param.setTdxParam(0,3,operType);
		param.setTdxParam(1,3,strParams);
		if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null){
			param.setTdxParam(2,3,tdxAppFuncs.getInstance().GetMsgServiceManager().
					GetCurSessionName());
		}else{
			param.setTdxParam(2,3,"");
		}

		if (null != listener){
			param.setTdxParam(3,3,listener.toString());
		}else{
			param.setTdxParam(3,3,"");
		}

		param.setTdxParam(4,3,tdxAppFuncs.getInstance().GetMsgServiceManager().GetOid());
		param.setTdxParam(5,0,""+nProType);

		return OnViewNotify(8248, param);
	}

	/**
	 * 获取最后一次同步时间
	 *
	 * **/
	@Override
	public String GetZxgLastSyncTime()
	{
		// Reports "" while logged out, without querying.
		if (!mbYhtLoginState){
			return "";
		}

		tdxCallBackMsg objCenter = new tdxCallBackMsg("GetLastSyncTime");
		String strTime = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(objCenter.GetMsgString());

		return strTime;
	}

	/**
	 * 获取消息栏目的未读数
	 *
	 * **/
	@Override
	public void ResolverQueryMsgCount(JIXCommon jixR)
	{
		int nRet = jixR.GetReturnNo();
		int nCount = jixR.GetTotalReturn();
		// On an error return, the stored unread counts and the list are left unchanged.
		if (nRet != 0) { // 返回出错
			return;
		}
		jixR.MoveToFirst();
		int nTotalNreadCount = 0;

		ArrayList<tdxAppFuncs.LmTabNReadInfo> lmTabNReadInfoList = new ArrayList<tdxAppFuncs.LmTabNReadInfo>();

		// count是从1开始
		for (int i = 1; i <= nCount; i++) {
			jixR.MoveToLine(i);

			int nNreadCount = jixR.GetItemFlagValueFromKey("unread_count");
			String szColId = jixR.GetItemValueFromKey("col_id");
			lmTabNReadInfoList.add(new tdxAppFuncs.LmTabNReadInfo(szColId,nNreadCount));
			nTotalNreadCount += nNreadCount;
		}

		tdxAppFuncs.getInstance().SetYhtMsgNum(nTotalNreadCount);
		tdxAppFuncs.getInstance().SetMsgIdNreadList(lmTabNReadInfoList);

		if(null != tdxAppFuncs.getInstance().GetViewManage()
				&& null != tdxAppFuncs.getInstance().GetViewManage().GetCurView()){
			tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(0x500000A7, 0, 0, 0);
		}

		// The total unread count is passed as a decimal string.
		tdxAppFuncs.getInstance().SetModuleActions("Push_Notification", nTotalNreadCount+"", this);
	}

	@Override
	public void QueryMsgCount()
	{
		if (null != mAppCoreInterface) {
			tdxModuleInterface moduleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxXXZXModule");
			if (null != moduleInterface){
				moduleInterface.tdxSetModuleActions(mContext, "QueryMsgCount", "", null, null);
			}
		}
	}

	@Override
	protected void ChangeToolBarGrzxStat(){
		if (null != GetUITopBar() && null != ((UIPhoneTopBarV2)GetUITopBar()).mGrzxViewBase){
			tdxCallBackMsg objCenter = new tdxCallBackMsg("refreshExitYhtView");
			((UIPhoneTopBarV2)GetUITopBar()).mGrzxViewBase.SendCallBackMsg(objCenter.GetMsgObj());
		}
	}

	@Override
	public void checkNetworkInfo() {
		super.checkNetworkInfo();
		// Reading the subscriber id needs the phone-state permission. Without it, only the base
		// class check runs.
		if(!tdxStaticFuns.hasReadPhoneStatePermission(mContext)) {
			return;
		}
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			return;
		}
		NetworkInfo.State mobile = null;
		if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
			mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		NetworkInfo.State wifi = null;
		if(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null){
			wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		}
		// Wi-Fi takes precedence over mobile data and is reported as "tdxNone:UNKNOWN", the same
		// as no network.
		if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			DealWithWifiInfo();
		}else if(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			int yys = YYY_ViaWWAN;
			Integer i = getDefaultDataSubId(mContext);
			// A negative id (no default data subscription found) or an unrecognised IMSI leaves
			// yys as YYY_ViaWWAN, reported as MONET.
			if (i >= 0) {
				String info = CTelephoneInfo.getSubscriberId(i, mContext);
				if (info == null) {
					info = "";
				}
				yys = CheckYYS(info);
				if (yys == YYS_ChinaMobile)
				{
					tdxAppFuncs.getInstance().GetTdxAndroidCore().
							SetNetStateInfo("tdxMobile:ChinaMobile");
				} else if (yys == YYS_ChinaUnicom) {
					tdxAppFuncs.getInstance().GetTdxAndroidCore().
							SetNetStateInfo("tdxMobile:ChinaUnicom");
				} else if (yys == YYS_ChinaTelecom) {
					tdxAppFuncs.getInstance().GetTdxAndroidCore().
							SetNetStateInfo("tdxMobile:ChinaTelecom");
				}
			}
			if (yys == YYY_ViaWWAN) {
				tdxAppFuncs.getInstance().GetTdxAndroidCore().
						SetNetStateInfo("tdxMobile:MONET");
			}
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return;
			}
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY){
				tm.getSimOperator();
			}
		}else {
			tdxAppFuncs.getInstance().GetTdxAndroidCore().
					SetNetStateInfo("tdxNone:UNKNOWN");
		}
	}

	private int CheckYYS(String strImsi)
	{
		// Matches the first five IMSI digits, for example "46001..." gives YYS_ChinaUnicom. Empty
		// or unmatched input gives YYY_ViaWWAN.
		if(!TextUtils.isEmpty(strImsi)){
			if(strImsi.startsWith("46000") || strImsi.startsWith("46002")
					|| strImsi.startsWith("46007") || strImsi.startsWith("46020"))
			{
				return YYS_ChinaMobile;
			}
			else if(strImsi.startsWith("46001") || strImsi.startsWith("46006"))
			{
				return YYS_ChinaUnicom;
			}
			else if(strImsi.startsWith("46003") || strImsi.startsWith("46005") || strImsi.startsWith("46011"))
			{
				return YYS_ChinaTelecom;
			}
		}

		return YYY_ViaWWAN;
	}

	/**
	 *
	 * @param context
	 */
	public Integer getDefaultDataSubId(Context context) {
		// Returns -1 below API 22 or when every lookup fails. The next method name is tried only
		// on NoSuchMethodException, in the order getDefaultDataSubId, getDefaultDataSubscrptionId,
		// getDefaultDataPhoneId.
		Integer simId = -1 ;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext()) ;
				Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubId");
				if(null != method){
					simId = (Integer) method.invoke(subscriptionManager) ;
				}
			}
		} catch (NoSuchMethodException e){
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext()) ;
					Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubscrptionId");
					if(null != method){
						simId = (Integer) method.invoke(subscriptionManager) ;
					}
				}
			} catch (NoSuchMethodException e1) {
				try{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
						SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext()) ;
						Method method = subscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
						if(null != method){
							simId = (Integer) method.invoke(subscriptionManager) ;
						}
					}
				} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e2){
					e.printStackTrace();
				}
			} catch (IllegalAccessException | InvocationTargetException e1) {
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return simId;
	}

	private void DealWithWifiInfo() {
		tdxAppFuncs.getInstance().GetTdxAndroidCore().
				SetNetStateInfo("tdxNone:UNKNOWN");
	}

}//endof RootViewFramework
