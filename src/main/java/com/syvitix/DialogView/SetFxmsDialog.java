/*
 * A dialog for choosing between two analysis modes, labelled two-chart and three-chart. The
 * constructor reads sizes and colors from the shared size and color settings. InitView builds two
 * clickable rows, each with a label and a check image, and puts them with thin dividers in a
 * vertical layout. Clicking a row writes mode 2 or 3 and calls ResetView. ResetView reloads
 * colors, moves the check image to the row for the current mode, refreshes the top and bottom
 * bars, and exits through ExitByGoBack. Mode 3 checks row B and any other value checks row A.
 * ResetView uses views created by InitView, so InitView must run first.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

public class SetFxmsDialog extends UIDialogBase {
	private tdxTextView mTxtA=null;
	private tdxTextView mTxtB=null;
	private ImageView mTxtAClick=null;
	private ImageView mTxtBClick=null;
	private tdxTextView mFgxA=null;
	private tdxTextView mFgxB=null;
	private RelativeLayout mLayoutHorA=null;
	private RelativeLayout mLayoutHorB=null;
	private LinearLayout mShowLayout=null;
	/**
	 * These colors are set in the constructor and read again in ResetView; mRowBkgColor_Sel is
	 * read only in the constructor.
	 */
	private int mBkgColor=0;
    private int mRowBkgColor=0;
    private int mFgxColor=0;
    private int mTextColor=0;

    private int mRowHeight=0;
	private int mRowBkgColor_Sel=0;

	private tdxSizeSetV2.tdxFontInfo mTextSize;

	public SetFxmsDialog(Context padContext) {
        super(padContext);
        mPhoneTobBarTxt="分析模式";
        mTopBarClass	= "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        // The row height is the "Height" setting scaled by the vertical rate and is used as the
        // label height in both rows.
        mRowHeight = (int)(tdxSizeSetV2.getInstance().GetSettingEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
		mTextSize =tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
	}

	@Override
	public View InitView(Handler padHandler, Context padContext) {
		super.InitView(padHandler, padContext);
        // Stored in the base-class field after the base InitView call.
        mHandler = padHandler;
		mShowLayout=new LinearLayout(padContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBkgColor);
		SetShowView(mShowLayout);

		LinearLayout.LayoutParams layoutPM_Root = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutPM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only row A is added with layoutPM_Root, so only the first row gets this top gap; row B
		// uses layoutPM without a margin.
		layoutPM_Root.topMargin=(int)(tdxSizeSetV2.getInstance().GetSettingEdge("Space")*tdxAppFuncs.getInstance().GetVRate());

		mLayoutHorA = new RelativeLayout(padContext);
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB = new RelativeLayout(padContext);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);

		// The same label and icon LayoutParams objects are reused for both rows, so changing one
		// changes both.
		RelativeLayout.LayoutParams layoutPM_T = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mRowHeight);
		layoutPM_T.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutPM_T.leftMargin=(int)((tdxSizeSetV2.getInstance().GetSettingEdge("Edge")-0) * tdxAppFuncs.getInstance().GetHRate());

		// The check icon is a square, 25 units on each side scaled by the horizontal rate.
		int nWidth=(int)(25*tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams layoutPM_I = new RelativeLayout.LayoutParams(nWidth, nWidth);
		layoutPM_I.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutPM_I.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutPM_I.rightMargin=(int)(tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

		mLayoutHorA.setGravity(Gravity.CENTER);
		mLayoutHorB.setGravity(Gravity.CENTER);

		//A行
		mTxtA = new tdxTextView(padContext,1);
		mTxtA.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxtA.setPadding(0, 0, 0, 0);
		mTxtA.setText(tdxAppFuncs.getInstance().ConvertJT2FT("两图模式"));
		mTxtA.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTxtA.setTextColor(mTextColor);
		mTxtAClick = new ImageView(padContext);
		// Initial state: row A shows the check unless the mode is 3.
		if(tdxProcessHq.getInstance().GetHqggFxMode()!=3){
			mTxtAClick.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
		}

		mLayoutHorA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tdxProcessHq.getInstance().WriteHqggFxMode(2);
				ResetView();
			}
		});
		mLayoutHorA.addView(mTxtA, layoutPM_T);
		mLayoutHorA.addView(mTxtAClick, layoutPM_I);

		// The state drawable built from the normal and selected colors replaces the flat
		// background set when the row was created.
		Drawable bkgNor = tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel);
		mLayoutHorA.setBackgroundDrawable(bkgNor);

		//B行
		mTxtB = new tdxTextView(padContext,1);
        mTxtB.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
		mTxtB.setText(tdxAppFuncs.getInstance().ConvertJT2FT("三图模式"));
		mTxtB.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtB.setTextColor(mTextColor);
		mTxtB.setPadding(0, 0, 0, 0);
		mTxtBClick = new ImageView(padContext);
		// Mirrors row A: row B shows the check only when the mode is 3.
		if(tdxProcessHq.getInstance().GetHqggFxMode()==3){
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
		}


		mLayoutHorB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tdxProcessHq.getInstance().WriteHqggFxMode(3);
				ResetView();
			}
		});
		mLayoutHorB.addView(mTxtB, layoutPM_T);
		mLayoutHorB.addView(mTxtBClick, layoutPM_I);
		mLayoutHorB.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));

		// The LayoutParams height of 1 pixel sets how tall each divider is drawn.
		LinearLayout.LayoutParams layoutPM_Fgx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		mFgxA = new tdxTextView(padContext, (int)(1.0f * tdxAppFuncs.getInstance().GetVRate()));
        mFgxA.setBackgroundColor(mFgxColor);
		mFgxB = new tdxTextView(padContext, (int)(1.0f * tdxAppFuncs.getInstance().GetVRate()));
        mFgxB.setBackgroundColor(mFgxColor);

		// Child order is row A, divider, row B, divider.
		mShowLayout.addView(mLayoutHorA,layoutPM_Root);
		mShowLayout.addView(mFgxA,layoutPM_Fgx);
		mShowLayout.addView(mLayoutHorB,layoutPM);
        mShowLayout.addView(mFgxB,layoutPM_Fgx);
		return mShowLayout;
	}

	public void ResetView(){
        mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		// The two conditions are complementary, so exactly one row ends up with the check and the
		// other image is cleared.
		if(tdxProcessHq.getInstance().GetHqggFxMode()!=3){
			mTxtAClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtBClick.setImageBitmap(null);
		}
		if(tdxProcessHq.getInstance().GetHqggFxMode()==3){
			mTxtBClick.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_check"));
			mTxtAClick.setImageBitmap(null);
		}
		mFgxA.setBackgroundColor(mFgxColor);
		mFgxB.setBackgroundColor(mFgxColor);
		mShowLayout.setBackgroundColor(mBkgColor);
		// setBackgroundColor replaces the state drawable set in InitView with a flat color.
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);

		// Each bar is refreshed only if the view manager returns one.
		UITopBar topBar=tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(topBar!=null){
			topBar.ResetView();
		}
		UIBottomBar bottomBar=tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(bottomBar!=null){
			bottomBar.ResetView();
		}
		// The dialog closes after every selection, so the user sees the new mode in the bars and
		// the underlying view.
		ExitByGoBack();
	}

	/**
	 * Passes notifications to the base dialog without handling any itself.
	 */
	@Override
	public int onNotify(int dwMsgID, tdxParam padParam, long dwMask)
	{
		return super.onNotify(dwMsgID,padParam,dwMask);
	}

	/**
	 * Only calls the base-class ExitView.
	 */
	@Override
	public void ExitView() {
		super.ExitView();
	}
}
