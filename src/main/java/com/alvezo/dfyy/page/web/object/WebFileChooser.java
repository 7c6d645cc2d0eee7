/*
 * Bridges a WebView's file-upload request to the camera, the video recorder or the gallery, then
 * hands the chosen Uri back to the page. A request enters through onShowFileChooser, which uses an
 * array callback, or openFileChooser, which uses a single-Uri callback. Each stores its callback
 * and one accept type, and onFileChooser routes on that type. The host activity must forward
 * onActivityResult and onRequestPermissionsResult here so the flow can resume, and each path ends
 * in onFileChooseResult. mCameraFilePath is shared between starting a capture and reading its
 * result, and onClose dismisses the dialogs, drops both callbacks and deletes that file.
 */
package com.alvezo.dfyy.page.web.object;

import app.webview.imagepick.ImagePickDialog;
import app.util.AppUtil;
import app.util.FileUtils;
import app.util.IntentUtil;
import app.util.PhotoUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.dialog.CommonDialog;

import java.io.File;
import java.util.Arrays;

/**
 * 选择文件辅助类
 */
public class WebFileChooser {

    public static final String TAG = "WebFileChooser";

    /**
     * Permission codes are matched in onRequestPermissionsResult and activity codes in
     * onActivityResult, so each value is only compared within its own callback.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 100;
    public static final int REQUEST_PERMISSION_STORAGE = 101;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_VIDEO = 102;
    public static final int REQUEST_PHOTO = 103;

    public Activity mActivity;
    public ImagePickDialog mImagePickDialog;
    public CommonDialog mPermissionDialog;
    /**
     * Set by goCamera or takeVideo and read back in onActivityResult when the result Intent
     * carries no data; deleted at the next request and on close.
     */
    public String mCameraFilePath;
    /**
     * Single-Uri callback from openFileChooser; onFileChooseResult answers it in preference to
     * mFilePathCallback when both are set.
     */
    public ValueCallback<Uri> mUploadFile;
    public ValueCallback<Uri[]> mFilePathCallback;
    public String mAcceptType;

    public WebFileChooser(Activity activity) {
        mActivity = activity;
    }

    private void openAppSettings(View view) {
        IntentUtil.openAppSettings(mActivity);
    }

    private String getFileDir() {
        return PhotoUtil.createImageDir();
    }

    private void goCamera() {
        LogUtil.i(TAG, "去拍照");
        // The name is the capture directory plus the current millisecond count plus ".jpg", so
        // repeated captures get distinct names.
        mCameraFilePath = getFileDir() + System.currentTimeMillis() + ".jpg";
        try {
            PhotoUtil.captureImage(mActivity, REQUEST_CAMERA, mCameraFilePath);
        } catch (Exception e) {
            // A failure to launch still answers and clears the pending callback with null.
            onFileChooseResult(null);
        }
    }

    private void goPickPhoto() {
        LogUtil.i(TAG, "去相册");
        try {
            PhotoUtil.pickImage(mActivity, REQUEST_PHOTO);
        } catch (Exception e) {
            onFileChooseResult(null);
        }
    }

