/*
 * Checks a runtime permission and reports the result to a listener. If the permission is already
 * held, the listener is called at once and true is returned. If the context is not an Activity,
 * the listener is told it was denied. Otherwise the listener is stored in the static mPending
 * under a new request code and the system is asked. The Activity must forward its result to
 * OnRequestPermissionsResult, which removes the entry and calls the listener.
 */
package com.syvitix.tdxPermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限检查：已授权时直接回调，否则向系统申请，
 * 结果由主窗口的onRequestPermissionsResult交给OnRequestPermissionsResult后回调。
 */
public class tdxPerMissionFunction {
	/**
	 * Request codes cycle through REQUEST_BASE to REQUEST_BASE + 0xff, which is 256 codes.
	 */
	private static final int REQUEST_BASE = 0x7100;
	private static final SparseArray<tdxPermissionListener> mPending = new SparseArray<tdxPermissionListener>();
	private static int mNextCode = REQUEST_BASE;
	private final Context mContext;

	public tdxPerMissionFunction(Context context) {
		mContext = context;
	}

	/** 返回true表示已有该权限（监听已回调） */
	public boolean checkTdxPerMission(String permission, tdxPermissionListener listener, String szName) {
		String[] perms = new String[] { permission };
		if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
			if (listener != null)
				listener.OnPermissionListener(true, 0, perms, new int[] { PackageManager.PERMISSION_GRANTED });
			return true;
		}
		if (!(mContext instanceof Activity)) {
			if (listener != null)
				listener.OnPermissionListener(false, 0, perms, new int[] { PackageManager.PERMISSION_DENIED });
			return false;
		}
		int code = mNextCode++;
		// After REQUEST_BASE + 0xff is handed out, the counter wraps back to the base.
		if (mNextCode > REQUEST_BASE + 0xff) mNextCode = REQUEST_BASE;
		mPending.put(code, listener);
		ActivityCompat.requestPermissions((Activity) mContext, perms, code);
		return false;
	}

	/** 主窗口收到权限申请结果时调用，返回true表示已处理 */
	public static boolean OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		tdxPermissionListener l = mPending.get(requestCode);
		// Unknown codes return false, so the Activity can pass them to its other handlers.
		if (l == null) return false;
		mPending.remove(requestCode);
		// An empty result array, as from a cancelled request, counts as denied; otherwise every
		// entry must be granted.
		boolean allow = grantResults != null && grantResults.length > 0;
		for (int i = 0; allow && i < grantResults.length; i++)
			allow = grantResults[i] == PackageManager.PERMISSION_GRANTED;
		l.OnPermissionListener(allow, requestCode, permissions, grantResults);
		return true;
	}
}
