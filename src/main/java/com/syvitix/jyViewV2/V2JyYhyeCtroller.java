/*
 * Runs the bank balance page through one OK handler and one reply handler, which tell replies
 * apart by send mark. The 908 and 922 queries both reply under "yhcx_908"; that reply resizes the
 * password rows for mType and shows the bank name. The balance request replies under "yhye". The
 * view is locked before the balance request and unlocked on an error reply. The "yhyebutton" mark
 * goes to the view after both an error and a balance reply.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * 银行余额: 908 (or 922 for several banks) gives the bank and which passwords it asks; the query
 * button sends 922 with the bank password and currency, answered under "yhye" (field 1109).
 */
public class V2JyYhyeCtroller extends V2JyBaseViewCtroller {
    private static final String FLAG_YHCX = "yhcx_908", FLAG_YHYE = "yhye", FLAG_YHYEBUTTON = "yhyebutton";
    /** Passwords the bank asks: 0 none, 1 fund, 2 bank, 3 both. */
    private int mType = 2;
    private V2JyYhyeView.YhyeViewListener mListener;

    public V2JyYhyeCtroller(Context context) {
        super(context);
    }

    public void setYhyeListener(V2JyYhyeView.YhyeViewListener l) {
        mListener = l;
    }

    /**
     * No range check is made. With 0, or any value outside 1 to 3, onBtnOkClick asks for neither
     * password.
     */
    public void setType(int nType) {
        mType = nType;
    }

    /**
     * Maps a currency code to a unit suffix. "1" gives " 美元", "2" gives " 港元", and any other
     * value, null included, gives " 元".
     */
    public String getBzUnit(String szBz) {
        if ("1".equals(szBz)) return " 美元";
        if ("2".equals(szBz)) return " 港元";
        return " 元";
    }

    public int ReqYhyeCx_908() {
        return SendJyReq(908, FLAG_YHCX, CreateFixInfoReqParam());
    }

    public int ReqYhye_922() {
        // Sent under the query mark, so its reply takes the same path as the 908 reply.
        return SendJyReq(922, FLAG_YHCX, CreateFixInfoReqParam());
    }

    @Override
    public void onBtnOkClick() {
        if (!(mV2JyView instanceof V2JyYhyeView)) return;
        V2JyYhyeView view = (V2JyYhyeView) mV2JyView;
        String zjmm = view.GetJavaViewInfo(V2JyYhyeView.INFORTYPE_ZJMM), yhmm = view.GetJavaViewInfo(V2JyYhyeView.INFORTYPE_YHMM);
        // With mType 3 both passwords are needed. With mType 1, a blank bank password is still
        // sent, as an empty 1112.
        if ((mType == 1 || mType == 3) && zjmm.isEmpty()) {
            view.tdxMessageBox("请输入资金密码");
            return;
        }
        if ((mType == 2 || mType == 3) && yhmm.isEmpty()) {
            view.tdxMessageBox("请输入银行密码");
            return;
        }
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return;
        p.SetParam(135, zjmm);
        p.SetParam(1112, yhmm);
        p.SetParam(132, view.GetJavaViewInfo(V2JyYhyeView.INFO_BZ));
        view.setLockJy(true);
        SendJyReq(922, FLAG_YHYE, p);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (!(mV2JyView instanceof V2JyYhyeView)) return;
        V2JyYhyeView view = (V2JyYhyeView) mV2JyView;
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            view.setLockJy(false);
            view.SetViewInfo(FLAG_YHYEBUTTON, jix);
            view.tdxMessageBox(err);
            return;
        }
        // The cursor is moved only on success, because both branches below read the first row.
        jix.MoveToFirst();
        if (FLAG_YHCX.equals(szSendMark)) {
            // the password rows the bank asks get their height (JAMSG_RESETZZYH: the passwords, the bank)
            tdxParam p = new tdxParam();
            p.setTdxParam(0, 0, String.valueOf(mType));
            p.setTdxParam(1, 3, jix.GetItemValueFromID(1110));
            view.onNotify(V2JyYhyeView.JAMSG_RESETZZYH, p, 0);
            view.setYhmc(jix.GetItemValueFromID(1110));
            if (mListener != null) mListener.onYhyeViewListener(mType);
            return;
        }
        view.SetViewInfo(FLAG_YHYE, jix);
        view.SetViewInfo(FLAG_YHYEBUTTON, jix);
    }
}
