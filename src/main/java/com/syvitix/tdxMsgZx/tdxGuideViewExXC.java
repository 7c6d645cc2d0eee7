/*
 * Adds nothing to tdxGuideViewEx; its constructor only passes the context on.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;

/** 自定义分页视图（XC界面用），行为同tdxGuideViewEx */
public class tdxGuideViewExXC extends tdxGuideViewEx {
	public tdxGuideViewExXC(Context context) {
		super(context);
	}
}
