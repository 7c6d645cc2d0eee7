/*
 * Shows the signed-in user's avatar full size on a transparent window. Glide loads the stored
 * avatar, and if that load fails it uses a bundled large default image instead. initData loads
 * into avatarView, so initViews must have run first. With no signed-in user the page closes
 * itself.
 */
package com.alvezo.dfyy.page.usercenter.avatar;

import app.account.UserSession;
import app.usercenter.UserProfileState;

import android.os.Bundle;
import android.widget.ImageView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;

/**
 * 用户头像完整版展示页
 */
public class UserAvatarActivity extends AppBaseActivity {

    public ImageView avatarView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so only the layout's own views are drawn.
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        this.setContentView(R.layout.activity_user_avatar);
    }

    @Override
    public void initData() {
        if (UserSession.getUser() != null) {
            final UserProfileState profileState = UserSession.getUserStore();
            // fitCenter scales the whole picture to fit inside the view without cropping, and
            // dontAnimate shows it without a transition; the error request only runs when the main
            // load fails.
            GlideApp.with(this)
                    .load(profileState.getAvatar())
                    .error(GlideApp.with(this).load(R.drawable.def_avatar_big))
                    .fitCenter()
                    .dontAnimate()
                    .into(avatarView);
        } else {
            // With no user there is no avatar to show, so the page closes.
            this.finish();
        }
    }

    @Override
    public void initViews() {
        avatarView = this.findViewById(R.id.user_avatar_iv);
    }
}
