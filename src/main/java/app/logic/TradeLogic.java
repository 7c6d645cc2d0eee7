/*
 * Wraps TradeApi for new-share calls, logging each one and subscribing through BaseLogic so
 * results reach the callback on the main thread. Unlike the other calls, the dark-pool quote
 * request passes a full URL built at call time.
 */
package app.logic;

import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.api.trade.bean.IpoAppointRecordResult;
import com.alvezo.dfyy.api.trade.bean.IpoAppointmentListBean;
import com.alvezo.dfyy.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.ipo.TradeApi;
import app.http.ApiConfig;
import app.http.callback.ResultObserver;
import app.http.retrofit.RetrofitManager;

/**
 * 新股：可预约列表、预约记录、暗盘列表及暗盘行情
 */
public class TradeLogic extends BaseLogic {
    public static final String TAG = "TradeLogic";
    /** 暗盘行情地址（相对接口地址） */
    public static final String GREY_QUOTES_PATH = "ipo/grey/quotes";

    public TradeApi api;

    public TradeLogic() {
        api = RetrofitManager.getInstance().createService(TradeApi.class);
    }

    public void getAppointmentList(ResultObserver<ArrayList<IpoAppointmentListBean>> callback) {
        LogUtil.i(TAG, "获取新股信息列表");
        subscribe(api.getIpoList(), callback);
    }

    /**
     * @param status valid 有效记录
     */
    public void getAppointmentRecords(String status, String fundAccount, ResultObserver<IpoAppointRecordResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("fundAccount", fundAccount);
        LogUtil.i(TAG, "查询新股预约记录，" + params);
        subscribe(api.getIpoAppointRecords(params), callback);
    }

    public void getDarkPoolList(ResultObserver<ArrayList<GreyListBean>> callback) {
        LogUtil.i(TAG, "获取暗盘列表");
        subscribe(api.getGreyList(), callback);
    }

    public void getDarkPoolQuotes(ResultObserver<ArrayList<GreyListQuoteBean>> callback) {
        LogUtil.i(TAG, "获取暗盘行情");
        // The URL is plain concatenation, so getBaseUrl must end with a slash. A base ending in
        // api/ yields api/ipo/grey/quotes; without the slash, the segments run together. The base
        // is read on every call, so it reflects whatever ApiConfig returns at that moment.
        subscribe(api.getGreyListQuotes(ApiConfig.getBaseUrl() + GREY_QUOTES_PATH), callback);
    }
}
