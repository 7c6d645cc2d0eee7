/*
 * Loads an image captcha from the CommonLogic service and verifies the user's answer against it.
 * loadCaptcha shows loading, then on success decodes the base64 image, stores its codeId in
 * captchaId and hands the bitmap to the view. verifyCaptcha sends that stored id with the typed
 * code. Both requests register with the view's disposables through ResultObserver. When onFailure
 * reports a rejected answer, the presenter requests a new image.
 */
package app.ui.captcha;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.util.PhotoUtil;
import app.util.ToastUtil;

import com.alvezo.dfyy.api.common.bean.CaptchaBean;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.util.LogUtil;

public class CaptchaPresenterImpl implements CaptchaContract.CaptchaPresenter {

    public static final String TAG = "CaptchaPresenter";
    public CommonLogic service;
    public CaptchaContract.CaptchaView view;
    /**
     * Set only by a load whose image decodes; it is null until then, and verifyCaptcha sends
     * whatever value it holds.
     */
    public String captchaId;

    public CaptchaPresenterImpl(CaptchaContract.CaptchaView view) {
        this.view = view;
        this.service = LogicRegistry.getInstance().getService(CommonLogic.class);
    }

    @Override
    public void loadCaptcha() {
        view.showLoading();
        service.getCaptcha(new ResultObserver<CaptchaBean>(view.getDisposables()) {
            @Override
            public void onSuccess(CaptchaBean result) {
                LogUtil.i(TAG, "获取图形验证码成功，" + result);
                // A null result, or one with a missing id or image, is dropped without any toast
                // or call to the view.
                if (result != null && !TextUtils.isEmpty(result.codeId) && !TextUtils.isEmpty(result.img)) {
                    // The id is stored only together with an image that decodes, so a failed
                    // decode keeps the previous id.
                    Bitmap bitmap = PhotoUtil.decodeBase64Image(result.img);
                    if (bitmap != null) {
                        captchaId = result.codeId;
                        view.showCaptcha(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "获取图形验证码失败，" + error);
                ToastUtil.showShortToastText(error.message);
            }

            @Override
            public void showToast(String text) {
                LogUtil.i(TAG, "获取图形验证码失败，" + text);
                ToastUtil.showShortToastText(text);
            }
        });
    }

    @Override
    public void verifyCaptcha(String captchaCode) {
        service.verifyImageCaptcha(captchaId, captchaCode, new ResultObserver<Object>(view.getDisposables()) {

            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, "验证图形验证码成功");
                view.onVerifySuccess();
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "验证图形验证码失败，" + error);
                view.hideProgress();
                ToastUtil.showShortToastText(error.message);

                // The reload replaces the image and, once it decodes, captchaId. The showToast
                // path below does not reload and keeps both.
                loadCaptcha();
            }

            @Override
            public void showToast(String text) {
                LogUtil.i(TAG, "验证图形验证码失败，" + text);
                view.hideProgress();
                ToastUtil.showShortToastText(text);
            }
        });
    }

}
