/*
 * Shows the bytes this app's uid received and sent, and their sum, in KB to one decimal.
 */
package com.syvitix.Control;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

/** 本程序的流量信息 */
public class CTRLFlowInfo extends CTRLTextCtrl {
	public CTRLFlowInfo(Context context) {
		super(context);
		// TrafficStats returns a negative value when the count is unsupported, so clamping shows
		// 0.0 KB instead.
		long rx = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
		long tx = Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
		setText(String.format("接收流量: %.1f KB\n发送流量: %.1f KB\n合计: %.1f KB", rx / 1024f, tx / 1024f, (rx + tx) / 1024f));
	}
}
