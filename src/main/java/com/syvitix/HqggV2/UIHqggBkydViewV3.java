/*
 * Wraps a V3DpydCtrlArea as a child view of the quote page. InitView creates the area and both
 * registers and returns its view. SetZqInfo stores the normalised setcode and code and forwards
 * them through SetZqInfoEx only once the area exists, so a call before InitView updates just the
 * fields. The remaining overrides defer to the base class.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3DpydCtrlArea;

/**
 * 走势--板块异动
 */

public class UIHqggBkydViewV3  extends UIHqggChildViewBase
{
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	private V3DpydCtrlArea mDpydArea = null;
	
	public UIHqggBkydViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		
		Bundle bundle = new Bundle();
		// The area is built with type 0, an empty Bundle, the base class's native view pointer and
		// handler, and this view as its owner.
		mDpydArea = new V3DpydCtrlArea(0, nNativeViewPtr, mHandler,
				mContext, this, bundle);
		
		/*设置品种信息*/
		mDpydArea.SetZqInfo();
		
		// The area's view is both registered as the shown view and returned, so the parent and the
		// base class hold the same view.
		SetShowView(mDpydArea.GetAddView());
		return mDpydArea.GetAddView();
	}
	
	@Override
	protected void SetZqInfo(int setcode, String zqcode, String zqName) 
	{
		mSetcode = setcode;
		
		if(zqcode == null)
			zqcode = "";
		if (zqName == null)
			zqName = "";
		
		mszCode = zqcode;
		mszZqmc = zqName;
		
		// The null check covers SetZqInfo arriving before InitView has created the area.
		if(mDpydArea != null)
			mDpydArea.SetZqInfoEx(mszCode, mSetcode);
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int subfrom, tdxParam data, long reqID) {
		return super.onNotify(subfrom, data, reqID);
	}

	@Override
	public int OnParentNotify(Message msg) {
		return super.OnParentNotify(msg);
	}

	@Override
	protected void onInvalidate() {
		super.onInvalidate();
	}
}
