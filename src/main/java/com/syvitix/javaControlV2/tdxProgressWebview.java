/*
 * Draws a horizontal bar whose filled width follows a 0–100 progress value; each setter stores its
 * value and invalidates so that onDraw repaints.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** 网页顶部的加载进度条 */
public class tdxProgressWebview extends View {
	private final Paint mPaint = new Paint();
	private int mProgress = 0;

	public tdxProgressWebview(Context context) {
		super(context);
	}

	public void setColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	public void setProgress(int progress) {
		// The value is clamped so the bar never overdraws: 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
	}
}
