// Stand-in for the wheelview library's WheelView (com.contrarywind): a vertical picker showing a few rows of the
// adapter's items with the centre row selected; dragging scrolls it, releasing snaps to a row and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE = 5;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    private float offset, lastY, downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        current = index;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (paint.getTextSize() * 2 * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float rh = rowHeight(), cy = getHeight() / 2f;
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int idx = current + i;
            if (cyclic) idx = ((idx % n) + n) % n;
            else if (idx < 0 || idx >= n) continue;
            float y = cy + i * rh + offset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            Object item = adapter.getItem(idx);
            canvas.drawText(String.valueOf(item), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - rh / 2, getWidth(), cy - rh / 2, paint);
        canvas.drawLine(0, cy + rh / 2, getWidth(), cy + rh / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (n == 0) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float rh = rowHeight();
                int steps = Math.round(-offset / rh);
                if (Math.abs(event.getY() - downY) < rh / 4) {
                    // a tap on a row above or below the centre selects that row
                    steps = Math.round((event.getY() - getHeight() / 2f) / rh);
                }
                int target = current + steps;
                if (cyclic) target = ((target % n) + n) % n;
                else target = Math.max(0, Math.min(n - 1, target));
                setCurrentItem(target);
                // The listener is told at once, inside the touch event; the wheelview library
                // instead posts onItemSelected with a short delay once the wheel has settled.
                if (listener != null) listener.onItemSelected(target);
                break;
        }
        return true;
    }
}
