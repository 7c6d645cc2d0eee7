package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's edit box. Its tdx type says what may be typed: 0 any text (system keyboard),
 * 1 digits, 3 a number with up to the set decimals (price, quantity), 4 letters and digits (accounts,
 * passwords), 5 an amount (2 decimals). Types other than 0 use the framework's soft keyboard
 * (tdxAppFuncs.GetTdxKeyBoard) instead of the system one when touched.
 */
public class tdxEditText extends EditText {
	public static final int TDXTYPE_TEXT = 0;
	public static final int TDXTYPE_DIGIT = 1;
	public static final int TDXTYPE_NUMBER = 3;
	public static final int TDXTYPE_ALNUM = 4;
	public static final int TDXTYPE_AMOUNT = 5;

	/** Told after every change of the text (e.g. to enable an OK button once all boxes hold text). */
	public interface tdxEditTextChangeListener {
		void checkInput();
	}

	protected UIViewBase mOwnerView;
	protected Handler mHandler;
	protected int mTdxType = TDXTYPE_TEXT;
	protected int mTdxLen = 0;
	protected int mXsNum = 2;
	protected int mKeyBoardType = 0;
	protected boolean mbReadOnly = false;
	protected boolean mbPassword = false;
	protected boolean mbDigital = false;
	protected boolean mbFromKey = false;
	protected boolean mbUseTdxKeyBoard = true;
	protected int mErrorTextColor = Color.RED;
	protected tdxEditTextChangeListener mTextChangeListener;

	public tdxEditText(Context context, UIViewBase owner, Handler handler) {
		super(context);
		mOwnerView = owner;
		mHandler = handler;
		setSingleLine(true);
		setGravity(Gravity.CENTER_VERTICAL);
		setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);
		ApplyFilters();
	}

	public void SetTdxType(int nType) {
		mTdxType = nType;
		if (nType == TDXTYPE_AMOUNT)
			mXsNum = 2;
		if (!mbPassword) {
			if (nType == TDXTYPE_DIGIT)
				setInputType(InputType.TYPE_CLASS_NUMBER);
			else if (nType == TDXTYPE_NUMBER || nType == TDXTYPE_AMOUNT)
				setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			else
				setInputType(InputType.TYPE_CLASS_TEXT);
		}
		setShowSoftInputOnFocus(!UsesTdxKeyBoard());
		ApplyFilters();
	}

	/** At most nLen characters (0 = no limit). */
	public void SetTdxLen(int nLen) {
		mTdxLen = nLen;
		ApplyFilters();
	}

	/** Decimals allowed for number types. */
	public void SetPriceTypeXsNum(int nXsNum) {
		mXsNum = nXsNum;
		ApplyFilters();
	}

	/** Digits only, whatever the type. */
	public void SetDigitalTdxType(boolean bDigital) {
		mbDigital = bDigital;
		ApplyFilters();
	}

	public void SetTypePassword() {
		mbPassword = true;
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public void SetNoBackGround() {
		setBackgroundDrawable(null);
	}

	public void SetKeyBoardType(int nType) {
		mKeyBoardType = nType;
	}

	/** The keyboard the page asked for (SetKeyBoardType, SetCurShowKeyBoardType); 0 when none. */
	public int GetKeyBoardType() {
		return mKeyBoardType;
	}

	public void SetReadOnly(boolean bReadOnly) {
		mbReadOnly = bReadOnly;
		setFocusable(!bReadOnly);
		setFocusableInTouchMode(!bReadOnly);
		setCursorVisible(!bReadOnly);
	}

	/** Set by the soft keyboard just before it changes the text: that change is checked like typing. */
	public void SetFromKeyFlag() {
		mbFromKey = true;
	}

	public void setOnTextChangeListener(tdxEditTextChangeListener listener) {
		mTextChangeListener = listener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		mbFromKey = false;
		if (mTextChangeListener != null)
			mTextChangeListener.checkInput();
	}

	public int GetTdxType() {
		return mTdxType;
	}

	public UIViewBase GetOwnerView() {
		return mOwnerView;
	}

	public void SetErrorTextColor(int nColor) {
		mErrorTextColor = nColor;
	}

	/** Whether touching this box brings up the framework's soft keyboard. */
	public void ShowKeyBoard(boolean bUse) {
		mbUseTdxKeyBoard = bUse;
		setShowSoftInputOnFocus(!UsesTdxKeyBoard());
	}

	protected boolean UsesTdxKeyBoard() {
		return mbUseTdxKeyBoard && mTdxType != TDXTYPE_TEXT;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !mbReadOnly && UsesTdxKeyBoard()
				&& tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
			requestFocus();
			tdxAppFuncs.getInstance().GetTdxKeyBoard().ShowKeyBoard(this,
					mOwnerView != null && mOwnerView.GetShowView() != null ? mOwnerView.GetShowView() : getRootView());
		}
		return ret;
	}

	/** Whether text may stand in this box as typed so far. */
	protected boolean IsAllowed(String str) {
		if (str.isEmpty())
			return true;
		if (mbDigital || mTdxType == TDXTYPE_DIGIT)
			return str.matches("\\d*");
		if (mTdxType == TDXTYPE_NUMBER || mTdxType == TDXTYPE_AMOUNT)
			return str.matches(mXsNum > 0 ? "\\d*(\\.\\d{0," + mXsNum + "})?" : "\\d*");
		if (mTdxType == TDXTYPE_ALNUM)
			return str.matches("[\\x21-\\x7e]*");
		return true;
	}

	protected void ApplyFilters() {
		List<InputFilter> filters = new ArrayList<>();
		if (mTdxLen > 0)
			filters.add(new InputFilter.LengthFilter(mTdxLen));
		filters.add(new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Text set as a whole (setText) is kept as given; typed, inserted or soft-keyboard text is checked.
				if (!mbFromKey && dstart == 0 && dend == dest.length() && end - start > 1 && dest != getText())
					return null;
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				return IsAllowed(result) ? null : "";
			}
		});
		setFilters(filters.toArray(new InputFilter[0]));
	}
}
