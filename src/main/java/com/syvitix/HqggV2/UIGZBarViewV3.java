/*
 * Wraps a mobileGzBar view as a child quote view. It passes each security change to the bar and
 * hands one parent message type to ProcessPzxxInfo; everything else goes to the base class.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileGzBar;

public class UIGZBarViewV3 extends UIHqggChildViewBase{

	private mobileGzBar mGZTipBar;
	private String mszCode = "";//证券代码
	private String	mszZqmc = "";//证券名称
	private int		mSetcode = 0;//市场代码

	public UIGZBarViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler Handler, Context parContext) {
		super.InitView(Handler, parContext);
		mGZTipBar = new mobileGzBar(parContext);
		mGZTipBar.InitView();
		SetShowView(mGZTipBar.GetShowView());
		return mGZTipBar.GetShowView();
	}

	@Override
	protected void SetZqInfo(int nSetCode,String szZqDm,String szZqMc){
		mSetcode = nSetCode;
		// A null code or name becomes "" before it is stored.
		mszCode = null == szZqDm?"":szZqDm;
		mszZqmc = null == szZqMc?"":szZqMc;
		// The bar only gets the market and code; the name is stored here but not passed on.
		if(null != mGZTipBar )
			mGZTipBar.SetStkInfo(mSetcode,mszCode,true);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	/////UIHqggChildViewBase
	@Override
	public int onNotify(int notifyMsg, tdxParam tParam, long wParam) {
		return super.onNotify(notifyMsg, tParam, wParam);
	}
	@Override
	public int OnParentNotify(Message msg) {
		switch (msg.what){
			// Messages with this id are handed whole to the bar and then also reach
			// super.OnParentNotify.
			case 1342177477:
			{
				if(null != mGZTipBar)
					mGZTipBar.ProcessPzxxInfo(msg);
				break;
			}
			default:
				break;
		}
		return super.OnParentNotify(msg);
	}
	@Override
	protected void onInvalidate() {
		super.onInvalidate();
	}
	/////UIHqggChildViewBase
}
