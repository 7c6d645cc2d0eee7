/*
 * Builds a block with one text along the top edge and another along the bottom edge of a
 * RelativeLayout. Each text is as wide as the block and as tall as its content. The constructor
 * gives both texts the default "Level" color and the background the Level2 back color. Callers
 * then set each text, color and padding, replace the background with a color or a named drawable,
 * and place the block via GetShowView.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3TBTextCtrl {
	
	// Context
	private Context mContext = null;
	// 布局
	private RelativeLayout mLayout = null;
	
	// 底部文本
	private tdxZdyTextView mBottomText = null;
	// 顶部文本
	private tdxZdyTextView mTopText = null;
	
	public V3TBTextCtrl(Context pContext){
		mContext = pContext;
		mLayout = new RelativeLayout(mContext);
		
		// Both colors are read once at construction. Later changes must go through the color and
		// background setters.
		int nBkColor = 0;
		int nTxtClr = 0;
		nBkColor = tdxColorSetV2.getInstance().GetLevel2("BackColor");
		nTxtClr = tdxColorSetV2.getInstance().GetDefaultColor("Level");
		// Separate params per text let one carry the top rule and the other the bottom rule. The
		// MATCH_PARENT width leaves horizontal placement within the row to each text's
		// setTextAlign value.
		RelativeLayout.LayoutParams stDefLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		stDefLayout.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0);
		
		RelativeLayout.LayoutParams stDefLayout1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		stDefLayout1.setMargins(0,
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				0);
		
		mTopText = new tdxZdyTextView(mContext);
		mTopText.SetPadding(0, 0);
		mTopText.setTextColor(nTxtClr);
		mTopText.setText("");
		mTopText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
		// tdxZdyTextView 的对齐标志
		mTopText.setTextAlign(65552);
		mTopText.setLayoutParams(stDefLayout);
		
		mBottomText = new tdxZdyTextView(mContext);
		mBottomText.SetPadding(0, 0);
		mBottomText.setTextColor(nTxtClr);
		mBottomText.setText("");
		mBottomText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
		// tdxZdyTextView 的对齐标志
		mBottomText.setTextAlign(1048592);
		mBottomText.setLayoutParams(stDefLayout1);
		
		// 设布局规则
		stDefLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		stDefLayout.addRule(RelativeLayout.CENTER_VERTICAL);	
		
		stDefLayout1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		stDefLayout1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The top text is added before the bottom text, so if the block is too short for both, the
		// bottom text is drawn over the top one.
		mLayout.addView(mTopText);
		mLayout.addView(mBottomText);
		
		mLayout.setBackgroundColor(nBkColor);
	}
	
	// 设置ID;
	public void SetID(int nID){
		// An ID lets a parent layout find this block or position its siblings relative to it.
		if(mLayout != null){
			mLayout.setId(nID);
		}
	}
	
	// 设置背景色;
	public void SetBackgroundColor(int nAlpha){
		if(mLayout != null)
			mLayout.setBackgroundColor(nAlpha);
	}
	
	// 设置背景色背景图片;
	public void SetBackgroundDrawable(String pszRes)
	{
		// Replaces whatever background was set, including the constructor's color, with a drawable
		// looked up by name through tdxAppFuncs. A later SetBackgroundColor replaces the drawable
		// in turn.
		if(mLayout!=null)
			mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(pszRes));
	}
	
	// 设置文本;
	public void SetTopText(String pText){
		if(mTopText != null){
			mTopText.setText(pText);
		}
	}
	
	// 设置Padding;
	public void SetTopPadding(int nLeft, int nRight){
		if(mTopText != null){
			mTopText.SetPadding(nLeft, nRight);
		}
	}
	
	
	// 设置文本色
	public void SetTopTextColor(int nTxtColor){
		if(mTopText != null){
			mTopText.setTextColor(nTxtColor);
		}
	}
	
	// 设置文本;
	public void SetBottomText(String pText){
		if(mBottomText != null){
			mBottomText.setText(pText);
		}
	}
	
	// 设置Padding;
	public void SetBottomPadding(int nLeft, int nRight){
		if(mBottomText != null){
			mBottomText.SetPadding(nLeft, nRight);
		}
	}
	
	// 设置文本色
	public void SetBottomTextColor(int nTxtColor){
		if(mBottomText != null){
			mBottomText.setTextColor(nTxtColor);
		}
	}
	
	/**
	 * Returns the same layout on every call. Add it to a parent only once.
	 */
	public View GetShowView(){
		return mLayout;
	}
}
