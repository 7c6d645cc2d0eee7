package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;

import org.json.JSONObject;

/**
 * Base of the top bars (phone, pad, trade, quote bars). It keeps the bar's texts and the shown
 * security; each bar overrides what it shows.
 */
public class UITopBar extends UIViewBase {
	protected RelativeLayout mlayout = null;
	protected String mstrToolBarText = "";
	protected String mstrSubToolBarText = "";
	protected String mstrJySubTitle = "";
	protected String mszCurCode = "";
	protected int mnCurSetCode = -1;
	protected String mszCurName = "";
	protected JSONObject mGgHqInfo = null;

	public UITopBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	/** Re-applies colours and pictures after a skin or size change. */
	public void ResetView() {
	}

	public void SetToolbarType(int nType, int nStyleEx) {
	}

	public void SetToolBarText(String text) {
		mstrToolBarText = text == null ? "" : text;
	}

	public void SetSubToolBarText(String text) {
		mstrSubToolBarText = text == null ? "" : text;
	}

	/** The trade page's title (from a web page). */
	public void SetJyTitleV2(String text) {
		SetToolBarText(text);
	}

	public void SetJySubTitle(String text) {
		mstrJySubTitle = text == null ? "" : text;
	}

	/** The shown security's quote for the bar: mode 0 compact (one line), 1 full. */
	public void SetGgHqInfo(int nMode, JSONObject hqInfo) {
		mGgHqInfo = hqInfo;
	}

	public void SetCurCode(String szCode, int nSetCode, String szName) {
		mszCurCode = szCode == null ? "" : szCode;
		mnCurSetCode = nSetCode;
		mszCurName = szName == null ? "" : szName;
	}

	public void ShowCancelBtn() {
	}

	public void SetGridheaderType(int nType, long lStyle) {
	}

	public void SetTopBarPortrait() {
	}

	public void SetTitleBtnInfo(String strBtnName, int nStage) {
	}

	/** A paint for measuring text of size fSize (sp). */
	protected TextPaint getTextPaint(float fSize) {
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fSize, mContext.getResources().getDisplayMetrics()));
		return paint;
	}
}
