/*
 * Takes a link from the incoming intent's data and hands it to RouterUtil at once if DFApp reports
 * that main startup has finished; otherwise it stores the link as pending and starts the app's own
 * launch intent so startup runs. In every path the activity finishes inside onCreate without
 * showing anything.
 */
package com.alvezo.dfyy.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;

public class RouterActivity extends FragmentActivity {
    private static final String TAG = "RouterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        boolean mainInitFinish = DFApp.mMainInitFinish;
        LogUtil.i(TAG, "RouterActivity uri=" + uri + ", isTaskRoot=" + isTaskRoot()
                + ", mainInitFinish=" + mainInitFinish);
        if (uri != null) {
            if (mainInitFinish) {
                // 主流程已初始化完成，直接派发
                RouterUtil.handleUri(this, uri);
            } else {
                // 主流程尚未初始化完成，记为待处理
                RouterUtil.setPendingUri(uri);
            }
        }
        // 主流程尚未初始化完成：手动拉起主 App。
        if (!mainInitFinish) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                // Clearing the package leaves only the component in the launch intent to resolve
                // it.
                intent.setPackage(null);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        finish();
    }
}
