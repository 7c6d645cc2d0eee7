/*
 * Hosts a movement list in a vertical layout and rebuilds it for the current security. SetZqInfoEx
 * stores the code and market, then calls SetZqInfo. SetZqInfo drops the old list and creates a new
 * UIHqDpydListV3, wired with the control id, view pointer, handler and owner kept from
 * construction.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.ViewV3.UIHqDpydListV3;

/** 异动区：大盘异动（未设品种时）或某板块/个股的异动（SetZqInfoEx设了代码时）列表 */
public class V3DpydCtrlArea {
	private final int mCtrlId;
	private final long mViewPtr;
	private final Handler mHandler;
	private final Context mContext;
	private final UIViewBase mOwner;
	private final LinearLayout mLayout;
	private UIHqDpydListV3 mList = null;
	/**
	 * An empty code selects the market-wide list; any code selects the sector or stock list.
	 */
	private String mszCode = "";
	private int mSetcode = 0;

	public V3DpydCtrlArea(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase owner, Bundle bundle) {
		mCtrlId = nCtrlId;
		mViewPtr = nViewPtr;
		mHandler = handler;
		mContext = context;
		mOwner = owner;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
	}

	/** 按当前品种建立异动列表并取数据 */
	public void SetZqInfo() {
		// The old list is removed each time, so repeated calls replace the list rather than stack
		// lists.
		mLayout.removeAllViews();
		mList = new UIHqDpydListV3(mContext);
		mList.SetPzxhType(mszCode.isEmpty() ? UIHqDpydListV3.PZXH_DPYD : UIHqDpydListV3.PZXH_BKYD);
		mList.InitControl(mCtrlId, mViewPtr, mHandler, mContext, mOwner);
		// Stock info is pushed only when a code is set; the market-wide list gets none.
		if (!mszCode.isEmpty()) mList.SetHqCtrlStkInfoEx(mszCode, "", mSetcode);
		mLayout.addView(mList.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void SetZqInfoEx(String szCode, int nSetcode) {
		// A null code is treated as empty, which selects the market-wide list.
		mszCode = szCode == null ? "" : szCode;
		mSetcode = nSetcode;
		SetZqInfo();
	}

	public View GetAddView() { return mLayout; }
}