    /**
     * A null uri means cancel: the array callback gets null rather than an empty array, and a
     * non-null uri is wrapped as a one-element array. Only the callback that was answered is
     * cleared.
     */
    private void onFileChooseResult(Uri uri) {
        LogUtil.i(TAG, "onFileChooseResult " + uri);
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(uri);
            mUploadFile = null;
        } else if (mFilePathCallback != null) {
            if (uri == null) {
                mFilePathCallback.onReceiveValue(null);
            } else {
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
            }
            mFilePathCallback = null;
        }
    }

    private void onFileChooser() {
        LogUtil.i(TAG, "onFileChooser " + mAcceptType);

        // Removes the file left by any previous capture before starting a new request.
        FileUtils.deleteFile(mCameraFilePath);

        // An empty type comes from onShowFileChooser with no accept types, or from openFileChooser
        // passing an empty string.
        if (TextUtils.isEmpty(mAcceptType)) {
            onFileChooseResult(null);
            return;
        }

        // "video/" is tested first, so a type string containing both prefixes records video.
        if (mAcceptType.contains("video/")) {
            // Only a true return records now; otherwise recording waits for
            // onRequestPermissionsResult, whose camera branch calls takeCamera.
            if (PhotoUtil.requestCameraPermission(mActivity, REQUEST_PERMISSION_CAMERA)) {
                takeVideo();
            }
        } else if (mAcceptType.contains("image/")) {
            showImagePickDialog();
        } else {
            onFileChooseResult(null);
        }
    }

    /**
     * From Android N on, a FileProvider content Uri is built with the authority package name plus
     * ".fileProvider", which must match the provider declared in the manifest; older versions get
     * a plain file Uri.
     */
    private Uri pathToUri(String filePath) {
        File file = new File(filePath);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, AppUtil.getPackageName(mActivity) + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    private void showImagePickDialog() {
        // The dialog and its listener are built once and reused for later requests.
        if (mImagePickDialog == null) {
            mImagePickDialog = new ImagePickDialog(mActivity);
            mImagePickDialog.setOnPickListener(new ImagePickDialog.ImagePickListener() {
                @Override
                public void pickCamera() {
                    // If permission is granted later, takeCamera re-reads mAcceptType and reaches
                    // goCamera for image types.
                    if (PhotoUtil.requestCameraPermission(mActivity, REQUEST_PERMISSION_CAMERA)) {
                        goCamera();
                    }
                }

                @Override
                public void pickPhoto() {
                    if (PhotoUtil.requestStoragePermission(mActivity, REQUEST_PERMISSION_STORAGE)) {
                        goPickPhoto();
                    }
                }

                @Override
                public void cancel() {
                    onFileChooseResult(null);
                }
            });
        }

        mImagePickDialog.show();
    }

    private void showPermissionDialog() {
        // Built lazily and reused; its settings action opens this app's settings screen through
        // openAppSettings.
        if (mPermissionDialog == null) {
            mPermissionDialog = new CommonDialog(mActivity,
                    mActivity.getString(R.string.request_permission_title),
                    mActivity.getString(R.string.request_permission_desc, mActivity.getString(R.string.app_name)),
                    mActivity.getString(R.string.action_cancel),
                    null,
                    mActivity.getString(R.string.request_permission_setting),
                    (v) -> openAppSettings(v));
        }

        mPermissionDialog.show();
    }

    /**
     * Runs after camera permission is granted and routes by the same accept-type prefixes as
     * onFileChooser, but goes straight to capture without the pick dialog.
     */
    private void takeCamera() {
        if (TextUtils.isEmpty(mAcceptType)) {
            onFileChooseResult(null);
            return;
        }

        if (mAcceptType.contains("video/")) {
            takeVideo();
        } else if (mAcceptType.contains("image/")) {
            goCamera();
        }
    }

    private void takeVideo() {
        LogUtil.i(TAG, "去录像");

        mCameraFilePath = getFileDir() + System.currentTimeMillis() + ".mp4";
        try {
            PhotoUtil.captureVideo(mActivity, REQUEST_VIDEO, mCameraFilePath);
        } catch (Exception e) {
            onFileChooseResult(null);
        }
    }

    /**
     * Returns true only for this class's activity codes, so the host can tell which results it
     * still has to handle.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        LogUtil.i(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.i(TAG, "Intent data =" + intent);
                // Camera apps given an output path may return no data Intent, so the file written
                // at mCameraFilePath becomes the result; if neither exists, null is delivered.
                Uri uri = intent == null ? null : intent.getData();
                if (uri == null && FileUtils.fileExists(mCameraFilePath)) {
                    uri = pathToUri(mCameraFilePath);
                }
                onFileChooseResult(uri);
            } else {
                onFileChooseResult(null);
            }
            handled = true;
        } else if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.i(TAG, "Intent data =" + intent);
                Uri uri = intent == null ? null : intent.getData();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && uri != null) {
                    // 5.0以下版本需要把uri转换为路径，再转换为文件uri
                    String path = PhotoUtil.getPathFromUri(mActivity, uri);
                    LogUtil.i(TAG, "result path=" + path);

                    File file = new File(path);
                    uri = Uri.fromFile(file);
                }

                onFileChooseResult(uri);
            } else {
                onFileChooseResult(null);
            }
            handled = true;
        }

        return handled;
    }

    /**
     * Call when the page closes; both callbacks are dropped without being invoked.
     */
    public void onClose() {
        if (mImagePickDialog != null) {
            mImagePickDialog.dismiss();
        }

        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }

        mUploadFile = null;
        mFilePathCallback = null;

        FileUtils.deleteFile(mCameraFilePath);
    }

    /**
     * Only the first grant result is checked, and an empty array counts as a denial; a denial
     * answers null, then offers the settings dialog.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;

        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            handled = true;

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeCamera();
            } else {
                onFileChooseResult(null);
                showPermissionDialog();
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            handled = true;

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A storage grant opens the gallery directly.
                goPickPhoto();
            } else {
                onFileChooseResult(null);
                showPermissionDialog();
            }
        }

        return handled;
    }

    /**
     * Only the first accept type is used, and isCaptureEnabled is only logged. Returning true
     * tells the WebView that filePathCallback will be invoked.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;

        String[] accepTypes = fileChooserParams.getAcceptTypes();
        LogUtil.i(TAG, "onShowFileChooser accepTypes=" + Arrays.toString(accepTypes) + ", isCaptureEnabled=" + fileChooserParams.isCaptureEnabled());

        if (accepTypes == null || accepTypes.length <= 0) {
            mAcceptType = "";
        } else {
            mAcceptType = accepTypes[0];
        }

        onFileChooser();

        return true;
    }

    /**
     * Single-Uri variant of the chooser entry; capture is only logged and takes no part in
     * routing.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        LogUtil.i(TAG, "openFileChooser acceptType=" + acceptType + ", capture=" + capture);

        this.mUploadFile = uploadFile;
        mAcceptType = acceptType;

        onFileChooser();
    }

}
