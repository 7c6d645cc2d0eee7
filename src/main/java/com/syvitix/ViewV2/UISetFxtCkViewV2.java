/*
 * Builds a screen with one row, a label and a numeric input, for the K-line sub-chart window
 * count. The input is prefilled with the stored count from tdxProcessHq minus one. When the view
 * exits, SaveData passes the input through GetCkValue, which adds one back, and writes the result
 * with WriteFxtCkNum. Colors are fetched from tdxColorSetV2 at each use instead of being kept in
 * fields.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class UISetFxtCkViewV2 extends UIViewBase
{
	/**
	 * Created in InitCtrl. While it is null, GetCkValue returns its default of 3.
	 */
	private EditText mEditText = null;

	private LinearLayout mLayout = null;
	private tdxZdyTextView mLabelText = null;

	/**
	 * Only sets the title, title mode and item info. No views are built until InitView runs.
	 */
	public UISetFxtCkViewV2(Context context)
	{
		super(context);

		mPhoneTobBarTxt = "设置K线窗口数";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		if (tdxFrameCfgV3.getInstance() != null)
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTCK");
		}
	}

	/**
	 * 显示视图
	 */
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);

		// Page container registered as the shown view before its single row is added.
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);//设置竖向显示
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));
		SetShowView(mLayout);

		LinearLayout.LayoutParams mLp_label = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						tdxAppFuncs.getInstance().GetValueByVRate(55));

		tdxZdyTextView labelView = new tdxZdyTextView(mContext);
		labelView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		labelView.setTextColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor"));
		labelView.setText("");
		labelView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		labelView.setTextAlign(257);

		// The row is added without params, so its children size themselves by the weights and
		// margins set in InitCtrl.
		mLayout.addView(InitCtrl());

		return mLayout;
	}
	
	/**
	 * Builds the label and input row. A stored count of 4 shows as "3" because the subtraction
	 * runs before the string concatenation.
	 */
	private View InitCtrl()
	{
		LinearLayout layoutCtrl = new LinearLayout(mContext);
		layoutCtrl.setOrientation(LinearLayout.HORIZONTAL);
		layoutCtrl.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));

		/*获取配置的副图个数*/
		String strGns = tdxProcessHq.getInstance().GetFxtCkNum() - 1 + "";
		int nBkColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		int nColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");
		int nInColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor");

		// Width 0 with weights 0.78 and 0.22 splits the row width in that ratio, for example 780
		// and 220 of 1000 pixels. The input is 6 units shorter than the label.
		LinearLayout.LayoutParams mLP_l = new LinearLayout.LayoutParams(0,	tdxAppFuncs.getInstance().GetValueByVRate(55));
		LinearLayout.LayoutParams mLP_r = new LinearLayout.LayoutParams(0,	tdxAppFuncs.getInstance().GetValueByVRate(49));
		//设置边距
		mLP_l.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(18),
				0, 0);
		// The input gets a larger top margin than the label (21 against 18), plus 20 units on the
		// right and 3 at the bottom, which keeps it off the screen edge.
		mLP_r.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(21),
				tdxAppFuncs.getInstance().GetValueByVRate(20),
				tdxAppFuncs.getInstance().GetValueByVRate(3));
		//设置比例
		mLP_l.weight = 0.78f;
		mLP_r.weight = 0.22f;

		/*左侧提示标签*/
		mLabelText = new tdxZdyTextView(mContext);
		mLabelText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		mLabelText.setTextColor(nColor);
		mLabelText.setText("K线副图个数,范围[2-5]");
		mLabelText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		mLabelText.setTextAlign(257);

		/*右侧编辑框*/
		mEditText = new EditText(mContext);
		mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));//设置字体大小
		mEditText.setText(strGns);	//设置当前值
		mEditText.setGravity(Gravity.CENTER);
		// Brings up the number keyboard. GetCkValue still guards the parse and the 1 to 5 range.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入类型为数字键盘
		mEditText.setBackgroundColor(nBkColor);
		mEditText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(
				nInColor, 1));
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus();
		// Puts the cursor after the prefilled digits, for example at position 1 for "3".
		mEditText.setSelection(strGns.length());

		layoutCtrl.addView(mLabelText,mLP_l);
		layoutCtrl.addView(mEditText, mLP_r);
		return layoutCtrl;
	}

	/******************************************************************************
	 FuncDescribe: 设置前一页面传过来的数据，如果有的话
	 ******************************************************************************/
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
	}

	/**
	 * 退出视图
	 */
	@Override
	public void ExitView()
	{
		super.ExitView();
		// Writes on every exit, so leaving the screen commits whatever the field holds at that
		// moment.
		SaveData();
	}

	/**
	 * 持久化保存数据
	 */
	private void SaveData()
	{
		tdxProcessHq.getInstance().WriteFxtCkNum(GetCkValue());
	}

	/**
	 * Adds one to the typed value, so "4" becomes 5. It returns 3 when the field was never built,
	 * is empty after trimming, holds text that parseInt rejects, or holds a value outside 1 to 5
	 * (1 is what the stored default of 2 shows).
	 */
	public int GetCkValue()
	{
		int nCk = 3;
		if (mEditText == null)
			return nCk;
		try
		{
			String strCk = mEditText.getText().toString().trim();
			if (strCk != null && strCk.length() != 0)
			{
				int nVal = Integer.parseInt(strCk);
				if (nVal >= 1 && nVal <= 5)
				{
					nCk = nVal + 1;
				}
			}
		} catch (Exception e)
		{
			// 输入无效时保留默认值
		}
		return nCk;
	}

}
