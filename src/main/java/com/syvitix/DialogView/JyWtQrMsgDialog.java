/*
 * Presets the title and button labels of the message dialog, while the text comes from the
 * bundle's Msg as in the parent.
 */
package com.syvitix.DialogView;

import android.content.Context;

/** 交易委托确认框：内容为委托明细，确认/取消 */
public class JyWtQrMsgDialog extends MsgDialog {
	public JyWtQrMsgDialog(Context context) {
		super(context);
		mszTitle = "委托确认";
		mszPositiveBtn = "确认";
		mszNegativeBtn = "取消";
	}
}
