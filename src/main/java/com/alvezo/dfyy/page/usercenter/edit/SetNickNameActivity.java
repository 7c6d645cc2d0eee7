/*
 * Lets the signed-in user change their nickname. initViews wires up the text field and save
 * button, and initData then fills the field with the stored name. Saving sends the trimmed text to
 * the user logic service only if it differs from that name. Every outcome of the request hides the
 * progress indicator. On success the page posts an EmptyItem on the default EventBus and closes.
 * Whenever the page resumes while the session is logged out, it also closes.
 */
package com.alvezo.dfyy.page.usercenter.edit;

import app.account.UserSession;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.http.callback.ResultObserver;
import app.usercenter.UserProfileState;
import app.usercenter.empty.EmptyItem;
import app.usercenter.filter.SafeTextFilter;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户编辑昵称
 */
public class SetNickNameActivity extends AppBaseActivity {

    public static final String TAG = "SetNickNameActivity";

    public UserLogic userService;

    public CommonEditText nicknameEdit;

    /**
     * Starts empty, so the comparison in saveNickName has a value even when no user was loaded;
     * initData replaces it with the stored name.
     */
    public String originalNickName = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_set_nickname);
    }

    @Override
    public void initPresenter() {
        userService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initData() {
        if (UserSession.getUser() != null) {
            final UserProfileState profileState = UserSession.getUserStore();
            originalNickName = profileState.getUsername();
            nicknameEdit.setText(originalNickName);
        }
    }

    private void onSaveClick(final View view) {
        saveNickName();
    }

    private void saveNickName() {
        // Trimming makes "Tom " equal a stored "Tom", so that save shows the not-edited toast
        // instead of sending a request.
        final String nickName = nicknameEdit.getText().toString().trim();
        LogUtil.d(TAG, "onSave " + nickName);
        if (originalNickName.equals(nickName)) {
            ToastUtil.showShortToast(R.string.user_info_not_edit);
        } else {
            updateNickName(nickName);
        }
    }

    private void updateNickName(final String newNickName) {
        showProgress();
        // onFailure (which gets an ErrorBean) and showToast (which gets a plain message) both hide
        // progress and show the text; only success closes the page.
        userService.updateNickname(newNickName, new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object it) {
                LogUtil.i(TAG, "昵称修改成功");
                ToastUtil.showShortToast(R.string.user_info_edit_success);
                hideProgress();
                // The EmptyItem has no content; it is posted before finish so that subscribers
                // receive it while this page is still open.
                EventBus.getDefault().post(new EmptyItem());
                finish();
            }

            @Override
            public void onFailure(ErrorBean it) {
                LogUtil.i(TAG, "昵称修改失败，" + it.message);
                hideProgress();
                ToastUtil.showShortToastText(it.message);
            }

            @Override
            public void showToast(String msg) {
                LogUtil.i(TAG, "昵称修改失败，" + msg);
                hideProgress();
                ToastUtil.showShortToastText(msg);
            }
        });
    }

    @Override
    public void initViews() {
        nicknameEdit = findViewById(R.id.user_nickname_et);
        final ConfirmButton saveBtn = findViewById(R.id.user_nickname_set_btn);

        // Filters run in array order: SafeTextFilter first, then the length cap of 9. Pasting 12
        // characters into an empty field keeps the first 9.
        nicknameEdit.getEditText().setFilters(new InputFilter[]{new SafeTextFilter(), new InputFilter.LengthFilter(9)});

        saveBtn.setOnClickListener(view -> onSaveClick(view));
        // Links the inner EditText, not the CommonEditText wrapper, to the save button.
        saveBtn.addRelatedEditText(nicknameEdit.getEditText());
    }

    @Override
    public void finish() {
        // Every close goes through here, including success and logout, so the keyboard is always
        // hidden before the page finishes.
        ViewUtil.hideKeyboard(this, nicknameEdit);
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
