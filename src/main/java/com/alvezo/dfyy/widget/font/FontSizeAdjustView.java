/*
 * Draws a horizontal font-size slider with evenly spaced ticks, a shadowed round thumb and three
 * labels, and reports the tick the user picks. onMeasure computes the line bounds and the tick
 * coordinates in mPoints, and places the thumb at mCurrentPosition. onDraw and the touch handlers
 * read that state, so a measure pass must run before either of them. During a touch mCurrentX
 * follows the finger freely, a drag changes the position with a lag near each tick, and lifting
 * snaps the thumb to the nearest tick. Each change goes through onPositionChange to the listener.
 */
package com.alvezo.dfyy.widget.font;

import app.util.DisplayUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvezo.dfyy.R;

import java.util.ArrayList;
import java.util.List;

public class FontSizeAdjustView extends View {

    public final static int MIN_COUNT = 3;//最小个数

    public final static int LINE_STROKE_WIDTH = 1;//线高度
    public final static int LINE_HALF_HEIGHT = 3;
    public final static int LINE_COLOR = 0xFF5F6366;

    public final static int CIRCLE_RADIUS = 10;
    public final static int CIRCLE_COLOR = 0xFFFFFFFF;


    public int mItemWidth;
    public int mCircleRadius;
    public int mLineLeft;
    public int mLineRight;
    public int mLineHalfHeight;
    public int mLineStrokeWidth;
    public int mLineColor = LINE_COLOR;
    public int mCircleColor = CIRCLE_COLOR;
    public int mTextColor = 0xFF5F6366;
    public int mSmallTextSize = 12;
    public int mNoralTextSize = 16;
    public int mLargeTextSize = 22;
    public int mPointCount = 5;
    /**
     * Index of the selected tick. It becomes the thumb location only in onMeasure or through touch
     * handling.
     */
    public int mCurrentPosition = 1;//默认选中是2，注：包括正常字体
    public int mNormalPositon = 1;//默认正常字体在2，位置是1，从0开始

    /**
     * Thumb centre in pixels. It holds the raw finger x during a gesture and is clamped to the
     * line bounds only when drawn.
     */
    public float mCurrentX;
    public int mLineY;
    public int mTextY;

    public Paint mLinePaint;
    public Paint mCirclePaint;
    public Paint mTextPaint;

    /**
     * Pixel coordinates of each tick, rebuilt on every measure pass with mPointCount entries.
     */
    public List<Point> mPoints;

    public OnFontSizeChangeListener mListener;

    public FontSizeAdjustView(Context context) {
        this(context, null);
    }

