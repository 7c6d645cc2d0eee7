/*
 * Shows a screen with two tappable rows: one to log in and bind an existing account, one to
 * register and bind a new one. Either tap copies the account type read from the bundle into the
 * static UNBIND_ATYPE and leaves through ExitByGoBack. The register row then also posts an
 * open-view message to mHandler, carrying the same type in its bundle. Because mAType is read at
 * tap time, setBundleData must run before the user taps for the type to be passed on.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxIndicate;

public class UISfUnbindView extends UIViewBase {

	private LinearLayout mLayout = null;
	private int mOpenViewId = 0;
	/**
	 * Account type from the bundle's "atype" entry; it stays 0 when the bundle is null, empty or
	 * lacks that key.
	 */
	private int mAType = 0;
	/**
	 * Static, so it is shared by every instance; each new view resets it to 0, and a caller
	 * reading it after this view closes sees 0 unless a row was tapped.
	 */
	public static int UNBIND_ATYPE = 0;

	private static final String KEY_OPENVIEWID = "key_openviewid";			//进入前的功能页

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (bundle != null && !bundle.isEmpty()) {
			mOpenViewId = bundle.getInt(KEY_OPENVIEWID, 0);
			mAType = bundle.getInt("atype", 0);
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}

	public UISfUnbindView(Context context) {
		super(context);

		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "绑定";
		mPhoneTopbarType = 23;

		UNBIND_ATYPE = 0;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// The rate is multiplied by 0, so both rows get zero horizontal margin.
		int nHMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		// The first row gets a 30×VRate top gap and the second only 1×VRate, so the two rows sit
		// nearly flush under a single gap.
		layoutParams.setMargins(nHMargin, (int) (tdxAppFuncs.getInstance().GetVRate() * 30), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 1));

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1));
		layoutParams2.setMargins(nHMargin, (int) (tdxAppFuncs.getInstance().GetVRate() * 1), nHMargin,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 1));
		tdxIndicate indicate = null;
		indicate = new tdxIndicate(context, this);
		indicate.SetText("有一户通账号");
		indicate.SetTextSm("登陆绑定");
		indicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
			@Override
			public void OnClick(View v) {
				// Set before ExitByGoBack so the value is already in place for whatever runs when
				// this view is gone.
				UISfUnbindView.UNBIND_ATYPE = mAType;
				ExitByGoBack();
			}
		});

		mLayout.addView(indicate.GetShowView(), layoutParams);

		indicate = new tdxIndicate(context, this);
		indicate.SetText("无一户通账号");
		indicate.SetTextSm("注册绑定");
		indicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
			@Override
			public void OnClick(View v) {
				UISfUnbindView.UNBIND_ATYPE = mAType;
				ExitByGoBack();

				// The new view gets the same atype, and SlidingMenuToggle is false.
				Bundle mbundle = new Bundle();
				mbundle.putBoolean("SlidingMenuToggle", false);
				mbundle.putInt("atype", mAType);
				// 发送消息进入注册绑定流程
				Message msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 1661206528;
				msg.arg2 = 2;
				msg.setData(mbundle);
				mHandler.sendMessage(msg);
			}
		});

		mLayout.addView(indicate.GetShowView(), layoutParams2);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

		return mLayout;
	}
}
