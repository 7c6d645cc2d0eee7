/*
 * Collects a feedback message of up to 500 characters and up to 5 photos, then submits both
 * through CommonLogic and swaps the form for a success panel. Tapping the add tile asks for
 * storage permission. Once it is granted, SelectPhotoActivity opens, and its returned list is
 * handed to the adapter. A denial shows a dialog that leads to the app settings. Submitting shows
 * progress, and the ResultObserver callbacks hide it again before showing either the success panel
 * or a toast. initData reads mInputCountTv and mPhotoGv, so it depends on initViews having run
 * first.
 */
package com.alvezo.dfyy.page.feedback;

import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.feedback.photo.PhotoItemHolder;
import app.feedback.photo.SelectedPhotoAdapter;
import app.util.ActivityKeyboardResizer;
import app.util.IntentUtil;
import app.util.PhotoUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.photo.preview.PreviewPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.alvezo.dfyy.widget.text.DFTextWatcher;

import java.util.ArrayList;

public class FeedbackActivity extends AppBaseActivity implements PhotoItemHolder.PhotoItemListener {
    public static final String TAG = "FeedbackActivity";

    // 选择照片请求码
    public static final int REQUEST_CODE_SELECT_PHOTO = 100;
    /**
     * Passed to PhotoUtil.requestStoragePermission and matched again in
     * onRequestPermissionsResult, so both must use this same value.
     */
    public static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * 最多输入字数
     */
    public static final int MAX_INPUT_LENGTH = 500;
    /**
     * 最多上传图片数量
     */
    public static final int MAX_PHOTO_COUNT = 5;


    public ScrollView mScrollView;
    public EditText mInputEt;
    public TextView mInputCountTv;
    public GridView mPhotoGv;


    public ConstraintLayout mSuccessLayout;

    public SelectedPhotoAdapter mPhotoAdapter;

    /**
     * Looked up from LogicRegistry in initPresenter; used only by submitFeedback.
     */
    public CommonLogic mPresenter;

    /**
     * Created lazily on the first denial and reused after that; finish dismisses it so the window
     * is not left attached to a finishing activity.
     */
    public CommonDialog mPermissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initPresenter() {
        mPresenter = LogicRegistry.getInstance().getService(CommonLogic.class);
    }

    @Override
    public void initData() {
        // Shows "0/500" before the user types.
        setInputCountText(0);
        mPhotoAdapter = new SelectedPhotoAdapter(this);
        mPhotoAdapter.setMaxCount(MAX_PHOTO_COUNT);
        mPhotoAdapter.setItemSize(getResources().getDimensionPixelSize(R.dimen.feedback_photo_width));
        mPhotoAdapter.setItemClickListener(this);
        mPhotoGv.setAdapter(mPhotoAdapter);
    }

