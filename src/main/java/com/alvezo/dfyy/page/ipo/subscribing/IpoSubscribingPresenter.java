/*
 * Loads the new-share subscription page. It asks the trading framework for the current trade
 * account and checks the user's agreement status for that account. It then fetches the
 * subscribable new-share list and, when that list is not empty, starts three follow-ups: the
 * user's own subscription entries, the appointment list and the appointment records. Framework
 * replies come back through two static listeners holding weak references, routed by the string
 * marks in the constants. Three readiness flags make renderIpoList merge everything only after all
 * follow-ups finish. The loading flag blocks overlapping refreshes until a list or placeholder is
 * shown.
 */
package com.alvezo.dfyy.page.ipo.subscribing;

import app.account.UserSession;
import app.logic.LogicRegistry;
import app.logic.TradeLogic;
import app.logic.UserLogic;
import app.http.callback.ResultObserver;
import app.util.StockUtil;
import ipo.subscribing.IpoContract;
import app.util.ToastUtil;

import android.text.TextUtils;

import com.alvezo.dfyy.api.trade.bean.IpoAppointRecordResult;
import com.alvezo.dfyy.api.trade.bean.IpoAppointmentListBean;
import com.alvezo.dfyy.api.trade.bean.IpoAppointmentRecordBean;
import com.alvezo.dfyy.api.user.bean.AgreementResult;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoEmptyDataItemBean;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoSubscribingItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新股申购-处理中
 */
public class IpoSubscribingPresenter implements IpoContract.IpoPresenter {

    public static final String TAG = "IpoSubscribingPresenter";
    /**
     * Marks passed with each framework call and compared in the listeners to route the reply;
     * TRADE_ACC_INFO goes through the web-call listener, the other two through the send listener.
     */
    public static final String TRADE_ACC_INFO = "tradeAccInfo";
    public static final String GET_IPO_LIST = "getIpoList";
    public static final String GET_IPO_RECORD = "getIpoRecord";
    public IpoContract.IpoView view;
    /**
     * Fund account whose agreement query last succeeded; queryAgreement skips that account, so a
     * failed query is retried on the next load.
     */
    public String lastAccount;
    /**
     * Holds the KHH value of the first returned trade account; onRiskConfirm needs it together
     * with fundAccount.
     */
    public String branchCode;
    /**
     * First entry of that account's ZJZH array, or empty when the account reply failed or could
     * not be parsed.
     */
    public String fundAccount;
    public TradeLogic ipoApi;
    public UserLogic signApi;
    public MytdxWebCallListener webCallListener;
    public MytdxSendCallBackListener sendCallListener;
    /**
     * Parsed rows from the 1156 and 1116 replies; both are nulled when their request starts, so a
     * failed or empty reply leaves nothing stale to merge.
     */
    public List<Map<String, String>> ipoListRows;
    public List<Map<String, String>> ipoRecordRows;
    public List<IpoAppointmentListBean> appointmentList;
    public List<IpoAppointmentRecordBean> appointmentRecords;
    /**
     * Agreement flag reported by isLoggedIn; starts true and is lowered only by a successful
     * agreement query whose result has no account.
     */
    public boolean signEnabled = true;
    /**
     * Set when the account query starts and cleared by each path that shows a list or placeholder,
     * so loadData ignores calls while a load is in flight.
     */
    public boolean loading = false;
    /**
     * Each starts true and is set false when its follow-up request begins; renderIpoList builds
     * the list only when all three are true again.
     */
    public boolean ipoListReady = true, appointmentListReady = true, appointmentRecordReady = true;

    /**
     * Listeners are created once and keep only weak references, so framework callbacks do not hold
     * the presenter alive.
     */
    public IpoSubscribingPresenter(IpoContract.IpoView view) {
        this.view = view;
        signApi = LogicRegistry.getInstance().getService(UserLogic.class);
        ipoApi = LogicRegistry.getInstance().getService(TradeLogic.class);
        webCallListener = new MytdxWebCallListener(this);
        sendCallListener = new MytdxSendCallBackListener(this);
    }

    /**
     * Returns the agreement flag, not UserSession's login state, so it is true before any
     * agreement query has answered.
     */
    @Override
    public boolean isLoggedIn() {
        return signEnabled;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        loadData();
    }

    @Override
    public void onResume() {
        loadData();
    }

    /**
     * Resume and every visibility change, shown or hidden, land here; while a load is in flight
     * the call is dropped rather than queued.
     */
    public void loadData() {
        if (loading) {
            return;
        }
        queryTradeAccount();
    }

    @Override
    public void onDestroy() {
        webCallListener.release();
        sendCallListener.release();
    }

