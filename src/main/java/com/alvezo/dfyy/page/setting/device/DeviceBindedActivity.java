/*
 * Shows whether this device is bound to the trading account, lists the other bound devices, and
 * lets the user bind this device (through a terms screen) or unbind it or any listed device. Each
 * resume checks the trade login, then asks the tdx core for machine info. On the first resume it
 * also requests the bind list (152). Replies arrive on the two nested listeners, which hold weak
 * references and pass each reply to a handler chosen by function name. An unbind sets the shared
 * target fields, shows a shared confirm dialog, may first fetch the account (154), then sends
 * request 150 and updates the rows when the reply comes back.
 */
package com.alvezo.dfyy.page.setting.device;

import app.feedback.model.FeedbackRequest;
import app.util.AuthInfoUtil;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已绑定设备
 */
public class DeviceBindedActivity extends AppBaseActivity {
    /**
     * Also used by the static nested listeners for their log calls.
     */
    public static final String TAG = "DeviceBindedActivity";

    /**
     * 协议
     */
    public static final int REQUEST_CODE_TERMS = 100;
    /**
     * 退出
     */
    public static final int RESULT_EXIT = 1;

    /**
     * The title and the list are shown and hidden together by setViewsVisible, and stay hidden
     * while there are no other bound devices.
     */
    public TextView titleView;
    public LinearLayout listLayout;
    /**
     * Row for this device. Its toggle calls startBindFlow.
     */
    public DeviceBindItem currentItem;
    /**
     * Created on first use, then reused for every unbind confirmation. It is dismissed in finish.
     */
    public CommonDialog dialog;

    /**
     * Read in initData and shown as the current row's title. It is also sent as the desc value
     * when this device is unbound.
     */
    public String authInfo;
    /**
     * Starts empty and is set from the machine-info reply. While it is empty, no bind record can
     * match this device.
     */
    public String machineInfo = "";
    /**
     * Filled from the matched record's F950 or from the 154 reply. performBindAction fetches it
     * first when it is still empty.
     */
    public String bindAccount;

    /**
     * Kept parallel to bindList: index i in both lists, and child i of listLayout, describe the
     * same row. removeItem keeps all three in step.
     */
    public List<DeviceBindItem> itemViews;
    public List<Map<String, String>> bindList;
    /**
     * useCurrentItem and selectedIndex tell the pending confirmation its target: this device
     * (true, index -1) or list row selectedIndex (false).
     */
    public boolean useCurrentItem = false;
    public int selectedIndex = -1;
    /*记录是绑定还是解绑*/
    public boolean bindRequested = false;

    /**
     * Both listeners are created in initPresenter and passed to every tdx call made here.
     */
    public MytdxWebCallListener webCallListener;
    public MytdxSendCallBackListener sendCallBackListener;

    /**
     * Sent as the module name in tdxFuncCall and matched against the callback's first argument in
     * MytdxWebCallListener.
     */
    public static final String MACHINE_INFO_FUNC = "machineInfo";

    @Override
    public void initPresenter() {
        // The listeners keep only weak references, so a pending reply does not hold the activity
        // in memory.
        webCallListener = new MytdxWebCallListener(this);
        sendCallBackListener = new MytdxSendCallBackListener(this);
    }

    @Override
    public void initData() {
        // Needs currentItem to be already assigned by initViews.
        authInfo = AuthInfoUtil.getAuthInfo();
        currentItem.setTitle(authInfo);
        LogUtil.i(TAG,"AuthNewInfo=" + authInfo);
    }

