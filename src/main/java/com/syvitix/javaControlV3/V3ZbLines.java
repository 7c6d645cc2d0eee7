/*
 * Previews indicator line width by drawing three sine-shaped curves with the current stroke. The
 * width starts from the stored global setting when that lies within 1..6, and is 2 otherwise. A
 * ratio from 0 to 1 maps linearly onto that range in both directions.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.syvitix.AndroidCore.tdxProcessHq;

/** 指标线粗细预览：用当前线宽画几条指标曲线；线宽在MIN_WIDTH..MAX_WIDTH之间，可按比例设置 */
public class V3ZbLines extends View {
	public static final float MIN_WIDTH = 1f, MAX_WIDTH = 6f, DEF_WIDTH = 2f;
	private static final int[] COLORS = { Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xFB, 0x8C, 0x00) };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mWidth;

	public V3ZbLines(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		float w = tdxProcessHq.getInstance().GetZbLineWidth();
		mWidth = w < MIN_WIDTH || w > MAX_WIDTH ? DEF_WIDTH : w;
	}

	/** 当前线宽在可调范围内的比例（0..1） */
	public float GetWidthRatio() { return (mWidth - MIN_WIDTH) / (MAX_WIDTH - MIN_WIDTH); }

	public void SetLineWidthByPer(float fPer) {
		// The ratio is clamped to 0..1: 0.5 gives 1 + 0.5×5 = 3.5, and 1.2 gives 6.
		mWidth = MIN_WIDTH + Math.max(0f, Math.min(1f, fPer)) * (MAX_WIDTH - MIN_WIDTH);
		invalidate();
	}

	public void InitDefZbLineWidth() {
		mWidth = DEF_WIDTH;
		invalidate();
	}

	public float GetZbLineWidth() { return mWidth; }

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) return;
		// The width is scaled by screen density: 2 at density 3 draws 6px.
		mPaint.setStrokeWidth(mWidth * getResources().getDisplayMetrics().density);
		for (int k = 0; k < COLORS.length; k++) {
			Path p = new Path();
			for (int x = 0; x <= w; x += 4) {
				// Each curve spans 1.5 periods across the width, shifted in phase by k, with its
				// amplitude shrinking 20% per curve.
				float y = (float) (h / 2 + Math.sin((x / (float) w) * 6.28 * 1.5 + k) * h / 4 * (1 - k * 0.2));
				if (x == 0) p.moveTo(x, y);
				else p.lineTo(x, y);
			}
			mPaint.setColor(COLORS[k]);
			canvas.drawPath(p, mPaint);
		}
	}
}