    /**
     * 获取当前交易账号信息
     */
    private void queryTradeAccount() {
        LogUtil.i(TAG, "获取当前交易账号信息");
        // Set before the asynchronous call so a second loadData arriving before the reply returns
        // early.
        loading = true;
        tdxAppFuncs.getInstance().tdxFuncCall(
                TRADE_ACC_INFO, "tdxEnumTradeAcc", null, webCallListener);
    }

    /**
     * 获取到交易账号后查询用户签协议状态
     */
    private void queryAgreement() {
        // Queries only for a new, non-empty account with a logged-in session; lastAccount is
        // updated on success only, so a failure makes the next load ask again.
        if (!TextUtils.isEmpty(fundAccount) && !fundAccount.equals(lastAccount) && UserSession.isLoggedIn()) {
            signApi.getUserAgreement("ipo", fundAccount, new ResultObserver<AgreementResult>(view.start()) {
                @Override
                public void onSuccess(AgreementResult result) {
                    LogUtil.i(TAG, "获取用户签协议成功, " + result);
                    lastAccount = fundAccount;
                    // A null result or one without an account counts as unsigned; any other
                    // success counts as signed.
                    signEnabled = result != null && !TextUtils.isEmpty(result.account);
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    LogUtil.i(TAG, "获取用户签协议失败，" + errorBean);
                }
            });
        }
    }

