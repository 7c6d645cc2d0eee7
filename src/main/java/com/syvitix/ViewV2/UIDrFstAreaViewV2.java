/*
 * Wraps a single mobileDrFst chart as a control. The chart is created during InitControl,
 * GetAddView hands it to the host directly with no layout around it, and each other public method
 * forwards to it after a null check.
 */
package com.syvitix.ViewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileDrFst;

@SuppressLint("ViewConstructor")
public class UIDrFstAreaViewV2 extends baseContrlView{
	private mobileDrFst mHqDrFst =null;
	private String mszCode = "";
	private String mszZqmc ="";
	private int mSetcode = 0;

	public UIDrFstAreaViewV2(int ViewType, long nViewHandle, Handler mHandler, Context context, UIViewBase mOwner, Bundle bundle) {
		super(context);
		// Runs before the chart exists, and the method only returns, so the bundle's contents
		// don't change this view.
		setBundleData(bundle);
		InitControl(ViewType,nViewHandle,mHandler,context,mOwner);
	}
	public int InitControl(int ViewType, long nViewHandle, Handler mHandler,
						   Context context, UIViewBase mOwner) {
		int nRet = super.InitControl(ViewType, nViewHandle, mHandler, context, mOwner);
		InitView(mHandler, context,nViewHandle,mOwner);
		return nRet;
	}
	@Override
	public View GetAddView() {
		// Null until InitControl has run.
		return mHqDrFst;
	}
	private View InitView(Handler mHandler, Context context,long nViewHandle,UIViewBase mOwner){
		// Each call makes a new chart, so InitControl is meant to run once.
		mHqDrFst = new mobileDrFst(context);
		mHqDrFst.InitControl(1,nViewHandle,mHandler,context,mOwner);
		return mHqDrFst;
	}

	@Override
	public void invalidateEx(int top) {
		if( mHqDrFst!= null )
			mHqDrFst.invalidateEx(top);
	}

	@Override
	public int onNotify(int nNotifyType, tdxParam param, long lParam) {
		// Returns 1 without acting on the notification.
		return 1;
	}

	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param)
	{
		// Returns -1 while the chart is absent; otherwise the chart's own result is returned.
		if( mHqDrFst == null )
			return -1;

		return mHqDrFst.OnCtrlNotify(nMsgId, param);
	}

	public void RefreshCtrl()
	{
		if ( mHqDrFst !=null){
			mHqDrFst.RefreshCtrl();
		}
	}
	public void FixDayNum()
	{
		if( mHqDrFst!= null )
			mHqDrFst.FixDayNum();
	}

	public void FixZbDifference()
	{
		if( mHqDrFst!= null )
			mHqDrFst.FixZbDifference();
	}

	public void CheckUserSet()
	{
		if( mHqDrFst!= null )
			mHqDrFst.CheckUserSet();
	}

	public void SetCheckZb()
	{
		if( mHqDrFst!= null )
			mHqDrFst.SetCheckZb();
	}

	public void ReCalcZb(int nState)
	{
		if( mHqDrFst!= null )
			mHqDrFst.ReCalcZb( nState );
	}

	public void SetZbAcCode(int nSel,String szCode)
	{
		if( mHqDrFst!= null )
			mHqDrFst.SetZbAcCode(nSel, szCode);
	}
	public void SetZqInfo(int dwSetCode,String szCode,String szZqmc)
	{
		this.mSetcode = dwSetCode;
		// Null code or name become empty strings before reaching the chart.
		this.mszCode = null==szCode?"":szCode;
		this.mszZqmc = null==szZqmc?"":szZqmc;
		if( mHqDrFst!= null )
			mHqDrFst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
	}

	public void SetSupNdkDoubleTouch(boolean bSup)
	{
		if(mHqDrFst!= null)
			mHqDrFst.SetSupNdkDoubleTouch(bSup);
	}

	private void setBundleData(Bundle bundle){
		if(bundle == null || bundle.isEmpty()){
			return;
		}
	}

}
