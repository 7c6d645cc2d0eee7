package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A number box with a minus button on its left and a plus button on its right (GetLayoutView holds all
 * three, with an error tip line below). Adjust type 2 steps a price by the float step with the set
 * decimals; type 1 steps a quantity by the integer step. Values never go below 0.
 */
public class tdxAdjustEdit extends tdxEditText {
	public static final int ADJUST_INT = 1;
	public static final int ADJUST_FLOAT = 2;

	protected final LinearLayout mLayout;
	protected final LinearLayout mRowLayout;
	protected final tdxButton mBtnDown;
	protected final tdxButton mBtnUp;
	protected final TextView mErrorTip;
	protected int mStyle;
	protected int mAdjustType = ADJUST_FLOAT;
	protected int mIntStep = 100;
	protected float mFloatStep = 0.01f;
	protected int mFloatWs = 2;
	protected boolean mbUseGgMode = false;
	protected String mCurShowKeyBoardEnterChar = "";
	protected String mszEditNormal = "adjusteditbox";
	protected String mszEditFocus = "adjusteditbox";
	protected boolean mbFocusShowError = false;

	public tdxAdjustEdit(Context context, UIViewBase owner, Handler handler) {
		this(context, owner, handler, 0);
	}

	/** nStyle 4: the buttons show "-" and "+"; otherwise they show the step ("-0.01", "+100"). */
	public tdxAdjustEdit(Context context, UIViewBase owner, Handler handler, int nStyle) {
		super(context, owner, handler);
		mStyle = nStyle;
		SetTdxType(TDXTYPE_NUMBER);
		SetPriceTypeXsNum(mFloatWs);
		setGravity(Gravity.CENTER);

		mBtnDown = new tdxButton(context);
		mBtnUp = new tdxButton(context);
		mBtnDown.setOnClickListener(v -> Adjust(false));
		mBtnUp.setOnClickListener(v -> Adjust(true));
		int nBtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(40);

		mRowLayout = new LinearLayout(context);
		mRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		mRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		mRowLayout.addView(mBtnDown, new LinearLayout.LayoutParams(nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		mRowLayout.addView(this, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mRowLayout.addView(mBtnUp, new LinearLayout.LayoutParams(nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		// a step ("-0.01", "+100") fits the button's width until the page sets a size of its own
		if (mStyle != 4)
			SetAdjustButtonTxtSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);

		mErrorTip = new TextView(context);
		mErrorTip.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);
		mErrorTip.setVisibility(View.GONE);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.addView(mRowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mLayout.addView(mErrorTip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setOnFocusChangeListener((v, bFocus) -> {
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(bFocus ? mszEditFocus : mszEditNormal));
			if (mbFocusShowError && !bFocus)
				mErrorTip.setVisibility(View.GONE);
		});
		UpdateButtonText();
	}

	public View GetLayoutView() {
		return mLayout;
	}

	public void SetAdjustType(int nType) {
		mAdjustType = nType;
		SetPriceTypeXsNum(nType == ADJUST_INT ? 0 : mFloatWs);
		UpdateButtonText();
	}

	/** The step of one button press, as text ("0.001", "100"). */
	public void SetAdjustButtonData(String strStep) {
		BigDecimal step = ParseValue(strStep);
		if (step == null)
			return;
		if (mAdjustType == ADJUST_INT)
			mIntStep = step.intValue();
		else
			mFloatStep = step.floatValue();
		UpdateButtonText();
	}

	public void SetIntStep(int nStep) {
		mIntStep = nStep;
		UpdateButtonText();
	}

	public void SetFloatStep(float fStep) {
		mFloatStep = fStep;
		UpdateButtonText();
	}

	/** Decimals of a price. */
	public void SetFloatWs(int nWs) {
		mFloatWs = nWs;
		if (mAdjustType == ADJUST_FLOAT)
			SetPriceTypeXsNum(nWs);
		UpdateButtonText();
	}

	/** Hong Kong order mode: the minus button never takes a quantity below one board lot (the int step). */
	public void SetUseGgMode(boolean bUse) {
		mbUseGgMode = bUse;
	}

	/** Typing is not allowed (the buttons still step the value). */
	public void SetProhibitEdit(boolean bProhibit) {
		SetReadOnly(bProhibit);
	}

	/** The whole control (box and buttons) takes input or not. */
	public void SetEnableCtrl(boolean bEnable) {
		setEnabled(bEnable);
		mBtnDown.setEnabled(bEnable);
		mBtnUp.setEnabled(bEnable);
		mLayout.setAlpha(bEnable ? 1.0f : 0.5f);
	}

	public void SetCurShowKeyBoardType(int nType) {
		SetKeyBoardType(nType);
	}

	/** The text of the soft keyboard's enter key while this box is edited ("买入", "卖出"...). */
	public void SetCurShowKeyBoardEnterChar(String str) {
		mCurShowKeyBoardEnterChar = str == null ? "" : str;
		setImeActionLabel(mCurShowKeyBoardEnterChar.replace("\n", ""), EditorInfo.IME_ACTION_DONE);
	}

	public void ResetEditPic(String strNormal, String strFocus) {
		mszEditNormal = strNormal;
		mszEditFocus = strFocus;
		setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(hasFocus() ? strFocus : strNormal));
	}

	public void SetEditDefaultBackground() {
		ResetEditPic("adjusteditbox", "adjusteditbox");
	}

	public void ResetUpPic(String strNormal, String strPressed) {
		mBtnUp.SetResName(strNormal, strPressed);
	}

	public void ResetDownPic(String strNormal, String strPressed) {
		mBtnDown.SetResName(strNormal, strPressed);
	}

	public void SetEditTextColor(int nColor) {
		setTextColor(nColor);
	}

	public void SetAdjustButtonTxtColor(int nColor) {
		mBtnDown.setTextColor(nColor);
		mBtnUp.setTextColor(nColor);
	}

	public void SetAdjustButtonTxtSize(float fSize) {
		mBtnDown.setTextSize(fSize);
		mBtnUp.setTextSize(fSize);
	}

	/** Shows strText under the box in nColor (-1 keeps the error colour); null hides the tip. */
	public void SetErrorEditText(String strText, int nColor) {
		if (strText == null || strText.isEmpty()) {
			mErrorTip.setVisibility(View.GONE);
			return;
		}
		mErrorTip.setText(strText);
		mErrorTip.setTextColor(nColor == -1 ? mErrorTextColor : nColor);
		mErrorTip.setVisibility(View.VISIBLE);
	}

	public void SetErrorBackground(Drawable d) {
		mErrorTip.setBackgroundDrawable(d);
	}

	/** Background of the tip when no other is set. */
	public void SetErrorBackgroundAbove(Drawable d) {
		if (mErrorTip.getBackground() == null)
			mErrorTip.setBackgroundDrawable(d);
	}

	/** Padding of the tip text: left and right, top, bottom. */
	public void SetShowErrorPadding(int nHorz, int nTop, int nBottom) {
		mErrorTip.setPadding(nHorz, nTop, nHorz, nBottom);
	}

	/** The tip is hidden when the box loses focus. */
	public void SetFocusShowErrorFlag(boolean bFlag) {
		mbFocusShowError = bFlag;
	}

	/** The tip is a message (single line, ellipsized) rather than wrapped text. */
	public void setTextMessageFlag(boolean bFlag) {
		mErrorTip.setSingleLine(bFlag);
		mErrorTip.setEllipsize(bFlag ? android.text.TextUtils.TruncateAt.END : null);
	}

	public void setErrorPopupXFlag(int nFlag) {
		mErrorTip.setGravity(nFlag == 1 ? Gravity.END : Gravity.START);
	}

	private static BigDecimal ParseValue(String str) {
		try {
			return new BigDecimal(str.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private void UpdateButtonText() {
		if (mStyle == 4) {
			mBtnDown.setText("-");
			mBtnUp.setText("+");
			return;
		}
		String step = mAdjustType == ADJUST_INT ? String.valueOf(mIntStep) : new BigDecimal(Float.toString(mFloatStep)).stripTrailingZeros().toPlainString();
		mBtnDown.setText("-" + step);
		mBtnUp.setText("+" + step);
	}

	/** One press of a button: the value goes up or down one step (from 0 when the box is empty). */
	protected void Adjust(boolean bUp) {
		BigDecimal cur = ParseValue(getText().toString());
		if (cur == null)
			cur = BigDecimal.ZERO;
		String strNew;
		if (mAdjustType == ADJUST_INT) {
			long step = Math.max(1, mIntStep);
			long v = cur.longValue();
			v = bUp ? (v / step + 1) * step : (v % step != 0 ? v / step * step : v - step);
			strNew = String.valueOf(Math.max(mbUseGgMode ? step : 0, v));
		} else {
			BigDecimal step = new BigDecimal(Float.toString(mFloatStep));
			BigDecimal v = bUp ? cur.add(step) : cur.subtract(step);
			if (v.signum() < 0)
				v = BigDecimal.ZERO;
			strNew = String.format(Locale.US, "%." + Math.max(0, mFloatWs) + "f", v.doubleValue());
		}
		setText(strNew);
		setSelection(length());
	}
}
