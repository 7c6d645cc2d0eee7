/*
 * Builds a tablet-style bottom bar with a right-aligned row of image buttons and, to its left, a
 * two-row area of index text filled by SetZsInfo. The constructor creates and lays out all the
 * views, and InitView must run after it to add them to the root and to build the system popup.
 * Each button click goes through OnClickImageBtn, which moves mIBTN_Focus and mIBTN_LastFocus,
 * redraws the buttons with SetImageButton and posts messages to mHandler. Dismissing the popup
 * posts a message back in pad style unless HideXtDlgNoBack set mNoSendBtnFoucsBackFlag for that
 * one dismissal.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class UIPadBottomBar extends UIBottomBar{
	/**
	 * Ids of the index text views are this value plus 0 to 3, so they run from 0xf01 to 0xf04.
	 */
	public static final int BOTTOMBAR_ZST = 0x00000f01; //自定义底部指数栏控件ID
	public static final int BOTTOMBAR_TOPZST = 0x00000f02; //自定义指数栏-第一行
	public static final int BOTTOMBAR_BOTTOMZST = 0x00000f03; //自定义指数栏-第二行
	
	protected tdxImageButton mIBTN_ZXG = null; //自选股
	protected tdxImageButton mIBTN_PM = null;  //排名
	protected tdxImageButton mIBTN_JY = null;  //交易
	protected tdxImageButton mIBTN_ZX = null;  //资讯
	protected tdxImageButton mIBTN_SY = null;  //首页
	protected tdxImageButton mIBTN_XT = null;  //系统
	protected tdxImageButton mIBTN_CFJH = null;
	protected tdxImageButton mIBTN_NW = null;

	/**
	 * Also decides which button SetImageButton draws pressed, and is compared in OnClickImageBtn
	 * to ignore repeat taps.
	 */
	protected tdxImageButton mIBTN_Focus = null;  //当前焦点按钮
	protected tdxImageButton mIBTN_LastFocus = null; //上一次的焦点按钮
	
	/**
	 * Static, so each new instance rescales it, and every instance then sees the width computed by
	 * the last constructor.
	 */
	private static int ICON_WIDTH = 65;
	protected LinearLayout.LayoutParams LP_IBTN = null;
	
	//指数信息
	protected tdxTextView[] mZsBarText = new tdxTextView[4]; //指数信息
	protected RelativeLayout.LayoutParams[] mZsBara_LP = new RelativeLayout.LayoutParams[4]; //指数信息LP
	
	//LP定义
	protected RelativeLayout.LayoutParams LP_Zxg = null;
	protected RelativeLayout.LayoutParams LP_Pm = null;
	protected RelativeLayout.LayoutParams LP_Jy = null;
	protected RelativeLayout.LayoutParams LP_Zx = null;
	protected RelativeLayout.LayoutParams LP_Sy = null;
	protected RelativeLayout.LayoutParams LP_Xt = null;
	protected RelativeLayout.LayoutParams LP_Cfjh = null;
	protected RelativeLayout.LayoutParams LP_Nw = null;
	protected RelativeLayout.LayoutParams LP_Btn = null;
	protected RelativeLayout.LayoutParams LP_Zs = null;
	protected RelativeLayout.LayoutParams LP_TopZs = null;
	protected RelativeLayout.LayoutParams LP_BottomZs = null;
	
	//各视图定义
	protected RelativeLayout mZsLayout = null; //指数视图
	protected RelativeLayout mTopZsLayout = null; //指数第一行视图
	protected RelativeLayout mBottonZsLayout = null; //指数第二行视图
	protected RelativeLayout mBtnLayout = null; //按钮视图
	protected JyFuncManage mJyManage;
	private PopupWindow popupWindow = null;
	private UIViewBase mSetSysView = null;
	//指数信息KEY
	public static final String KEY_ZSINFO = "ZSINFO"; 
	
	//控制发送按钮Focus();
	private boolean mNoSendBtnFoucsBackFlag = false; 

	public UIPadBottomBar(Context context) {
		super(context);  
		mClassName = "com.syvitix.toolbar.UIPadBottomBar";
		mJyManage = new JyFuncManage(context);
		// The cast narrows back to int and truncates. For example, 65 times 1.5
		// gives 97.
		ICON_WIDTH = (int)(65 * tdxAppFuncs.getInstance().GetHRate());
		//初始化控件
		//自选股
		mIBTN_ZXG = new tdxImageButton(context);
		mIBTN_ZXG.SetResName("pad_zxg_normal", "pad_zxg_pressed");
		// These ids are the case labels in OnClickImageBtn, and the LEFT_OF rules below chain the
		// buttons by them.
		mIBTN_ZXG.setId(6);
		mIBTN_ZXG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		//排名
		mIBTN_PM = new tdxImageButton(context);
		mIBTN_PM.SetResName("pad_pm_normal", "pad_pm_pressed");
		mIBTN_PM.setId(7);
		mIBTN_PM.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		//交易
		mIBTN_JY = new tdxImageButton(context);
		mIBTN_JY.SetResName("pad_jy_normal", "pad_jy_pressed");
		mIBTN_JY.setId(8);
		mIBTN_JY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		//资讯
		mIBTN_ZX = new tdxImageButton(context);
		mIBTN_ZX.SetResName("pad_zx_normal", "pad_zx_pressed");
		mIBTN_ZX.setId(9);
		mIBTN_ZX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		//首页
		mIBTN_SY = new tdxImageButton(context);
		mIBTN_SY.SetResName("pad_fw_normal", "pad_fw_pressed");
		mIBTN_SY.setId(1);
		mIBTN_SY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		mIBTN_CFJH = new tdxImageButton(context);
		mIBTN_CFJH.SetResName("pad_cfjh_normal", "pad_cfjh_pressed");
		mIBTN_CFJH.setId(12);
		mIBTN_CFJH.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		mIBTN_NW = new tdxImageButton(context);
		mIBTN_NW.SetResName("pad_nw_normal", "pad_nw_pressed");
		mIBTN_NW.setId(13);
		mIBTN_NW.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
		
		//系统
		mIBTN_XT = new tdxImageButton(context);
		mIBTN_XT.SetResName("pad_xt_normal", "pad_xt_pressed");
		mIBTN_XT.setId(10);
		mIBTN_XT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				OnClickImageBtn(paramView);
			}
		});
	
		//定义Lp
		LP_Zxg = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The rules form a chain from right to left: XT is pinned to the right edge, and each
		// button sits left of the next one, down to ZXG on the far left.
		LP_Zxg.addRule(RelativeLayout.LEFT_OF, mIBTN_PM.getId());
		LP_Zxg.rightMargin = 0;
		mIBTN_ZXG.setLayoutParams(LP_Zxg);
		
		LP_Pm = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Pm.addRule(RelativeLayout.LEFT_OF, mIBTN_JY.getId());
		LP_Pm.rightMargin = 0;
		mIBTN_PM.setLayoutParams(LP_Pm);
		
		LP_Jy = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Jy.addRule(RelativeLayout.LEFT_OF, mIBTN_ZX.getId());
		LP_Jy.rightMargin = 0;
		mIBTN_JY.setLayoutParams(LP_Jy);
		

		LP_Zx = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Zx.addRule(RelativeLayout.LEFT_OF, mIBTN_CFJH.getId());
		LP_Zx.rightMargin = 0;
		mIBTN_ZX.setLayoutParams(LP_Zx);
		
		LP_Cfjh = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Cfjh.addRule(RelativeLayout.LEFT_OF, mIBTN_SY.getId());
		LP_Cfjh.rightMargin = 0;
		// Zero width keeps the button in the chain, so ZX can still anchor on it, but it takes no
		// space, so ZX ends up directly left of NW.
		LP_Cfjh.width = 0;
		mIBTN_CFJH.setLayoutParams(LP_Cfjh);
		
		
		LP_Sy = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Sy.addRule(RelativeLayout.LEFT_OF, mIBTN_NW.getId());
		LP_Sy.rightMargin = 0;
		// Also zero width, so the visible row is XT, NW, ZX, JY, PM, ZXG from the right. With a
		// rate of 1.0 that is 6 times 65, or 390 pixels, inside the 580 pixel button area.
		LP_Sy.width = 0;
		mIBTN_SY.setLayoutParams(LP_Sy);
		
		
		LP_Nw = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Nw.addRule(RelativeLayout.LEFT_OF, mIBTN_XT.getId());
		LP_Nw.rightMargin = 0;
		mIBTN_NW.setLayoutParams(LP_Nw);
		
		LP_Xt = new RelativeLayout.LayoutParams(ICON_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Xt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Xt.rightMargin = 0;
		mIBTN_XT.setLayoutParams(LP_Xt);
		
		//初始化Layout
		mZsLayout = new RelativeLayout(context);
		// These ids match button ids, but RelativeLayout resolves rules only among siblings of the
		// same parent, so the LEFT_OF rule below finds mBtnLayout and not a button.
		mZsLayout.setId(8);
		mBtnLayout = new RelativeLayout(context);
		mBtnLayout.setId(7);
		// Width is match-parent, but the LEFT_OF rule limits the index area to the space left of
		// the button area.
		LP_Zs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Zs.addRule(RelativeLayout.LEFT_OF, mBtnLayout.getId());
		mZsLayout.setLayoutParams(LP_Zs);
		
		// The button area has a fixed scaled width on the right edge, so the index area takes
		// whatever screen width remains.
		LP_Btn = new RelativeLayout.LayoutParams((int)(580*tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		mBtnLayout.setLayoutParams(LP_Btn);
		
		mBtnLayout.addView(mIBTN_ZXG);
		mBtnLayout.addView(mIBTN_PM);
		mBtnLayout.addView(mIBTN_JY);
		mBtnLayout.addView(mIBTN_ZX);
		mBtnLayout.addView(mIBTN_CFJH);
		mBtnLayout.addView(mIBTN_SY);
		mBtnLayout.addView(mIBTN_NW);
		mBtnLayout.addView(mIBTN_XT);
		
		//定义指数信息
		for(int i = 0;i < 4;i++)
		{
			mZsBarText[i] = new tdxTextView(context, 1);
			mZsBarText[i].setId(BOTTOMBAR_ZST+i);
			mZsBarText[i].setGravity(Gravity.RIGHT);
			mZsBara_LP[i] = new RelativeLayout.LayoutParams((int)(220*tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.WRAP_CONTENT);
			mZsBarText[i].setLayoutParams(mZsBara_LP[i]);
			mZsBarText[i].setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		}

		// Texts 0 and 2 start at the left edge of their rows, and texts 1 and 3 sit right of them,
		// which gives two rows of two.
		mZsBara_LP[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mZsBara_LP[1].addRule(RelativeLayout.RIGHT_OF, mZsBarText[0].getId());
		mZsBara_LP[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mZsBara_LP[3].addRule(RelativeLayout.RIGHT_OF, mZsBarText[2].getId());
		
		mTopZsLayout = new RelativeLayout(context);
		mTopZsLayout.setId(BOTTOMBAR_TOPZST);
		mBottonZsLayout = new RelativeLayout(context);
		mBottonZsLayout.setId(BOTTOMBAR_BOTTOMZST);
		
		LP_TopZs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_TopZs.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mTopZsLayout.setLayoutParams(LP_TopZs);
		// The margin is set after setLayoutParams, but the view holds this same params object, so
		// the margin still applies at layout.
		LP_TopZs.setMargins(0, (int)(2), 0, 0);
		LP_BottomZs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_BottomZs.addRule(RelativeLayout.BELOW, mTopZsLayout.getId());
		LP_BottomZs.setMargins(0, 0, 0, (int)(2));
		mBottonZsLayout.setLayoutParams(LP_BottomZs);
		
		mTopZsLayout.addView(mZsBarText[0]);
		mTopZsLayout.addView(mZsBarText[1]);
		mBottonZsLayout.addView(mZsBarText[2]);
		mBottonZsLayout.addView(mZsBarText[3]);
		
		mZsLayout.addView(mTopZsLayout);
		mZsLayout.addView(mBottonZsLayout);
		mIBTN_LastFocus = null;
		
		// ZXG starts as the focused button and is drawn pressed. The last focus stays null until
		// the first change of focus.
		mIBTN_Focus = mIBTN_ZXG;
		SetImageButton(mIBTN_Focus);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public View InitView(Handler paramHandler, Context paramContext) {
		// The base call runs first, before the show view is set and before the popup's listener
		// and the clicks use mHandler.
		super.InitView(paramHandler, paramContext);
		
		//创建主视图
		RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
	    
	    localRelativeLayout.setGravity(Gravity.CENTER);
		localRelativeLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bottombar_bkg"));
		
		SetShowView(localRelativeLayout);
		
		localRelativeLayout.addView(mZsLayout);
		localRelativeLayout.addView(mBtnLayout);
		
		// The system view is created by type number and given its own InitView. Its root becomes
		// the popup content, sized to the main view width and 450 times the vertical rate, and the
		// final true makes the popup focusable.
		mSetSysView = (UIViewBase) UIViewManage.CreateViewBase(mContext, 813694976, null);
		mSetSysView.mViewType = 813694976;
		//将xt视图加到popup上
		View xtView = mSetSysView.InitView(paramHandler, paramContext);
		popupWindow = new PopupWindow(xtView, tdxAppFuncs.getInstance().GetMainViewWidth(),
				(int)(450*tdxAppFuncs.getInstance().GetVRate()), true);
		popupWindow.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				// Outside pad style the dismissal posts nothing. In pad style a set flag is
				// consumed, so it silences just one dismissal.
				if( tdxAppFuncs.getInstance().IsPadStyle() ==  true )
				{
					if(mNoSendBtnFoucsBackFlag)
					{
						mNoSendBtnFoucsBackFlag = false;
					}
					else
					{
						Message msg = new Message();
						msg.what = 1342177336;
						mHandler.sendMessage(msg);
					}
				}
				
			}
			
		});	
		return localRelativeLayout;
	}

	@Override
	protected void OnClickImageBtn(View view) 
	{
		tdxImageButton btnView = (tdxImageButton)view;
		// The button is redrawn before the focus check, so tapping the focused button still shows
		// it pressed but then returns without sending messages.
		SetImageButton(btnView); //置按钮状态
		int nId = view.getId();
		if( mIBTN_Focus == view ) return;
	
		// Focus moves before the switch, so the trade and 12 buttons stay marked as focused even
		// when only a login action runs.
		mIBTN_LastFocus = mIBTN_Focus;
		mIBTN_Focus = btnView;
		// In portrait a screen message with argument 11 goes out before the button's own messages,
		// so the handler receives them in that order.
		if( tdxAppFuncs.getInstance().isPortait() == true )
		{
			Message msg = new Message();
			msg.what = RootView.MSG_SCREEN;
			msg.arg1 = 11;
			mHandler.sendMessage(msg);
		}
		switch(nId)
		{
			case 1:
			{
				//首页
				Message msg = new Message();
				msg.what = 1342177321;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 839122944;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
				break;
			}
			// Buttons 6 and 7 open the same view number and differ only in the "hqmode" value (1
			// or 2), the title text and the bar position passed to SetTitleBtnInfo.
			case 6: 
			{
				//自选股进入
				Message msg = new Message();
				msg.what = 1342177319;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 587202560;
				msg.arg2 = 4;
				Bundle bundle = new Bundle();
				bundle.putInt("hqmode", 1);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				SetTitleBtnInfo("编辑", 4);
				break;
			}
			case 7: 
			{
				//排名进入
				Message msg = new Message();
				msg.what = 1342177319;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 587202560;
				msg.arg2 = 4;
				Bundle bundle = new Bundle();
				bundle.putInt("hqmode", 2);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				SetTitleBtnInfo(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4097), 2);
				break;
			}
			case 8: 
			{
				//交易进入
				if(tdxAppFuncs.getInstance().IsJyLogin(-1) == false )
				{
					//未登录，则弹登录界面
					mJyManage.ProcessJyAction("TM_LOGIN",null,null);
				}
				else
				{
                	if(tdxProcessJy.getInstance().IsTradeLock())
                	{
                		//交易已锁定
                		tdxAppFuncs.getInstance().LockJy();
                	}
                	else
                	{			
                		if(tdxAppFuncs.getInstance().IsPadStyle() ==  true )
                		{
                			mHandler.sendEmptyMessage(1342177319);
                			//IpadStype-跳转到默认查询
                			mJyManage.ProcessJyAction("TM_DEFAULTCX",null,null);
                		}
                		else
                		{
                            Message msg = new Message();
            				msg.what = RootView.MSG_OPENVIEW;
            				msg.arg1 = 1342373888;
            				msg.arg2 = 4;
            				mHandler.sendMessage(msg);
                		}
                	}	
				}
				break;
			}
			case 9:
			{
				Message msg = new Message();
				msg.what = 1342177319;
				mHandler.sendMessage(msg);
				//资讯进入
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 537460736;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = 1342177317;
				msg.arg1 = 537133056;  
				msg.arg2 = 5;
				mHandler.sendMessage(msg);
				break;
			}
			case 12:
			{
				Message msg = null;
				// Without a login, the login action gets "loginaction" set to 5 and the case ends
				// before any view opens.
				if(tdxAppFuncs.getInstance().IsJyLogin(-1)==false)
				{
					//未登录，则弹登录界面
					Bundle bundle = new Bundle();
					bundle.putInt("loginaction", 5);
		            mJyManage.ProcessJyAction("TM_LOGIN",null,bundle);
		            break;
				}
				msg = new Message();
				msg.what = 1342177321;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 839188480;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
				break;
			}
			case 13:
			{
				Message msg = null;
				msg = new Message();
				msg.what = 1342177321;
				mHandler.sendMessage(msg);
				msg = new Message();
				msg.what = RootView.MSG_OPENVIEW;
				msg.arg1 = 552599552;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
				break;
			}
			case 10:
			{
				//系统
                if(!popupWindow.isShowing())
                {
                    popupWindow.showAsDropDown(mIBTN_XT);
                    popupWindow.update();
                }
				break;
			}
			default: 
			{
			  break;
			}
		}
	}

	@Override
	public void SetFoucsBtn(int IconType) {
		// Only this one type is handled, and it selects ZXG without touching mIBTN_LastFocus. Any
		// other value is ignored.
		switch(IconType)
		{
		case 537329664:
		{
			mIBTN_Focus = mIBTN_ZXG;
			SetImageButton(mIBTN_Focus);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void SetZsInfo(String zsInfo,int nCount) {
		//zsInfo格式为 颜色(R,G,W),指数名称 颜色
		if( zsInfo == null || nCount == 0)
			return;
		// The entries are separated by ":", and each entry holds a colour letter, a comma and the
		// text. For example, "R,abc:G,def" with nCount 2 shows "abc" in red and "def" in green.
		// There must be at least nCount entries, each with a comma, or the indexing throws.
		String[] info = zsInfo.split(":");
		String[] zsInfoText = null;
		// Counts above 4 are capped to fit the four text views, so any extra entries are dropped.
		if(nCount>4) //指数最多4个
			nCount = 4;
		for(int i = 0;i< nCount;i++)
		{
			//A,XXXX
			zsInfoText = info[i].split(",");
			// A letter other than W, R or G leaves that view's previous colour unchanged but still
			// sets the text.
			if(zsInfoText[0].compareTo("W") == 0)
				mZsBarText[i].setTextColor(Color.GRAY);
			else if(zsInfoText[0].compareTo("R") == 0)
				mZsBarText[i].setTextColor(Color.RED);
			else if(zsInfoText[0].compareTo("G") == 0)
				mZsBarText[i].setTextColor(Color.GREEN);
			mZsBarText[i].setText(zsInfoText[1]);
		}
				
	}

	@Override
	public int onNotify(int self, tdxParam param, long lDataLen) {
		//交易按钮选中消息
		if(self == 1342177352)
		{
			mIBTN_Focus = mIBTN_JY;
			SetImageButton(mIBTN_Focus);
			SetTitleBtnInfo("交易", 1);	
		}
		return super.onNotify(self, param, lDataLen);
	}

	public void SetTitleBtnInfo(String lpszTitle,int nBarPos)
	{
		// Posts the title and the bar position to mHandler. A null title is stored under the
		// "titlebtn" key as null.
		Message msg = new Message();
		msg.what = 1342177326;
		msg.arg1 = nBarPos;
		Bundle bundle = new Bundle();	
		if(lpszTitle!=null)
			bundle.putString("titlebtn", lpszTitle);
		else
			bundle.putString("titlebtn", null);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}	
	
	/**
	 * Every button is first reset to its normal image, then only the matching one gets its pressed
	 * image as its normal image, so it stays shown pressed. A null or unknown button leaves all
	 * eight normal, which UnSetBtnFoucs relies on.
	 */
	private void SetImageButton(tdxImageButton imageBtn)
	{
		mIBTN_ZXG.SetNormalResName("pad_zxg_normal");
		mIBTN_PM.SetNormalResName("pad_pm_normal");
		mIBTN_JY.SetNormalResName("pad_jy_normal");
		mIBTN_ZX.SetNormalResName("pad_zx_normal");
		mIBTN_SY.SetNormalResName("pad_fw_normal");
		mIBTN_NW.SetNormalResName("pad_nw_normal");
		mIBTN_CFJH.SetNormalResName("pad_cfjh_normal");
		mIBTN_XT.SetNormalResName("pad_xt_normal");
		if(imageBtn == mIBTN_ZXG)
			mIBTN_ZXG.SetNormalResName("pad_zxg_pressed");
		else if(imageBtn == mIBTN_PM)
			mIBTN_PM.SetNormalResName("pad_pm_pressed");
		else if(imageBtn == mIBTN_JY)
			mIBTN_JY.SetNormalResName("pad_jy_pressed");
		else if(imageBtn == mIBTN_ZX)
			mIBTN_ZX.SetNormalResName("pad_zx_pressed");
		else if(imageBtn == mIBTN_SY)
			mIBTN_SY.SetNormalResName("pad_fw_pressed");
		else if(imageBtn == mIBTN_NW)
			mIBTN_NW.SetNormalResName("pad_nw_pressed");
		else if(imageBtn == mIBTN_CFJH)
			mIBTN_CFJH.SetNormalResName("pad_cfjh_pressed");
		else if(imageBtn == mIBTN_XT)
			mIBTN_XT.SetNormalResName("pad_xt_pressed");
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		// The popup's view is created only in InitView, so this needs InitView to have run first.
		mSetSysView.ExitView();
	}
	
	@Override
	public void UnSetBtnFoucs()
	{
		super.UnSetBtnFoucs();
		SetImageButton(null);
	}
	
	@Override
	public void SetLastFoucsBtnSel()
	{
		super.SetLastFoucsBtnSel();
		// The last focus becomes the focus, but the last focus itself is not updated, so calling
		// twice gives the same button. Before any change of focus it is null, and all buttons are
		// drawn normal.
		mIBTN_Focus = mIBTN_LastFocus;
		SetImageButton(mIBTN_Focus);
	}
	
	public void HideXtDlg()
	{
    	// Dismissing here runs the listener without the flag set, so in pad style it posts its
    	// message.
    	if(popupWindow.isShowing())
    	{
    		popupWindow.dismiss();
    	}
	}
	
	/**
	 * The flag is set only when the popup is showing, so no stale flag remains to silence a later
	 * HideXtDlg.
	 */
	public void HideXtDlgNoBack()
	{
		// The flag must be set before dismiss, because dismiss calls the listener straight away
		// and the listener reads it there.
    	if(popupWindow.isShowing())
    	{
    		mNoSendBtnFoucsBackFlag = true;
    		popupWindow.dismiss();
    	}
	}
}
