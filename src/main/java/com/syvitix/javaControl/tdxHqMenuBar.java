/*
 * Builds a menu bar inside a RelativeLayout with two two-state slide buttons and left and right
 * image buttons. Callers display the layout returned by GetView, not this View itself. Clicks on
 * the left and right buttons send the same notification code to the owner, with 0 or 1 as the
 * first argument. SetBtnStat sets both slide states from integer flags. The second slide button is
 * always created but is placed in the bar only when root state 4 is 0.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxHqMenuBar extends View{
	/**
	 * These ids also serve as layout anchors. The RIGHT_OF rule for the right button depends on
	 * the left button's id.
	 */
	public static final int	TDXHQMENUBAR_SBTNXS	= 3841;// "分时/K线"切换按钮
	public static final int	TDXHQMENUBAR_SBTNBW	= 3842;// "报价/财务"切换按钮
	public static final int	TDXHQMENUBAR_BTNLEFT= 3843;// 左图片按钮
	public static final int	TDXHQMENUBAR_BTNRIGHT	= 3844;// 右图片按钮
	//按钮
	protected slipButton	mSBtnXS	= null;
	protected slipButton	mSBtnBW	= null;
	protected tdxImageButton mBtnLeft = null;
	protected tdxImageButton mBtnRight = null;
	//按钮布局参数
	protected RelativeLayout.LayoutParams	LP_SBtnXS	= null;
	protected RelativeLayout.LayoutParams	LP_SBtnBW	= null;
	protected RelativeLayout.LayoutParams	LP_BtnLeft	= null;
	protected RelativeLayout.LayoutParams	LP_BtnRight	= null;
	protected UIViewBase mViewOwner = null;
	protected RelativeLayout mlayout = null;

    public tdxHqMenuBar(Context context,UIViewBase viewOwner) {
        super(context);
		mViewOwner = viewOwner;
        //添加 分时/k线 按钮
        mSBtnXS = new slipButton(viewOwner,context);
        mSBtnXS.setId(TDXHQMENUBAR_SBTNXS);
        mSBtnXS.SetSlibBtnStr("分时", "K线");
        mSBtnXS.SetTxtCol(Color.WHITE, Color.WHITE);
        mSBtnXS.SetSlibBtnBackResName("slibbutton_bkg", "slibbutton_sel", "slibbutton_sel");
        //添加 报价/财务 按钮
        mSBtnBW = new slipButton(viewOwner,context);
        mSBtnBW.setId(TDXHQMENUBAR_SBTNBW);
        mSBtnBW.SetSlibBtnStr("报价", "财务");
        mSBtnBW.SetTxtCol(Color.WHITE, Color.WHITE);
        mSBtnBW.SetSlibBtnBackResName("slibbutton_bkg", "slibbutton_sel", "slibbutton_sel");
        //添加 left按钮
        mBtnLeft = new tdxImageButton(context);
        mBtnLeft.setId(TDXHQMENUBAR_BTNLEFT);
        mBtnLeft.SetResName("left_normal", "left_pressed");
        // The left button sends argument 0 and the right button sends 1, so the owner can tell the
        // direction from one code.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewOwner.SendNotify(1342177331,0,0,0);
            }
        });
        //添加 right按钮
        mBtnRight = new tdxImageButton(context);
        mBtnRight.setId(TDXHQMENUBAR_BTNRIGHT);
        mBtnRight.SetResName("right_normal", "right_pressed");
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				mViewOwner.SendNotify(1342177331,1,0,0);
            }
        });

        // Widths are scaled by the horizontal rate, for example 120 at a rate of 1.5 becomes 180
        // px. The margins are raw pixels and are not scaled.
        LP_SBtnXS = new RelativeLayout.LayoutParams((int)(120 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        // In RelativeLayout rules, -1 means true.
        LP_SBtnXS.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LP_SBtnXS.setMargins(100, 5, 0, 5);
        mSBtnXS.setLayoutParams(LP_SBtnXS);//将父级布局信息写入button
        LP_SBtnBW = new RelativeLayout.LayoutParams((int)(120 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        LP_SBtnBW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        LP_SBtnBW.setMargins(0, 5, 30, 5);
        mSBtnBW.setLayoutParams(LP_SBtnBW);//将父级布局信息写入button
        LP_BtnLeft = new RelativeLayout.LayoutParams((int)(80 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        LP_BtnLeft.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        LP_BtnLeft.setMargins(30, 5, 0, 5);
        mBtnLeft.setLayoutParams(LP_BtnLeft);//将父级布局信息写入button
        LP_BtnRight = new RelativeLayout.LayoutParams((int)(80 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        // This anchors the right button to the left button's id. The rule only resolves because
        // the id is set before this point and both buttons go into the same RelativeLayout.
        LP_BtnRight.addRule(RelativeLayout.RIGHT_OF, mBtnLeft.getId());
        LP_BtnRight.setMargins(20, 5, 0, 5);
        mBtnRight.setLayoutParams(LP_BtnRight);//将父级布局信息写入button

		//重点 按钮添加
    	mlayout = new RelativeLayout(context);
		mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_menu_bar"));
		mlayout.addView(mSBtnXS);
		mlayout.addView(mBtnLeft);
		mlayout.addView(mBtnRight);
		//系统状态4为0时才显示报价按钮
		if(tdxAppFuncs.getInstance().GetRootView().GetXtState(4) == 0){
			mlayout.addView(mSBtnBW);
		}
    }

    //显示"分时/K线"按钮、"报价/财务"按钮
    public void SetBtnStat(int xs, int bw)
    {
        // A flag of 0 turns a slide button on, and any other value, negative ones included, turns
        // it off.
        if (xs == 0)
            mSBtnXS.SetSlipState(true);
        else
            mSBtnXS.SetSlipState(false);
        if (bw == 0)
            mSBtnBW.SetSlipState(true);
        else
            mSBtnBW.SetSlipState(false);
    }

	//取对应的控件
	public View GetView()
	{
		// Returns the layout that holds the buttons, since this View itself is never drawn with
		// them.
		return mlayout;
	}

}
