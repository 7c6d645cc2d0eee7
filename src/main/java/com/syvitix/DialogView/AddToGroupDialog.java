/*
 * Asks the session's quote protocol for the group list, then parses groups[].group into names on
 * the main thread and shows a multi-choice dialog. On confirm, each checked group gets its own add
 * request carrying a one-stock list built from the stored code and setcode. These requests are
 * sent without a callback, and a toast reports how many were sent. Nothing happens when the engine
 * is unset. A nonzero return, null data or an exception callback also ends silently.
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

import java.util.ArrayList;

/** 把一只股票加入自选股分组：列出行情服务器上的全部分组（HQREQ_ZXG_GET，同自选股的分组列表），勾选后逐个以HQREQ_ZXG_SYNC加入 */
public class AddToGroupDialog {
	protected final Context mContext;
	/**
	 * Stay as empty code and setcode 0 until SetZxgInfo sets them.
	 */
	protected String mszCode = "";
	protected int mSetcode = 0;

	public AddToGroupDialog(Context context) {
		mContext = context;
	}

	public void SetZxgInfo(String code, int setcode) {
		mszCode = code == null ? "" : code;
		mSetcode = setcode;
	}

	public void showDialog() {
		if (tdxTx.mtdxTxEngine == null) return;
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_ZXG_GET", "{}", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int nRet, String szType, final String szData, String szBin) {
				if (nRet != 0 || szData == null) return;
				// Posted to the main looper because AlertDialog must be built on the UI thread.
				new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						ShowGroups(szData);
					}
				});
			}

			@Override
			public void exception(int nErr, String szErr) {
			}
		});
	}

	private void ShowGroups(String szData) {
		final ArrayList<String> names = new ArrayList<String>();
		try {
			JSONArray arr = new JSONObject(szData).optJSONArray("groups");
			// A missing groups array gives an empty list. A parse error partway through keeps the
			// names read so far.
			for (int i = 0; arr != null && i < arr.length(); i++) {
				names.add(arr.getJSONObject(i).optString("group"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (names.isEmpty()) {
			tdxAppFuncs.getInstance().ToastTs("暂无自选股分组，请先新建分组.");
			return;
		}
		// Starts all unchecked. The listener copies each toggle into this array, which the confirm
		// handler reads.
		final boolean[] checked = new boolean[names.size()];
		new AlertDialog.Builder(mContext).setTitle("添加到分组")
				.setMultiChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int n = 0;
						for (int i = 0; i < checked.length; i++) {
							if (!checked[i]) continue;
							try {
								JSONObject req = new JSONObject().put("group", names.get(i)).put("op", "add")
										.put("stks", new JSONArray().put(new JSONObject().put("setcode", mSetcode).put("code", mszCode)));
								tdxTx.mtdxTxEngine.SendHqReq("HQREQ_ZXG_SYNC", req.toString(), "", (ITdxHqRecCallBack) null);
								// Counts requests sent, not confirmed additions, since no callback
								// reports results.
								n++;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (n > 0) tdxAppFuncs.getInstance().ToastTs("已添加到" + n + "个分组.");
					}
				}).setNegativeButton("取消", null).show();
	}
}
