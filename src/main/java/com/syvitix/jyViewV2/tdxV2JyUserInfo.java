package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;

import java.util.ArrayList;

/**
 * One logged-in trading account: its session, broker, login kind, holder (股东) accounts and fund
 * accounts as the login reply gave them.
 */
public class tdxV2JyUserInfo {
    /** 股东账号 */
    public static class JyGdInfo {
        public String szGddm = "";
        public String szZjzh = "";
        public String szGdmc = "";
        public int nZhlb;
        public String GetGdxx() { return szGddm; }

        /** {"GDDM","ZHLB","ZJZH","GDMC"} for web pages. */
        public String GetWeexGdxx() {
            try {
                return new org.json.JSONObject().put("GDDM", szGddm).put("ZHLB", nZhlb).put("ZJZH", szZjzh)
                        .put("GDMC", szGdmc).toString();
            } catch (org.json.JSONException e) {
                return "";
            }
        }
    }

    /** 资金账号 */
    public static class JyZjzhInfo {
        public String szZjzh = "";
        public int nBz;
        public int cXyJyFlag;
    }

    /** 信用折扣券 */
    public static class XyZkqInfo {
        public String szZqdm = "";
        public String szZkl = "";
    }

    public int mQsid;
    public int mHostType;
    public int mVirtualYybId;
    public String mstrSessionName = "";
    public String mstrDlzh = "";
    public String mstrTdxId = "";
    public String mstrKhmc = "";
    public String mstrZjlb = "";
    public int mNeedYzzmmFlag = 1;
    public String mPasswordFlag = "0";
    public String mstrPasswordTS = "";
    public String mQqLoginMessage = "";
    public String mAccountData = "";
    public boolean mbLogined;
    public int mstrGgRzrqType;
    public int mWtfs;
    public int cXyJyFlag;
    public tdxV2QsTradeInfo mCurQsTradeInfo = new tdxV2QsTradeInfo();
    public JyGdInfo mGdInfo = new JyGdInfo();
    public ArrayList<JyGdInfo> mListGdInfo = new ArrayList<>();
    public JyZjzhInfo mCurZjzhInfo;
    public ArrayList<JyZjzhInfo> mListZjzhInfo = new ArrayList<>();
    String mstrJymm = "";

    public int GetQSID() { return mQsid; }

    public String GetJymm(Context ctx) { return mstrJymm; }

    public void SetJymm(String jymm) { mstrJymm = jymm == null ? "" : jymm; }

    public String GetZjzhInfo() { return mCurZjzhInfo == null ? mstrDlzh : mCurZjzhInfo.szZjzh; }

    public String GetJyTopBarSubTitle() {
        return mstrKhmc + " " + GetZjzhInfo();
    }

    public void SetCurGdInfo(JyGdInfo gdInfo) {
        if (gdInfo != null) mGdInfo = gdInfo;
    }

    public JyGdInfo GetGdInfoByGddm(String gddm) {
        for (JyGdInfo gd : mListGdInfo) if (gd.szGddm.equals(gddm)) return gd;
        return null;
    }

    public JyGdInfo GetGdInfoByGddm(String gddm, int zhlb) {
        for (JyGdInfo gd : mListGdInfo) if (gd.szGddm.equals(gddm) && gd.nZhlb == zhlb) return gd;
        return null;
    }

    public JyGdInfo GetHsgtInfoByZhlb(int zhlb) {
        for (JyGdInfo gd : mListGdInfo) if (gd.nZhlb == zhlb) return gd;
        return null;
    }
}
