/*
 * Wraps a mobileGgBkzsSub control as a child quote view. Security changes are combined with
 * display settings from the item's run parameters, and a native height notification resizes the
 * control's view.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class UIGgBkzsSubView extends UIHqggChildViewBase{

	private mobileGgBkzsSub mGgBkzsSub;
	
	public UIGgBkzsSubView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler Handler, Context parContext) {
		super.InitView(Handler, parContext);
		mGgBkzsSub = new mobileGgBkzsSub(mContext);
		mGgBkzsSub.InitControl(GetCtrlID(), nNativeViewPtr, mHandler, mContext, this);
		SetShowView(mGgBkzsSub.GetAddView());
		mGgBkzsSub.SetBkggFlag();
		return mGgBkzsSub.GetAddView();
	}

	@Override
	protected void SetZqInfo(int nSetCode,String szZqDm,String szZqMc)
	{
		// Does nothing until both the item config and the control exist, so calls made before
		// InitView are dropped.
		if(null == mTdxBaseItemInfo 
				||	null == mGgBkzsSub )
				return;
		// "shownum", "SortType" and "SortColID" are parsed as ints with 0 as the default when
		// absent or not numeric; "Action" is passed as read.
		int nCount = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("shownum"), 0);
		int nFlag = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SortType"), 0);
		int nSortID = tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SortColID"), 0);
		String action= mTdxBaseItemInfo.getRunParamValue("Action");
		mGgBkzsSub.SetBkZsInfo(szZqDm, nSetCode, szZqMc, nCount, nFlag, nSortID, action, 1);
	}
	
	
	/////UIHqggChildViewBase
	@Override
	public int onNotify(int notifyMsg, tdxParam tParam, long wParam) {
		switch (notifyMsg) {
			// Param 1 holds the new pixel height, which is applied both to the control and to its
			// view's layout params; a relayout is requested only while the control is shown.
			case 268488763:
			{
				if (tParam == null){
					break;
				}

				int nHeight = Integer.parseInt(tParam.getParamByNo(1));
				mGgBkzsSub.SetViewHeight(nHeight);
				mGgBkzsSub.GetAddView().getLayoutParams().height = nHeight;
				if(mGgBkzsSub.isShown())
					mGgBkzsSub.GetAddView().requestLayout();
				break;
			}
		}
		return super.onNotify(notifyMsg, tParam, wParam);
	}
	
	@Override
	protected void onInvalidate() {
		super.onInvalidate();
		// Redraws, with style 100, only when the control reports that it needs drawing.
		if(mGgBkzsSub != null && mGgBkzsSub.IsNeedDraw())
		{
			mGgBkzsSub.invalidateEx(100);
		}
	}
	/////UIHqggChildViewBase
}
