/*
 * Chooses, caches and announces the startup splash image. loadDisplayData zips the server time
 * with the splash list and stores the list. It picks a bean valid at that time, preferring one
 * other than the id last shown, which is kept in SpUtil. cacheImage downloads through Glide into a
 * splash cache folder when needed, named by the URL's MD5. handleShow then sets imagePath and
 * currentSplash, posts SplashShowEvent on EventBus, saves the id and pre-caches the rest of the
 * list. fetchSplashList only caches; its clear of disposables also cancels a pending
 * loadDisplayData, and one shared instance holds all this state.
 */
package ui.splash;

import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.util.FileUtils;
import app.util.SpUtil;
import app.util.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.api.common.bean.SplashBean;
import com.alvezo.dfyy.api.common.bean.SplashResult;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.splash.SplashActivity;
import com.alvezo.dfyy.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动图工具
 */
public class SplashHelper {

    private static final String TAG = "SplashHelper";

    /**
     * INSTANCE is built once, by class initialization, the first time getInstance touches this
     * holder.
     */
    private static class SplashHelperHolder {

        private static final SplashHelper INSTANCE = new SplashHelper();

        static SplashHelper get() {
            return INSTANCE;
        }
    }

    public static SplashHelper getInstance() {
        return SplashHelperHolder.get();
    }

    private CompositeDisposable disposables;
    private CommonLogic api;

    /**
     * Set only in zipDisplayBean; handleShow reuses it to pre-cache the other images.
     */
    private ArrayList<SplashBean> splashList;

    /**
     * 当前显示中的启动图，可能为null
     */
    private SplashBean currentSplash;
    /**
     * 显示中的启动图的本地路径，在currentSplash不为null的情况下不会为null
     */
    private String imagePath;

    /**
     * Only written through setSplashDisplayed; nothing in this class reads it apart from the
     * getter.
     */
    private boolean splashDisplayed = false;

    private String getSplashDir() {
        // Example: cache path + "splash" + separator. makeDirs runs on every call, so the folder
        // exists before any copy into it.
        String path = FileUtils.getCacheDirPath() + "splash" + File.separator;
        FileUtils.makeDirs(path);
        return path;
    }

    private SplashHelper() {
        initApi();
    }

