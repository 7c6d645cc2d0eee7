/*
 * Draws one line of text, or a hint string when the text is empty, inside a rectangle on a canvas
 * the caller supplies, without being a View itself. setRect records the rectangle and caches its
 * size, and the setters store text, size, color and an alignment flag pair. onDraw calls
 * setTextLocation to measure the string with the shared Paint and compute a center x and baseline
 * y relative to the rectangle, then offsets them by the rectangle's corner. setRect must run
 * before onDraw, which reads mDrawRect.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxZdyDrawText {
    protected String mszNormalBkg = "commbox";             // 一般背景
    protected String mszPressedBkg = "commbox_p";          // 按下背景
    protected boolean mBCommboxFlag = false;
    protected boolean mTabFlag = false;

    /**
     * Flags are combined with OR, and only the pairs listed in setTextLocation's switch are
     * recognised; for example TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP is 0x00010001.
     */
    public static final int TEXT_ALIGN_LEFT = 0x00000001;
    public static final int TEXT_ALIGN_RIGHT = 0x00000010;
    public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0x00001000;
    public static final int TEXT_ALIGN_CENTER_VERTICAL = 0x00000100;

    public static final int TEXT_ALIGN_TOP = 0x00010000;
    public static final int TEXT_ALIGN_BOTTOM = 0x00100000;

    // 水平居中 | 垂直居中
    public static final int TEXT_CENTER = 0x00001100;

    private String text;
    private String hintText;
    private int hintColor;

    private int viewWidth;
    private int viewHeight;

    /**
     * Both positions are relative to mDrawRect's top-left. Because the paint is center-aligned,
     * drawText treats this x as the string's midpoint.
     */
    private float textCenterX;
    private float textBaselineY;
    private int textAlign;
    private Paint paint;
    private Paint.FontMetrics fm;
    private Context context;
    private Rect mDrawRect;

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    private int textColor;

    private float textSize;

    public tdxZdyDrawText(Context context) {
        super();
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Center alignment is why setTextLocation passes a midpoint: padding 5 plus half of a 40
        // px width gives x = 25 for left alignment.
        paint.setTextAlign(Paint.Align.CENTER);
        textAlign = TEXT_CENTER;
        textColor = Color.WHITE;

        text = "";
        hintText = "";
        hintColor = Color.WHITE;
        // The padding of 5 is scaled by GetHRate and truncated to int. SetPadding replaces it,
        // with one value shared by left and right and one shared by top and bottom.
        mPaddingLeft = mPaddingRight = (int) (5f * tdxAppFuncs.getInstance().GetHRate());
        mPaddingTop = mPaddingBottom = (int) (5f * tdxAppFuncs.getInstance().GetHRate());
    }

    public void SetPadding(int paddingLeft, int paddingTop) {
        mPaddingLeft = mPaddingRight = paddingLeft;
        mPaddingTop = mPaddingBottom = paddingTop;
    }

    public void setRect(Rect r) {
        setRect(r.left, r.top, r.right, r.bottom);
    }

    /**
     * The coordinates are copied into one reused Rect and stored as given, so a reversed rectangle
     * yields a negative width or height.
     */
    public void setRect(int left, int top, int right, int bottom) {
        if (mDrawRect == null) {
            mDrawRect = new Rect();
        }
        mDrawRect.left = left;
        mDrawRect.right = right;
        mDrawRect.top = top;
        mDrawRect.bottom = bottom;
        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    public void onDraw(Canvas canvas) {
        // The hint is drawn in hintColor only when the text is null or empty. Nothing is drawn
        // when both are empty.
        if (text != null && !text.isEmpty()) {
            setTextLocation(text, textColor);
            canvas.drawText(text, mDrawRect.left + textCenterX, mDrawRect.top + textBaselineY, paint);
        } else if (hintText != null && !hintText.isEmpty()) {
            int color = hintColor;
            setTextLocation(hintText, color);
            canvas.drawText(hintText, mDrawRect.left + textCenterX, mDrawRect.top + textBaselineY, paint);
        }
    }

    /**
     * Vertical centering uses height/2 - descent + (descent - ascent)/2, with integer division of
     * the height. For height 100, ascent -28 and descent 8 this gives 50 - 8 + 18 = 60, so the
     * glyphs span 32 to 68 around 50.
     */
    private void setTextLocation(String text, int color) {
        // 设置固定字体大小
        paint.setTextSize(textSize);
        paint.setColor(color);
        fm = paint.getFontMetrics(); // 返回当前字体的测量值
        float textWidth = paint.measureText(text);

        // top = baseline + ascent;
        // bottom = baseline + descent;
        float baseline = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        switch (textAlign) {
            /**
             * 文本左边在整个区域的最左端, 垂直居中。
             */
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL):
                textCenterX = mPaddingLeft + textWidth / 2f;
                textBaselineY = baseline;
                break;

            /**
             * 文本右边在整个区域的最右端, 垂直居中。
             */
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL):
                textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                textBaselineY = baseline;
                break;
            // The ascent line sits mPaddingTop below the top edge; ascent -28 with padding 5 gives
            // baseline 33.
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                textBaselineY = -fm.ascent + mPaddingTop;
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_TOP):
                this.textCenterX = viewWidth / 2;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                break;
            // The baseline is raised by fm.bottom plus padding, so the lowest glyph extent ends
            // mPaddingBottom above the bottom edge.
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_BOTTOM):
                this.textCenterX = viewWidth / 2;
                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                break;
            /**
             * 文本居中。(字符串的中间坐标是text)
             */
            case TEXT_CENTER:
                this.textCenterX = viewWidth / 2f;
                this.textBaselineY = baseline;
                break;
            // An unlisted combination keeps the previous position, which is 0,0 before any match.
            default:
                break;
        }
    }

    public void setText(String text) {
        // Null becomes an empty string, so getText never returns null and onDraw falls through to
        // the hint.
        this.text = (text == null) ? "" : text;
    }

    public void setHint(String hintText) {
        this.hintText = hintText;
    }

    public String getText() {
        return this.text;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
