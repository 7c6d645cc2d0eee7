/*
 * Splash screen that runs first-launch privacy consent and a phone-state permission request, may
 * show a downloaded promo image with a skip countdown, and then closes. initPresenter picks the
 * path. If both consent flags are stored, it enables the privacy flag and loads display data, and
 * onResumed schedules a 2-second auto-close. Otherwise, after 800 ms, it runs the privacy dialog,
 * then the permission request, then agreePrivacyAndEnter. Promo data arrives as a SplashShowEvent,
 * possibly before the photo area is measured, so showPhotoPending defers it until layoutPhoto
 * runs. One Handler runs all delayed tasks. finish() marks the screen finished, cancels those
 * tasks and dismisses the dialog.
 */
package com.alvezo.dfyy.page.splash;

import app.account.UserSession;
import ui.splash.SplashShowEvent;
import ui.splash.SplashHelper;
import app.web.WebViewHelper;
import app.util.DisplayUtil;
import app.util.SpUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.SplashBean;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.config.UmengConfig;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.alvezo.dfyy.widget.dialog.PrivacyPolicyDialog;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏页
 */

public class SplashActivity extends AppBaseActivity {

    public static final String TAG = "SplashActivity";

    public RelativeLayout rootLayout;

    /**
     * Created in initPresenter; finish() removes its named tasks and onDestroy clears everything
     * left on it.
     */
    public Handler handler;
    public Runnable countDownTask;
    /**
     * Set at the start of finish(); checked so a late splash event or pending photo cannot show
     * after closing.
     */
    public boolean finished = false;

    /**
     * Seconds shown on the skip text. Example with 3: the first run shows 3, later runs show 2 and
     * 1 at 1-second steps, and the fourth run finishes, about 3.2 s after the photo appears.
     */
    public int countDown = 3;

    public ImageView appLogo;
    public ImageView copyrightImage;
    public ImageView photoImage;

    public Runnable finishTask;

    public FrameLayout bottomLayout;
    public LinearLayout jumpLayout;
    public TextView skipText;

    //图片最大高度
    public int photoMaxHeight;
    /**
     * True when the photo is capped at 16:9 and at least 100 px remain below it, which is when the
     * bottom layout is shown.
     */
    public boolean photoFullHeight = false;
    public boolean showPhotoPending = false;

    //隐私协议
    public PrivacyPolicyDialog privacyDialog;
    /**
     * Both read from UserSession in initPresenter; both must be true for the returning-user path
     * and for finish() to signal module start.
     */
    public boolean privacyAgreed = false;
    public Runnable privacyCheckTask;
    public boolean permissionGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marked displayed before anything else and cleared in finish().
        SplashHelper.getInstance().setSplashDisplayed(true);

        super.onCreate(savedInstanceState);

        setupWindow();

