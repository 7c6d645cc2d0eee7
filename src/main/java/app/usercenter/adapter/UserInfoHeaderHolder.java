/*
 * Renders the user-center header in one of three states chosen by bindItem: logged out, logged in
 * with no User object, or logged in with a User. createView registers this holder as the listener
 * on the login and home buttons once. The title, description, edit icon and avatar get the
 * listener only in bindUser and lose it in the other two states, so tapping them opens profile
 * editing only while a user is shown. onClick routes each view id to login, profile editing or the
 * user's web home page, which itself waits for login. Each state sets the same views, so switching
 * states leaves nothing from the previous one.
 */
package app.usercenter.adapter;

import app.ui.pager.BaseItemView;
import app.util.IntentUtil;
import app.util.ViewUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.page.usercenter.UserInfoActivity;
import com.alvezo.dfyy.page.usercenter.bean.UserInfoHeaderBean;
import com.alvezo.dfyy.tdx.TdxUtil;

public class UserInfoHeaderHolder extends BaseItemView<UserInfoHeaderBean> implements View.OnClickListener {

    public ImageView avatarView;
    public ImageView vipView;
    public LinearLayout titleLayout;
    public TextView titleView;
    public ImageView editView;
    public TextView descView;

    public Button loginButton;
    public Button homeButton;

    public UserInfoHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    private void openLogin() {
        LoginActivity.start(context);
    }


    private void openHome() {
        // The home page opens only through runAfterLogin, unlike the login and edit actions, which
        // start right away.
        IntentUtil.runAfterLogin(context, () -> TdxUtil.openSqWebPageDefault(WebViewHelper.buildH5Url("advisor-h5/#/business-mine/page-mine")));
    }

    private void openEditProfile() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Four different views (edit icon, title, description, avatar) all lead to the same edit
        // screen.
        if (R.id.user_center_login_btn == v.getId()) {
            openLogin();
        } else if (R.id.user_center_info_edit_iv == v.getId() ||
                R.id.user_center_avatar_title_tv == v.getId() ||
                R.id.user_center_avatar_desc_tv == v.getId() ||
                R.id.user_center_avatar_iv == v.getId()) {
            openEditProfile();
        } else if (R.id.user_center_user_home_btn == v.getId()) {
            openHome();
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View headerView = LayoutInflater.from(context)
                .inflate(R.layout.view_usercenter_userinfo_header_item, parent, false);

        avatarView = headerView.findViewById(R.id.user_center_avatar_iv);
        vipView = headerView.findViewById(R.id.user_center_avatar_vip_iv);
        titleLayout = headerView.findViewById(R.id.user_center_avatar_title_ll);
        titleView = headerView.findViewById(R.id.user_center_avatar_title_tv);
        editView = headerView.findViewById(R.id.user_center_info_edit_iv);
        descView = headerView.findViewById(R.id.user_center_avatar_desc_tv);

        loginButton = headerView.findViewById(R.id.user_center_login_btn);
        homeButton = headerView.findViewById(R.id.user_center_user_home_btn);
        loginButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        return headerView;
    }

    /**
     * Used when logged in with no User object: it shows the logged-in buttons but blank text and
     * the default avatar.
     */
    private void showEmptyUser() {
        loginButton.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        editView.setVisibility(View.VISIBLE);
        homeButton.setText(R.string.user_center_user_home);
        titleView.setText("");
        // The hint is cleared too, because bindUser sets one that would otherwise show through the
        // empty text.
        descView.setHint("");
        descView.setText("");
        // Loads the bundled default avatar, circle-cropped with no fade, replacing any image from
        // an earlier bind.
        GlideApp.with(context)
                .load(R.drawable.def_avatar)
                .dontAnimate()
                .circleCrop()
                .into(avatarView);
        // The VIP badge is hidden in all three states.
        vipView.setVisibility(View.GONE);

        // Removing these listeners stops taps on the header text and avatar from opening the edit
        // screen when no user is shown.
        titleView.setOnClickListener(null);
        editView.setOnClickListener(null);
        descView.setOnClickListener(null);
        avatarView.setOnClickListener(null);
    }

    /**
     * Shows the login button with fixed prompt texts; edit and home controls are hidden.
     */
    private void showLoggedOut() {
        loginButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
        loginButton.setText(R.string.user_center_login);
        titleView.setText(R.string.user_center_unlogin_text1);
        descView.setHint("");
        descView.setText(R.string.user_center_unlogin_text2);
        GlideApp.with(context)
                .load(R.drawable.def_avatar)
                .dontAnimate()
                .circleCrop()
                .into(avatarView);
        vipView.setVisibility(View.GONE);

        titleView.setOnClickListener(null);
        editView.setOnClickListener(null);
        descView.setOnClickListener(null);
        avatarView.setOnClickListener(null);
    }

    /**
     * currentUser must be non-null; bindItem checks this before calling.
     */
    private void bindUser(User currentUser) {
        loginButton.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        editView.setVisibility(View.VISIBLE);
        homeButton.setText(R.string.user_center_user_home);

        String userName = currentUser.username;
        // A null or empty username shows a placeholder string instead of a blank title.
        if (TextUtils.isEmpty(userName)) {
            titleView.setText(R.string.user_nickname_empty_desc);
        } else {
            titleView.setText(userName);
        }

        // 设置省略号
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rightMaxWidth = titleLayout.getWidth() - editView.getMeasuredWidth();
                ViewUtil.setEllipsizedText(titleView.getText().toString(), titleView, rightMaxWidth);
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        descView.setHint(R.string.user_center_profile_hint);
        String profile = currentUser.profile;
        // With no profile the text stays empty so the hint set above is what shows; otherwise the
        // profile goes into a formatted string resource.
        if (TextUtils.isEmpty(profile)) {
            descView.setText("");
        } else {
            descView.setText(context.getString(R.string.user_center_profile_text, profile));
        }

        String avatarUrl = currentUser.avatar;
        // The default avatar is loaded as a thumbnail and shows while the user's avatar URL is
        // still loading.
        GlideApp.with(context)
                .load(avatarUrl)
                .thumbnail(GlideApp.with(context).load(R.drawable.def_avatar))
                .dontAnimate()
                .circleCrop()
                .into(avatarView);
        vipView.setVisibility(View.GONE);

        // Only this state makes the header text and avatar clickable.
        titleView.setOnClickListener(this);
        editView.setOnClickListener(this);
        descView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void bindItem(UserInfoHeaderBean data) {
        // Null data leaves the header exactly as it was last bound.
        if (data != null) {
            if (data.isLogin) {
                User currentUser = data.user;
                if (currentUser != null) {
                    bindUser(currentUser);
                } else {
                    showEmptyUser();
                }
            } else {
                showLoggedOut();
            }
        }
    }
}
