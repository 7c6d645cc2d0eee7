/*
 * Retrofit interface for account recovery calls: sending an SMS code, resetting the password and
 * unlocking the account. Each is a form-encoded POST whose fields come from the caller's map, and
 * each emits a bare CommonReturn envelope.
 */
package app.api.account;

import com.alvezo.dfyy.api.base.bean.CommonReturn;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    @FormUrlEncoded
    @POST("user/account/sms/get")
    Observable<CommonReturn> sendSmsCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/account/resetPwd")
    Observable<CommonReturn> resetPassword(@FieldMap Map<String,String> params);
    @FormUrlEncoded
    @POST("user/account/unlock")
    Observable<CommonReturn> unlockAccount(@FieldMap Map<String,String> params);
}