    @Override
    public void initViews() {
        mScrollView = findViewById(R.id.feedback_sv);
        mInputEt = findViewById(R.id.feedback_input_et);
        // The length filter also truncates pasted text, so the counter never shows more than 500.
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        mInputEt.addTextChangedListener(new DFTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                setInputCountText(s.length());
            }
        });
        // While the text can scroll, the parent ScrollView is told not to intercept the touch, so
        // dragging scrolls the text box instead of the page. Interception is allowed again on
        // ACTION_UP. Returning false lets the EditText still handle the touch.
        mInputEt.setOnTouchListener((v, event) -> {
            if (isTextScrollable(mInputEt)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        mInputCountTv = findViewById(R.id.feedback_input_count_tv);
        mPhotoGv = findViewById(R.id.feedback_photo_gv);

        ConfirmButton submitBtn = findViewById(R.id.feedback_submit_btn);
        submitBtn.addRelatedEditText(mInputEt);
        submitBtn.setOnClickListener(this::onSubmitClick);

        mSuccessLayout = findViewById(R.id.feedback_success_layout);
        findViewById(R.id.feedback_success_close_btn).setOnClickListener(this::onSuccessCloseClick);

        ActivityKeyboardResizer.attach(this);
    }

    @Override
    public void finish() {
        if (mPermissionDialog != null)
            mPermissionDialog.dismiss();
        // Hides the soft keyboard before the window goes away.
        ViewUtil.hideKeyboard(this, mInputEt);
        super.finish();
    }

    @Override
    public void onPhotoDelete(int pos) {
        mPhotoAdapter.removePhoto(pos);
    }

    @Override
    public void onPhotoClick(int pos) {
        PreviewPhotoActivity.start(this, mPhotoAdapter.getFilePaths(), pos);
    }

    @Override
    public void onAddClick() {
        // A true result opens the selector at once; otherwise the outcome arrives in
        // onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
        if (PhotoUtil.requestStoragePermission(this, REQUEST_CODE_PERMISSION)) {
            openPhotoSelector();
        }
    }

    private void onSuccessCloseClick(View v) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the base class call above.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0] && PackageManager.PERMISSION_GRANTED == grantResults[1]) {
                openPhotoSelector();
            } else {
                // Any result that is not a double grant shows the settings dialog instead of the
                // selector.
                showPermissionDialog();
            }
        }
    }

    private void openPhotoSelector() {
        // Sends the cap and the paths already chosen; the result comes back in onActivityResult
        // under REQUEST_CODE_SELECT_PHOTO.
        startActivityForResult(SelectPhotoActivity.newIntent(this, MAX_PHOTO_COUNT, mPhotoAdapter.getFilePaths()), REQUEST_CODE_SELECT_PHOTO);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult " + requestCode + "," + resultCode + "," + data);
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selectPhotos = data.getStringArrayListExtra("RESULT_SELECT_LIST");
            // A cancelled selection, or a missing or empty list, leaves the current photos as they
            // are.
            if (null != selectPhotos && selectPhotos.size() > 0) {
                LogUtil.d(TAG, "select photos" + selectPhotos);
                mPhotoAdapter.setPhotos(selectPhotos);
            }
        }
    }

    private void setInputCountText(int len) {
        // For example, 37 typed characters display as "37/500".
        String text = len + "/" + MAX_INPUT_LENGTH;
        mInputCountTv.setText(text);
    }

    private void submitFeedback() {
        // Progress is shown before the asynchronous call, and each of the three callbacks hides it
        // again.
        showProgress();
        mPresenter.submitFeedback(mInputEt.getText().toString(), mPhotoAdapter.getFilePaths(), new ResultObserver(getDisposables()) {


            @Override
            public void onSuccess(Object o) {
                LogUtil.i(TAG, "意见反馈成功");
                hideProgress();
                showSuccess();
            }

            @Override
            public void onFailure(ErrorBean bean) {
                LogUtil.i(TAG, "意见反馈失败，" + bean.message);
                hideProgress();
                ToastUtil.showShortToastText(bean.message);
            }

            // Handled the same way as onFailure: progress is hidden and the message is shown as a
            // short toast.
            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "意见反馈失败，" + message);
                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    private void showSuccess() {
        ViewUtil.hideKeyboard(this, mInputEt);

        // Replaces the form with the success panel. The window background becomes transparent, so
        // only that panel stays visible.
        mSuccessLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
    }

    private void onSubmitClick(View v) {
        submitFeedback();
    }

    private void showPermissionDialog() {
        if (null == mPermissionDialog) {
            // The cancel button gets a null listener. The settings button calls
            // openPermissionSettings to open this app's system settings page.
            mPermissionDialog = new CommonDialog(
                    this,
                    getString(R.string.request_permission_title),
                    getString(R.string.request_permission_desc, getString(R.string.app_name)),
                    getString(R.string.action_cancel),
                    null,
                    getString(R.string.request_permission_setting),
                    this::openPermissionSettings
            );
        }
        mPermissionDialog.show();
    }

    private void openPermissionSettings(View v) {
        IntentUtil.openAppSettings(this);
    }

    private boolean isTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The scroll range is the laid-out text height minus the visible content height. For
        // example, with a layout height of 800 and a view of 300 with 20 px top and bottom
        // padding, it is 800 - 260 = 540.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;
        //手指向下滑动，列表向下移动，scrollY减小；手指向上滑动，列表向上移动，scrollY增大
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
