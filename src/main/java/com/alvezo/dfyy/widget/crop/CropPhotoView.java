/*
 * ImageView that always draws with a MATRIX scale type and hands image placement and the crop
 * rectangle to a CropPhotoViewAttacher. Every image change and every size change tells the
 * attacher to update. crop() renders the view as it currently looks into a bitmap and cuts out the
 * attacher's crop rectangle.
 */
package com.alvezo.dfyy.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <pre>
 * 可缩放ImageView
 */
public class CropPhotoView extends ImageView {
    public CropPhotoViewAttacher mAttacher;

    public CropPhotoView(Context context) {
        this(context, null);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAttacher = new CropPhotoViewAttacher(this);
        // Calls the superclass directly because this class's own setScaleType override ignores
        // every value.
        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * 裁剪
     */
    public Bitmap crop(){
        if (getDrawable() == null){
            return null;
        }

        // Draws the whole view, with the image as currently transformed, into a bitmap of the
        // view's size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        RectF rectF = getCropRect();
        // The left and top padding are added to the rectangle's corner, so the rectangle is taken
        // relative to the padded content area; the values are truncated to whole pixels.
        return Bitmap.createBitmap(bitmap, (int) rectF.left + getPaddingLeft(),(int) rectF.top + getPaddingTop(),
                (int) rectF.width(),(int) rectF.height());
    }

    /**
     * 获取裁剪矩形
     */
    public RectF getCropRect(){
        return mAttacher.getCropRect();
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The attacher is refreshed only when the size or position actually changed.
        if (changed) {
            mAttacher.update();
        }
        return changed;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CONTROLLED
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // setImageBitmap calls through to this method
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != mAttacher) {
            mAttacher.update();
        }
    }
    public void getDisplayMatrix(Matrix matrix) {
        mAttacher.getDisplayMatrix(matrix);
    }

    public void setHorizontalPadding(int horizontalPadding){
        mAttacher.setHorizontalPadding(horizontalPadding);
    }
}
