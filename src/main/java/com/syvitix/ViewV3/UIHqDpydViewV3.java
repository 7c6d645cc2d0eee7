/*
 * Builds a page whose content is a V3DpydCtrlArea view inside a ScrollView, placed in a full-size
 * LinearLayout that is handed to SetShowView, all on the configured background colour. The
 * constructor sets the top bar text and type before any view exists. The lifecycle overrides only
 * delegate to the base class, and onHqRefresh does nothing.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3DpydCtrlArea;

import org.json.JSONObject;

public class UIHqDpydViewV3 extends UIViewBase {

	private LinearLayout mLayout;
	private int mBackColor;

	public UIHqDpydViewV3(Context context) {
		super(context);
		
		mNativeClass = "";
		mPhoneTobBarTxt ="大盘异动";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = false;
		mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");

	}

	@Override
	public View InitView(Handler ChildHandle, Context context) {
		super.InitView(ChildHandle, context);
		mHandler = ChildHandle;

		mLayout = new LinearLayout(context);
		SetShowView(mLayout);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		//本地ctrl
		Bundle bundle = new Bundle();
		// The control area gets view id 0, this page's native pointer and handler, this page as
		// owner, and an empty Bundle; SetZqInfo runs before its view is taken.
		V3DpydCtrlArea dpydCtrlArea = new V3DpydCtrlArea(0,nNativeViewPtr,mHandler,mContext,this,bundle);
		dpydCtrlArea.SetZqInfo();


		// The scroll view lets the area's content grow taller than the page.
		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(mBackColor);

		scrollView.addView(dpydCtrlArea.GetAddView());

		mLayout.setBackgroundColor(mBackColor);
		mLayout.setLayoutParams(layoutParam);

		mLayout.addView(scrollView,layoutParam);

		return mLayout;
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
	}

	@Override
	public int onNotify(int viewid, tdxParam node, long context) {

		return super.onNotify(viewid, node, context);
	}

	@Override
	protected int onCallBackMsgNotify(JSONObject oNotifyMsg) {
		return super.onCallBackMsgNotify(oNotifyMsg);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}

	@Override
	public void onHqRefresh() {
	}
}
