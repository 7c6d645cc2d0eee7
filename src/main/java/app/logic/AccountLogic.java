/*
 * Builds the parameter maps for trade-account identity checks and hands each request to
 * BaseLogic.subscribe, so callbacks run on the main thread. All three calls share the fields
 * filled by identity(). The SMS request adds operate, while reset and unlock add the received
 * code.
 */
package app.logic;

import android.text.TextUtils;

import com.alvezo.dfyy.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import app.api.account.AccountApi;
import app.http.callback.ResultObserver;
import app.http.retrofit.RetrofitManager;

/**
 * 交易账号：身份校验并发短信、重置交易密码、解锁交易账号
 */
public class AccountLogic extends BaseLogic {
    public static final String TAG = "AccountLogic";

    public AccountApi api;

    public AccountLogic() {
        api = RetrofitManager.getInstance().createService(AccountApi.class);
    }

    private Map<String, String> identity(String account, String idCard, String email, String gcode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("idCard", idCard);
        // Email is sent only when non-empty. unlockTradeAccount passes null, so its request never
        // carries email.
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        return params;
    }

    /**
     * @param operate modaccountpwd 重置交易密码，unlockaccount 解锁交易账号
     */
    public void verifyIdentityAndSendSms(String account, String idCard, String email, String gcode, String mobile,
                                         String operate, ResultObserver callback) {
        // The map here holds account, idCard, optional email, gcode, mobile and then operate.
        Map<String, String> params = identity(account, idCard, email, gcode, mobile);
        params.put("operate", operate);
        LogUtil.i(TAG, "验证身份并获取短信验证码，" + params);
        subscribe(api.sendSmsCode(params), callback);
    }

    public void resetTradePassword(String account, String idCard, String email, String gcode, String mobile,
                                   String code, String password, ResultObserver callback) {
        Map<String, String> params = identity(account, idCard, email, gcode, mobile);
        params.put("code", code);
        LogUtil.i(TAG, "重置交易密码，" + params);
        // The password is added after the log line, so the logged map holds everything except the
        // password.
        params.put("password", password);
        subscribe(api.resetPassword(params), callback);
    }

    public void unlockTradeAccount(String account, String idCard, String gcode, String mobile, String code,
                                   ResultObserver callback) {
        Map<String, String> params = identity(account, idCard, null, gcode, mobile);
        params.put("code", code);
        LogUtil.i(TAG, "解锁交易账号，" + params);
        subscribe(api.unlockAccount(params), callback);
    }
}
