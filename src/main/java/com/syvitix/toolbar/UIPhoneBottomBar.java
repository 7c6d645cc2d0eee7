package com.syvitix.toolbar;

import android.content.Context;
import android.widget.PopupWindow;

/** Phone bottom bar; its second-row menu (UIPhoneSecBottomBar) stands in a popup above it. */
public class UIPhoneBottomBar extends UIBottomBar {
	protected PopupWindow mPopupView = null;

	public UIPhoneBottomBar(Context context) {
		super(context);
	}

	public void ClosePupoView() {
		if (mPopupView != null && mPopupView.isShowing())
			mPopupView.dismiss();
		mPopupView = null;
	}
}
