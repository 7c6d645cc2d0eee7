/*
 * Keeps the quote-side state of the app in one lazily made instance. The watchlist lives as a JSON
 * string in the "tdxHqSet" preferences: each change reads the whole array, edits it, writes it
 * back and posts a change notification, and adding a code also asks the quote server for a missing
 * name. Stock-detail pages open through bundles that carry the securities as JSON. Chart counts
 * and styles are stored in the same preferences or read from the app's quote config, and a few
 * objects used by the detail pages are held here and shared by every caller.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3RefreshAnimationPop;
import com.syvitix.tdxcfg.tdxHqggJyData;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The quote side of the framework: the watchlist (zxg) and its groups, the stock-detail settings
 * (chart counts, styles) and opening quote pages.
 */
public class tdxProcessHq {
    /** The watchlist group on show. */
    public static class GroupInfo {
        /**
         * Empty until SetGroupInfo sets it; the name starts as the default watchlist title.
         */
        public String mszGroupID = "";
        public String mszName = "自选股";
    }

    /**
     * One shared, mutable instance: SetGroupInfo writes its fields in place, so every holder of
     * this reference sees the change.
     */
    public static final GroupInfo GROUP_INFO = new GroupInfo();
    /** Group ids of the fixed sub-groups by market (A shares, HK, US). */
    private static final String[] FIXED_SUB_GROUPS = {"ZXG_SUB_AG", "ZXG_SUB_GG", "ZXG_SUB_MG"};

    private static tdxProcessHq sInstance;
    /**
     * The stock list the detail pages swipe through; it is never null, because the setter swaps
     * null for an empty array.
     */
    private JSONArray mGgScrollJsonDataArray = new JSONArray();
    private tdxGgxxUtil mGgxxUtilHpChg = null;
    private V3RefreshAnimationPop mRefreshAnimationPop = null;
    private tdxHqggJyData mHqggJyData = null;
    private Object mJYBSInfoInterface = null;
    private final tdxZsBarCfg mZsBarCfg = new tdxZsBarCfg();
    /**
     * A value above zero turns on the L2 checks (GetHqggSupL2Flag, IsUseQsL2); it is kept in
     * memory only, so it starts at 0 on each run.
     */
    private int mL2StatSelect = 0;
    /**
     * Keys of the form "setcode#code", newest first, at most 20 of them.
     */
    private final ArrayList<String> mZjllHqggList = new ArrayList<>();

    /**
     * Made on the first call and kept for the life of the process.
     */
    public static tdxProcessHq getInstance() {
        if (sInstance == null) {
            sInstance = new tdxProcessHq();
        }
        return sInstance;
    }

    /**
     * Null when the app functions have no context yet; every reader then falls back to its default
     * and every writer does nothing.
     */
    private SharedPreferences Sp() {
        Context c = tdxAppFuncs.getInstance().GetContext();
        return c == null ? null : c.getSharedPreferences("tdxHqSet", Context.MODE_PRIVATE);
    }

    private int GetSetInt(String szKey, int nDef) {
        SharedPreferences sp = Sp();
        return sp == null ? nDef : sp.getInt(szKey, nDef);
    }

    private void PutSetInt(String szKey, int nValue) {
        SharedPreferences sp = Sp();
        if (sp != null) {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background, so a read right after it sees the new value.
            sp.edit().putInt(szKey, nValue).apply();
        }
    }

