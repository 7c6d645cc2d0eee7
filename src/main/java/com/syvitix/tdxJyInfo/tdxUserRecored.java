/*
 * Stores login records as one JSON array string under key "list" in private preferences, with
 * mList as the in-memory copy. LoadTdxUserRecored replaces mList from storage. AddUserRecored
 * reloads, drops any earlier record of the same account, login kind and broker, puts the new
 * record first and saves. Preferences come from tdxJyInfo.sContext, so initTdxJyInfoMan must run
 * first.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The trade accounts that logged in on this device, kept in the app's preferences. */
public class tdxUserRecored {
    private static final String PREF = "tdxUserRecored", KEY = "list";

    public static class UserInfo {
        public String szDlzh = "";
        public String szKhh = "";
        public int nQsid;
        public int nDlyybid;
        public int nDlfs;
        public int nDllx;
        public int nAqfs;
    }

    private final ArrayList<UserInfo> mList = new ArrayList<>();

    private static SharedPreferences Pref() {
        return tdxJyInfo.sContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void LoadTdxUserRecored() {
        mList.clear();
        try {
            // The "[]" default gives an empty list when nothing is stored; a parse error keeps the
            // records read before it.
            JSONArray arr = new JSONArray(Pref().getString(KEY, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                UserInfo u = new UserInfo();
                // Missing keys read as "" or 0.
                u.szDlzh = o.optString("dlzh");
                u.szKhh = o.optString("khh");
                u.nQsid = o.optInt("qsid");
                u.nDlyybid = o.optInt("yyb");
                u.nDlfs = o.optInt("dlfs");
                u.nDllx = o.optInt("dllx");
                u.nAqfs = o.optInt("aqfs");
                mList.add(u);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Save() {
        JSONArray arr = new JSONArray();
        try {
            for (UserInfo u : mList) {
                arr.put(new JSONObject().put("dlzh", u.szDlzh).put("khh", u.szKhh).put("qsid", u.nQsid)
                        .put("yyb", u.nDlyybid).put("dlfs", u.nDlfs).put("dllx", u.nDllx).put("aqfs", u.nAqfs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever was built is written; apply() commits in the background.
        Pref().edit().putString(KEY, arr.toString()).apply();
    }

    /**
     * The live list: changes made by a caller are written on the next save.
     */
    public ArrayList<UserInfo> GetUserRecoredList() { return mList; }

    public ArrayList<UserInfo> GetUserRecoredListByHostType(int nQsid, int nDlfs) {
        ArrayList<UserInfo> ret = new ArrayList<>();
        // Matches broker and login kind only, keeping stored order.
        for (UserInfo u : mList) if (u.nQsid == nQsid && u.nDlfs == nDlfs) ret.add(u);
        return ret;
    }

    /** Records a login, most recent first; an account already listed moves to the top. */
    public void AddUserRecored(UserInfo info) {
        // Reloading first keeps a stale mList from overwriting records saved since it was read.
        LoadTdxUserRecored();
        DeleteFromList(info.szDlzh, info.nDlfs, info.nQsid);
        mList.add(0, info);
        Save();
    }

    private boolean DeleteFromList(String dlzh, int dlfs, int qsid) {
        boolean found = false;
        // Walks backwards so a removal does not skip the following entry.
        for (int i = mList.size() - 1; i >= 0; i--) {
            UserInfo u = mList.get(i);
            if (u.szDlzh.equals(dlzh) && u.nDlfs == dlfs && u.nQsid == qsid) {
                mList.remove(i);
                found = true;
            }
        }
        return found;
    }

    public boolean DeleteDlzh(String dlzh, int dlfs, int dllx, String khh, int qsid) {
        // dllx and khh take no part in matching; saves only when something was removed.
        boolean found = DeleteFromList(dlzh, dlfs, qsid);
        if (found) Save();
        return found;
    }

}
