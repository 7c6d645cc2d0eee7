/*
 * Wraps CommonApi calls for the app's general endpoints. Most methods build a string map, log it,
 * and pass the request with a ResultObserver to BaseLogic.subscribe, so work runs on io and
 * results arrive on the main thread. getSplash and getSysTime instead return the Observable
 * unsubscribed, leaving threading and combination to the caller.
 */
package app.logic;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.common.bean.ActivityPopupBean;
import com.alvezo.dfyy.api.common.bean.BannerResult;
import com.alvezo.dfyy.api.common.bean.CaptchaBean;
import com.alvezo.dfyy.api.common.bean.FundListResult;
import com.alvezo.dfyy.api.common.bean.NoticeResult;
import com.alvezo.dfyy.api.common.bean.ResearchReportResult;
import com.alvezo.dfyy.api.common.bean.SplashResult;
import com.alvezo.dfyy.api.common.bean.SysTimeBean;
import com.alvezo.dfyy.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.common.CommonApi;
import app.http.callback.ResultObserver;
import app.http.retrofit.RetrofitManager;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 通用接口：启动图、系统时间、图形/短信验证码、Banner、公告、选基、资讯、活动弹框、意见反馈
 */
public class CommonLogic extends BaseLogic {
    public static final String TAG = "CommonLogic";
    /**
     * Sent as the app parameter by getSplash, getSplashList and getBanners.
     */
    public static final String APP = "dfyy";

    public CommonApi api;

    public CommonLogic() {
        api = RetrofitManager.getInstance().createService(CommonApi.class);
    }

    /**
     * Same request as getSplashList, but the caller owns scheduling and the subscription.
     */
    public Observable<CommonReturn<SplashResult>> getSplash() {
        return api.getStartupBanner(APP);
    }

    public Observable<CommonReturn<SysTimeBean>> getSysTime() {
        return api.getSysTime();
    }

    public void getSplashList(ResultObserver<SplashResult> callback) {
        LogUtil.i(TAG, "获取启动图列表");
        subscribe(api.getStartupBanner(APP), callback);
    }

    public void getCaptcha(ResultObserver<CaptchaBean> callback) {
        LogUtil.i(TAG, "获取图形验证码");
        subscribe(api.getVerifyCode(), callback);
    }

    public void verifyImageCaptcha(String codeId, String code, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("codeId", codeId);
        params.put("code", code);
        LogUtil.i(TAG, "校验图形验证码，" + params);
        subscribe(api.postVerify(params), callback);
    }

    /**
     * @param func 用途：register、modpassword、unregister 等
     */
    public void sendSmsCode(String gcode, String mobile, String func, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        params.put("func", func);
        LogUtil.i(TAG, "获取短信验证码，" + params);
        subscribe(api.getSmsCode(params), callback);
    }

    /**
     * @param type 第三方平台类型，如 weixin
     */
    public void sendSmsCodeWithFunc(String gcode, String mobile, String func, String type, ResultObserver callback) {
        // Same endpoint as sendSmsCode; the only difference is the extra type key naming the
        // third-party platform.
        Map<String, String> params = new HashMap<>();
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        params.put("func", func);
        params.put("type", type);
        LogUtil.i(TAG, "获取短信验证码，" + params);
        subscribe(api.getSmsCode(params), callback);
    }

    /**
     * @param position 位置：home 首页，ipo 新股中心
     */
    public void getBanners(String position, ResultObserver<BannerResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("app", APP);
        subscribe(api.getBanner(params), callback);
    }

    public void getNotice(ResultObserver<NoticeResult> callback) {
        subscribe(api.getNotice(), callback);
    }

    public void getFundList(ResultObserver<FundListResult> callback) {
        subscribe(api.getFundList(), callback);
    }

    public void getNewsLatest(ResultObserver<ResearchReportResult> callback) {
        subscribe(api.getNewsLatest(), callback);
    }

    public void getResearchViewList(int page, int pageSize, ResultObserver<ResearchReportResult> callback) {
        Map<String, String> params = new HashMap<>();
        // Page numbers are sent as strings with no range check, e.g. page 2 and pageSize 20 give
        // page=2 and pageSize=20.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        subscribe(api.getNewsMore(params), callback);
    }

    public void getActivityPopup(ResultObserver<ActivityPopupBean> callback) {
        subscribe(api.getActivityPopupInfo(), callback);
    }

    /**
     * 上报活动弹框的展示或点击
     */
    public void clickActivityPopup(String type, String tapId, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("tapId", tapId);
        subscribe(api.showActivityPopup(params), callback);
    }

    /**
     * 意见反馈：文字与图片一起以 multipart 提交
     */
    public void submitFeedback(String content, List<String> filePaths, ResultObserver callback) {
        Map<String, RequestBody> params = new HashMap<>();
        // A null content is sent as an empty text part, so the content field is always present.
        params.put("content", RequestBody.create(MediaType.parse("text/plain"), content == null ? "" : content));
        // With null filePaths, only the content part is sent.
        if (filePaths != null) {
            int i = 0;
            for (String path : filePaths) {
                File file = new File(path);
                // The key carries a filename into the part header. If the part name is written as
                // name="key", path /a/b.jpg at index 0 becomes name="img0"; filename="b.jpg". The
                // running index keeps keys distinct even when two files share a name.
                params.put("img" + (i++) + "\"; filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        // Only the image count is logged, not the text or the paths.
        LogUtil.i(TAG, "提交意见反馈，images=" + (filePaths == null ? 0 : filePaths.size()));
        subscribe(api.submitSuggestion(params), callback);
    }
}
