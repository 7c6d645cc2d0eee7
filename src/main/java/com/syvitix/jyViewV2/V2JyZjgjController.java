/*
 * Runs the fund collection page with a single target account. The account reply shows field 121 of
 * the first row as the collecting account and then starts the funds query. OnRecTqlData releases
 * the lock before it checks for errors. A successful 1178 clears the input, shows field 149 and
 * refreshes the funds.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * 资金归集: shows the main fund account (1175) and its available funds (1176); OK sends 1178 with the
 * password (135), moving the other accounts' funds into the main one.
 */
public class V2JyZjgjController extends V2JyBaseViewCtroller {
    private static final String FLAG_ZHCX = "zhcx_1175", FLAG_KQZJ = "kqzj_1176", FLAG_ZJGJ = "zjgj_1178";
    /**
     * Funds (301) from the last 1176 reply, which setCurKqzj shows again.
     */
    private String mszKqzj = "";

    public V2JyZjgjController(Context context) {
        super(context);
    }

    public int ReqYhcx_922() {
        return SendJyReq(1175, FLAG_ZHCX, CreateFixInfoReqParam());
    }

    public int ReqKzzjcx_1176() {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p != null && mV2JyView != null) p.SetParam(132, mV2JyView.GetCtrlStrById(V2JyZjgjView.INFO_BZ));
        return SendJyReq(1176, FLAG_KQZJ, p);
    }

    public void setCurKqzj() {
        if (mV2JyView instanceof V2JyZjgjView) ((V2JyZjgjView) mV2JyView).setTextKqzj(mszKqzj);
    }

    @Override
    public void onBtnOkClick() {
        if (mV2JyView == null) return;
        tdxV2ReqParam p = CreateFixInfoReqParam();
        // Without fixed info, no request is sent and the user gets no message.
        if (p == null) return;
        p.SetParam(135, mV2JyView.GetCtrlStrById(V2JyZjgjView.ZCMM_TEXT));
        p.SetParam(132, mV2JyView.GetCtrlStrById(V2JyZjgjView.INFO_BZ));
        ((V2JyZjgjView) mV2JyView).setLockJy(true);
        SendJyReq(1178, FLAG_ZJGJ, p);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (!(mV2JyView instanceof V2JyZjgjView)) return;
        V2JyZjgjView view = (V2JyZjgjView) mV2JyView;
        view.setLockJy(false);
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            view.tdxMessageBox(err);
            return;
        }
        jix.MoveToFirst();
        if (FLAG_ZHCX.equals(szSendMark)) {
            // Only the first row's 121 is used, even if more accounts come back.
            view.setTextGjzh(jix.GetItemValueFromID(121));
            ReqKzzjcx_1176();
        } else if (FLAG_KQZJ.equals(szSendMark)) {
            mszKqzj = jix.GetItemValueFromID(301);
            setCurKqzj();
        } else if (FLAG_ZJGJ.equals(szSendMark)) {
            view.clearEditText();
            view.tdxMessageBox(jix.GetItemValueFromID(149));
            ReqKzzjcx_1176();
        }
    }
}
