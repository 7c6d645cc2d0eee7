/*
 * Declares the two sides of an image captcha screen: the presenter loads the captcha and checks a
 * typed code, and the view shows the bitmap, a loading state and success.
 */
package app.ui.captcha;

import android.graphics.Bitmap;

import app.page.contract.PageContract;

public class CaptchaContract {

    public interface CaptchaView extends PageContract.DisposableView{

        /**
         * 显示图像验证码
         */
        void showCaptcha(Bitmap captcha);

        /**
         * 显示加载中（正在获取图形验证码）
         */
        void showLoading();

        /**
         * 显示验证码验证成功
         */
        void onVerifySuccess();
    }

    public interface CaptchaPresenter {

        /**
         * 加载图形验证码
         */
        void loadCaptcha();

        /**
         * 验证图形验证码
         */
        void verifyCaptcha(String captchaCode);
    }
}
