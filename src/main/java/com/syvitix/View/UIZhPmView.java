/*
 * Shows a mobileZhpm control filling a LinearLayout, and keeps the page number across rebuilds of
 * the view. SetScrollInfo records the page, InitView gives a recorded page to the newly created
 * control, and tdxActivity sends the page to the control as a text parameter. A page recorded
 * before InitView is applied when the control is created; tdxActivity only notifies once InitView
 * has created the control.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileZhpm;

public class UIZhPmView extends UIViewBase {
	final private static int UIHQPMVIEW_ZHPM = 1;
	/**
	 * A value of -1 means no page has been recorded, so InitView leaves the control on its own
	 * starting page.
	 */
	private int mCurPageNo = -1;
	private mobileZhpm mZhpm = null;
	private LinearLayout mLayout = null;
	
	public UIZhPmView(Context Con) {
		super(Con);
		mNativeClass = "CUIZhpmView";
		mPhoneTobBarTxt = " ";
		mPhoneTopbarType = 3;
	}
	@Override
	public View InitView(Handler Handler, Context Con) {
		super.InitView(Handler, Con);
		mHandler = Handler;
		mLayout = new LinearLayout(Con);
		SetShowView(mLayout);
		mZhpm = new mobileZhpm(Con);
		mZhpm.InitControl(mViewType + 1, nNativeViewPtr, Handler, Con,this);
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mLayout.addView(mZhpm, LayoutParams);
		if(mCurPageNo != -1)
			mZhpm.SetCurPageNo(mCurPageNo);
		return mLayout;
	}

	@Override
	public void SetScrollInfo(long nCurIndex, int nCurPageNo) {
		super.SetScrollInfo(nCurIndex, nCurPageNo);
		mCurPageNo = nCurPageNo;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		// tdxActivity may run before InitView has created the control.
		if(mZhpm != null){
			tdxParam nParam = new tdxParam();
			// The page goes in the third slot as a decimal string, so page 3 becomes "3" and an
			// unrecorded page becomes "-1".
			nParam.setTdxParam(0, 0, "" + mCurPageNo);
			mZhpm.OnCtrlNotify(268496897, nParam);
		}
	}
}
