/*
 * Builds a vertical screen with three rows: a tdxDycyTab strip, a mobileHqzx control that fills
 * the remaining space, and a CTRLMenuBar. Native notifications set the tab count and tab texts,
 * open another view through the handler, and forward one message to mobileHqzx under a different
 * id. All notifications then reach the base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLMenuBar;
import com.syvitix.hqControl.mobileHqzx;
import com.syvitix.javaControl.tdxDycyTab;

public class UIHqZxView extends UIViewBase {

	/**
	 * Offsets added to mViewType for each control's type, also used as their Android view ids.
	 */
	private final static int UIHQZXVIEW_HQZX = 1;
	private final static int UIHQZXVIEW_MENUBAR = 2;
	private final static int UIHQZXVIEW_TAB = 3;
	
	private tdxDycyTab mTabCtrl = null;
	private mobileHqzx mMobileHqzx = null;

	public UIHqZxView(Context context) {
		super(context);
		mNativeClass = "CUIHqZxView";
		mPhoneTobBarTxt = "\u8d44\u8baf";
		mPhoneTopbarType = 5;		
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		this.mHandler = handler;
		LinearLayout mContLayout = new LinearLayout(context);
		mContLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mContLayout);
		
		//tab
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				(int) (tdxAppFuncs.getInstance().GetVRate()*70));	
		//hqzx
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		//menubar
		LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				0);
		
		//tab
		mTabCtrl = new tdxDycyTab(context, this);	
		mTabCtrl.setId(UIHQZXVIEW_TAB);
		// Starts with two tabs; message 268488717 can change the count later.
		mTabCtrl.SetTabNum(2);
		
		//hqzx
		mMobileHqzx = new mobileHqzx(context);
		mMobileHqzx.InitControl(mViewType+UIHQZXVIEW_HQZX, nNativeViewPtr, handler, context, this);	
		mMobileHqzx.setId(UIHQZXVIEW_HQZX);
		mMobileHqzx.setLayoutParams(params);  
		
		CTRLMenuBar mMenu = new CTRLMenuBar(context);	
		mMenu.InitControl(mViewType+UIHQZXVIEW_MENUBAR, nNativeViewPtr, handler, context, this);	
		mMenu.setId(UIHQZXVIEW_MENUBAR);
		mMenu.setLayoutParams(mp);
		
		tp.bottomMargin = 1;
		mContLayout.addView(mTabCtrl.GetView(),tp);
		// Added without params, so the control keeps the FILL_PARENT params set on it above.
		mContLayout.addView(mMobileHqzx);
		mContLayout.addView(mMenu);
		
		return mContLayout;
	}
	
	@Override
	public int onNotify(int nMessageID, tdxParam tdxParam, long Reserved) {
		Message Msg;
		switch (nMessageID) {
		case 268488717:
			// Needs exactly two params with a type 0 first param, which is parsed as the new tab
			// count.
			if (tdxParam.getParamNum() == 2 &&
				tdxParam.getParamTypeByNo(0) == 0) {
				int nTabNum = Integer.parseInt(tdxParam.getParamByNo(0));			
				mTabCtrl.SetTabNum(nTabNum);			
			}
			break;
		case 268488718:
			// Param 0 is a type 0 tab index and param 1 a type 3 text, both required before the
			// tab text is set.
			if (tdxParam.getParamNum() == 2 &&
				tdxParam.getParamTypeByNo(0) == 0 &&
				tdxParam.getParamTypeByNo(1) == 3) {
				int nIndex = Integer.parseInt(tdxParam.getParamByNo(0));
				String pszText = tdxParam.getParamByNo(1);
				mTabCtrl.SetTabText(pszText, nIndex);
			}
			break;
		case 268439553:			
			Msg = new Message();
			// Both styles open the same target in arg1; phone style uses MSG_OPENVIEW with arg2 2,
			// and other styles use message 1342177317 with arg2 5.
			if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
				Msg.what = RootView.MSG_OPENVIEW;
				Msg.arg1 = 537133056;
				Msg.arg2 = 2;				
			} else {
				Msg.what = 1342177317;
				Msg.arg1 = 537133056;
				Msg.arg2 = 5;
			}
			// Uses the handler stored in InitView.
			mHandler.sendMessage(Msg);
			break;		
		case 1342177341:
			// Passes the incoming params unchanged to the control under id 268488719.
			mMobileHqzx.OnCtrlNotify(268488719, tdxParam);
			break;
		}
		
		return super.onNotify(nMessageID, tdxParam, Reserved);
	}
		
}
