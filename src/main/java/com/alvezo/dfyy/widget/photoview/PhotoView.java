/*
 * Draws the photo through three matrices. baseMatrix fits and centres the drawable and is rebuilt
 * by fit whenever the drawable or frame changes. suppMatrix holds the user's zoom and pan.
 * drawMatrix is base then supp plus the drag offset. applyMatrix recentres or clamps suppMatrix
 * and then sets drawMatrix on the view. Every touch event goes to both the scale and gesture
 * detectors first; an up or cancel then ends any drag.
 */
package com.alvezo.dfyy.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo viewer: the photo fits the view; pinch or double tap zooms (up to 3 times), a zoomed photo
 * pans. Unzoomed, a vertical drag moves the photo and reports the drag ratio; letting go after a
 * quarter of the height reports a drag out, otherwise the photo goes back. A tap is a click.
 */
public class PhotoView extends ImageView {
    /**
     * Upper bound for suppMatrix's scale, so at most 3 times the fitted size; onScale clamps to
     * it.
     */
    private static final float MAX_SCALE = 3f;

    public OnDragOutListener dragOutListener;
    /**
     * Fit-to-view scale and centring, changed only by fit.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan on top of baseMatrix; its X scale is what getScale reports, 1 meaning
     * unzoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix shared by getDisplayRect and applyMatrix; its contents are only valid right
     * after either fills it.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Vertical offset of an unzoomed drag, added after suppMatrix so that the centring in
     * applyMatrix does not undo it.
     */
    private float dragY;
    /**
     * Set by the first mostly vertical scroll and kept until the finger lifts, so later sideways
     * moves still drag.
     */
    private boolean dragging;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the total scale stays within 1 to 3: at scale 2.5, a factor
                // of 1.5 becomes 3 / 2.5 = 1.2.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only a scale above 1.01 counts as zoomed, so float error near 1 counts as
                // unzoomed.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    // Doubles around the tapped point; applyMatrix then pulls the edges back so no
                    // gap shows.
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    // A pinch also produces scroll events; they are dropped so the photo does not
                    // pan and zoom at once.
                    return false;
                }
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    // The parent may take the gesture only once the photo has nothing more to show
                    // in the scroll direction: dx > 0 checks the right edge, dx < 0 the left.
                    getParent().requestDisallowInterceptTouchEvent(canPanHorizontally(dx));
                } else if (dragging || Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // dy is the distance scrolled, which is opposite to the finger, so subtracting
                    // it moves the photo with the finger.
                    dragY -= dy;
                    applyMatrix();
                    if (dragOutListener != null) {
                        dragOutListener.onDragRatio(getDragRatio());
                    }
                }
                return true;
            }
        });
    }

    public void setOnDragOutListener(OnDragOutListener listener) {
        dragOutListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the matrix is set by this view
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable before this class's fields are set,
        // while baseMatrix is still null.
        if (baseMatrix != null) {
            fit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refits only when the size changed, because fit also drops any zoom and drag.
        if (changed) {
            fit();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Handled after the detectors so the last onScroll has already updated dragY.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            // A drag out needs more than a quarter of the height; on an 800px view that is over
            // 200px. Without a listener the photo always springs back.
            if (Math.abs(dragY) > getHeight() / 4f && dragOutListener != null) {
                dragOutListener.onDragOut();
            } else {
                dragY = 0;
                applyMatrix();
                if (dragOutListener != null) {
                    dragOutListener.onDragRatio(1f);
                }
            }
        }
        return true;
    }

    private float getDragRatio() {
        // Falls linearly with drag distance: a 200px drag on an 800px view gives 0.75, and past a
        // full height the ratio goes below 0.
        return getHeight() == 0 ? 1f : 1f - Math.abs(dragY) / getHeight();
    }

    private boolean canPanHorizontally(float dx) {
        RectF rect = getDisplayRect();
        // The 1px margin keeps rounding from counting as room to pan.
        return rect != null && (dx > 0 ? rect.right > getWidth() + 1 : rect.left < -1);
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reading X scale alone is enough: suppMatrix is only scaled uniformly and translated,
        // never rotated.
        return values[Matrix.MSCALE_X];
    }

    private void fit() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        dragY = 0;
        // With no drawable, a drawable without real size, or before layout, baseMatrix stays
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            // The smaller ratio makes the whole photo fit: a 1000x500 photo in a 500x500 view gets
            // 0.5 and is moved 125px down to centre it.
            float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            // On each axis, a photo no larger than the view is centred, and a larger one is moved
            // back so no empty gap shows at either edge.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction is kept in suppMatrix so the next gesture starts from the clamped
            // position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            // dragY is added last, outside the clamp, so a drag can move the photo off centre.
            drawMatrix.postTranslate(0, dragY);
        } else {
            drawMatrix.reset();
        }
        setImageMatrix(drawMatrix);
    }
}
