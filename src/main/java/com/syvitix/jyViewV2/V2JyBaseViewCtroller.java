package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Controller of a trading view (V2JyBaseView builds it by name). It gets the view's clicks and
 * notifications, sends the trade requests and receives their replies in OnRecTqlData, which the
 * engine calls on the object handed to tdxJyTCFullReq.SendReq. The Req... methods send the
 * order-entry requests of every market; their replies reach the view under the flag named in each.
 */
public class V2JyBaseViewCtroller extends tdxTxInterface {
    protected Context mContext;
    public V2JyBaseView mV2JyView;
    protected long mNativeViewPtr;
    protected int mUseTxmmFlag;
    /** 换汇提示 text shown before a cross-currency order. */
    public String HLTS = "";

    public V2JyBaseViewCtroller(Context ctx) {
        mContext = ctx;
    }

    public void SetBaseInfo(long nNativeViewPtr, V2JyBaseView view) {
        mNativeViewPtr = nNativeViewPtr;
        mV2JyView = view;
    }

    public void SetUseTxmmFlag(int nFlag) {
        mUseTxmmFlag = nFlag;
    }

    public void onBtnOkClick() {
    }

    /** 取消 leaves the page as the back key would. */
    public void onBtnCancelClick() {
        if (mV2JyView != null) mV2JyView.ExitByGoBack();
    }

    public void onViewClick(View v) {
    }

    public void onViewCreated() {
    }

    public int onNotify(int nNotifyId, tdxParam param) {
        return 0;
    }

    public void OnSetBundle(Bundle b) {
    }

    public void onV2JyViewReActivity() {
    }

    public void onExitView() {
    }

    /**
     * Reply of a request: session, function number, send error (0 = sent and answered), its text,
     * the flag mark given at sending, and the reply records.
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szFuncName, int nErrNo, String szErrMsg,
                             String szSendMark, JIXCommon jix) {
        if (mV2JyView == null) return;
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            mV2JyView.tdxMessageBox(err);
            return;
        }
        mV2JyView.SetViewInfo(szSendMark, jix);
    }

    /**
     * The error of a reply, or null when it succeeded: a server error (negative return number) gives
     * the server's message, a sending error the text that came with it.
     */
    public static String ErrOf(int nErrNo, String szErrMsg, JIXCommon jix) {
        if (jix != null && jix.GetReturnNo() < 0) return jix.GetErrmsg();
        if (nErrNo != 0 || jix == null) return szErrMsg == null || szErrMsg.isEmpty() ? "请求失败" : szErrMsg;
        return null;
    }

    /** A request with the current account's fixed fields (120 登录账号, 121 资金账号), or null without one. */
    protected tdxV2ReqParam CreateFixInfoReqParam() {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (user == null) return null;
        tdxV2ReqParam p = new tdxV2ReqParam();
        p.SetParam(120, user.mstrDlzh);
        p.SetParam(121, user.GetZjzhInfo());
        return p;
    }

    protected String GetCurSessionName() {
        return tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
    }

    /** Side of a 买卖标志: sell for 1 and 68 (the HK sell code), buy for 0, 67 and the others. */
    protected static int Side(int nMmbz) {
        return nMmbz == 1 || nMmbz == 68 ? 1 : 0;
    }

    /** Sends one request on the current account's session; -1 when none is logged in. */
    protected int SendJyReq(int nFuncId, String szFlag, tdxV2ReqParam p) {
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (user == null || p == null) return -1;
        return tdxJyTCFullReq.SendReq(this, user.mstrSessionName, nFuncId, szFlag, p);
    }

    /** 证券信息 (name, price, lot, available funds) of a code: reply "zqxx_1124". */
    public int ReqZqxx1124(String szZqdm, int nYhmc, int nQzlb, int nMmbz, String szMarket) {
        return ReqZqxx1124(szZqdm, nYhmc, nQzlb, nMmbz, szMarket, -1, "");
    }

