/*
 * Builds a looping frame animation from eight drawables. Each is a white 270-degree arc turned a
 * further 45 degrees and shown for 80 ms, so one full turn takes 640 ms.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/** 刷新动画：转动的圆弧，8帧循环 */
public class V3RefreshAnimation extends AnimationDrawable {
	private static final int FRAMES = 8;

	public V3RefreshAnimation(Context context) {
		// The start angles are 0, 45, 90 and so on up to 315; the integer math is exact because 8
		// divides 360.
		for (int i = 0; i < FRAMES; i++) addFrame(new ArcFrame(i * 360 / FRAMES), 80);
		setOneShot(false);
	}

	private static class ArcFrame extends Drawable {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int mStart;

		ArcFrame(int start) {
			mStart = start;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.WHITE);
		}

		@Override
		public void draw(Canvas canvas) {
			// The arc uses the shorter side: 90x60 bounds give w=60, a stroke of 6 and a radius of
			// 20 around the centre.
			float w = Math.min(getBounds().width(), getBounds().height());
			mPaint.setStrokeWidth(w / 10);
			RectF r = new RectF(getBounds().centerX() - w / 3, getBounds().centerY() - w / 3, getBounds().centerX() + w / 3, getBounds().centerY() + w / 3);
			canvas.drawArc(r, mStart, 270, false, mPaint);
		}

		@Override
		public void setAlpha(int alpha) { mPaint.setAlpha(alpha); }

		@Override
		public void setColorFilter(ColorFilter cf) { mPaint.setColorFilter(cf); }

		@Override
		public int getOpacity() { return PixelFormat.TRANSLUCENT; }
	}
}
