/*
 * Shows the signed-in user's avatar, nickname, sex and profile text, and routes edits to other
 * screens or to an avatar upload. The profile is fetched through UserLogic on first resume, after
 * an avatar upload and on each EmptyItem event; the reply is stored in UserSession, and the screen
 * is redrawn from the session's UserProfileState. Edit clicks are gated by canEdit and
 * editDisabledReason, both taken from the last fetched user. A new avatar goes through four steps:
 * a permission check, then the camera or album, then the crop screen, then the upload, with
 * request codes linking each step to its result.
 */
package com.alvezo.dfyy.page.usercenter;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.usercenter.UserProfileState;
import app.usercenter.avatar.AvatarPickDialog;
import app.usercenter.empty.EmptyItem;
import app.util.FileUtils;
import app.util.IntentUtil;
import app.util.PhotoUtil;
import app.util.ToastUtil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.photo.crop.CropPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;
import com.alvezo.dfyy.page.usercenter.avatar.UserAvatarActivity;
import com.alvezo.dfyy.page.usercenter.edit.SetNickNameActivity;
import com.alvezo.dfyy.page.usercenter.edit.UserEditProfileActivity;
import com.alvezo.dfyy.page.usercenter.edit.UserSelectSexActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.alvezo.dfyy.widget.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：用户信息
 */
public class UserInfoActivity extends AppBaseActivity {

    public static final String TAG = "UserInfoActivity";
    public static final int REQUEST_CAMERA_PERMISSION = 100;
    public static final int REQUEST_ALBUM_PERMISSION = 101;
    /**
     * Shares its value with REQUEST_ALBUM_PERMISSION, but this one is only compared in
     * onActivityResult and the other only in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_RESULT = 101;
    public static final int REQUEST_SELECT_PHOTO = 102;
    public static final int REQUEST_CROP_PHOTO = 103;

    public UserLogic userService;
    public ImageView avatarIv;
    public CommonSettingMenuItem nicknameItem;
    public CommonSettingMenuItem sexItem;
    public TextView profileTv;
    public TextView topHintTv;
    public View.OnClickListener clickListener;
    public AvatarPickDialog pickMenu;
    public CommonDialog permissionDialog;
    /**
     * Full path of the camera output file, set in takePhoto and read when the camera and crop
     * results come back.
     */
    public String tempPhotoPath;

    // 是否可编辑 用户信息
    public boolean canEdit = false;
    // 不能编辑的提醒
    public String editDisabledReason = "";

