package com.syvitix.tdxUtil;

/** One trade account linked (关联) to the signed-in user. */
public class JyGlUserInfo {
	public int mJylx;
	public String mszDlzh = "";
	public int mYybid;
}
