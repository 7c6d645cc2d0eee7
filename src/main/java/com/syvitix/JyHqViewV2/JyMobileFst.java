/*
 * Builds a vertical LinearLayout holding two child views that tdxAppFuncs.CreateViewBase creates,
 * and passes messages, activation and exit calls on to both children. The upper child has a fixed
 * screen-scaled height and the lower child fills the rest. InitView must run first, because it
 * creates the layout and the children that the other methods use.
 */
package com.syvitix.JyHqViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONObject;

public class JyMobileFst extends UIViewBase {

	private UIViewBase mViewGgxx = null;
	private UIViewBase mViewFst = null;

	private LinearLayout mLayout = null;

	private static final int JAMSG_RESETSTK = 1;
	public static final int JAMSG_REFRESH = 2;
	public static final int JAMSG_ONLYFST = 3;
	public static final int JAMSG_ONLYXXPK = 4;


	public JyMobileFst(Context context) {
		super(context);
	}

	public View InitView(Handler pPhoneHandler, Context context) {
		// Repeated calls return the same layout, so the children are created only once.
		if (mLayout != null) return mLayout;
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		this.SetShowView(mLayout);

		// The upper height comes from GetValueByVRate(65.0f), a screen-scaled value. The lower
		// child uses FILL_PARENT on both axes, so in this vertical layout it takes the space left
		// below.
		LinearLayout.LayoutParams lpggxx = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(65.0f));
		LinearLayout.LayoutParams lpfst = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// 个股信息视图和分时图视图
		mViewGgxx = tdxAppFuncs.getInstance().CreateViewBase(791805952, null);
		mViewFst = tdxAppFuncs.getInstance().CreateViewBase(791740416, null);

		// A child that CreateViewBase returns as null is skipped, so the layout can end up with
		// one child or none.
		if (mViewGgxx != null)
			mLayout.addView(mViewGgxx.GetShowView(), lpggxx);

		if (mViewFst != null)
			mLayout.addView(mViewFst.GetShowView(), lpfst);

		return mLayout;
	}

	public int SendCallBackMsg(JSONObject pMsgObj) {
		// Returns -1 without forwarding when either child is missing, so a message reaches both
		// children or neither. A return of 1 means both received it.
		if(mViewGgxx == null) return -1;
		if(mViewFst == null) return -1;
		
		mViewGgxx.SendCallBackMsg(pMsgObj);
		mViewFst.SendCallBackMsg(pMsgObj);
		return 1;
	}

	public void tdxActivity(boolean bActiveRedo) {		
		// Children are activated before the base class, while ExitView runs the base class first
		// and then the children.
		if (mViewGgxx != null)  mViewGgxx.tdxActivity(bActiveRedo);
		if (mViewFst != null)  mViewFst.tdxActivity(bActiveRedo);
		super.tdxActivity(bActiveRedo);
	}

	public void tdxActivity() {
		this.tdxActivity(false);
	}

	public void ExitView() {
		super.ExitView();
		
		if (mViewGgxx != null)  mViewGgxx.ExitView();
		if (mViewFst != null)  mViewFst.ExitView();
	}

	public View GetShowView() {
		return mLayout;
	}

	public void ResetColorSet() {
		super.ResetColorSet();
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
	}
}
