// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode): a line at the bottom under the current tab, moving
// with the pager's scroll offset.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight, lineWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> bounds;
    private float left, right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends between the colours of neighbouring
        // tabs while scrolling.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
    }

    private float[] span(int i) {
        Rect r = bounds.get(Math.max(0, Math.min(bounds.size() - 1, i)));
        if (mode == MODE_EXACTLY) {
            float c = r.exactCenterX();
            return new float[]{c - lineWidth / 2, c + lineWidth / 2};
        }
        // MODE_WRAP_CONTENT falls through here and spans the whole title as MODE_MATCH_EDGE does,
        // unlike the library, which spans only the title's text width.
        return new float[]{r.left, r.right};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (bounds == null || bounds.isEmpty()) return;
        float[] a = span(position), b = span(position + 1);
        left = a[0] + (b[0] - a[0]) * positionOffset;
        right = a[1] + (b[1] - a[1]) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (right > left) canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
