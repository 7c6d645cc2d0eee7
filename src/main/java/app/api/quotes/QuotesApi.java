/*
 * Retrofit interface for quote activities. The two GETs turn a caller's map into query parameters
 * and parse typed results. The buy call sends a prebuilt RequestBody as the raw body, so the
 * caller fixes its content type and encoding.
 */
package app.api.quotes;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.quotes.bean.QuotesListResult;
import com.alvezo.dfyy.api.quotes.bean.QuotesRecordResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QuotesApi {

    /**
     * 获取历史活动列表
     */
    @GET("quotes/recordList")
    Observable<CommonReturn<QuotesRecordResult>> getQuotesRecords(@QueryMap Map<String,String> params);

    /**
     * 询价单报价接口
     */
    @POST("quotes/buy")
    Observable<CommonReturn> buyQuotes(@Body RequestBody requestBody);

    /**
     * 当前活动询价信息
     */
    @GET("quotes/list")
    Observable<CommonReturn<QuotesListResult>> getQuotesList(@QueryMap Map<String,String> params);

}
