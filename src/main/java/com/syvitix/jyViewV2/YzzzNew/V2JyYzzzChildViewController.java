/*
 * Keeps the transfer direction and the bank and fund account names, and ShowDirection redraws the
 * page from them. Attaching the view through SetBaseInfo sends the 922 query at once. Its reply
 * fills in the names and the available funds, then draws the starting direction, bank to
 * securities. The direction button flips mDirection and redraws the page. OK sends 718; every
 * reply first unlocks the view, and a success clears the form and shows the new funds and field
 * 149.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.view.View;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * 银证转账: the bank (922) and the two directions, bank -> securities (bank password) and
 * securities -> bank (fund password); OK sends 718 with amount (1111), direction (1113) and the
 * password the direction asks, then refreshes the available funds.
 */
public class V2JyYzzzChildViewController extends V2JyBaseViewCtroller {
    private static final String FLAG_YHXX = "yhxx_922", FLAG_YZZZ = "yzzz_718";
    /** 0 bank -> securities, 1 securities -> bank. */
    private int mDirection;
    /**
     * Sets which passwords OK requires: 1 fund, 2 bank, 3 both, and any other value neither.
     * Switching direction in this class does not change it; only setCheckMM does.
     */
    private int mCheckMM = 2;
    /**
     * These names are shown as the two accounts until the 922 reply replaces them.
     */
    private String mszBank = "银行", mszZjzh = "";

    public V2JyYzzzChildViewController(Context context) {
        super(context);
    }

    private V2JyYzzzChildView View() {
        // Null when no view, or a view of another type, is attached. Each handler then does
        // nothing.
        return mV2JyView instanceof V2JyYzzzChildView ? (V2JyYzzzChildView) mV2JyView : null;
    }

    public void setCheckMM(int nCheckMM) {
        mCheckMM = nCheckMM;
    }

    @Override
    public void SetBaseInfo(long nNativeViewPtr, com.syvitix.jyViewV2.V2JyBaseView view) {
        super.SetBaseInfo(nNativeViewPtr, view);
        ReqYhxxCx_922();
    }

    public int ReqYhxxCx_922() {
        return SendJyReq(922, FLAG_YHXX, CreateFixInfoReqParam());
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == V2JyYzzzChildView.ID_CHANGEZZRFX) {
            // Toggles between 0 and 1: 0 becomes 1 and 1 becomes 0.
            mDirection = 1 - mDirection;
            ShowDirection();
        }
    }

    private void ShowDirection() {
        V2JyYzzzChildView view = View();
        if (view == null) return;
        boolean toBank = mDirection == 1;
        // With mDirection 1, the fund account is the sender and the bank the receiver. Funds are
        // visible only in that case. setMMVisible gets "1" for to-bank and "2" for to-securities.
        view.setZcAccount(toBank ? mszZjzh : mszBank);
        view.setZrAccount(toBank ? mszBank : mszZjzh);
        view.setActionLabel(toBank ? "证券转银行" : "银行转证券");
        view.setKqzjVisiblity(toBank ? android.view.View.VISIBLE : android.view.View.GONE);
        view.setMMVisible(toBank ? "1" : "2");
    }

    @Override
    public void onBtnOkClick() {
        V2JyYzzzChildView view = View();
        if (view == null) return;
        String amt = view.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZZJE);
        String zjmm = view.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZJMM), yhmm = view.GetJavaViewInfo(V2JyYzzzChildView.TYPE_YHMM);
        if (amt.isEmpty()) {
            view.tdxMessageBox("请输入转账金额");
            return;
        }
        if ((mCheckMM == 1 || mCheckMM == 3) && zjmm.isEmpty()) {
            view.tdxMessageBox("请输入资金密码");
            return;
        }
        if ((mCheckMM == 2 || mCheckMM == 3) && yhmm.isEmpty()) {
            view.tdxMessageBox("请输入银行密码");
            return;
        }
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return;
        p.SetParam(1111, amt);
        // The direction is sent as 0 or 1. Both passwords are sent whatever mCheckMM requires.
        p.SetParam(1113, mDirection);
        p.SetParam(135, zjmm);
        p.SetParam(1112, yhmm);
        view.setLockJy(true);
        SendJyReq(718, FLAG_YZZZ, p);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        V2JyYzzzChildView view = View();
        if (view == null) return;
        view.setLockJy(false);
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            view.tdxMessageBox(err);
            return;
        }
        jix.MoveToFirst();
        if (FLAG_YHXX.equals(szSendMark)) {
            mszBank = jix.GetItemValueFromID(1110);
            // If the reply's 120 is empty, field 121 of the fixed login info is used instead.
            // GetZjzh returns "" when there is no login info.
            mszZjzh = jix.GetItemValueFromID(120).isEmpty() ? GetZjzh() : jix.GetItemValueFromID(120);
            view.setKqzjTxt(jix.GetItemValueFromID(301), "0");
            ShowDirection();
        } else if (FLAG_YZZZ.equals(szSendMark)) {
            view.cleanView();
            view.setKqzjTxt(jix.GetItemValueFromID(301), "0");
            view.tdxMessageBox(jix.GetItemValueFromID(149));
        }
    }

    private String GetZjzh() {
        tdxV2ReqParam p = CreateFixInfoReqParam();
        return p == null ? "" : p.GetParam(121);
    }
}
