package com.syvitix.tdxUtil;

import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Quote subscriptions: a listener subscribes a list of securities under a job type and gets their
 * quotes (HQREQ_QUOTE) back through onHqPushDataRec with key "<listener hash>:<job type>".
 */
public class tdxHqPushUtil {
	private static final tdxHqPushUtil sInstance = new tdxHqPushUtil();

	/** One subscribed security. */
	public static class tdxSubcribeStkInfo {
		public int mSetcode;
		public String mszCode;
		public int mType;

		public tdxSubcribeStkInfo(int nSetcode, String szCode, int nType)
		{
			mSetcode = nSetcode;
			mszCode = szCode;
			mType = nType;
		}
	}

	/** Pushed data: the job type and the quote result set text. */
	public static class tdxHQPushDataInfo {
		public int mJobType;
		public String mszData;

		public tdxHQPushDataInfo(int nJobType, String szData)
		{
			mJobType = nJobType;
			mszData = szData;
		}
	}

	public static tdxHqPushUtil getInstance()
	{
		return sInstance;
	}

	/** Adds a security to the list unless it is already there. */
	public void AddSubibeStkInfo(List<tdxSubcribeStkInfo> list, int nSetcode, String szCode, int nType)
	{
		if (list == null || szCode == null)
			return;
		for (tdxSubcribeStkInfo info : list)
			if (info.mSetcode == nSetcode && szCode.equals(info.mszCode))
				return;
		list.add(new tdxSubcribeStkInfo(nSetcode, szCode, nType));
	}

	public int SetHqSubcribe(ITdxHQPushInterface listener, int nJobType, List<tdxSubcribeStkInfo> list)
	{
		JSONArray stks = new JSONArray();
		if (list != null) {
			for (tdxSubcribeStkInfo info : list) {
				try {
					stks.put(new JSONObject().put("setcode", info.mSetcode).put("code", info.mszCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return SetHqSubcribe(listener, nJobType, stks);
	}

	/** Subscribes [{"setcode","code"},...]; an empty list ends the subscription (nothing is pushed). */
	public int SetHqSubcribe(final ITdxHQPushInterface listener, final int nJobType, JSONArray stks)
	{
		if (listener == null || stks == null || stks.length() == 0 || tdxTx.mtdxTxEngine == null)
			return 0;
		final String szKey = listener.hashCode() + ":" + nJobType;
		String param;
		try {
			param = new JSONObject().put("stks", stks).toString();
		} catch (Exception e) {
			return -1;
		}
		return tdxTx.mtdxTxEngine.SendHqReq("HQREQ_QUOTE", param, "", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object userObj, int nRetCode, String szPkgType, String szStrData, String szBinData) {
				listener.onHqPushDataRec(szKey, nRetCode, new tdxHQPushDataInfo(nJobType, szStrData));
			}

			@Override
			public void exception(int nErrCode, String szErrInfo) {
			}
		});
	}
}
