package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.tdxTx.tdxTx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The main frame: builds the root view (RootViewFramework), tells the modules the frame is
 * ready ("CopyFileFinish"), shows the first page and connects the quote session.
 */
public class tdxMainActivity extends Activity {
    public static final String HQ_SESSION = "HQSession";
    protected RootView mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The frame is the main activity before its creation is announced, so it gets the share helper of its own
        // (ActivityHelper.onActivityCreated, from super.onCreate).
        tdxAppFuncs.getInstance().SetMainActivity(this);
        super.onCreate(savedInstanceState);
        tdxAppFuncs.getInstance().SetContext(getApplicationContext());
        tdxAppFuncs.getInstance().SetTdxAppRunStat(2);
        mRootView = CreateRootView();
        setContentView(mRootView.InitView());
        CopyAppFiles("webApp");
        tdxAppFuncs.getInstance().SetModuleActions("CopyFileFinish", "", null);
        mRootView.OpenFirstView(getIntent() != null ? getIntent().getExtras() : null);
        // The quote session connects once the frame is up.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().ConnSession(0, HQ_SESSION, 0);
        tdxAppFuncs.getInstance().SetTdxAppRunStat(3);
        mTimerHandler.postDelayed(mLockJyTimer, 1000);
    }

    /**
     * The trade's idle timer: each second of a logged-in, unlocked trade adds to the idle time; once it reaches the
     * trade lock time (设置 → 时间间隔 → 交易锁定时间) the trade locks. A touch starts the count again.
     */
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLockJyTimer = new Runnable() {
        @Override
        public void run() {
            tdxProcessJy jy = tdxProcessJy.getInstance();
            if (jy != null && tdxAppFuncs.IsJyLogin(-1) && !jy.IsTradeLock()) {
                jy.LockJyTimeOnTimer();
                if (jy.GetLockJyTime() >= jy.GetOutoLockJyTime()) {
                    jy.InitLockJyTime();
                    tdxAppFuncs.getInstance().LockJy();
                }
            }
            mTimerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (tdxProcessJy.getInstance() != null) {
            tdxProcessJy.getInstance().InitLockJyTime();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Copies the app's files of that asset folder (the web pages under webApp) into the user data path. */
    protected void CopyAppFiles(String szPath) {
        try {
            String[] names = getAssets().list(szPath);
            if (names != null && names.length > 0) {
                for (String name : names) {
                    CopyAppFiles(szPath + "/" + name);
                }
                return;
            }
            File out = new File(tdxAndroidCore.GetUserPath(), szPath);
            out.getParentFile().mkdirs();
            try (InputStream in = getAssets().open(szPath); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // a file that can't be copied: its page shows as missing
        }
    }

    protected RootView CreateRootView() {
        return new RootViewFramework(this);
    }

    public RootView GetRootView() {
        return mRootView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tdxAppFuncs.getInstance().SetMainActivity(this);
        tdxAppFuncs.getInstance().SetModuleActions("tdxMainActivityOnResume", "", null);
        UIViewBase cur = mRootView.GetViewManage().GetCurView();
        if (cur != null && !cur.GetViewActivityFlag()) {
            cur.tdxReActivity();
        }
    }

    @Override
    protected void onPause() {
        tdxAppFuncs.getInstance().SetModuleActions("tdxMainActivityOnPause", "", null);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UIViewBase cur = mRootView.GetViewManage().GetCurView();
        if (cur != null && cur.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 || requestCode == 34) {
            OnScanResult(resultCode, data);
            return;
        }
        UIViewBase cur = mRootView.GetViewManage().GetCurView();
        if (cur != null) {
            cur.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The start of a computer client's login code (the rest is the code the client waits for). */
    public static final String PCLOGIN_CODE = "pclogin:";

    /**
     * The scanner (17) and the picked code picture (34, read by the scanner in turn) end here: a web address opens
     * as a web page, a computer login code ("pclogin:...") the computer login view (1896939520), and any other text
     * the "扫描结果" warning view (1896415232), each with the text as "result".
     */
    protected void OnScanResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) return;
        String text = data.getStringExtra(CaptureActivity.DECODED_CONTENT_KEY);
        if (text != null) {
            Bundle b = new Bundle();
            b.putString("result", text);
            String lower = text.trim().toLowerCase(Locale.ROOT);
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                try {
                    JSONObject p = new JSONObject();
                    p.put("OpenName", "扫描结果").put("OpenUrl", text.trim()).put("OpenType", "Native");
                    tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", p.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (lower.startsWith(PCLOGIN_CODE)) {
                tdxAppFuncs.getInstance().OpenMainView(1896939520, 0, b);
            } else {
                tdxAppFuncs.getInstance().OpenMainView(1896415232, 0, b);
            }
        } else if (data.getData() != null) {
            startActivityForResult(new Intent(this, CaptureActivity.class).setData(data.getData()), 17);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (com.syvitix.tdxPermissions.tdxPerMissionFunction.OnRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        UIViewBase cur = mRootView.GetViewManage().GetCurView();
        if (cur != null) {
            cur.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (!mRootView.GoBack()) {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        mTimerHandler.removeCallbacks(mLockJyTimer);
        if (tdxAppFuncs.getInstance().getMainActivity() == this) {
            mRootView.GetViewManage().Exit();
            tdxAppFuncs.getInstance().SetMainActivity(null);
            if (tdxAppFuncs.getInstance().GetRootView() == mRootView) {
                tdxAppFuncs.getInstance().SetRootView(null);
            }
        }
        super.onDestroy();
    }
}
