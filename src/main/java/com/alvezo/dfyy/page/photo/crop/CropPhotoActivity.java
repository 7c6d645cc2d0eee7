/*
 * Shows the photo from a URI in a crop layout and returns the cropped area as a square JPEG file
 * path to the caller. The caller builds the launch intent with newIntent, passing the URI and
 * output size. onCreate checks both values. initViews wires the toolbar, and the first onResumed
 * starts the Glide load. A successful load reveals the confirm button, whose click runs
 * cropAndReturn. That method crops, scales, compresses and writes the JPEG, then finishes with
 * RESULT_OK and the file path. On any failure it shows a toast and finishes without setting a
 * result.
 */
package com.alvezo.dfyy.page.photo.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.DisplayUtil;
import app.util.FileUtils;
import app.util.PhotoUtil;
import app.util.ToastUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.crop.CropPhotoLayout;
import com.alvezo.dfyy.widget.crop.CropPhotoView;

import java.io.ByteArrayOutputStream;

/**
 * description：图片裁剪界面
 */
public class CropPhotoActivity extends AppBaseActivity {
    public static final String TAG = "CropPhotoActivity";

    public static final String EXTRA_PHOTO_URI = "EXTRA_PHOTO_URI";
    public static final String EXTRA_OUTPUT_WIDTH = "EXTRA_OUTPUT_WIDTH";

    /**
     * result parameters
     */
    public static final String RESULT_OUTPUT_FILEPATH = "RESULT_OUTPUT_FILEPATH";

    /**
     * URI string of the source photo, parsed with Uri.parse when loading; read from
     * EXTRA_PHOTO_URI in onCreate.
     */
    public String photoUri;
    /**
     * Side length in pixels of the square output bitmap; only values above zero let the screen
     * open.
     */
    public int outputWidth = 0;

    public CropPhotoLayout cropLayout;
    public TextView rightTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景透明
        getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);

        Intent intent = getIntent();
        photoUri = intent.getStringExtra(EXTRA_PHOTO_URI);
        outputWidth = intent.getIntExtra(EXTRA_OUTPUT_WIDTH, 0);

        LogUtil.i(TAG, "uri=" + photoUri + ", outputWidth=" + outputWidth);

        // With a missing URI or a non-positive size, setContentView is skipped, so the layout is
        // never inflated.
        if (TextUtils.isEmpty(photoUri) || outputWidth <= 0) {
            finish();
        } else {
            setContentView(R.layout.activity_crop_photo);
        }
    }

    @Override
    public void initViews() {
        ToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnRightTvClick(this::onConfirmClick);
        rightTv = toolbar.getRightTv();
        // Stays hidden until the photo has loaded, so confirm cannot crop an empty view.
        rightTv.setVisibility(View.GONE);

        cropLayout = findViewById(R.id.crop_photo_layout);
        cropLayout.setHorizontalPadding(DisplayUtil.dpToPx(this, 20.0F));
        cropLayout.getMaskLayerView().setBorderType(0);
    }

    private void onConfirmClick(View v) {
        cropAndReturn();
    }

    @Override
    public void onResumed(boolean firstResumed) {
        super.onResumed(firstResumed);
        if (firstResumed) {
            // Only the first resume loads, so returning from the background does not restart the
            // Glide request; cropLayout must already be set by initViews.
            loadPhoto();
        }
    }

    private void loadPhoto() {
        CropPhotoView photoView = cropLayout.getPhotoView();
        GlideApp.with(photoView)
                .load(Uri.parse(photoUri))
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtil.showShortToast(R.string.load_photo_failed);
                        // Returning false leaves Glide's normal handling of the failure in place;
                        // the listener only adds the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //显示确定按钮
                        rightTv.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still set the drawable into photoView.
                        return false;
                    }
                }).into(photoView);
    }

    private void cropAndReturn() {
        showProgress();
        try {
            Bitmap cropBmp = cropBitmap(outputWidth);
            if (cropBmp != null) {
                String outputPath = newOutputPath();
                saveJpeg(cropBmp, outputPath);
                // Recycled once the bytes are in the file, which saveJpeg writes before returning.
                cropBmp.recycle();
                // The file's presence is the success test, so a write that fails without throwing
                // still falls through to the failure toast.
                if (FileUtils.fileExists(outputPath)) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_OUTPUT_FILEPATH, outputPath);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            // Runs on the early return after success as well as on failure, so the progress
            // indicator is always dismissed.
            hideProgress();
        }
        // Reached when the crop returns null, the file is missing, or an exception was caught; the
        // activity then finishes with the default canceled result.
        ToastUtil.showShortToast(R.string.crop_photo_failed);
        finish();
    }

    public String newOutputPath() {
        return PhotoUtil.createImageDir()
                + System.currentTimeMillis() + ".jpg";
    }

    public void saveJpeg(Bitmap bmp, String outputFilePath) {
        // Compresses at quality 90, then lowers it by 10 while the output exceeds 90 KB, trying
        // 80, 70, 60, 50 and then 40. At 40 it stops and keeps the result even if it is still
        // larger.
        int quality = 90;
        int maxKB = 90;
        int minQuality = 40;
        int reduceVal = 10;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
        LogUtil.d(TAG, "compress quality=" + quality + ",size=" + (outStream.toByteArray().length / 1024));
        // Size is counted in whole KB by integer division, so up to 93183 bytes (90 KB plus 1023
        // bytes) counts as 90 and passes.
        while (outStream.toByteArray().length / 1024 > maxKB && quality > minQuality) {
            // Reset so that each pass holds only the newest encoding instead of appending to the
            // previous one.
            outStream.reset();
            quality = quality - reduceVal;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            LogUtil.d(TAG, "compress quality=" + quality + ",size=" + (outStream.toByteArray().length / 1024));
        }
        FileUtils.writeStreamToFile(outStream, outputFilePath);
    }

    public Bitmap cropBitmap(int outputSize) {
        Bitmap orgBmp = cropLayout.crop();
        if (orgBmp == null || orgBmp.getWidth() <= 0 || orgBmp.getHeight() <= 0) {
            return null;
        }
        // Scales the crop to outputSize by outputSize whatever its own aspect ratio; filter false
        // means no bilinear filtering is applied.
        return Bitmap.createScaledBitmap(orgBmp, outputSize, outputSize, false);
    }

    /**
     * @param context            context
     * @param photoUri           要裁剪的图片Uri
     * @param outputImageMaxSize 裁剪后图片输出的宽度
     */
    public static Intent newIntent(Context context, String photoUri, int outputImageMaxSize) {
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_URI, photoUri);
        intent.putExtra(EXTRA_OUTPUT_WIDTH, outputImageMaxSize);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getAnimType() {
        return 3;
    }
}
