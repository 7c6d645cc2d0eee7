/*
 * Decides when to show an activity popup on the home page. onStart marks the page resumed and, for
 * a logged-in user with no popup on screen, fetches a popup. A result with an image is stored in
 * activityPopup and its image is preloaded with Glide. The dialog appears only when that load
 * finishes, the page is still resumed and the popup has not changed. A tap either opens the
 * popup's url or closes it; each is reported by type and tapId and clears activityPopup. onStop
 * cancels the pending load and onDestroy dismisses the dialog.
 */
package app.home.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.api.common.bean.ActivityPopupBean;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;

public class HomeActPresenter implements HomeContract.HomePresenterContract {
    public static final String TAG = "HomeActPresenter";

    public ActivityPopupDialog dialog;
    public ActivityPopupBean activityPopup;

    public HomeContract.HomeViewContract view;
    public Context context;
    public SimpleTarget<Drawable> imageTarget;
    /**
     * True between onStart and onStop. showDialog checks it so that an image finishing after
     * onStop cannot open the dialog.
     */
    public boolean resumed;
    public CommonLogic activityService;

    public HomeActPresenter(HomeContract.HomeViewContract view, Context context) {
        resumed = false;
        this.view = view;
        this.context = context;
        this.activityService = LogicRegistry.getInstance().getService(CommonLogic.class);
    }

    // HomePresenterContract
    @Override
    public void onStart() {
        resumed = true;

        if (!UserSession.isLoggedIn()) {
            return;
        }

        // Skips fetching again while the dialog is still on screen, for example when onStart runs
        // again with it open.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        fetchPopup();
    }

    @Override
    public void onStop() {
        try {
            // Any exception from clear is only logged, so resumed is still reset below.
            GlideApp.with(context).clear(imageTarget);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        resumed = false;
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void handleClose(ActivityPopupBean popup) {
        if (popup != null) {
            reportClick("close", popup.tapId);
        }
        // With activityPopup cleared, a late image callback finds null and cannot show the popup
        // again.
        activityPopup = null;
    }

    private void handleUrl(ActivityPopupBean popup) {
        if (popup != null) {
            RouterUtil.handleUrl(context, popup.url);
            reportClick("url", popup.tapId);
        }
        activityPopup = null;
    }

    private void showDialog(ActivityPopupBean popup) {
        // The dialog is created once and then reused, and its listener is bound only at creation.
        if (dialog == null) {
            dialog = new ActivityPopupDialog(context);
            dialog.setOnActClickListener(new ActivityPopupDialog.ActivityPopupListener() {
                @Override
                public void onDialogClose(ActivityPopupBean popup) {
                    handleClose(popup);
                }

                @Override
                public void onDialogClick(ActivityPopupBean popup) {
                    handleUrl(popup);
                }
            });
        }

        // A popup that arrives while the page is paused or the dialog is showing is not queued;
        // the next onStart fetches again.
        if (!resumed || dialog.isShowing()) {
            return;
        }

        dialog.setPopup(popup);
        dialog.show();

        LogUtil.i(TAG, "显示活动弹窗 " + popup);
    }

    private void fetchPopup() {
        // Cleared before the request so that an image callback from an older popup cannot pass the
        // check in loadImage.
        activityPopup = null;
        activityService.getActivityPopup(new ResultObserver<ActivityPopupBean>(view.getDisposables()) {
            @Override
            public void onSuccess(ActivityPopupBean data) {
                LogUtil.i(TAG, "获取活动弹窗成功，" + data);
                // A result without an image is ignored and never shown.
                if (data != null && !TextUtils.isEmpty(data.image)) {
                    activityPopup = data;
                    loadImage(activityPopup.image);
                }
            }

            @Override
            public void onFailure(ErrorBean exception) {
                LogUtil.i(TAG, "获取活动弹窗失败，" + exception.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "获取活动弹窗失败，" + message);
            }
        });
    }

    private void reportClick(String type, String tapId) {
        activityService.clickActivityPopup(type, tapId, new ResultObserver(view.getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "点击活动弹窗上报成功");
            }

            @Override
            public void onFailure(ErrorBean exception) {
                LogUtil.i(TAG, "点击活动弹窗上报失败，" + exception.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "点击活动弹窗上报失败，" + message);
            }
        });
    }

    private void loadImage(String url) {
        // The target is kept so that onStop can cancel this load.
        imageTarget = GlideApp.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Show only if the loaded image still belongs to the current popup
                if (activityPopup != null && !TextUtils.isEmpty(activityPopup.tapId)) {
                    // The popup must also have a non-empty tapId, which the click report sends. If
                    // a newer fetch stored a popup with another image, this load's url no longer
                    // matches and the result is dropped.
                    if (url.equals(activityPopup.image)) {
                        showDialog(activityPopup);
                    }
                }
            }
        });
    }
}
