/*
 * Image view whose picture changes while pressed, built as a StateListDrawable from two resource
 * names.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxImageView extends ImageView {
	public tdxImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** 按资源名设置正常/按下图片 */
	public void SetResName(String szNormal, String szPressed) {
		StateListDrawable sd = new StateListDrawable();
		// The pressed state is added before the empty state set, because the first matching entry
		// wins and the empty set matches every state.
		sd.addState(new int[] { android.R.attr.state_pressed }, tdxAppFuncs.getInstance().GetResDrawable(szPressed));
		sd.addState(new int[] {}, tdxAppFuncs.getInstance().GetResDrawable(szNormal));
		setImageDrawable(sd);
	}
}
