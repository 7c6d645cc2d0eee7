/*
 * Holds process-wide trading state: a lock flag with an optional listener told of each change, a
 * seconds counter for auto-lock, and helpers that read or store phone-binding data through the
 * app's root view. The single instance exists only after InitInstance; before that, getInstance
 * returns null. InitInstance keeps the first instance and ignores later contexts.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.SharedPreferences;

// Android版本的交易功能处理类

public class tdxProcessJy {

	// 定义单例
	private static tdxProcessJy   singleInstance=null;
	private Context mContext = null;



	// ******************  交易锁定状态处理类   *********************
	//  锁定交易状态量
	private boolean     mbIsTradeLock = false;
	//  锁定交易时间(单位s)
	private int 		mLockJyTime = 0;
	// 交易锁定状态监听器
	private tdxJyLockStatListener   mJyLockStatListener = null;

	public static void InitInstance(Context context){
		if(null == singleInstance){
			singleInstance = new tdxProcessJy(context);
		}
	}

	public static tdxProcessJy getInstance(){
		return singleInstance;
	}


	public tdxProcessJy(Context context){
		mContext = context;
	}

	// 设置交易锁定状态
	public boolean   IsTradeLock(){   return mbIsTradeLock;   }
	/**
	 * Notifies the listener on every call, even when the state does not change.
	 */
	public void     SetTradeLock(boolean bLock){
		mbIsTradeLock = bLock;

		if(null != mJyLockStatListener)
			mJyLockStatListener.onJyLockStatChanged(bLock);
	}

	// 初始化锁定交易时间
	public void 	InitLockJyTime(){ mLockJyTime = 0; }
	// 锁定交易时间
	public void 	LockJyTimeOnTimer(){  mLockJyTime++; }
	// 获取锁定交易时间
	public int 		GetLockJyTime(){ return mLockJyTime; }
	// 增加锁定交易时间
	public void 	AddLockJyTime(int nAddTime){ mLockJyTime += nAddTime; }
	// 获取交易自动锁屏时间
	public int 		GetOutoLockJyTime()
	{
		// The setting is in minutes and converted to seconds; for example, "10" gives 600. Any
		// failure, such as non-numeric text, falls back to 300 seconds.
		int nOutTime = 300;
		try {

			String szOutTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16595);//交易锁屏时间(单位分钟)
			nOutTime = Integer.parseInt(szOutTime)*60;

		}catch(Exception e){
			nOutTime = 300;
		}
		return nOutTime;

	}


	// 获取手机绑定状态
	public int GetPhoneBindFlag(){
		int nFlag = tdxAppFuncs.getInstance().GetRootView().GetXtState(14);

		return nFlag;
	}

	// 设置手机绑定信息
	public void SetPhoneBindInfo(String szPhoneNo, String szGUID, String szSMKey){
		// A null phone or GUID stores and sends nothing. An empty GUID is replaced by the core's
		// own GUID below, and the key is saved only when it is non-empty.
		if(null == szPhoneNo || null == szGUID)
			return ;

		if(null != szSMKey && szSMKey.length() > 0){
			SharedPreferences sp = mContext.getSharedPreferences("SHARED_YHTINFO", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("KEY_SMTDXID", szSMKey);
			editor.commit();
		}

		// Parameters go into the message in order: phone number, then GUID.
		tdxCallBackMsg tmpCb= new tdxCallBackMsg("setbindinfo");
		tmpCb.SetParam(szPhoneNo);

		if(szGUID.isEmpty()){
			szGUID = tdxAppFuncs.getInstance().GetTdxAndroidCore().GetGUID();
		}

		tmpCb.SetParam(szGUID);

		tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(tmpCb.GetMsgString());
	}

	// 获取绑定的手机号
	public String  GetBindPhone(){

		return tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4105);
	}

	public interface tdxJyLockStatListener{
		public void onJyLockStatChanged(boolean newState);
	}

	public void SetTdxJyLockStatListener(tdxJyLockStatListener listener){
		mJyLockStatListener = listener;
	}

	public int GetOutoLockExitJyTime(int nLockTime){

		// Converts minutes to seconds; for example, 5 gives 300.
		return nLockTime*60;
	}
}
