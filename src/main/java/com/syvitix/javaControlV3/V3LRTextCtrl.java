/*
 * Builds one row that shows one text pinned to the left edge and another pinned to the right edge
 * of a RelativeLayout, both centred vertically. The constructor creates both tdxZdyTextView
 * children with the popup text color and size from the shared color and app settings, and fills
 * the row with the popup background color. Callers then change each side's text, color, size or
 * padding through the setters and place the row by adding GetShowView() to their own parent.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3LRTextCtrl {
	
	// Context
	private Context mContext = null;
	// 布局
	private RelativeLayout mLayout = null;
	
	// 右侧文本
	private tdxZdyTextView mRightText = null;
	// 左侧文本
	private tdxZdyTextView mLeftText = null;
	
	/**
	 * Both colors are read once here, so a later theme change reaches the row only through
	 * SetBackgroundColor and the text color setters.
	 */
	public V3LRTextCtrl(Context pContext){
		mContext = pContext;
		mLayout = new RelativeLayout(mContext);
		
		int nBkColor = 0;
		int nTxtClr = 0;
		nBkColor = tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
		nTxtClr = tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");
		// Each text gets its own params object because a RelativeLayout rule set on a shared
		// params object would apply to both views. The MATCH_PARENT height lets each text span the
		// full row height.
		RelativeLayout.LayoutParams stDefLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		stDefLayout.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0);
		
		RelativeLayout.LayoutParams stDefLayout1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		stDefLayout1.setMargins(0,
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0);
		
		mLeftText = new tdxZdyTextView(mContext);
		mLeftText.SetPadding(0, 0);
		mLeftText.setTextColor(nTxtClr);
		mLeftText.setText("");
		mLeftText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
		// tdxZdyTextView 的对齐标志: 左对齐、垂直居中
		mLeftText.setTextAlign(257);
		mLeftText.setLayoutParams(stDefLayout);
		
		mRightText = new tdxZdyTextView(mContext);
		mRightText.SetPadding(0, 0);
		mRightText.setTextColor(nTxtClr);
		mRightText.setText("");
		mRightText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
		// tdxZdyTextView 的对齐标志: 右对齐、垂直居中
		mRightText.setTextAlign(272);
		mRightText.setLayoutParams(stDefLayout1);
		
		// 设布局规则
		stDefLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		stDefLayout.addRule(RelativeLayout.CENTER_VERTICAL);	
		
		stDefLayout1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		stDefLayout1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The left text is added first, so where long texts overlap, the right text is drawn on
		// top of it.
		mLayout.addView(mLeftText);
		mLayout.addView(mRightText);
		
		mLayout.setBackgroundColor(nBkColor);
	}
	
	// 设置背景色;
	public void SetBackgroundColor(int nAlpha){
		// The argument is used as a whole color, not only as alpha, and it replaces the background
		// set in the constructor.
		if(mLayout != null)
			mLayout.setBackgroundColor(nAlpha);
	}
	
	// 设置文本字体大小
	public void SetTxtSize(float fTxtSize){
		// Applies the same size to both sides. Use the one-sided setters when the sides need
		// different sizes.
		SetLeftTextSize(fTxtSize);
		SetRightTextSize(fTxtSize);
	}
	
	// 设置左边文本字体大小;
	public void SetLeftTextSize(float fTxtSize){
		if(mLeftText != null){
			mLeftText.setTextSize(fTxtSize);
		}
	}
	
	// 设置左边文本;
	public void SetLeftText(String pText){
		if(mLeftText != null){
			mLeftText.setText(pText);
		}
	}
	
	// 设置左边Padding;
	public void SetLeftPadding(int nLeft, int nRight){
		if(mLeftText != null){
			mLeftText.SetPadding(nLeft, nRight);
		}
	}
	
	// 设置左边文本色
	public void SetLeftTextColor(int nTxtColor){
		if(mLeftText != null){
			mLeftText.setTextColor(nTxtColor);
		}
	}
	
	// 设置右边文本字体大小;
	public void SetRightTextSize(float fTxtSize){
		if(mRightText != null){
			mRightText.setTextSize(fTxtSize);
		}
	}
	
	// 设置右边文本;
	public void SetRightText(String pText){
		if(mRightText != null){
			mRightText.setText(pText);
		}
	}
	
	// 设置右边Padding;
	public void SetRightPadding(int nLeft, int nRight){
		if(mRightText != null){
			mRightText.SetPadding(nLeft, nRight);
		}
	}
	
	// 设置右边文本色
	public void SetRightTextColor(int nTxtColor){
		if(mRightText != null){
			mRightText.setTextColor(nTxtColor);
		}
	}
	
	/**
	 * Returns the same layout on every call. Add it to a parent only once, because a View can have
	 * only one parent.
	 */
	public View GetShowView(){
		return mLayout;
	}
}
