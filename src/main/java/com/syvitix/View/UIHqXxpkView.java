/*
 * Builds a screen around a mobileXxpk control and relays some native notifications and fling
 * gestures to other parts of the app. InitView stacks a UIPhoneHqBar on top, only in phone style.
 * Below it sits a RelativeLayout holding the control, with a UIFlagBar pinned to its bottom, also
 * only in phone style. The control is created in InitView, so onNotify and ResetCurStk depend on
 * InitView having run first. Every notification, handled here or not, is still passed to the base
 * class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileXxpk;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;

public class UIHqXxpkView extends UIViewBase {

	/**
	 * Offset added to mViewType to form the control's type for InitControl; also reused as the
	 * control's Android view id.
	 */
	private final static int UIHQXXPKVIEW_XXPK = 1;
	private mobileXxpk mhqXxpk = null;

	public UIHqXxpkView(Context context) {
		super(context);
		mNativeClass = "CUIHqXxpkView";
		mPhoneTobBarTxt = "\u8be6\u7ec6\u76d8\u53e3";
		mPhoneTopbarType = 11;
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		this.mHandler = handler;
		
		LinearLayout mContLayout = new LinearLayout(context);
		mContLayout.setOrientation(LinearLayout.VERTICAL);
		// Registers the root layout as the shown view before any children are attached to it.
		SetShowView(mContLayout);
		
		//xxpk
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);   
		mhqXxpk = new mobileXxpk(context);
		// Binds the control to the native view through nNativeViewPtr, with control type mViewType
		// + 1.
		mhqXxpk.InitControl(mViewType+UIHQXXPKVIEW_XXPK, nNativeViewPtr, handler, context, this);	
		mhqXxpk.setId(UIHQXXPKVIEW_XXPK);
		mhqXxpk.setLayoutParams(params);
						
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				tdxAppFuncs.getInstance().GetCtrlHeight());	
		barParams.bottomMargin = 2;
		// The bar object is created in every style, but its view is only built and attached in
		// phone style.
		UIPhoneHqBar mHqBar = new UIPhoneHqBar(context,handler);
		if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
			mContLayout.addView(mHqBar.InitView(handler,context),barParams);
		}
		
		// A RelativeLayout lets the flag bar overlay the bottom edge of the control instead of
		// taking its own row.
		RelativeLayout flagRelativeLayout = new RelativeLayout(context);
		flagRelativeLayout.addView(mhqXxpk,params);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(15*tdxAppFuncs.getInstance().GetVRate()));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		UIFlagBar flagBar = new UIFlagBar(context, handler);	
		flagBar.SetCurFlagNum(2);
		if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
			flagRelativeLayout.addView(flagBar.InitView(handler,context),lp);
		}
		
		// The same FILL_PARENT params object sizes both the control inside the relative layout and
		// the relative layout itself.
		mContLayout.addView(flagRelativeLayout,params);
		
		return mContLayout;
	}
	
	@Override
	public int onNotify(int nMessageID, tdxParam tdxParam, long Reserved) {
		if (nMessageID == 1342177297) {
			int nType = 0;
			// Acts only on exactly two params whose first is type 0; that param is parsed as an
			// int, and only the value 8193 triggers ZxgCzQr.
			if (tdxParam.getParamNum() == 2 && 
				tdxParam.getParamTypeByNo(0)==0) {
				String pszTmp = tdxParam.getParamByNo(0);
				nType = Integer.parseInt(pszTmp);
				if (nType == 8193) {
					mhqXxpk.ZxgCzQr();
				}
			}			
		} else if (nMessageID == 4097) {
			// Starts the "TM_LOGIN" action with loginaction set to 1 in the bundle.
			JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
			Bundle bundle = new Bundle();
			bundle.putInt("loginaction", 1);
			mJyFuncManage.ProcessJyAction("TM_LOGIN", null, bundle);			
		} else if (nMessageID == 4098) {

			JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
			Bundle bundle = new Bundle();
			// Pad style adds the sdjy flag; hasInfo is set in every style.
			if (tdxAppFuncs.getInstance().IsPadStyle()) {
				bundle.putBoolean("sdjy", true);	
			}
			bundle.putBoolean("hasInfo", true);
			mJyFuncManage.ProcessJyAction("TM_MRWT", null, bundle);
		}
		return super.onNotify(nMessageID, tdxParam, Reserved);
	}
	
	public void ResetCurStk() {
		// Throws NullPointerException if called before InitView has created the control.
		mhqXxpk.ResetCurStk();		
	}
	
    @Override
    protected void OnFlingGesture(int type) {
    	super.OnFlingGesture(type);
    	// Gestures are forwarded only in phone style; types 1 and 2 send the same message id to
    	// the root view, differing only in the second argument, and other types are ignored.
    	if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
    		switch(type){
    		case 1:			
        		tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, 
        				549453824, 1L, 0L);
    			break;
    		case 2:
        		tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, 
        				537657344, 1L, 0L);
    			break;   			
    		}    		
    	}

    }
}
