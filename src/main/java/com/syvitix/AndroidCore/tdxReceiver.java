/*
 * Reacts to connectivity broadcasts only after the user has agreed to the privacy policy. It works
 * out whether Wi-Fi or mobile data is connected or connecting. When a network is usable, it tells
 * the root view and asks the session layer to reconnect. It always reports the result through the
 * "tdxNetSuccess" module action.
 */
package com.syvitix.AndroidCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxLogOut;

// android网络改变回调类

public class tdxReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		tdxLogOut.e("XY", "网络状态改变");

		if(false == tdxAppFuncs.getInstance().IsAgreePrivacyPolicy(context))
			return;

		tdxAppFuncs.getInstance().checkNetworkInfo();

		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		tdxParam parm = new tdxParam();

		int nNetType = 0;
		boolean bNetWorkValid = false;

		NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = (null != mWifi) ? mWifi.getState() : null;
		// CONNECTING counts as usable too, so the notification and reconnect below can happen
		// before the link is fully up.
		if(NetworkInfo.State.CONNECTED==wifiState || NetworkInfo.State.CONNECTING==wifiState){
			// 连上wifi
			tdxLogOut.e("XY", "wifi连接");

			nNetType = 1;
			bNetWorkValid = true;

			parm.setTdxParam(0, 0, "1");
		}

		// Checked after Wi-Fi, so when both are up the mobile result wins: type 2 and parameter
		// "2".
		NetworkInfo mGprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(null != mGprs) {
			NetworkInfo.State mobState = mGprs.getState();
			if(NetworkInfo.State.CONNECTED==mobState || NetworkInfo.State.CONNECTING==mobState){
				tdxLogOut.e("XY", "手机连接");
				nNetType = 2;
				bNetWorkValid = true;
				parm.setTdxParam(0, 0, "2");
			}
		}

		// With no usable network, the parameter becomes "0" and the root view is not notified.
		if(bNetWorkValid == false){
			tdxLogOut.e("XY", "网络已断开");

			if(!tdxAppFuncs.getInstance().IsDisableLoginAlert())//关闭登录网络弹窗
			   tdxAppFuncs.getInstance().ToastHq("网络已断开,请检查你的网络.",17,1);

			nNetType = 0;
			parm.setTdxParam(0, 0, "0");
		}

		if(bNetWorkValid == true)
			tdxAppFuncs.getInstance().GetRootView().onNotify(0x10007028, parm, 0);

		// 断网后再重新连接网络
		if(true == bNetWorkValid && null != tdxTx.mtdxTxEngine && null != tdxTx.mtdxTxEngine.GetSessionMgrProtocol() ){
			// Runs only when a network is usable and the session engine exists; a session request
			// issued while offline is asked to reconnect here.
			tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt("", "reconnect", "");
		}
        // This flag is "1" only when no network was found and "0" for either Wi-Fi or mobile,
        // unlike the 0/1/2 codes in the parameter.
        tdxAppFuncs.getInstance().SetModuleActions("tdxNetSuccess", nNetType==0?"1":"0", tdxReceiver.this );
	}
}
