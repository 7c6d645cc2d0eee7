package com.syvitix.tdxUtil;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;

/**
 * Result sets handed to web pages and callers: a JSON array [[ret, msg, count, extra, extraNo, ""],
 * [field names], [field ids], row, row...].
 */
public class tdxResultInfoUtil {

	private static JSONArray Head(int nRet, String strMsg, int nCount, String strExtra, int nExtra)
	{
		return new JSONArray().put(nRet).put(strMsg == null ? "" : strMsg).put(nCount)
				.put(strExtra == null ? "" : strExtra).put(nExtra).put("");
	}

	/** The head and field rows of a result set; the caller appends its rows. */
	public static JSONArray getCorrectReturnInfo(int nRet, String strMsg, int nCount, String strExtra, int nExtra, JSONArray jsField)
	{
		JSONArray ids = new JSONArray();
		for (int i = 0; jsField != null && i < jsField.length(); i++)
			ids.put(i);
		return new JSONArray().put(Head(nRet, strMsg, nCount, strExtra, nExtra))
				.put(jsField == null ? new JSONArray() : jsField).put(ids);
	}

	/** A one-field, one-row result set. */
	public static String getCorrectReturnInfo(int nRet, String strMsg, int nCount, String strExtra, int nExtra, String strField, String strValue)
	{
		JSONArray ret = getCorrectReturnInfo(nRet, strMsg, nCount, strExtra, nExtra, new JSONArray().put(strField == null ? "" : strField));
		ret.put(new JSONArray().put(strValue == null ? "" : strValue));
		return ret.toString();
	}

	/** A result set of the given fields with one row of values. */
	public static String getCorrectReturnInfo(int nRet, String strMsg, int nCount, String strExtra, int nExtra, JSONArray jsField, JSONArray jsRow)
	{
		JSONArray ret = getCorrectReturnInfo(nRet, strMsg, nCount, strExtra, nExtra, jsField);
		ret.put(jsRow == null ? new JSONArray() : jsRow);
		return ret.toString();
	}

	public static String getErrorRetunInfo(int nRet, String strMsg)
	{
		return new JSONArray().put(Head(nRet, strMsg, 0, "", 0)).put(new JSONArray()).put(new JSONArray()).toString();
	}

	/** A reply table as a result set. */
	public static String getResultJsonFromIX(JIXCommon jix)
	{
		if (jix == null)
			return getErrorRetunInfo(-1, "");
		int nFields = jix.GetFieldNum();
		JSONArray names = new JSONArray(), ids = new JSONArray();
		for (int i = 0; i < nFields; i++) {
			names.put(jix.GetFieldKeyAt(i));
			ids.put(jix.GetFieldIDAt(i));
		}
		int nRows = jix.GetTotalReturn();
		JSONArray ret = new JSONArray().put(Head(jix.GetReturnNo(), jix.GetErrmsg(), nRows, jix.GetNextPageId(), 0)).put(names).put(ids);
		if (jix.MoveToFirst()) {
			do {
				JSONArray row = new JSONArray();
				for (int i = 0; i < nFields; i++)
					row.put(jix.GetItemValue(i));
				ret.put(row);
			} while (jix.MoveNext());
		}
		return ret.toString();
	}
}
