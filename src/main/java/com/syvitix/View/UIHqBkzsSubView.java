/*
 * Shows the stocks of one sector by filling a LinearLayout with a single mobileBkzsSub control.
 * setBundleData copies the bundle's strings into fields, and InitView passes them to the control
 * only when domain and name are set, so the bundle has to arrive before InitView. GetCachePageID
 * builds its key from the same fields. onHqRefresh uses the control that InitView creates.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileBkzsSub;

public class UIHqBkzsSubView extends UIViewBase{
	
	private static final int UIHQZXGVIEW_BKZSSUB = 1;
		
	private mobileBkzsSub mHqBkzsSub;
	
	private String mszBkmc;
	private boolean mbUserFixName = false;
	private String mszBkSetCode;
	private String mszDomain;
	private String mszSortType;
	private String mszColName;
	private String mszTarget;
	
	public UIHqBkzsSubView(Context pContext)
	{
		super(pContext);

		mNativeClass = "CUIHqBkzsSubView";
		mPhoneTobBarTxt = "板块个股";
		mPhoneTopbarType = 11;
		
		// When the config singleton is absent, mTdxBaseItemInfo is left as the base class set it,
		// and GetCachePageID then falls back to the base key.
		if(tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
		mbUseZdyTitle = true;
	}

	@Override
	public View InitView(Handler pMsgHandle, Context pContext)
	{
		super.InitView(pMsgHandle, pContext);

		mHandler = pMsgHandle;
		
		LinearLayout lRet = new LinearLayout(pContext);
		SetShowView(lRet);
		
		mHqBkzsSub = new mobileBkzsSub(pContext);
		mHqBkzsSub.InitControl(mViewType + 1, nNativeViewPtr, pMsgHandle,
				pContext, this);
		
		// After setBundleData with a bundle, mszBkmc is never null, so in practice mszDomain
		// decides whether the control gets its query.
		if((mszDomain != null)&&(mszBkmc != null))
			mHqBkzsSub.SetSubHqInfo(mszDomain, mszBkmc, mszColName, mszSortType, mszBkSetCode, mszTarget);
		
		LinearLayout.LayoutParams lpHQ = new LinearLayout.LayoutParams(-1, -1);
		lRet.addView(mHqBkzsSub.GetAddView(), lpHQ);
		
		return lRet;
	}
	
	@Override
	public String GetCachePageID()
	{
		if(mTdxBaseItemInfo != null)
			return mTdxBaseItemInfo.mstrID + "_" + mszDomain + "_" + mszBkmc;
		
		return super.GetCachePageID();
	}
	
	@Override
	public void setBundleData(Bundle pBundle)
	{
		super.setBundleData(pBundle);
		
		if(pBundle != null)
		{
			// "name" wins, and "zqname" is used when "name" is missing or empty; if "name" is
			// empty and "zqname" missing, the result is null and is flagged below.
			mszBkmc = pBundle.getString("name");
			if((mszBkmc == null) || (mszBkmc.isEmpty()))
				mszBkmc = pBundle.getString("zqname");
			
			if(mszBkmc == null)
			{
				mbUserFixName = true;
				mszBkmc = "";
			}
			
			// The top bar keeps its default text unless a non-empty name was found.
			if(!mszBkmc.isEmpty())
				mPhoneTobBarTxt = mszBkmc;
			
			mszBkSetCode = pBundle.getString("setcode");
			mszDomain = pBundle.getString("domain");
			mszSortType = pBundle.getString("sorttype");
			mszColName = pBundle.getString("ColName");
			mszTarget = pBundle.getString("target");
			// Sort type defaults to "1" when missing or empty and the column name to ""; setcode,
			// domain and target may stay null.
			if((mszSortType == null) || (mszSortType.isEmpty()))
				mszSortType = "1";
			if(mszColName == null)
				mszColName = "";
		}
	}
	
	@Override
	public int onNotify(int wParam, tdxParam lParam, long pExpand)
	{
		return super.onNotify(wParam, lParam, pExpand);		
	}
	
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		//mobileBkzsSub
		mHqBkzsSub.ResetHqPos();
		mHqBkzsSub.RefreshCtrl();
	}
}
