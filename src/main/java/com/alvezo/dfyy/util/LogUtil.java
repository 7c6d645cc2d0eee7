package com.alvezo.dfyy.util;

import android.text.TextUtils;
import android.util.Log;

import com.alvezo.dfyy.app.BuildConfigBean;

/**
 * log helper
 */
public class LogUtil {

	public static final String TAG = "LogUtil";

    /**
     * rewrite {@link Log#i(String, String)}, controlled by {@link BuildConfigBean#DEBUG}
     */
    public static void i(String tag, String msg) {
        i(tag, msg, false);
    }

	/**
	 * rewrite {@link Log#e(String, String)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void e(String tag, String msg) {
        if (BuildConfigBean.DEBUG) {
            Log.e(tag, msg);
        }
	}

	/**
	 * rewrite {@link Log#w(String, String)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void w(String tag, String msg) {
        if (BuildConfigBean.DEBUG) {
            Log.w(tag, msg);
        }
	}

    /**
     * rewrite {@link Log#d(String, String)}, controlled by {@link BuildConfigBean#DEBUG}
     */
    public static void d(String tag, String msg) {
        d(tag, msg, false);
    }

    public static void d(String tag, String msg, boolean isSplit) {
        if (BuildConfigBean.DEBUG) {
            if (isSplit && !TextUtils.isEmpty(msg) && msg.length() > 3 * 1024) {
                for (int i = 0; i < msg.length(); i += 3 * 1024) {
                    if (i + 3 * 1024 < msg.length()) {
                        Log.d(tag, msg.substring(i, i + 3 * 1024));
                    } else {
                        Log.d(tag, msg.substring(i));
                    }
                }
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg, boolean isSplit) {
        if (BuildConfigBean.DEBUG) {
            if (isSplit && !TextUtils.isEmpty(msg) && msg.length() > 3 * 1024) {
                for (int i = 0; i < msg.length(); i += 3 * 1024) {
                    if (i + 3 * 1024 < msg.length()) {
                        Log.i(tag, msg.substring(i, i + 3 * 1024));
                    } else {
                        Log.i(tag, msg.substring(i));
                    }
                }
            } else {
                Log.i(tag, msg);
            }
        }
    }

	/**
	 * rewrite {@link Log#e(String, String, Throwable)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void e(String tag, String msg, Throwable tr) {
        if (BuildConfigBean.DEBUG) {
            Log.e(tag, msg, tr);
        }
	}

	/**
	 * rewrite {@link Log#w(String, String, Throwable)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void w(String tag, String msg, Throwable tr) {
        if (BuildConfigBean.DEBUG) {
            Log.w(tag, msg, tr);
        }
	}

	/**
	 * rewrite {@link Log#e(String, String)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void e(String tag, Throwable tr) {
        if (BuildConfigBean.DEBUG) {
            Log.e(tag, Log.getStackTraceString(tr));
        }
	}

	/**
	 * rewrite {@link Log#w(String, Throwable)}, controlled by {@link BuildConfigBean#DEBUG}
	 */
	public static void w(String tag, Throwable tr) {
        if (BuildConfigBean.DEBUG) {
            Log.w(tag, tr);
        }
	}

}
