/*
 * Shows device-binding terms in an embedded web page and, once the user agrees and taps bind, runs
 * a chain of calls through the tdxAppFuncs singleton. Each resume checks the trading login and
 * requests the machine info, which onMachineInfoResult stores. A bind tap first queries customer
 * info when customerCode is empty, then sends the bind request with machineInfo, customerCode and
 * authInfo. Replies arrive through two static listeners that hold the activity weakly and drop
 * results once it is gone or finishing. Success sets RESULT_OK and finishes after 500 ms; a lost
 * trading session ends the page.
 */
package com.alvezo.dfyy.page.setting.device;

import app.feedback.model.FeedbackRequest;
import app.util.AuthInfoUtil;
import app.util.ToastUtil;
import app.web.WebViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备绑定说明
 */
public class DeviceBindTermsActivity extends AppBaseActivity {
    public static final String TAG = "DeviceBindTermsActivity";
    public static final String MACHINE_INFO_FUNC = "machineInfo";
    public WebPageViewHolder webPageViewHolder;
    public ConfirmButton bindButton;
    public View.OnClickListener clickListener;
    public MytdxWebCallListener webCallback;
    public MytdxSendCallBackListener sendCallback;
    /**
     * Starts empty, so the bind request carries a value even if machine info never arrived or
     * could not be parsed.
     */
    public String machineInfo = "";
    /**
     * Kept after the first customer-info reply, so later bind taps skip that query.
     */
    public String customerCode;
    // AuthInfo
    public String authInfo;

