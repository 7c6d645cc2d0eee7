/*
 * Draws a string line by line straight onto the canvas with one shared Paint, either as a centred
 * block or left-aligned from the top. The text, colour and size setters each store their value and
 * call invalidate, so onDraw repaints with the new state. InitControl records the owning view
 * before it delegates to the base class. The text size is the app's normal size scaled by the
 * display's scaledDensity, both in the constructor and in SetFont.
 */
package com.syvitix.Control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** 原生控件式的文字控件：按行绘制文字（CTRL*控件的公共部分） */
abstract class CTRLTextCtrl extends baseContrlView {
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected UIViewBase mOwner = null;
	protected String mszText = "";
	protected boolean mbCenter = false;

	CTRLTextCtrl(Context context) {
		super(context);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl) {
		mOwner = tkuiControl;
		return super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
	}

	public void setText(String text) {
		mszText = text == null ? "" : text;
		invalidate();
	}

	public void SetTextColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	/** 0 常规字号，其他值按倍数放大 */
	public void SetFont(int nFont) {
		float size = tdxAppFuncs.getInstance().GetNormalSize() * getResources().getDisplayMetrics().scaledDensity;
		// Each font step adds 20 percent to the base size. For example, a base of 16 px with nFont
		// 2 gives 16 × 1.4 = 22.4 px, and zero or a negative value restores the base size.
		mPaint.setTextSize(nFont <= 0 ? size : size * (1 + nFont * 0.2f));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The limit of -1 keeps trailing empty strings, so "a\n" yields two lines and the centring
		// below counts both.
		String[] lines = mszText.split("\n", -1);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float lh = fm.descent - fm.ascent;
		// In centred mode the baseline is moved down by -ascent, so the top of the first line sits
		// at the top of the block. In left mode the first baseline is one line height below the
		// top padding, minus the descent, plus 10 px.
		float y = mbCenter ? (getHeight() - lh * lines.length) / 2 - fm.ascent : getPaddingTop() + lh - fm.descent + 10;
		mPaint.setTextAlign(mbCenter ? Paint.Align.CENTER : Paint.Align.LEFT);
		// Left-aligned text starts at a fixed 20 px inset, and centred text is anchored at the
		// horizontal middle.
		float x = mbCenter ? getWidth() / 2f : 20;
		for (String line : lines) {
			canvas.drawText(line, x, y, mPaint);
			y += lh * 1.3f;
		}
	}
}
