/*
 * Turns each server response wrapped in a CommonReturn into one of two abstract callbacks:
 * onSuccess with the result when the code is 0, or onFailure with the code and message otherwise.
 * A code of 1004 also logs the user out and, unless a subclass opts out, opens the login screen,
 * and then still reports the failure. The observer registers its subscription in the
 * CompositeDisposable it was built with and removes it again on completion or error. Transport
 * errors show a toast through showToast and do not reach onFailure.
 */
package app.http.callback;

import app.account.UserSession;
import app.http.ApiConfig;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<CommonReturn<T>> {
    public CompositeDisposable compositeDisposable;
    public Disposable disposable;

    public ResultObserver(CompositeDisposable disposable) {
        this.compositeDisposable = disposable;
    }

    /**
     * Subclasses override this to return false when a 1004 response should log out without opening
     * the login screen.
     */
    public boolean shouldRedirectToLogin() {
        return true;
    }

    @Override
    public void onNext(CommonReturn<T> commonReturn) {
        // A null response calls neither onSuccess nor onFailure.
        if (commonReturn != null) {
            if (ApiConfig.ResultCode.CODE_SUCCESS == commonReturn.code) {
                onSuccess(commonReturn.result);
            } else {
                // The session is cleared before onFailure runs, so the failure handler already
                // sees the user as logged out.
                if (ApiConfig.ResultCode.CODE_LOGIN_REQUIRED == commonReturn.code) {
                    //退出登录
                    UserSession.logout();
                    if (shouldRedirectToLogin()) {
                        LoginActivity.start(DFApp.getInstance().getApplication());
                    }
                }
                //返回错误码
                onFailure(new ErrorBean(commonReturn.code, commonReturn.message));
            }
        }
    }

    public void removeDisposable() {
        if (null != compositeDisposable) {
            compositeDisposable.remove(disposable);
        }
    }

    @Override
    public void onComplete() {
        removeDisposable();
    }

    @Override
    public void onError(Throwable e) {
        showToast(DFApp.getInstance().getApplication().getString(R.string.network_error_hint));
        // This path only shows the toast and removes the subscription, so onFailure is not called
        // for errors thrown by the stream itself.
        removeDisposable();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is kept here because removeDisposable later passes this same reference
        // to the composite. Removal in onComplete or onError therefore depends on onSubscribe
        // having run first.
        disposable = d;
        if (null != compositeDisposable) {
            compositeDisposable.add(d);
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(ErrorBean errorBean);

    /**
     * It does nothing by default, so the network error text from onError is only shown by
     * subclasses that override this.
     */
    public void showToast(String msg) {
    }
}
