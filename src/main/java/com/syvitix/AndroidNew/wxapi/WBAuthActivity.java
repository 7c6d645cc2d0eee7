/*
 * Runs a Weibo OAuth login through the Sina SDK's SsoHandler in an activity with an empty layout.
 * It routes the token either to a web callback or to an SfdlCtroller linked-account lookup.
 * onCreate parses the same optional JSON extra as the QQ login, resets the static mAccessToken,
 * wires SfdlCtroller callbacks that close the activity, and starts authorize. onActivityResult
 * must forward to authorizeCallBack so that SSO results reach AuthListener. AuthListener finishes
 * the activity on success, cancel and failure.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class WBAuthActivity extends Activity {

    // 微博授权认证信息
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    /**
     * Static so that other code can read it after login. It is reset to null in onCreate, replaced
     * with the parsed token on success, and cleared again when the token is not valid.
     */
    public static Oauth2AccessToken mAccessToken;
    public static WBUserInfo mWBUserInfo;
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    /**
     * Passed to AuthInfo as the OAuth redirect address.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private SfdlCtroller mSfdlCtroller = null;
    private boolean mbTokenLoginOk = false;

    private String mTdxCallBack;
    private String mTdxFuncName;
    private String mTdxPageID;
    private tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LinearLayout(this));
        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");

        // The extra holds szCallBackKey, tdxFuncName, tdxPageID and tdxCallBack. Missing keys
        // become "".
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
                // A collected or wrongly typed cache entry leaves the listener null, which selects
                // the SfdlCtroller path.
                if (globalListener != null && globalListener instanceof tdxModuleInterface.tdxModeuleWebCallListener){
                    mWebCallListener = (tdxModuleInterface.tdxModeuleWebCallListener) globalListener;
                }
            } catch (JSONException e) {
                // When parsing fails, all four fields stay null.
                e.printStackTrace();
            }
        }

        mAccessToken = null;

        // 1.新建微信、微博、QQ返回时需要销毁的页面 2.开始登陆流程 3.绑定已有通达信账号或成功返回时，发送回调
        mSfdlCtroller = new SfdlCtroller(WBAuthActivity.this);
        // On bSucc the callback sets mbTokenLoginOk and calls DoBack. Both callbacks then close
        // the activity.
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

        // 创建授权认证信息
        mAuthInfo = new AuthInfo(this, tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY"), REDIRECT_URL, "");
        mSsoHandler = new SsoHandler(this);
        // The result arrives in AuthListener. For SSO it only arrives once onActivityResult
        // forwards it.
        mSsoHandler.authorize(new AuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            // Without this forwarding the SSO login result never reaches AuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DoBack runs here a second time after the call already made in LoginCallBack.
        if (mbTokenLoginOk){
            tdxStaticFuns.DoBack();
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     *    该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is rebuilt from its bundle, and isSessionValid on the rebuilt token picks
            // the branch.
            mAccessToken = Oauth2AccessToken.parseAccessToken(token.getBundle());
            if (mAccessToken.isSessionValid()) {
                // 微博接入信息
                String uid = mAccessToken.getUid();
                String access_token = mAccessToken.getToken();
                String refresh_token = mAccessToken.getRefreshToken();
                // The user name comes from the raw bundle, with "" when the key is absent.
                String userName = token.getBundle().getString("userName","");

                // Without a web listener the user name is stored statically. The account lookup
                // then runs only for a non-empty uid.
                if(mWebCallListener == null) {
                    mWBUserInfo = new WBUserInfo(userName);
                    if(uid != null && uid.length() > 0 ) {
                        // 利用SfdlCtroller获取绑定列表
                        mSfdlCtroller.GetZhConnect("SM_SFDLCTROLLER_GETZHCONNECT_XLWB",
                                uid,
                                "320",
                                "",
                                tdxConvertEmojiWithStr.getEmojiStr(userName));
                    }
                } else
                {
                    // The web listener receives uid, access_token, refresh_token and userName as
                    // JSON, with status 0.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("uid",uid);
                        json.put("access_token",access_token);
                        json.put("refresh_token",refresh_token);
                        json.put("userName",userName);
                        mWebCallListener.onCallBackListener(mTdxPageID,mTdxFuncName,mTdxCallBack,0,json.toString(),"RESULT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
                mAccessToken = null;
                String code = token.getBundle().getString("code", "");
            }
            // Runs on both the valid and invalid branches. With an invalid token neither consumer
            // is called.
            finish();
        }

        @Override
        public void cancel() {
            if (mWebCallListener != null) {
                // A cancel reports -1 with the fixed text "onCancel", matching the QQ login.
                mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, "onCancel", "RESULT");
            }
            finish();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            tdxLogOut.e("wbConnectErrorMessage",errorMessage.toString());
            if (mWebCallListener != null) {
                // The failure text is the SDK error object's string form.
                mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, errorMessage.toString(), "RESULT");
            }
            finish();
        }
    }

    /**
     * Holds the Weibo user name, set only on the SfdlCtroller path.
     */
    public class WBUserInfo {
        public String userName;

        public WBUserInfo(String username) {
            this.userName = username;
        }
    }
}