    /**
     * The views are not looked up here, so avatarIv and the other view fields stay null until
     * initViews runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initPresenter() {
        userService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initData() {
        // Shows the default avatar before any profile has loaded, which requires avatarIv to have
        // been found by initViews already.
        GlideApp.with(this)
                .load(R.drawable.def_avatar)
                .dontAnimate()
                .circleCrop()
                .into(avatarIv);
    }

    @Override
    public void initViews() {
        avatarIv = (ImageView) findViewById(R.id.user_info_avatar_iv);
        nicknameItem = (CommonSettingMenuItem) findViewById(R.id.user_info_nickname_item);
        nicknameItem.getDescTv().setHint(R.string.user_nickname_set_hint);
        sexItem = (CommonSettingMenuItem) findViewById(R.id.user_info_sex_item);
        profileTv = (TextView) findViewById(R.id.user_info_profile_tv);
        topHintTv = (TextView) findViewById(R.id.user_info_top_hint_tv);

        // The listener has to exist before it is attached to the four clickable views below.
        initClickListener();
        findViewById(R.id.user_info_avatar_rl).setOnClickListener(clickListener);
        nicknameItem.setOnClickListener(clickListener);
        sexItem.setOnClickListener(clickListener);
        findViewById(R.id.user_info_profile_rl).setOnClickListener(clickListener);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Starts a profile fetch, and shows progress that each callback hides.
        showProgress();
        userService.fetchProfileForEdit(new ResultObserver<User>(getDisposables()) {
            @Override
            public void onSuccess(User user) {
                LogUtil.i(TAG, "获取用户信息成功，" + user);
                hideProgress();
                // On a null user only the progress is hidden, so the screen and the edit flags
                // keep their old values.
                if (user != null) {
                    UserSession.setUser(user);
                    // Until the first successful fetch, canEdit stays false and every edit click
                    // shows editDisabledReason instead.
                    canEdit = user.isEditInfo;
                    editDisabledReason = user.editInfo;
                    // Redraws from the session, so it must follow UserSession.setUser.
                    refreshUserInfo();
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "获取用户信息失败，" + error.message);
                hideProgress();
                ToastUtil.showShortToastText(error.message);
            }
            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "获取用户信息失败，" + message);
                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        showProgress();
        final File file = new File(path);
        // Calls uploadAvatar on UserLogic with the cropped file. The raw observer type means the
        // success value is treated as a plain Object and ignored.
        userService.uploadAvatar(file, new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i(TAG, "头像修改成功");
                hideProgress();
                // Draws the local file straight away, then refetches the profile so the session
                // and the other fields catch up with the server.
                GlideApp.with(UserInfoActivity.this)
                        .load(file)
                        .dontAnimate()
                        .circleCrop()
                        .into(avatarIv);
                ToastUtil.showShortToast(R.string.user_info_edit_success);
                loadUserInfo();
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "头像修改失败，" + error);
                hideProgress();
                ToastUtil.showShortToastText(error.message);
            }
            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "头像修改失败，" + message);
                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Redraws only when a user is stored in the session. The values come from the session's
        // UserProfileState, not from the fetched User object.
        if (UserSession.getUser() != null) {
            UserProfileState state = UserSession.getUserStore();

            // The default avatar serves as the thumbnail request, so it shows while the remote
            // avatar loads.
            GlideApp.with(this)
                    .load(state.getAvatar())
                    .thumbnail(GlideApp.with(this).load(R.drawable.def_avatar))
                    .dontAnimate()
                    .circleCrop()
                    .into(avatarIv);

            nicknameItem.setDescText(state.getUsername());

            // Maps exactly "man", "woman" and "unknow" to their strings. Any other value, null
            // included, leaves the row text empty.
            String sex = state.getSex();
            if ("man".equals(sex)) {
                sexItem.setDescText(getString(R.string.user_sex_man));
            } else if ("woman".equals(sex)) {
                sexItem.setDescText(getString(R.string.user_sex_woman));
            } else if ("unknow".equals(sex)) {
                sexItem.setDescText(getString(R.string.user_sex_unknow));
            } else {
                sexItem.setDescText("");
            }

            profileTv.setText(state.getProfile());

            // 顶部提醒
            if (state.isPending()) {
                // 待审核
                topHintTv.setText(getString(R.string.user_info_pending_hint));
                topHintTv.setVisibility(View.VISIBLE);
            } else if ("reject".equals(state.getReviewStatus())
                    && "unread".equals(state.getRejReadStatus())) {
                // 被拒绝
                topHintTv.setText(getString(R.string.user_info_reject_hint));
                topHintTv.setVisibility(View.VISIBLE);
            } else {
                topHintTv.setVisibility(View.GONE);
            }
        }
    }

    private void initClickListener() {
        clickListener = view -> onViewClick(view);
    }

    /**
     * Dispatches on view id, so any view carrying another id does nothing.
     */
    private void onViewClick(View view) {
        if (R.id.user_info_avatar_rl == view.getId()) {
            onAvatarClick();
        } else if (R.id.user_info_nickname_item == view.getId()) {
            onNicknameClick();
        } else if (R.id.user_info_sex_item == view.getId()) {
            onSexClick();
        } else if (R.id.user_info_profile_rl == view.getId()) {
            onProfileClick();
        }
    }

    /**
     * The avatar, nickname, sex and profile handlers all share the same gate: when editing is off,
     * they show the server's reason as a toast.
     */
    private void onAvatarClick() {
        if (canEdit) {
            showPickMenuDialog();
        } else {
            ToastUtil.showShortToastText(editDisabledReason);
        }
    }