    @Override
    public void finish() {
        if (webPageViewHolder != null) {
            webPageViewHolder.finish();
        }

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 从保存的状态重建时直接关闭
            finish();
            return;
        }
        setContentView(R.layout.activity_device_bind_terms);
    }

    @Override
    public void onDestroy() {
        if (webPageViewHolder != null) {
            webPageViewHolder.destroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitTradeSessionEvent(FeedbackRequest feedbackRequest) {
        LogUtil.i(TAG, "onQuitTradeSessionEvent");
        // RESULT_FIRST_USER lets the caller tell this exit apart from RESULT_OK after a bind.
        setResult(RESULT_FIRST_USER);
        // onTradeNotLoggedIn is shared by this event and the resume check; it shows a toast and
        // then finishes.
        onTradeNotLoggedIn();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initPresenter() {
        // The listeners must exist before onResumed passes webCallback to tdxFuncCall. Holding the
        // activity weakly means a pending reply does not keep it alive.
        webCallback = new MytdxWebCallListener(this);
        sendCallback = new MytdxSendCallBackListener(this);
    }

    @Override
    public void initData() {
        // 加载绑定说明页面
        webPageViewHolder.loadUrl(WebViewHelper.buildFullUrl("app/protocol/deviceBindTips.html"));
        // authInfo may be empty; the log records only whether it is present, not its value.
        authInfo = AuthInfoUtil.getAuthInfo();
        LogUtil.i(TAG, "AuthNewInfo loaded: " + !TextUtils.isEmpty(authInfo));
    }

    @Override
    public void initViews() {
        webPageViewHolder = new WebPageViewHolder(this);
        webPageViewHolder.setToolBarVisible(false);

        FrameLayout webFl = findViewById(R.id.device_bind_web_fl);
        webFl.addView(webPageViewHolder.getRootView(), new FrameLayout.LayoutParams(-1, -1));

        CheckBox agreeCheckBox = findViewById(R.id.device_bind_agree_terms_cb);
        bindButton = findViewById(R.id.device_bind_btn);
        agreeCheckBox.setChecked(false);
        bindButton.setEnabled(false);
        initButtonListener();
        bindButton.setOnClickListener(clickListener);
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
    }

    private void initButtonListener() {
        clickListener = this::onBindButtonClick;
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        bindButton.setEnabled(isChecked);
    }

    private void onBindButtonClick(View v) {
        if (R.id.device_bind_btn == v.getId()) {
            onBindClick();
        }
    }

    /**
     * Receives replies to tdxFuncCall and handles only the call named by MACHINE_INFO_FUNC;
     * replies under other names are logged and ignored.
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {
        public WeakReference<DeviceBindTermsActivity> activityRef;

        public MytdxWebCallListener(DeviceBindTermsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            DeviceBindTermsActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                // 对象已回收，或Activity已结束，直接返回
                return;
            }
            if (MACHINE_INFO_FUNC.equals(s)) {
                // 机器码查询
                activity.onMachineInfoResult(i, s2);
            }
        }
    }

    /**
     * Receives replies to tdxSendData and routes them by function name to the customer-info or
     * bind handler; replies under other names are only logged.
     */
    public static class MytdxSendCallBackListener implements tdxWebViewCtroller.tdxSendCallBackListener {
        public WeakReference<DeviceBindTermsActivity> activityRef;

        public MytdxSendCallBackListener(DeviceBindTermsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRecData(String tdxHandle, String strFuncName, int nErrFlag, String szData) {
            LogUtil.i(TAG, "onRecData tdxMark=" + tdxHandle + ", strFuncName=" + strFuncName + ", nErrFlag=" + nErrFlag + ", szData=" + szData);
            DeviceBindTermsActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                // 对象已回收，或Activity已结束，直接返回
                return;
            }
            if ("154".equals(strFuncName)) {
                // 客户基本信息查询
                activity.onCustomerInfoResult(nErrFlag, szData);
            } else if ("150".equals(strFuncName)) {
                // 设备绑定
                activity.onBindResult(nErrFlag, szData);
            }
        }
    }

    private void onMachineInfoResult(int errorCode, String result) {
        // Only field 11 of the ';'-separated list is kept. With fewer than 12 fields the index
        // exception is caught, and machineInfo keeps its previous value.
        String info = TdxUtil.parseResultField(result);
        if (!TextUtils.isEmpty(info)) {
            String[] arrayInfo = info.split(";");
            try {
                machineInfo = arrayInfo[11];
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        LogUtil.i(TAG, "MachineInfo=" + machineInfo);
    }

    @Override
    public void onResumed(boolean isFirstResume) {
        super.onResumed(isFirstResume);
        if (!TdxUtil.isJyLoggedIn()) {
            // 当前交易未登录
            onTradeNotLoggedIn();
            return;
        }
        // 查询机器码
        queryTradeMark();
    }

    private void onTradeNotLoggedIn() {
        LogUtil.i(TAG, "当前交易未登录");
        ToastUtil.showShortToast(R.string.text_trade_not_login);
        finish();
    }

    private void queryTradeMark() {
        // 查询机器码
        tdxAppFuncs.getInstance().tdxFuncCall(MACHINE_INFO_FUNC, "tdxGetTradeMarkInfo", null, webCallback);
    }

    private void onBindClick() {
        // The progress indicator is hidden when a request cannot be built, when customer info
        // fails, or when the bind reply arrives.
        showProgress();
        if (TextUtils.isEmpty(customerCode)) {
            // 查询客户基本信息
            queryCustomerInfo();
        } else {
            // 绑定操作
            sendBindRequest();
        }
    }

    private void queryCustomerInfo() {
        try {
            // An empty JSON array goes out as the request fields, with the session object as the
            // following argument.
            JSONArray Jarr = new JSONArray();
            JSONObject _json = new JSONObject();
            _json.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 154 客户基本信息查询");
            tdxAppFuncs.getInstance().tdxSendData("userAddress", "154", Jarr.toString(), _json.toString(), sendCallback);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void onCustomerInfoResult(int errorCode, String result) {
        if (errorCode == 0) {
            List<Map<String, String>> recordList = TdxUtil.parseRecordList(result);
            // An empty record list leaves customerCode null and the bind is still sent.
            // JSONObject.put with a null value removes the key, so F1227 is then left out.
            if (recordList.size() > 0) {
                // 获取客户号
                customerCode = recordList.get(0).get("F950");
            }
            LogUtil.d(TAG, "F950=" + customerCode);
            sendBindRequest();
        } else {
            hideProgress();
            // 请求错误
            ToastUtil.showShortToastText(result);
        }
    }

    private void sendBindRequest() {
        try {
            JSONArray array = new JSONArray();
            JSONObject mObject = new JSONObject();
            // Keys and the "3" value are sent as written; machineInfo and authInfo come from
            // onMachineInfoResult and initData.
            mObject.put("F113", "3");
            mObject.put("F1235", machineInfo);
            mObject.put("F1227", customerCode);
            mObject.put("F1208", authInfo);

            array.put(mObject);

            // 发送会话
            JSONObject recvSession = new JSONObject();
            recvSession.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 150 绑定");
            tdxAppFuncs.getInstance().tdxSendData("deviceBind", "150", array.toString(), recvSession.toString(), sendCallback);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void onBindResult(int errorCode, String result) {
        // Hiding progress first clears it on both the success and the error branch.
        hideProgress();
        if (errorCode == 0) {
            // 绑定成功
            onBindSuccess();
        } else {
            // 请求错误
            ToastUtil.showShortToastText(result);
        }
    }

    private void onBindSuccess() {
        LogUtil.i(TAG, "设备绑定成功");
        ToastUtil.showShortToast(R.string.device_bind_success);
        setResult(RESULT_OK);
        // The result is set before the delayed finish, so the caller receives RESULT_OK when the
        // page closes 500 ms later.
        bindButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceBindTermsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
