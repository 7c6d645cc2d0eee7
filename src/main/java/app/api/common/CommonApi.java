/*
 * Retrofit interface for shared app endpoints: captcha, startup and list banners, feedback upload,
 * fund list, notices, news, server time and activity popups. Each method maps to one path relative
 * to the Retrofit base URL and returns an RxJava Observable of CommonReturn. The result is typed
 * where the payload is parsed into a bean, and raw where only the envelope is read.
 */
package app.api.common;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.common.bean.ActivityPopupBean;
import com.alvezo.dfyy.api.common.bean.BannerResult;
import com.alvezo.dfyy.api.common.bean.CaptchaBean;
import com.alvezo.dfyy.api.common.bean.FundListResult;
import com.alvezo.dfyy.api.common.bean.NoticeResult;
import com.alvezo.dfyy.api.common.bean.ResearchReportResult;
import com.alvezo.dfyy.api.common.bean.SplashResult;
import com.alvezo.dfyy.api.common.bean.SysTimeBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonApi {

    @GET("verify-code")
    Observable<CommonReturn<CaptchaBean>> getVerifyCode();

    //获取启动页广告
    @GET("banner/getStartup")
    Observable<CommonReturn<SplashResult>> getStartupBanner(@Query("app")String app);

    //建议反馈上传图片
    @Multipart
    @POST("help/suggest")
    Observable<CommonReturn> submitSuggestion(@PartMap Map<String, RequestBody> requestBodyMap);


    /**
     * The path carries its own version prefix, and the call takes no parameters.
     */
    @GET("v1/otc/prd/choice")
    Observable<CommonReturn<FundListResult>> getFundList();

    @FormUrlEncoded
    @POST("verify")
    Observable<CommonReturn> postVerify(@FieldMap Map<String, String> params);

    @GET("notice/get")
    Observable<CommonReturn<NoticeResult>> getNotice();

    /**
     * Unlike the account SMS call, which posts form fields, this one sends its map as URL query
     * parameters.
     */
    @GET("sms/get")
    Observable<CommonReturn> getSmsCode(@QueryMap Map<String, String> params);

    /**
     * 获取活动弹框信息
     */
    @GET("activity/popup/info")
    Observable<CommonReturn<ActivityPopupBean>> getActivityPopupInfo();

    /**
     * Both news calls parse into ResearchReportResult; this one takes caller-chosen query keys,
     * while the latest-news call takes none.
     */
    @GET("news/more")
    Observable<CommonReturn<ResearchReportResult>> getNewsMore(@QueryMap Map<String,String> queryMap);

    @GET("common/getSysTime")
    Observable<CommonReturn<SysTimeBean>> getSysTime();

    /**
     * Posts to the base path that the popup-info GET extends, and returns only the bare envelope.
     */
    @FormUrlEncoded
    @POST("activity/popup")
    Observable<CommonReturn> showActivityPopup(@FieldMap Map<String,String> params);

    @GET("news/get")
    Observable<CommonReturn<ResearchReportResult>> getNewsLatest();

    @GET("banner/get")
    Observable<CommonReturn<BannerResult>> getBanner(@QueryMap Map<String,String> queryMap);
}
