/*
 * Shows a row of tab pages whose items come from the base item's configured children, reordered by
 * any saved tab-edit JSON. LoadZdyItemInfo builds mShowItemList. InitView passes its titles to the
 * tdxGuideViewEx pager and installs an adapter listener whose callbacks create pages, destroy
 * pages and handle page switches. Lifecycle calls, quote refreshes, notifications and callback
 * messages all go on to the page currently on show. ResetFirstItemNo reads mInitBundleData without
 * a null check, so setBundleData is expected to supply a bundle before InitView or InitState. The
 * ZDYTABEDIT subscription made in the constructor lets onSendOper rebuild the tabs, and ExitView
 * removes it.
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
import com.syvitix.tdxMsgZx.tdxGuideViewEx;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab host: each entry of mShowItemList is one pager position, and each page's UIViewBase is
 * kept in a cache keyed by that position.
 */
public class UITdxZdyGuideView extends UITdxZdyView implements IRegWebInterface{
    /**
     * The pager control that owns the page views and titles; its GetCurViewBase is the target of
     * every forwarded call below.
     */
    protected tdxGuideViewEx mZdyGuideView = null;
    /**
     * Index into mShowItemList of the tab to select; it is set from TabFirstNo, from InitItemID,
     * and by a scroll to a page not yet created.
     */
    protected int mCurNo = 0;

    /**
     * While true, the next creation of page mCurNo while this view is active passes mCurNo as the
     * active id; OnCreateViewPagerItem clears it, and InitState and OnGuideScrollChanged set it
     * again.
     */
    protected boolean mbFirstRun = true;
    protected int mFirstItemNo = 0;
    protected String mFunId = "";
    /**
     * Bundle given to setBundleData; each page gets its own copy, and its InitItemID key is
     * consumed by ResetFirstItemNo.
     */
    protected Bundle mInitBundleData;

    protected tdxItemInfo mGuideItemInfo;
    protected ArrayList<tdxItemInfo> mShowItemList;
    /**
     * Item named by the MoreID run param; it is removed from the tabs and is opened through the
     * click process when its button is tapped.
     */
    protected tdxItemInfo mMoreBtnItemInfo;
    /**
     * Item named by the FixID run param; tapping its button selects the last tab.
     */
    protected tdxItemInfo mFixBtnItemInfo;
    /**
     * Last UIViewBase created at each pager position; it is used to exit a replaced page and to
     * exit every page in ExitView.
     */
    protected SparseArray<UIViewBase> mCahceViewBaseList;
    tdxSharedReferences mSharedReference;
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;

    public UITdxZdyGuideView(Context context) {
        super(context);
        mbManageChildViewAuto = false;
        mZdyGuideView = new tdxGuideViewEx(mContext);
        mShowItemList = new ArrayList<tdxItemInfo>();
        mSharedReference = new tdxSharedReferences(context);
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
        mCahceViewBaseList = new SparseArray<>();
        // Lets onSendOper receive ZDYTABEDIT messages and reload the tabs; ExitView removes this
        // subscription.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "ZDYTABEDIT", "");
    }

    @Override
    public View InitView(Handler phandle, Context context) {
        super.InitView(phandle, context);
        // The account topics are subscribed only when the base item has an SC_HGT child and
        // HIDEZHTINFO is 1, while ExitView unsubscribes them on the config flag alone.
        if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.FindChildItemNo("SC_HGT") != -1
                && tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEZHTINFO", 0) == 1) {
                tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitAllZJZH", "");
                tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxLoginZJZH", "");
                tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxExitZJZH", "");

        }

        // The tabs must be loaded first, because ResetFirstItemNo looks InitItemID up by id in
        // mShowItemList.
        LoadZdyItemInfo();
        ResetFirstItemNo();

        if (mGuideItemInfo != null) {
            String strNoScroll = mGuideItemInfo.getRunParamValue("NoScroll");
            // Any non-empty NoScroll value other than "0" turns touch scrolling off, for example
            // "1".
            if(strNoScroll != null && !strNoScroll.isEmpty() && !strNoScroll.equals("0")){
                mZdyGuideView.setCanTouchScroll(false);
            }
            if(mGuideItemInfo.getRunParamValue("UseColorDomain").equals("1")){
                mZdyGuideView.SetUseColorDomain(mGuideItemInfo.mColorDomain, mGuideItemInfo.mSizeDomain);
            }
            if(mGuideItemInfo.getRunParamValue("GMGFlag").equals("1")){
                mZdyGuideView.setGMGFlag(true);
            }
        }

