/*
 * Lets the user pick one of three sex options, male, female or private, shown as menu items with a
 * check icon, and saves the choice. The option index 0 to 2 is mapped to and from the strings
 * "man", "woman" and "unknow" in initData and saveSex. sexIndex holds the current choice, and -1
 * means none. initViews builds the item list and disables saving. initData needs that list: it
 * marks the stored choice and attaches a click listener to each item. Clicks move the mark and
 * enable saving. A successful save posts an EmptyItem and closes the page.
 */
package com.alvezo.dfyy.page.usercenter.edit;

import app.account.UserSession;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.http.callback.ResultObserver;
import app.usercenter.UserProfileState;
import app.usercenter.empty.EmptyItem;
import app.util.ToastUtil;

import android.os.Bundle;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.alvezo.dfyy.widget.ConfirmButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资料编辑 - 性别编辑
 */
public class UserSelectSexActivity extends AppBaseActivity {

    public static final String TAG = "UserSelectSexActivity";

    public UserLogic userService;

    /**
     * Position i in this list is option index i, so this order must match the string mapping in
     * initData and saveSex.
     */
    public List<CommonSettingMenuItem> sexItems;

    /**
     * Stays -1 if the stored value is none of the three strings, so no item starts checked.
     */
    public int sexIndex = -1;
    public String originalSex = "";
    public ConfirmButton saveButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_select_sex);
    }

    @Override
    public void initPresenter() {
        userService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initData() {
        if (UserSession.getUser() != null) {
            final UserProfileState profileState = UserSession.getUserStore();
            originalSex = profileState.getSex();
            // The mapping picks the index, for example a stored "woman" gives index 1, the female
            // item.
            if ("man".equals(originalSex)) {
                sexIndex = 0;
            } else if ("woman".equals(originalSex)) {
                sexIndex = 1;
            } else if ("unknow".equals(originalSex)) {
                sexIndex = 2;
            }

            // The check icons and click listeners are only set up when a user is present.
            for (int i = 0; i < sexItems.size(); i++) {
                CommonSettingMenuItem item = sexItems.get(i);
                item.setRightIcon(R.drawable.body_mine_chosen);
                if (sexIndex == i) {
                    item.setRightIconVisible(true);
                    // Saving starts enabled only when the stored value matched an option;
                    // otherwise a click must enable it.
                    saveButton.setEnabled(true);
                } else {
                    item.setRightIconVisible(false);
                }
                item.setOnClickListener(new SexItemClickListener(i));
            }
        }
    }

    private void onSaveClick(final View view) {
        saveSex();
    }

    private void saveSex() {
        // sex stays empty if sexIndex is still -1.
        String sex = "";
        if (0 == sexIndex) {
            sex = "man";
        } else if (1 == sexIndex) {
            sex = "woman";
        } else if (2 == sexIndex) {
            sex = "unknow";
        }

        // If the user keeps the stored option, for example "man" with index 0, no request is sent
        // and the not-edited toast is shown.
        if (originalSex.equals(sex)) {
            ToastUtil.showShortToast(R.string.user_info_not_edit);
        } else {
            updateSex(sex);
        }
    }

    private void updateSex(final String newSex) {
        showProgress();
        // Both failure callbacks hide progress and show the message; only success posts the event
        // and closes the page.
        userService.updateSex(newSex, new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object it) {
                LogUtil.i(TAG, "性别修改成功");
                hideProgress();
                ToastUtil.showShortToast(R.string.user_info_edit_success);
                EventBus.getDefault().post(new EmptyItem());
                finish();
            }

            @Override
            public void onFailure(ErrorBean it) {
                LogUtil.i(TAG, "性别修改失败，" + it.message);
                hideProgress();
                ToastUtil.showShortToastText(it.message);
            }

            @Override
            public void showToast(String msg) {
                LogUtil.i(TAG, "性别修改失败，" + msg);
                hideProgress();
                ToastUtil.showShortToastText(msg);
            }
        });
    }

    @Override
    public void initViews() {
        sexItems = new ArrayList<>(3);
        sexItems.add((CommonSettingMenuItem) findViewById(R.id.user_sex_male_item));
        sexItems.add((CommonSettingMenuItem) findViewById(R.id.user_sex_female_item));
        sexItems.add((CommonSettingMenuItem) findViewById(R.id.user_sex_privacy_item));

        saveButton = findViewById(R.id.user_sex_save_btn);
        saveButton.setOnClickListener(view -> onSaveClick(view));
        // Saving starts disabled until initData or a click sets a valid choice.
        saveButton.setEnabled(false);
    }

    @Override
    public void onResumed(final boolean resumed) {
        super.onResumed(resumed);
        if (!UserSession.isLoggedIn()) {
            finish();
        }
    }

    /**
     * Each item gets its own listener holding its fixed list position; all of them share the
     * activity's sexIndex and saveButton.
     */
    public class SexItemClickListener implements View.OnClickListener {

        public int index;

        public SexItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Tapping the item that is already checked changes nothing.
            if (sexIndex == index) {
                return;
            }
            // The -1 guard skips clearing an old mark when nothing was checked before, for example
            // on the first tap after an unknown stored value.
            if (sexIndex >= 0) {
                sexItems.get(sexIndex).setRightIconVisible(false);
            }

            sexItems.get(index).setRightIconVisible(true);
            sexIndex = index;
            // Any new pick enables saving; saveSex still rejects a pick equal to the stored value.
            saveButton.setEnabled(true);
        }
    }
}
