/*
 * Draws a horizontal rule with centred text across it. Two thin, background-coloured TextViews act
 * as lines pinned to the left and right edges, and a single-line TextView sits centred between
 * them. Everything lives in a RelativeLayout returned by GetShowView, and SetText is the only
 * content change after construction.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/**
 * 推送通知左右间隔横线+中间文本显示
 */
public class tdxLineTextTsView extends View {
	private Context mContext = null;					//activity
	private RelativeLayout mLayout = null;              // 整体布局
	private TextView mTextViewA = null;  //左边横线
	private TextView mTextViewB = null;  //中间文本
	private TextView mTextViewC = null;  //右边横线

	public tdxLineTextTsView(Context context) {
		super(context);
		mContext = context;
		
		//布局大小位置
		mLayout = new RelativeLayout(mContext);
		float fTextSize = GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.82f);

		// Each line is a third of tdxAppFuncs.GetWidth() wide and GetValueByVRate(1) tall. With a
		// width of 1080, both lines are 360 px, leaving a 360 px gap in the middle for the text.
		RelativeLayout.LayoutParams layoutmiddle_a = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()/3, tdxAppFuncs.getInstance().GetValueByVRate(1));
		layoutmiddle_a.setMargins(0, 0, 0, 0);

		RelativeLayout.LayoutParams layoutmiddle_b = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutmiddle_b.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(3),
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(3),
				0);
		
		RelativeLayout.LayoutParams layoutmiddle_c = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3, tdxAppFuncs.getInstance().GetValueByVRate(1));
		layoutmiddle_c.setMargins(0, 0, 0, 0);

		//左侧横线
		mTextViewA = new TextView(mContext);
		mTextViewA.setId(10);
		mTextViewA.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		mTextViewA.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));

		//Title
		mTextViewB = new TextView(mContext);
		mTextViewB.setId(11);
		mTextViewB.setSingleLine(true);
		// The background matches the row colour, so text wider than the gap hides the line ends
		// instead of letting them show through.
		mTextViewB.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		mTextViewB.setGravity(Gravity.CENTER);
		mTextViewB.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		mTextViewB.setTextSize(fTextSize);
		mTextViewB.setText("");

		//右侧横线
		mTextViewC = new TextView(mContext);
		mTextViewC.setId(21);
		mTextViewC.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		mTextViewC.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		
		//控件布局
		layoutmiddle_b.addRule(RelativeLayout.CENTER_VERTICAL);  //居中
		layoutmiddle_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutmiddle_c.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutmiddle_c.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutmiddle_a.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutmiddle_a.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// Children draw in the order they are added, so adding the text last puts it above both
		// lines where they overlap.
		mLayout.addView(mTextViewC, layoutmiddle_c);
		mLayout.addView(mTextViewA, layoutmiddle_a);
		mLayout.addView(mTextViewB, layoutmiddle_b);
		
		//整体点击事件
		mLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
			}});
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
	}

	// The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	public float GetTextSize(float fValue)
	{
		return fValue;
	}
	
	public void SetText(String strText)
	{
		// A null value is ignored and the previous text stays; an empty string clears the text.
		if ((mTextViewB != null) && (strText != null))
		{
			mTextViewB.setText(strText);
		}
	}

	public View GetShowView()
	{
		return mLayout;
	}
}