    @Override
    public void initViews() {
        currentItem = findViewById(R.id.device_current_item);
        titleView = findViewById(R.id.device_binded_title_tv);
        listLayout = findViewById(R.id.device_binded_ll);
        // The list section stays hidden until a bind list with at least one record arrives.
        setViewsVisible(false);

        currentItem.setOnBindClickListener(isBind -> startBindFlow(isBind));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored from saved state, the page closes at once. The return skips
        // setContentView.
        if (null != savedInstanceState) {
            finish();
            return;
        }
        setContentView(R.layout.activity_device_binded);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The confirm dialog is dismissed before the window closes, so it is not left showing.
        if (null != dialog) {
            dialog.dismiss();
        }
        super.finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Closes the page when this event arrives, unless a bind through the terms screen is in
     * progress (bindRequested true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitTradeSessionEvent(final FeedbackRequest feedback) {
        LogUtil.i(TAG, "onQuitTradeSessionEvent");
        if (!bindRequested) {
            onNotLoggedIn();
        }
    }

    @Override
    public void onResumed(boolean firstTime) {
        super.onResumed(firstTime);
        // Checked on every resume. Without a trade login the page shows a toast and closes.
        if (!TdxUtil.isJyLoggedIn()) {
            onNotLoggedIn();
        } else {
            // Machine info is queried on each resume, but the bind list only on the first. A
            // successful return from the terms screen reloads the list from onActivityResult.
            bindRequested = false;
            queryTradeMarkInfo();
            if (firstTime) {
                queryBindInfo();
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // RESULT_OK from the terms screen marks this device bound and reloads the list.
        // RESULT_EXIT closes this page as well. Any other result changes nothing.
        if (REQUEST_CODE_TERMS == requestCode) {
            if (RESULT_OK == resultCode) {
                currentItem.setBindStatus(true);
                queryBindInfo();
            } else if (RESULT_EXIT == resultCode) {
                finish();
            }
        }
    }

    private void onNotLoggedIn() {
        LogUtil.i(TAG, "当前交易未登录");
        ToastUtil.showShortToast(R.string.text_trade_not_login);
        finish();
    }

    /**
     * For this device, setBindStatus(bindRequested) gets false on the unbind path, so the row
     * shows unbound. For a list row, the row at selectedIndex is removed.
     */
    private void onUnbindSuccess() {
        LogUtil.i(TAG, "设备解绑成功");
        ToastUtil.showShortToast(R.string.device_unbind_success);
        if (useCurrentItem) {
            currentItem.setBindStatus(bindRequested);
        } else {
            removeItem(selectedIndex);
        }
    }

    private void queryTradeMarkInfo() {
        // The reply arrives later on webCallListener with the first argument "machineInfo", which
        // routes it to handleMachineInfo.
        tdxAppFuncs.getInstance().tdxFuncCall(MACHINE_INFO_FUNC, "tdxGetTradeMarkInfo", null, webCallListener);
    }

    /**
     * Sends 154 with an empty data array. handleCustomerInfo continues the unbind. The catch hides
     * the progress that performBindAction showed.
     */
    private void queryCustomerInfo() {
        try {
            JSONArray callData = new JSONArray();
            JSONObject userToken = new JSONObject();
            userToken.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 154 客户基本信息查询");
            tdxAppFuncs.getInstance().tdxSendData("userAddress","154", callData.toString(), userToken.toString(), sendCallBackListener);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    /**
     * The progress is hidden in handleBindInfo, or in the catch if the request cannot be built.
     */
    private void queryBindInfo() {
        showProgress();
        try {
            JSONArray callData = new JSONArray();
            JSONObject userToken = new JSONObject();
            userToken.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 152 绑定信息查询");
            tdxAppFuncs.getInstance().tdxSendData("bindInfo", "152", callData.toString(), userToken.toString(), sendCallBackListener);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void openTermsActivity() {
        Intent intent = new Intent(this, DeviceBindTermsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TERMS);
    }

    private void refreshItemViews() {
        // A null or empty list hides the section and returns. Any old rows are left in place but
        // not shown.
        if (null == bindList || 0 == bindList.size()) {
            setViewsVisible(false);
            return;
        }
        // Rebuilds every row: each gets a listener holding its index, all but the first show a
        // divider, and the title comes from F108.
        listLayout.removeAllViews();
        itemViews = new ArrayList<>();
        int height = getResources().getDimensionPixelSize(R.dimen.common_setting_item_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        for (int i = 0, size = bindList.size(); i < size; i++) {
            Map<String, String> dataMap = bindList.get(i);
            DeviceBindItem itemView = new DeviceBindItem(this);
            itemView.setBindStatus(true);
            itemView.setOnBindClickListener(new ItemUnbindClickListener(i));
            itemView.setDividerVisible(0 != i);
            itemView.setTitle(dataMap.get("F108"));
            itemViews.add(itemView);
            listLayout.addView(itemView, params);
        }
        setViewsVisible(true);
    }

    /**
     * 执行解绑操作
     */
    private void performBindAction() {
        // This progress is hidden by handleUnbindResult, by handleCustomerInfo on error, or by a
        // catch block.
        showProgress();
        if (useCurrentItem) {
            // Without an account, the 154 query runs first and handleCustomerInfo sends the unbind
            // once the account arrives.
            if (TextUtils.isEmpty(bindAccount)) {
                queryCustomerInfo();
                return;
            } else {
                sendUnbindRequest(machineInfo, bindAccount, authInfo);
            }
        } else {
            // A list row is unbound with its record's F1211, F950 and F108 as the machineId,
            // fingerId and desc arguments.
            Map<String, String> dataMap = bindList.get(selectedIndex);
            sendUnbindRequest(dataMap.get("F1211"), dataMap.get("F950"),
                    dataMap.get("F108"));
        }
    }

    /**
     * 确认解绑
     */
    private void showUnbindConfirm() {
        // The confirm button reads the target fields when it is clicked, so one dialog serves both
        // this device and the list rows.
        if (null == dialog) {
            dialog = new CommonDialog(this,
                    getString(R.string.device_unbind_hint),
                    null,
                    getString(R.string.action_cancel), null,
                    getString(R.string.action_confirm), v -> onUnbindConfirmed(v));
        }
        dialog.show();
    }

    /**
     * The bound comes from itemViews, which refreshItemViews creates.
     */
    private boolean isValidIndex(int index) {
        return 0 <= index && index < itemViews.size();
    }

    private void setViewsVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bind=true opens the terms screen, whose result goes to onActivityResult. bind=false asks to
     * confirm unbinding this device. An index of -1 means no list row is targeted.
     */
    private void startBindFlow(boolean bind) {
        useCurrentItem = true;
        bindRequested = bind;
        selectedIndex = -1;
        if (bindRequested) {
            openTermsActivity();
        } else {
            showUnbindConfirm();
        }

    }

    /**
     * Reached through ItemUnbindClickListener. An index outside the rows is ignored.
     */
    private void showUnbindDialog(int position) {
        if (!isValidIndex(position)) {
            return;
        }
        useCurrentItem = false;
        bindRequested = false;
        selectedIndex = position;
        showUnbindConfirm();
    }

    /**
     * After removal, listeners are rebuilt so each index matches its new position. For example,
     * removing row 1 of 3 moves old row 2 to index 1, and its listener now holds 1. The new first
     * row loses its divider.
     */
    private void removeItem(int position) {
        if (!isValidIndex(position)) {
            return;
        }
        listLayout.removeViewAt(position);
        itemViews.remove(position);
        bindList.remove(position);
        int size = itemViews.size();
        if (0 == size) {
            setViewsVisible(false);
        } else {
            for (int i = 0; i < size; i++) {
                itemViews.get(i).setOnBindClickListener(new ItemUnbindClickListener(i));
            }
            itemViews.get(0).setDividerVisible(false);
        }
    }

    private void updateList(List<Map<String, String>> list) {
        bindList = list;
        refreshItemViews();
    }

    /**
     * These static forwarders let the static nested listeners reach the private instance handlers.
     */
    public static void onBindInfoResult(DeviceBindedActivity activity, int errFlag, String data) {
        activity.handleBindInfo(errFlag, data);
    }

    public static void onCustomerInfoResult(DeviceBindedActivity activity, int errFlag, String data) {
        activity.handleCustomerInfo(errFlag, data);
    }

    public static void onUnbindResult(DeviceBindedActivity activity, int errFlag, String data) {
        activity.handleUnbindResult(errFlag, data);
    }

    public static void onMachineInfoResult(DeviceBindedActivity activity, int errFlag, String data) {
        activity.handleMachineInfo(errFlag, data);
    }

    public static void onUnbindItemRequested(DeviceBindedActivity activity, int position) {
        activity.showUnbindDialog(position);
    }

    /**
     * errFlag 0 means success. Otherwise the reply text is shown as a toast.
     */
    private void handleUnbindResult(int errFlag, String data) {
        hideProgress();
        if (0 == errFlag) {
            onUnbindSuccess();
        } else {
            ToastUtil.showShortToastText(data);
        }
    }

    /**
     * On success the account comes from the first record's F950. An empty record list leaves
     * bindAccount unchanged, but the unbind is still sent. handleUnbindResult hides the progress
     * on this path.
     */
    private void handleCustomerInfo(int errFlag, String data) {
        if (0 == errFlag) {
            List<Map<String, String>> list = TdxUtil.parseRecordList(data);
            if (list.size() > 0) {
                bindAccount = list.get(0).get("F950");
            }
            LogUtil.d(TAG, "F950=" + bindAccount);
            sendUnbindRequest(machineInfo, bindAccount, authInfo);
        } else {
            hideProgress();
            ToastUtil.showShortToastText(data);
        }
    }

    private void handleBindInfo(int errFlag, String data) {
        hideProgress();
        if (0 == errFlag) {
            onBindListLoaded(TdxUtil.parseRecordList(data));
        } else {
            ToastUtil.showShortToastText(data);
        }
    }

    /**
     * Finds the first record whose F1211 equals machineInfo, takes its F950, and removes it so
     * this device does not also appear as a list row. The break is needed because the removal
     * shifts the later indexes.
     */
    private void onBindListLoaded(List<Map<String, String>> list) {
        LogUtil.d(TAG, "binded list " + list);
        boolean currentBinded = false;
        if (null != list && 0 < list.size()) {
            for (int i = 0, size = list.size(); i < size; i++) {
                Map<String, String> dataMap = list.get(i);
                if (!TextUtils.isEmpty(machineInfo) && machineInfo.equals(dataMap.get("F1211"))) {
                    currentBinded = true;
                    bindAccount = dataMap.get("F950");
                    list.remove(i);
                    break;
                }
            }
        }
        currentItem.setBindStatus(currentBinded);
        currentItem.setShowLabel(true);
        // The remaining records become the list rows. A null list hides the section.
        updateList(list);
    }

    /**
     * 请求解绑
     */
    private void sendUnbindRequest(String machineId, String fingerId, String desc) {
        // Sends a one-element array with F113 fixed to "4" plus the three arguments. The 150 reply
        // goes to handleUnbindResult.
        try {
            JSONArray callData = new JSONArray();
            JSONObject userData = new JSONObject();
            userData.put("F113", "4");
            userData.put("F1235", machineId);
            userData.put("F1227", fingerId);
            userData.put("F1208", desc);
            callData.put(userData);

            JSONObject userToken = new JSONObject();
            userToken.put("SendSession", "JYSession");
            LogUtil.i(TAG, "tdxSendData 150 解绑 " + callData.toString());
            tdxAppFuncs.getInstance().tdxSendData("deviceUnbind", "150", callData.toString(), userToken.toString(), sendCallBackListener);
        } catch (Exception e) {
            hideProgress();
            LogUtil.e(TAG, e);
        }
    }

    private void handleMachineInfo(int errFlag, String data) {
        // errFlag is not checked here. The result is split on ';' and the element at index 11 (the
        // twelfth) is kept. A result with fewer fields throws, the exception is logged, and
        // machineInfo keeps its previous value.
        String result = TdxUtil.parseResultField(data);
        if (!TextUtils.isEmpty(result)) {
            try {
                String[] infos = result.split(";");
                machineInfo = infos[11];
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        LogUtil.i(TAG, "MachineInfo=" + machineInfo);
    }

    private void onUnbindConfirmed(View view) {
        performBindAction();
    }

    /**
     * Holds a fixed row index. The bind argument is ignored, so any toggle on a list row asks to
     * unbind that row. removeItem replaces these listeners as rows shift.
     */
    public class ItemUnbindClickListener implements DeviceBindItem.OnBindClickListener {

        public int itemIndex;

        public ItemUnbindClickListener(int index) {
            itemIndex = index;
        }

        @Override
        public void onBindToggled(boolean bind) {
            onUnbindItemRequested(DeviceBindedActivity.this, itemIndex);
        }
    }

    /**
     * Ignores callbacks other than machineInfo, and drops them when the activity is gone or
     * finishing.
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {

        public WeakReference<DeviceBindedActivity> activityRef;

        public MytdxWebCallListener(DeviceBindedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallBackListener(final String s, final String s1, final int i, final String s2) {
            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            if (null == activityRef) {
                return;
            }
            DeviceBindedActivity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            if (MACHINE_INFO_FUNC.equals(s)) {
                onMachineInfoResult(activity, i, s2);
            }
        }
    }

    /**
     * Routes replies by function number: 152 to the bind list, 154 to the customer info, 150 to
     * the unbind result. Other numbers and replies to a gone or finishing activity are dropped.
     */
    public static class MytdxSendCallBackListener implements tdxWebViewCtroller.tdxSendCallBackListener {

        public WeakReference<DeviceBindedActivity> activityRef;

        public MytdxSendCallBackListener(DeviceBindedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRecData(String tdxMark, String strFuncName, int nErrFlag, String szData) {
            LogUtil.i(TAG, "onRecData tdxMark=" + tdxMark + ", strFuncName=" + strFuncName + ", nErrFlag=" + nErrFlag + ", szData=" + szData);
            if (null == activityRef) {
                return;
            }
            DeviceBindedActivity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            if ("152".equals(strFuncName)) {
                onBindInfoResult(activity, nErrFlag, szData);
            } else if ("154".equals(strFuncName)) {
                onCustomerInfoResult(activity, nErrFlag, szData);
            } else if ("150".equals(strFuncName)){
                onUnbindResult(activity, nErrFlag, szData);
            }
        }
    }
}
