/*
 * A tabbed guide container built on tdxGuideViewExXC: it builds the tab list from the configured
 * item's children, merged with a user edit order saved in shared preferences, sets up optional
 * "more" and fixed buttons, and creates each page lazily through the adapter listener. Page views
 * are cached by position so that a replaced page is exited, and lifecycle, refresh, notify and
 * callback calls are forwarded to the current page. It subscribes to "ZDYTABEDIT" when constructed
 * and rebuilds the titles when a matching edit ID arrives; ExitView unsubscribes and exits every
 * cached page. setBundleData has to run before InitView for its start tab to be applied.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.tdxGuideViewExXC;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITdxZdyGuideViewXc extends UITdxZdyView implements IRegWebInterface {

	/**
	 * The wrapped pager widget; every page creation and current-page lookup below goes through it.
	 */
	protected tdxGuideViewExXC mZdyGuideView = null;
	protected tdxItemInfo mGuideItemInfo;
	protected ArrayList<tdxItemInfo> mShowItemList;
	protected tdxItemInfo mMoreBtnItemInfo;
	protected tdxItemInfo mFixBtnItemInfo;
	/**
	 * Index of the tab to show first; set by setBundleData and reset to 0 by InitState.
	 */
	protected int mCurNo = 0;
	/**
	 * Stays true until the page at mCurNo is first created while the view is active; only that one
	 * creation receives mCurNo as the current number.
	 */
	protected boolean mbFirstRun = true;
	protected int mFirstItemNo = 0;
	protected String mFunId = "";
	tdxSharedReferences mSharedReference;
	protected tdxZdyListViewClickProcess theZdyListViewClickProcess;

	//cache view base
	protected SparseArray<UIViewBase> mCahceViewBaseList = null;

	/**
	 * The "ZDYTABEDIT" subscription made here is released in ExitView.
	 */
	public UITdxZdyGuideViewXc(Context theContext) {
		super(theContext);

		// Set false because the overrides below forward activity, refresh and notify calls to the
		// current page themselves.
		this.mbManageChildViewAuto = false;
		mZdyGuideView = new tdxGuideViewExXC(this.mContext);
		mShowItemList = new ArrayList<tdxItemInfo>();
		mSharedReference = new tdxSharedReferences(theContext);
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(theContext);
		mCahceViewBaseList = new SparseArray<UIViewBase>();

		//注册订阅编辑时，进行刷新操作;
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "ZDYTABEDIT", "");
	}

	@Override
	public View InitView(Handler theHandler, Context theContext) {
		super.InitView(theHandler, theContext);
		//菜单
		LoadZdyItemInfo();
		// NoScroll turns off swiping for any non-empty value other than "0"; for example "1"
		// disables it, while "0" or a missing value keeps it.
		if( null != mGuideItemInfo ) {
            String strNoSocrll = mGuideItemInfo.getRunParamValue("NoScroll");
            if (null != strNoSocrll && !strNoSocrll.isEmpty() && !strNoSocrll.equals("0")) {
                mZdyGuideView.setCanTouchScroll(false);
            }
        }

		// With neither button configured the widget shows no button; the fixed button sets its
		// type and title, and the more-button title is applied on its own, so both can be set
		// together.
		if( null == mMoreBtnItemInfo && null == mFixBtnItemInfo){
            mZdyGuideView.SetNoMoreBtn();
        }else{
			if (null != mFixBtnItemInfo) {
				mZdyGuideView.SetFixBtnType();
				mZdyGuideView.SetFixBtnText(mFixBtnItemInfo.mstrTitle);
			}
		}

		if(null != mMoreBtnItemInfo) {
			mZdyGuideView.SetMoreBtnText(mMoreBtnItemInfo.mstrTitle);
		}

		mZdyGuideView.SetOwner(this);
		// Pages are created on demand through OnCreateViewPagerItem with no bundle, and page
		// switches are routed to OnGuideScrollChanged.
		mZdyGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewExXC.tdxGuideViewAdpterListener() {
			@Override
			public View onInstantiateItem(int iPos) {
				return OnCreateViewPagerItem(iPos, null);
			}
			@Override
			public void onDestroyItem(Object theView) {
				DestroyViewPagerItem(theView);
			}
			@Override
			public int onGetItemPosition(Object theObject) {
				return 0;
			}

            @Override
            public void onScollChanged(int position) {
                OnGuideScrollChanged(position);
            }

            @Override
			public void onStart(View theView) {

			}

			@Override
			public void onPause(View theView) {

			}
		});

		SetShowView(mZdyGuideView.GetShowView());
		// Both title lists are cleared before the titles are added, so tab i corresponds to
		// mShowItemList.get(i).
		mZdyGuideView.CleanGdTitleList();
		mZdyGuideView.CleanDynTitleList();

		if(null == mShowItemList || 0 == mShowItemList.size()){
			
		}else{
			for (int i = 0; i < mShowItemList.size(); ++i) {
				mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
				mZdyGuideView.AddGdTitleImage(mShowItemList.get(i).mstrImage);
			}			
		}

		// Only a non-zero start index needs an explicit switch, because 0 is the default.
		if(0 != mCurNo){
			mZdyGuideView.SetCurrentItem(mCurNo);
		}

		// Notifying after the titles are filled in lets the pager build its pages from the new
		// list.
		mZdyGuideView.NotifyDataSetChanged();

		return mZdyGuideView.GetShowView();
	}

	@Override
	public void InitState() {
		super.InitState();
		// Resetting the index and the first-run flag makes the next creation of page 0, while
		// active, count as the first shown page again.
		this.mCurNo = 0;

		//刷新UI和初始化;
		mZdyGuideView.SetCurrentItem(0);

		this.mbFirstRun = true;
	}

	@Override
	public void ResetColorSet() {
		super.ResetColorSet();
		mZdyGuideView.ResetColorSet();
	}

	/**
	 * iCurNo stays -1 except on the single first creation of the start page while the activity
	 * flag is set; for example, with mCurNo=2 the first build of page 2 passes 2, and any rebuild
	 * passes -1.
	 */
	protected View OnCreateViewPagerItem(final int iPos, Bundle theBundle){
        int iCurNo = -1;

        if (this.mViewActivityFlag) {
            if (iPos == this.mCurNo && this.mbFirstRun) {
                this.mbFirstRun = false;
                iCurNo = this.mCurNo;
            }
        }

        View theView = UITdxZdyGuideViewXc.this.CreateZdyView(this, mContext, this.mGuideItemInfo, this.mShowItemList, iPos, iCurNo, theBundle);

		// The view's tag carries its UIViewBase; when a different base is already cached at this
		// position, the old one is exited first (a resident view only virtually), so each position
		// keeps a single live page.
		if( null != theView ){
			Object tag = theView.getTag();
			if( tag instanceof UIViewBase ){
				UIViewBase theViewBase = mCahceViewBaseList.get(iPos);
				if( null != theViewBase ){
					if( false == theViewBase.equals(tag))
					{
						//不等于缓存的View 则进行exitview;
						if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(theViewBase)) {
							theViewBase.vitualExitView();
						} else {
							theViewBase.ExitView();
						}
					}
				}
				mCahceViewBaseList.put(iPos, (UIViewBase) tag);
			}
		}

		return theView;		
	}

    /**
     * The page current before the switch is deactivated, then the page at the new position is
     * activated.
     */
    protected void OnGuideScrollChanged(int position) {
        UIViewBase base = mZdyGuideView.GetCurViewBase();
        if (null != base) {
            base.tdxUnActivity();
        }

        base = mZdyGuideView.GetViewBase(position);
        if (null != base) {
            base.tdxActivity();

            //通知OEM界面标签已切换
            if( null != mOemListener )
			{
				tdxItemInfo baseInfo = base.GetBaseItemInfo();
				// A page without item info still gets activated, but the OEM listener is not told;
				// otherwise TABCHANGED carries the page's item ID.
				if( null == baseInfo )
					return;

				tdxCallBackMsg oemCallBack = new tdxCallBackMsg("TABCHANGED");
				oemCallBack.SetParam(baseInfo.mstrID);
				mOemListener.onOemNotify(oemCallBack.GetMsgObj());
			}
        }
    }

	/**
	 * Builds mShowItemList in three groups: HoldPlace "-1" items first, ordinary visible items
	 * next, and HoldPlace "1" items last. The saved edit list sets the order within the groups,
	 * and configured children not already present are appended to their group. Example: saved
	 * [B,A], children A,B,C, all ordinary, gives B,A,C.
	 */
	protected void LoadZdyItemInfo() {
		mShowItemList.removeAll(mShowItemList);

		mGuideItemInfo = this.mTdxBaseItemInfo;
		if (null == mGuideItemInfo)
			return;

		// With no children the method returns early, leaving the list empty and the button infos
		// as they were.
		if( null == mGuideItemInfo.mChildList ){
			return;
		}

		if (0 == mGuideItemInfo.mChildList.size()) {
			return;
		}

		//get more button info
		String srrMoreId = mGuideItemInfo.getRunParamValue("MoreID");
		// The more-button and fixed-button items are looked up by ID in the global frame config.
		if (null != srrMoreId && !srrMoreId.isEmpty())
			mMoreBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(srrMoreId);

		//get fix botton info
		String strFixId = mGuideItemInfo.getRunParamValue("FixID");
		if (null != strFixId && !strFixId.isEmpty())
			mFixBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strFixId);

		//获取编辑菜单配置列表并存储
		ArrayList<tdxItemInfo> itemHasHold = new ArrayList<tdxItemInfo>();
		ArrayList<tdxItemInfo> itemHasHold1 = new ArrayList<tdxItemInfo>();
		ArrayList<tdxItemInfo> mShowAllItem = new ArrayList<tdxItemInfo>();
		String sId = mGuideItemInfo.GetTabEditID();
		// The saved edit order is a JSON array of objects with "ID" and "HideFlag", stored under
		// this guide's tab edit ID.
		String items = mSharedReference.getStringValue(sId);
		if (null != items && !items.isEmpty()) {
			try {
				JSONArray arrays = new JSONArray(items);
				int iLen = arrays.length();
				for (int i = 0; i < iLen; i++) {
					//从JsonArray中获取同样为JsonObject的数据
					JSONObject mJsonObject = arrays.getJSONObject(i);
					//取出数据
					String itemId = mJsonObject.optString("ID");
					// A missing HideFlag reads as 0, which counts as shown.
					int iHideFlag = mJsonObject.optInt("HideFlag");
					tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(itemId);
					itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(itemId);
					if (null != itemInfo) {
						itemInfo.SetHideFlag(iHideFlag);

						// Held items are grouped whatever their hide flag is; ordinary items are
						// kept only when the flag is 0.
						if(itemInfo.getRunParamValue("HoldPlace").equals("-1")){
							itemHasHold.add(itemInfo);
						}else if(itemInfo.getRunParamValue("HoldPlace").equals("1")){
							itemHasHold1.add(itemInfo);
						}else if (0 == iHideFlag) {
							mShowAllItem.add(itemInfo);
						}
					}
				}
			} catch (JSONException e) {
				// If parsing fails partway, items read before the failure stay, and the loop below
				// still adds the configured children.
				e.printStackTrace();
			}
		}

		//Show Item  根据配置编辑信息刷新界面
		int iChildCnt = mGuideItemInfo.mChildList.size();
		// The contains checks keep each configured child from being added a second time when the
		// saved list already placed it.
		for (int i = 0; i < iChildCnt; ++i) {
			tdxItemInfo itemInfo = mGuideItemInfo.mChildList.get(i);
			if(itemInfo.getRunParamValue("HoldPlace").equals("-1") && !itemHasHold.contains(itemInfo)){
				itemHasHold.add(itemInfo);
			}else if(itemInfo.getRunParamValue("HoldPlace").equals("1") && !itemHasHold1.contains(itemInfo)) {
				itemHasHold1.add(itemInfo);
			}else if (false == itemInfo.IsHideItem() && !mShowAllItem.contains(itemInfo)
					&& !itemHasHold.contains(itemInfo) && !itemHasHold1.contains(itemInfo) ) {
				mShowAllItem.add(itemInfo);
			}
		}

		mShowItemList.addAll(itemHasHold);
		mShowItemList.addAll(mShowAllItem);
		mShowItemList.addAll(itemHasHold1);
		// The more button's target item never appears as a tab.
		if(null != mMoreBtnItemInfo){
			mShowItemList.remove(mMoreBtnItemInfo);
		}
	}

	@Override
	public int onNotify(int NotifyType, tdxParam param, long lParam) {

		// Unmatched notify types, and the non-1 values of the first case, are passed to the
		// current page; every type then also reaches super.
		switch(NotifyType){
		case 1342181502:{
			try {
				// A non-numeric parameter is caught silently, so nothing is opened or forwarded.
				int iFraseNo = Integer.parseInt(param.getParamByNo(0));
				switch (iFraseNo) {
					case 1:{
						Bundle		bundle = new Bundle();
						bundle.putString("tdxItemInfo", "DYHTX");
						Message msg = new Message();
						msg.what = RootView.MSG_OPENVIEW;
						msg.arg1 = 1661534208;
						msg.arg2 = 2;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
						break;
					default:{
						UIViewBase theViewBase = mZdyGuideView.GetCurViewBase();
						if( null != theViewBase ){
							theViewBase.onNotify(NotifyType, param, lParam);
						}
					}
					break;
				}
			}catch (Exception e) {
			}

		}
			break;
		case 1342177428:{
		}
			break;
		case 1342177420:{
			if(null != mMoreBtnItemInfo){
				theZdyListViewClickProcess.onClickZdyListItem(mMoreBtnItemInfo);
			}
			if(null != mFixBtnItemInfo){
				// The fixed button selects the last tab; for example, with 5 tabs it moves to
				// index 4.
				mZdyGuideView.SetCurrentItem(mShowItemList.size() - 1);
			}
		}
			break;			
		default:{
			UIViewBase theViewBase = mZdyGuideView.GetCurViewBase();
			if( null != theViewBase ){
				theViewBase.onNotify(NotifyType, param, lParam);
			}
		}
		break;
		}		

		return super.onNotify(NotifyType, param, lParam);
	}

	@Override
	public int OnParentNotify(Message msg) {

		UIViewBase theViewBase = mZdyGuideView.GetCurViewBase();
		if( null != theViewBase ){
			if( 1 == theViewBase.OnParentNotify(msg) ){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public void onHqRefresh() {
		// Refresh, activate, reactivate and deactivate each run on this container first and then
		// on the current page.
		super.onHqRefresh();

		UIViewBase base = mZdyGuideView.GetCurViewBase();
		if( null != base ){
			base.onHqRefresh();
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();

		UIViewBase base = mZdyGuideView.GetCurViewBase();
		if( null != base ){
			base.tdxActivity();
		}
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		UIViewBase base = mZdyGuideView.GetCurViewBase();
		if (null != base) {
			base.tdxReActivity();
		}
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();

		UIViewBase base = mZdyGuideView.GetCurViewBase();
		if( null != base ){
			base.tdxUnActivity();
		}
	}

	@Override
	public int SendCallBackMsg(JSONObject jsonParam) {
		UIViewBase base = mZdyGuideView.GetCurViewBase();
		if( null != base ){
			base.SendCallBackMsg(jsonParam);
		}
		
		return super.SendCallBackMsg(jsonParam);
	}

	@Override
	public void ExitView() {
		super.ExitView();

		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "ZDYTABEDIT");
		// Cached pages are exited after the fragments are cleaned, and resident ones only
		// virtually.
		mZdyGuideView.CleanFragment();

		if( null != mCahceViewBaseList ){
			for(int i = 0; i < mCahceViewBaseList.size(); ++i){
				UIViewBase theViewBase = mCahceViewBaseList.valueAt(i);
				if( null == theViewBase )
					continue;

				if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(theViewBase)) {
					theViewBase.vitualExitView();
				} else {
					theViewBase.ExitView();
				}
			}
		}
	}

	@Override
	public void setBundleData(Bundle theBundle) {
		super.setBundleData(theBundle);
		if(null != theBundle){
			// A non-numeric TabFirstNo is ignored and keeps the previous index.
			String strFirstNo = theBundle.getString("TabFirstNo");
			if( null != strFirstNo && !strFirstNo.isEmpty()){
				try {
					mCurNo = Integer.parseInt(strFirstNo);
				} catch (Exception e) {
				}
			}
			mFirstItemNo = mCurNo;
			mFunId = theBundle.getString("Funid");
			// InitItemID overrides the index with the position of the configured child whose ID
			// matches; for example, a match on the third child gives 2.
			if(theBundle.containsKey("InitItemID")){
			    String strInitItemID = theBundle.getString("InitItemID");
				if(!TextUtils.isEmpty(strInitItemID)){
                    if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mChildList != null){
			            for(int i = 0; i < mTdxBaseItemInfo.mChildList.size(); i++){
                            if(TextUtils.equals(mTdxBaseItemInfo.mChildList.get(i).mstrID, strInitItemID)){
                                mCurNo = i;
                                mFirstItemNo = i;
                                break;
                            }
                        }
                    }
                }
            }
		}
	}

	@Override
	public void onSendOper(String opera, String regType, String paramJson) {
		if(TextUtils.isEmpty(regType))
			return;

		if(TextUtils.equals(regType, "ZDYTABEDIT")) {
			// The reload runs only when the edit event names this guide's tab edit ID; it re-adds
			// titles without images and then jumps to the last tab.
			if(TextUtils.equals(mGuideItemInfo.GetTabEditID(), paramJson)){
				LoadZdyItemInfo();

				mZdyGuideView.CleanGdTitleList();
				mZdyGuideView.CleanDynTitleList();

				if(null == mShowItemList || 0 == mShowItemList.size()){

				}else{
					for (int i = 0; i < mShowItemList.size(); ++i) {
						mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
					}
				}

				mZdyGuideView.NotifyDataSetChanged();
				mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
			}
		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
}
