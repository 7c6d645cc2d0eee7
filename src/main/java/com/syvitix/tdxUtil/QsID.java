package com.syvitix.tdxUtil;

/** Broker (券商) ids. */
public class QsID {

	/** The broker's name for its id: the app's own broker (its configured name) or "券商<id>". */
	public static String GetQsNameById(int nQsid)
	{
		String strName = com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetQsCfgStringFrame("QSNAME", "");
		if (strName != null && !strName.isEmpty() && nQsid == com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", nQsid))
			return strName;
		return "券商" + nQsid;
	}
}
