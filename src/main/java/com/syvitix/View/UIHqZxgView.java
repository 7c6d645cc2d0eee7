/*
 * Serves several view types with one mobileZxg control. The constructor sets a default title and
 * topbar type, and InitView swaps them for two specific mViewType values. InitView embeds the
 * control's view and sends it the view type under 268488737's sibling id 268488740. That type is
 * sent again under 268488737 on tdxReActivity and on notification 1342177396. Area index 11 opens
 * another view through the handler, and area index 12 notifies the top bar.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileZxg;

public class UIHqZxgView extends UIViewBase {

	private final static int UIHQZXGVIEW_ZXG = 1;
	private mobileZxg mhqzxg = null;

	public UIHqZxgView(Context context) {
		super(context);
		mNativeClass = "CUIHqZxgView";
		mPhoneTobBarTxt = "\u6211\u7684\u81ea\u9009";
		mPhoneTopbarType = 2;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// Checked after super.InitView; both listed view types switch to topbar type 3 with their
		// own title.
		if (mViewType == 547356672) {
			mPhoneTobBarTxt = "\u6700\u8fd1\u6d4f\u89c8";
			mPhoneTopbarType = 3;
		}
		if(mViewType == 544210944){
			mPhoneTobBarTxt = "\u5927\u76d8\u6307\u6570";
			mPhoneTopbarType = 3;						
		}
		this.mHandler = handler;
		LinearLayout mContLayout = new LinearLayout(context);
		SetShowView(mContLayout);

		mhqzxg = new mobileZxg(context);
		mhqzxg.InitControl(mViewType+UIHQZXGVIEW_ZXG, nNativeViewPtr, handler, context, this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		mContLayout.addView(mhqzxg.GetAddView(), params);
		tdxParam TdxParam = new tdxParam();
		// The view type is passed as a type 0 decimal string in param 0.
		TdxParam.setTdxParam(0, 0, "" + mViewType);
		mhqzxg.OnCtrlNotify(268488740,TdxParam);
		return mContLayout;
	}

	public void SetHqMaxState(boolean IsMax) {
		mhqzxg.SetHqMaxState(IsMax);
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		// Skips the refresh when InitView has not yet created the control.
		if (mhqzxg != null) {
			tdxParam TdxParam = new tdxParam();
			TdxParam.setTdxParam(0, 0, "" + mViewType);
			mhqzxg.OnCtrlNotify(
					268488737, TdxParam);
		}
	}

	@Override
	public int onNotify(int nMessageID, tdxParam tdxParam, long Reserved) {
		switch (nMessageID) {
		case 1342177396:
			if (mhqzxg != null) {
				tdxParam TdxParam = new tdxParam();
				TdxParam.setTdxParam(0, 0, "" + mViewType);
				mhqzxg.OnCtrlNotify(
						268488737,
						TdxParam);
			}
			break;
		case 1342181502:
			// Ignores messages without exactly two params; a first param whose type is not 0 is
			// also ignored.
			if (tdxParam.getParamNum() != 2) {
				break;
			}
			int nAreaIndex = 0;
			if (tdxParam.getParamTypeByNo(0) == 0) {
				nAreaIndex = Integer.parseInt(tdxParam.getParamByNo(0));				
				switch (nAreaIndex) {
				case 11:
					Message Msg = new Message();
					// Opens the target view through the handler stored in InitView, with arg2 4.
					Msg.what = RootView.MSG_OPENVIEW;
					Msg.arg1 = 654311424;
					Msg.arg2 = 4;			
					mHandler.sendMessage(Msg);
					break;
				case 12:
					// Only sends the top bar notification when a top bar exists.
					if (GetUITopBar() != null) {
						GetUITopBar().SendNotify(
								1342177373, 1, 0L,0L);	
					}
					break;
				}

			}

			break;
		}
		return super.onNotify(nMessageID, tdxParam, Reserved);
	}
	
}
