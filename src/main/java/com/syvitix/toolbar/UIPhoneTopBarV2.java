package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * The phone top bar of the framework's V2 pages: the phone top bar with a drop-down title (a title
 * with the arrow picture, as the trade pages use for the account) and the user-centre view it holds.
 */
public class UIPhoneTopBarV2 extends UIPhoneTopBar {
	public UIViewBase mGrzxViewBase = null;

	public UIPhoneTopBarV2(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBarV2";
	}

	/** Shows text as the title with the drop-down arrow; empty text leaves a plain title. */
	public void SetDropTileText(String text) {
		boolean bDrop = text != null && !text.isEmpty();
		SetGridheaderType(bDrop ? 2 : 0, 0);
		if (bDrop)
			SetToolBarText(text);
	}
}
