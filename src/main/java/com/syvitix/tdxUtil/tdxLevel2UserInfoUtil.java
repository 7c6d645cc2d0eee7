package com.syvitix.tdxUtil;

/** One level-2 quote right of the user: its rights letters and expiry flag ("0" = valid). */
public class tdxLevel2UserInfoUtil {
	private String mL2limits = "";
	private String mL2Expire = "";

	public tdxLevel2UserInfoUtil(String strLimits, String strExpire)
	{
		mL2limits = strLimits == null ? "" : strLimits;
		mL2Expire = strExpire == null ? "" : strExpire;
	}

	public String getmL2limits()
	{
		return mL2limits;
	}

	public String getmL2Expire()
	{
		return mL2Expire;
	}
}
