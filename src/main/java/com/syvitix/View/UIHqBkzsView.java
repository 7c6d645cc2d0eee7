/*
 * Builds the sector index list screen in one of two layouts. Normally a UIBkzsBar sits above the
 * mobileBkzs grid, and tab messages reach the grid through OnParentNotify. When the bundle's
 * domain exceeds 9999, setBundleData switches to web-menu mode: the bar is left out and InitView
 * sends the bundle's selection to the grid once, packed into a six-slot tdxParam. setBundleData
 * must run before InitView, because the mode and those values are read only while the layout is
 * being built.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileBkzs;
import com.syvitix.javaControl.BkzsAdapter;
import com.syvitix.toolbar.UIBkzsBar;

public class UIHqBkzsView extends UIViewBase{
	
	private static final int UIHQZXGVIEW_BKZS = 1;
	private static final int UIHQPM_SETWEBMENUTYPE = 3;
	
	private mobileBkzs mHqBkzs;
	private boolean mBFromWebMenu = false;
	//Webmenu时使用
	private String mStrName = "";
	private int mDomain = 0;
	private int mTarget = 0;
	private String mStrColType = "";
	private String szSortType = "";
	private int mSortColId = 0;
	
	public UIHqBkzsView(Context pContext)
	{
		super(pContext);
		mPhoneTobBarTxt = BkzsAdapter.pBkzs[0];
		mNativeClass = "CUIHqBkzsView";
		mPhoneTopbarType = 4;
		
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
		lRet.setOrientation(LinearLayout.VERTICAL);
		SetShowView(lRet);

		// Bar height is 52 scaled by GetHRate and truncated; a rate of 1.5 gives 78.
		LinearLayout.LayoutParams lpFJ = new LinearLayout.LayoutParams(-1, (int)(tdxAppFuncs.getInstance().GetHRate() * 52.0F));
		UIBkzsBar uiBkzs = new UIBkzsBar(pContext, pMsgHandle);
		
		mHqBkzs = new mobileBkzs(pContext);
		mHqBkzs.InitControl(mViewType + 1, nNativeViewPtr, pMsgHandle,
				pContext, this);
		
		LinearLayout.LayoutParams lpHQ = new LinearLayout.LayoutParams(-1, -1);
		
		// mBFromWebMenu is set only in setBundleData, so without a bundle the bar layout is used.
		if(!mBFromWebMenu)
		{
			lRet.addView(uiBkzs.InitView(pMsgHandle, pContext), lpFJ);
			lRet.addView(mHqBkzs.GetAddView(), lpHQ);
		}
		else
		{
			mPhoneTopbarType = 3;
			lRet.addView(mHqBkzs.GetAddView(), lpHQ);
			//设置参数已被选中类型
			tdxParam lParam = new tdxParam();
			// Domain, target and sort column id go in as decimal text, and the six values take
			// slots 0 to 5 in bundle order.
			lParam.setTdxParam(0, 0, "" + mDomain);
			lParam.setTdxParam(1, 3, mStrName);
			lParam.setTdxParam(2, 0, "" + mTarget);
			lParam.setTdxParam(3, 3, mStrColType);
			// Bundle.getString returns null for a missing key, so "-1" stands in for an absent
			// sort type.
			if(szSortType == null)
				lParam.setTdxParam(4, 0, "-1");
			else
				lParam.setTdxParam(4, 0, szSortType);
			lParam.setTdxParam(5, 0, "" + mSortColId);
			mHqBkzs.OnCtrlNotify(268488741, lParam);
		}
		return lRet;
	}
	
	@Override
	public String GetCachePageID()
	{
		if(mTdxBaseItemInfo != null)
			return mTdxBaseItemInfo.mstrID + "_" + mDomain + "_" + mSortColId + "_" + szSortType;
		
		return super.GetCachePageID();
	}
	
	@Override
	public void setBundleData(Bundle pBundle)
	{
		super.setBundleData(pBundle);
		
		if(pBundle != null)
		{
			// Bundle.getInt yields 0 for missing keys, so a bundle without "domain" keeps the bar
			// layout; a null name still becomes the top bar text in web-menu mode.
			mDomain = pBundle.getInt("domain");
			mStrName = pBundle.getString("name");
			mTarget = pBundle.getInt("target");
			mStrColType = pBundle.getString("coltype");
			szSortType = pBundle.getString("sorttype");
			mSortColId = pBundle.getInt("sortcolid");
			
			//Webmenu分类类型
			if(mDomain > 9999)
			{
				mBFromWebMenu = true;
				mPhoneTobBarTxt = mStrName;
			}
		}
	}
	
	/** A tab of the sector bar (UIBkzsBar): the grid shows that kind of sector. */
	@Override
	public int OnParentNotify(Message msg)
	{
		// Returning 1 marks the message as handled; anything else, including a message that
		// arrives before the grid exists, goes to the base class.
		if(msg.what == UIBkzsBar.MSG_BKZS_SELECT && msg.obj instanceof tdxParam && mHqBkzs != null)
		{
			mHqBkzs.OnCtrlNotify(msg.what, (tdxParam) msg.obj);
			return 1;
		}
		return super.OnParentNotify(msg);
	}
	
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		// As in the sub view, the position is reset before the refresh so the grid reloads from
		// its start.
		mHqBkzs.ResetHqPos();
		mHqBkzs.RefreshCtrl();
	}
}
