/*
 * Registers itself under "tdxFrameworkModule" when initialised, then answers string-keyed actions,
 * one web call and one query. Settings calls parse JSON, read or write a preference stored under
 * "XTSet" plus the type, and push time values into the root view by numeric id. "CopyFileFinish"
 * replays the saved times into a newly made root view and restores the up-down colour flag from
 * syscfg.json. Trade requests go through JyFuncManage, which unlocks a locked trade and logs in
 * first when needed; the function itself opens from a listener callback. Results reach callers
 * either as the returned string or through the listener, and PROCESSED or NO_PROCESS tells the
 * dispatcher whether the key was handled here.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The framework's own module ("tdxFrameworkModule"): answers what pages ask of the framework itself —
 * the system settings (tdxGetXTSet / tdxSetXTSet), the trade login and trade functions of web pages,
 * the device's mark info, the watchlist group, level-2 rights, scanning and calendar events.
 */
public class tdxFrameworkModuleInterface implements tdxModuleInterface, ITdxUIFrameworkIn {
    /**
     * The name under which tdxModuleInit registers this module.
     */
    public static final String MODULE_NAME = "tdxFrameworkModule";
    private static final String NO_PROCESS = tdxAppFuncs.NO_PROCESS;
    private static final String PROCESSED = tdxAppFuncs.PROCESSED;
    /** Setting ids of the root view: quote refresh, ranking refresh (seconds), trade lock (minutes). */
    private static final int ID_HQREFRESH = 16593, ID_PHREFRESH = 16594, ID_JYLOCK = 16595;
    /**
     * The option index is the CurNo that pages read and send back; CurNo 1 turns the ZLDH version
     * on.
     */
    private static final String[] COLOR_OPTIONS = {"红涨绿跌", "绿涨红跌"};
    /**
     * Set in tdxModuleInit. Every Pref() call and the calendar path without an activity depend on
     * it.
     */
    private Context mContext;

    @Override
    public Object QueryModuleInterface() {
        return this;
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        mContext = context;
        tdxAppFuncs.getInstance().RegiterModuleInterface(MODULE_NAME, this);
        // Applies the colour choice saved under XTSet#GetColor# at start, where 1 means ZLDH.
        // CopyFileFinish may later override it from syscfg.json.
        tdxAppFuncs.getInstance().SetZLDHVersion(Pref().getIntValue(PrefKey("#GetColor#"), 0) == 1);
    }

    @Override
    public void tdxModuleExit(Context context) {
    }

    private tdxSharedReferences Pref() {
        return new tdxSharedReferences(mContext);
    }

