/*
 * subscribe is where requests get their threads: the work runs on the io scheduler and results
 * reach the Observer on the main thread, with raw types accepting any pairing.
 */
package app.logic;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 业务接口基类：请求在 io 线程执行，结果回到主线程交给回调
 */
public class BaseLogic {

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void subscribe(Observable observable, Observer callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
