/*
 * Logs a user in through one trade request and handles the reply. LoginYht checks the input, fills
 * the request, shows the view's loading dialog and sends the request. OnRecTqlData keeps only
 * replies that carry this controller's send mark, and it either reports failure through Failed or
 * saves the token, sets the app-wide flag and tells the view. SetBaseViewInfo must come first,
 * because login and reply handling return early while the view is null.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * 实时港股账号 login: sends user (120) and password (134) as request 2000; a token (1230) turns the HK
 * quote mode on and is kept in SHARED_YHT; exit turns it off.
 */
public class UIYhtLoginViewCtroller extends V2JyBaseViewCtroller {
    /**
     * FLAG goes out as the send mark, so replies from other requests on the same session are
     * ignored.
     */
    private static final String SESSION = "YHTSession", FLAG = "yht_2000";
    private UIYhtLoginView mView;

    public UIYhtLoginViewCtroller(Context context) {
        super(context);
    }

    public void SetBaseViewInfo(UIYhtLoginView view) {
        mView = view;
    }

    public void LoginYht(String szUser, String szPwd) {
        if (mView == null) return;
        // The user name is trimmed for both the check and the request, while the password is
        // checked and sent as typed.
        if (szUser == null || szUser.trim().isEmpty()) {
            mView.tdxMessageBox("请输入账号");
            return;
        }
        if (szPwd == null || szPwd.isEmpty()) {
            mView.tdxMessageBox("请输入密码");
            return;
        }
        tdxV2ReqParam p = new tdxV2ReqParam();
        p.SetParam(120, szUser.trim());
        p.SetParam(134, szPwd);
        if (mView.GetSsggLoadingDoalog() != null) mView.GetSsggLoadingDoalog().show();
        // A negative result means the request never left, so Failed closes the dialog opened above
        // instead of waiting for a reply.
        if (tdxJyTCFullReq.SendReq(this, SESSION, 2000, FLAG, p) < 0) Failed("登录请求发送失败");
    }

    private void Failed(String szMsg) {
        if (mView == null) return;
        if (mView.GetSsggLoadingDoalog() != null) mView.GetSsggLoadingDoalog().dismiss();
        mView.onLoginFailed();
        mView.tdxMessageBox(szMsg);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (mView == null || !FLAG.equals(szSendMark)) return;
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            Failed(err);
            return;
        }
        jix.MoveToFirst();
        SharedPreferences sp = mContext.getSharedPreferences(UIYhtLoginView.SHARED_YHT, 0);
        // commit writes the token synchronously before the flag is turned on.
        sp.edit().putString(UIYhtLoginView.KEY_TOKEN, jix.GetItemValueFromID(1230)).commit();
        tdxAppFuncs.getInstance().SetSSGGFlag(true);
        mView.onLoginSuc();
    }

    public void QuiteSSGG() {
        tdxAppFuncs.getInstance().SetSSGGFlag(false);
    }

    /** The view is leaving: later replies are dropped. */
    public void UnRegistListenJyLogin() {
        mView = null;
    }
}
