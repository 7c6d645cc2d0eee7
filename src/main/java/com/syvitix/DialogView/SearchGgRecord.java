/*
 * Keeps a search history in a SharedPreferences file named by mRecordName, as one text string
 * (RECORD_TXT) and an entry count (RECORD_NUM). onNotify prepends a new value, or moves a repeated
 * one to the front, and trims the history when it grows past the limits. GetJavaViewInfo reads
 * either value back. No separator is added here, so any ';' between entries comes from the stored
 * values themselves.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.AndroidCore.tdxParam;

public class SearchGgRecord {
	private Context mContext=null;
	public static final String SEARCH_RECORD = "SEARCH_RECORD";
	public static final String RECORD_NUM = "RECORD_NUM";
	public static final String RECORD_TXT = "RECORD_TXT";
	private String mRecordName=SEARCH_RECORD;
	/**
	 * Default cap on the entry count, changed through SetMaxRecordNum.
	 */
	private int mMaxRecord=8;
	
	public SearchGgRecord(Context padContext){
		mContext 	= 	padContext;
	}
	
	public SearchGgRecord(Context padContext,String RecordName){
		mContext 	= 	padContext;
		mRecordName=RecordName;
		}
	public void SetMaxRecordNum(int MaxRecordNum){
		mMaxRecord=MaxRecordNum;
	}
	public void onNotify(int dwMsgID, tdxParam padParam, int dwMask){
		// Only this message with two params, the first of type 3, updates the history; anything
		// else is ignored.
		if (dwMsgID == 268464161) {
			if (padParam.getParamNum() == 2 && padParam.getParamTypeByNo(0) == 3) {
				String szVal = padParam.getParamByNo(0);
				if (szVal != null) {
					SharedPreferences preferences = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
					String szRecordTxt = preferences.getString(RECORD_TXT, "");
					int nRecordNum = preferences.getInt(RECORD_NUM, 0);
					// Only a whole entry counts as already present; a value that appears inside a
					// longer entry does not.
					int nPos = findEntry(szRecordTxt, szVal, 0);
					String szNewTxt = "";
					SharedPreferences.Editor editor = preferences.edit();
					if (nPos == -1) {//不在历史记录中
						nRecordNum++;
						szNewTxt = szVal + szRecordTxt;
					} else {
						// Removes every whole occurrence, then puts the value in front, which moves a
						// repeat to the top without changing the count.
						szRecordTxt = removeEntries(szRecordTxt, szVal);
						szNewTxt = szVal + szRecordTxt;
					}
					//条数控制
					if(mMaxRecord<nRecordNum || 512<szNewTxt.length()) {  //限制最大条数或者字符串长度
						for (int i = 0; i < 3; i++) { //一次去掉3条
							int npos = szNewTxt.lastIndexOf(";");
							if (npos != -1) {
								szNewTxt = szNewTxt.substring(0, npos);
								nRecordNum--;
							}
						}
					}
					editor.putInt(RECORD_NUM, nRecordNum);
					editor.putString(RECORD_TXT, szNewTxt);
					// commit writes synchronously, so a following GetJavaViewInfo sees the new
					// values.
					editor.commit();
				}
			}
		}
	}
	
	/**
	 * Counts a match only if each end lies at the text boundary or next to ';', or if the value
	 * itself begins or ends with ';'. Example: text "abc;bc;" with value "bc" rejects position 1,
	 * which follows 'a', and returns 4.
	 */
	private static int findEntry(String szTxt, String szVal, int nFrom) {
		int nPos = szTxt.indexOf(szVal, nFrom);
		while (nPos != -1) {
			int nEnd = nPos + szVal.length();
			boolean bStart = nPos == 0 || szTxt.charAt(nPos - 1) == ';' || szVal.startsWith(";");
			boolean bEnd = nEnd == szTxt.length() || szTxt.charAt(nEnd) == ';' || szVal.endsWith(";");
			if (bStart && bEnd) {
				return nPos;
			}
			nPos = szTxt.indexOf(szVal, nPos + 1);
		}
		return -1;
	}

	/**
	 * After a removal the search resumes at the same index. The length check prevents an endless
	 * loop on an empty value, which would match without shortening the text.
	 */
	private static String removeEntries(String szTxt, String szVal) {
		int nPos = findEntry(szTxt, szVal, 0);
		while (nPos != -1 && szVal.length() > 0) {
			szTxt = szTxt.substring(0, nPos) + szTxt.substring(nPos + szVal.length());
			nPos = findEntry(szTxt, szVal, nPos);
		}
		return szTxt;
	}

	public String GetJavaViewInfo(int dwFlag){
		String szInfo = "";
		// 9226 returns the stored text and 9225 returns the count as a decimal string. Any other
		// flag returns "".
		if (dwFlag == 9226) {//获取记录内容
			SharedPreferences preferences = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
			szInfo = preferences.getString(RECORD_TXT, "");
		} else if (dwFlag == 9225) {//获取记录条数
			SharedPreferences preferences = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
			szInfo += preferences.getInt(RECORD_NUM, 0);
		}
		return szInfo;
	}
}
