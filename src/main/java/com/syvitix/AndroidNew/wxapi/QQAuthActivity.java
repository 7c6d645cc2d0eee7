/*
 * Runs a QQ login through the Tencent SDK inside an activity with an empty layout, then hands the
 * result to one of two consumers. onCreate reads an optional JSON extra that names a weakly cached
 * web callback, wires up an SfdlCtroller whose callbacks close the activity, drops any existing QQ
 * session and starts login. The SDK reports back through onActivityResult into BaseUiListener.
 * That listener stores the token in the static mQQuserInfo and fetches the nickname. It then
 * either asks SfdlCtroller to look up linked accounts by openid or, when a web callback was found,
 * passes the login JSON to that callback. Each outcome of the nickname request, and each login
 * error or cancel, ends in finish().
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthActivity extends Activity{

    /**
     * Permission scope passed to mTencent.login, which limits the granted access to the basic
     * profile that the nickname request below reads.
     */
    public static final String SCOPE = "get_simple_userinfo";
    // QQ参数
    private  String mApp_id;                                                        // APPID
    private  App myApp = null;
    private  Tencent mTencent = null;
    private  IUiListener mQQListener = null;                                        // QQ回调函数
    /**
     * Static, so it outlives this activity and other code can read it. onCreate resets it to null
     * so that a value from an earlier login is never seen as the current one.
     */
    public static QQuserInfo mQQuserInfo;                                           // Qq登录后用户信息
    public static PersonalInfo mPersonalInfo;

    /**
     * mbTokenLoginOk becomes true only when SfdlCtroller reports a successful login; onDestroy
     * checks it.
     */
    private SfdlCtroller mSfdlCtroller = null;
    private boolean mbTokenLoginOk = false;

    /**
     * These four web-callback fields stay null when the extra is missing or unparseable. A null
     * mWebCallListener selects the SfdlCtroller path in the nickname callback.
     */
    private String mTdxCallBack;
    private String mTdxFuncName;
    private String mTdxPageID;
    private tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LinearLayout(this));

        // The extra is a JSON string with keys szCallBackKey, tdxFuncName, tdxPageID and
        // tdxCallBack. optString turns each missing key into "".
        String jsonStr = getIntent().getStringExtra("SFDLCallBackKey");  // 接收SfdlCtroller中传过来的callbackkey
        if (!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject json = new JSONObject(jsonStr);
                String callBackKey = json.optString("szCallBackKey","");    // 弱引用的key
                mTdxFuncName = json.optString("tdxFuncName","");            // JS方法
                mTdxPageID = json.optString("tdxPageID","");                // pageID
                mTdxCallBack = json.optString("tdxCallBack","");            // callbackText

                // 回调函数
                Object globalListener = tdxAppFuncs.getInstance().GetWeakRefCache(callBackKey);
                // The cache holds weak references, so the entry may already be gone or be of
                // another type. In either case the listener stays null and the flow falls back to
                // SfdlCtroller.
                if (globalListener != null && globalListener instanceof tdxModuleInterface.tdxModeuleWebCallListener){
                    mWebCallListener = (tdxModuleInterface.tdxModeuleWebCallListener) globalListener;
                }
            } catch (JSONException e) {
                // A parse failure throws before any field is assigned, so all four fields stay
                // null and the login still proceeds.
                e.printStackTrace();
            }
        }

        mQQuserInfo = null;
        myApp = (App) getApplicationContext();

        // 1.新建微信、微博、QQ返回时需要销毁的页面 2.开始登陆流程 3.绑定已有通达信账号或成功返回时，发送回调
        mSfdlCtroller = new SfdlCtroller(QQAuthActivity.this);
        // UnBindYht only closes the activity. LoginCallBack closes it in both cases, but calls
        // DoBack and sets mbTokenLoginOk first when bSucc is true.
        mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener() {
            @Override
            public void UnBindYht() {
                // 绑定通达信账号 Activity销毁
                finish();
            }

            @Override
            public void LoginCallBack(boolean bSucc) {
                // 登录成功 Activity销毁
                if (bSucc){
                    mbTokenLoginOk = true;
                    tdxStaticFuns.DoBack();
                }
                finish();
            }
        });

        // 应用全局的信息中拿到QQ的APPID
        mApp_id = tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDQQ", "YOUR_QQ_APP_ID");

        // 初始化Tencent实例
        mTencent = Tencent.createInstance(mApp_id, this.getApplicationContext());

        // 判断是否登陆过
        if (mTencent.isSessionValid()) {
            // Logging out first means the check below always passes. As a result, login always
            // runs a fresh authorization instead of reusing a stored session.
            mTencent.logout(this);
        }

        // 开启Activity授权
        if (!mTencent.isSessionValid()) {
            // Kept in a field because onActivityResult must hand the same listener back to the
            // SDK.
            mQQListener = new BaseUiListener();
            mTencent.login(this, SCOPE, mQQListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what makes the SDK call BaseUiListener. Without it, a login
        // finished in the QQ app would never reach this activity.
        if(mTencent != null)
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a successful token login DoBack runs once in LoginCallBack and once more here.
        if (mbTokenLoginOk){
            tdxStaticFuns.DoBack();
        }
    }

    // QQ登录回调函数
    private class BaseUiListener implements IUiListener {
        /**
         * Copy of the login response with app_id added. The nickname callback sends it to the web
         * listener. It stays null if the copy throws.
         */
        private JSONObject jsonObject;

        @Override
        public void onComplete(Object res) {
            // The cast assumes the SDK delivers a JSONObject. QQuserInfo then pulls each field
            // with "" as the default.
            mQQuserInfo = new QQuserInfo((JSONObject) res);

            try {
                // The copy is rebuilt from the text form, so adding app_id leaves res itself
                // unchanged.
                jsonObject = new JSONObject(res.toString());
                jsonObject.put("app_id",mApp_id);                               // 为了满足有申明结构QQuserInfo需要从这里拿app_id，此处无法从QQuserinfo取到app_id
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The openid and token must be set on mTencent before getQQToken below, because
            // UserInfo uses that token to query the profile.
            mTencent.setOpenId(mQQuserInfo.openid);                                   // 设置openID
            mTencent.setAccessToken(mQQuserInfo.access_token,mQQuserInfo.expires_in); // 设置accesstoken

            // 获得UserInfo
            UserInfo info = new UserInfo(QQAuthActivity.this, mTencent.getQQToken()); // 设置UserInfo

            // A second request for the profile. Each of its three outcomes finishes the activity.
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    String nickname="";
                    try {
                        JSONObject json = (JSONObject) response;
                        // getString throws when nickname is absent, and nickname then stays "".
                        nickname = json.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tdxLogOut.e("XXF","XXF===" +
                            mWebCallListener +
                            "   mTdxCallBack=" + mTdxCallBack + "   mTdxFuncName=" + mTdxFuncName);

                    // 登录成功或回调
                    if (mWebCallListener == null) {
                        // mPersonalInfo is only filled on the SfdlCtroller path.
                        mPersonalInfo = new PersonalInfo(nickname);

                        // The account lookup is skipped for an empty openid. finish() below runs
                        // right after the request is issued, on both paths.
                        if (mQQuserInfo != null &&
                                mQQuserInfo.openid != null &&
                                mQQuserInfo.openid.length() > 0) {
                            // 利用SfdlCtroller获取绑定列表
                            mSfdlCtroller.GetZhConnect("SM_SFDLCTROLLER_GETZHCONNECT_QQ",
                                    mQQuserInfo.openid,
                                    "311",
                                    "",
                                    tdxConvertEmojiWithStr.getEmojiStr(nickname));
                        }
                    } else {
                        // A status of 0 marks success and carries the login JSON. The error and
                        // cancel branches use -1.
                        mWebCallListener.onCallBackListener(mTdxPageID,mTdxFuncName,mTdxCallBack,0,jsonObject.toString(),"RESULT");
                    }

                    finish();
                }

                @Override
                public void onError(UiError arg0) {
                    if (mWebCallListener != null) {
                        // The error text joins code, detail and message with no separator. For
                        // example, errorCode -6 with detail "d" and message "m" gives "-6dm".
                        mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, arg0.errorCode+arg0.errorDetail + arg0.errorMessage, "RESULT");
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    if (mWebCallListener != null) {
                        mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, "onCancel", "RESULT");
                    }
                    finish();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            // The toast goes through the app's own helper when its root view exists, and otherwise
            // through a plain Toast on this activity.
            if (tdxAppFuncs.getInstance().GetRootView() != null)
                tdxAppFuncs.getInstance().ToastTs("登陆错误.");
            else
                Toast.makeText(QQAuthActivity.this, "登陆错误.", Toast.LENGTH_SHORT).show();
            if (mWebCallListener != null) {
                mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, uiError.errorCode + uiError.errorDetail + uiError.errorMessage, "RESULT");
            }
            finish();
        }

        @Override
        public void onCancel() {
            if (mWebCallListener != null) {
                mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, "onCancel", "RESULT");
            }
            finish();
        }

    }

    // QQ个人用户信息
    public static class QQuserInfo {
        /**
         * Every field starts as "", so a null json or an absent key leaves an empty string and
         * never null.
         */
        public String ret = "";  //返回码
        String pay_token = "";
        public  String pf = "";
        String query_authority_cost = "";
        String authority_cost = "";
        public String openid = ""; //用户的ID，与QQ号码一一对应。
        /**
         * expires_in is kept as text and passed unchanged to setAccessToken.
         */
        String expires_in = "";
        String pfkey = "";
        public String msg = "";
        String access_token = "";    //手Q鉴权的凭据
        String login_cost = "";

        /**
         * A null json returns at once, leaving all the "" defaults.
         */
        QQuserInfo(JSONObject json) {
            if(json == null)
                return;

            ret = json.optString("ret","");
            pay_token = json.optString("pay_token","");
            pf = json.optString("pf","");
            query_authority_cost = json.optString("query_authority_cost","");
            authority_cost = json.optString("authority_cost","");
            openid = json.optString("openid","");
            expires_in = json.optString("expires_in","");
            pfkey = json.optString("pfkey","");
            msg = json.optString("msg","");
            access_token = json.optString("access_token","");
            login_cost = json.optString("login_cost","");
        }
    }

    // QQ昵称
    public static class PersonalInfo {
        /**
         * The nickname from the profile request, set only when no web callback is registered.
         */
        public String nickname;

        PersonalInfo(String nickname) {
            this.nickname = nickname;
        }
    }
}
