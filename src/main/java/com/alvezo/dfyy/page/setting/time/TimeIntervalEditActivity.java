/*
 * Lets the user edit one of two numeric interval settings, chosen by the type extra, and writes
 * the value through tdxFuncCall. start() packs the type and current value into the intent.
 * onCreate checks them and closes the screen before any layout if they are missing, unknown or
 * being restored from saved state. initViews sets up a digits-only field and initData fills the
 * title, hint and starting value. The confirm button sends control to one of two save methods.
 * Each save method resets too-small input to the minimum, or else sends a JSON request and closes
 * the screen from the callback.
 */
package com.alvezo.dfyy.page.setting.time;

import app.util.ToastUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONObject;

public class TimeIntervalEditActivity extends AppBaseActivity {

    public static final String TAG = "TimeIntervalEditActivity";

    /**
     * Intent extra keys; start() writes them and onCreate reads them back, so both sides must use
     * these constants.
     */
    public static final String EXTRA_TIME_TYPE_KEY = "EXTRA_TIME_TYPE";
    public static final String EXTRA_TIME_VALUE_KEY = "EXTRA_TIME_VALUE";

    //行情刷新时间
    public static final int TYPE_HQ_FRESH = 1;
    //交易锁时间
    public static final int TYPE_TRADE_LOCK = 2;

    /**
     * Smallest accepted values; a lower entry is not saved but replaced in the field by this
     * minimum.
     */
    public static final int MIN_HQ_REFRESH_VALUE = 3;
    public static final int MIN_TRADE_LOCK_VALUE = 1;

    public ToolBar toolBar;
    public CommonEditText editText;

    /**
     * Filled only in onCreate; a missing type extra reads as 0, which matches neither type
     * constant, so the screen closes.
     */
    public int timeType;
    public String timeValue;

    @Override
    public void initViews() {
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        editText = (CommonEditText) findViewById(R.id.setting_time_et);
        ConfirmButton btn = (ConfirmButton) findViewById(R.id.setting_time_confirm_btn);

        // Digits-only keyboard plus a 6-character cap keeps input at most 999999, so parseInt
        // below cannot overflow an int.
        editText.getEditText().setGravity(Gravity.CENTER);
        editText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        btn.setOnClickListener(this::onConfirmClick);
        btn.addRelatedEditText(editText.getEditText());
    }

    //保存行情刷新时间
    private void saveHqRefreshInterval() {
        try {
            // An empty field makes parseInt throw NumberFormatException; the catch below only logs
            // it, so nothing is saved and the screen stays open.
            int timeVal = Integer.parseInt(editText.getText().toString());
            // Example: entering 2 shows the hint toast, resets the text to "3" and moves the
            // cursor to its end; the user must confirm again to save.
            if (timeVal < MIN_HQ_REFRESH_VALUE) {
                ToastUtil.showShortToast(R.string.setting_time_interval_hq_fresh_min_hint);
                editText.setText(String.valueOf(MIN_HQ_REFRESH_VALUE));
                editText.getEditText().setSelection(editText.getText().length());
            } else {
                JSONObject json = new JSONObject();
                // SetType picks the setting; it is the same tag TimeIntervalSettingActivity reads
                // back with tdxGetXTSet.
                json.put("SetType", "#GetHqRefreshTime#");
                json.put("SetValue", timeVal);

                tdxAppFuncs.getInstance().tdxFuncCall("", "tdxSetXTSet", json.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String s, String s1, int i, String s2) {
                        LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                        // The screen closes only when this callback fires, whatever values it
                        // reports, so it stays open until the call answers.
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    //保存交易锁时间
    private void saveTradeLockInterval() {
        try {
            int timeVal = Integer.parseInt(editText.getText().toString());
            // Same flow as the refresh interval, but the floor is 1, so only 0 is rejected; the
            // number keyboard allows no minus sign.
            if (timeVal < MIN_TRADE_LOCK_VALUE) {
                ToastUtil.showShortToast(R.string.setting_time_interval_trade_lock_min_hint);
                editText.setText(String.valueOf(MIN_TRADE_LOCK_VALUE));
                editText.getEditText().setSelection(editText.getText().length());
            } else {
                JSONObject json = new JSONObject();
                json.put("SetType", "#GetJYLockTime#");
                json.put("SetValue", timeVal);

                tdxAppFuncs.getInstance().tdxFuncCall("", "tdxSetXTSet", json.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String s, String s1, int i, String s2) {
                        LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void onConfirmClick(View v) {
        // Any other type does nothing, but onCreate has already closed the screen for such types.
        if (TYPE_HQ_FRESH == timeType) {
            saveHqRefreshInterval();
        } else if (TYPE_TRADE_LOCK == timeType) {
            saveTradeLockInterval();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is closed rather than rebuilt, so timeType and timeValue never need
        // saving to a bundle.
        if (savedInstanceState != null) {
            finish();
        } else {
            Intent arg = getIntent();
            timeType = arg.getIntExtra(EXTRA_TIME_TYPE_KEY, 0);
            timeValue = arg.getStringExtra(EXTRA_TIME_VALUE_KEY);
            // An empty or missing value, or an unknown type, closes the screen without setting the
            // layout, so the view setup never runs on bad extras.
            if (TextUtils.isEmpty(timeValue) || (timeType != TYPE_HQ_FRESH && timeType != TYPE_TRADE_LOCK)) {
                finish();
            } else {
                setContentView(R.layout.activity_setting_time_edit);
            }
        }
    }

    @Override
    public void initData() {
        if (TYPE_HQ_FRESH == timeType) {
            toolBar.setTitleText(getString(R.string.setting_time_interval_hq_fresh));
            editText.getEditText().setHint(R.string.setting_time_interval_hq_fresh_hint);
        } else if (TYPE_TRADE_LOCK == timeType) {
            toolBar.setTitleText(getString(R.string.setting_time_interval_trade_lock));
            editText.getEditText().setHint(R.string.setting_time_interval_trade_lock_hint);
        }
        // Prefills the field with the caller's current value so the user edits it rather than
        // starting blank.
        editText.setText(timeValue);
    }

    public static void start(Context context, int timeType, String timeValue) {
        Intent intent = new Intent(context, TimeIntervalEditActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TIME_TYPE_KEY, timeType);
        intent.putExtra(EXTRA_TIME_VALUE_KEY, timeValue);
        context.startActivity(intent);
    }
}
