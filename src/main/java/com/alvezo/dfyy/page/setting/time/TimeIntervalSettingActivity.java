/*
 * Shows the current values of the two interval settings and opens TimeIntervalEditActivity for
 * either one. Every time the screen resumes, both values are requested through tdxFuncCall with
 * "tdxGetXTSet". Each callback parses its result with TdxUtil.parseResultValue, keeps the string
 * in a field and shows it on its menu item. A click passes that stored string to the editor. After
 * the editor closes, the resume reloads both values, so a saved change shows up.
 */
package com.alvezo.dfyy.page.setting.time;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONObject;

//时间间隔设置
public class TimeIntervalSettingActivity extends AppBaseActivity {

    public static final String TAG = "TimeIntervalSettingActivity";

    public CommonSettingMenuItem hqFreshItem;
    public CommonSettingMenuItem tradeLockItem;

    /**
     * Null until the matching load callback fires; serves both as the shown text and as the
     * editor's starting value.
     */
    public String hqFreshDesc;
    public String tradeLockDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
        } else {
            setContentView(R.layout.activity_setting_time_interval);
        }
    }

    @Override
    public void initViews() {
        hqFreshItem = (CommonSettingMenuItem) findViewById(R.id.setting_time_hq_fresh_item);
        tradeLockItem = (CommonSettingMenuItem) findViewById(R.id.setting_time_trade_lock_item);

        hqFreshItem.setOnClickListener(this::onHqFreshClick);
        tradeLockItem.setOnClickListener(this::onTradeLockClick);
    }

    @Override
    public void onResumed(boolean resumed) {
        super.onResumed(resumed);

        // Reloads on every resume, not just on creation, so values saved in the editor appear when
        // the user returns.
        loadSettings();
    }

    private void loadSettings() {
        loadHqRefreshTime();
        loadTradeLockTime();
    }

    //加载行情刷新设置
    private void loadHqRefreshTime() {
        try {
            JSONObject json = new JSONObject();
            json.put("SetType", "#GetHqRefreshTime#");
            json.put("origin", 1);

            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxGetXTSet", json.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String s, String s1, int i, String s2) {
                    LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);

                    // The raw result in s2 is reduced to the setting value and kept for the click
                    // handler as well as displayed.
                    hqFreshDesc = TdxUtil.parseResultValue(s2);
                    hqFreshItem.setDescText(hqFreshDesc);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    //加载交易锁设置
    private void loadTradeLockTime() {
        try {
            JSONObject json = new JSONObject();
            json.put("SetType", "#GetJYLockTime#");
            json.put("origin", 1);

            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxGetXTSet", json.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String s, String s1, int i, String s2) {
                    LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);

                    tradeLockDesc = TdxUtil.parseResultValue(s2);
                    tradeLockItem.setDescText(tradeLockDesc);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void onHqFreshClick(View v) {
        // Ignores the click until a value has loaded; the editor would close itself anyway if
        // given an empty value.
        if (!TextUtils.isEmpty(hqFreshDesc)) {
            TimeIntervalEditActivity.start(
                    TimeIntervalSettingActivity.this,
                    TimeIntervalEditActivity.TYPE_HQ_FRESH,
                    hqFreshDesc
            );
        }
    }

    private void onTradeLockClick(View v) {
        if (!TextUtils.isEmpty(tradeLockDesc)) {
            TimeIntervalEditActivity.start(
                    TimeIntervalSettingActivity.this,
                    TimeIntervalEditActivity.TYPE_TRADE_LOCK,
                    tradeLockDesc
            );
        }
    }
}
