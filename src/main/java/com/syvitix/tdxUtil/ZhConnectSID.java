package com.syvitix.tdxUtil;

/** The connection id of one trade account: broker, branch, login kind, account type and account. */
public class ZhConnectSID {
	public int mJYLX;
	public int mQSID;
	public int mZHLB;
	public String mszDLZH = "";
	public int mLoginYyb;

	public String GetZhConnectSID()
	{
		return mQSID + "_" + mLoginYyb + "_" + mJYLX + "_" + mZHLB + "_" + (mszDLZH == null ? "" : mszDLZH);
	}
}