    public int ReqZqxx1124(String szZqdm, int nYhmc, int nQzlb, int nMmbz, String szMarket, int nSetcode) {
        return ReqZqxx1124(szZqdm, nYhmc, nQzlb, nMmbz, szMarket, nSetcode, "");
    }

    public int ReqZqxx1124(String szZqdm, int nYhmc, int nQzlb, int nMmbz, String szMarket, int nSetcode, String szGddm) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(140, szZqdm);
        p.SetParam(166, Side(nMmbz));
        p.SetParam(100, szMarket);
        if (szGddm != null && !szGddm.isEmpty()) p.SetParam(123, szGddm);
        return SendJyReq(1124, "zqxx_1124", p);
    }

    /** 行情 of a code from the trade server: reply "sccx_102". */
    public int ReqGghq102(String szZqdm) {
        return ReqGghq102(szZqdm, "");
    }

    public int ReqGghq102(String szZqdm, String szSetcode) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(140, szZqdm);
        p.SetParam(100, szSetcode);
        return SendJyReq(102, "sccx_102", p);
    }

    /** 可买/可卖数量 at a price: reply "jskms_110", field 201. */
    public int ReqJskms110(String szZqdm, String szZjzh, String szPrice, int nMmbz) {
        return ReqJskms110(szZqdm, szZjzh, szPrice, nMmbz, 0, 0, "");
    }

    public int ReqJskms110(String szZqdm, String szZjzh, String szPrice, int nMmbz, int nBjfs, int nFlag) {
        return ReqJskms110(szZqdm, szZjzh, szPrice, nMmbz, nBjfs, nFlag, "");
    }

    public int ReqJskms110(String szZqdm, String szZjzh, String szPrice, int nMmbz, int nBjfs, int nFlag, String szGddm) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(140, szZqdm);
        p.SetParam(144, szPrice);
        p.SetParam(166, Side(nMmbz));
        p.SetParam(135, nBjfs);
        if (szGddm != null && !szGddm.isEmpty()) p.SetParam(123, szGddm);
        return SendJyReq(110, "jskms_110", p);
    }

    /** 委托下单: reply "gpwt_202" (149 empty = accepted, 146 order number). */
    public int ReqGpwt202(String szZqdm, String szPrice, String szCount, int nMmbz, int nBjfs) {
        return ReqGpwt202(szZqdm, szPrice, szCount, nMmbz, nBjfs, "", "");
    }

    public int ReqGpwt202(String szZqdm, String szPrice, String szCount, int nMmbz, int nBjfs, String szGddm) {
        return ReqGpwt202(szZqdm, szPrice, szCount, nMmbz, nBjfs, szGddm, "");
    }

    public int ReqGpwt202(String szZqdm, String szPrice, String szCount, int nMmbz, int nBjfs, String szGddm, String szExtra) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(140, szZqdm);
        p.SetParam(144, szPrice);
        p.SetParam(130, szCount);
        p.SetParam(166, Side(nMmbz));
        p.SetParam(135, nBjfs);
        if (szGddm != null && !szGddm.isEmpty()) p.SetParam(123, szGddm);
        AddExtra(p, szExtra);
        return SendJyReq(202, "gpwt_202", p);
    }

    /** 沪港通/深港通 and A-share orders: the same 202 order with the holder account. */
    public int ReqHgTwt202(String szZqdm, String szPrice, String szCount, int nMmbz, int nBjfs, String szGddm) {
        return ReqGpwt202(szZqdm, szPrice, szCount, nMmbz, nBjfs, szGddm, "");
    }

    public int ReqHgTwt202(String szZqdm, String szPrice, String szCount, int nMmbz, int nBjfs, String szGddm, String szExtra) {
        return ReqGpwt202(szZqdm, szPrice, szCount, nMmbz, nBjfs, szGddm, szExtra);
    }

    /** Extra fields of an order as a JSON object {"<id>":"value"}; other keys and bad text are skipped. */
    private static void AddExtra(tdxV2ReqParam p, String szExtra) {
        if (szExtra == null || szExtra.isEmpty()) return;
        try {
            JSONObject o = new JSONObject(szExtra);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                if (k.matches("\\d+")) p.SetParam(Integer.parseInt(k), o.optString(k));
            }
        } catch (Exception e) {
            // not a field list
        }
    }

    /** A query by function number (1114 holdings, 1122 orders, ...), reply under szFlag. */
    public int ReqJsCx(int nFuncId, String szFlag, JSONObject jsonExtra) {
        return ReqJsCx(nFuncId, szFlag, jsonExtra, 0);
    }

    public int ReqJsCx(int nFuncId, String szFlag, JSONObject jsonExtra, int nFlag) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        if (jsonExtra != null) AddExtra(p, jsonExtra.toString());
        return SendJyReq(nFuncId, szFlag, p);
    }

    /** 资金余额 of a currency (132): reply under szFlag, field 300. */
    public int ReqZjyeView(String szFlag, String szBz) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(132, szBz);
        return SendJyReq(506, szFlag, p);
    }

    /** The server's time (reply field 149) under szFlag. */
    public int ReqGgGetSystemTime140(String szType, String szFlag) {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return -1;
        p.SetParam(113, szType);
        return SendJyReq(140, szFlag, p);
    }

    /** Looks a code up in the quote server; the view gets OnQueryHqGpdmResult("HQREQ_MPFINDSYMBOL", list). */
    public int QueryHqGpdm(String szZqdm) {
        final V2JyBaseView view = mV2JyView;
        try {
            JSONObject param = new JSONObject().put("m_szCode", szZqdm).put("m_nOffset", 0).put("m_cWantCount", 10);
            return com.syvitix.tdxTx.tdxTx.mtdxTxEngine.SendHqReq("HQREQ_MPFINDSYMBOL", param.toString(), "",
                    new com.syvitix.tdxTxInterface.ITdxHqRecCallBack() {
                        @Override
                        public void onHqRec(Object o, int nErr, String szType, String szData, String szBin) {
                            if (view != null && nErr == 0) view.OnQueryHqGpdmResult("HQREQ_MPFINDSYMBOL", szData);
                        }

                        @Override
                        public void exception(int nType, String szErr) {
                        }
                    });
        } catch (Exception e) {
            return -1;
        }
    }

    /** Market rules of a code as the tdxScinfo2 JSON text: lot 100 shares, 2 decimals (3 for funds). */
    public String GetScinfo2(String szZqmc, String szZqdm, int nSetcode) {
        if (szZqdm == null || szZqdm.isEmpty()) return "";
        boolean fund = szZqdm.startsWith("5") || szZqdm.startsWith("15");
        boolean bond = szZqdm.startsWith("11") || szZqdm.startsWith("12");
        try {
            return new JSONObject().put("zhlb", nSetcode).put("xs", fund ? 3 : 2).put("xsdw", bond ? 10 : 100)
                    .put("gzbz", bond ? 1 : -1).put("bz", 0).put("jldw", bond ? "张" : "股").toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 涨停 (nFlag 1) or 跌停 (0) price from the last price: +-10% (5% for ST names), nXs decimals. */
    public String GetTPPrice(String szZqmc, String szZqdm, int nSetcode, String szPrice, int nFlag, int nXs) {
        double p;
        try {
            p = Double.parseDouble(szPrice);
        } catch (Exception e) {
            return "";
        }
        double rate = szZqmc != null && szZqmc.contains("ST") ? 0.05 : 0.10;
        double v = nFlag == 1 ? p * (1 + rate) : p * (1 - rate);
        return String.format(java.util.Locale.US, "%." + Math.max(nXs, 0) + "f", v);
    }

    /** Keeps the price types a code's market allows; the HK views override it. */
    public void SetListCurGGBjfs(String szGpdm) {
    }
}