    /**
     * 处理交易账号信息的响应
     */
    private void handleTradeAccountResult(int resultCode, String result) {
        // Both values start empty, so a nonzero code, empty reply or parse error clears the stored
        // accounts instead of keeping the previous ones.
        String tradeAccount = "", account = "";
        if (resultCode == 0 && !TextUtils.isEmpty(result)) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    // Only the first account object and the first entry of its ZJZH array are
                    // used; ZJZH is itself a JSON array string inside the object.
                    JSONObject obj = new JSONObject(jsonArray.optString(0));
                    account = obj.optString("KHH");
                    JSONArray array = new JSONArray(obj.optString("ZJZH"));
                    if (array.length() > 0) {
                        tradeAccount = array.optString(0);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        branchCode = account;
        fundAccount = tradeAccount;
        LogUtil.i(TAG, "khh=" + account + ", zjzh=" + tradeAccount);
        // The list request runs even without an account; only the agreement query and the
        // appointment records depend on fundAccount.
        this.queryAgreement();
        this.requestIpoList();
    }

    /**
     * 从接口获取新股申购列表
     */
    private void requestIpoList() {
        ipoListRows = null;
        try {
            JSONArray data = new JSONArray();
            JSONObject obj = new JSONObject();
            // F127 is today and F126 one calendar month earlier, both yyyyMMdd in GMT+8; the end
            // bound is written first because add then changes the same calendar, and from a 31st
            // Calendar clamps the start to the last day of the shorter month.
            obj.put("F110", "3");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setTimeZone(calendar.getTimeZone());
            obj.put("F127", sdf.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
            obj.put("F126", sdf.format(calendar.getTime()));
            obj.put("F1207", "P");
            data.put(obj);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SendSession", "JYSession");
            LogUtil.i(TAG, "getIpoList tdxSendData 1156 " + data.toString());
            // The reply comes back through sendCallListener tagged GET_IPO_LIST and goes to
            // handleIpoListResult.
            tdxAppFuncs.getInstance().tdxSendData(GET_IPO_LIST, "1156", data.toString(), jsonObject.toString(), sendCallListener);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            // Keeps whatever list is already on screen and shows the placeholder only if that list
            // is empty.
            showEmptyState();
        }
    }

    /**
     * 我的新股申购
     */
    private void requestIpoRecords() {
        // This flag tracks the 1116 record request. It must be lowered before the other two
        // follow-ups start, because they call renderIpoList synchronously when the user is logged
        // out.
        ipoListReady = false;
        ipoRecordRows = null;
        try {
            JSONArray data = new JSONArray();
            JSONObject obj = new JSONObject();
            // Same filter and date window as the list request, sent as function 1116 under
            // GET_IPO_RECORD.
            obj.put("F110", "3");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setTimeZone(calendar.getTimeZone());
            obj.put("F127", sdf.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
            obj.put("F126", sdf.format(calendar.getTime()));
            obj.put("F1207", "P");
            data.put(obj);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SendSession", "JYSession");
            LogUtil.i(TAG, "getIpoRecord tdxSendData 1116 " + data.toString());
            tdxAppFuncs.getInstance().tdxSendData(GET_IPO_RECORD, "1116", data.toString(), jsonObject.toString(), sendCallListener);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            // On a build error the flag is restored, so the render can still complete with no
            // record rows.
            ipoListReady = true;
            renderIpoList();
        }
    }

    /**
     * 新股申购预约列表
     */
    private void queryAppointmentList() {
        appointmentListReady = false;
        appointmentList = null;
        // Logged out: nothing to fetch, so the flag is restored and a render is attempted at once.
        if (!UserSession.isLoggedIn()) {
            appointmentListReady = true;
            renderIpoList();
            return;
        }
        ipoApi.getAppointmentList(new ResultObserver<ArrayList<IpoAppointmentListBean>>(view.start()) {
            @Override
            public void removeDisposable() {
                appointmentListReady = true;
                renderIpoList();
            }

            @Override
            public void onSuccess(ArrayList<IpoAppointmentListBean> result) {
                LogUtil.i(TAG, "获取新股预约列表成功，" + result);
                appointmentList = result;
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取新股预约列表失败，" + errorBean.message);
            }
        });
    }

    /**
     * 新股预约记录
     */
    private void queryAppointmentRecords() {
        appointmentRecordReady = false;
        appointmentRecords = null;
        // Needs a fund account as well as a session, because the records are requested for that
        // account with the "valid" filter.
        if (TextUtils.isEmpty(fundAccount) || !UserSession.isLoggedIn()) {
            appointmentRecordReady = true;
            renderIpoList();
            return;
        }
        ipoApi.getAppointmentRecords("valid", fundAccount, new ResultObserver<IpoAppointRecordResult>(view.start()) {
            @Override
            public void removeDisposable() {
                appointmentRecordReady = true;
                renderIpoList();
            }

            @Override
            public void onSuccess(IpoAppointRecordResult result) {
                LogUtil.i(TAG, "获取新股预约记录成功，" + result);
                if (result != null) {
                    appointmentRecords = result.list;
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取新股预约记录失败，" + errorBean.message);
            }
        });
    }

    /**
     * A static nested class, so it keeps no implicit reference to the presenter; only
     * TRADE_ACC_INFO replies are acted on, and others are only logged.
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {
        public WeakReference<IpoSubscribingPresenter> presenterRef;

        public MytdxWebCallListener(IpoSubscribingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        public void release() {
            presenterRef.clear();
        }

        @Override
        public void onCallBackListener(String strFuncName, String strCallName, int nErrFlag, String szData) {
            LogUtil.i(TAG, "s=" + strFuncName + ", s1=" + strCallName + ", i=" + nErrFlag + ", s2=" + szData);
            if (presenterRef == null) {
                return;
            }
            IpoSubscribingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                if (TRADE_ACC_INFO.equals(strFuncName)) {
                    presenter.handleTradeAccountResult(nErrFlag, szData);
                }
            }
        }
    }

    /**
     * Routes send replies by tdxMark rather than function name: GET_IPO_LIST to the list handler,
     * GET_IPO_RECORD to the record handler; other marks are ignored.
     */
    public static class MytdxSendCallBackListener implements tdxWebViewCtroller.tdxSendCallBackListener {
        public WeakReference<IpoSubscribingPresenter> presenterRef;

        public MytdxSendCallBackListener(IpoSubscribingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        public void release() {
            presenterRef.clear();
        }

        @Override
        public void onRecData(String tdxMark, String strFuncName, int nErrFlag, String szData) {
            LogUtil.i(TAG, "onRecData tdxMark=" + tdxMark + ", strFuncName=" + strFuncName + ", nErrFlag=" + nErrFlag + ", szData=" + szData);
            if (presenterRef == null) {
                return;
            }
            IpoSubscribingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                if (GET_IPO_LIST.equals(tdxMark)) {
                    presenter.handleIpoListResult(nErrFlag, szData);
                } else if (GET_IPO_RECORD.equals(tdxMark)) {
                    presenter.handleIpoRecordResult(nErrFlag, szData);
                }
            }
        }
    }

    private void handleIpoListResult(int errFlag, String data) {
        // A successful non-empty list starts the three follow-ups, with requestIpoRecords first so
        // its flag blocks early renders. An empty list shows the placeholder directly and ends
        // loading without them.
        if (errFlag == 0) {
            List<Map<String, String>> resultList = TdxUtil.parseRecordList(data);
            if (resultList.size() > 0) {
                ipoListRows = resultList;
                requestIpoRecords();
                queryAppointmentList();
                queryAppointmentRecords();
            } else {
                ArrayList<BaseViewItemBean> ipoList = new ArrayList<>();
                ipoList.add(new IpoEmptyDataItemBean(1));
                view.setList(ipoList);
                loading = false;
                view.notifyPageRefresh();
            }
        } else {
            // On error the raw reply text is used as the toast message.
            ToastUtil.showShortToastText(data);
            showEmptyState();
        }
    }

    private void handleIpoRecordResult(int errFlag, String data) {
        if (errFlag == 0) {
            List<Map<String, String>> resultList = TdxUtil.parseRecordList(data);
            // A successful but empty reply leaves ipoRecordRows null, so no item gets a record;
            // errors are toasted. Either way the record request counts as finished.
            if (resultList.size() > 0) {
                ipoRecordRows = resultList;
            }
        } else {
            ToastUtil.showShortToastText(data);
        }
        ipoListReady = true;
        renderIpoList();
    }

    private void renderIpoList() {
        // Each follow-up calls this when it completes, and only the last to finish passes.
        // Example: appointments and appointment records are done but the 1116 reply is pending, so
        // this returns; when that reply arrives all three flags are true and the list is built.
        if (!ipoListReady || !appointmentListReady || !appointmentRecordReady) {
            return;
        }
        ArrayList<BaseViewItemBean> items = new ArrayList<>();
        if (ipoListRows != null && !ipoListRows.isEmpty()) {
            for (int i = 0, size = ipoListRows.size(); i < size; i++) {
                IpoSubscribingItemBean itemBean = new IpoSubscribingItemBean();
                Map<String, String> ipoInfo = ipoListRows.get(i);
                // Null or empty rows are skipped rather than shown as blank items.
                if (ipoInfo == null || ipoInfo.isEmpty()) {
                    continue;
                }
                itemBean.ipoInfo = ipoInfo;
                // Each item is matched by its F140 value against the three sources. The first
                // match in each source wins, and an item with no matches is still listed.
                attachIpoRecord(itemBean);
                attachAppointment(itemBean);
                attachAppointmentRecord(itemBean);
                items.add(itemBean);
            }
        } else {
            // No rows gives a single placeholder item instead of an empty list.
            items.add(new IpoEmptyDataItemBean(1));
        }
        LogUtil.d(TAG, "resultlist=" + items);
        view.setList(items);
        loading = false;
        view.notifyPageRefresh();
    }

    private void attachIpoRecord(IpoSubscribingItemBean itemBean) {
        if (ipoRecordRows == null || ipoRecordRows.isEmpty()) {
            return;
        }
        // Only the first 20 record rows are scanned: with 35 rows, indices 0 to 19 are compared
        // and a match at index 25 is never attached.
        for (int j = 0, size2 = Math.min(ipoRecordRows.size(), 20); j < size2; j++) {
            Map<String, String> record = ipoRecordRows.get(j);
            if (StockUtil.isSameNumber(itemBean.ipoInfo.get("F140"), record.get("F140"))) {
                itemBean.ipoRecord = record;
                break;
            }
        }
    }

    private void attachAppointmentRecord(IpoSubscribingItemBean itemBean) {
        if (appointmentRecords == null || appointmentRecords.isEmpty()) {
            return;
        }
        for (int j = 0, size2 = appointmentRecords.size(); j < size2; j++) {
            IpoAppointmentRecordBean record = appointmentRecords.get(j);
            if (record == null) {
                continue;
            }
            // Appointment records are matched by stockCode against the item's F140, skipping null
            // entries.
            if (StockUtil.isSameNumber(itemBean.ipoInfo.get("F140"), record.stockCode)) {
                itemBean.appointmentRecord = record;
                break;
            }
        }
    }

    private void attachAppointment(IpoSubscribingItemBean itemBean) {
        if (appointmentList == null || appointmentList.isEmpty()) {
            return;
        }
        for (int j = 0, size2 = appointmentList.size(); j < size2; j++) {
            IpoAppointmentListBean appointment = appointmentList.get(j);
            if (appointment == null) {
                continue;
            }
            if (StockUtil.isSameNumber(itemBean.ipoInfo.get("F140"), appointment.stockCode)) {
                itemBean.appointmentBean = appointment;
                break;
            }
        }
    }

    private void showEmptyState() {
        // On failure a list already shown stays in place, so a refresh error does not wipe it;
        // loading is cleared either way.
        ArrayList<BaseViewItemBean> itemBeans = view.getList();
        if (itemBeans == null || itemBeans.isEmpty()) {
            ArrayList<BaseViewItemBean> ipoList = new ArrayList<>();
            ipoList.add(new IpoEmptyDataItemBean(1));
            view.setList(ipoList);
        }
        loading = false;
        view.notifyPageRefresh();
    }

    @Override
    public void onRiskConfirm(String callbackId) {
        // The flag is raised before and regardless of the sign request, even when that request is
        // skipped for a missing account or session.
        signEnabled = true;
        if (TextUtils.isEmpty(branchCode) || TextUtils.isEmpty(fundAccount) || !UserSession.isLoggedIn()) {
            return;
        }
        // The outcome is only logged; signEnabled is not lowered on failure and lastAccount is
        // unchanged.
        signApi.signUserAgreement(callbackId, branchCode, fundAccount, new ResultObserver(view.start()) {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, "用户签协议成功");
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "用户签协议失败，" + errorBean);
            }
        });
    }

    @Override
    public void onPause() {

    }
}
