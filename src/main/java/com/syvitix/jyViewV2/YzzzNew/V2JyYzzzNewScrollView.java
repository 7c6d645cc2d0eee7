/*
 * Builds a screen with two tabs: a horizontal tab strip above a non-looping pager, and each tab
 * holds a child view created through UIViewManage. Tapping a tab moves the pager to that page.
 * When a child page reports itself active, OnChildViewActive updates mSelectedNo, scrolls the
 * strip and redraws the tabs. mSelectedNo is the shared state behind tab highlighting, refresh
 * forwarding and notification handling. setBundleData has to run before the first InitView,
 * because mYhywFlag decides which page the second pager page loads.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyZqZYhView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

public class V2JyYzzzNewScrollView extends UIViewBase{
    /**
     * A null value here means the children have not been built yet, so InitView creates them only
     * once and on later calls only rebuilds the outer layout.
     */
    protected tdxGuideView mGuideView = null;
    /**
     * Holds the child views in page order, so a child's index here equals the viewNo its active
     * listener reports.
     */
    protected ArrayList<UIViewBase> mListView = null;
    private LinearLayout mLayout;
    private UIViewBase mYzzzView;
    private UIViewBase mZjGfView;
    private HorizontialListView mJyTabList;
    private YzzzTabAdapter mjyTabAdapter;
    private int mSelectedNo = 0;
    /**
     * Taken from the bundle's "webpage" key and empty when none was given, which selects the
     * default query page.
     */
    private String mYhywFlag = "";
    private static final String[] szTabList = { "银证转账","转账查询" };
    /**
     * Set once when the object is constructed, by splitting the screen width evenly over the tabs;
     * a width of 1080 gives 540 per cell.
     */
    private int mTabCellWidth = tdxAppFuncs.getInstance().GetWidth() / szTabList.length;


    public V2JyYzzzNewScrollView(Context c)
    {
        super(c);
    }

    /**
     * On every call a fresh vertical layout is made and the existing tab strip and pager are moved
     * into it.
     */
    public View InitView(Handler handler, Context c) {
        super.InitView(handler,c);
        mLayout = new LinearLayout(c);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        if(mGuideView == null) {
            mListView = new ArrayList<>(0);
            mJyTabList = new HorizontialListView(c, handler);
            mjyTabAdapter = new YzzzTabAdapter();
            mJyTabList.setAdapter(mjyTabAdapter);
            mJyTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores positions past the tab list, so only the two real tabs can change
                    // the page and the highlight.
                    if (position < szTabList.length) {
                        mGuideView.SetCurPageItem(position);
                        mSelectedNo = position;
                        mjyTabAdapter.notifyDataSetChanged();
                    }
                }
            });

            mGuideView = new tdxGuideView(c);
            mGuideView.SetGuideViewLoopPagerFlag(false);
            mGuideView.SetOwner(this);
            mGuideView.mViewType = 537853952;
            mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(),c);
            AddYzzzView();
        }

        // The strip height scales 62.5 by the vertical rate, and the pager gets the remaining
        // space.
        LinearLayout.LayoutParams tabListParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,(int)(62.5*tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout.LayoutParams viewPageLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // An Android view can have only one parent, so both views are detached from the layout of
        // an earlier InitView call before being added again, which would otherwise throw.
        if (mJyTabList.getParent() != null) {
            ((ViewGroup) mJyTabList.getParent()).removeView(mJyTabList);
        }
        if (mGuideView.GetViewGroup().getParent() != null) {
            ((ViewGroup) mGuideView.GetViewGroup().getParent()).removeView(mGuideView.GetViewGroup());
        }
        mLayout.addView(mJyTabList, tabListParams);
        mLayout.addView(mGuideView.GetViewGroup(), viewPageLayoutParams);
        SetShowView(mLayout);
        return mLayout;
    }

    /**
     * Builds the two pages in a fixed order, so the first page gets listener flag 0 and the second
     * gets 1, matching tab positions.
     */
    private void AddYzzzView()
    {
        Bundle bundle = new Bundle();
        bundle.putString("DYHYZZZFLAG", mYhywFlag);

        mYzzzView = UIViewManage.CreateViewBase(mContext,1397293056,null);
        mYzzzView.mViewType = 1397293056;
        mYzzzView.setBundleData(bundle);
        View pPage = mYzzzView.InitView(mHandler, mContext);
        mYzzzView.SetPhoneTobBarTxt(szTabList[0]);
        mGuideView.AddView(pPage);
        // The flag is read from the list size before the add, which makes it equal to the view's
        // index in mListView.
        mYzzzView.SetViewActiveListenerFlag(mListView.size());
        mListView.add(mYzzzView);
        mYzzzView.SetOnViewActiveListener(new ViewActiveListener() {
            @Override
            public void onViewActivity(int viewNo) {
                OnChildViewActive(viewNo);
            }
        });

        mZjGfView = UIViewManage.CreateViewBase(mContext,839254016,null);
        mZjGfView.mViewType = 839254016;
        mZjGfView.SetPhoneTobBarTxt(szTabList[1]);

        // A URL is set only when the created view is a UIJyWebview, and the load-later flag is set
        // before InitView is called on it.
        if(mZjGfView instanceof UIJyWebview) {
            UIJyWebview pWeb = (UIJyWebview)mZjGfView;
            pWeb.SetLoadUrlLaterFlag(true);

            //多银行业务使用交易配置中的转账查询页面
            if(mYhywFlag.equals("TM_DYHYZZZ")){
                // The page path comes from the trade configuration for the current user's mQsid,
                // with "yzyw/zzcx.html" passed as the default.
                pWeb.SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/works/" +
                        tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
                                tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mQsid, "DYHZZCX", "yzyw/zzcx.html"));
            }else{
                pWeb.SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/works/yzyw/zzcx.html");
            }
        }

        View pPage1 = mZjGfView.InitView(mHandler, mContext);
        mGuideView.AddView(pPage1);
        mZjGfView.SetViewActiveListenerFlag(mListView.size());
        mListView.add(mZjGfView);
        mZjGfView.SetOnViewActiveListener(new ViewActiveListener() {
            @Override
            public void onViewActivity(int viewNo) {
                OnChildViewActive(viewNo);
            }
        });
        // Called after both pages are added so the pager sees both of them.
        mGuideView.notifyDataSetChanged();
    }

    public void setBundleData(Bundle data) {
        if (data != null) {
            // Read before the superclass call, so the flag is already set when AddYzzzView runs
            // later.
            mYhywFlag = data.getString("webpage","");
            if(mYhywFlag.equals("TM_DYHYZZZ")) {
                mPhoneTobBarTxt = "多银行_银证转账";
            }
        }
        super.setBundleData(data);
    }

    @Override
    public int onNotify(int iNotifyId,tdxParam pParam,long iTag)
    {
        switch (iNotifyId) {
            case 1342177365:
                // Needs exactly two params with the first of type 0; that first param is parsed as
                // the tab index, and a non-numeric value throws NumberFormatException.
                if (pParam.getParamNum() == 2	&&  pParam.getParamTypeByNo(0) == 0) {
                    int index = Integer.parseInt(pParam.getParamByNo(0));
                    if (index < szTabList.length && index >=0) {
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                        mSelectedNo = index;
                        // Hides the keyboard and reactivates the chosen child with false, without
                        // moving the pager.
                        UIViewBase pView = mListView.get(mSelectedNo);
                        if(pView != null)
                            pView.tdxActivity(false);
                    }
                }
                break;
            case 1342181502:
                // Opens another view by posting a message with a bundle to the handler, instead of
                // changing this screen.
                Message subMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("webpage","TM_DYHYE");
                bundle.putString("tdxItemInfo","Stock.dyhyw");
                subMsg.what = RootView.MSG_OPENVIEW;
                subMsg.arg1 = 1396834304;
                subMsg.arg2 = 2;
                subMsg.setData(bundle);
                mHandler.sendMessage(subMsg);
                break;
        }
        // Each notification, handled here or not, is also passed to the superclass.
        return super.onNotify(iNotifyId,pParam,iTag);
    }

    /**
     * Sets the selection and then, after a 100 ms delay, scrolls the strip by one cell width per
     * index; for example viewNo 1 with 540-pixel cells scrolls to 540. mSelectedNo is read when
     * the delayed task runs, so the latest selection wins.
     */
    private void OnChildViewActive(int viewNo) {
        mSelectedNo = viewNo;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mJyTabList.scrollTo(mTabCellWidth * mSelectedNo);
            }
        }, 100);
        // When the second page becomes active and the first page is a V2JyZqZYhView, a query is
        // sent through the first page.
        if(mSelectedNo == 1 && mYzzzView != null && mYzzzView instanceof V2JyZqZYhView) {
            ((V2JyZqZYhView)mYzzzView).sendZJcxQry();
        }
        mjyTabAdapter.notifyDataSetChanged();
    }

    /**
     * Market refreshes reach the second page only while it is the selected tab.
     */
    public void  onHqRefresh() {
        super.onHqRefresh();
        if(mSelectedNo == 1 && mZjGfView != null) {
            mZjGfView.onHqRefresh();
        }
    }
    /**
     * Each getView call builds a new item and ignores convertView; the selected position gets the
     * "Font2" size and the selected button color.
     */
    private class YzzzTabAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return szTabList.length;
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
            LinearLayout itemLayout =new  LinearLayout(mContext);
            tdxTextView tabText = new tdxTextView(mContext,1);
            tabText.SetCommboxFlag(false);
            tabText.setGravity(Gravity.CENTER);
            tabText.setText(szTabList[position]);
            tabText.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
            if(mSelectedNo == position) {
                tabText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.
                        getInstance().GetScScrollFontInfo("Font2")));
                tabText.setTextColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor_Sel"));
            } else {
                tabText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.
                        getInstance().GetScScrollFontInfo("Font")));
                tabText.setTextColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor"));
            }
            // Each cell uses the precomputed per-tab width, so the tabs fill the screen width,
            // with a small bottom margin that shows the top-bar background under the text.
            int cellWidth =  mTabCellWidth;
            tabText.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.setMargins(0,0,0,(int)(2.5 * tdxAppFuncs.getInstance().GetVRate()));
            itemLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
            itemLayout.addView(tabText,textParams);
            return itemLayout;
        }
    }

    /**
     * Exits the pager first and then every child page in list order.
     */
    @Override
    public void ExitView()     {
        super.ExitView();
        if(mGuideView != null)
        {
            mGuideView.ExitView();
        }

        for(int i = 0, n = mListView.size(); i < n; ++i)
        {
            UIViewBase pView = mListView.get(i);
            pView.ExitView();
        }
        // Removing the list's own contents from itself empties it, so a later ExitView call does
        // not exit the children twice.
        mListView.removeAll(mListView);
    }

}
