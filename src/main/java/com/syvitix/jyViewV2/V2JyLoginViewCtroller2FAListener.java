/*
 * Click listener for a login-time 2FA dialog that holds the session, URL and user info the login
 * controller needs to act on either choice.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIDialogBase;

class V2JyLoginViewCtroller2FAListener implements UIDialogBase.tdxDialogClickListener {
    final String szSessionName;
    final String sz2FAZxUrl;
    final tdxV2JyUserInfo the2FAJyUserInfo;
    final V2JyLoginViewCtroller outer;

    V2JyLoginViewCtroller2FAListener(
            V2JyLoginViewCtroller v2JyLoginViewCtroller2FA,
            String szSessionName,
            String sz2FAZxUrl,
            tdxV2JyUserInfo the2FAJyUserInfo) {
        this.outer = v2JyLoginViewCtroller2FA;
        this.szSessionName = szSessionName;
        this.sz2FAZxUrl = sz2FAZxUrl;
        this.the2FAJyUserInfo = the2FAJyUserInfo;
    }

    @Override
    public void OnClickBtn(int index) {
        // Index 1 opens the dialog from open2FAZcDialog; any other index resumes login with the
        // saved user info, then signals the view with "log_ing" and no reply data.
        if( index==1 )//确定
        {
            outer.open2FAZcDialog(szSessionName,sz2FAZxUrl );
        }
        else//取消则继续登录
        {
            outer.ContinueLogining(szSessionName,the2FAJyUserInfo);
            outer.mV2JyView.SetViewInfo("log_ing",null);
        }
    }
}
