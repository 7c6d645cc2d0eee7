/*
 * Builds a one-row RelativeLayout with two tdxZdyTextView labels, one pinned to the left edge and
 * one to the right, both centered vertically. They start with empty text in the pop-up UI colors.
 * The constructor does all the building, and the setters then change text, color, size or padding.
 * GetShowView returns the layout, which the caller must add to a parent for it to show.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2LRTextCtrl
{
	private Context mContext = null;
	private RelativeLayout mLayout = null;
	private tdxZdyTextView mRightText = null;
	private tdxZdyTextView mLeftText = null;
	public V2LRTextCtrl(Context iContext)
	{
		mContext = iContext;
		mLayout = new RelativeLayout(mContext);
		int intBackColor = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
		int intTitleFrontColor = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");
		RelativeLayout.LayoutParams iLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Both margins scale 0 through GetValueByVRate, so the labels sit flush with the edges
		// unless padding is set.
		iLParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);      //四个参数按顺序分别是左上右下
		RelativeLayout.LayoutParams iRParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		iRParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);      //四个参数按顺序分别是左上右下
		// Both labels start at the same size, scaled from 29 by GetFontSize1080_ASCII.
		float intFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29);
		mLeftText = new tdxZdyTextView(mContext);
		mLeftText.setTextColor(intTitleFrontColor);
		mLeftText.setText("");
		mLeftText.setTextSize(intFontSize);
		mLeftText.setTextAlign(257);
		mLeftText.setLayoutParams(iLParam);
		mRightText = new tdxZdyTextView(mContext);
		mRightText.setTextColor(intTitleFrontColor);
		mRightText.setText("");
		mRightText.setTextSize(intFontSize);
		mRightText.setTextAlign(272);
		mRightText.setLayoutParams(iRParam);
		
		// These rules go onto the same params objects already given to the labels, and they are
		// added before addView, so the left and right pinning takes effect.
		iLParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iLParam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		iRParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iRParam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mLayout.addView(mLeftText);
		mLayout.addView(mRightText);
		mLayout.setBackgroundColor(intBackColor);
	}
	
	public void SetBackgroundColor(int iBackColor)
	{
		if(mLayout != null) mLayout.setBackgroundColor(iBackColor);
	}
	
	/**
	 * Forwards to the label's two-value SetPadding. The setters check for null even though the
	 * constructor always creates both labels.
	 */
	public void SetLeftPadding(int iLeft, int iBottom)
	{
		if(mLeftText != null) mLeftText.SetPadding(iLeft, iBottom);
	}
	
	public void SetRightPadding(int iRight, int iBottom)
	{
		if(mRightText != null) mRightText.SetPadding(iRight, iBottom);
	}
	
	public void SetLeftText(String iLeftTxt)
	{
		if(mLeftText != null) mLeftText.setText(iLeftTxt);
	}
	public void SetLeftTextColor(int iColor)
	{
		if(mLeftText != null) mLeftText.setTextColor(iColor);
	}
	public void SetLeftTextSize(float iSize)
	{
		if(mLeftText != null) mLeftText.setTextSize(iSize);
	}
	public void SetRightTextSize(float iSize)
	{
		if(mRightText != null) mRightText.setTextSize(iSize);
	}
	
	public void SetRightText(String iRightTxt)
	{
		if(mRightText != null) mRightText.setText(iRightTxt);
	}
	
	public void SetRightTextColor(int iColor)
	{
		if(mRightText != null) mRightText.setTextColor(iColor);
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
}
