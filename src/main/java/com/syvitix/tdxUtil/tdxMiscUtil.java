package com.syvitix.tdxUtil;

public class tdxMiscUtil {

	/** The integer in the text, or nDefault when it has none. */
	public static int GetIntFromStr(String str, int nDefault)
	{
		return tdxTransfersDataTypeUtil.GetParseInt(str, nDefault);
	}
}
