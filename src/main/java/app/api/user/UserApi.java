/*
 * Retrofit service for account endpoints: login, registration, WeChat binding, profile and
 * password updates, agreements, settings and the quotes token, each emitting the CommonReturn
 * wrapper as an RxJava Observable. Logins and registrations return UserInfo, the type
 * UserSession.login stores.
 */
package app.api.user;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.user.bean.AgreementResult;
import com.alvezo.dfyy.api.user.bean.QuotesToken;
import com.alvezo.dfyy.api.user.bean.RiskResult;
import com.alvezo.dfyy.api.user.bean.UnregisterReq;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.api.user.bean.UserSetting;
import com.alvezo.dfyy.api.user.bean.UserSettingReq;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Unlike the other paths, the getUserSetting path starts with a slash, so Retrofit resolves it
 * from the host root and drops any path segment in the base URL.
 */
public interface UserApi {

    /**
     * 获取用户设置
     */
    @GET("/user/account/getUserSetting")
    Observable<CommonReturn<UserSetting>> getUserSetting();

    /**
     * 注销用户
     */
    @POST("user/unregister")
    Observable<CommonReturn> unregister(@Body UnregisterReq req);

    /**
     * 用户设置
     */
    @POST("user/account/setting")
    Observable<CommonReturn> updateSetting(@Body UserSettingReq req);

    /**
     * 风险评估结果
     */
    @GET("v1/otc/customer/rpq")
    Observable<CommonReturn<RiskResult>> getRiskResult(@Query("acctNO") String accountNo);

    /**
     * Sends the map as form fields; updateUserWithParts posts to the same path as multipart parts
     * instead.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<CommonReturn> updateUser(@FieldMap Map<String, String> params);

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the content type.
     */
    @POST("user/agreement")
    Observable<CommonReturn> updateAgreement(@Body RequestBody requestBody);

    /**
     * There are two profile reads: this one at user/info/self and getUserInfo at user/info, both
     * yielding a User.
     */
    @GET("user/info/self")
    Observable<CommonReturn<User>> getUser();

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("user/weixin/login")
    Observable<CommonReturn<UserInfo>> weixinLogin(@FieldMap Map<String, String> params);

    /**
     * A bare POST with no body; its result carries no typed payload.
     */
    @POST("user/logout")
    Observable<CommonReturn> logout();

    @Multipart
    @POST("user/update")
    Observable<CommonReturn> updateUserWithParts(@PartMap Map<String, RequestBody> params);

    @GET("user/info")
    Observable<CommonReturn<User>> getUserInfo();

    /**
     * 获取协议
     */
    @GET("user/agreement")
    Observable<CommonReturn<AgreementResult>> getAgreement(@QueryMap Map<String, String> params);

    /**
     * Fetched with a POST that has no body, returning a QuotesToken.
     */
    @POST("user/quotes/getToken")
    Observable<CommonReturn<QuotesToken>> getQuotesToken();


    /**
     * 绑定微信账号
     */
    @FormUrlEncoded
    @POST("user/weixin/bind")
    Observable<CommonReturn> weixinBind(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("user/login")
    Observable<CommonReturn<UserInfo>> login(@FieldMap Map<String, String> params);

    /**
     * 微信账号绑定手机号
     */
    @FormUrlEncoded
    @POST("user/weixin/bindMobile")
    Observable<CommonReturn<UserInfo>> weixinBindMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register")
    Observable<CommonReturn<UserInfo>> register(@FieldMap Map<String, String> params);

    /**
     * Unbinding uses GET with the map as query parameters, unlike the form POSTs of the other
     * WeChat calls.
     */
    @GET("user/weixin/unbind")
    Observable<CommonReturn> weixinUnbind(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/modifypass")
    Observable<CommonReturn> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/weixin/register")
    Observable<CommonReturn<UserInfo>> weixinRegister(@FieldMap Map<String, String> params);
}
