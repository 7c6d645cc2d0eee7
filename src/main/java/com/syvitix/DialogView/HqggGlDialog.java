/*
 * Sends {code, setcode} to the tx engine and parses the reply text as an array of rows. It lists
 * each row's columns 1 and 2 as a name and a percent. Choosing a row calls the listener with a
 * fixed setcode and that row's columns 0 and 1. A parse failure or an engine exception callback
 * produces a toast instead of a list.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/** 个股关联板块：向行情服务取该股所属板块（HQREQ_STKBLOCK），列出“板块名 涨幅”，点一项打开该板块 */
public class HqggGlDialog {
	public interface OnOpenModuleListener {
		void OnOpenModule(int setcode, String zqdm, String zqmc);
	}

	/**
	 * Every chosen row opens under this setcode, whatever the stock's own setcode is.
	 */
	private static final int BLOCK_SETCODE = 1;
	private final Context mContext;
	private int mSetcode = 0;
	private String mszCode = "", mszName = "";
	private OnOpenModuleListener mListener;

	public HqggGlDialog(Context context) {
		mContext = context;
	}

	public void SetZqInfo(int setcode, String code, String name) {
		mSetcode = setcode;
		mszCode = code == null ? "" : code;
		mszName = name == null ? "" : name;
	}

	public void SetOnOpenModuleListener(OnOpenModuleListener listener) { mListener = listener; }

	public void showDialog() {
		String param;
		try {
			param = new JSONObject().put("code", mszCode).put("setcode", mSetcode).toString();
		} catch (Exception e) {
			// If building the parameters fails, nothing is sent.
			return;
		}
		tdxTx.mtdxTxEngine.SendHqReq("HQREQ_STKBLOCK", param, "", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object userObj, int nRetCode, String szPkgType, String szStrData, String szBinData) {
				try {
					// Any exception thrown while parsing or showing, such as null or non-array
					// text, ends in the failure toast.
					Show(new JSONArray(szStrData));
				} catch (Exception e) {
					tdxAppFuncs.getInstance().ToastTs("取关联板块失败.");
				}
			}

			@Override
			public void exception(int nErrCode, String szErrInfo) {
				tdxAppFuncs.getInstance().ToastTs(szErrInfo);
			}
		});
	}

	private void Show(final JSONArray rows) {
		if (rows.length() == 0) {
			tdxAppFuncs.getInstance().ToastTs(mszName + "暂无关联板块.");
			return;
		}
		String[] items = new String[rows.length()];
		for (int i = 0; i < rows.length(); i++) {
			JSONArray r = rows.optJSONArray(i);
			// For example, the row ["c","Banks","2.5"] shows "Banks  2.5%". A row that is not an
			// array makes r null, and the resulting exception is caught in onHqRec.
			items[i] = r.optString(1) + "  " + r.optString(2) + "%";
		}
		new AlertDialog.Builder(mContext).setTitle(mszName + " 关联板块").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				JSONArray r = rows.optJSONArray(which);
				// The which index matches the row order, because items was built from rows in the
				// same order.
				if (mListener != null) mListener.OnOpenModule(BLOCK_SETCODE, r.optString(0), r.optString(1));
			}
		}).setNegativeButton("取消", null).show();
	}
}
