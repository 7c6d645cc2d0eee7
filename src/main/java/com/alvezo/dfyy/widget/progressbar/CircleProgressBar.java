/*
 * Draws a 270 degree arc with round caps and moves its start by 10 degrees on each frame. Each
 * onDraw schedules the next frame 30 ms later, which gives nearly a full turn per second.
 */
package com.alvezo.dfyy.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small spinning ring shown while work is running.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float startAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets by half the stroke width so the ring's outer edge stays inside the padding.
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, startAngle, 270, false, paint);
        // The next frame is scheduled only while the bar is visible, so a hidden bar stops its
        // loop.
        if (getVisibility() == VISIBLE) {
            startAngle = (startAngle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
