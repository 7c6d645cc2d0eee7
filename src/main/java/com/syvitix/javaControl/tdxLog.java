/*
 * Debug logging that logs the text "null" when the message is null.
 */
package com.syvitix.javaControl;

import android.util.Log;

public class tdxLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}
