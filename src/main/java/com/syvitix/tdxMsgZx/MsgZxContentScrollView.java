/*
 * Lists the signed-in user's messages and opens one when tapped. Each time the view is shown,
 * updateNotifierData asks the message service for CMS_PMList under the mark SM_MSGLIST, using an
 * id from GenServiceSendID. The reply reaches OnRecTqlData, which rebuilds mContent with one text
 * row per message. Tapping a row calls OpenMainView(1670381568, 2, ...) with the message id stored
 * under "msgzx_msgid". InitView must run first, because both the request and the reply handling
 * return early while mContent is null.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;

/** 消息中心内容列表界面：消息服务的消息逐条列出（标题、时间来源、已读未读），点一条打开其内容（1670381568） */
public class MsgZxContentScrollView extends UIViewBase {
	/**
	 * The mark ties replies to this list request; replies with any other mark are ignored.
	 */
	private static final String SM_MSGLIST = "SM_MSGZX_MSGLIST";
	private ScrollView mScrollView = null;
	private LinearLayout mContent = null;

	public MsgZxContentScrollView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "消息中心";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mScrollView = new ScrollView(context);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mContent);
		SetShowView(mScrollView);
		return mScrollView;
	}

	/** 显示时（打开、从消息内容返回）读取列表 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		updateNotifierData();
	}

	/** 看完一条消息返回后刷新列表的未读计数显示 */
	public void updateNotifierData() {
		// Before InitView has built the list, no request is sent.
		if (mContent == null) return;
		tdxAppFuncs.getInstance().GetMsgServiceManager().CMSClientPMList(SM_MSGLIST, GenServiceSendID());
	}

	@Override
	public void OnRecTqlData(String szCode, String szName, int nType, String szData, String szMark, JIXCommon jix) {
		if (!SM_MSGLIST.equals(szMark) || mContent == null) return;
		// Rows are cleared before parsing, so a failed or malformed reply leaves an empty list.
		mContent.removeAllViews();
		try {
			// [[返回码,信息,条数],[列名],[],消息行...]，行：0.ID 1.标题 2.来源 8.时间 9.已读标志
			JSONArray array = new JSONArray(szData);
			// The first row is [code, text, count]; a non-zero code, or a missing one read as -1,
			// shows the text as a toast instead of rows.
			if (array.getJSONArray(0).optInt(0, -1) != 0) {
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(array.getJSONArray(0).optString(1)));
				return;
			}
			// Message rows start at index 3, after the status row, the column names and an empty
			// row; for example, an array of length 5 gives two messages.
			for (int i = 3; i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				final String szMsgID = row.optString(0);
				tdxTextView item = new tdxTextView(mContext, 0);
				// Each row reads title, newline, time (column 8), source (column 2), then "已读"
				// when column 9 is "1", else "未读", all passed through ConvertJT2FT.
				item.setText(tdxAppFuncs.getInstance().ConvertJT2FT(row.optString(1) + "\n" + row.optString(8) + "   "
						+ row.optString(2) + ("1".equals(row.optString(9)) ? "   已读" : "   未读")));
				item.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
				// The padding of 15 is scaled by GetHRate to suit the screen.
				int pad = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
				item.setPadding(pad, pad, pad, pad);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("msgzx_msgid", szMsgID);
						tdxAppFuncs.getInstance().OpenMainView(1670381568, 2, data);
					}
				});
				mContent.addView(item);
			}
		} catch (Exception e) {
			// A malformed row stops the loop; rows already added stay on screen.
			e.printStackTrace();
		}
	}
}