    public FontSizeAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {

        // The fixed dp sizes are converted to pixels once here, while the label text sizes are
        // converted on every draw.
        mLineStrokeWidth = DisplayUtil.dpToPx(getContext(), LINE_STROKE_WIDTH);
        mLineHalfHeight = DisplayUtil.dpToPx(getContext(), LINE_HALF_HEIGHT);
        mCircleRadius = DisplayUtil.dpToPx(getContext(), CIRCLE_RADIUS);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // Hardware-accelerated canvases on older Android versions do not draw shadow layers on
        // shapes, so the view renders in software for the thumb's shadow to show.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCirclePaint.setShadowLayer(6, 0, 0, 0x805F6366);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    /**
     * 设置大中小字体数量,包括正常字体，最小为3
     */
    public void setPointCount(int count) {
        // Counts below 3 are raised to 3, which also keeps the divisor mPointCount - 1 in
        // onMeasure at 2 or more.
        mPointCount = Math.max(MIN_COUNT, count);
        // The ticks are laid out in onMeasure, so a new count needs a new measure pass.
        requestLayout();
    }

    public void setCurrentPosition(int position) {
        // A position at or above the tick count falls back to 1. mCurrentX is only derived from
        // this index in onMeasure, so the thumb moves on the next measure pass.
        if (position < mPointCount) mCurrentPosition = position;
        else mCurrentPosition = 1;
    }

    public void setNormalPosition(int position) {
        // Uses the same fallback to 1 as the current position. This index picks the tick under
        // which the normal-size label is centred.
        if (position < mPointCount) mNormalPositon = position;
        else mNormalPositon = 1;
    }

    /**
     * 设置选中或者移动时监听状态
     */
    public void setOnFontSizeChangeListener(OnFontSizeChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制横线
        canvas.drawLine(mPoints.get(0).x, mLineY, mPoints.get(mPointCount - 1).x, mLineY,
                mLinePaint);


        //一格格的线
        for (int i = 0; i < mPointCount; i++) {
            //画小格子
            canvas.drawLine(mPoints.get(i).x, mLineY - mLineHalfHeight, mPoints.get(i).x,
                    mLineY + mLineHalfHeight, mLinePaint);
        }

        // The finger may be anywhere during a drag, so the thumb is held between the line bounds
        // here rather than in the touch handler.
        if (mCurrentX < mLineLeft) mCurrentX = mLineLeft;
        else if (mCurrentX > mLineRight) mCurrentX = mLineRight;

        //绘制当前点的圆
        canvas.drawCircle(mCurrentX, mLineY, mCircleRadius, mCirclePaint);

        mTextPaint.setTextSize(DisplayUtil.dpToPx(getContext(), mSmallTextSize));
        // The small "A" ends at the first tick, with its right edge at that x.
        canvas.drawText("A", mPoints.get(0).x - mTextPaint.measureText("A"), mTextY, mTextPaint);

        mTextPaint.setTextSize(DisplayUtil.dpToPx(getContext(), mLargeTextSize));
        // The large "A", and the normal label below it, are centred on their ticks by subtracting
        // half their measured width.
        canvas.drawText("A", mPoints.get(mPointCount - 1).x - mTextPaint.measureText("A") / 2, mTextY, mTextPaint);


        String content = getContext().getString(R.string.font_size_text_normal);
        mTextPaint.setTextSize(DisplayUtil.dpToPx(getContext(), mNoralTextSize));
        canvas.drawText(content, mPoints.get(mNormalPositon).x - mTextPaint.measureText(content) / 2, mTextY, mTextPaint);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Prefers the full screen width and a 100dp height, limited by the parent's measure spec.
        int width = resolveSize(DisplayUtil.getScreenWidth(getContext()), widthMeasureSpec);

        int height = resolveSize(DisplayUtil.dpToPx(getContext(), 100), heightMeasureSpec);

        // A margin of three thumb radii leaves room for the thumb and the end labels. Example:
        // width 1080, no padding, radius 30px and 5 ticks give left 90, right 990, item width 225
        // and ticks at 90, 315, 540, 765 and 990. Integer division can leave the last tick a few
        // pixels short of mLineRight.
        mLineLeft = getPaddingLeft() + mCircleRadius * 3;
        mLineRight = width - mCircleRadius * 3 - getPaddingRight();
        mItemWidth = (mLineRight - mLineLeft) / (mPointCount - 1);

        // The line sits one radius plus 2dp below the middle and the label baseline sits 4dp above
        // the middle, so the text and the thumb don't overlap.
        mLineY = height / 2 + mCircleRadius + DisplayUtil.dpToPx(getContext(), 2);
        mTextY = height / 2 - DisplayUtil.dpToPx(getContext(), 4);

        //设置每一格的坐标
        mPoints = new ArrayList<>();
        Point p;
        for (int i = 0; i < mPointCount; i++) {
            p = new Point(mLineLeft + mItemWidth * i, mLineY);
            mPoints.add(p);
        }

        // mCurrentPosition must be a valid index into the freshly built list here.
        mCurrentX = mPoints.get(mCurrentPosition).x;

        setMeasuredDimension(width, height);
    }

    /**
     * 获取离指定横坐标最近的格子的位置
     *
     * @param x 横坐标
     */
    private int getStopPointPosition(float x) {
        // A touch past either end of the line selects that end tick.
        if (x < mLineLeft) return 0;
        if (x > mLineRight) return mPointCount - 1;

        // Returns the first tick closer than half an item width, and keeps the current position if
        // none qualifies. Example with ticks 225 apart: half is 112, and x 400 is 85 from tick
        // 315, so it gives 1. x 427.5 is 112.5 from both 315 and 540, so the current position
        // stays.
        int tHalfItem = mItemWidth / 2;
        int position = 0;
        for (int i = 0; i < mPointCount; i++) {
            if (Math.abs(mPoints.get(i).x - x) < tHalfItem) {//在当前格子内，停止在该位置
                position = i;
                break;
            }
            position = mCurrentPosition;
        }
        return position;
    }

    /**
     * 获取移动时的位置
     *
     * @param x 横坐标
     */
    private int getMovingPointPosition(float x) {

        if (x < mLineLeft) return 0;
        if (x > mLineRight) return mPointCount - 1;
        int currPosition = mCurrentPosition;
        // Tick i is chosen while x lies from tick i up to t pixels before tick i + 1. Inside those
        // last t pixels no range matches and the current position is kept. A rightward drag
        // therefore switches on reaching the next tick, and a leftward drag switches only t pixels
        // below it. Example: radius 30 gives t 20, and with ticks at 90 and 315, x 290 gives 0
        // while x 300 keeps the current position.
        int t = mCircleRadius / 3 * 2;
        for (int i = 0; i < mPointCount - 1; i++) {
            if (mPoints.get(i).x <= x && mPoints.get(i + 1).x - t > x) {
                currPosition = i;
                break;
            }
        }
        return currPosition;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event records the raw finger x, so the thumb follows the finger until the gesture
        // ends.
        mCurrentX = event.getX();
        int position;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                position = getMovingPointPosition(mCurrentX);
                if (position != mCurrentPosition) onPositionChange(position);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch snaps the thumb onto the chosen tick.
                position = getStopPointPosition(mCurrentX);
                mCurrentX = mPoints.get(position).x;
                if (position != mCurrentPosition) onPositionChange(position);
                invalidate();
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    private void onPositionChange(int position) {
        // The index is stored before the listener is notified, so a listener that reads
        // mCurrentPosition sees the new value.
        mCurrentPosition = position;
        if (mListener != null) mListener.onChange(position);
    }

    /**
     * Receives tick indexes from 0 to mPointCount - 1, both during drags and on release.
     */
    public interface OnFontSizeChangeListener {
        void onChange(int position);
    }
}
