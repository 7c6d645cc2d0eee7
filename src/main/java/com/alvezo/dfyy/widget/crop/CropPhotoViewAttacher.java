/*
 * Keeps three matrices for an ImageView's photo: a base matrix fitting it over the crop square, a
 * supplementary matrix holding the user's zoom and drag, and their product, which is set on the
 * view. Touch events feed a scale detector and a scroll detector. Each detector changes only the
 * supplementary matrix and then calls applyMatrix, which undoes zoom below 1 and shifts the photo
 * back to cover the square.
 */
package com.alvezo.dfyy.widget.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Drives the matrix of a CropPhotoView: the photo first covers the crop square (a square as wide as
 * the content minus the horizontal padding on each side, centred vertically); the user can drag and
 * pinch (up to 4 times) but the photo always keeps covering the square.
 */
public class CropPhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 4f;

    public ImageView mImageView;
    public int mHorizontalPadding;
    /**
     * Base matrix built by update; the user's gestures never touch it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and drag, applied after the base matrix.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused output of getDrawMatrix: base first, then supplementary.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public CropPhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the user scale stops at 4; for example, scale 3 with factor
                // 1.5 becomes factor 4/3.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, hence the
                // negation.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consumes every event while a drawable is set, so the view's own touch handling never
        // runs.
        return true;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        update();
    }

    /**
     * The crop square in content coordinates (without the view's padding).
     */
    public RectF getCropRect() {
        float w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // For example, content 1080 wide and 1600 high with padding 40 gives side 1000 and a
        // square from y 300 to 1300.
        float side = w - 2 * mHorizontalPadding;
        // The same RectF is returned on each call, so callers that keep it should copy it.
        mCropRect.set(mHorizontalPadding, (h - side) / 2, mHorizontalPadding + side, (h + side) / 2);
        return mCropRect;
    }

    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDrawMatrix());
    }

    /**
     * Fits the photo to the crop square again and drops the user's zoom and drag.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Before layout, or without a sized drawable, the base matrix stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && mImageView.getWidth() > 0) {
            RectF crop = getCropRect();
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // The larger ratio makes the photo cover the square; for example, 2000x1000 into a
            // 1000 square uses max(0.5, 1) = 1, then centres it.
            float scale = Math.max(crop.width() / dw, crop.height() / dh);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate(crop.centerX() - dw * scale / 2, crop.centerY() - dh * scale / 2);
        }
        applyMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reads only the supplementary x scale, so 1 means no user zoom whatever the base fit.
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            if (getScale() < 1f) {
                // Zoom below the fit resets all user changes, drag included.
                mSuppMatrix.reset();
            }
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getDrawMatrix().mapRect(rect);
            RectF crop = getCropRect();
            float dx = 0, dy = 0;
            // If an edge has moved inside the square, the photo shifts back by the gap; for
            // example, photo left 10 and crop left 0 gives dx -10.
            if (rect.left > crop.left) {
                dx = crop.left - rect.left;
            } else if (rect.right < crop.right) {
                dx = crop.right - rect.right;
            }
            if (rect.top > crop.top) {
                dy = crop.top - rect.top;
            } else if (rect.bottom < crop.bottom) {
                dy = crop.bottom - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Runs even without a drawable, so the view always receives the current product.
        mImageView.setImageMatrix(getDrawMatrix());
    }
}