        setContentView(R.layout.activity_splash);
    }

    private void setupWindow() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);

        // Android P and later draws into the cutout and hides the status bar. The ratio check uses
        // integer division: 2340/1080 gives 2 and the window is left as is, while 1920/1080 gives
        // 1 and takes the plain fullscreen branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && dm.heightPixels / dm.widthPixels >= 2) {
            //异型屏
        } else {
            //普通屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.splash_root_rl);
        appLogo = (ImageView) findViewById(R.id.splash_app_logo_iv);
        copyrightImage = (ImageView) findViewById(R.id.splash_company_copyright_iv);
        photoImage = (ImageView) findViewById(R.id.splash_photo_iv);
        jumpLayout = (LinearLayout) findViewById(R.id.splash_jump_ll);
        bottomLayout = (FrameLayout) findViewById(R.id.splash_bottom_fl);
        skipText = (TextView) findViewById(R.id.splash_skip_tv);

        photoImage.setVisibility(View.GONE);
        jumpLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);

        skipText.setOnClickListener(this::onSkipClick);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
        // Pushes the skip text down by the status bar height so it is not hidden under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && lp != null) {
            lp.topMargin += DisplayUtil.getStatusBarHeight(this);
        }

        // Root size is known only after the first layout pass; the listener removes itself so
        // layoutPhoto runs once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutPhoto();
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void onSkipClick(View v) {
        skipSplash();
    }

    private void layoutPhoto() {
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();

        // Example: width 1080 gives a cap of 1920. With root height 2160 the 240 px left is at
        // least 100, so the photo is 1080x1920 and photoFullHeight is set. With root height 1920
        // the photo fills the root.
        int maxHeight = rootWidth * 16 / 9;
        LogUtil.i(TAG, "rootWidth=" + rootWidth + ", rootHeight=" + rootHeight + ", photoMaxHeight=" + maxHeight);

        if (rootHeight - maxHeight >= 100) {
            photoMaxHeight = maxHeight;
            ViewGroup.LayoutParams lp = photoImage.getLayoutParams();
            if (lp != null) {
                lp.width = rootWidth;
                lp.height = maxHeight;

                photoImage.setLayoutParams(lp);
            }

            photoFullHeight = true;
        } else {
            ViewGroup.LayoutParams lp = photoImage.getLayoutParams();
            if (lp != null) {
                lp.width = rootWidth;
                lp.height = rootHeight;

                photoImage.setLayoutParams(lp);
            }

            photoMaxHeight = rootHeight;
        }

        //加载数据事件先于layout
        if (showPhotoPending) {
            showSplashPhoto();
        }
    }

    private void onPhotoClick(SplashBean splashBean, View v) {
        String url = splashBean.url;
        if (!TextUtils.isEmpty(url)) {
            // Links starting with "http" open as a web page with the token appended; anything else
            // goes to the router. Either way the splash closes.
            if (url.startsWith("http")) {
                TdxUtil.openWebPage(WebViewHelper.appendToken(url));
            } else {
                RouterUtil.handleUrl(SplashActivity.this, url);
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashShowDataEvent(SplashShowEvent event) {
        // Ignored after finishing. Before layout it only records the request, so layoutPhoto can
        // show the photo once sizes exist.
        if (!finished) {
            if (photoMaxHeight > 0) {
                showSplashPhoto();
            } else {
                showPhotoPending = true;
            }
        }
    }

    private void showSplashPhoto() {
        String photoPath = SplashHelper.getInstance().getImagePath();
        SplashBean splashBean = SplashHelper.getInstance().getCurrentSplash();
        // Needs both a current splash and an image path; otherwise the logo stays and the
        // scheduled auto-close runs as usual.
        if (!finished && splashBean != null && !TextUtils.isEmpty(photoPath)) {
            // Cancels the 2-second auto-close; the countdown now decides when the screen closes.
            handler.removeCallbacks(finishTask);

            LogUtil.i(TAG, "showPhoto id=" + splashBean.bId);
            showPhotoPending = false;
            photoImage.setVisibility(View.VISIBLE);
            GlideApp.with(SplashActivity.this)
                    .load(new File(photoPath))
                    .dontAnimate()
                    .into(photoImage);

            appLogo.setVisibility(View.GONE);

            if (photoFullHeight) {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            copyrightImage.setVisibility(View.GONE);

            //有链接
            if (!TextUtils.isEmpty(splashBean.url)) {
                jumpLayout.setVisibility(View.VISIBLE);
                // Clicking the jump area is possible only when the splash has a link.
                jumpLayout.setOnClickListener(v -> onPhotoClick(splashBean, v));
            }

            // The first countdown tick comes after 200 ms; each later tick reposts itself.
            handler.postDelayed(countDownTask, 200);
        }
    }

    @Override
    public int getAnimType() {
        return 3;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean shouldCheckCopyFinish() {
        return false;
    }

    @Override
    public void initPresenter() {
        handler = new Handler();
        // The Handler and task Runnables are created here, and every later postDelayed and
        // removeCallbacks uses these same instances.
        countDownTask = this::countDownSkip;
        finishTask = this::finish;
        privacyCheckTask = this::checkPrivacyAndPermissions;

        privacyAgreed = UserSession.isPrivacyAgreed();
        permissionGranted = UserSession.isFirstPermissionConfirmed();
        // Returning user: consent and permission are already on record, so no dialog is shown and
        // onResumed schedules the auto-close.
        if (privacyAgreed && permissionGranted) {
            tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(true);
            PushAgent.getInstance(DFApp.getInstance().getApplication()).onAppStart();
            SplashHelper.getInstance().loadDisplayData();
        } else {
            // First launch, or consent not yet complete: onResumed schedules no auto-close, so the
            // screen waits for the consent flow.
            tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(false);
            //延迟800毫秒后检测隐私协议
            handler.postDelayed(privacyCheckTask, 800);
        }
    }

    private void skipSplash() {
        LogUtil.d(TAG, "onSkip");
        // Stops the countdown and closes 200 ms later; that unnamed finish post is only cleared by
        // onDestroy.
        handler.removeCallbacks(countDownTask);
        handler.postDelayed(this::finish, 200);
    }

    private void countDownSkip() {
        // Shows the current number, then decrements and reposts; when it reaches 0 the next run
        // closes the screen.
        if (countDown > 0) {
            skipText.setText(getString(R.string.action_skip_count_down, countDown));
            skipText.setVisibility(View.VISIBLE);
            countDown--;
            handler.postDelayed(countDownTask, 1000);
        } else {
            skipText.setText(getString(R.string.action_skip));
            finish();
        }
    }

    @Override
    public void onResumed(boolean resumed) {
        super.onResumed(resumed);

        if (privacyAgreed && permissionGranted) {
            handler.postDelayed(finishTask, 2000);
        }
    }

    @Override
    public void finish() {
        LogUtil.d(TAG, "finish");
        // Set first so event handlers running during or after closing see it.
        finished = true;
        if (handler != null) {
            handler.removeCallbacks(finishTask);
            handler.removeCallbacks(countDownTask);
            handler.removeCallbacks(privacyCheckTask);
        }
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        SplashHelper.getInstance().setSplashDisplayed(false);

        // The main-init signal is sent only when consent and permission are both recorded; the
        // decline path closes without it.
        if (privacyAgreed && permissionGranted) {
            tdxAppFuncs.getInstance().SetModuleActions("dfModule", "DFMainInitFinish", "", null);
        }
        super.finish();
    }

    /**
     * Empty so the back key cannot leave the splash; it ends only through the finish paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears every remaining post, including the unnamed finish from skipSplash and the
            // 200 ms countdown start.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 显示隐私协议弹框
     */
    private void showPrivacyDialog() {
        // Only one dialog at a time; the field is reset to null in the dismiss listener.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyPolicyDialog(this);
            privacyDialog.setOnDismissListener(this::onPrivacyDialogDismiss);
            privacyDialog.show();
        }
    }

    private void onPrivacyDialogDismiss(DialogInterface d) {
        // Consent is read back from UserSession, not from the dialog. If it is recorded, the grant
        // is reported and the permission step follows. If not, refusal is reported and both the
        // splash and the main activity are closed.
        if (UserSession.isPrivacyAgreed()) {
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            privacyAgreed = true;
            requestPhonePermission();
        } else {
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
            finish();
            Activity mainActivity = tdxAppFuncs.getInstance().getMainActivity();
            if (mainActivity != null) {
                mainActivity.finish();
            }
        }
        privacyDialog = null;
    }

    /**
     * 检测隐私协议
     */
    private void checkPrivacyAndPermissions() {
        if (!privacyAgreed) {
            showPrivacyDialog();
        } else {
            requestPhonePermission();
        }
    }

    /**
     * 只在Android6.0以上系统请求权限
     */
    private void requestPhonePermission() {
        // On pre-M devices, or once confirmed, the request is skipped and the app is entered
        // directly; request code 100 is not checked in the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionGranted) {
            //android 6.0权限处理
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        } else {
            agreePrivacyAndEnter();
        }
    }

    /**
     * 在初次启动时，确认了隐私协议与权限请求后，进入主界面
     */
    private void agreePrivacyAndEnter() {
        // Records the permission step as confirmed whatever the user chose, sets the app-wide
        // consent flag and stores it in preferences.
        permissionGranted = true;
        DFApp.mAgreedPrivacy = true;
        SpUtil.putBoolean("dfyy_client_info", "first_permission_confirmed", true);

        tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(true);
        //初始化友盟
        UmengConfig.init(DFApp.getInstance().getApplication());
        PushAgent.getInstance(SplashActivity.this).onAppStart();

        // Runs after the flags are set, so finish() sends the main-init signal; the splash list
        // fetch starts after the screen begins closing.
        finish();

        SplashHelper.getInstance().fetchSplashList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result, grant or denial, leads into agreePrivacyAndEnter.
        agreePrivacyAndEnter();
    }
}
