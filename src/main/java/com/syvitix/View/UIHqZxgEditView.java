/*
 * Shows the editing view supplied by a mobileZxgEdit control on a grid-colored background.
 * Notification 1342181502 carries an area index. Index 11 returns to the main view. Index 12 first
 * saves the edited order through the root view, but only when it differs from the current one, and
 * then returns to the main view. The back key also returns to the main view with the same
 * arguments.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileZxgEdit;

public class UIHqZxgEditView extends UIViewBase {

	private final static int UIHQZXGVIEW_ZXGEDIT = 1;
	private mobileZxgEdit mhqzxgEdit = null;

	public UIHqZxgEditView(Context context) {
		super(context);
		mNativeClass = "CUIHqZxgEditView";
		mPhoneTobBarTxt = "\u6211\u7684\u81ea\u9009";
		mPhoneTopbarType = 16;		
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		this.mHandler = handler;
		LinearLayout mContLayout = new LinearLayout(context);
		SetShowView(mContLayout);
		
		mhqzxgEdit = new mobileZxgEdit(context);
		mhqzxgEdit.InitControl(mViewType+UIHQZXGVIEW_ZXGEDIT, nNativeViewPtr, handler, context, this);	
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);	
		// The control provides its own view to embed through GetAddView, rather than being added
		// itself.
		mContLayout.addView(mhqzxgEdit.GetAddView(),params);
		mContLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));			
		return mContLayout;
	}
	
	public void SetHqMaxState(boolean IsMax){
		// Delegates to the control, so this requires InitView to have run.
		mhqzxgEdit.SetHqMaxState(IsMax);
	}
	
	@Override
	public int onNotify(int nMessageID, tdxParam tdxParam, long Reserved) {
		switch (nMessageID) {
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
					tdxAppFuncs.getInstance().OpenMainView(537329664,
							4, null);
					break;
				case 12:
					// GetXtState(8) gives the current count, compared against the edited list
					// below.
					int nFlashNum = tdxAppFuncs.getInstance().GetRootView().GetXtState(8);
					int[] pPos = mhqzxgEdit.SaveCurZxgState();
					if (pPos != null && pPos.length != 0) {
						// save only when the count or the order changed
						boolean bsave = false;
						// Saving is skipped only when the count matches and each position still
						// holds its own index; with count 3, {0,1,2} is not saved, while {0,2,1}
						// is saved at i = 1, and a length of 4 is saved.
						if (nFlashNum == pPos.length) {
							for (int i=0;i<pPos.length;i++) {
								if (pPos[i] != i) {
									bsave = true;
									break;
								}
							}
						} else {
							bsave = true;
						}
						if (bsave) {
							tdxAppFuncs.getInstance().GetRootView().ZxgEditOver(pPos, pPos.length);
						}						
					} else if (pPos != null && pPos.length == 0) {
						// An empty result is always saved, with count 0; a null result saves
						// nothing.
						tdxAppFuncs.getInstance().GetRootView().ZxgEditOver(pPos, pPos.length);
					}					
					// Return to the main view happens whether or not a save occurred.
					tdxAppFuncs.getInstance().OpenMainView(537329664,
							4, null);
					break;	
				}				
			}	
			
			break;
		}
		return super.onNotify(nMessageID, tdxParam, Reserved);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it returns to the main view instead of the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tdxAppFuncs.getInstance().OpenMainView(537329664,
					4, null);	
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
		
}
