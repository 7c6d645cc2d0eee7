/*
 * Checks the password change form, then sends request 106 built on the fixed-info parameters of
 * the current login. The three fields are read through GetJavaViewInfo types 1 to 3. On a good 106
 * reply, the new password is written into the current account through SetJymm. On any error reply,
 * every field is cleared.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Controller of the trade password change (V2JyXgmmView): checks the three fields and sends
 * request 106 with the old (135) and new (137) trade password; the view shows "xgmm_106" on success.
 */
public class V2JyXgmmViewCtroller extends V2JyBaseViewCtroller {
    private static final String XGMM = "xgmm_106";
    private static final int INFOTYPE_YSMM = 1, INFOTYPE_XMM = 2, INFOTYPE_QRMM = 3;
    private String mszNewMm = "";

    public V2JyXgmmViewCtroller(Context context) {
        super(context);
    }

    @Override
    public void onBtnOkClick() {
        if (mV2JyView == null) return;
        String ysmm = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
        String xmm = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM);
        String qrmm = mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM);
        String err = null;
        // The checks run in order and only the first failure is shown. For example, old "123", new
        // "456" and confirm "457" give the mismatch message. New equal to old is tested only once
        // both new entries agree.
        if (ysmm.isEmpty()) err = "请输入原始密码";
        else if (xmm.isEmpty()) err = "请输入新密码";
        else if (qrmm.isEmpty()) err = "请再次输入新密码";
        else if (!xmm.equals(qrmm)) err = "两次输入的新密码不一致,请重新输入";
        else if (xmm.equals(ysmm)) err = "新密码不能与原始密码相同";
        if (err != null) {
            mV2JyView.tdxMessageBox(err);
            // The fields are cleared whenever the two new entries differ, and that includes a
            // confirmation left empty.
            if (!xmm.equals(qrmm) && mV2JyView instanceof V2JyXgmmView) ((V2JyXgmmView) mV2JyView).cleanView();
            return;
        }
        tdxV2ReqParam p = CreateFixInfoReqParam();
        // Null means no fixed account info is available, and this is reported as not logged in.
        if (p == null) {
            mV2JyView.tdxMessageBox("请先登录交易账号");
            return;
        }
        p.SetParam(125, 0);
        p.SetParam(135, ysmm);
        p.SetParam(137, xmm);
        // Kept until the reply arrives, so the stored password changes only after a success.
        mszNewMm = xmm;
        SendJyReq(106, XGMM, p);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (mV2JyView == null) return;
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            mV2JyView.tdxMessageBox(err);
            if (mV2JyView instanceof V2JyXgmmView) ((V2JyXgmmView) mV2JyView).cleanAllView();
            return;
        }
        if (XGMM.equals(szSendMark)) {
            tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (user != null) user.SetJymm(mszNewMm);
        }
        mV2JyView.SetViewInfo(szSendMark, jix);
    }
}
