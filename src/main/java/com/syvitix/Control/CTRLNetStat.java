/*
 * Builds its two-line status text once, in the constructor, from the active network's type name
 * and from whether the app's quote-server network flag is above zero. Nothing in the class updates
 * the text afterwards.
 */
package com.syvitix.Control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** 网络状态 */
public class CTRLNetStat extends CTRLTextCtrl {
	public CTRLNetStat(Context context) {
		super(context);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is handled the same way as having no active network, so
		// the text falls back to the not-connected label.
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		String net = ni != null && ni.isConnected() ? ni.getTypeName() : "未连接";
		setText("网络类型: " + net + "\n连接状态: " + (tdxAppFuncs.getInstance().GetNetworkFlag() > 0 ? "已连接行情服务" : "未连接行情服务"));
	}
}
