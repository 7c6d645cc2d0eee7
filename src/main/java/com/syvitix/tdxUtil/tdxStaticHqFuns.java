package com.syvitix.tdxUtil;

import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;

/** Quote display helpers. */
public class tdxStaticHqFuns {

	/** A zero value ("0", "0.00", "") shows as "--". */
	public static String ZeroToSpace(String str)
	{
		if (str == null || str.trim().isEmpty())
			return "--";
		String s = str.trim();
		if (tdxTransfersDataTypeUtil.GetParseDouble(s, -1) == 0 && s.matches("[-+]?[0-9.]+%?"))
			return "--";
		return s;
	}

	/** Rise/fall colour of a value against its reference. */
	public static int GetCmpColor(String strCmp, String strValue)
	{
		return UtilFunc.GetCmpColor(strCmp, strValue);
	}

	public static int GetCmpColor(float fCmp, float fValue)
	{
		return UtilFunc.GetCmpColor(fCmp, fValue);
	}

	/** The security as a web page's JSON text {"ZQCODE","ZQNAME","ZQSETCODE"}. */
	public static String GetJsZqInfoStr(String szCode, int nSetcode, String szName)
	{
		return UtilFunc.GetZqInfo(szCode, nSetcode, szName);
	}
}
