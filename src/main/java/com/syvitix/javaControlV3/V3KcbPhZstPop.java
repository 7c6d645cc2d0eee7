/*
 * Wraps an intraday chart in a popup whose width and one third of whose height come from
 * tdxAppFuncs. SetZqInfo passes the stock to the chart. ShowPop refreshes the chart every time but
 * shows the popup only when it is not already showing. PopDismiss closes the popup only when it is
 * shown.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.mobileFst;

/** 科创板盘后固定价格交易的走势弹出框：底部弹出一个分时图 */
public class V3KcbPhZstPop {
	private final mobileFst mFst;
	private final PopupWindow mPop;

	public V3KcbPhZstPop(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase owner, Bundle bundle) {
		mFst = new mobileFst(context);
		mFst.InitControl(nCtrlId, nViewPtr, handler, context, owner);
		mFst.setBackgroundColor(Color.WHITE);
		mPop = new PopupWindow(mFst.GetAddView(), tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetHeight() / 3);
		mPop.setOutsideTouchable(true);
		mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void SetZqInfo(String szCode, String szName, int nSetcode) {
		mFst.SetHqCtrlStkInfoEx(szCode, szName, nSetcode);
	}

	public void ShowPop(View parent) {
		// The refresh runs even while the popup is up, so calling ShowPop again reloads the data.
		mFst.CtrlRefresh();
		if (!mPop.isShowing()) mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void PopDismiss() {
		if (mPop.isShowing()) mPop.dismiss();
	}
}
