/*
 * Top bar with a centred two-line title and a square button on the right that drops down a panel
 * view in a popup. The constructor builds the button, its click handler and the title views.
 * InitView creates the RelativeLayout and adds them to it, so it must follow construction and run
 * once. The first click creates the panel view and PopupWindow and sizes the popup from the row
 * count the panel reports; later clicks reuse both. SetJySubTitle keeps the subtitle view in step
 * with the base field, and ExitView shuts down the panel view and any showing popup.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class UIPhoneTopBar_JY extends UITopBar
{		
	protected tdxImageButton mZhqhBtn = null;
	protected PopupWindow mPopupView = null;
	
	protected UIViewBase mVBDlzhgl = null; //登录账号管理
	protected View mViewGlzhgl = null;
	protected LinearLayout mTitleLayout;
	protected tdxTextView mTxtTitle;//主标题
	protected tdxTextView mTxtSubTitle;//副标题
	
	public UIPhoneTopBar_JY(Context context,Handler handler)
	{
		super(context,handler);
			
		//账号切换
		mZhqhBtn = new tdxImageButton(context);
		mZhqhBtn.getBackground().setAlpha(0);
		mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");
		mZhqhBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if( mPopupView == null )
				{
					// Built lazily on the first click only. The popup's content and height are
					// fixed then and reused by every later click.
					mVBDlzhgl = UIViewManage.CreateViewBase(mContext,790036480,null);
					mViewGlzhgl = mVBDlzhgl.InitView(mHandler,mContext);
					
					// The row count comes from the panel view's info query. Zero or a negative
					// count falls back to 3 rows.
					int AccCount = mVBDlzhgl.GetViewInfo(22);
					if( AccCount <= 0 )
						AccCount = 3; //至少显示3行
					
					//结合字体大小计算弹出框的高度
					//弹出框最大高度：全屏 - 3行底部导航
					int iHeight = (int)(62.5*tdxAppFuncs.getInstance().GetVRate()*AccCount+6*tdxAppFuncs.getInstance().GetVRate());
					// iHeight above is 62.5 units per row plus 6, scaled by the vertical rate, and
					// this cap is the screen height less three bottom-bar heights. Example: rate 1
					// and 4 rows give 256; on an 800-high screen with a 60 bar the cap is 620, so
					// 256 stays.
					int iMaxHeight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetBottomBarHeight()*3; 
					if( iMaxHeight < iHeight )
						iHeight = iMaxHeight;
					
					mPopupView = new PopupWindow(mContext);
					mPopupView.setContentView(mViewGlzhgl);
					mPopupView.setHeight(iHeight);
					// Width leaves 50 horizontally scaled units of the screen width uncovered.
					mPopupView.setWidth((int)(tdxAppFuncs.getInstance().GetWidth()-50*tdxAppFuncs.getInstance().GetHRate()));
					mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_focus"));
					// Lets a touch outside the popup window dismiss it.
					mPopupView.setOutsideTouchable(true);
				}
				
				// Guards against showing the window again while it is already open.
				if( !mPopupView.isShowing() )
				{
					mPopupView.showAsDropDown(mZhqhBtn);
					mPopupView.update();
				}
			}
		});
		
		//账号切换按钮
		int iWidth = (int)(tdxAppFuncs.getInstance().GetHRate()*65);
		// Square button with a side of 65 times the horizontal rate. -1 is RelativeLayout.TRUE for
		// these rules.
		RelativeLayout.LayoutParams lpCode = new RelativeLayout.LayoutParams(iWidth,iWidth); 
		lpCode.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		lpCode.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		mZhqhBtn.setLayoutParams(lpCode);
		
		//标题
		int iTxtwidth = tdxAppFuncs.getInstance().GetWidth() - iWidth*2;
		// Title width is the screen width less two button widths. With CENTER_IN_PARENT this
		// leaves a button-wide gap on each side, so the title never overlaps the right-hand
		// button.
		RelativeLayout.LayoutParams lp_Txtwidth = new RelativeLayout.LayoutParams(iTxtwidth,RelativeLayout.LayoutParams.MATCH_PARENT); 
		lp_Txtwidth.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.VERTICAL);
		mTitleLayout.setLayoutParams(lp_Txtwidth);
		
		// The main title takes the top half of the bar height with bottom gravity, and the
		// subtitle fills the rest with top gravity, so the two lines meet at the middle.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetTopBarHeight()*0.5)); 
		LinearLayout.LayoutParams lpSub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT); 
		lpSub.setMargins(0,0,0,(int)(3*tdxAppFuncs.getInstance().GetVRate()));
		
		mTxtTitle = new tdxTextView(context,1);
		mTxtTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTxtTitle.setTextSize(0.85f*tdxAppFuncs.getInstance().GetNormalSize());
		String strTitle = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4116);
		// When the root view returns null, the title keeps its default text.
		if( strTitle != null )
			mTxtTitle.setText(strTitle);
		mTxtTitle.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		
		mTxtSubTitle = new tdxTextView(context,1);
		mTxtSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
		mTxtSubTitle.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		mTxtSubTitle.setTextSize(0.8f*tdxAppFuncs.getInstance().GetNormalSize());
		mTxtSubTitle.setText(mstrJySubTitle);
		mTitleLayout.addView(mTxtTitle,lp);
		mTitleLayout.addView(mTxtSubTitle,lpSub);
	}
	
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		
		// Kept here because the click handler passes mHandler to the panel view's InitView.
		mHandler = handler;
		
		mlayout = new RelativeLayout(context);
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		SetShowView(mlayout);
		
		// Views made in the constructor are attached here, so calling InitView a second time would
		// try to give them a second parent.
		mlayout.addView(mTitleLayout);
		mlayout.addView(mZhqhBtn);
		
		return mlayout;
	}
	
	@Override
	public void SetJySubTitle(String strInfo)
	{
		super.SetJySubTitle(strInfo);
		// Read after the base call so the view shows the field as the base left it.
		mTxtSubTitle.setText(mstrJySubTitle);
	}
		
	@Override
	public void ExitView()
	{
		super.ExitView();
		
		// The panel view and popup exist only after the first button click, hence the null checks.
		if( mVBDlzhgl != null )
			mVBDlzhgl.ExitView();
		
		if( mPopupView != null && mPopupView.isShowing() )
			mPopupView.dismiss();
	}
}
