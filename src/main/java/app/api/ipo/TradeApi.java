/*
 * Retrofit service for IPO and grey-market trade data; each call returns an RxJava Observable of
 * the server's CommonReturn wrapper around the payload.
 */
package app.api.ipo;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.api.trade.bean.IpoAppointRecordResult;
import com.alvezo.dfyy.api.trade.bean.IpoAppointmentListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TradeApi {
    /**
     * 获取新股信息列表
     */
    @GET("ipo/v2/list")
    Observable<CommonReturn<ArrayList<IpoAppointmentListBean>>> getIpoList();

    /**
     * 获取港股暗盘价
     */
    @GET
    Observable<CommonReturn<ArrayList<GreyListQuoteBean>>> getGreyListQuotes(@Url String url);

    /**
     * 查询新股预约记录
     */
    @GET("ipo/v2/recordList")
    Observable<CommonReturn<IpoAppointRecordResult>> getIpoAppointRecords(@QueryMap Map<String, String> params);

    /**
     * 获取港股-暗盘交易列表
     */
    @GET("user/getCurrentTodayGreyList")
    Observable<CommonReturn<ArrayList<GreyListBean>>> getGreyList();
}