    // ------------------------------------------------------------ watchlist
    /** The watchlist, [{"code":..,"setcode":..,"name":..}, ...], first added last. */
    public JSONArray GetZxgArray() {
        SharedPreferences sp = Sp();
        try {
            // A missing or unparsable stored value yields an empty list rather than an error, so a
            // corrupt value reads as an empty watchlist until the next save overwrites it.
            return new JSONArray(sp == null ? "[]" : sp.getString("zxg", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Overwrites the whole stored list; the notification goes out even when there is no
     * preferences file to write to.
     */
    private void SaveZxgArray(JSONArray arr) {
        SharedPreferences sp = Sp();
        if (sp != null) {
            sp.edit().putString("zxg", arr.toString()).apply();
        }
        // the watchlist page reloads on it (when it shows again, if another page is in front)
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxCurZxgFzChanged", "");
    }

    /**
     * Linear search on code and set code together, so the same code under two set codes counts as
     * two entries; a row missing either key compares as "" and 0.
     */
    private int FindZxg(JSONArray arr, String szCode, int nSetcode) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null && TextUtils.equals(o.optString("code"), szCode) && o.optInt("setcode") == nSetcode) {
                return i;
            }
        }
        return -1;
    }

    public String GetZxgJsonString() {
        return GetZxgArray().toString();
    }

    public boolean IsInZxg(String szCode, int nSetcode) {
        return FindZxg(GetZxgArray(), szCode, nSetcode) >= 0;
    }

    public void AddZxg(String szCode, int nSetcode) {
        // Adds with an empty name first, so the entry exists before the server replies. The name
        // lookup then runs even if the code was already listed, but SetZxgName only fills a name
        // that is still empty.
        AddZxg(szCode, nSetcode, "");
        // the caller has no name: the quote server's code table gives it (the edit list shows names)
        if (TextUtils.isEmpty(szCode) || tdxTx.mtdxTxEngine == null) {
            return;
        }
        String param;
        try {
            // Asks for up to 30 matches of the code, starting from offset 0; every value is sent
            // as a string.
            param = new JSONObject().put("m_szCode", szCode).put("m_nOffset", "0").put("m_cWantCount", "30").toString();
        } catch (JSONException e) {
            return;
        }
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MPFINDSYMBOL", param, new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int nRet, String szType, String szData, String szBin) {
                // A failed or empty reply leaves the name empty, and exception() likewise does
                // nothing.
                if (nRet != 0 || szData == null) {
                    return;
                }
                try {
                    JSONArray found = new JSONArray(szData);
                    for (int i = 0; i < found.length(); i++) {
                        // Each result element is itself a JSON array string read as [setcode,
                        // code, name]; only a row whose first value equals the requested set code
                        // and whose second equals the code supplies the name.
                        JSONArray r = new JSONArray(found.getString(i));
                        if (r.optInt(0) == nSetcode && szCode.equals(r.optString(1))) {
                            SetZxgName(szCode, nSetcode, r.optString(2));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // no name: the entry keeps an empty one
                }
            }

            @Override
            public void exception(int nErr, String szErr) {
            }
        });
    }

    /**
     * Re-reads the stored list, since it may have changed while the request was out, and fills
     * only an empty name, so a name given by a caller is never replaced.
     */
    private void SetZxgName(String szCode, int nSetcode, String szName) {
        JSONArray arr = GetZxgArray();
        int at = FindZxg(arr, szCode, nSetcode);
        if (at >= 0 && TextUtils.isEmpty(arr.optJSONObject(at).optString("name"))) {
            try {
                arr.optJSONObject(at).put("name", szName);
                SaveZxgArray(arr);
            } catch (JSONException e) {
                // the name stays empty
            }
        }
    }

