/*
 * Builds a vertical LinearLayout with two stacked TextViews: a main caption over a sub caption.
 * Each one is one frame button's share of the screen width wide and half the bottom bar height
 * tall. The View subclass itself only carries the id. Callers place the layout returned by
 * GetTxtView, then fill it through SetTextParam, SetSubTextParam and SetColor.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

public class tdxSubTxtView extends View {
	private TextView mTextView = null;
	private TextView mSubTextView = null;
	
	protected LinearLayout.LayoutParams LP_Text = null;					// LayParams
	protected LinearLayout.LayoutParams LP_SubText = null;				// LayParams
	
	protected LinearLayout mLayout = null;
	
	public tdxSubTxtView(Context context) {	
		super(context);
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The frame button count divides the screen width, so with a width of 1080 and 5 buttons
		// each caption is 216 wide.
		int nBtnNum =
			tdxFrameCfgV3.getInstance().GetFrameBtnNum();
		
		LP_Text = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()/ nBtnNum,
				(tdxAppFuncs.getInstance().GetBottomBarHeight()*1) / 2);
		LP_Text.topMargin = (int)(2f* tdxAppFuncs.getInstance().GetVRate());
		
		LP_SubText = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()/ nBtnNum,
				(tdxAppFuncs.getInstance().GetBottomBarHeight()*1) / 2);
		// The negative margin pulls the sub caption up toward the main caption by 5 vertical-rate
		// units, while the main caption keeps 2 units of space above it.
		LP_SubText.topMargin = (int)(-5f*tdxAppFuncs.getInstance().GetVRate());
		
		mTextView = new TextView(context);
		mTextView.setLayoutParams(LP_Text);
		mSubTextView = new TextView(context);
		mSubTextView.setLayoutParams(LP_SubText);
		
		mLayout.addView(mTextView);
		mLayout.addView(mSubTextView);
	}
	
	@Override
	public void setId(int id) {
		// The id is copied onto the layout so that lookups by id reach the container that is
		// actually shown, not this bare View.
		mLayout.setId(id);
		super.setId(id);
	}
	
	public View GetTxtView()
	{
		return mLayout;
		
	}
	
	public void SetSubTextParam(String txt,float fSize)
	{
		mSubTextView.setText(txt);
		mSubTextView.setGravity(Gravity.CENTER);
		mSubTextView.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_JZ(fSize));
		mSubTextView.setLayoutParams(LP_SubText);
	}
	
	public void SetTextParam(String txt,float fSize)
	{
		mTextView.setText(txt);
		mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		mTextView.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_JZ(fSize));
		mTextView.setLayoutParams(LP_Text);
	}
	
	public void SetColor(int clrIndex)
	{
		mTextView.setTextColor(clrIndex);
		mSubTextView.setTextColor(clrIndex);
	}
	
}
