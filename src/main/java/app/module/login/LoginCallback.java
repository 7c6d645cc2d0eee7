package app.module.login;

/**
 * Told once, when the login page closes, whether the user is logged in.
 */
public interface LoginCallback {
    void onLoginResult(boolean isLogin);
}
