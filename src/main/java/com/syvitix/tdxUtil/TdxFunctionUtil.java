package com.syvitix.tdxUtil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONObject;

public class TdxFunctionUtil {

	/** The reply a trade dialog hands its creator: {"state","retInfo","callback"} (callback = the page's JS function). */
	public static String getCallBackInfo(int nState, String strRetInfo, String strCallBack)
	{
		try {
			return new JSONObject().put("state", nState).put("retInfo", strRetInfo == null ? "" : strRetInfo)
					.put("callback", strCallBack == null ? "" : strCallBack).toString();
		} catch (Exception e) {
			return "{}";
		}
	}

	private static Activity GetActivity(Context context)
	{
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity)
				return (Activity) context;
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/** 0: the normal status bar in the top bar's colour; otherwise full screen (status bar hidden). */
	public static void setStatusBarState(Context context, int nState)
	{
		Activity activity = GetActivity(context);
		if (activity == null)
			return;
		Window window = activity.getWindow();
		if (nState == 0) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setStatusBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
