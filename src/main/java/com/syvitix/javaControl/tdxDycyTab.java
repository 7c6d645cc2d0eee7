/*
 * A tab strip that adds nothing to tdxTab; its constructor passes the context and owning view
 * straight up.
 */
package com.syvitix.javaControl;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/** 等分的标签条（tdxTab）：可设标签数和各标签文字，点击切换选中并以1342177341通知所属界面 */
public class tdxDycyTab extends tdxTab {
	public tdxDycyTab(Context context, UIViewBase owner) {
		super(context, owner);
	}
}
