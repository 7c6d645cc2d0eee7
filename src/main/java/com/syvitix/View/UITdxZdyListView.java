/*
 * Builds a page whose body is a tdxZdyListViewV2 configured from the page's item info, optionally
 * topped over a bottom prompt bar and wrapped with a collapsible left menu. As the inner list
 * creates its child views, the creation callback records each child's title and a weak reference
 * to its view in mLeftMenuInfoList; LeftMenuAdpter renders those entries, and mCurSelNo is kept in
 * sync both ways: scrolling selects the entry under the scroll position, and tapping an entry
 * scrolls to its view. mbClickLeftMenu marks a menu-driven scroll so scroll callbacks don't
 * reselect entries until the user touches the list or scrolling stops. Lifecycle, color and
 * unhandled notify calls are forwarded to the inner list, while a few notify codes become page
 * openings or OEM callback messages.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.tdxZdyListViewV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UITdxZdyListView extends UITdxZdyView {
    /**
     * Filled only when mbShowLeftMenu is true, in the order the creation callbacks arrive, so an
     * index here is both the adapter position and the value stored in mCurSelNo.
     */
    protected ArrayList<tdxZdyLeftMenu> mLeftMenuInfoList;//组合列表每一项名字_组合列表每一项的头部坐标
    protected tdxZdyListViewV2 mTdxZdyListView;
    protected boolean mbShowLeftMenu = false;
    /**
     * Index of the highlighted menu entry; starting at 0 highlights the first entry before any
     * scroll or tap.
     */
    protected int mCurSelNo = 0;
    protected ListView mLeftMenuListView;
    protected LeftMenuAdpter mMenuAdpter;
    protected LinearLayout mLayout;
    /**
     * Mirrors whether the menu column is visible; the toggle button flips it and picks its icon
     * and margin from it.
     */
    protected boolean mbLeftMenuOpenFlag = true;
    /**
     * Set just before a menu tap calls ScrollToY and cleared on touch-down or scroll stop; while
     * set, scroll callbacks leave the selection alone so the highlight doesn't step through every
     * entry the scroll passes.
     */
    protected boolean mbClickLeftMenu = false;

    //边距设置相关
    protected int mLeftMenuWidth = 100;//页面左右菜单栏宽度
    /**
     * These defaults are replaced by LoadXtFontAndEdgeSet in the constructor with scaled
     * configured sizes.
     */
    protected int mMenuItemHeight = 50;//菜单-高度
    protected int mMenuItemSelDividerWidth = 10;//菜单选中的指示宽度
    protected int mMenuBtnWidth = 30;//菜单-展开按钮的宽
    protected int mMenuBtnHeight = 100;//菜单-展开按钮的高
    protected int mMenuBtnSpace = 30;//菜单-展开按钮的默认底部边距

    //字体设置相关
    private float mFont_MenuTextSize = 30.0f;//菜单字体大小配置

    //颜色设置相关
    protected int mClrMenuSelText = Color.rgb(0,0,0);//菜单-选中的字颜色
    protected int mClrMenuText = Color.rgb(0,0,0);//菜单-未选中的字颜色
    protected int mClrMenuDivider = Color.rgb(0,0,0);//菜单-分割线
    protected int mClrMenuBKG = Color.rgb(0,0,0);//菜单-默认背景色
    protected int mClrMenuItemBKG = Color.rgb(0,0,0);//菜单-项-默认背景色
    protected int mClrMenuItemSelBKG = Color.rgb(0,0,0);//菜单-项-选中的背景色
    protected int mClrMenuItemSelDivider = Color.rgb(0,0,0);//菜单-项-选中的颜色提示条颜色
    /**
     * Kept as a field because the toggle button's click listener changes its leftMargin after
     * layout.
     */
    protected RelativeLayout.LayoutParams mLP_Button;

    //占位符底部栏配置
    private int mClrMenuItemBottomBackGColor = Color.rgb(238,242,246);//菜单-项-消息或活动占位符底部栏配置-背景色
    private int mClrMenuItemBottomTxtColor = Color.rgb(0,0,0);//菜单-项-消息或活动占位符底部栏配置-文本色
    private int mClrMenuItemBottomClickTxtColor = Color.rgb(46,107,177);//菜单-项-消息或活动占位符底部栏配置-反显色
    /**
     * Both values are overwritten in LoadXtFontAndEdgeSet before InitView can use them.
     */
    private float mMenuBottomHeight = Color.rgb(255,255,255);//菜单-项-消息或活动占位符底部栏配置-高度
    private float mMenuBottomTxtFont  = Color.rgb(0,0,0);//菜单-项-消息或活动占位符底部栏配置-字体大小

    /**
     * Colors and sizes are loaded here, before InitView, because InitView, GetBottomView and the
     * adapter all read the loaded fields.
     */
    public UITdxZdyListView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        LoadXtColorSet();//加载颜色配置
        LoadXtFontAndEdgeSet();//加载边距和字体大小配置
    }

    @Override
    public View InitView(Handler h,Context context)     //系统初始化view方法
    {
        super.InitView(h,context);
        // Passing this as owner lets the inner list reach the page it is embedded in.
        mTdxZdyListView = new tdxZdyListViewV2(mContext, mAppCoreInterface, this);
        mTdxZdyListView.setFixtabUseWrapLP();//使用wrap的布局参数搞定
        //根布局
        mLayout = new LinearLayout(context);
        // Fallback background; when item info exists it is replaced just below by the item's own
        // view background color.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetShowView(mLayout);
        //是否使用左侧菜单
        if(mTdxBaseItemInfo!=null)
        {
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));
            // The menu is turned on only by a run parameter exactly equal to "1"; TextUtils.equals
            // treats a null value as no match, so a missing parameter leaves the menu off.
            String strValue = mTdxBaseItemInfo.getRunParamValue("LeftMenu");
            if(TextUtils.equals(strValue,"1"))
            {
                mbShowLeftMenu = true;
            }
        }
        //初始化fixtab或者普通tab
        mTdxZdyListView.initViewByTdxItemInfo(mTdxBaseItemInfo, null, new tdxZdyListCreateViewListener()
        {
            @Override
            public void onCreatedView(tdxItemInfo tdxItemInfo, View sourceViewObj)
            {
                if(mbShowLeftMenu)
                {
                    // Created lazily, so the list stays null if no child is ever created; the
                    // adapter then reports zero rows.
                    if(mLeftMenuInfoList==null) mLeftMenuInfoList = new ArrayList<>();
                    tdxZdyLeftMenu menu = new tdxZdyLeftMenu(tdxItemInfo.mstrTitle, sourceViewObj);
                    mLeftMenuInfoList.add(menu);
                }
            }
        });
        // The same params serve either case: inside the RelativeLayout they gain ABOVE and
        // ALIGN_PARENT_TOP rules, otherwise the list fills mLayout directly.
        RelativeLayout.LayoutParams lpFatory = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //底部是否有占位符-设置摩写且为1
        if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.getRunParamValue("isBottomView").equals("1"))
        {
            RelativeLayout rlLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams lpFatory0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams lpFatoryBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpFatoryBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            View bottomView = GetBottomView();
            // A generated id is needed so the list's ABOVE rule can reference the bar; the bar is
            // pinned to the bottom and the list fills the space above it.
            bottomView.setId(View.generateViewId());
            rlLayout.addView(bottomView, lpFatoryBottom);
            lpFatory.addRule(RelativeLayout.ABOVE,bottomView.getId());
            lpFatory.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rlLayout.addView(mTdxZdyListView.GetShowView(), lpFatory);
            mLayout.addView(rlLayout, lpFatory0);
        }
        else
        {
            mLayout.addView(mTdxZdyListView.GetShowView(), lpFatory);
        }
        // With the menu on, the content is wrapped in a RelativeLayout holding the menu column,
        // the content and a toggle button, and that wrapper becomes the shown view.
        if(mbShowLeftMenu)
        {
            mTdxZdyListView.SetTdxZdyListViewScrollListener(new tdxZdyListViewV2.tdxZdyListViewScrollListener()
            {
                @Override
                public void OnScrollListener(int Scrolly)
                {
                    // Ignoring scrolls while mbClickLeftMenu is set keeps the entry the user
                    // tapped highlighted during the programmatic scroll.
                    if(mLeftMenuInfoList==null || mbClickLeftMenu)
                    {
                        return;
                    }
                    ResetLeftMenuBtn(Scrolly);
                }

                @Override
                public void onSCrollViewTouchDown(int Scrolly) {
                    // A touch during a menu-driven scroll means the user took over, so the flag is
                    // cleared and the highlight is resynced to the current position.
                    if(mbClickLeftMenu)
                    {
                        mbClickLeftMenu = false;
                        ResetLeftMenuBtn(Scrolly);
                    }
                }

                @Override
                public void onScrollStoped() {
                    mbClickLeftMenu = false;
                }
            });
            mLeftMenuListView = new ListView(mContext);
            // Ids are generated so the content's RIGHT_OF rule can point at the menu list.
            mLayout.setId(View.generateViewId());//为控件生成唯一的View的ID
            mLeftMenuListView.setId(View.generateViewId());
            mLeftMenuListView.setVerticalScrollBarEnabled(false);
            mLeftMenuListView.setDivider(new ColorDrawable(mClrMenuDivider));
            // The divider is 0.7 scaled by GetValueByVRate, the same scaling used for the other
            // menu sizes.
            mLeftMenuListView.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(0.7f));
            mMenuAdpter = new LeftMenuAdpter();
            mLeftMenuListView.setAdapter(mMenuAdpter);
            RelativeLayout rlLayout = new RelativeLayout(mContext);
            rlLayout.setBackgroundColor(mClrMenuBKG);
            // The menu column has a fixed width of mLeftMenuWidth pinned left; the content spans
            // from its right edge to the parent's right edge.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLeftMenuWidth,LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            lpr.addRule(RelativeLayout.RIGHT_OF,mLeftMenuListView.getId());
            lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            rlLayout.addView(mLeftMenuListView,lp);
            rlLayout.addView(mLayout,lpr);
            ImageView btnShowLeftMenu = new ImageView(mContext);
            btnShowLeftMenu.setId(View.generateViewId());
            btnShowLeftMenu.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_leftmenuclose"));
            btnShowLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Closing hides the menu and moves the button to the left edge; opening
                    // restores it at mLeftMenuWidth minus mMenuBtnWidth. With width 100 and button
                    // 30, the button's left margin is 70, so it hugs the menu's right edge. The
                    // changed margin applies once the view is laid out again.
                    if(mbLeftMenuOpenFlag)
                    {
                        mbLeftMenuOpenFlag = false;
                        mLeftMenuListView.setVisibility(View.GONE);
                        mLP_Button.leftMargin = 0;
                        ((ImageView)view).setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_leftmenuopen"));
                    }
                    else
                    {
                        mbLeftMenuOpenFlag = true;
                        mLeftMenuListView.setVisibility(View.VISIBLE);
                        mLP_Button.leftMargin = mLeftMenuWidth-mMenuBtnWidth;
                        ((ImageView)view).setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_leftmenuclose"));
                    }
                }
            });
            // The button is bottom-left, raised by mMenuBtnSpace, and added last so it is drawn
            // above both the menu and the content.
            mLP_Button = new RelativeLayout.LayoutParams(mMenuBtnWidth, mMenuBtnHeight);
            mLP_Button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            mLP_Button.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            mLP_Button.bottomMargin = mMenuBtnSpace;
            mLP_Button.leftMargin = mLeftMenuWidth-mMenuBtnWidth;
            rlLayout.addView(btnShowLeftMenu,mLP_Button);
            // Calling SetShowView again replaces mLayout, set earlier, with the wrapper as the
            // page's shown view.
            SetShowView(rlLayout);
            return rlLayout;
        }
        return mLayout;
    }

    /***
     * 消息或活动占位符底部栏定制
     */
    private View GetBottomView()
    {
        // Builds a horizontal bar with a prompt text and a tappable "点这里" text whose click looks
        // up the item keyed TDX_XDHK_PAGE and hands it to the app's item click process.
        LinearLayout llBottomView = new LinearLayout(mContext);
        //设置水平布局
        llBottomView.setOrientation(LinearLayout.HORIZONTAL);
        //设置对齐方式居左
        llBottomView.setGravity(Gravity.LEFT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) mMenuBottomHeight);
        llBottomView.setLayoutParams(lp);
        //设置背景颜色
        llBottomView.setBackgroundColor(mClrMenuItemBottomBackGColor);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Only the prompt text gets a scaled left margin of 10; the link text follows it directly.
        lp2.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0, 0, 0);
        lp2.gravity = Gravity.LEFT;
        //设置文本样式
        tdxTextView tvTextView = new tdxTextView(mContext, 1);
        tvTextView.setGravity(Gravity.LEFT);
        tvTextView.setTextColor(mClrMenuItemBottomTxtColor);
        tvTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("了解更多A股行情资讯?"));
        tvTextView.setTextSize(mMenuBottomTxtFont);

        tdxTextView tvTextViewBottom = new tdxTextView(mContext, 1);
        tvTextViewBottom.setGravity(Gravity.CENTER);
        tvTextViewBottom.setTextColor(mClrMenuText);
        // The link text goes through ConvertJT2FT and then Html.fromHtml, and is appended rather
        // than set.
        tvTextViewBottom.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT("点这里")));
        tvTextViewBottom.setTextSize(mMenuBottomTxtFont);
        tvTextViewBottom.setTextColor(mClrMenuItemBottomClickTxtColor);
        tvTextViewBottom.SetCommboxFlag(true);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp3.gravity = Gravity.LEFT;
        tvTextViewBottom.setLayoutParams(lp3);
        //点击打开TDX_XDHK_PAGE对应的页面
        tvTextViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The item is looked up at click time, so the bar follows whatever configuration
                // is loaded when it is tapped.
                tdxItemInfo tdxItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("TDX_XDHK_PAGE");
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxItemInfo, null);
            }
        });
        llBottomView.addView(tvTextView, lp2);
        llBottomView.addView(tvTextViewBottom, lp3);
        return llBottomView;
    }

    /**
     * Selects the first-to-last entry whose view spans Scrolly, meaning top <= Scrolly < bottom;
     * later matches override earlier ones. With views at 0–400 and 400–900, Scrolly 400 selects
     * index 1. Entries with no view or a cleared reference are skipped, and if none match the
     * selection is unchanged. The adapter is refreshed only when the index actually changes.
     */
    protected void ResetLeftMenuBtn(int Scrolly)
    {
        int ItemSize = mLeftMenuInfoList.size();
        for(int i=0; i<ItemSize; ++i)
        {
            tdxZdyLeftMenu menuInfo = mLeftMenuInfoList.get(i);
            if(menuInfo==null || menuInfo.mCorresView==null)
            {
                continue;
            }
            View corresView = menuInfo.mCorresView.get();
            if(corresView==null)
            {
                continue;
            }
            int startY = corresView.getTop();
            int endY = corresView.getBottom();
            if(startY<=Scrolly && endY>Scrolly)
            {
                if(mCurSelNo!=i)
                {
                    mCurSelNo = i;
                    mMenuAdpter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void ResetColorSet()         //颜色改变的时候，由系统自动调用
    {
        // The generic setting color is applied first and then overridden by the item's own
        // background color whenever item info exists, matching the order used in InitView.
        super.ResetColorSet();
        if(mLayout != null)
        {
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
            if(mTdxBaseItemInfo != null)
            {
                mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));
            }
        }
        if(mTdxZdyListView != null && mTdxBaseItemInfo != null)
        {
            //重新设置下界面颜色，比如缓存界面被重新使用
            mTdxZdyListView.ResetColorSet(mTdxBaseItemInfo);
        }
    }

    @Override
    public int onNotify(int notifyType, tdxParam param, long code) {
        switch (notifyType)
        //根据类型处理通知
        {
            //处理组合联动实体通知请求
            case 268488753://板块数据
            {
                // Parameter 1 is split on '|' into five fields read in order; fewer than five
                // fields throws ArrayIndexOutOfBoundsException, and a non-numeric value in the
                // first three throws NumberFormatException.
                String[] v1 = param.getParamByNo(1).split("\\|");//1000|0|3596|2|1
                int DoMain = Integer.parseInt(v1[0]);//800
                int TagCode = Integer.parseInt(v1[1]);//600
                int wlid = Integer.parseInt(v1[2]);//3595
                String sortType = v1[3];//2 排序
                String ExchangeFlag = v1[4];//1 从大到小
                String strCode = param.getParamByNo(0);//000001
                // Without an OEM listener the page is opened through OpenMainView with a bundle;
                // IsUseFlhq on the domain picks which of the two view codes is used.
                if (mOemListener == null) {
                    //跳转到板块
                    Bundle bundle = new Bundle();
                    bundle.putInt("domain", DoMain);
                    bundle.putString("name", strCode);
                    bundle.putInt("target", TagCode);
                    bundle.putString("sorttype", sortType); //设置传递过来的位置，用于默认排序的序号
                    bundle.putString("coltype", ExchangeFlag); //设置传递过来的从大到小，0从小到大，1从大到小
                    bundle.putInt("sortcolid", wlid);

                    if(tdxProcessHq.getInstance().IsUseFlhq(DoMain) == true) {//新版视图

                        tdxAppFuncs.getInstance().OpenMainView(537395200, 2, bundle);
                    } else {//老版视图
                        tdxAppFuncs.getInstance().OpenMainView(789184512, 2, bundle);
                    }
                } else {
                    //组合联动板块
                    tdxCallBackMsg notifyMsg = new tdxCallBackMsg();
                    if(tdxProcessHq.getInstance().IsUseFlhq(DoMain) == true) {//新版视图
                        notifyMsg.SetMsgType("SHPMVIEW");
                    } else {
                        notifyMsg.SetMsgType("BKPMVIEW");
                    }

                    notifyMsg.SetParam(strCode);
                    notifyMsg.SetParam(DoMain);
                    notifyMsg.SetParam(wlid);
                    notifyMsg.SetParam(sortType);
                    notifyMsg.SetParam(TagCode);
                    notifyMsg.SetParam(ExchangeFlag);
                    mOemListener.onOemNotify(notifyMsg.GetMsgObj());
                }
            }
                break;
            //组合联动板块详情，最后一个参数区分两种通知
            case 268488769:
            case 268488791: {
                int DoMain = Integer.parseInt(param.getParamByNo(0));
                String strParam1 = param.getParamByNo(1);
                String strParam2 = param.getParamByNo(2);
                // These two codes do nothing unless an OEM listener is set; they share one message
                // type and differ only in the trailing 0 or 1.
                if (mOemListener != null) {
                    tdxCallBackMsg notifyMsg = new tdxCallBackMsg("LZBKXXVIEW");
                    notifyMsg.SetParam(DoMain);
                    notifyMsg.SetParam(strParam1);
                    notifyMsg.SetParam(strParam2);
                    if (notifyType == 268488769) {
                        notifyMsg.SetParam(0);
                    } else {
                        notifyMsg.SetParam(1);
                    }
                    mOemListener.onOemNotify(notifyMsg.GetMsgObj());
                }
            }
            break;
            //消息或者活动线上的跳转是如果获取不到项目，直接打开界面
            case 268488775: {
                String OpString = param.getParamByNo(1);
                String erurl = param.getParamByNo(2);
                // A non-empty parameter 2 that resolves to a configured item opens that item
                // directly; a missing key or an unknown item falls through to posting MSG_OPENVIEW
                // with parameter 1 under "xgrl".
                if(erurl!=null && !erurl.isEmpty()){//有就直接打开
                    tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(erurl);
                    if(itemInfo!=null){
                        tdxZdyListViewClickProcess listViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                        listViewClickProcess.onClickZdyListItem(itemInfo);
                        // This break leaves the whole switch, skipping the fallback message.
                        break;
                    }
                }
                //没有就去rl
                Bundle bundle = new Bundle();
                bundle.putString("xgrl", OpString);
                Message msg = new Message();
                msg.what = RootView.MSG_OPENVIEW;
                msg.arg1 = 790560768;
                msg.arg2 = 2;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            break;

            //通知键盘操作完成
            case 1342177409: {
                // The keyboard is hidden, with a toast, only when one exists and is currently
                // shown; otherwise this code has no effect here.
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!=null) {
                    if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                        //如果此时键盘正在显示，则控制键盘隐藏
                        ToastTs("操作完成!");
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }
            }
            break;
            default:
                // Any unlisted code goes to the inner list, which is therefore expected to exist
                // by the time notifications arrive.
                mTdxZdyListView.onNotify(notifyType, param, code);
                break;
        }
        return super.onNotify(notifyType, param, code);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);        //在重用缓存界面的时候，刷新数据的时候，由系统自动调用的
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // The inner list is activated after the base page so it sees the page already active.
        mTdxZdyListView.ViewActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // The inner list exits after the base page.
        mTdxZdyListView.ExitView();
    }
    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Quote refreshes reach the inner list after the base page handles them.
        mTdxZdyListView.onHqRefresh();
    }

    //列表子项视图创建完成时的回调
    public interface tdxZdyListCreateViewListener
    {
        /**
         * Called once per child view the inner list creates, with that child's item info and view.
         */
        public void onCreatedView(tdxItemInfo tdxItemInfo, View sourceViewObj);
    }

    //加载颜色配置
    protected void LoadXtColorSet()
    {
        // All menu and bottom-bar colors come from the DGLeftMenu color section and replace the
        // field defaults.
        mClrMenuBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor");
        mClrMenuText = tdxColorSetV2.getInstance().GetDGLeftMenu("TxtColor");
        mClrMenuSelText = tdxColorSetV2.getInstance().GetDGLeftMenu("TextColor_Sel");
        mClrMenuItemBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor1");
        mClrMenuItemSelBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor1_Sel");
        mClrMenuDivider = tdxColorSetV2.getInstance().GetDGLeftMenu("DivideColor");
        mClrMenuItemSelDivider = tdxColorSetV2.getInstance().GetDGLeftMenu("DivideColor1");

        mClrMenuItemBottomBackGColor = tdxColorSetV2.getInstance().GetDGLeftMenu("BtmBackGColor");
        mClrMenuItemBottomTxtColor = tdxColorSetV2.getInstance().GetDGLeftMenu("BtmTxtColor");
        mClrMenuItemBottomClickTxtColor = tdxColorSetV2.getInstance().GetDGLeftMenu("BtmClickTxtColor");
    }

    //加载边距和字体大小配置
    protected void LoadXtFontAndEdgeSet()
    {
        // Each size comes from the DGLeftMenu size section and is scaled by GetValueByVRate to
        // whole pixels.
        mLeftMenuWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Width"));
        mMenuItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("ItemHeight"));
        mMenuItemSelDividerWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Edge"));
        mMenuBtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("BtnWidth"));
        mMenuBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("BtnHeight"));
        mMenuBtnSpace = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Space"));

        // Font sizes, and the bottom bar height, go through GetFontSize1080_ASCII rather than
        // GetValueByVRate.
        mFont_MenuTextSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetDGLeftMenuFontInfo("Font"));

        mMenuBottomHeight = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("BottomHeight"));
        mMenuBottomTxtFont = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetDGLeftMenuFontInfo("BottomFont"));
    }

    //组合联动左侧菜单项目结构定义
    public static class tdxZdyLeftMenu
    {
        public String mstrMenuName = "";//组合列表每一项名字
        /**
         * A weak reference means a menu entry does not keep its view alive; users must handle both
         * a null field and a cleared reference.
         */
        public WeakReference<View> mCorresView = null;//组合列表每一项View对象指针

        public tdxZdyLeftMenu(String MenuName, View CorresView)
        {
            // A null or empty title leaves the name as "", so the row shows blank text.
            if(!TextUtils.isEmpty(MenuName)) {
                mstrMenuName = MenuName;
            }
            if(CorresView!=null) {
                mCorresView = new WeakReference<View>(CorresView);
            }
        }

        /**
         * Leaves the name "" and the view reference null; ResetLeftMenuBtn and the row click both
         * skip such entries.
         */
        public tdxZdyLeftMenu()
        {

        }
    }

    //侧边栏切换adapter刷新
    protected class LeftMenuAdpter extends BaseAdapter {

        @Override
        public int getCount()
        {
            // Zero rows while no child has been recorded, which also keeps getView from being
            // called on a null list.
            if(mLeftMenuInfoList==null)
            {
                return 0;
            }
            return mLeftMenuInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; getView reads mLeftMenuInfoList directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            tdxZdyLeftMenu mMenu = mLeftMenuInfoList.get(position);
            // A new row is a LinearLayout holding one text view of height mMenuItemHeight; the
            // text view is stored as the row's tag so recycled rows reuse it.
            if(convertView==null)
            {
                LinearLayout menuItemView = new LinearLayout(mContext);
                convertView = menuItemView;
                if(mLeftMenuInfoList==null || position>=mLeftMenuInfoList.size())
                {
                    return menuItemView;
                }
                mMenu = mLeftMenuInfoList.get(position);
                if(mMenu==null)
                {
                    return menuItemView;
                }
                tdxTextView txtIndxName = new tdxTextView(mContext, 0);
                txtIndxName.setTextSize(mFont_MenuTextSize);
                txtIndxName.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mMenuItemHeight);
                menuItemView.addView(txtIndxName, lp);
                // The left margin leaves a strip of the row's own background visible; a selected
                // row's background is the indicator color, so the strip shows as a bar, while
                // other rows use the item color and the strip blends in.
                lp.leftMargin = mMenuItemSelDividerWidth;
                menuItemView.setTag(txtIndxName);
            }
            tdxTextView txtIndxName = (tdxTextView)convertView.getTag();
            // A fresh listener is attached on every bind so it captures this row's current
            // position, even for a recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(mLeftMenuInfoList==null || position>=mLeftMenuInfoList.size())
                    {
                        return;
                    }
                    // Tapping the entry that is already selected neither refreshes nor scrolls.
                    if(mCurSelNo==position)
                    {
                        return;
                    }
                    mCurSelNo = position;
                    mMenuAdpter.notifyDataSetChanged();
                    tdxZdyLeftMenu mMenu = mLeftMenuInfoList.get(position);
                    if(mMenu==null || mMenu.mCorresView==null)
                    {
                        return;
                    }
                    View mCorresView = mMenu.mCorresView.get();
                    if(mCorresView==null)
                    {
                        return;
                    }
                    int yPoint = mCorresView.getTop();
                    if(mTdxZdyListView!=null)
                    {
                        // The flag is raised before ScrollToY so the scroll callbacks it triggers
                        // do not move the highlight away from the tapped entry.
                        mbClickLeftMenu = true;
                        mTdxZdyListView.ScrollToY(yPoint);
                    }
                }
            });
            // Selection is decided by comparing with mCurSelNo on every bind, so
            // notifyDataSetChanged is enough to move the highlight.
            if(position==mCurSelNo)
            {
                txtIndxName.setBackgroundColor(mClrMenuItemSelBKG);
                txtIndxName.setTextColor(mClrMenuSelText);
                convertView.setBackgroundColor(mClrMenuItemSelDivider);
            }
            else
            {
                txtIndxName.setBackgroundColor(mClrMenuItemBKG);
                txtIndxName.setTextColor(mClrMenuText);
                convertView.setBackgroundColor(mClrMenuItemBKG);
            }
            if(mMenu!=null)
            {
                txtIndxName.setText(mMenu.mstrMenuName);
            }
            return convertView;
        }
    }
}
