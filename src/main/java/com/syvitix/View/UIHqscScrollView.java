/*
 * Builds a market page whose top row is a horizontally scrolling strip of tabs beside a
 * fixed-width "more" button, placed above the paged content made by UIHqScrollView. Tab entries
 * arrive through onNotify as JAMSG_SETSCTABINFO pairs and are kept in mTabInfoList, which sets the
 * guide view's page count and feeds scTabAdapter. A 268488752 notification with a new index
 * updates mSelectedNo and scrolls the strip so the selected tab stays visible. Every activation
 * after the first clears and reloads the tab list.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class UIHqscScrollView extends UIHqScrollView {
    /**
     * Bundle key under which nNativeViewPtr is passed to views opened from the tab strip or the
     * more button.
     */
    public static final String KEY_HQSCNATIVEPTR = "hqscnativeptr";
    /**
     * Message IDs handled in onNotify; the literal 1 passed to OnViewNotify in InitView and on
     * reload has the same value as JAMSG_LOADHQSCXXXML.
     */
    private static final int JAMSG_LOADHQSCXXXML = 1;
    private static final int JAMSG_SETSCTABINFO = 2;
    private static final int JAMSG_RELOADSCTABINFO = 3;
    private static final int JAMSG_SETSCTABINFOOK = 4;

    /**
     * View IDs; the tab list gets UIHQSCSCROLLVIEW_SCTAB, while the more button uses its own
     * literal ID, which the tab list's LEFT_OF rule refers to.
     */
    private static final int UIHQSCSCROLLVIEW_SCTAB  = 1;
    private static final int UIHQSCSCROLLVIEW_FINDBTN = 2;

    protected ArrayList<UIViewBase> mListView = null;
    private HorizontialListView mScTabList;
    private scTabAdapter mscTabAdapter;
    private ArrayList<ScTabInfo> mTabInfoList;
    /**
     * Index of the highlighted tab, read by scTabAdapter.getView; reset to 0 on reload when it
     * falls past the new tab count.
     */
    private int mSelectedNo = 0;
    /**
     * Pixel offset for the next delayed scroll of the tab strip; -1 means no scroll is posted. The
     * runnable reads the field when it runs, so a value set within the 100 ms delay wins.
     */
    private int mScrollLength = 0;

    private tdxSizeSetV2.tdxFontInfo mFont_TobBarTxt;
    /**
     * Width of one tab cell in pixels: the configured width times the horizontal rate, widened in
     * InitView when the tabs would not fill the strip.
     */
    private float mTabCellWidth;
    private boolean bFirstActivity = true;
    /**
     * Top bar height in unscaled units; it is multiplied by the vertical rate at each use.
     */
    private float mEdge_TopBarHeight = 45.f;
    private float mBtnMoreWidth = 0.f;

    public UIHqscScrollView(Context context) {
        super(context);
        // Sizes are loaded here because mBtnMoreWidth and mTabCellWidth feed the layout params and
        // width calculation in InitView.
        LoadXtFontAndEdgeSet();

        mPhoneTobBarTxt = "行情";
        mPhoneTopbarType = 34;
        mNativeClass= "CUIHqscScrollView";
        mListView = new ArrayList<UIViewBase>(0);
        mTabInfoList = new ArrayList<ScTabInfo>();

        if (tdxFrameCfgV3.getInstance()!=null) {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQSC");
        }

        this.mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        float vrate = tdxAppFuncs.getInstance().GetVRate();
        int nHeightTopBar = (int)(mEdge_TopBarHeight*vrate);
        //scTab
        LinearLayout.LayoutParams scParams = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,nHeightTopBar);
        LinearLayout.LayoutParams viewParams = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //TabList
        mScTabList = new HorizontialListView(context, handler);
        mScTabList.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor_Sel"));
        mScTabList.setId(UIHQSCSCROLLVIEW_SCTAB);
        mscTabAdapter = new scTabAdapter();
        mScTabList.setAdapter(mscTabAdapter);
        mScTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Positions inside the tab list switch the guide view's page and redraw the strip
                // so the highlight follows; any later position opens a separate view, passing the
                // native pointer under KEY_HQSCNATIVEPTR through the handler.
                if(position < mTabInfoList.size()) {
                    mGuideView.SetCurPageItem(position);
                    mSelectedNo = position;
                    mscTabAdapter.notifyDataSetChanged();
                }else{
                    Bundle mbundle = new Bundle();
                    mbundle.putLong(KEY_HQSCNATIVEPTR, nNativeViewPtr);
                    Message msg = new Message();
                    msg.what = RootView.MSG_OPENVIEW;
                    msg.arg1 = 789708800;
                    msg.arg2 = 2;
                    msg.setData(mbundle);
                    mHandler.sendMessage(msg);
                }
            }
        });

        RelativeLayout rv = new RelativeLayout(context);
        RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams
                ((int)mBtnMoreWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        tdxButton rightBtn = new tdxButton(context);
        rightBtn.setId(4097);
        rightBtn.SetResName("sc_more_divider","sc_more_divider");
        rightBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("更多"));
        rightBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_TobBarTxt));
        rightBtn.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnTxtColor_Sel"));
        rightBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("sc_more_divider"));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OEM listener, when set, gets an HQSCMORE message carrying the native
                // pointer; the open-view message below is sent whether or not a listener exists.
                if (mOemListener != null) {
                    tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("HQSCMORE");
                    mCallBackMsg.SetParam(nNativeViewPtr);
                    mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
                }
                Bundle mbundle = new Bundle();
                mbundle.putLong(KEY_HQSCNATIVEPTR, nNativeViewPtr);
                Message msg = new Message();
                msg.what = RootView.MSG_OPENVIEW;
                msg.arg1 = 788529152;
                msg.arg2 = 2;
                msg.setData(mbundle);
                mHandler.sendMessage(msg);
            }
        });

        // Pinning the button right and placing the list LEFT_OF its ID keeps the tabs out from
        // under it, which is why the button's ID is set before this rule.
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        lvParams.addRule(RelativeLayout.LEFT_OF,rightBtn.getId());
        mScTabList.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_syzx_unsel"));
        rv.addView(mScTabList, lvParams);
        rv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_syzx_unsel"));
        rv.addView(rightBtn, btnParams);

        rootLayout.addView(rv, scParams);
        View viewPage = super.InitView(handler,context);

        //导航条加载主内容
        OnViewNotify(1,null);
        mViewNum = mTabInfoList.size();
        if (mViewNum > 0) {
            // Tabs share the space left of the more button evenly when that beats the configured
            // width; e.g. width 1080, button 120 and 4 tabs give 960/4 = 240, replacing a
            // configured 200. With no tabs the configured width stays.
            float fWidth = (tdxAppFuncs.getInstance().GetWidth() - mBtnMoreWidth)/mViewNum;
            if (fWidth > mTabCellWidth) {
                mTabCellWidth = fWidth;
            }
        }
        mScrollViewType = 789774336;
        mHqCtrlNativePtr = nNativeViewPtr;
        mGuideView.SetDynPageNum(mViewNum);
        mGuideView.SetCurPageItem(0);

        rootLayout.addView(viewPage,viewParams);
        //注册View
        SetShowView(rootLayout);

        return rootLayout;
    }

    /**
     * Widths are scaled by the horizontal rate here, while the height stays unscaled until it is
     * used.
     */
    protected void LoadXtFontAndEdgeSet(){
        mEdge_TopBarHeight = tdxSizeSetV2.getInstance().GetScScrollEdge("Height");
        mFont_TobBarTxt = tdxSizeSetV2.getInstance().GetScScrollFontInfo("Font");
        mTabCellWidth = tdxSizeSetV2.getInstance().GetScScrollEdge("BtnWidth")*tdxAppFuncs.getInstance().GetHRate();
        mBtnMoreWidth = tdxSizeSetV2.getInstance().GetScScrollEdge("MoreBtnWidth")*tdxAppFuncs.getInstance().GetHRate();
    }

    @Override
    public int onNotify(int nID, tdxParam param, long nOwnerPtr) {
        switch (nID){
            // Param 0 carries the new index. Index 0 scrolls back to 0; otherwise the tab's right
            // edge is compared with the visible width left of the more button and any overflow is
            // rounded up to whole cells. E.g. cell 200, visible 960, index 5: right edge 1200,
            // overflow 240, rounded to 2 cells = 400. A fully visible tab gives -1.
            case 268488752://选中标签变化,必要时滚动导航条
                int nCurIndex = Integer.parseInt(param.getParamByNo(0));
                if (mSelectedNo != nCurIndex) {
                    int nMoveSize = 0;
                    // The visible window's left edge is taken as 0, so the target depends only on
                    // the selected index, not on the strip's current scroll position.
                    int nloWOffset = 0;
                    int nMaxWidth = (int) (tdxAppFuncs.getInstance().GetWidth() - mBtnMoreWidth);
                    mSelectedNo = nCurIndex;
                    int nUnderMax = (int)(nCurIndex*mTabCellWidth);
                    int nAboveMax = (int)((nCurIndex + 1)*mTabCellWidth);
                    if (nUnderMax <= nloWOffset) {
                        mScrollLength = nUnderMax;
                    } else {
                        nMoveSize = nAboveMax - nloWOffset;
                        if (nMoveSize > nMaxWidth) {
                            mScrollLength = nMoveSize - nMaxWidth;
                            mScrollLength =
                                    (int) ((int) ((mScrollLength + mTabCellWidth - 1) / mTabCellWidth) * mTabCellWidth);
                        }else{
                            mScrollLength = -1;
                        }
                    }
                    if (mScrollLength>-1) {
                        // new Handler() binds to the calling thread's looper, so this case has to
                        // run on a thread that has one; the scroll happens 100 ms later while the
                        // adapter redraws now.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScTabList.scrollTo(mScrollLength);
                            }
                        }, 100);
                    }
                    mscTabAdapter.notifyDataSetChanged();
                }
                break;
            case JAMSG_SETSCTABINFO:    //初始化导航条内容
                // Each notification appends one tab: param 0 is its numeric ID, param 1 its label.
                // Arrival order is tab order and duplicates are not filtered.
                int id = Integer.parseInt(param.getParamByNo(0));
                String name = param.getParamByNo(1);
                mTabInfoList.add(new ScTabInfo(name,id));
                break;
            case JAMSG_RELOADSCTABINFO:
                // Empties the list and requests the tabs again, then resyncs the page count; a
                // selection past the new end falls back to the first tab, scrolled into view after
                // 100 ms.
                mTabInfoList.removeAll(mTabInfoList);
                OnViewNotify(1,null);
                mViewNum = mTabInfoList.size();
                mGuideView.SetDynPageNum(mViewNum);
                if (mSelectedNo >= mViewNum) {
                    mSelectedNo = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScTabList.scrollTo(0);
                        }
                    }, 100);
                    mGuideView.SetCurPageItem(0);
                }
                mscTabAdapter.notifyDataSetChanged();
                break;
        }
        // Every ID, handled here or not, also goes to the parent class.
        return super.onNotify(nID, param, nOwnerPtr);
    }

    @Override
    public void tdxActivity(){
        // The first activation skips the reload because InitView has just loaded the tabs.
        if (!bFirstActivity) {
            OnViewNotify(JAMSG_RELOADSCTABINFO,null);
        }
        bFirstActivity = false;
        super.tdxActivity();
    }

    /**
     * Tab 适配器
     */
    private class scTabAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mTabInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on each call and convertView is ignored. The selected tab gets
            // the selected drawable and text color, others a plain background; width is the shared
            // mTabCellWidth and height the scaled top bar height.
            if (position < mTabInfoList.size()) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                final tdxTextView mTextView = new tdxTextView(mContext, 1);
                mTextView.SetCommboxFlag(false);
                mTextView.setGravity(17);
                linearLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor_Sel"));
                mTextView.setText(mTabInfoList.get(position)
                        .mName);
                if (mSelectedNo == position) {
                    mTextView.setBackgroundDrawable(tdxAppFuncs.getInstance()
                            .GetResDrawable("btn_scscroll_sel"));
                    mTextView.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnTxtColor_Sel"));
                } else {
                    mTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor"));
                    mTextView.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnTxtColor"));
                }
                final int nTabWidth = (int) mTabCellWidth;
                mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_TobBarTxt));
                linearLayout.addView(mTextView, new ViewGroup.LayoutParams(nTabWidth, (int)(mEdge_TopBarHeight*tdxAppFuncs.getInstance().GetVRate())));
                return linearLayout;
            }else{
                LinearLayout linearLayout = new LinearLayout(mContext);
                final tdxTextView mTextView = new tdxTextView(mContext, 1);
                mTextView.SetCommboxFlag(false);
                mTextView.setGravity(17);
                mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("更多"));
                mTextView.setTextColor(tdxColorSetV2.getInstance().GetSCSCROLLColor("CtrlTxt"));
                mTextView.setBackgroundDrawable(tdxAppFuncs.getInstance()
                        .GetResDrawable("bkg_syzx_unsel"));
                final int nTabWidth = (int) mTabCellWidth;
                mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_TobBarTxt));
                linearLayout.addView(mTextView, new ViewGroup.LayoutParams(nTabWidth, (int)(mEdge_TopBarHeight*tdxAppFuncs.getInstance().GetVRate())));
                return linearLayout;
            }
        }
    }

    /**
     * 实体类
     */
     public class ScTabInfo{
        /**
         * Tab entry as received from JAMSG_SETSCTABINFO; mName is the label shown in the strip.
         */
        public int mId;
        public String mName;
        public ScTabInfo(String name,int id){
            this.mName = name;
            this.mId = id;
        }
    }
}
