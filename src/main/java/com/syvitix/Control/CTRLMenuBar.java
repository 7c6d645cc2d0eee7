/*
 * Declares only a context constructor and adds no drawing or behaviour of its own to the base
 * control view.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/** 资讯界面底部菜单条（原生控件的占位视图，界面给它0高度） */
public class CTRLMenuBar extends baseContrlView {
	public CTRLMenuBar(Context context) {
		super(context);
	}
}
