/*
 * Keeps the trade accounts that are logged in, in a LinkedHashMap keyed by session name and held
 * in login order. It also tracks the current session name and the current host type. AddJyUserInfo
 * re-inserts an account so that it sits last in that order. LastOfType, switching, quitting and
 * the "last user" queries all rely on that order to find the newest account. sContext is filled
 * only by initTdxJyInfoMan and is read by tdxUserRecored for its preferences, so that call must
 * come before any record is loaded or saved.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;

import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.HashMap;

/**
 * The trade sessions of this app: every logged-in account by session name, the current one, the
 * current trade kind and the price types. One instance, mTdxJyInfoMan, made by initTdxJyInfoMan.
 */
public class tdxJyInfo {
    /**
     * Created when the class loads; initTdxJyInfoMan only supplies the context and does not create
     * this instance.
     */
    public static tdxJyInfo mTdxJyInfoMan = new tdxJyInfo();
    static Context sContext;

    private final LinkedHashMap<String, tdxV2JyUserInfo> mUserMap = new LinkedHashMap<>();
    private final tdxBjfsMan mBjfsMan = new tdxBjfsMan();
    private String mCurSessionName = "";
    private String mCurJylxStr = "";
    private int mCurHostType;
    private int mConnOption;

    public static void initTdxJyInfoMan(Context ctx) {
        // Keeps the application context, so a static field does not hold an Activity; it falls
        // back to ctx when that context is null.
        sContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public tdxBjfsMan GetBjfsMan() { return mBjfsMan; }

    /** Session name of an account: account, broker, branch and login kind, e.g. "100001_65_0_0". */
    public String CreateSessionName(String dlzh, int qsid, int yybid, int dlfs) {
        return dlzh + "_" + qsid + "_" + yybid + "_" + dlfs;
    }

    /** Adds a logged-in account and makes it current. */
    public synchronized void AddJyUserInfo(tdxV2JyUserInfo info) {
        // Re-adding an account with the same session name replaces the old entry instead of
        // keeping two.
        info.mbLogined = true;
        // Removing first is needed because put on an existing key keeps its old position; after
        // the remove, the account lands at the end and counts as the newest.
        mUserMap.remove(info.mstrSessionName);
        mUserMap.put(info.mstrSessionName, info);
        mCurSessionName = info.mstrSessionName;
        mCurHostType = info.mHostType;
    }

    /**
     * Returns null when the current name is "" or its account has quit.
     */
    public synchronized tdxV2JyUserInfo GetCurJyUserInfo() { return mUserMap.get(mCurSessionName); }

    public synchronized tdxV2JyUserInfo GetV2JyUserInfoBySession(String session) {
        return session == null ? null : mUserMap.get(session);
    }

    public String GetCurSessionName() { return mCurSessionName; }

    public synchronized void SetCurSessionName(String session) {
        // An unknown session still becomes current, but the host type stays unchanged.
        if (session == null) return;
        mCurSessionName = session;
        tdxV2JyUserInfo u = mUserMap.get(session);
        if (u != null) mCurHostType = u.mHostType;
    }

    public int GetCurQsID() {
        tdxV2JyUserInfo u = GetCurJyUserInfo();
        return u == null ? 0 : u.mQsid;
    }

    /**
     * A copy, so callers can iterate without the lock; the HashMap does not keep login order.
     */
    public synchronized HashMap<String, tdxV2JyUserInfo> GetUserInfoMap() { return new HashMap<>(mUserMap); }

    public synchronized ArrayList<tdxV2JyUserInfo> GetJyDlzhList(int nHostType) {
        ArrayList<tdxV2JyUserInfo> ret = new ArrayList<>();
        for (tdxV2JyUserInfo u : mUserMap.values()) if (u.mHostType == nHostType) ret.add(u);
        return ret;
    }

    /** The last logged-in account of a trade kind, or null. */
    private synchronized tdxV2JyUserInfo LastOfType(int nHostType) {
        tdxV2JyUserInfo last = null;
        // Overwrites on every match, so the newest of that type wins; with order A(0), B(1), C(0),
        // type 0 gives C.
        for (tdxV2JyUserInfo u : mUserMap.values()) if (u.mHostType == nHostType) last = u;
        return last;
    }

    public String GetCurJySessionByType(int nHostType) {
        tdxV2JyUserInfo cur = GetCurJyUserInfo();
        // The current account wins when its type matches; otherwise the newest of that type is
        // used, or "" when none is logged in.
        if (cur != null && cur.mHostType == nHostType) return cur.mstrSessionName;
        tdxV2JyUserInfo u = LastOfType(nHostType);
        return u == null ? "" : u.mstrSessionName;
    }

    public synchronized String GetLastJyUserSessionName() {
        String last = "";
        // The last key is the most recently added account, or "" on an empty map.
        for (String s : mUserMap.keySet()) last = s;
        return last;
    }

    public tdxV2JyUserInfo GetCurPTJyInfo() { return LastOfType(0); }

    public tdxV2JyUserInfo GetCurXYJyInfo() { return LastOfType(1); }

    /** "1" when an account of that trade kind is logged in, else "0". */
    public String QueryCurLoginStat(int nHostType) { return LastOfType(nHostType) != null ? "1" : "0"; }

    private void SwitchTo(int nHostType) {
        // The host type changes even when no account of it exists; then the session becomes "" and
        // GetCurJyUserInfo returns null.
        mCurHostType = nHostType;
        tdxV2JyUserInfo u = LastOfType(nHostType);
        mCurSessionName = u == null ? "" : u.mstrSessionName;
    }

    public void SwitchToPtJy() { SwitchTo(0); }

    public void SwitchToXyJy() { SwitchTo(1); }

    public void SwitchToQhJy() { SwitchTo(2); }

    public void SwitchToQqJy() { SwitchTo(4); }

    public void SwitchToMnJy() { SwitchTo(99); }

    public String GetCurJyTypeName() {
        return com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo.GetHosttypeJylxStr(mCurHostType) + "交易";
    }

    public String getCurJylxStr() { return mCurJylxStr; }

    public void setCurJylxStr(String s) { mCurJylxStr = s == null ? "" : s; }

    public void setJySessionConnOption(int nOption) { mConnOption = nOption; }

    /** Account used to sync the watchlist: the normal account, else the current one. */
    public String GetZxgSyncZh() {
        tdxV2JyUserInfo u = GetCurPTJyInfo();
        if (u == null) u = GetCurJyUserInfo();
        return u == null ? "" : u.mstrDlzh;
    }

    /**
     * The logged-in accounts for web pages: [{"KHH","Name","DLZH","QSID","HOSTTYPE","SESSION","ZJZH":"[fund
     * accounts]","ZJZHPARAM":"[{ACCOUNT,XYJYFLAG}]"},...], the current account first.
     */
    public synchronized String GetWebEnumTradeAcc() {
        JSONArray arr = new JSONArray();
        ArrayList<tdxV2JyUserInfo> users = new ArrayList<>(mUserMap.values());
        tdxV2JyUserInfo cur = mUserMap.get(mCurSessionName);
        if (cur != null) {
            // Moves the current account to index 0; the others keep their login order.
            users.remove(cur);
            users.add(0, cur);
        }
        try {
            for (tdxV2JyUserInfo u : users) {
                JSONArray zjzh = new JSONArray(), param = new JSONArray();
                for (tdxV2JyUserInfo.JyZjzhInfo z : u.mListZjzhInfo) {
                    zjzh.put(z.szZjzh);
                    // Each entry is a JSON object's text, so ZJZHPARAM is an array of strings that
                    // each hold JSON.
                    param.put(new JSONObject().put("ACCOUNT", z.szZjzh).put("XYJYFLAG", z.cXyJyFlag).toString());
                }
                arr.put(new JSONObject().put("KHH", u.mstrTdxId).put("Name", u.mstrKhmc).put("DLZH", u.mstrDlzh)
                        .put("QSID", String.valueOf(u.mQsid)).put("HOSTTYPE", String.valueOf(u.mHostType))
                        .put("SESSION", u.mstrSessionName).put("ZJZH", zjzh.toString()).put("ZJZHPARAM", param.toString()));
            }
        } catch (Exception e) {
            // On a JSON failure, the accounts already added are still returned.
            e.printStackTrace();
        }
        return arr.toString();
    }

    public synchronized void QuitSession(String session) {
        if (session == null) return;
        mUserMap.remove(session);
        // Falls back to the newest remaining account of the current host type, or "" when none
        // remains.
        if (session.equals(mCurSessionName)) {
            tdxV2JyUserInfo u = LastOfType(mCurHostType);
            mCurSessionName = u == null ? "" : u.mstrSessionName;
        }
    }

    public synchronized void ExitAllDlzh() {
        mUserMap.clear();
        // The host type and mCurJylxStr are left as they were.
        mCurSessionName = "";
    }
}
