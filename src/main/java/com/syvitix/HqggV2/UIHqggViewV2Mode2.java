/*
 * Shows one security from a list of securities as a two-page ViewPager, where page 0 holds a left
 * child view and page 1 an optional right child view, both built for the selected entry.
 * setBundleData fills mJsonDataArray, mViewNum and mSelNo before InitView runs. InitView calls
 * CreateGgView to build the children, then wires the page listener and adapter. Each page is an
 * empty LinearLayout wrapper kept in mWrapLayoutMap, and a child's show view is moved into its
 * wrapper lazily when that page is scrolled toward or selected. Notification 1342177454 steps
 * mSelNo with wrap-around and rebuilds the children, while the static INIT_STARTPOS carries the
 * page index across instances.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.javaControl.tdxViewPager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqggViewV2Mode2 extends UIViewBase {
    /**
     * Static, so it is shared by every instance. ProcessStartPos stores the current page modulo 2
     * on exit and after a security switch, so the next pager opens on the same page (0 or 1).
     */
    private static int INIT_STARTPOS = 0;
    private tdxHqggPageAdapter mHqggPageAdapter;
    protected JSONArray mJsonDataArray;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Number of entries in mJsonDataArray, updated only when an array is built. InitView and
     * onNotify treat a value of 0 or 1 as nothing to step through.
     */
    protected int      mViewNum = 0;
    /**
     * Index of the displayed entry in mJsonDataArray. CreateGgView builds nothing when it is out
     * of range.
     */
    protected int      mSelNo   = 0;
    private tdxViewPager mViewPager;
    protected UIViewBase mLeftView = null;
    protected UIViewBase mRightView = null;
    
    /**
     * Number of children built by the last CreateGgView call (0, 1 or 2). The adapter uses it as
     * the page count.
     */
    protected int mChildNum = 0;
    private tdxGgxxUtil mTdxGgxx = null;
    /**
     * Maps a page position to its wrapper. instantiateItem adds entries and destroyItem removes
     * them, so a lookup for a page that is not instantiated yields null, which AddContViewToWrap
     * ignores.
     */
    protected HashMap<Integer, LinearLayout> mWrapLayoutMap;
    /**
     * Offset last recorded by onPageScrolled. -1 marks a fresh drag; once the value reaches 0.9,
     * later scroll callbacks stop attaching views until the next drag.
     */
    protected float mLastPositionOffset = -1;
    
    private tdxBreedLabelUtil mBreedLabelUtil;
    public UIHqggViewV2Mode2(Context pContext) {
        super(pContext);
        // The pager exists from construction, so InitView can hand it to SetShowView before any
        // children are created.
        mViewPager = new tdxViewPager(pContext);
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
        mWrapLayoutMap = new HashMap<Integer, LinearLayout>();
    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        super.InitView(pHandler, pContext);
        SetShowView(mViewPager);
        int iRet = CreateGgView();
        // With no child built and at most one security, the bare pager is returned without an
        // adapter or listener.
        if (iRet == 0 && mViewNum <= 1) {
            return mViewPager;
        }
        
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // Attaches the page being uncovered. An offset under 0.5 means the page at
                // position + 1 is coming in; otherwise the page at position is used. For example,
                // dragging from page 0 with offset 0.3 fills wrapper 1.
                if (mLastPositionOffset < 0.9F) {
                    mLastPositionOffset = positionOffset;
                    if (mLastPositionOffset < 0.5) {
                        AddContViewToWrap(mWrapLayoutMap.get(position + 1), position + 1);
                    } else {
                        AddContViewToWrap(mWrapLayoutMap.get(position), position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                AddContViewToWrap(mWrapLayoutMap.get(position), position);
                // Even pages belong to the left child and odd pages to the right. The hidden child
                // is deactivated before the shown one is activated.
                int iPos = position % 2;
                if (iPos == 0) { 
                    if (mRightView != null) {
                        mRightView.tdxActivity(false);
                    }
                    if (mLeftView != null) {
                        mLeftView.tdxActivity();
                    }
                } else {
                    if (mLeftView != null) {
                        mLeftView.tdxActivity(false);
                    }
                    if (mRightView != null) {
                        mRightView.tdxActivity();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starting a drag re-enables offset tracking in onPageScrolled.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mLastPositionOffset = -1;
                }
            }
        };
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mHqggPageAdapter = new tdxHqggPageAdapter();
        mViewPager.setAdapter(mHqggPageAdapter);
        // The page is restored from INIT_STARTPOS without animation.
        mHqggPageAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(INIT_STARTPOS, false);
        // Sends notification 1342177455 with the security count to the top bar; this is skipped
        // when there is no top bar.
        if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null) {
            tdxAppFuncs.getInstance().GetViewManage().GetTopBar()
                    .SendNotify(1342177455, mViewNum, 0l, 0l);
        }
        return mViewPager;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        ProcessActivity();
    }
    
    /**
     * Reactivates only the child on the current page (even page → left, odd page → right) and
     * repeats the top-bar count notification. The other child is left as it is.
     */
    private void ProcessActivity(){
        if (mViewPager == null) {
            return;
        }
        int iCurrentPos = mViewPager.getCurrentItem();
        int iTemPos = iCurrentPos % 2;
        
        if (iTemPos == 0) {
            if (mLeftView != null) {
                mLeftView.tdxActivity();
            }
        }
        if (iTemPos == 1) {
            if (mRightView != null) {
                mRightView.tdxActivity();
            }
        }
        if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null) {
            tdxAppFuncs.getInstance().GetViewManage().GetTopBar()
                    .SendNotify(1342177455, mViewNum, 0l, 0l);
        }
        
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // The listener is removed first so that ReleaseView cannot trigger page callbacks. The
        // pager is kept, so ProcessStartPos can still read its page.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        ReleaseView();
        ProcessStartPos();
    }
    
    private void ProcessStartPos() {
        if (mViewPager != null) {
            INIT_STARTPOS = mViewPager.getCurrentItem() % 2;
        }
    }
    
    /**
     * Builds children for entry mSelNo and returns how many were made, with mChildNum reset to 0
     * first. If the breed config is not in V2 mode, a single left view of type 738197504 is made
     * and 1 is returned. Otherwise a left view of type 795148288 is always attempted, and a right
     * view follows only when the config names a resolvable "RightView" item.
     */
    protected int CreateGgView(){
        mChildNum = 0;
        if (mJsonDataArray != null && mSelNo >= 0 && mSelNo < mJsonDataArray.length()) {
            String selData = mJsonDataArray.optString(mSelNo);
            mTdxGgxx = new tdxGgxxUtil(selData);
            // Without a breed config for this security nothing is created and 0 is returned, which
            // makes InitView skip the listener and adapter setup when there is only one security.
            tdxBreedLabelUtil.tdxBreedLabelCfg tdxCfg = GetBreedLableCfg(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
            if (tdxCfg == null) {
                return 0;
            }
            if (!tdxCfg.mbGgV2Mode) {
                mLeftView = UIViewManage.CreateViewBase(mContext, 
                			738197504, null);
                if (mLeftView == null) {
                    return 0;
                }
                mLeftView.mViewType = 738197504;
                if (mJsonDataArray != null)
                	mLeftView.SetScrollInfo(mJsonDataArray.optString(mSelNo));
                mLeftView.SetOwnerViewBase(this);
                mLeftView.InitView(mHandler, mContext);
                mLeftView.tdxActivity();
                mChildNum++;
                return 1;
            }
            
            
            mLeftView = UIViewManage.CreateViewBase(mContext, 
            		795148288, null);
            if (mLeftView == null) {
            	return 0;
            }
            // Listeners are attached only when the child is a UIHqggViewV2. They let the child set
            // the pager's scroll flag, request a page switch and open another security.
            if (mLeftView instanceof UIHqggViewV2) {
                ((UIHqggViewV2)mLeftView).SetOnViewScrollFlagListener(new UIHqScrollView.OnViewScrollFlagListener() {
                    
                    @Override
                    public void OnTopCacelBtnClick() {
                    }

					@Override
					public void OnSetViewScrollFlag(boolean flag) {
						if (mViewPager != null) {
							mViewPager.setScanScroll(flag);
						}
					}
                });
                ((UIHqggViewV2)mLeftView).SetOnCurrentItemViewListener(new UIHqggViewV2.OnCurrentItemViewListener() {

                    @Override
                    public void OnCurrentItemView(int iCurrentItemViewIndx,String rightViewName) {
                        ProcessCurrentItem(iCurrentItemViewIndx,rightViewName);
                    }
                    
                });
                ((UIHqggViewV2)mLeftView).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
                    @Override
                    public void onClickBkggStkInfo(int setcode, String zqdm, String zqmc) {
                        ClickBkggStkInfo(setcode, zqdm, zqmc);
                    }
                });
            }
            
            mLeftView.SetScrollInfo(selData);
            mLeftView.InitView(mHandler, mContext);
            RegistChildView(mLeftView);
            mLeftView.tdxActivity();
            mChildNum++;
            // An empty or unknown "RightView" run parameter leaves a single page.
            String strRightView = tdxCfg.mGgV2RootItem.getRunParamValue("RightView");
            if (TextUtils.isEmpty(strRightView)) {
                return mChildNum;
            }
            tdxItemInfo tdxItemInfo = tdxCfg.FindTdxItemByID(strRightView);
            if (tdxItemInfo == null) {
                return mChildNum;
            }
            // The item ID travels under "SETTRDITEMKEY" both to the factory and, below, through
            // setBundleData.
            Bundle bundle = new Bundle();
            bundle.putString("SETTRDITEMKEY", tdxItemInfo.mstrID);
            mRightView = UIViewManage.CreateViewBase(mContext, 
            		795148288, bundle);
            if (mRightView == null) {
                return mChildNum;
            }
            if (mRightView instanceof UIHqggViewV2) {
                ((UIHqggViewV2)mRightView).SetOnViewScrollFlagListener(new UIHqScrollView.OnViewScrollFlagListener() {
                    @Override
                    public void OnTopCacelBtnClick() {
                    }

					@Override
					public void OnSetViewScrollFlag(boolean flag) {
						if (mViewPager != null) {
							mViewPager.setScanScroll(flag);
						}
					}
                });
                ((UIHqggViewV2)mRightView).SetOnCurrentItemViewListener(new UIHqggViewV2.OnCurrentItemViewListener() {
                    @Override
                    public void OnCurrentItemView(int iCurrentItemViewIndx,String rightViewName) {
                        ProcessCurrentItem(iCurrentItemViewIndx,rightViewName);
                    }
                });
                ((UIHqggViewV2)mRightView).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
                    @Override
                    public void onClickBkggStkInfo(int setcode, String zqdm, String zqmc) {
                        ClickBkggStkInfo(setcode, zqdm, zqmc);
                    }
                });
            }
            mRightView.setBundleData(bundle);
            mRightView.SetScrollInfo(selData);
            mRightView.InitView(mHandler, mContext);
            RegistChildView(mRightView);
            // The right child starts inactive. It is activated when an odd page is shown, through
            // onPageSelected or ProcessActivity.
            mRightView.tdxActivity(false);
            mChildNum++;
        }
        return mChildNum;
    }
    
    /**
     * Switches the pager to the page a child asks for, reduced modulo 2; for example, index 3 maps
     * to page 1. Nothing happens for a negative index or when the pager is already on that page.
     * On a switch to page 1, the name "FXTCMFB" or "FXTQJTJ" is forwarded to the right child.
     */
    private void ProcessCurrentItem(int iCurrentItemViewIndx, String rightViewName) {
        if (iCurrentItemViewIndx < 0){
            return;
        }
        if (mViewPager == null) {
            return;
        }
        int iContIndex = iCurrentItemViewIndx % 2;
        int iTemPos = iContIndex;
        int iCurrentPos = mViewPager.getCurrentItem() % 2;
        
        if (iTemPos != iCurrentPos) {
            mViewPager.setCurrentItem(iTemPos, false);
            if (iTemPos % 2 == 1) {
                if (mRightView != null && !TextUtils.isEmpty(rightViewName)) {
                    if (rightViewName.contentEquals("FXTCMFB")){
                        ((UIHqggViewV2)mRightView).OnParentNotifyToCmfb();
                    } else if (rightViewName.contentEquals("FXTQJTJ")) {
                        ((UIHqggViewV2)mRightView).OnParentNotifyToQjtj(true);
                    }
                }
            }
        }
    }

    @Override
    public int onNotify(int iNotifyType, tdxParam tdxinParam, long lExtendValue) {
    	// Param 0 "0" steps back and "1" steps forward, wrapping at both ends. With mViewNum 5,
    	// mSelNo 0 and "0" gives 4, while mSelNo 4 and "1" gives 0. Any other value keeps mSelNo
    	// but still rebuilds.
    	if (iNotifyType == 1342177454) {
    		if (mViewNum <= 1) {
    			return 1;
    		}
    		String symbol = tdxinParam.getParamByNo(0);
    		if ("0".equals(symbol)) {// 左边
    			mSelNo--;
    			if (mSelNo < 0) {
    				mSelNo = mViewNum - 1;
    			}
    		} else if ("1".equals(symbol)) {
    			mSelNo++;
    			if (mSelNo == mViewNum) {
    				mSelNo = 0;
    			}
    		}
    		// The order matters: the old children are detached and exited, new ones are built, the
    		// page is saved, and then every page is recreated before the pager returns to the
    		// saved page.
    		ReleaseView();
    		CreateGgView();
    		ProcessStartPos();
    		mHqggPageAdapter.notifyDataSetChanged();
    		mViewPager.setCurrentItem(UIHqggViewV2Mode2.INIT_STARTPOS, false);
    	}
    	return super.onNotify(iNotifyType, tdxinParam, lExtendValue);
    }

    protected class tdxHqggPageAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // Since CreateGgView yields 0 to 2 children, this returns 0, 1 or 2 pages.
            if (mChildNum <= 2) {
                return mChildNum;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
            // so the wrappers are rebuilt empty for new children.
            return POSITION_NONE;
        }
        
        @Override
        public void destroyItem(View container, int position, Object object) {
            // The wrapper and its map entry are dropped. A child still inside it is detached from
            // that parent later by AddContViewToWrap or ReleaseView.
            if(mWrapLayoutMap.containsKey(position)){
                ((ViewPager)container).removeView(mWrapLayoutMap.get(position));
                mWrapLayoutMap.remove(position);
            }
        }
        
        @Override
        public Object instantiateItem(View container, int position) {
            // An existing wrapper is reused. Content is added only for the current page; other
            // pages get an empty wrapper that the scroll and selection callbacks fill later.
            if(!mWrapLayoutMap.containsKey(position)){
                LinearLayout itemLayout = new LinearLayout(mContext);
                mWrapLayoutMap.put(position, itemLayout);
            }
            if (mViewPager.getCurrentItem() == position) {
                AddContViewToWrap(mWrapLayoutMap.get(position), position);
            }
            
            ((ViewPager)container).addView(mWrapLayoutMap.get(position));
            return mWrapLayoutMap.get(position);
        }
    }
    
    /**
     * Each child's show view is removed from its parent wrapper before ExitView, and the fields
     * are set to null so that the next CreateGgView starts from none.
     */
    protected void ReleaseView(){
        if (mLeftView != null) {
            View view = mLeftView.GetShowView();
            ViewParent ViewParent = view.getParent();
            if (ViewParent != null && ViewParent instanceof ViewGroup) {
                ((ViewGroup)ViewParent).removeView(mLeftView.GetShowView());
            }
            mLeftView.ExitView();
            mLeftView = null;
        }
        
        if (mRightView != null) {
            View view = mRightView.GetShowView();
            ViewParent ViewParent = view.getParent();
            if (ViewParent != null && ViewParent instanceof ViewGroup) {
                ((ViewGroup)ViewParent).removeView(mRightView.GetShowView());
            }
            mRightView.ExitView();
            mRightView = null;
        }
    }
    
    /**
     * Returns null for an empty code or an empty breed-type string; otherwise returns the config
     * loaded for that breed type.
     */
    protected tdxBreedLabelUtil.tdxBreedLabelCfg GetBreedLableCfg(int setcode, String zqdm) {
        if (TextUtils.isEmpty(zqdm)) {
            return null;
        }
        String szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr("", zqdm, setcode);
        if (TextUtils.isEmpty(szBreedType)) {
            return null;
        }
        return mBreedLabelUtil.LoadBreedCfg(szBreedType);
    }

    @Override
    public void setBundleData(Bundle pBundle) {
        super.setBundleData(pBundle);
        // Three sources are tried in order: "scrolldata" (a full JSON list, with the "currow"
        // index), then "fromwebv2" plus "ZQCODE" (a one-entry list), then ProcessJsonData. Each
        // successful path also passes the list to SetGgScrollJsonDataArray. On a JSON error the
        // previous list and mViewNum stay unchanged.
        if (pBundle != null) { //当前选中位置
            mSelNo = pBundle.getInt("currow", 0);
            String jsonData = pBundle.getString("scrolldata", "");
            if (!TextUtils.isEmpty(jsonData)) { // 从整个滚动条的json数据
                try {
                    mJsonDataArray = new JSONArray(jsonData);
                    mViewNum         = mJsonDataArray.length();
                    tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else { // 单个证券的json数据
                if (pBundle.getBoolean("fromwebv2") && pBundle.containsKey("ZQCODE")) {
                    String setcode = pBundle.getString("ZQSETCODE");
                    String zqdm = pBundle.getString("ZQCODE");
                    String zqmc = pBundle.getString("ZQNAME");
                    JSONObject jsonobj = new JSONObject();
                    try {
                        jsonobj.put("ZQCODE", zqdm);
                        jsonobj.put("ZQNAME", zqmc);
                        jsonobj.put("ZQSETCODE", setcode);
                        mJsonDataArray = new JSONArray();
                        mJsonDataArray.put(jsonobj);
                        mViewNum         = mJsonDataArray.length();
                        tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
                        // The list holds one entry, so the selection must be 0.
                        mSelNo = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    ProcessJsonData(pBundle);
                }
            }
        }
    }
    
    /**
     * "StkInfo" is an array of [setcode, code, name] arrays; for example, [["1","A","B"]] becomes
     * {"ZQSETCODE":"1","ZQCODE":"A","ZQNAME":"B","TARGET":"0"}. Missing elements default to "0",
     * "" and "". A non-numeric "Index" leaves mSelNo unchanged. A non-array element throws
     * JSONException, which is caught before mViewNum is updated.
     */
    private void ProcessJsonData(Bundle pBundle) {
        if (pBundle == null) {
            return;
        }
        String selno = pBundle.getString("Index");
        try {
            if (!TextUtils.isEmpty(selno)) {
                mSelNo = Integer.parseInt(selno);
            }
        } catch (Exception e) {
        }
        String szJsondata = pBundle.getString("StkInfo");
        if (TextUtils.isEmpty(szJsondata)) {
            return;
        }
        
        try {
            JSONArray jsArray = new JSONArray(szJsondata);
            mJsonDataArray = new JSONArray();
            int iLen = jsArray.length();
            for (int i = 0; i < iLen; i++) {
                JSONArray jsArrStkItem = jsArray.getJSONArray(i);
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("ZQSETCODE", jsArrStkItem.optString(0, "0"));
                jsonobj.put("ZQCODE", jsArrStkItem.optString(1, ""));
                jsonobj.put("ZQNAME", jsArrStkItem.optString(2, ""));
                jsonobj.put("TARGET", "0");
                mJsonDataArray.put(jsonobj);
            }
            mViewNum = mJsonDataArray.length();
            tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens main view 788987904 with a one-entry list at row 0, in the same "scrolldata"/"currow"
     * shape that setBundleData reads. An empty code is ignored.
     */
    private void ClickBkggStkInfo(int setcode, String zqdm, String zqmc) {
        if (TextUtils.isEmpty(zqdm)) {
            return;
        }
        JSONArray jsArray  = new JSONArray();
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("ZQSETCODE", setcode);
            jsonobj.put("ZQCODE", zqdm);
            jsonobj.put("ZQNAME", zqmc);
            jsonobj.put("TARGET", "0");
            jsArray.put(jsonobj);
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putInt("currow", 0);
        bundle.putString("scrolldata", jsArray.toString());
        tdxAppFuncs.getInstance().OpenMainView(788987904, 2, bundle);
    }

    /**
     * Fills a wrapper only once: a null wrapper, a negative position or a wrapper that already has
     * a child returns early. Even positions get the left child and odd positions the right. The
     * view is first removed from any current parent, because an Android view can belong to only
     * one parent.
     */
    protected void AddContViewToWrap(LinearLayout layout, int position) {
        if (layout == null || position < 0) {
            return;
        }
        int num = layout.getChildCount();
        if (num > 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int iIsAdd = position % 2;

        if (iIsAdd == 0) {
            View view    = mLeftView.GetShowView();
            ViewParent ViewParent = view.getParent();
            if (ViewParent != null && ViewParent instanceof ViewGroup) {
                ((ViewGroup)ViewParent).removeView(mLeftView.GetShowView());
            }
            layout.addView(mLeftView.GetShowView(), params);
        } else {
            View view    = mRightView.GetShowView();
            ViewParent ViewParent = view.getParent();
            if (ViewParent != null && ViewParent instanceof ViewGroup) {
                ((ViewGroup)ViewParent).removeView(mRightView.GetShowView());
            }
            layout.addView(mRightView.GetShowView(), params);
        }
    }
}
