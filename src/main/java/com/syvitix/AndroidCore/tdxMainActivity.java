package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The main frame: builds the root view (RootViewFramework), tells the modules the frame is
 * ready ("CopyFileFinish") and shows the first page.
 */
public class tdxMainActivity extends Activity {
    protected RootView mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tdxAppFuncs.getInstance().SetContext(getApplicationContext());
        tdxAppFuncs.getInstance().SetMainActivity(this);
        tdxAppFuncs.getInstance().SetTdxAppRunStat(2);
        mRootView = CreateRootView();
        setContentView(mRootView.InitView());
        tdxAppFuncs.getInstance().SetModuleActions("CopyFileFinish", "", null);
        mRootView.OpenFirstView(getIntent() != null ? getIntent().getExtras() : null);
        tdxAppFuncs.getInstance().SetTdxAppRunStat(3);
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
        UIViewBase cur = mRootView.GetViewManage().GetCurView();
        if (cur != null) {
            cur.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        if (tdxAppFuncs.getInstance().getMainActivity() == this) {
            mRootView.GetViewManage().Exit();
            tdxAppFuncs.getInstance().SetMainActivity(null);
        }
        super.onDestroy();
    }
}
