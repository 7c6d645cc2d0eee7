/*
 * Drives the fund transfer page as a fixed chain of requests. The account reply fills both
 * choosers and then starts the funds query. A successful transfer clears the form, shows field 149
 * and asks for the funds again. Every reply first releases the view's lock, so an error unlocks
 * the page whichever request failed. The funds value is cached in mszKqzj so setCurKqzj can show
 * it again without a new request.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;

/**
 * 资金调拨 between the client's fund accounts: 1175 lists them (out: first, in: second), 1176 the
 * available funds, OK sends 1177 with amount (1111), paying account (1114) and its password (135).
 */
public class V2JyZJDBController extends V2JyBaseViewCtroller {
    private static final String FLAG_ZHCX = "zhcx_1175", FLAG_KQZJ = "kqzj_1176", FLAG_ZJDB = "zjdb_1177";
    /**
     * Available funds (301) from the last 1176 reply; empty until the first reply arrives.
     */
    private String mszKqzj = "";

    public V2JyZJDBController(Context context) {
        super(context);
    }

    public int ReqYhcx_922() {
        return SendJyReq(1175, FLAG_ZHCX, CreateFixInfoReqParam());
    }

    public int ReqKzzjcx_1176() {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        // The currency (132) is read from the page. Without a view, the request is sent without
        // it.
        if (p != null && mV2JyView != null) p.SetParam(132, mV2JyView.GetCtrlStrById(V2JyZJDBView.INFO_BZ));
        return SendJyReq(1176, FLAG_KQZJ, p);
    }

    public void setCurKqzj() {
        if (mV2JyView instanceof V2JyZJDBView) ((V2JyZJDBView) mV2JyView).setTextKqzj(mszKqzj);
    }

    @Override
    public void onBtnOkClick() {
        if (mV2JyView == null) return;
        String amt = mV2JyView.GetCtrlStrById(V2JyZJDBView.TRANSFER_AMOUNT);
        String out = mV2JyView.GetCtrlStrById(V2JyZJDBView.ACCOUNT_OUT_CONTENT);
        String in = mV2JyView.GetCtrlStrById(V2JyZJDBView.ACCOUNT_IN_CONTENT);
        if (amt.isEmpty()) {
            mV2JyView.tdxMessageBox("请输入调拨金额");
            return;
        }
        // Compared as text, so two empty choosers also count as the same account.
        if (out.equals(in)) {
            mV2JyView.tdxMessageBox("转出账号与转入账号不能相同");
            return;
        }
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return;
        p.SetParam(1111, amt);
        p.SetParam(1114, out);
        // The receiving account goes in 121, the same field the account list is read from.
        p.SetParam(121, in);
        p.SetParam(135, mV2JyView.GetCtrlStrById(V2JyZJDBView.INFO_ZCMM));
        p.SetParam(132, mV2JyView.GetCtrlStrById(V2JyZJDBView.INFO_BZ));
        ((V2JyZJDBView) mV2JyView).setLockJy(true);
        SendJyReq(1177, FLAG_ZJDB, p);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (!(mV2JyView instanceof V2JyZJDBView)) return;
        V2JyZJDBView view = (V2JyZJDBView) mV2JyView;
        view.setLockJy(false);
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            view.tdxMessageBox(err);
            return;
        }
        jix.MoveToFirst();
        if (FLAG_ZHCX.equals(szSendMark)) {
            JSONArray accounts = new JSONArray();
            // Each reply row adds its field 121, so the list keeps the server's order.
            for (int i = 0; i < jix.GetTotalReturn(); i++, jix.MoveNext()) {
                accounts.put(jix.GetItemValueFromID(121));
            }
            view.setAccountOutText(accounts, 0);
            view.setAccountInText(accounts, 1);
            ReqKzzjcx_1176();
        } else if (FLAG_KQZJ.equals(szSendMark)) {
            mszKqzj = jix.GetItemValueFromID(301);
            setCurKqzj();
        } else if (FLAG_ZJDB.equals(szSendMark)) {
            view.clearEditText();
            view.tdxMessageBox(jix.GetItemValueFromID(149));
            ReqKzzjcx_1176();
        }
    }
}