    /**
     * New entries go to the front; JSONArray has no insert, so a new array is built with the entry
     * first and the old rows copied after it.
     */
    public void AddZxg(String szCode, int nSetcode, String szName) {
        JSONArray arr = GetZxgArray();
        // An empty code, or a code already listed under the same set code, leaves the list as it
        // is and sends no notification.
        if (TextUtils.isEmpty(szCode) || FindZxg(arr, szCode, nSetcode) >= 0) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("code", szCode);
            o.put("setcode", nSetcode);
            o.put("name", szName == null ? "" : szName);
            JSONArray out = new JSONArray();
            out.put(o);
            for (int i = 0; i < arr.length(); i++) {
                out.put(arr.get(i));
            }
            SaveZxgArray(out);
        } catch (JSONException e) {
            // the entry could not be built: the list stays as it was
        }
    }

    public void DelZxg(String szCode, int nSetcode) {
        JSONArray arr = GetZxgArray();
        // Nothing is written or notified when the entry is not found.
        int at = FindZxg(arr, szCode, nSetcode);
        if (at >= 0) {
            arr.remove(at);
            SaveZxgArray(arr);
        }
    }

    /** Puts the watchlist in the order of the given old positions; rows not listed were removed. */
    public void ReorderZxg(int[] pPos, int nNum) {
        // Example: with a list [A,B,C], pPos {2,0} and nNum 2, the saved list is [C,A] and B is
        // dropped; a repeated position repeats its row, and out-of-range positions are skipped.
        JSONArray arr = GetZxgArray();
        JSONArray out = new JSONArray();
        // Reads at most nNum positions, and never past the end of pPos even when nNum is larger.
        for (int i = 0; i < nNum && i < pPos.length; i++) {
            if (pPos[i] >= 0 && pPos[i] < arr.length()) {
                out.put(arr.opt(pPos[i]));
            }
        }
        // The list is saved even when nothing was kept, so nNum 0 empties the watchlist.
        SaveZxgArray(out);
    }

    /** The watchlist rows as the list controls take them (ZQCODE, ZQSETCODE, ZQNAME). */
    public static JSONArray ProcessZxgInfo(JSONArray jsonArray) {
        // Null input gives an empty array, not null.
        JSONArray out = new JSONArray();
        if (jsonArray == null) {
            return out;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.optJSONObject(i);
            if (o == null) {
                continue;
            }
            try {
                JSONObject r = new JSONObject();
                // The ZQ* keys win when present, with the stored code, setcode and name keys as
                // fallback, so both watchlist rows and rows already in list form convert; a row
                // with neither kind of key gives "", 0 and "".
                r.put("ZQCODE", o.optString("ZQCODE", o.optString("code")));
                r.put("ZQSETCODE", o.optInt("ZQSETCODE", o.optInt("setcode")));
                r.put("ZQNAME", o.optString("ZQNAME", o.optString("name")));
                out.put(r);
            } catch (JSONException e) {
                // skip the row
            }
        }
        return out;
    }

    public void SetGroupInfo(String szGroupId, String szGroupName) {
        // Nulls become "", so the shared group fields are never null.
        GROUP_INFO.mszGroupID = szGroupId == null ? "" : szGroupId;
        GROUP_INFO.mszName = szGroupName == null ? "" : szGroupName;
    }

    public static String GetZxgRealFileGroupID(String szGroupName) {
        // Derives the id from the name's hash, so equal names always give the same id; e.g. "A"
        // (hash 65) gives "ZXG_41", and an empty or null name gives "".
        return TextUtils.isEmpty(szGroupName) ? "" : "ZXG_" + Integer.toHexString(szGroupName.hashCode());
    }

    public static boolean IsFixedSubZxgGroup(String szGroupId) {
        // Exact, case-sensitive match against the three market sub-group ids; null gives false.
        for (String g : FIXED_SUB_GROUPS) {
            if (g.equals(szGroupId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a watchlist row of that market (its set code) belongs to a market sub-group. */
    public static boolean IsShowInFixedSubZxgGroup(int setcode, String szGroupId) {
        // ZXG_SUB_AG takes set codes 0 and 1 only, while the HK and US groups use the same 31 and
        // 74 as GetBreedTypeStr.
        if ("ZXG_SUB_AG".equals(szGroupId)) {
            return setcode == 0 || setcode == 1;
        }
        if ("ZXG_SUB_GG".equals(szGroupId)) {
            return setcode == 31;
        }
        if ("ZXG_SUB_MG".equals(szGroupId)) {
            return setcode == 74;
        }
        // Any other group id, whether or not it names a group, shows every row.
        return true;
    }

    // ------------------------------------------------------------ opening quote pages
    /** Opens the stock detail of one security. */
    public void OpenHqGgView(String szCode, String szName, int nSetcode, String szTarget) {
        // Wraps the one security as a one-row list in the same shape the list overload builds, so
        // the detail page gets row 0 and has nothing to swipe to.
        JSONArray arr = new JSONArray();
        try {
            JSONObject o = new JSONObject();
            o.put("ZQSETCODE", nSetcode);
            o.put("ZQCODE", szCode);
            o.put("ZQNAME", szName);
            // An empty or null target is sent as "0", the value the list overload always uses.
            o.put("TARGET", TextUtils.isEmpty(szTarget) ? "0" : szTarget);
            arr.put(o);
        } catch (JSONException e) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("currow", 0);
        bundle.putString("scrolldata", arr.toString());
        bundle.putInt("scrollview", 738197504);
        tdxAppFuncs.getInstance().OpenMainView(788987904, 2, bundle);
    }

    /** Opens the stock detail at row nCurRow of a list ([{"zqdm","ZQNAME","setcode"},...]); the pages swipe through the list. */
    public void OpenHqGgView(JSONArray stks, int nCurRow) {
        JSONArray arr = new JSONArray();
        try {
            // A null list builds no rows and then fails the row check below, so nothing opens.
            for (int i = 0; stks != null && i < stks.length(); i++) {
                JSONObject s = stks.getJSONObject(i);
                // Renames the caller's keys (zqdm, setcode, ZQNAME) to the ZQ* keys the detail
                // page reads; a missing key becomes "" or 0.
                arr.put(new JSONObject().put("ZQSETCODE", s.optInt("setcode")).put("ZQCODE", s.optString("zqdm"))
                        .put("ZQNAME", s.optString("ZQNAME")).put("TARGET", "0"));
            }
        } catch (JSONException e) {
            // A single element that is not an object abandons the whole open rather than being
            // skipped.
            return;
        }
        // An out-of-range row, or an empty list, opens nothing.
        if (nCurRow < 0 || nCurRow >= arr.length()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("currow", nCurRow);
        bundle.putString("scrolldata", arr.toString());
        bundle.putInt("scrollview", 738197504);
        tdxAppFuncs.getInstance().OpenMainView(788987904, 2, bundle);
    }

    /** Opens a configured item (its id in the frame configuration). */
    public void OpenUIItemByID(String szItemId, Bundle bundle) {
        // Tries the item key first and the quote item id second; an id found by neither opens
        // nothing.
        tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItemId);
        if (item == null) {
            item = tdxFrameCfgV3.getInstance().FindHQItemInfoByID(szItemId);
        }
        if (item != null) {
            // A null bundle is replaced with an empty one, so the click handler always receives a
            // bundle.
            tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(item, bundle == null ? new Bundle() : bundle);
        }
    }

    // ------------------------------------------------------------ stock detail settings
    public String GetBreedTypeStr(String szName, String szCode, int nSetcode) {
        // Order matters: set codes 31 and 74 are checked before the index test, so anything on
        // those markets is HK or US even if IsZs would call it an index; everything else that is
        // not an index is AG.
        if (nSetcode == 31) {
            return "HK";
        }
        if (nSetcode == 74) {
            return "US";
        }
        if (tdxStaticFuns.IsZs(szCode, nSetcode)) {
            return "ZS";
        }
        return "AG";
    }

    public JSONObject GetHqggFixInfo(String szCode, int nSetcode) {
        JSONObject o = new JSONObject();
        try {
            o.put("ZQCODE", szCode);
            o.put("ZQSETCODE", nSetcode);
            // BREEDTYPE is what GetBreedTypeStr gives, e.g. set code 74 gives "US".
            o.put("BREEDTYPE", GetBreedTypeStr("", szCode, nSetcode));
        } catch (JSONException e) {
            // empty info
        }
        return o;
    }

    public boolean GetHqggSupL2Flag(String szName, String szCode, int nSetcode) {
        // Needs both a positive L2 selection and a set code of 0 or 1.
        return mL2StatSelect > 0 && (nSetcode == 0 || nSetcode == 1);
    }

    public tdxGgxxUtil GetQqBdZqxx(String szCode, int nSetcode) {
        // Builds a fresh object on each call, holding only the code and set code; nothing is
        // cached.
        tdxGgxxUtil u = new tdxGgxxUtil();
        u.mszZqdm = szCode;
        u.mSetCode = nSetcode;
        return u;
    }

    /** The stock-detail bottom tools (item ids, comma separated) for a kind of security. */
    public String GetHqBottomTool(String szName, String szCode, int nSetcode) {
        // Looks up a breed-specific key first, e.g. "HQBOTTOMTOOL_HK" for set code 31, then the
        // general "HQBOTTOMTOOL", then falls back to "".
        String breed = GetBreedTypeStr(szName, szCode, nSetcode);
        return tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQBOTTOMTOOL_" + breed,
                tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQBOTTOMTOOL", ""));
    }

    /** Remembers the securities whose detail was opened, newest first, for the money-flow list. */
    public void AddZjllHqgg(String szCode, int nSetcode) {
        if (TextUtils.isEmpty(szCode)) {
            return;
        }
        // Example: set code 1 and code "X" give "1#X".
        String key = nSetcode + "#" + szCode;
        // Removing first keeps each security once, so opening it again moves it to the front
        // instead of adding a copy.
        mZjllHqggList.remove(key);
        mZjllHqggList.add(0, key);
        // Trims from the oldest end to keep at most 20 entries.
        while (mZjllHqggList.size() > 20) {
            mZjllHqggList.remove(mZjllHqggList.size() - 1);
        }
    }

    public ArrayList<String> GetZjllHqggList() {
        // Returns the live list, not a copy, so changes made by the caller alter what is kept
        // here.
        return mZjllHqggList;
    }

    public int GetL2StatSelect() {
        return mL2StatSelect;
    }

    public void SetL2StatSelect(int nSel) {
        mL2StatSelect = nSel;
    }

    public boolean IsUseQsL2(Bundle bundle) {
        return mL2StatSelect > 0;
    }

    public boolean IsUseFlhq(int nSetcode) {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("USEFLHQ", 0) != 0;
    }

    public boolean isCanShowZHTInfo() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("SHOWZHTINFO", 0) != 0;
    }

    /**
     * These chart counts are stored in the "tdxHqSet" preferences, with defaults of 0 here, 1 for
     * ZstCkNum and DrZstCkNum, and 2 for FxtCkNum.
     */
    public int GetHqggFxMode() {
        return GetSetInt("HqggFxMode", 0);
    }

    public void WriteHqggFxMode(int nMode) {
        PutSetInt("HqggFxMode", nMode);
    }

    public int GetZstCkNum() {
        return GetSetInt("ZstCkNum", 1);
    }

    public void WriteZstCkNum(int n) {
        PutSetInt("ZstCkNum", n);
    }

    public int GetDrZstCkNum() {
        return GetSetInt("DrZstCkNum", 1);
    }

    public void WriteDrZstCkNum(int n) {
        PutSetInt("DrZstCkNum", n);
    }

    public int GetFxtCkNum() {
        return GetSetInt("FxtCkNum", 2);
    }

    public void WriteFxtCkNum(int n) {
        PutSetInt("FxtCkNum", n);
    }

    /** The line width of the chart indicators, in design pixels. */
    public float GetZbLineWidth() {
        SharedPreferences sp = Sp();
        // Defaults to 2 when the value is unset or no context exists.
        return sp == null ? 2f : sp.getFloat("ZbLineWidth", 2f);
    }

    public void WriteZbLineWidth(float fWidth) {
        SharedPreferences sp = Sp();
        if (sp != null) {
            sp.edit().putFloat("ZbLineWidth", fWidth).apply();
        }
    }

    public void InitKInitNum() {
        // Overwrites any stored value with 60 on each call, not only when it is unset;
        // InitHpKInitNum does the same with 120.
        PutSetInt("KInitNum", 60);
    }

    public void InitHpKInitNum() {
        PutSetInt("HpKInitNum", 120);
    }

    public int GetFxtSubZbInfoSupState() {
        // These flags come from the app's quote config, each with its own default when the key is
        // absent: 1 for FXTMIDDLEGNBAR and SHOWZSBAR, 0 for the rest.
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("FXTSUBZBINFO", 0);
    }

    public int GetHqggFxLabelToFxtState() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("FXLABELTOFXT", 0);
    }

    public int GetHqggLevel2FxStyle() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("LEVEL2FXSTYLE", 0);
    }

    public int GetHqBotomToolZsType() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQBOTTOMTOOLZS", 0);
    }

    public boolean IsHqggStyleFG0() {
        // Compares the style number from tdxBreedLabelUtil; a style other than 0 or 2 makes both
        // checks false.
        return tdxBreedLabelUtil.getInstance().GetGGStyle() == 0;
    }

    public boolean IsHqggStyleFG2() {
        return tdxBreedLabelUtil.getInstance().GetGGStyle() == 2;
    }

    public boolean IsShowFxtMiddleJavaGnBar() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("FXTMIDDLEGNBAR", 1) != 0;
    }

    public boolean IsShowFxtNativeGnBar() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("FXTNATIVEGNBAR", 0) != 0;
    }

    public boolean IsShowZsBar() {
        return tdxAppFuncs.getInstance().GetQsCfgIntHQ("SHOWZSBAR", 1) != 0;
    }

    public JSONArray GetGgScrollJsonDataArray() {
        return mGgScrollJsonDataArray;
    }

    public void SetGgScrollJsonDataArray(JSONArray arr) {
        // Null becomes an empty array, so the getter never returns null.
        mGgScrollJsonDataArray = arr == null ? new JSONArray() : arr;
    }

    public tdxGgxxUtil GetTdxGgxxUtilHpChg() {
        // Null until it is set, and again after InitTdxGgxxUtilHpChg.
        return mGgxxUtilHpChg;
    }

    public void SetTdxGgxxUtilHpChg(tdxGgxxUtil util) {
        mGgxxUtilHpChg = util;
    }

    public void InitTdxGgxxUtilHpChg() {
        mGgxxUtilHpChg = null;
    }

    public V3RefreshAnimationPop GetRefreshAnimationPop() {
        // Made once, with the main activity when there is one, else the app context; the context
        // from the first call is kept for every later call.
        if (mRefreshAnimationPop == null) {
            Context c = tdxAppFuncs.getInstance().getMainActivity();
            mRefreshAnimationPop = new V3RefreshAnimationPop(c != null ? c : tdxAppFuncs.getInstance().GetContext());
        }
        return mRefreshAnimationPop;
    }

    public tdxHqggJyData GetHqggJyData() {
        // Built lazily like the refresh pop-up, so it keeps the context from the first call.
        if (mHqggJyData == null) {
            Context c = tdxAppFuncs.getInstance().getMainActivity();
            mHqggJyData = new tdxHqggJyData(c != null ? c : tdxAppFuncs.getInstance().GetContext());
        }
        return mHqggJyData;
    }

    /** The trade buy/sell marks source that a trade module sets. */
    @SuppressWarnings("unchecked")
    public <T> T GetJYBSInfoINterface() {
        // Unchecked cast: the caller picks T, and a wrong type fails with ClassCastException only
        // where the result is used as T; the value is null until SetJYBSInfoINterface runs.
        return (T) mJYBSInfoInterface;
    }

    public void SetJYBSInfoINterface(Object obj) {
        mJYBSInfoInterface = obj;
    }

    public tdxZsBarCfg GetTdxZsBarCfg() {
        // Always the same instance, made with the singleton, so changes to it are seen by every
        // caller.
        return mZsBarCfg;
    }
}
