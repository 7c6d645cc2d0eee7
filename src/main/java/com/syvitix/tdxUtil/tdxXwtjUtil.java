package com.syvitix.tdxUtil;

/** User-behaviour statistics (行为统计) stand-in: nothing is recorded or sent. */
public class tdxXwtjUtil {
	private static final tdxXwtjUtil sInstance = new tdxXwtjUtil();

	public static tdxXwtjUtil getInstance()
	{
		return sInstance;
	}

	public void AddGGClick2Info(String strTitle, int nSetcode, String szCode, String szName)
	{
	}
}