    private void onNicknameClick() {
        if (canEdit) {
            Intent intent = new Intent(this, SetNickNameActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.showShortToastText(editDisabledReason);
        }
    }

    private void onSexClick() {
        if (canEdit) {
            Intent intent = new Intent(this, UserSelectSexActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.showShortToastText(editDisabledReason);
        }
    }

    private void onProfileClick() {
        if (canEdit) {
            Intent intent = new Intent(this, UserEditProfileActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.showShortToastText(editDisabledReason);
        }
    }

    private void showPickMenuDialog() {
        LogUtil.d(TAG, "showPickMenuDialog");
        // Created once and reused, so the listener is attached only on the first call.
        if (pickMenu == null) {
            pickMenu = new AvatarPickDialog(this);
            pickMenu.setOnPickListener(new AvatarPickDialog.PickListener() {
                @Override
                public void pickCamera() {
                    checkCameraPermission();
                }

                @Override
                public void pickPhoto() {
                    checkAlbumPermission();
                }

                @Override
                public void onPreview() {
                    openAvatarPage();
                }
            });
        }
        pickMenu.show();
    }

    private void checkCameraPermission() {
        // When the helper reports the permission is already held, the photo is taken at once.
        // Otherwise the flow continues in onRequestPermissionsResult under
        // REQUEST_CAMERA_PERMISSION.
        if (PhotoUtil.requestCameraPermission(this, REQUEST_CAMERA_PERMISSION)) {
            takePhoto();
        }
    }

    private void checkAlbumPermission() {
        if (PhotoUtil.requestStoragePermission(this, REQUEST_ALBUM_PERMISSION)) {
            pickFromAlbum();
        }
    }

    private void showPermissionDialog() {
        // Built once and then reused. The cancel button has no listener, and the settings button
        // opens this app's system settings page.
        if (permissionDialog == null) {
            permissionDialog = new CommonDialog(this,
                    getString(R.string.request_permission_title),
                    getString(R.string.request_permission_desc, getString(R.string.app_name)),
                    getString(R.string.action_cancel),
                    null,
                    getString(R.string.request_permission_setting),
                    view -> onSettingsClick(view)
            );
        }
        permissionDialog.show();
    }

    private void onSettingsClick(View view) {
        IntentUtil.openAppSettings(UserInfoActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only the first grant result is checked. An empty array, as when the request is
            // interrupted, counts as a denial and shows the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == REQUEST_ALBUM_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromAlbum();
            } else {
                showPermissionDialog();
            }
        }
    }

    private String getPhotoDir() {
        return PhotoUtil.createImageDir();
    }

    private void takePhoto() {
        LogUtil.i(TAG, "去拍照");
        // The directory and the millisecond time are joined directly with no separator added here.
        // A time of 1234567890123 gives the directory followed by 1234567890123.jpg.
        tempPhotoPath = getPhotoDir() + System.currentTimeMillis() + ".jpg";
        try {
            PhotoUtil.captureImage(this, REQUEST_CAMERA_RESULT, tempPhotoPath);
        } catch (Exception e) {
            LogUtil.i(TAG, "拍照失败，" + e);
            // Falls back to toString when the exception has no message, so the toast never gets a
            // null text.
            ToastUtil.showShortToastText(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private void pickFromAlbum() {
        LogUtil.i(TAG, "从相册选择");
        // Asks the picker for at most one photo, starting with an empty selection.
        Intent intent = SelectPhotoActivity.newIntent(this, 1, new ArrayList());
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Dismisses any open dialogs first so they do not outlive the activity's window.
     */
    @Override
    public void finish() {
        if (pickMenu != null) {
            pickMenu.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode=" + requestCode
                + ", resultCode=" + resultCode + ", data =" + data);
        if (requestCode == REQUEST_CAMERA_RESULT && resultCode == RESULT_OK) {
            // 拍照完成
            if (FileUtils.fileExists(tempPhotoPath)) {
                Uri uri = PhotoUtil.getFileUri(this, tempPhotoPath);
                startCrop(uri);
            }
        } else if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            // 从相册选中图片
            if (data != null) {
                // Only the first selected path is used. A null or empty list, or a cancelled pick,
                // does nothing.
                ArrayList<String> list = data.getStringArrayListExtra("RESULT_SELECT_LIST");
                if (list != null && list.size() > 0) {
                    String path = list.get(0);
                    LogUtil.d(TAG, "select result=" + path);
                    if (FileUtils.fileExists(path)) {
                        Uri uri = PhotoUtil.getFileUri(this, path);
                        startCrop(uri);
                    } else {
                        ToastUtil.showShortToast(R.string.photo_not_exist);
                    }
                }
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // 剪切完毕
            if (resultCode == RESULT_OK && data != null) {
                // The crop screen returns its output as a file path. The upload only starts if
                // that file exists.
                String path = data.getStringExtra("RESULT_OUTPUT_FILEPATH");
                LogUtil.d(TAG, "crop result=" + path);
                if (FileUtils.fileExists(path)) {
                    // 上传头像
                    uploadAvatar(path);
                } else {
                    ToastUtil.showShortToast(R.string.photo_not_exist);
                }
            }
            // 如果是拍照的话  拍照的文件删除
            FileUtils.deleteFile(tempPhotoPath);
        }
    }

    /**
     * 开始剪切图片
     */
    private void startCrop(Uri uri) {
        // Passed to the crop screen as the output size for the avatar image.
        int size = 320;
        Intent intent = CropPhotoActivity.newIntent(this, uri.toString(), size);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    private void openAvatarPage() {
        Intent intent = new Intent(this, UserAvatarActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResumed(boolean isFirst) {
        super.onResumed(isFirst);
        // Leaves the screen as soon as the session is logged out, and skips the fetch.
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        // Fetches only on the first resume. Later changes arrive through the event subscriber or
        // the upload callback.
        if (isFirst) {
            loadUserInfo();
        }
    }
    @Override
    public boolean useEventBus() {
        // Opts this screen in to the event bus, which the EmptyItem subscriber below depends on.
        return true;
    }

    /**
     * Runs on the main thread, so the progress and view updates in loadUserInfo start there. Any
     * EmptyItem event triggers a fresh profile fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEditSuccessEvent(EmptyItem event) {
        loadUserInfo();
    }
}
