/*
 * Draws the dimmed overlay of a photo cropper: the whole view is shaded except a square crop
 * window, which is outlined with a 1dp white stroke and shown as either a square or a circle
 * depending on mBorderType. onLayout recomputes the window from the view size, its padding and
 * mHorizontalPadding; onDraw then shades around it. The window is always a square whose side
 * equals the width minus the horizontal padding, centered vertically in the content area.
 */
package com.alvezo.dfyy.widget.crop;

import app.util.DisplayUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <pre>
 * 裁剪遮罩层
 */
public class CropMaskLayerView extends View {

    public static final int BORDER_TYPE_RECT = 0;//矩形边框类型
    public static final int BORDER_TYPE_CIRCLE = 1;//圆形边框类型

    public float mBorderStrokeWidth;
    /**
     * ARGB value: black at alpha 0xA6, about 65% opaque.
     */
    public int mMastBgColor = 0xA6000000;
    public int mBorderColor = Color.WHITE;
    public RectF mBorderRect = new RectF();//边框矩形
    public RectF mCropRect = new RectF();//裁剪矩形
    public int mHorizontalPadding = 0;//遮罩层horizontalPadding

    public Paint mMaskBgPaint;
    public Paint mBorderPaint;
    public int mBorderType = BORDER_TYPE_RECT;//当前显示边框类型
    /**
     * DST_OUT keeps the destination only where the source is transparent, so drawing a shape with
     * it erases that shape from the layer.
     */
    public PorterDuffXfermode mCircleXferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public CropMaskLayerView(Context context) {
        this(context, null);
    }

    public CropMaskLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMaskLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mMaskBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskBgPaint.setColor(mMastBgColor);
        mMaskBgPaint.setStyle(Paint.Style.FILL);

        mBorderStrokeWidth = DisplayUtil.dpToPx(getContext(), 1);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderStrokeWidth);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    private void updateCropRect() {
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // E.g. width 1080, no view padding and mHorizontalPadding 40 give left 40, right 1040 and
        // side 1000; with height 1600 the window runs from top 300 to bottom 1300.
        mCropRect.left = getPaddingLeft() + mHorizontalPadding;
        mCropRect.right = getWidth() - getPaddingRight() - mHorizontalPadding;
        float side = mCropRect.width();
        mCropRect.top = getPaddingTop() + (contentHeight-side)/2;
        mCropRect.bottom = getPaddingTop() + (contentHeight+side)/2;

        mBorderRect.set(mCropRect);
        // A stroke is centered on its edge, so where the window touches the view's left or right
        // edge the border is moved in by half the stroke width to keep it fully visible.
        if(mBorderRect.left == 0){
            mBorderRect.left += mBorderStrokeWidth/2;
        }
        if(mBorderRect.right == getWidth()){
            mBorderRect.right -= mBorderStrokeWidth/2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMaskBgPaint.setColor(mMastBgColor);
        if(mBorderType == BORDER_TYPE_RECT) {
            // Four bands (above, below, left and right of the window) cover everything but the
            // window itself.
            canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskBgPaint);
            canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskBgPaint);
            canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskBgPaint);
            canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskBgPaint);

            canvas.drawRect(mBorderRect, mBorderPaint);//绘制边框线
        }else if(mBorderType == BORDER_TYPE_CIRCLE){
            // An offscreen layer makes the DST_OUT oval erase only the shade drawn here, not the
            // content under this view.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);

            //设置透明范围
            canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskBgPaint);
            //画透明的圆
            mMaskBgPaint.setXfermode(mCircleXferMode);
            // DST_OUT looks only at the source alpha, so any opaque color clears the oval fully.
            mMaskBgPaint.setColor(Color.WHITE);//dst_out模式下，遮盖层completely loses its opacity, 所以这里一般设置为white
            canvas.drawOval(mCropRect, mMaskBgPaint);

            //还原配置
            mMaskBgPaint.setXfermode(null);
            mMaskBgPaint.setColor(mMastBgColor);
            // Composites the layer with its transparent hole back onto the canvas; the border is
            // drawn after so it stays visible.
            canvas.restoreToCount(count);

            canvas.drawOval(mBorderRect, mBorderPaint);//绘制圆形边框
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The window depends on the final size and padding, so it is rebuilt on every layout pass.
        updateCropRect();//更新显示区域
    }

    public void setBorderType(int borderType){
        // Read on the next onDraw; this setter does not itself request a redraw.
        mBorderType = borderType;
    }


    /**
     * 设置遮盖层padding
     * @param horizontalPadding
     * 水平方向的遮盖宽度
     */
    public void setHorizontalPadding(int horizontalPadding) {
        // Used only by updateCropRect, so a new value shows after the next layout pass.
        mHorizontalPadding = horizontalPadding;
    }
}