    /** Where a system setting is kept in the framework's settings. */
    public static String PrefKey(String szSetType) {
        // For example, "#GetJYLockTime#" is stored as "XTSet#GetJYLockTime#".
        return "XTSet" + szSetType;
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String szKey, String szParam, Object objParam) {
        // GetLevel2Limits is the only key answered; every other key gets NO_PROCESS.
        if ("GetLevel2Limits".equals(szKey)) {
            return Level2LimitsDays();
        }
        return NO_PROCESS;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        // A switch on a null String throws NullPointerException, so a null key is refused before
        // the switch.
        if (szKey == null) {
            return NO_PROCESS;
        }
        switch (szKey) {
            case "CopyFileFinish":
                // The root view is made now: it takes the saved times.
                RestoreRootSetting(ID_HQREFRESH, "#GetHqRefreshTime#");
                RestoreRootSetting(ID_PHREFRESH, "#GetPhRefreshTime#");
                RestoreRootSetting(ID_JYLOCK, "#GetJYLockTime#");
                RestoreZLDH();
                // The answer is NO_PROCESS even though the settings were replayed, so this key is
                // not reported as handled here.
                return NO_PROCESS;
            case "tdxGetXTSet":
                // GetXTSet and SetXTSet return a JSON result string in every case, errors
                // included, so a listener, when present, always gets an answer.
                Answer(listener, GetXTSet(szResult));
                return PROCESSED;
            case "tdxSetXTSet":
                Answer(listener, SetXTSet(szResult));
                return PROCESSED;
            case "tdxGetTradeMarkInfo": {
                // The current trade user's login account is returned directly, not through the
                // listener; the answer is "" when no user is current.
                tdxV2JyUserInfo u = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                return u == null ? "" : u.mstrDlzh;
            }
            case "tdxGetZxgFzInfo":
                // Answers ZXG_ALL when no group id is set.
                return TextUtils.isEmpty(tdxProcessHq.GROUP_INFO.mszGroupID) ? "ZXG_ALL" : tdxProcessHq.GROUP_INFO.mszGroupID;
            case "#GetColorSet#":
                // A skin flag containing "black", in any case, gets the first string; any other
                // flag gets the second.
                return tdxAppFuncs.getInstance().GetSkinFlag().toLowerCase(Locale.ROOT).contains("black") ? "黑色" : "白色";
            case "tdxChangeSkin":
                // Broadcasts the current skin flag to subscribers of tdxChangeSkin; the skin
                // itself is not changed here.
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxChangeSkin", tdxAppFuncs.getInstance().GetSkinFlag());
                return PROCESSED;
            case "tdxLoginTrade":
                LoginTrade(szResult, listener);
                return PROCESSED;
            case "tdxOpenJyFunc":
                OpenJyFunc(szResult);
                return PROCESSED;
            case "StartScan":
                StartScan();
                return PROCESSED;
            case "tdxAddCalendarEvent":
                AddCalendarEvent(szResult, listener);
                return PROCESSED;
            case "tdxStartRecording":
                // Always answers -1 to the listener, because no speech service exists here.
                tdxStartBDRecord(null, listener);
                return PROCESSED;
            case "tdxSetPushMsg":
                // The raw parameter text is passed on unparsed.
                com.syvitix.tdxUtil.tdxPushMsgProcessUtil.getInstance().SetPushMsgInfo(szResult);
                return PROCESSED;
            default:
                return NO_PROCESS;
        }
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModeuleWebCallListener listener) {
        // Only tdxYhtTokenLogin is handled; every other web function gets NO_PROCESS.
        if (!"tdxYhtTokenLogin".equals(tdxFuncName)) {
            return NO_PROCESS;
        }
        // The one-account login by the token the app's own login got (single sign-on): the token stands for the
        // account (its TDXID) and the root view hears that the one-account is logged in.
        String szToken;
        try {
            // Bad JSON and a missing Token both leave an empty token, which then fails the check
            // below.
            szToken = new JSONObject(tdxFuncParam).optString("Token");
        } catch (Exception e) {
            szToken = "";
        }
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        if (szToken.isEmpty() || root == null) {
            // A failure sends code -1 through the callback but still returns PROCESSED, so the
            // page learns of the failure only from the callback.
            if (listener != null) listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "一户通登录失败", "");
            return PROCESSED;
        }
        // The token becomes the one-account's TDXID before the root view is told about the state
        // change.
        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId = szToken;
        root.OnYhtStateChange(true, "", "", "");
        // On success the page gets code 0, with the token as data and "TDXID" as its kind.
        if (listener != null) listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, szToken, "TDXID");
        return PROCESSED;
    }

    /** No speech service here: the caller hears that recording is not available. */
    @Override
    public void tdxStartBDRecord(UIViewBase ownerView, tdxActionResultListener listener) {
        if (listener != null) {
            listener.actionResult("-1", "语音识别不可用", "", null);
        }
    }

    /**
     * Only the first result field is filled; the page reads the JSON result from it.
     */
    private static void Answer(tdxActionResultListener listener, String szResult) {
        if (listener != null) {
            listener.actionResult(szResult, "", "", null);
        }
    }

    // ------------------------------------------------------------ system settings
    private void RestoreRootSetting(int nId, String szSetType) {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        // unsaved, the root holds the default that tdxGetXTSet answers (the time settings dialog reads the root)
        String v = Pref().getStringValue(PrefKey(szSetType), "5");
        if (root != null && !v.isEmpty()) {
            root.NotifyNdkRoot(nId, v);
        }
    }

    /** The up-down colours as last chosen: the colour dialog (SetZdysDialog) keeps them in syscfg.json's GphoneCfg. */
    private void RestoreZLDH() {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        // An empty value means syscfg.json holds no choice, and the flag set at init stays.
        String v = root != null ? root.GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH") : "";
        if (!v.isEmpty()) {
            tdxAppFuncs.getInstance().SetZLDHVersion("1".equals(v));
        }
    }

    /**
     * The root view's live value wins. Only when that is empty, or there is no root view, is the
     * saved preference used, and szDef only after that.
     */
    private String RootSetting(int nId, String szSetType, String szDef) {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        String v = root != null ? root.GetViewStringInfo(nId) : "";
        if (v.isEmpty()) {
            v = Pref().getStringValue(PrefKey(szSetType), szDef);
        }
        return v;
    }

    /** The frame's tab names (the home preference chooses the first page among them). */
    private static JSONArray FrameMenuNames() {
        JSONArray names = new JSONArray();
        tdxFrameCfgV3 cfg = tdxFrameCfgV3.getInstance();
        // One name per frame button in index order, each passed through ConvertJT2FT.
        for (int i = 0; i < cfg.GetFrameBtnNum(); i++) {
            tdxItemInfo item = cfg.GetItemInfo(i);
            names.put(tdxAppFuncs.getInstance().ConvertJT2FT(item.mstrTitle));
        }
        return names;
    }

    private String GetXTSet(String szParam) {
        try {
            // A missing SetType gives "" and reaches the unsupported-item error; malformed JSON
            // throws into the catch.
            String type = new JSONObject(szParam).optString("SetType");
            String value;
            switch (type) {
                case "#GetColor#":
                    JSONArray colors = new JSONArray();
                    for (String option : COLOR_OPTIONS) colors.put(tdxAppFuncs.getInstance().ConvertJT2FT(option));
                    // CurNo comes from the live flag, not from the preference, so it reflects
                    // syscfg.json after CopyFileFinish has run.
                    value = new JSONObject().put("SetType", type).put("CurNo", tdxAppFuncs.getInstance().IsUseZLDHVersion() ? 1 : 0)
                            .put("Option", colors).toString();
                    break;
                case "#GetFrameMenuName#":
                    // The saved index is answered as it stands, and -1 means no home page has been
                    // chosen.
                    value = new JSONObject().put("SetType", type).put("CurNo", Pref().getIntValue(PrefKey(type), -1))
                            .put("Option", FrameMenuNames()).toString();
                    break;
                case "#GetHqRefreshTime#":
                    value = RootSetting(ID_HQREFRESH, type, "5");
                    break;
                case "#GetJYLockTime#":
                    value = RootSetting(ID_JYLOCK, type, "5");
                    break;
                default:
                    return tdxResultInfoUtil.getErrorRetunInfo(-1, "不支持的设置项");
            }
            // On success the value sits under "Result" in the result JSON.
            return tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", value);
        } catch (Exception e) {
            return tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误");
        }
    }

    private String SetXTSet(String szParam) {
        try {
            JSONObject p = new JSONObject(szParam);
            String type = p.optString("SetType");
            RootView root = tdxAppFuncs.getInstance().GetRootView();
            switch (type) {
                case "#GetColor#":
                case "#GetFrameMenuName#": {
                    // A missing CurNo defaults to 0 for the colour setting and to -1 for the home
                    // page.
                    int no = p.optInt("CurNo", "#GetColor#".equals(type) ? 0 : -1);
                    Pref().putValue(PrefKey(type), no);
                    if ("#GetColor#".equals(type)) {
                        // The colour choice is written three times, to the preference, the live
                        // flag and syscfg.json, so both init and CopyFileFinish can restore it.
                        tdxAppFuncs.getInstance().SetZLDHVersion(no == 1);
                        if (root != null) {
                            root.SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH", no == 1 ? 1 : 0);
                        }
                    }
                    break;
                }
                case "#GetHqRefreshTime#":
                case "#GetJYLockTime#": {
                    // The value is kept as text, and an empty value is refused before anything is
                    // saved.
                    String v = p.optString("SetValue");
                    if (v.isEmpty()) {
                        return tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误");
                    }
                    Pref().putValue(PrefKey(type), v);
                    if (root != null) {
                        // Only the two time types reach this case, so anything that is not the
                        // quote refresh maps to ID_JYLOCK.
                        root.NotifyNdkRoot("#GetHqRefreshTime#".equals(type) ? ID_HQREFRESH : ID_JYLOCK, v);
                    }
                    break;
                }
                default:
                    return tdxResultInfoUtil.getErrorRetunInfo(-1, "不支持的设置项");
            }
            // Success is also built with getErrorRetunInfo, but with code 0.
            return tdxResultInfoUtil.getErrorRetunInfo(0, "设置成功");
        } catch (Exception e) {
            return tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误");
        }
    }

    /** Days left of the level-2 rights (expiry yyyyMMdd), "0" without them. */
    private static String Level2LimitsDays() {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        if (root == null) {
            return "0";
        }
        // Only the first entry with a parseable expiry counts. The answer is whole days up to
        // midnight of the expiry, plus one, floored at 0. With expiry today and the clock at noon,
        // -12h truncates to 0, plus 1 gives 1; with expiry yesterday, -36h gives -1 + 1 = 0.
        for (tdxLevel2UserInfoUtil u : root.GetL2UserInfo()) {
            try {
                Date end = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(u.getmL2Expire());
                long days = (end.getTime() - System.currentTimeMillis()) / 86400000L + 1;
                return String.valueOf(Math.max(days, 0));
            } catch (Exception e) {
                // an expiry of another form: the next entry
            }
        }
        return "0";
    }

    // ------------------------------------------------------------ trade
    /** Opens the trade login (after unlocking a locked trade); the caller hears how it ended. */
    private void LoginTrade(String szParam, final tdxActionResultListener listener) {
        Bundle b = new Bundle();
        try {
            // If parsing fails, b stays the empty bundle made above.
            b = tdxStaticFuns.Json2Bundle(new JSONObject(szParam));
        } catch (Exception e) {
            // no parameters: a plain login
        }
        final Bundle bundle = b;
        // Passes every notification of the login on to the caller as (type, info).
        final ITdxUIViewBase.tdxCreatorListener toCaller = new ITdxUIViewBase.tdxCreatorListener() {
            @Override
            public void OnNotifyCreator(String szType, String szInfo) {
                if (listener != null) {
                    listener.actionResult(szType, szInfo, "", null);
                }
            }
        };
        final JyFuncManage jy = new JyFuncManage(mContext);
        tdxProcessJy pj = tdxProcessJy.getInstance();
        if (pj != null && pj.IsTradeLock()) {
            // When the trade is locked, only the unlock runs and no login follows. On UnLockJySuc
            // the caller gets code 0 with OnTdxTradeLoginOK; on anything else it gets -1 with
            // OnTdxTradeLoginQuit.
            jy.ProcessJyActionEx("TM_LOCKJY", null, new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String szType, String szInfo) {
                    toCaller.OnNotifyCreator(szType, TdxFunctionUtil.getCallBackInfo("UnLockJySuc".equals(szType) ? 0 : -1,
                            szInfo, "UnLockJySuc".equals(szType) ? "OnTdxTradeLoginOK" : "OnTdxTradeLoginQuit"));
                }
            });
            return;
        }
        jy.ProcessJyActionEx("TM_LOGINJY", bundle, toCaller);
    }

    /**
     * A trade function of a page: a named one ("FuncID": TM_...) or an operation on a security
     * (OpID 0 buy, 1 sell) opening the order page of its market.
     */
    private void OpenJyFunc(String szParam) {
        JSONObject p;
        try {
            p = new JSONObject(szParam);
        } catch (Exception e) {
            return;
        }
        Bundle b = new Bundle();
        // zqdm takes precedence over ZQCODE, and both keys are given the same code for the page
        // that opens.
        String zqdm = p.optString("zqdm", p.optString("ZQCODE"));
        b.putString("zqdm", zqdm);
        b.putString("ZQCODE", zqdm);
        b.putString("price", p.optString("price"));
        // FuncID takes precedence over Funid. An empty result means the request is an OpID order.
        String func = p.optString("FuncID", p.optString("Funid"));
        if (func.isEmpty()) {
            int op = p.optInt("OpID", -1);
            // Any OpID other than 0 or 1, including a missing one, opens nothing.
            if (op != 0 && op != 1) {
                return;
            }
            int setcode = p.optInt("setcode");
            String market = tdxStaticFuns.IsHKStockDomain(setcode) ? "GG" : tdxStaticFuns.IsMgStockDomain(setcode) ? "MG" : "";
            // For example, OpID 1 with a Hong Kong set code gives TM_GGMC, and with an A-share set
            // code gives TM_MCWT.
            func = market.isEmpty() ? (op == 0 ? "TM_MRWT" : "TM_MCWT") : "TM_" + market + (op == 0 ? "MR" : "MC");
            b.putInt("mmflag", op);
            if (market.isEmpty()) {
                // the A-share page trades through the connect of the security's exchange, as its trade item says
                // (Funid): 沪股通 for Shanghai (set 1), 深股通 for Shenzhen
                b.putString("tdxItemInfo", "Trade.AG_" + (setcode == 1 ? "HGTM" : "SGTM") + (op == 0 ? "R" : "C"));
            }
        }
        OpenJyFuncAfterCheck(func, b);
    }

    /**
     * As a trade item's PreIf: a locked trade asks for the unlock first, a trade not logged in for the login
     * (退出交易 needs none), and the function opens once that has succeeded.
     */
    private void OpenJyFuncAfterCheck(final String func, final Bundle b) {
        final JyFuncManage jy = new JyFuncManage(mContext);
        tdxProcessJy pj = tdxProcessJy.getInstance();
        // After a successful unlock the method calls itself again, so the lock and login checks
        // both run anew before the function opens.
        if (pj != null && pj.IsTradeLock()) {
            // 锁定交易 itself only shows the lock: nothing to open again after the unlock
            jy.ProcessJyActionEx("TM_LOCKJY", null, "TM_LOCKJY".equals(func) ? null : new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String szType, String szInfo) {
                    if ("UnLockJySuc".equals(szType)) {
                        OpenJyFuncAfterCheck(func, b);
                    }
                }
            });
            return;
        }
        // TM_TCJY opens without a login, and when trade is already logged in any function opens at
        // once with its bundle.
        if ("TM_TCJY".equals(func) || tdxAppFuncs.IsJyLogin(0)) {
            jy.ProcessJyAction(func, null, b);
            return;
        }
        // Works on a copy, so the login extras added below stay out of the bundle b that later
        // opens the function.
        Bundle login = new Bundle(b);
        login.putInt("yhxxdlfs", 0);
        login.putString("jyloginedaction", "jymenu");
        login.putString("jyloginedparam", func);
        jy.ProcessJyActionEx("TM_LOGINJY", login, new ITdxUIViewBase.tdxCreatorListener() {
            // Callbacks that arrive before the login completes see IsJyLogin false and do nothing;
            // the flag then keeps the function from opening a second time.
            private boolean mbOpened = false;

            @Override
            public void OnNotifyCreator(String szType, String szInfo) {
                // the login tells of its end more than once
                if (!mbOpened && tdxAppFuncs.IsJyLogin(0)) {
                    mbOpened = true;
                    jy.ProcessJyAction(func, null, b);
                }
            }
        });
    }

    // ------------------------------------------------------------ device
    private static void StartScan() {
        Activity a = tdxAppFuncs.getInstance().getMainActivity();
        if (a != null) {
            // The scan result comes back to the main activity's onActivityResult with request code
            // 34.
            a.startActivityForResult(new Intent(a, CaptureActivity.class), 34);
        }
    }

    /** Hands the event (Title, Content, Location, StartTime/EndTime in ms) to the calendar app. */
    private void AddCalendarEvent(String szParam, tdxActionResultListener listener) {
        try {
            JSONObject p = new JSONObject(szParam);
            // EndTime defaults to StartTime, and a missing StartTime becomes 0.
            Intent i = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, p.optString("Title"))
                    .putExtra(CalendarContract.Events.DESCRIPTION, p.optString("Content"))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, p.optString("Location"))
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, p.optLong("StartTime"))
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, p.optLong("EndTime", p.optLong("StartTime")));
            Activity a = tdxAppFuncs.getInstance().getMainActivity();
            if (a != null) {
                a.startActivity(i);
            } else {
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                mContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (listener != null) {
                // Success means only that the calendar screen was started; whether the user saves
                // the event is not known here.
                listener.actionResult("0", "Result", "添加成功", null);
            }
        } catch (Exception e) {
            // Bad JSON ends up here, and so does having no app that handles the insert, since
            // ActivityNotFoundException is a RuntimeException.
            if (listener != null) {
                listener.actionResult("-1", "Result", "添加失败", null);
            }
        }
    }
}
