/*
 * Wraps QuotesApi for quote products. List and record queries go out as string maps, while
 * buyQuotes serialises its map into a JSON request body. Every call goes through
 * BaseLogic.subscribe, so callbacks run on the main thread.
 */
package app.logic;

import com.alvezo.dfyy.api.quotes.bean.QuotesListResult;
import com.alvezo.dfyy.api.quotes.bean.QuotesRecordResult;
import com.alvezo.dfyy.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.api.quotes.QuotesApi;
import app.http.callback.ResultObserver;
import app.http.retrofit.RetrofitManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 行情产品：产品列表、购买、购买记录
 */
public class QuotesLogic extends BaseLogic {
    public static final String TAG = "QuotesLogic";

    public QuotesApi api;

    public QuotesLogic() {
        api = RetrofitManager.getInstance().createService(QuotesApi.class);
    }

    /**
     * @param region mainland 内地，other 其他地区
     */
    public void getQuotesList(String region, ResultObserver<QuotesListResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("region", region);
        LogUtil.i(TAG, "获取行情产品列表，" + params);
        subscribe(api.getQuotesList(params), callback);
    }

    /**
     * @param count 购买数量（月数）
     * @param money 金额
     * @param signature 签名图片（Base64）
     */
    public void buyQuotes(String quotesId, String branchNo, String tradeAccount, String count, String money,
                          String signature, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("quotesId", quotesId);
        params.put("branchNo", branchNo);
        params.put("tradeAccount", tradeAccount);
        // The count argument is sent under the key amount, with money as a separate key.
        params.put("amount", count);
        params.put("money", money);
        LogUtil.i(TAG, "购买行情产品，" + params);
        // The signature goes in after the log line, so the Base64 image stays out of the log.
        params.put("signature", signature);
        // A new Gson per call turns the map into a flat JSON object with string values, e.g.
        // "amount":"3".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        subscribe(api.buyQuotes(body), callback);
    }

    /**
     * @param status 状态名，如 all、success、fail
     */
    public void getBuyRecords(String status, String tradeAccount, int page, int pageSize,
                              ResultObserver<QuotesRecordResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("tradeAccount", tradeAccount);
        // page and pageSize are sent as decimal strings, e.g. 1 and 20 become "1" and "20".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        LogUtil.i(TAG, "获取行情购买记录，" + params);
        subscribe(api.getQuotesRecords(params), callback);
    }
}
