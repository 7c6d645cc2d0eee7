package com.syvitix.tdxUtil;

import android.content.Context;

/** Account protection (账号保护): while on (the "AccountProtection" setting), accounts are shown with their middle masked. */
public class TradeAccountProtection {
	private static TradeAccountProtection sInstance;
	private Context mContext;

	private TradeAccountProtection(Context context)
	{
		SetContext(context);
	}

	private void SetContext(Context context)
	{
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The setting is read through the application of the caller (a new application has its own settings). */
	public static synchronized TradeAccountProtection getInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new TradeAccountProtection(context);
		else
			sInstance.SetContext(context);
		return sInstance;
	}

	public boolean isProtected()
	{
		return new tdxSharedReferences(mContext).getBooleanValue("AccountProtection", false);
	}

	/** The account as shown: masked in the middle (first 3 and last 3 kept) while protection is on. */
	public String getProtectedAccount(String strAccount)
	{
		if (strAccount == null || !isProtected() || strAccount.length() <= 6)
			return strAccount == null ? "" : strAccount;
		StringBuilder sb = new StringBuilder(strAccount.substring(0, 3));
		for (int i = 3; i < strAccount.length() - 3; i++)
			sb.append('*');
		return sb.append(strAccount.substring(strAccount.length() - 3)).toString();
	}
}
