package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** 把一只股票加入自选股分组：列出全部分组（GetAllGroup），勾选后逐个以CopyToOtherZxgFz加入 */
public class AddToGroupDialog {
	protected final Context mContext;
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
		final ArrayList<String> names = new ArrayList<String>(), groups = new ArrayList<String>();
		try {
			String info = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(new tdxCallBackMsg(tdxCallBackMsg.MT_GETALLGROUP).GetMsgString());
			JSONArray arr = new JSONArray(info == null || info.isEmpty() ? "[]" : info);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				if (o == null) continue;
				names.add(o.optString("Name"));
				groups.add(o.optString("GroupName"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (names.isEmpty()) {
			tdxAppFuncs.getInstance().ToastTs("暂无自选股分组，请先新建分组.");
			return;
		}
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
							tdxCallBackMsg msg = new tdxCallBackMsg(tdxCallBackMsg.MT_COPYTOOTHERZXGFZ);
							msg.SetParam(mszCode);
							msg.SetParam(mSetcode);
							msg.SetParam(groups.get(i));
							tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
							n++;
						}
						if (n > 0) tdxAppFuncs.getInstance().ToastTs("已添加到" + n + "个分组.");
					}
				}).setNegativeButton("取消", null).show();
	}
}
