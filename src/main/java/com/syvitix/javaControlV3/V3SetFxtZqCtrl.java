/*
 * Builds a horizontal input row with a label, a numeric edit box and a V3TapLabelCtrl offering
 * three tab labels, splitting the row width 30/45/25 by layout weight. Colors come from the shared
 * color set, and the label and edit box start empty. Callers fill in the label, edit text and tab
 * labels through the setters. They read back the typed number with GetEditValue and the chosen tab
 * with GetCurTapSel, and place the row via GetShowView.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3SetFxtZqCtrl {
	
	// Context
	private Context mContext = null;
	// 布局
	private LinearLayout mLayout = null;
	
	// 标签文本
	private tdxZdyTextView mLabelText = null;
	// 编辑输入框
	private EditText mEditText = null;
	// 周期页签
	private V3TapLabelCtrl mTapLabel = null;
	
	public V3SetFxtZqCtrl(Context pContext){
		mContext = pContext;
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		int nBkColor = 0;
		int nTxtClr = 0;
		nBkColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		nTxtClr = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");
		// Widths are 0, so the row is divided by weight alone. On a 1000-pixel row, before
		// margins, the label gets 300, the edit box 450 and the tabs 250.
		LinearLayout.LayoutParams stDefLayout = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams stEditLayout = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams stTapLayout = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		stDefLayout.weight = (float) 0.30;
		stEditLayout.weight = (float) 0.45;
		stTapLayout.weight = (float) 0.25;
		stDefLayout.setMargins(0, 0, 0, 0);
		// Vertical margins inset the tab control from the top and bottom of the row, while the
		// label and edit box fill its full height.
		stTapLayout.setMargins(
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(12),
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(12));
		
		mLabelText = new tdxZdyTextView(mContext);
		mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(18), 0);
		mLabelText.setTextColor(nTxtClr);
		mLabelText.setText("");
		mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
		// tdxZdyTextView 的对齐标志: 左对齐、垂直居中
		mLabelText.setTextAlign(257);
		
		mEditText = new EditText(mContext);
		mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f)));
		mEditText.setHint("");
		mEditText.setHintTextColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputTxtColor"));
		mEditText.setGravity(Gravity.CENTER);
		// The number input type brings up a numeric keyboard. GetEditValue still guards against
		// text that does not parse.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The edit box shares the row's background color, so it does not show as a separate box.
		mEditText.setBackgroundColor(nBkColor);
		
		// 创建周期切换页签
		mTapLabel = new V3TapLabelCtrl(mContext);
		
		// Each child is added with its own weighted params. The tab control's view comes from its
		// GetShowView, so that view must not already have a parent.
		mLayout.addView(mLabelText, stDefLayout);
		mLayout.addView(mEditText, stEditLayout);
		mLayout.addView(mTapLabel.GetShowView(), stTapLayout);
		
		mLayout.setBackgroundColor(nBkColor);
	}
	
	// 设置ID;
	public void SetID(int nID){
		if(mLayout != null){
			mLayout.setId(nID);
		}
	}
	
	// 设置背景色;
	public void SetBackgroundColor(int nAlpha){
		if(mLayout != null)
			mLayout.setBackgroundColor(nAlpha);
	}
	
	// 标题文本
	public void SetLabelText(String pText){
		if(mLabelText != null){
			mLabelText.setText(pText);
		}
	}
	
	// 标题文本颜色;
	public void SetLabelTextColor(int nTxtColor){
		if(mLabelText != null){
			mLabelText.setTextColor(nTxtColor);
		}
	}
	
	// 编辑框文本
	public void SetEditText(String pText){
		if(mEditText != null){
			mEditText.setText(pText);
		}
	}
	
	// 编辑框文本颜色;
	public void SetEditTextColor(int nTxtColor){
		if(mEditText != null){
			mEditText.setTextColor(nTxtColor);
		}
	}
	
	// 获取编辑值;
	public int GetEditValue(){
		if(mEditText == null)
			return 0;
		
		int nValue = 0;
		try{
			String pValue = mEditText.getText().toString();
			// Example: "  42 " trims to "42" and returns 42. An empty or all-space box skips
			// parsing and returns 0.
			pValue = pValue.trim();
			// Text too large for an int, such as "99999999999", makes parseInt throw and is
			// reported as 0. A result of 0 therefore also covers invalid input.
			if(pValue != null && pValue.length() != 0)
				nValue = Integer.parseInt(pValue);
		} catch(Exception e){
			// 非法输入按0处理
		}
		
		return nValue;
	}
	
	// 获取输入框
	public EditText GetEdit(){
		// Returns the live EditText so callers can attach listeners or set focus directly. Text
		// changed through it is what GetEditValue reads.
		return mEditText;
	}
	
	// 设置页签
	public void SetTapLabels(String pLabel1, String pLabel2, String pLabel3){
		if(mTapLabel != null){
			mTapLabel.SetTapLabels(pLabel1, pLabel2, pLabel3);
		}
	}
	
	// 设置选定页签;
	public void SetCurTapSel(int nSel){
		if(mTapLabel != null){
			mTapLabel.SetCurSel(nSel);
		}
	}
	
	// 获取页签选定项;
	public int GetCurTapSel(){
		// Without a tab control this returns 0, which callers cannot tell apart from a selection
		// of 0.
		if(mTapLabel != null){
			return mTapLabel.GetCurSel();
		}
		return 0;
	}
	
	// 获取显示视图;
	public View GetShowView(){
		return mLayout;
	}
}
