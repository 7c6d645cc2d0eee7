/*
 * Paints a bubble behind its children: a rounded rectangle that ends mAngleWidth above the bottom,
 * with a downward triangle of that width filling part of the gap. The setWillNotDraw(false) call
 * in the constructor is what lets onDraw run for a LinearLayout. Every setter invalidates so the
 * shape is redrawn.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

/** 气泡背景的布局：圆角矩形，底边按位置比例处有一个向下的三角 */
public class BubbleLayout extends LinearLayout {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mAngleRateX = 0.5f, mAngleRateY = 0.5f;
	private int mAngleWidth = 20, mRoundCorner = 8;

	public BubbleLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setFillColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	/** 三角位置：x为相对三角宽度的倍数（距左），y保留 */
	public void setAnglePositionRate(float rateX, float rateY) {
		mAngleRateX = rateX;
		mAngleRateY = rateY;
		invalidate();
	}

	public void setAngleWidth(int width) {
		mAngleWidth = width;
		invalidate();
	}

	public void setRoundCorner(int corner) {
		mRoundCorner = corner;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float bottom = getHeight() - mAngleWidth;
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), bottom), mRoundCorner, mRoundCorner, mPaint);
		// The triangle's left edge is mAngleWidth times rateX, capped so the triangle stays inside
		// the view. With width 20 and rate 0.5, x is 10. On a 100px view a rate of 10 would give
		// 200, which is capped at 80.
		float x = Math.min(getWidth() - mAngleWidth, mAngleWidth * mAngleRateX);
		Path p = new Path();
		p.moveTo(x, bottom);
		p.lineTo(x + mAngleWidth, bottom);
		p.lineTo(x + mAngleWidth / 2f, getHeight());
		p.close();
		canvas.drawPath(p, mPaint);
		super.onDraw(canvas);
	}
}
