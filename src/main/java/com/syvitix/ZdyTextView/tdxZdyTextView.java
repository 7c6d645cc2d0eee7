/*
 * A custom View that draws one text line, or a hint when the text is empty, using its own
 * alignment flags and padding, and can add a row of cached bitmap icons after or before the text.
 * onLayout caches the view size. onDraw chooses setTextLocation or setTextLocationLeft by
 * mIconLeftFlag; each measures the text with the shared Paint, sets the text position and fm, and
 * rebuilds mImageRectList so that icon name i gets rectangle i. setOnClickListener can switch the
 * view to a combo-box background that onTouchEvent swaps between pressed and normal images. An
 * optional OnDrawListener draws last.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class tdxZdyTextView extends View {
    protected String mszNormalBkg = "commbox";             // 一般背景
    protected String mszPressedBkg = "commbox_p";          // 按下背景
    protected boolean mbBkgCommboxFlag = false;		// 是否启用组合框点击背景图片
    protected boolean mTabFlag = false;                 // 为true时点击监听不启用组合框背景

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

    private float textBaselineY;
    private int viewWidth;
    private int viewHeight;

    private float textCenterX;
    private int textAlign;
    private Paint paint;
    /**
     * These are the font metrics from the latest position pass. onDraw reads fm.top after
     * setTextLocationLeft to space the text away from the icons.
     */
    private Paint.FontMetrics fm;
    private Context context;

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    private int textColor;

    /**
     * This is the pixel size after setTextSize's conversion. It stays 0 until setTextSize is
     * called, and GetTextSize returns it.
     */
    private int textSize;
    private OnDrawListener mOnDrawListener;

    /**
     * Rebuilt on every position pass, parallel to mImageNameList.
     */
    private ArrayList<Rect> mImageRectList;
    private int mIconLeftFlag;
    /**
     * mImageNameList and mImageSizeTypeList grow together in AddImageName and are cleared together
     * in setText, so their indexes always match.
     */
    private ArrayList<String> mImageNameList;
    /**
     * A value above 0 widens that icon's rectangle by 76%.
     */
    private ArrayList<Integer> mImageSizeTypeList;
    /**
     * Subtracted from the view width before halving, but only in the horizontally centered
     * alignments.
     */
    private int mXOffset = 0;

    public tdxZdyTextView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public tdxZdyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * The icon lists are created here because onDraw and the position passes index them without
     * null checks. Fake bold is enabled when the app text size setting exceeds 1.
     */
    private void init(Context context) {
        mIconLeftFlag = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        textAlign = TEXT_CENTER;
        textColor = Color.WHITE;

        text = "";
        hintText = "";
        hintColor = Color.WHITE;
        mPaddingLeft = mPaddingRight = (int) (5f * tdxAppFuncs.getInstance().GetHRate());
        mPaddingTop = mPaddingBottom = (int) (5f * tdxAppFuncs.getInstance().GetHRate());
        //字体加粗显示
        if (tdxAppFuncs.getInstance().GetAppTextSize(context) > 1)
            paint.setFakeBoldText(true);

        mImageRectList = new ArrayList<Rect>();
        mImageSizeTypeList = new ArrayList<Integer>();
        mImageNameList = new ArrayList<String>();
    }

    public void SetPadding(int paddingLeft, int paddingTop) {
        mPaddingLeft = mPaddingRight = paddingLeft;
        mPaddingTop = mPaddingBottom = paddingTop;
    }

    /*
     * 分别设置四边的间距
     */
    public void SetPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mPaddingLeft = leftPadding;
        mPaddingTop = topPadding;
        mPaddingRight = rightPadding;
        mPaddingBottom = bottomPadding;
    }

    /**
     * These getters return the values stored by SetPadding in place of View's own padding. The top
     * and bottom getters are not overridden.
     */
    @Override
    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return mPaddingRight;
    }

    /**
     * The size is cached before delegating to super. Until the first layout both values are 0, so
     * centered and right-aligned positions fall near x = 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Icons are drawn only in the text branch. Each bitmap is fetched by name through
        // GetCachePic and scaled into its rectangle. The hint branch rebuilds the rectangles but
        // draws none.
        if (text != null && !text.isEmpty()) {
            // With icons on the left, the text x moves right by the icon count times the first
            // icon's width, plus the truncated 30% of |fm.top|. For example, three 30 px icons add
            // 90 px plus that gap.
            if (mIconLeftFlag == 0) {
                setTextLocation(text, textColor);
                canvas.drawText(text, textCenterX, textBaselineY, paint);
            } else {
                setTextLocationLeft(text, textColor);
                if (mImageRectList.size() > 0)
                    canvas.drawText(text, textCenterX + (mImageRectList.size() * mImageRectList.get(0).width()) + Math.abs((int) (fm.top * 0.3)), textBaselineY, paint);
                else
                    canvas.drawText(text, textCenterX, textBaselineY, paint);
            }
            for (int i = 0; i < mImageNameList.size(); i++) {
                canvas.drawBitmap(tdxAppFuncs.getInstance().GetCachePic(mImageNameList.get(i)), null, mImageRectList.get(i), paint);
            }
        } else if (hintText != null && !hintText.isEmpty()) {
            int color = hintColor;
            setTextLocation(hintText, color);
            canvas.drawText(hintText, textCenterX, textBaselineY, paint);
        }

        // The listener runs after the text and icons, so whatever it draws appears on top of them.
        if (mOnDrawListener != null) {
            mOnDrawListener.OnDraw(canvas);
        }

        super.onDraw(canvas);
    }

    /**
     * The text positions match the non-icon layout, and each case also sets imageBaseline: 0.95 ×
     * fm.bottom below the text baseline for centered and top cases, 1.05 × fm.bottom for bottom
     * cases. An unlisted alignment keeps the previous text position and leaves imageBaseline at 0.
     */
    private void setTextLocation(String text, int color) {
        paint.setTextSize(textSize);
        paint.setColor(color);
        fm = paint.getFontMetrics(); // 返回当前字体的测量值
        float textWidth = paint.measureText(text);

        // top = baseline + ascent;
        // bottom = baseline + descent;
        float baseline = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        int imageBaseline = 0; // 后续图片的基线
        switch (textAlign) {
            /**
             * 文本居中。(字符串的中间坐标是text)
             */
            case TEXT_CENTER:
                // mXOffset moves the center left by half its value; width 200 with offset 40 gives
                // x = 80.
                this.textCenterX = (viewWidth - mXOffset) / 2f;
                this.textBaselineY = baseline;
                //后续图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            /**
             * 文本左边在整个区域的最左端, 垂直居中。
             */
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = baseline;
                // 后续图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            /**
             * 文本右边在整个区域的最右端, 垂直居中。
             */
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                this.textBaselineY = baseline;
                // 后续图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                // 后续图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                // 后续图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_TOP):
                this.textCenterX = (viewWidth - mXOffset) / 2;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 后续图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05f);
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;

                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 后续图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05);
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_BOTTOM):
                this.textCenterX = (viewWidth - mXOffset) / 2;

                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 后续图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05f);
                break;
        }

        // 设置图片的位置Rect, 图片依次排在文本右侧
        mImageRectList.removeAll(mImageRectList);
        int drawLeft = tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
        int drawTop = (int) (Math.abs(fm.top * 0.1));
        for (int i = 0; i < mImageNameList.size(); i++) {
            Rect rect = new Rect();
            rect.left = (int) (textCenterX + textWidth / 2) + drawLeft + drawTop;
            rect.right = (int) (rect.left - fm.top * 0.8);
            if (mImageSizeTypeList.get(i).intValue() > 0) { // 大于0时按比例加宽图片
                rect.right = (int) (rect.right + (rect.right - rect.left) * 0.76f);
            }

            drawLeft += rect.right - rect.left + drawTop;
            rect.bottom = imageBaseline - (int) (fm.descent * 0.7);
            rect.top = (int) (rect.bottom + fm.top * 0.8);
            mImageRectList.add(rect);
        }
    }

    /*
     * 在文本的左边显示图片
     */
    private void setTextLocationLeft(String text, int color) {
        paint.setTextSize(textSize);
        paint.setColor(color);
        fm = paint.getFontMetrics();
        float textWidth = paint.measureText(text);

        // top = baseline + ascent;
        // bottom = baseline + descent;
        float baseline = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        int imageBaseline = 0; // 图片的基线
        switch (textAlign) {
            /**
             * 文本居中。(字符串的中间坐标是text)
             */
            case TEXT_CENTER:
                this.textCenterX = (viewWidth - mXOffset) / 2f;
                this.textBaselineY = baseline;
                //图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            /**
             * 文本左边在整个区域的最左端, 垂直居中。
             */
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = baseline;
                // 图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            /**
             * 文本右边在整个区域的最右端, 垂直居中。
             */
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                this.textBaselineY = baseline;
                // 图片的基线
                imageBaseline = (int) (baseline + fm.bottom * 0.95);
                break;

            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                // 图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                // 图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_TOP):
                this.textCenterX = (viewWidth - mXOffset) / 2;
                this.textBaselineY = -fm.ascent + mPaddingTop;
                imageBaseline = (int) (textBaselineY + fm.bottom * 0.95);
                break;
            case (TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = mPaddingLeft + textWidth / 2f;
                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05f);
                break;
            case (TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM):
                this.textCenterX = viewWidth - mPaddingRight - textWidth / 2f;

                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05);
                break;
            case (TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_BOTTOM):
                this.textCenterX = (viewWidth - mXOffset) / 2;

                this.textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
                // 图片的基线
                imageBaseline = (int) (textBaselineY + fm.bottom * 1.05f);
                break;
        }

        // 设置图片的位置Rect, 图片从左端依次排列
        mImageRectList.removeAll(mImageRectList);
        int drawLeft = tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
        int drawTop = (int) (Math.abs(fm.top * 0.1));
        for (int i = 0; i < mImageNameList.size(); i++) {
            Rect rect = new Rect();
            rect.left = drawLeft;
            rect.right = (int) (rect.left - fm.top);
            if (mImageSizeTypeList.get(i) > 0) {
                rect.right = (int) (rect.right + (rect.right - rect.left) * 0.76f);
            }

            drawLeft += rect.right - rect.left;
            rect.bottom = imageBaseline;
            rect.top = (int) (rect.bottom + fm.top);
            mImageRectList.add(rect);
        }
    }

    public void setText(String text) {
        // Null becomes empty before ConvertJT2FT. Every call drops all icons, so AddImageName must
        // follow setText for icons to appear.
        if (text == null) {
            text = "";
        }

        this.text = tdxAppFuncs.getInstance().ConvertJT2FT(text);

        // 更新时清空图片数组
        mImageNameList.removeAll(mImageNameList);
        mImageSizeTypeList.removeAll(mImageSizeTypeList);
        invalidate();
    }

    // 增加一个显示图片
    public void AddImageName(String imageName) {
        // A null name is ignored, which keeps both lists the same length. Neither overload
        // invalidates, so a new icon appears on the next redraw.
        if (mImageNameList != null && imageName != null) {
            mImageNameList.add(imageName);
            mImageSizeTypeList.add(0);
        }
    }

    /**
     * size is stored as the icon's width type; values above 0 widen it.
     */
    public void AddImageName(String imageName, int size) {
        if (mImageNameList != null && imageName != null) {
            mImageNameList.add(imageName);
            mImageSizeTypeList.add(size);
        }
    }

    public void setHint(String hintText) {
        this.hintText = tdxAppFuncs.getInstance().ConvertJT2FT(hintText);
        invalidate();
    }

    public String getText() {
        return this.text;
    }

    public void setTextSize(float size) {
        // The size is sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), turned into pixels by
        // DisplayUtil.sp2px with DisplayParams' fontScale. The result is stored as an int, which GetTextSize
        // returns.
        this.textSize = DisplayUtil.sp2px(size, DisplayParams.getInstance(context).fontScale);
        invalidate();
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setHintTextColor(int color) {
        this.hintColor = color;
        invalidate();
    }

    /**
     * Unless SetCommboxFlag(true) was called first, registering a listener forces left-aligned,
     * vertically centered text, enables the background swap in onTouchEvent and shows the normal
     * background. Calling SetCommboxFlag afterwards does not undo this.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // 启用点击背景
        if (!mTabFlag) {
            setTextAlign(TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL);
            mbBkgCommboxFlag = true;
            setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
        }
    }

    // 是否调用tab标志
    public void SetCommboxFlag(boolean flag) {
        mTabFlag = flag;
    }

    /**
     * Each non-null name replaces the stored one, but the background is applied at once only when
     * both are non-null. setOnClickListener and onTouchEvent use the stored names later.
     */
    public void SetCommBoxBkg(String nomralBkg, String pressedBkg) {
        if (nomralBkg != null) {
            mszNormalBkg = nomralBkg;
        }
        if (pressedBkg != null) {
            mszPressedBkg = pressedBkg;
        }
        if (nomralBkg != null && pressedBkg != null) {
            setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super's result is returned in every case, so click dispatch still follows the background
        // swap.
        if (mbBkgCommboxFlag) {// 设置过setOnClickListener方法
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下
                setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
                invalidate();
            } else {
                // 抬起,移动也算,防止移动无法释放
                setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置下划线
     *
     */
    public void SetTextViewUnderline() {
        Paint paint = this.paint;
        if (paint != null) {
            // Nothing is redrawn until the next invalidate.
            paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * 设置加粗显示
     */
    public void SetBold(boolean isBold) {
        Paint paint = this.paint;
        if (paint != null) {
            // This changes only the shared paint and does not invalidate; init may already have
            // enabled fake bold.
            paint.setFakeBoldText(isBold);
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public int GetTextColor() {
        return textColor;
    }

    /**
     * <p>
     * 返回实际显示的字体大小
     * </p>
     */
    public int GetTextSize() {
        return this.textSize;
    }

    public interface OnDrawListener {
        void OnDraw(Canvas canvas);
    }

    /**
     * 设置DrawText回调处理
     **/
    public void SetOnDrawListener(OnDrawListener mOnDrawListener) {
        // onDraw checks for null, so passing null stops the callback.
        this.mOnDrawListener = mOnDrawListener;
    }

    public void setTypeface(Typeface typeface) {
        if (typeface == null) {
            return;
        }
        // The comparison is by identity, so an equal but distinct Typeface still triggers relayout
        // and redraw. A null typeface is ignored.
        if (this.paint.getTypeface() != typeface) {
            this.paint.setTypeface(typeface);
            this.requestLayout();
            this.invalidate();
        }
    }

    /*
     * 设置文本的水平偏移量
     */
    public void SetXOffSet(int xOffset) {
        // No invalidate here; the offset applies from the next draw.
        mXOffset = xOffset;
    }

    /*
     * 设置图片是否显示在文本左侧
     */
    public void setIconLeft(int flag) {
        // A non-zero flag makes onDraw use setTextLocationLeft from the next draw, since nothing
        // here invalidates.
        mIconLeftFlag = flag; // 非0 表示图片在文本左侧
    }
}
