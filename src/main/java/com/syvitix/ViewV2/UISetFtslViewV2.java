/*
 * Builds a settings screen with three rows, each a label and a numeric input, for the sub-chart
 * counts of the K-line, time-sharing and five-day charts. Each input is prefilled with the count
 * read from tdxProcessHq minus one. When the view exits, SaveData passes each input through
 * GetCkValue, which adds one back, and writes all three counts. The constructor must run Init
 * first, because every row builder that InitView calls reads the colors and the two shared layout
 * params that Init fills.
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

public class UISetFtslViewV2 extends UIViewBase
{
	/**
	 * Input fields for the three counts. They stay null until InitView runs, and GetCkValue
	 * returns its default of 3 for a null field.
	 */
	private EditText mEditFxt = null;
	private EditText mEditZst = null;
	private EditText mEditDrzst = null;

	private LinearLayout mLayout = null;

	/**
	 * Shared by all three rows: mLP_l sizes the label and mLP_r sizes the input box.
	 */
	private LinearLayout.LayoutParams mLP_l;
	private LinearLayout.LayoutParams mLP_r;

	/**
	 * Filled by InitColor from the tdxColorSetV2 palette. mBackColor paints the page and rows,
	 * mBackColor1 and mInputColor the input boxes, and mTxtColor the labels.
	 */
	private int mTxtColor = 0;
	private int mBackColor = 0;
	private int mBackColor1 = 0;
	private int mInputColor = 0;

	public UISetFtslViewV2(Context context)
	{
		super(context);

		// Sets the top-bar title and title mode. mTdxBaseItemInfo is looked up only when the frame
		// config singleton exists.
		mPhoneTobBarTxt = "设置副图个数";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		if (tdxFrameCfgV3.getInstance() != null)
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTCK");
		}
		// Runs in the constructor so the colors and layout params exist before InitView builds the
		// rows.
		Init();
	}

	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor");
		mBackColor1 = tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1");
		mTxtColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor");
		mInputColor = tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputColor");
	}

	private void Init()
	{
		InitColor();

		// Widths are fixed fractions of GetWidth(). At a width of 1080 the label gets (int)831.6 =
		// 831 and the input gets (int)216.0 = 216. Both rows are 48 units tall after vertical
		// scaling.
		mLP_l = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetWidth() * 0.77),
				tdxAppFuncs.getInstance().GetValueByVRate(48));
		mLP_r = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetWidth() * 0.2),
				tdxAppFuncs.getInstance().GetValueByVRate(48));
		//设置边距
		mLP_l.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(25),
				0,tdxAppFuncs.getInstance().GetValueByVRate(0));
		// Only the top margin of 25 units is nonzero, which spaces each label and input from the
		// row above.
		mLP_r.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(25),
				0,tdxAppFuncs.getInstance().GetValueByVRate(0));
	}

	/**
	 * 显示视图
	 */
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);

		// A vertical stack registered as the shown view. Each row is added with the same params,
		// wrap-content wide and 75 scaled units tall, in the order K-line, time-sharing, five-day.
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);//设置竖向显示
		mLayout.setBackgroundColor(mBackColor);
		SetShowView(mLayout);

		LinearLayout.LayoutParams mLp_zqDetail = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						tdxAppFuncs.getInstance().GetValueByVRate(75)
				);
		mLayout.addView(InitFxtCtrl(), mLp_zqDetail);
		mLayout.addView(InitZstCtrl(), mLp_zqDetail);
		mLayout.addView(InitDrZstCtrl(), mLp_zqDetail);

		return mLayout;
	}
	
	/**
	 * Builds the K-line row. The integer subtraction runs before the string concatenation, so a
	 * stored count of 4 shows as "3" in the box.
	 */
	private View InitFxtCtrl()
	{
		LinearLayout layoutCtrl = new LinearLayout(mContext);
		layoutCtrl.setOrientation(LinearLayout.HORIZONTAL);
		layoutCtrl.setBackgroundColor(mBackColor);

		/*获取配置的副图个数*/
		String strGns = tdxProcessHq.getInstance().GetFxtCkNum() - 1 + "";
		/*左侧提示标签*/
		tdxZdyTextView TextView = new tdxZdyTextView(mContext);
		TextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		TextView.setTextColor(mTxtColor);
		TextView.setText("K线图副图个数,范围[1-5]");
		TextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		TextView.setTextAlign(257);

		/*右侧编辑框*/
		mEditFxt = new EditText(mContext);

		// The 1080-based font size goes through GetTextSize before EditText.setTextSize, while the
		// label takes it directly.
		mEditFxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));//设置字体大小
		mEditFxt.setText(strGns);	//设置当前值
		mEditFxt.setGravity(Gravity.CENTER);
		// Brings up the number keyboard. The text is still parsed in GetCkValue, which falls back
		// to 3 if parseInt fails.
		mEditFxt.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入类型为数字键盘
		mEditFxt.setBackgroundColor(mBackColor1);
		mEditFxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(
				mInputColor, 1));
		mEditFxt.setFocusable(true);
		mEditFxt.setFocusableInTouchMode(true);
		mEditFxt.requestFocus();
		// Puts the cursor after the prefilled digits, for example at position 1 for "3".
		mEditFxt.setSelection(strGns.length());

		layoutCtrl.addView(TextView,mLP_l);
		layoutCtrl.addView(mEditFxt, mLP_r);

		return layoutCtrl;
	}

	/**
	 * Same layout as the K-line row, but reads the time-sharing count from GetZstCkNum and labels
	 * it to match.
	 */
	private View InitZstCtrl()
	{
		LinearLayout layoutCtrl = new LinearLayout(mContext);
		layoutCtrl.setOrientation(LinearLayout.HORIZONTAL);
		layoutCtrl.setBackgroundColor(mBackColor);

		/*获取配置的副图个数*/
		String strGns = tdxProcessHq.getInstance().GetZstCkNum() - 1 + "";
		/*左侧提示标签*/
		tdxZdyTextView TextView = new tdxZdyTextView(mContext);
		TextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		TextView.setTextColor(mTxtColor);
		TextView.setText("分时图副图个数,范围[1-5]");
		TextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		TextView.setTextAlign(257);

		/*右侧编辑框*/
		mEditZst = new EditText(mContext);

		mEditZst.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));//设置字体大小
		mEditZst.setText(strGns);	//设置当前值
		mEditZst.setGravity(Gravity.CENTER);
		mEditZst.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入类型为数字键盘
		mEditZst.setBackgroundColor(mBackColor1);
		mEditZst.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(
				mInputColor, 1));
		mEditZst.setFocusable(true);
		mEditZst.setFocusableInTouchMode(true);
		mEditZst.requestFocus();
		mEditZst.setSelection(strGns.length());

		layoutCtrl.addView(TextView, mLP_l);
		layoutCtrl.addView(mEditZst, mLP_r);

		return layoutCtrl;
	}

	/**
	 * Five-day row, built the same way from GetDrZstCkNum.
	 */
	private View InitDrZstCtrl()
	{
		LinearLayout layoutCtrl = new LinearLayout(mContext);
		layoutCtrl.setOrientation(LinearLayout.HORIZONTAL);
		layoutCtrl.setBackgroundColor(mBackColor);

		/*获取配置的副图个数*/
		String strGns = tdxProcessHq.getInstance().GetDrZstCkNum() - 1 + "";
		/*左侧提示标签*/
		tdxZdyTextView TextView = new tdxZdyTextView(mContext);
		TextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		TextView.setTextColor(mTxtColor);
		TextView.setText("五日图副图个数,范围[1-5]");
		TextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));
		TextView.setTextAlign(257);

		/*右侧编辑框*/
		mEditDrzst = new EditText(mContext);

		mEditDrzst.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));//设置字体大小
		mEditDrzst.setText(strGns);	//设置当前值
		mEditDrzst.setGravity(Gravity.CENTER);
		mEditDrzst.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置输入类型为数字键盘
		mEditDrzst.setBackgroundColor(mBackColor1);
		mEditDrzst.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(
				mInputColor, 1));
		mEditDrzst.setFocusable(true);
		mEditDrzst.setFocusableInTouchMode(true);
		mEditDrzst.requestFocus();
		mEditDrzst.setSelection(strGns.length());

		layoutCtrl.addView(TextView, mLP_l);
		layoutCtrl.addView(mEditDrzst, mLP_r);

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
		// Saving comes after super.ExitView, so the counts are written each time the view exits,
		// using whatever the fields hold then.
		SaveData();
	}

	/**
	 * 持久化保存数据
	 */
	private void SaveData()
	{
		// Each field is converted separately, so one unparseable entry falls back to 3 without
		// affecting the other two counts.
		tdxProcessHq.getInstance().WriteFxtCkNum(GetCkValue(mEditFxt));
		tdxProcessHq.getInstance().WriteZstCkNum(GetCkValue(mEditZst));
		tdxProcessHq.getInstance().WriteDrZstCkNum(GetCkValue(mEditDrzst));
	}

	/**
	 * Returns the typed number plus one, so "4" gives 5. A null field, blank text after trimming,
	 * or text that parseInt rejects (including a number beyond int range) leaves the default of 3.
	 * No range check is done here, so "0" gives 1 and "9" gives 10.
	 */
	public int GetCkValue(EditText editt)
	{
		int nCk = 3;
		if (editt == null)
			return nCk;
		try
		{
			String strCk = editt.getText().toString().trim();
			if (strCk != null && strCk.length() != 0)
			{
				nCk = Integer.parseInt(strCk) + 1;
			}
		} catch (Exception e)
		{
			// 输入无效时保留默认值
		}
		return nCk;
	}

}