    /**
     * 获取启动图列表的Observable
     */
    private Observable<ArrayList<SplashBean>> splashListObservable() {
        LogUtil.i(TAG, "获取启动图列表");
        return api.getSplash()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    LogUtil.d(TAG, "获取启动图列表成功，" + response);
                    if (response.code == 0 && response.result != null) {
                        return response.result.list;
                    }
                    return null;
                })
                .filter(list -> list.size() > 0);
    }

    /**
     * 获取系统时间的Observable
     */
    private Observable<Long> sysTimeObservable() {
        LogUtil.i(TAG, "获取服务器系统时间");
        return api.getSysTime()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    LogUtil.d(TAG, "获取服务器系统时间，" + response);
                    if (response.code == 0 && response.result != null) {
                        return response.result.sysTime;
                    }
                    return 0L;
                })
                .filter(time -> time > 0);
    }

    private void initApi() {
        api = LogicRegistry.getInstance().getService(CommonLogic.class);
        disposables = new CompositeDisposable();
    }

    /**
     * 获取启动图列表，缓存启动图文件
     */
    public void fetchSplashList() {
        // clear cancels every tracked subscription, including a pending loadDisplayData, but
        // leaves the container reusable.
        disposables.clear();
        api.getSplashList(new ResultObserver<SplashResult>(disposables) {
            @Override
            public void onSuccess(SplashResult result) {
                LogUtil.i(TAG, "获取启动图列表成功，" + result);
                // Caches the images only; nothing is shown from this path.
                cacheAll(result.list);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取启动图列表失败，" + errorBean.message);
            }

            @Override
            public boolean shouldRedirectToLogin() {
                // Failures of this request do not send the user to login.
                return false;
            }
        });
    }

    /**
     * 显示中的启动图的本地缓存路径，null表示没有缓存
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * 当前启动页是否正在显示
     */
    public boolean isSplashDisplayed() {
        return splashDisplayed;
    }

    public void setSplashDisplayed(boolean splashDisplayed) {
        this.splashDisplayed = splashDisplayed;
    }

    public void dispose() {
        // Unlike clear, a disposed CompositeDisposable disposes anything added to it later
        // straight away.
        disposables.dispose();
    }

    /**
     * 缓存单个启动图
     */
    private void cacheImage(SplashBean bean, boolean cacheOnly) {
        // A null bean or a bean without an image URL is skipped.
        if (bean != null && !TextUtils.isEmpty(bean.img)) {
            // The same URL always maps to the same file, so an existing file skips the download.
            String path = getCachePath(bean.img);
            if (FileUtils.fileExists(path)) {
                if (!cacheOnly) {
                    handleShow(bean, path);
                }
            } else {
                // 缓存文件，加载完成后通知显示
                final String url = bean.img;
                // submit().get() blocks until Glide has the file, which is why this runs on the io
                // scheduler.
                Observable.just(url)
                        .subscribeOn(Schedulers.io())
                        .map(img -> GlideApp.with(DFApp.getInstance().getApplication())
                                .downloadOnly()
                                .load(img)
                                .submit()
                                .get())
                        .subscribe(new Observer<File>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(File file) {
                                // Copies Glide's file to the cache path first, so handleShow only
                                // ever receives a path that exists.
                                FileUtils.copyFile(file, path);

                                // cacheOnly is true when called from cacheAll, so pre-caching
                                // never triggers a show.
                                if (!cacheOnly) {
                                    handleShow(bean, path);

                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * 处理启动图的显示
     */
    private void handleShow(SplashBean bean, String path) {
        LogUtil.d(TAG, "handleShow " + bean.bId);
        // 要显示了，必须先设置显示中的启动图数据
        imagePath = path;
        currentSplash = bean;

        // 通知启动图显示
        EventBus.getDefault().post(new SplashShowEvent());

        // 记录本次显示的启动图id
        SpUtil.putInt("dfyy_client_info", "last_splash_id", bean.bId);

        // 缓存
        cacheAll(splashList);
    }

    /**
     * 缓存指定启动图列表
     */
    private void cacheAll(ArrayList<SplashBean> splashList) {
        if (splashList != null && splashList.size() > 0) {
            for (SplashBean bean : splashList) {
                cacheImage(bean, true);
            }
        }
    }

    public void startSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            // 非Activity的Context启动需要加这个标志位
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 显示中的启动图数据，如果为null表示没有启动图数据
     */
    public SplashBean getCurrentSplash() {
        return currentSplash;
    }

    /**
     * 获取启动时要显示的数据
     */
    public void loadDisplayData() {
        // zip emits only when both the time and the list arrive, pairing one of each; if either is
        // filtered out or fails, no bean is chosen.
        Observable.zip(
                sysTimeObservable(),
                splashListObservable(),
                (time, list) -> zipDisplayBean(time, list))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SplashBean>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "getDisplayData onSubscribe");
                        disposable = d;
                        // Tracked so clear or dispose can cancel it; it is removed again on error
                        // or completion.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(SplashBean bean) {
                        LogUtil.i(TAG, "getDisplayData onNext " + bean);
                        // cacheOnly is false, so the bean is shown once its file is available.
                        cacheImage(bean, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "getDisplayData onError " + e.toString());
                        disposables.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "getDisplayData onComplete");
                        disposables.remove(disposable);
                    }
                });
    }

    /**
     * 获取要显示的启动图的数据
     */
    private SplashBean zipDisplayBean(Long currentTime, ArrayList<SplashBean> splashList) throws Exception {
        this.splashList = splashList;

        // Reads 0 when no id has been saved yet.
        int lastShowId = SpUtil.getInt2("dfyy_client_info", "last_splash_id", 0);

        return findShowBean(currentTime, splashList, lastShowId);
    }

    /**
     * 获取要显示的启动图的数据
     */
    private SplashBean findShowBean(long currentTime, ArrayList<SplashBean> splashList, int lastShowId) {
        LogUtil.i(TAG, "findShowBean, currentTime=" + currentTime + ", list=" + splashList + ", lastShowId=" + lastShowId);

        ArrayList<SplashBean> list = new ArrayList<>();
        SplashBean lastSplash = null;

        // 1.待显示的启动图数据列表
        for (SplashBean bean : splashList) {
            // The window includes both ends: with startTime 100 and endTime 200, a time of 200
            // still qualifies.
            if (bean != null && bean.startTime <= currentTime && bean.endTime >= currentTime
                    && !TextUtils.isEmpty(bean.img)) {
                if (bean.bId == lastShowId) {
                    // 记录上次显示的启动图数据
                    lastSplash = bean;
                } else {
                    list.add(bean);
                }
            }
        }

        // 2.选出要显示的一个
        int size = list.size();

        // 2.1.排除了上个显示的之后没得可选了，只能再显示上个显示的
        if (lastSplash != null && size == 0) {
            return lastSplash;
        }

        // 2.2.得从剩下可选的里面随机选一个
        if (size > 0) {
            // The choice is uniform over the remaining candidates, using a new Random on each
            // call.
            return list.get(new Random().nextInt(list.size()));
        }

        return null;
    }

    private String getCachePath(String url) {
        // The file is named by the MD5 of the URL, so it does not depend on the URL's own
        // characters.
        return getSplashDir() + StringUtil.md5(url);
    }
}
