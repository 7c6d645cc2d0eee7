package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * The phone top bar of the framework's V2 pages: the phone top bar with a drop-down title (a title
 * with the arrow picture, as the trade pages use for the account) and the user-centre view it holds.
 * It also shows the message button (of the types that give it a width), which opens the message
 * centre (548405248), and takes the V2 pages' type 23 and the stock detail's 37: the title with the back button.
 */
public class UIPhoneTopBarV2 extends UIPhoneTopBar {
	public UIViewBase mGrzxViewBase = null;

	public UIPhoneTopBarV2(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBarV2";
	}

	@Override
	public View InitView(Handler handler, Context context) {
		View v = super.InitView(handler, context);
		mlayout.addView(mMsgBtn);
		return v;
	}

	@Override
	public void SetTopBarType(int topbarFlag) {
		// type 23 (V2 pages) and 37 (the stock detail's cancel button) show what type 22 shows: the back button beside the title
		super.SetTopBarType(topbarFlag == 23 || topbarFlag == 37 ? 22 : topbarFlag);
	}

	/** Shows text as the title with the drop-down arrow; empty text leaves a plain title. */
	public void SetDropTileText(String text) {
		boolean bDrop = text != null && !text.isEmpty();
		SetGridheaderType(bDrop ? 2 : 0, 0);
		if (bDrop)
			SetToolBarText(text);
	}
}
