/*
 * Inflates a photo cropper that stacks a zoomable CropPhotoView with a CropMaskLayerView overlay
 * and exposes both. crop() and setHorizontalPadding pass straight through to the child views; the
 * padding setter gives the same value to the photo view and the mask so both work from the same
 * horizontal margin.
 */
package com.alvezo.dfyy.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;

/**
 * <pre>
 * 照片裁剪布局
 */
public class CropPhotoLayout extends FrameLayout {

    public CropPhotoView mPhotoView;
    public CropMaskLayerView mMaskLayerView;

    public CropPhotoLayout(Context context) {
        this(context, null);
    }

    public CropPhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_crop_photo_layout, this, true);
        mPhotoView = root.findViewById(R.id.crop_photo_view);
        mMaskLayerView = root.findViewById(R.id.crop_mask_layer_view);
    }

    /**
     * 裁剪
     */
    public Bitmap crop(){
        // Returns null when the photo view has no drawable.
        return mPhotoView.crop();
    }

    public CropMaskLayerView getMaskLayerView() {
        return mMaskLayerView;
    }

    public CropPhotoView getPhotoView() {
        return mPhotoView;
    }

    public void setHorizontalPadding(int horizontalPadding){
        mPhotoView.setHorizontalPadding(horizontalPadding);
        // The mask reads the new value only at its next layout pass.
        mMaskLayerView.setHorizontalPadding(horizontalPadding);
    }
}
