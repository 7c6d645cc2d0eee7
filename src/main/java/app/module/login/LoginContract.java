package app.module.login;

import android.content.Intent;

import app.page.contract.PageContract;

/**
 * Login page and its presenter: mobile + password login and third-party (WeChat) login.
 */
public class LoginContract {

    public interface View extends PageContract.DisposableView {
        void onLoginSuccess();
    }

    public interface Presenter {
        void login(String countryCode, String phone, String password, boolean agree);

        void loginWithPlatform(String platform);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();
    }
}
