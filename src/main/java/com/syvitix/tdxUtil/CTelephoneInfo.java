package com.syvitix.tdxUtil;

import android.content.Context;
import android.telephony.TelephonyManager;

/** SIM information by subscription. */
public class CTelephoneInfo {

	/** The IMSI of subscription nSubId, or null when it can't be read (no SIM or no permission). */
	public static String getSubscriberId(int nSubId, Context context)
	{
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null)
				return null;
			return tm.createForSubscriptionId(nSubId).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}
}
