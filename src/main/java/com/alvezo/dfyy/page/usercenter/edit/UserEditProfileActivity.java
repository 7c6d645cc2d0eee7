/*
 * Lets the signed-in user edit their personal introduction, following the same steps as the
 * nickname page. initViews caps the field at MAX_LENGTH and wires up the save button. initData
 * fills in the stored introduction. Saving sends the trimmed text only if it differs from that
 * introduction. Success posts an EmptyItem on EventBus and closes the page. The page also closes
 * on resume if the session is logged out.
 */
package com.alvezo.dfyy.page.usercenter.edit;

import app.account.UserSession;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.http.callback.ResultObserver;
import app.usercenter.UserProfileState;
import app.usercenter.empty.EmptyItem;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资料编辑 - 个人介绍
 */
public class UserEditProfileActivity extends AppBaseActivity {

    public static final String TAG = "UserEditProfileActivity";

    /**
     * The character limit applied to the field in initViews.
     */
    public static final int MAX_LENGTH = 100;

    public EditText profileEdit;

    public UserLogic userService;

    /**
     * Starts empty and is replaced by the stored introduction in initData; saveProfile compares
     * the new text against it.
     */
    public String originalProfile = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_edit_profile);
    }

    @Override
    public void initPresenter() {
        userService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initData() {
        if (UserSession.getUser() != null) {
            final UserProfileState profileState = UserSession.getUserStore();
            originalProfile = profileState.getProfile();
            profileEdit.setText(originalProfile);
        }
    }

    private void onSaveClick(final View view) {
        saveProfile();
    }

    private void saveProfile() {
        // Trimming means that only added or removed spaces at the ends count as no change, and the
        // not-edited toast is shown.
        final String profile = profileEdit.getText().toString().trim();
        LogUtil.d(TAG, "onSave " + profile);
        if (originalProfile.equals(profile)) {
            ToastUtil.showShortToast(R.string.user_info_not_edit);
        } else {
            updateProfile(profile);
        }
    }

    private void updateProfile(final String newProfile) {
        showProgress();
        // Both failure callbacks hide progress and show the message but keep the page open, so the
        // user can retry.
        userService.updateProfile(newProfile, new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(final Object it) {
                LogUtil.i(TAG, "个人简介修改成功");
                hideProgress();
                ToastUtil.showShortToast(R.string.user_info_edit_success);
                EventBus.getDefault().post(new EmptyItem());
                finish();
            }

            @Override
            public void onFailure(final ErrorBean it) {
                LogUtil.i(TAG, "个人简介修改失败，" + it.message);
                hideProgress();
                ToastUtil.showShortToastText(it.message);
            }

            @Override
            public void showToast(final String msg) {
                LogUtil.i(TAG, "个人简介修改失败，" + msg);
                hideProgress();
                ToastUtil.showShortToastText(msg);
            }
        });
    }

    @Override
    public void initViews() {
        profileEdit = findViewById(R.id.user_profile_et);
        // The length cap replaces any filters the layout set; text beyond 100 characters is cut
        // off as it is typed or pasted.
        profileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

        final ConfirmButton saveBtn = findViewById(R.id.user_profile_save_btn);
        // saveProfile only checks for equality, so clearing the field while an introduction is
        // stored sends an empty string.
        saveBtn.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    public void finish() {
        // Hides the keyboard on every close path, including success and logout.
        ViewUtil.hideKeyboard(this, profileEdit);
        super.finish();
    }

    @Override
    public void onResumed(final boolean resumed) {
        super.onResumed(resumed);
        // Closes the page if the session was logged out while the page was in the background.
        if (!UserSession.isLoggedIn()) {
            finish();
        }
    }
}
