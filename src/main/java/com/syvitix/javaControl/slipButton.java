package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

/**
 * 两段式滑动开关：左段选中为true。点击切换，并以1342177408通知所属界面（参数：控件id，状态1/0）。
 */
public class slipButton extends View {
	private final UIViewBase mOwner;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mszLeft = "开", mszRight = "关";
	private int mClrSel = Color.WHITE, mClrUnsel = Color.GRAY;
	private Drawable mBkg, mSelLeft, mSelRight;
	private boolean mbLeft = true;

	public slipButton(UIViewBase owner, Context context) {
		super(context);
		mOwner = owner;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void SetSlibBtnStr(String left, String right) {
		mszLeft = left;
		mszRight = right;
		invalidate();
	}

	public void SetTxtCol(int clrSel, int clrUnsel) {
		mClrSel = clrSel;
		mClrUnsel = clrUnsel;
		invalidate();
	}

	public void SetSlibBtnBackResName(String bkg, String selLeft, String selRight) {
		mBkg = tdxAppFuncs.getInstance().GetResDrawable(bkg);
		mSelLeft = tdxAppFuncs.getInstance().GetResDrawable(selLeft);
		mSelRight = tdxAppFuncs.getInstance().GetResDrawable(selRight);
		invalidate();
	}

	public void SetSlipState(boolean bLeft) {
		mbLeft = bLeft;
		invalidate();
	}

	public boolean GetSlipState() {
		return mbLeft;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SetSlipState(!mbLeft);
			if (mOwner != null) {
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, String.valueOf(getId()));
				param.setTdxParam(1, 0, mbLeft ? "1" : "0");
				mOwner.onNotify(1342177408, param, 0);
			}
			performClick();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (mBkg != null) {
			mBkg.setBounds(0, 0, w, h);
			mBkg.draw(canvas);
		} else {
			canvas.drawColor(Color.LTGRAY);
		}
		Rect sel = mbLeft ? new Rect(0, 0, w / 2, h) : new Rect(w / 2, 0, w, h);
		Drawable d = mbLeft ? mSelLeft : mSelRight;
		if (d != null) {
			d.setBounds(sel);
			d.draw(canvas);
		} else {
			mPaint.setColor(Color.rgb(0x30, 0x80, 0xE0));
			canvas.drawRect(sel, mPaint);
		}
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float y = h / 2f - (fm.ascent + fm.descent) / 2;
		mPaint.setColor(mbLeft ? mClrSel : mClrUnsel);
		canvas.drawText(mszLeft, w / 4f, y, mPaint);
		mPaint.setColor(mbLeft ? mClrUnsel : mClrSel);
		canvas.drawText(mszRight, w * 3 / 4f, y, mPaint);
	}
}
