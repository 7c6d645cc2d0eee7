/*
 * A PopupWindow subclass that adds no behaviour beyond the plain constructor.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.widget.PopupWindow;

/** 横屏个股“更多”弹出窗 */
public class tdxHpPopWindow extends PopupWindow {
	public tdxHpPopWindow(Context context) {
		super(context);
	}
}
