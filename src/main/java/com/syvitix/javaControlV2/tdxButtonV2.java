/*
 * Sets the normal and pressed background through tdxButton, then layers the named icon, inset by
 * the given margins, over it. If the icon is not found, only the plain background is left.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;

/** 键盘按钮：背景图之上可叠一个按内边距放置的图标（如删除、收起） */
public class tdxButtonV2 extends tdxButton {
	public tdxButtonV2(Context context) {
		super(context);
	}

	public void SetResName(String strNormal, String strPressed, String strIcon, int nLeft, int nTop, int nRight, int nBottom) {
		SetResName(strNormal, strPressed);
		Drawable icon = tdxAppFuncs.getInstance().GetResDrawable(strIcon);
		if (icon == null) return;
		Drawable bkg = getBackground();
		Drawable inset = new InsetDrawable(icon, nLeft, nTop, nRight, nBottom);
		// With no background, the inset icon alone becomes the background; otherwise the icon is
		// drawn above it.
		setBackgroundDrawable(bkg == null ? inset : new LayerDrawable(new Drawable[] { bkg, inset }));
	}
}
