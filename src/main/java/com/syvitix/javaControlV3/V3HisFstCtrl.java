package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;

/** 历史走势（分时图）控件，关联一个K线控件：K线上选中的日子在这里显示分时 */
public class V3HisFstCtrl extends mobileFst {
	private mobileFxt mRelationFxt = null;

	public V3HisFstCtrl(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase owner, Bundle bundle) {
		super(context);
		InitControl(nCtrlId, nViewPtr, handler, context, owner);
	}

	public void SetZqInfo(String szCode, String szName, int nSetcode) {
		SetHqCtrlStkInfoEx(szCode, szName, nSetcode);
	}

	public void SetRelationFxt(mobileFxt fxt) { mRelationFxt = fxt; }

	public mobileFxt GetRelationFxt() { return mRelationFxt; }

	/** 换股前清掉当前股票的走势 */
	public void ResetCurStk() {
		mData = null;
		mPrice = new double[0];
		mAvg = new double[0];
		mVol = new long[0];
		SetJyCccbx("");
		SetJyBSTData("");
		invalidate();
	}
}
