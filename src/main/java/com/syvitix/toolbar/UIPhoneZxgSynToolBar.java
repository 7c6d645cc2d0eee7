/*
 * Lays out two equal buttons. The sync button calls the root view's SetSyncOper with a callback
 * that toasts the outcome and then closes. Closing is not done by this view; Close sends
 * NOTIFY_ZXGSYN to the current top bar.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;

/**
 * The watchlist sync bar the phone top bar pops up under itself: "同步自选" downloads the user's
 * watchlist from the cloud (SetSyncOper DownAllDataEx) and reports the result; "取消" closes the bar.
 */
public class UIPhoneZxgSynToolBar extends UIViewBase {
	/**
	 * Notify id that Close sends to the top bar.
	 */
	private static final int NOTIFY_ZXGSYN = 1342177373;

	public UIPhoneZxgSynToolBar(Context context) {
		super(context);
	}

	private tdxButton NewButton(Context context, String text) {
		tdxButton btn = new tdxButton(context);
		btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(text));
		btn.SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		btn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		btn.SetResName("textbutton", "textbutton_p");
		return btn;
	}

	private void Close() {
		// Without a view manager or top bar, Close does nothing.
		if (tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
			tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SendNotify(NOTIFY_ZXGSYN, 0, 0L, 0L);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(8);

		tdxButton btnSyn = NewButton(context, "同步自选");
		btnSyn.setOnClickListener(v -> {
			RootView root = tdxAppFuncs.getInstance().GetRootView();
			// With no root view the tap is ignored.
			if (root == null)
				return;
			int nRet = root.SetSyncOper("DownAllDataEx", "", (nRetCode, sDescribe) -> {
				// Any return code of 0 or more counts as success; a failure toast appends the
				// describe text.
				tdxAppFuncs.getInstance().ToastTs(nRetCode >= 0 ? "自选股同步成功" : "自选股同步失败:" + sDescribe);
				Close();
			});
			// An immediate -2 from SetSyncOper asks the user to log in first; other immediate
			// return values show nothing here.
			if (nRet == -2)
				tdxAppFuncs.getInstance().ToastTs("请先登录后再同步自选股");
		});
		tdxButton btnCancel = NewButton(context, "取消");
		btnCancel.setOnClickListener(v -> Close());

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lp.setMargins(nMargin, nMargin, nMargin, nMargin);
		layout.addView(btnSyn, lp);
		// A copy of lp, so the cancel button gets the same weight and margins without sharing the
		// object.
		layout.addView(btnCancel, new LinearLayout.LayoutParams(lp));
		SetShowView(layout);
		return layout;
	}
}