        // With neither item there is no button. A fix item gives the fixed-button type with its
        // title, even when a more item also exists. The more title is set whenever a more item
        // exists.
        if(mMoreBtnItemInfo==null && mFixBtnItemInfo==null){
            mZdyGuideView.SetNoMoreBtn();
        }else if(mFixBtnItemInfo!=null){
            mZdyGuideView.SetFixBtnType();
            mZdyGuideView.SetFixBtnText(mFixBtnItemInfo.mstrTitle);
        }

        if(mMoreBtnItemInfo!=null){
        	mZdyGuideView.SetMoreBtnText(mMoreBtnItemInfo.mstrTitle);
        }

        mZdyGuideView.SetOwner(this);
        mZdyGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener() {
            @Override
            public int onGetItemPosition(Object o) {
                return 0;
            }

            @Override
            public View onInstantiateItem(int position) {
            	// Each page gets a separate copy, so a page that changes its bundle leaves the one
            	// kept here unchanged; with no init bundle the page gets null.
            	Bundle curBundle = null;
            	if(mInitBundleData!=null)
            		curBundle = new Bundle(mInitBundleData);
            	return OnCreateViewPagerItem(position, curBundle);
            }

            @Override
            public void onPause(View view) {
            }

            @Override
            public void onStart(View view) {
            }

            @Override
            public void onDestroyItem(Object o) {
            	DestroyViewPagerItem(o);
            }

            @Override
            public void onScollChanged(int position) {
                OnGuideScrollChanged(position);
            }
        });

        SetShowView(mZdyGuideView.GetShowView());
        // Both title lists are emptied before the titles are added, so a repeated InitView does
        // not append duplicate titles.
        mZdyGuideView.CleanGdTitleList();
        mZdyGuideView.CleanDynTitleList();
        if (mShowItemList != null && mShowItemList.size() != 0) {
            for(int index=0;index<mShowItemList.size();index++) {
            	mZdyGuideView.AddGdTitle(mShowItemList.get(index).mstrTitle);
            	mZdyGuideView.AddGdTitleImage(mShowItemList.get(index).mstrImage);
            }
        }
        // Position 0 is the pager's starting page, so another page is selected only when mCurNo
        // points elsewhere.
        if(mCurNo!=0){
        	mZdyGuideView.SetCurrentItem(mCurNo);
        }
        mZdyGuideView.NotifyDataSetChanged();
        return mZdyGuideView.GetShowView();
    }

    /** The tab on show gives the top bar its buttons and its title (with NoSetTitle the guide's own). */
    @Override
    public int SetTopbarText() {
        return SetTopBarOf(mZdyGuideView.GetCurViewBase());
    }

    /**
     * Applies the tab's top bar type and then lets the tab set the text. A missing tab, a missing
     * top bar or a 0 result from the tab falls back to this view's own SetTopbarText.
     */
    protected int SetTopBarOf(UIViewBase tab) {
        if (tab == null || GetUITopBar() == null) return super.SetTopbarText();
        GetUITopBar().SetTopBarType(tab.mPhoneTopbarType);
        int nRet = tab.SetTopbarText();
        return nRet != 0 ? nRet : super.SetTopbarText();
    }

    @Override
    public void InitState(){
    	super.InitState();
    	// Goes back to the first tab and then lets a pending InitItemID override it; mbFirstRun
    	// makes the next creation of the current page receive the active id.
    	mCurNo = 0;
		ResetFirstItemNo();
        mZdyGuideView.SetCurrentItem(mCurNo);
    	mbFirstRun = true;
    	mZdyGuideView.NotifyDataSetChanged();
    }
    
    @Override
    public void ResetColorSet(){
        super.ResetColorSet();
    	mZdyGuideView.ResetColorSet();
    }
    
    protected View OnCreateViewPagerItem(int nPos,Bundle bundle){
    	// Only the current page created on the first run gets its position passed as the active id
    	int nId =-1;
        // Example: with mCurNo 2 on an active view, pages 1 and 3 are created with -1, and page 2
        // gets 2 once; later re-creations of page 2 get -1.
        if (mViewActivityFlag && nPos==mCurNo && mbFirstRun==true) {
        	mbFirstRun = false;
            nId = mCurNo;
        }
        View rtView = CreateZdyView(this,mContext,mGuideItemInfo,mShowItemList,nPos,nId,bundle);
        if(rtView!=null) {
            Object objectViewbaseTag = rtView.getTag();
            if (objectViewbaseTag instanceof UIViewBase) {
                UIViewBase viewbase = (UIViewBase) objectViewbaseTag;

                // A tab whose NoSetTitle run param is "1" has its page flagged through
                // SetNotSetPhoneTopBarTxtFlag.
                if(viewbase != null && TextUtils.equals(mShowItemList.get(nPos).getRunParamValue("NoSetTitle"), "1")){
                    viewbase.SetNotSetPhoneTopBarTxtFlag();
                }

                // The cache holds the last view created for each position. If a different view
                // replaces it, the old one is exited: vitualExitView when the view manager reports
                // the old view as resident, ExitView otherwise.
                UIViewBase uiViewBaseCache = mCahceViewBaseList.get(nPos);
                if (uiViewBaseCache != null && !uiViewBaseCache.equals(viewbase)) {
                    if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(uiViewBaseCache)) {
                        uiViewBaseCache.vitualExitView();
                    }
                    else {
                        uiViewBaseCache.ExitView();
                    }
                }
                mCahceViewBaseList.put(nPos, viewbase);
                // the page on show gives the top bar its buttons, once the layout pass that made it is over
                if (nId == nPos) {
                    final UIViewBase tab = viewbase;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SetTopBarOf(tab);
                        }
                    });
                }
            }
        }
        return rtView;
    }

    protected void OnGuideScrollChanged(int status) {
    	// The page still reported as current is deactivated before the new position is looked up,
    	// so two pages are never active together.
    	UIViewBase preViewBase = mZdyGuideView.GetCurViewBase(); 
    	if(preViewBase!=null) {
    		preViewBase.tdxUnActivity();
    	}


        UIViewBase viewbase = (UIViewBase)mZdyGuideView.GetViewBase(status);
        // The page already exists: it gets a fresh first-activity flag and is activated, it takes
        // over the top bar, and any OEM listener is sent TABCHANGED with the tab item's id.
        if(viewbase != null) {
            viewbase.ResetFirstActivityFlag();
            viewbase.tdxActivity();
            SetTopBarOf(viewbase);
            if(mOemListener!=null)
            {
            	tdxItemInfo nodifyItemInfo = viewbase.GetBaseItemInfo();   	
            	// A page without an item only skips the OEM notice; it has already been activated
            	// and given the top bar.
            	if(nodifyItemInfo == null)
            		return;
            	tdxCallBackMsg nodfiyMsg = new tdxCallBackMsg("TABCHANGED");
            	nodfiyMsg.SetParam(nodifyItemInfo.mstrID);
            	mOemListener.onOemNotify(nodfiyMsg.GetMsgObj());
            }
        }
        else  {
            // The page is not created yet, so its position is recorded and mbFirstRun is set; when
            // the pager creates it, OnCreateViewPagerItem passes it the active id.
            mbFirstRun = true;
            mCurNo = status;
        }
    }

    protected void LoadZdyItemInfo(){
        // The list is emptied first so that a reload from onSendOper replaces the tabs instead of
        // appending to them.
        mShowItemList.removeAll(mShowItemList);
        mGuideItemInfo = mTdxBaseItemInfo;
        if (mGuideItemInfo==null || mGuideItemInfo.mChildList == null
                || mGuideItemInfo.mChildList.size()==0) {
            return;
        }

        String strMoreID = mGuideItemInfo.getRunParamValue("MoreID");
        if(strMoreID!=null && !strMoreID.isEmpty()){
            mMoreBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strMoreID);
        }

        String strFixID = mGuideItemInfo.getRunParamValue("FixID");
        if(strFixID!=null && !strFixID.isEmpty()){
            mFixBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strFixID);
        }

        // Items are sorted into three buckets by their HoldPlace run param, and the buckets are
        // joined in a fixed order at the end.
        ArrayList<tdxItemInfo> holdPlaceNeg = new ArrayList<tdxItemInfo>();
        ArrayList<tdxItemInfo> holdPlacePos = new ArrayList<tdxItemInfo>();
        ArrayList<tdxItemInfo> normalItem = new ArrayList<tdxItemInfo>();
        // Saved tab order under the guide's tab-edit id, as a JSON array of objects with ID and
        // HideFlag, e.g. [{"ID":"B","HideFlag":0},{"ID":"A","HideFlag":1}].
        String tabEditData = mSharedReference.getStringValue(mGuideItemInfo.GetTabEditID());

        if (tabEditData != null && tabEditData.isEmpty() != true ) {
            try {
                JSONArray jsa = new JSONArray(tabEditData);
                int nArrayCount = jsa.length();
                for (int index = 0; index < nArrayCount; index++) {
                	JSONObject jsTData = jsa.getJSONObject(index);
                    String strTabID = jsTData.optString("ID");
                    int nHideFlag = jsTData.optInt("HideFlag");
                    tdxItemInfo theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strTabID);
                    theItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strTabID);
                    if (theItemInfo != null) {
                        theItemInfo.SetHideFlag(nHideFlag);
                        // HoldPlace items are kept whatever their HideFlag; only items without
                        // HoldPlace are dropped when HideFlag is non-zero.
                        if (theItemInfo.getRunParamValue("HoldPlace").equals("-1")) {
                            holdPlaceNeg.add(theItemInfo);
                        }else if(theItemInfo.getRunParamValue("HoldPlace").equals("1")) {
                        	holdPlacePos.add(theItemInfo);
                        }else if (nHideFlag == 0) {
                            normalItem.add(theItemInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                // After a parse failure, the entries read before the bad element stay in their
                // buckets, and the configured children are still added below.
                e.printStackTrace();
            }
        }
        int nChildsize = mGuideItemInfo.mChildList.size();
        // Configured children are appended after the saved entries, skipping any already placed,
        // and hidden children are left out. Example: saved B,A and configured A,B,C give normal
        // tabs B,A,C.
        for (int index = 0; index < nChildsize; index++) {
            tdxItemInfo theItemInfo = mGuideItemInfo.mChildList.get(index);
            if (theItemInfo.getRunParamValue("HoldPlace").equals("-1")) {
                if (!holdPlaceNeg.contains(theItemInfo)) holdPlaceNeg.add(theItemInfo);
            }else if(theItemInfo.getRunParamValue("HoldPlace").equals("1")){
            	if (!holdPlacePos.contains(theItemInfo)) holdPlacePos.add(theItemInfo);
            }else if (!theItemInfo.IsHideItem() && !normalItem.contains(theItemInfo)) {
                normalItem.add(theItemInfo);
            }
        }
        // HoldPlace "-1" items go first, then normal items, then HoldPlace "1" items
        mShowItemList.addAll(holdPlaceNeg);
        mShowItemList.addAll(normalItem);
        mShowItemList.addAll(holdPlacePos);
        // The more item serves as a button, not a tab, so it is taken out of the list even when
        // config or saved data placed it there.
        if(mMoreBtnItemInfo!=null){
            mShowItemList.remove(mMoreBtnItemInfo);
        }
    }



    @Override
    protected int onCallBackMsgNotify(JSONObject jsonObject){
        // An empty MSGTYPE returns -1. SetSCSelTab selects the first tab whose id equals PARAM0,
        // and an empty PARAM0 returns 0 without reaching super. Every other case ends in super.
        String strMsgType = jsonObject.optString("MSGTYPE");
        if(TextUtils.isEmpty(strMsgType)){
            return -1;
        }
        if(TextUtils.equals(strMsgType,"SetSCSelTab")){
            String strSelTabId = jsonObject.optString("PARAM0");
            if(TextUtils.isEmpty(strSelTabId)){
                return 0;
            }
            if(mShowItemList!=null && mShowItemList.size()>0){
                for(int i=0;i<mShowItemList.size();i++){
                    if(TextUtils.equals(mShowItemList.get(i).mstrID, strSelTabId)){
                        mZdyGuideView.SetCurrentItem(i);
                        break;
                    }
                }
            }
        }
        return super.onCallBackMsgNotify(jsonObject);
    }

    @Override
    public int OnParentNotify(Message msg){
        // Returns 1 only when the current page handles the message with 1, and 0 otherwise; super
        // is not consulted.
        int nResult = 0;
        UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null && nResult!=1){
            if(curViewBase.OnParentNotify(msg)==1){
                nResult = 1;
            }
        }
        return nResult;
    }

    @Override
    public int onNotify(int action,tdxParam tdxParam,long msgParam){
        // Some actions are handled here and others go to the current page, but every case ends by
        // calling super.onNotify.
        switch(action){
            case 1342177420:
                if(mMoreBtnItemInfo!=null){
                    // Both buttons are acted on when both items exist: the more item is opened and
                    // the last tab is selected.
                    theZdyListViewClickProcess.onClickZdyListItem(mMoreBtnItemInfo);
                }
                if(mFixBtnItemInfo!=null){
                    mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
                }
                break;
            // This action is consumed here and never reaches the current page.
            case 1342177428:
                break;
            case 1342181502:
                try {
                    // A parameter of "1" posts MSG_OPENVIEW with a bundle naming DYHTX; other
                    // numbers go to the current page, and a non-numeric parameter is caught and
                    // ignored.
                    String paramNo = tdxParam.getParamByNo(0);
                    int show = Integer.parseInt(paramNo);
                    if (show == 1){
                        Bundle b = new Bundle();
                        b.putString("tdxItemInfo","DYHTX");
                        Message message = new Message();
                        message.what = RootView.MSG_OPENVIEW;
                        message.arg1 = 1661534208;
                        message.arg2 = 2;
                        message.setData(b);
                        mHandler.sendMessage(message);
                    } else {
                        UIViewBase curSubViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
                        if(curSubViewBase!=null){
                            curSubViewBase.onNotify(action,tdxParam,msgParam);
                        }
                    }
                }catch (Exception e){
                    // invalid parameter: ignored
                }
                break;
            case 1342181514:
            {
                // Stores the tab id as InitItemID so that the next ResetFirstItemNo, for example
                // through InitState, selects that tab; without an init bundle the id is dropped.
                String strSubItemId = tdxParam.getParamByNo(0);
                if (TextUtils.isEmpty(strSubItemId) != true) {
                    if (mInitBundleData != null) {
                        mInitBundleData.putString("InitItemID", strSubItemId);
                    }
                }
            }
            break;
            default:
                UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
                if(curViewBase!=null){
                    curViewBase.onNotify(action,tdxParam,msgParam);
                }
                break;
        }
        return super.onNotify(action, tdxParam, msgParam);
    }

    @Override
    public void onHqRefresh() {
    	// Refreshes go to this view first and then only to the page on show; pages off screen are
    	// not refreshed.
    	super.onHqRefresh();
    	UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null){
        	curViewBase.onHqRefresh();
        }
    }

    @Override
    public void tdxActivity() {
        // Activation runs on this view and then on the current page only; pages that are not on
        // show stay as they were.
        super.tdxActivity();
        UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null){
        	curViewBase.tdxActivity();
        }
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null){
        	curViewBase.tdxReActivity();
        }
    }

    @Override
    public void tdxUnActivity() {
        // Deactivation mirrors tdxActivity: this view first, then the page on show.
        super.tdxUnActivity();
        UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null){
        	curViewBase.tdxUnActivity();
        }
    }

    @Override
    public int SendCallBackMsg(JSONObject jsonObject){
        UIViewBase curViewBase = (UIViewBase)mZdyGuideView.GetCurViewBase();
        if(curViewBase!=null) {
            // The current page sees the message but its result is ignored; the value returned is
            // always super's.
            curViewBase.SendCallBackMsg(jsonObject);
        }
        return super.SendCallBackMsg(jsonObject);
    }

    @Override
    public void ExitView(){
        // Every cached page is exited, not only the current one: pages the view manager calls
        // resident get vitualExitView and the rest get ExitView.
        super.ExitView();
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "ZDYTABEDIT");
		mZdyGuideView.CleanFragment();
        if (mCahceViewBaseList != null) {
            for (int i = 0; i < mCahceViewBaseList.size(); i++) {
                UIViewBase viewbase = mCahceViewBaseList.valueAt(i);
                if (viewbase != null) {
                    if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(viewbase)) {
                        viewbase.vitualExitView();
                    }
                    else {
                        viewbase.ExitView();
                    }
                }
            }
        }

        // Unsubscribes the account topics whenever HIDEZHTINFO is 1, whether or not InitView
        // subscribed them.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("HIDEZHTINFO", 0) == 1) {
            tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitAllZJZH");
            tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxLoginZJZH");
            tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxExitZJZH");
        }
    }


    @Override
    public void setBundleData(Bundle b){
        super.setBundleData(b);
        mInitBundleData = b;
        if(mInitBundleData!=null){
            // TabFirstNo "2" sets mCurNo and mFirstItemNo to 2. A non-numeric value leaves mCurNo
            // as it was, and that value is still copied to mFirstItemNo.
            String strCurNo = b.getString("TabFirstNo");
            if(strCurNo!=null && !strCurNo.isEmpty()){
                try{
                    mCurNo = Integer.parseInt(strCurNo);
                }catch(Exception e){}
            }
            mFirstItemNo = mCurNo;
            mFunId = b.getString("Funid");
        }

    }

    protected void ResetFirstItemNo()
    {
        // When InitItemID names a tab on show, that tab's index becomes the start tab, e.g. tabs
        // X,Y,Z with "Z" give 2; an unknown id leaves mCurNo alone.
        if (mInitBundleData.containsKey("InitItemID")) {
            String strSubItemId = mInitBundleData.getString("InitItemID");
            if (TextUtils.isEmpty(strSubItemId) != true) {
                if (mShowItemList != null && mShowItemList.size() > 0) {
                    for (int i = 0; i < mShowItemList.size(); i++) {
                        if (TextUtils.equals(mShowItemList.get(i).mstrID, strSubItemId)) {
                            mCurNo = i;
                            mFirstItemNo = i;
                            break;
                        }
                    }
                }
            }
        }
        // The key is removed whether or not it matched, so an InitItemID takes effect only once.
        mInitBundleData.remove("InitItemID");
    }

    @Override
    public void ResetFirstActivityFlag()
    {
        // Passes the reset to every cached page, including pages not on show.
        super.ResetFirstActivityFlag();
        if(mCahceViewBaseList!=null){
            for(int i=0;i<mCahceViewBaseList.size();i++){
                UIViewBase baseView = mCahceViewBaseList.valueAt(i);
                if(baseView!=null){
                	baseView.ResetFirstActivityFlag();
                }
            }
        }
    }

    @Override
    public void onSendOper(String strRecvOperName, String strSendOperName, String strParam) {
        if(TextUtils.isEmpty(strSendOperName)){
            return;
        }
        // A ZDYTABEDIT message for this guide's tab-edit id reloads the tabs and rebuilds the
        // titles without images, then selects the last tab. Messages for other ids are ignored.
        if(TextUtils.equals(strSendOperName,"ZDYTABEDIT")){
            if(TextUtils.equals(mGuideItemInfo.GetTabEditID(),strParam)){
                LoadZdyItemInfo();
                mZdyGuideView.CleanGdTitleList();
                mZdyGuideView.CleanDynTitleList();
                if (mShowItemList != null && mShowItemList.size() != 0) {
                    for(int index=0;index<mShowItemList.size();index++) {
                        mZdyGuideView.AddGdTitle(mShowItemList.get(index).mstrTitle);
                    }
                }
                mZdyGuideView.NotifyDataSetChanged();
                mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
            }
        }
        switch(strSendOperName) {
            case "TdxLoginZJZH":
            case "TdxExitZJZH":
            case "TdxExitAllZJZH":
                // The account messages refresh the pager, then re-activate this view 500 ms later.
                mZdyGuideView.NotifyDataSetChanged();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs when the delayed task fires, so a view that exited or
                        // went inactive during the delay is not re-activated.
                        if(!mbViewExitFlag && mViewActivityFlag)
                            tdxActivity();
                    }
                },500);
                break;
            default:
                break;
        }

    }

    @Override
    public int GetRegWebType(){
        return 2;
    }
}
