/*
 * Hosts the main frame: a vertical layout of top bar, content area and bottom bar, with the
 * content swapped to the current page of a UIViewManageReal. Open and back requests arrive as
 * messages on a main-looper handler and go through ChangeView and GoBack; other messages go to the
 * view manager and then to its current page. It also answers page notifications, runs the
 * watchlist upload and download against the quote server, keeps per-id string and int maps, stores
 * local settings as JSON files under the user path, and shows dialog pages in platform dialogs.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root container of the main frame: a top bar, the content area showing the current
 * UIViewBase of the view manager, and a bottom bar. Messages sent to its handler open views
 * (1342177281: arg1 view id, arg2 roader) and go back (1342177300).
 */
public class RootView {
    public interface TdxSelfStockSyncListener {
        void OnSelfStockSyncListener(int iRetCode, String sDescribe);
    }

    public interface tdxSyncTimeChangedListener {
        void onSyncTimeChanged();
    }

    public interface tdxExitDeviceOfflineListener {
        void OnExitDeviceOffline(int ret, String msg);
    }

    /**
     * An open message carries the view id in arg1, the roader in arg2, the page data in its bundle
     * and an optional creator listener in obj.
     */
    public static final int MSG_OPENVIEW = 1342177281;
    public static final int MSG_BACK = 1342177300;
    /** Turns the screen: arg1 10 portrait (the landscape detail asks for it when it closes), 11 landscape. */
    public static final int MSG_SCREEN = 1342177327;
    /** A trade login ended (jyloginedaction, jyloginedparam, jyLoginAns). */
    public static final int MSG_JYLOGINED = 1342177442;

    public Context mContext;
    public Handler mHandler;
    protected ITdxAppCoreInterface mAppCoreInterface;
    protected UIViewManage mViewManage;
    protected LinearLayout mLayout;
    protected FrameLayout mTopBarLayout;
    protected FrameLayout mContentLayout;
    protected FrameLayout mBottomBarLayout;
    protected View mInitView;
    /**
     * The page ShowView last put in the content area; after a roader-5 ChangeView it can differ
     * from the manager's current view.
     */
    private UIViewBase mShowingView;
    /**
     * Holds per-id strings from onNotify's first param and from NotifyNdkRoot; GetViewStringInfo
     * returns "" for any id not stored.
     */
    private final HashMap<Integer, String> mViewStringInfo = new HashMap<>();
    /**
     * Holds per-id ints; an id that was never set reads 0.
     */
    private final HashMap<Integer, Integer> mXtState = new HashMap<>();
    private final ArrayList<tdxSyncTimeChangedListener> mSyncTimeListeners = new ArrayList<>();
    /**
     * Counter behind GenServiceSendID; the first id handed out is 1.
     */
    private int mServiceSendId = 0;

    public RootView(Context context) {
        mContext = context;
        // The handler runs on the main looper, so messages sent from any thread change views on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                RootView.this.handleMessage(msg);
            }
        };
        mAppCoreInterface = tdxAppFuncs.getInstance();
        // The instance is registered as the app's root view as soon as it is constructed, before
        // InitView runs.
        tdxAppFuncs.getInstance().SetRootView(this);
        // RegisterClass runs before the manager is created, on every construction.
        UIViewManageReal.RegisterClass();
        mViewManage = new UIViewManageReal(context);
    }

    public UIViewManage GetViewManage() {
        return mViewManage;
    }

    /** Builds the frame layout; the caller sets it as the activity's content. */
    public View InitView() {
        // Until this runs the layouts are null: ShowView, AddInitView and the bar setters return
        // early and do nothing.
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetRootViewColor("BackColor"));
        mTopBarLayout = new FrameLayout(mContext);
        mContentLayout = new FrameLayout(mContext);
        mBottomBarLayout = new FrameLayout(mContext);
        mLayout.addView(mTopBarLayout, new LinearLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1 gives the content area all the height the two bars leave.
        mLayout.addView(mContentLayout, new LinearLayout.LayoutParams(-1, 0, 1f));
        mLayout.addView(mBottomBarLayout, new LinearLayout.LayoutParams(-1, -2));
        // A top bar that throws a runtime exception hides the bar area instead of stopping the
        // frame; a null top bar leaves the area empty but visible.
        try {
            View topBar = mViewManage.CreateTopBar(mContext, mHandler);
            if (topBar != null) {
                mTopBarLayout.addView(topBar, new FrameLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetTopBarHeight()));
            }
        } catch (RuntimeException e) {
            mTopBarLayout.setVisibility(View.GONE);
        }
        CreateBottomBar();
        return mLayout;
    }

    /** The bottom bar of the frame's buttons (the items of tdxFrameCfgV3), by its configured class. */
    protected void CreateBottomBar() {
        // With no configured frame buttons there is no bottom bar at all.
        if (tdxFrameCfgV3.getInstance().GetFrameBtnNum() == 0) {
            mBottomBarLayout.setVisibility(View.GONE);
            return;
        }
        // The class named by BOTTOMBARCLASS is created by reflection through its Context
        // constructor; a missing class or constructor hides the bar area.
        String clsName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("BOTTOMBARCLASS", "com.syvitix.toolbar.UIPhoneBottomBarV3");
        try {
            Object bar = Class.forName(clsName).getConstructor(Context.class).newInstance(mContext);
            if (bar instanceof UIBottomBar) {
                mViewManage.SetBottomBar((UIBottomBar) bar);
            }
            // A bar that is a UIViewBase supplies the view for the bar area; a bar that is only a
            // UIBottomBar is registered with the manager but adds no view.
            if (bar instanceof UIViewBase) {
                SetBottomBarView(((UIViewBase) bar).InitView(mHandler, mContext));
            }
        } catch (ReflectiveOperationException e) {
            mBottomBarLayout.setVisibility(View.GONE);
        }
    }

    public View GetRootLayout() {
        return mLayout;
    }

    /** Shows the first view of the frame (the configured first page). */
    public void OpenFirstView(Bundle data) {
        Bundle b = data != null ? data : new Bundle();
        // An id of 0 with a configured first item hands that item to the item click process; in
        // every other case the id opens with roader 4, even 0 when there is no first item.
        int id = mViewManage.GetFirstViewId(b);
        tdxItemInfo first = tdxFrameCfgV3.getInstance().GetFisrtItem();
        if (id == 0 && first != null) {
            // A native first item opens the view its function is registered for.
            tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(first, b);
            return;
        }
        ChangeView(id, 4, b);
    }

    /** Creates (or finds) the view by id through the view manager and shows it. */
    public UIViewBase ChangeView(int nViewId, int nRoader, Bundle data) {
        // The current view is read before CreateUIView can replace it, so roader 5 can tell
        // whether a view was already showing.
        UIViewBase old = mViewManage.GetCurView();
        UIViewBase view = mViewManage.CreateUIView(mContext, nViewId, nRoader, data);
        if (view == null) {
            return null;
        }
        // Roader 5 creates the view without showing it when another view is current; with no
        // current view it is shown as usual.
        if (nRoader == 5 && old != null) {
            return view;
        }
        ShowView(view);
        return view;
    }

    protected void ShowView(UIViewBase view) {
        if (view == null || mContentLayout == null) {
            return;
        }
        // A page is laid out only on its first show; a page the manager kept reuses the view it
        // built before.
        if (view.GetShowView() == null) {
            view.InitView(mHandler, mContext);
        }
        View show = view.GetShowView();
        mContentLayout.removeAllViews();
        if (show != null) {
            // A view still attached to another parent is detached first, because adding a view
            // that has a parent throws IllegalStateException.
            if (show.getParent() instanceof ViewGroup) {
                ((ViewGroup) show.getParent()).removeView(show);
            }
            mContentLayout.addView(show, new FrameLayout.LayoutParams(-1, -1));
        }
        mShowingView = view;
        // The shared top bar takes the page's bar type and text each time a page is shown.
        UITopBar topBar = mViewManage.GetTopBar();
        if (topBar != null) {
            UIViewBase.SetUITopBar(topBar);
            topBar.SetTopBarType(view.mPhoneTopbarType);
            view.SetTopbarText();
        }
        mTopBarLayout.setVisibility(view.IsShowTopBar() ? View.VISIBLE : View.GONE);
        if (mViewManage.GetBottomBar() != null) {
            // The bottom bar shows only for pages whose item info says they have one; with no
            // bottom bar registered, its visibility is left unchanged.
            boolean bottom = view.mTdxBaseItemInfo != null && view.mTdxBaseItemInfo.HasBottomBar();
            mBottomBarLayout.setVisibility(bottom ? View.VISIBLE : View.GONE);
        }
        // tdxActivity runs last, after the page is in the layout and both bars are set.
        view.tdxActivity();
    }

    public UIViewBase GetShowingView() {
        return mShowingView;
    }

    /** Back one view; returns false when there is none to go back to. */
    public boolean GoBack() {
        // A result of 3 means the manager moved back and its current view should be shown; any
        // other value means there was nothing to go back to.
        if (mViewManage.GetBackUIView() == 3) {
            ShowView(mViewManage.GetCurView());
            return true;
        }
        return false;
    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPENVIEW: {
                UIViewBase view = ChangeView(msg.arg1, msg.arg2, msg.getData());
                // The listener is set after ChangeView returns, and this includes a roader-5 view
                // that was created but not shown.
                if (view != null && msg.obj instanceof ITdxUIViewBase.tdxCreatorListener) {
                    view.SetCreatorListener((ITdxUIViewBase.tdxCreatorListener) msg.obj);
                }
                break;
            }
            case MSG_BACK:
                // With no page to go back to, the task moves to the background and the activity is
                // not finished.
                if (!GoBack()) {
                    Activity a = tdxAppFuncs.getInstance().getMainActivity();
                    if (a != null) {
                        a.moveTaskToBack(true);
                    }
                }
                break;
            case MSG_SCREEN: {
                Activity a = tdxAppFuncs.getInstance().getMainActivity();
                // Any other arg1 value is ignored.
                if (a != null && (msg.arg1 == 10 || msg.arg1 == 11)) {
                    a.setRequestedOrientation(msg.arg1 == 10 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            // There is no break: after the login is answered, the message continues to the manager
            // and the current page like any other.
            case MSG_JYLOGINED:
                AnswerJyLogin(msg.getData());
                // the views hear of it too
            default:
                // Any other message goes first to the view manager, then to the current page.
                mViewManage.OnViewNotify(msg);
                UIViewBase cur = mViewManage.GetCurView();
                if (cur != null) {
                    cur.OnParentNotify(msg);
                }
                break;
        }
    }

    /**
     * A trade login that a caller asked of the framework has ended: for oemlogin the caller gets the account, for
     * jymenu the item that asked for it (jyloginedparam, its id) runs with the tap's data, as a logged-in tap does.
     */
    private static void AnswerJyLogin(Bundle data) {
        String param = data == null ? null : data.getString("jyloginedparam");
        // For jymenu the item is found by the key in jyloginedparam; an unknown key runs nothing.
        if (param != null && "jymenu".equals(data.getString("jyloginedaction"))) {
            tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(param);
            // the login dialog may send its answer twice (its close and its exit): the item runs once
            data.remove("jyloginedparam");
            // The key was removed from the message's own bundle, so the default branch passes that
            // bundle to the manager and the page without jyloginedparam.
            if (item != null) {
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(item, data);
            }
            return;
        }
        // oemlogin answers the web call waiting under the key in jyloginedparam. The controller is
        // removed before its callback, so a repeated answer finds nothing and does nothing.
        if (data == null || !"oemlogin".equals(data.getString("jyloginedaction")) || param == null) {
            return;
        }
        tdxWebViewCtroller c = tdxWebViewCtroller.GetWebViewCtrollerByKey(param);
        if (c != null) {
            tdxWebViewCtroller.RemoveWEbViewCtrollerByKey(param);
            // Reports result 1 with jyLoginAns, or "" when the bundle does not have it.
            c.OnWebCallBack(1, param, data.getString("jyLoginAns", ""));
        }
    }

    // ------------------------------------------------------------ layout manage
    public void AddInitView(View view) {
        // Covers the whole frame with a start-up view: both bars hide and the content area holds
        // only this view until LoadDefaultLayout. Before InitView the view is only stored, and
        // this call does not show it.
        mInitView = view;
        if (mLayout != null && view != null) {
            mTopBarLayout.setVisibility(View.GONE);
            mBottomBarLayout.setVisibility(View.GONE);
            mContentLayout.removeAllViews();
            mContentLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Brings back both bars and shows the current page again; ShowView then hides whichever bars
     * that page does not use.
     */
    public void LoadDefaultLayout() {
        mInitView = null;
        if (mLayout != null) {
            mTopBarLayout.setVisibility(View.VISIBLE);
            mBottomBarLayout.setVisibility(View.VISIBLE);
            ShowView(mViewManage.GetCurView());
        }
    }

    public void SetShowTopBar(boolean bShow) {
        if (mTopBarLayout != null) {
            mTopBarLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    public void SetShowBottomBar(boolean bShow) {
        if (mBottomBarLayout != null) {
            mBottomBarLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    public void SetBottomBarView(View view) {
        if (mBottomBarLayout != null) {
            mBottomBarLayout.removeAllViews();
            if (view != null) {
                // The bar height comes from GetBottomBarHeight, not from the view itself.
                mBottomBarLayout.addView(view, new FrameLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetBottomBarHeight()));
            }
        }
    }

    public void ResetColor() {
        if (mLayout != null) {
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetRootViewColor("BackColor"));
        }
        // The manager is also asked to recolour its pages.
        mViewManage.ResetColoSet();
    }

    public UITopBar GetUITopBar() {
        return mViewManage.GetTopBar();
    }

    public UIBottomBar GetUIBottomBar() {
        return mViewManage.GetBottomBar();
    }

    public String GetTopBarInfo() {
        UIViewBase cur = mViewManage.GetCurView();
        // Returns "" when there is no current page or the page has no bar text.
        return cur != null && cur.mPhoneTobBarTxt != null ? cur.mPhoneTobBarTxt : "";
    }

    // ------------------------------------------------------------ notifications
    /** A notification from a view to the frame; the result is the handler's answer. */
    public int OnViewNotify(int nEventId, tdxParam param) {
        return onNotify(nEventId, param, 0);
    }

    public int onNotify(int nEventId, tdxParam param, long reserve) {
        // 8248 is the watchlist sync request, and its answer is the 0 or 1 returned by SyncZxg.
        if (nEventId == 8248 && param != null) {
            return SyncZxg(param);
        }
        if ((nEventId == 0x10007013 || nEventId == 0x10007005) && param != null && param.getParamNum() >= 2) {
            // a settings row (UISysSetView): param 0 the view id of the row's page, param 1 how it opens
            tdxAppFuncs.getInstance().OpenMainView(param.getIntParamByNo(0, 0), param.getIntParamByNo(1, 2), null);
            return 1;
        }
        // Any other event that has params stores its first param under the event id and answers 0.
        // For example, event 5 with "abc" makes GetViewStringInfo(5) return "abc".
        if (param != null && param.getParamNum() > 0) {
            mViewStringInfo.put(nEventId, param.getParamByNo(0));
        }
        return 0;
    }

    /** A callback message to the frame; GGVIEW opens the stock detail (PARAM0 the list, PARAM1 its row). */
    protected int onCallBackMsgNotify(JSONObject jsonObj) {
        if (tdxCallBackMsg.MT_GGVIEW.equals(jsonObj.optString(tdxCallBackMsg.KEY_MSGTYPE))) {
            // A missing PARAM1 reads as row 0.
            tdxProcessHq.getInstance().OpenHqGgView(jsonObj.optJSONArray("PARAM0"), jsonObj.optInt("PARAM1"));
            return 1;
        }
        if (tdxCallBackMsg.MT_GGHPXX.equals(jsonObj.optString(tdxCallBackMsg.KEY_MSGTYPE))) {
            // a double tap on a chart of the detail: the screen turns and the landscape detail replays this message
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SCREEN, 11, 0));
            Bundle b = new Bundle();
            b.putString("GGHPXX", jsonObj.toString());
            // View 789053440 opens with the whole message JSON under GGHPXX.
            tdxAppFuncs.getInstance().OpenMainView(789053440, 0, b);
            return 1;
        }
        if (tdxCallBackMsg.MT_GGHPCLOSE.equals(jsonObj.optString(tdxCallBackMsg.KEY_MSGTYPE))) {
            // Closing goes back through the handler exactly as MSG_BACK does.
            mHandler.sendEmptyMessage(MSG_BACK);
            return 1;
        }
        return 0;
    }

    // ------------------------------------------------------------ watchlist sync (8248 of SetSyncOper)
    private static final String ZXG_GROUP = "自选股";

    /**
     * Params: 0 operType, 1 kind ("" or ZXG), 2 session, 3 caller's key, 5 merge flag. DownAllData(Ex) puts the
     * quote server's watchlist into the local one (merged with it when the flag is set), UpAllData puts the local
     * one on the server. The end comes as 268464176 and 8261 (0 result, 1 session or error, 2 the key); 0 = not supported.
     */
    private int SyncZxg(tdxParam param) {
        String szOper = param.getParamByNo(0), szKind = param.getParamByNo(1);
        final boolean bUp = "UpAllData".equals(szOper);
        // The answer is 0 (not supported) for a kind other than "" or ZXG, when there is no
        // engine, or for an operation other than UpAllData, DownAllData or DownAllDataEx.
        // DownAllDataEx is handled the same way as DownAllData.
        if ((!TextUtils.isEmpty(szKind) && !"ZXG".equals(szKind)) || tdxTx.mtdxTxEngine == null
                || (!bUp && !"DownAllData".equals(szOper) && !"DownAllDataEx".equals(szOper))) {
            return 0;
        }
        final String szSession = param.getParamByNo(2), szKey = param.getParamByNo(3);
        // A nonzero param 5 keeps local-only stocks after the server's on a download; it has no
        // effect on an upload.
        final boolean bMerge = param.getIntParamByNo(5, 0) != 0;
        JSONObject req = new JSONObject();
        try {
            req.put("group", ZXG_GROUP);
            // the logged-in account's own watchlist
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
                // Without a message service manager the request carries no user.
                req.put("user", tdxAppFuncs.getInstance().GetMsgServiceManager().GetOid());
            }
            if (bUp) {
                // An upload sends only the setcode and code of each local row, with op set; a
                // download request carries only group and user.
                JSONArray local = tdxProcessHq.getInstance().GetZxgArray(), stks = new JSONArray();
                for (int i = 0; i < local.length(); i++) {
                    JSONObject o = local.getJSONObject(i);
                    stks.put(new JSONObject().put("setcode", o.optInt("setcode")).put("code", o.optString("code")));
                }
                req.put("op", "set").put("stks", stks);
            }
        } catch (JSONException e) {
            // A JSON error while the request is built answers 0, sends nothing and posts no end
            // notice.
            return 0;
        }
        // Each return path in both callbacks ends in SyncEnd; the 1 returned here only means the
        // request went out.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq(bUp ? "HQREQ_ZXG_SYNC" : "HQREQ_ZXG_GET", req.toString(), new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int nRet, String szType, String szData, String szBin) {
                try {
                    JSONObject ans = new JSONObject(szData);
                    // A missing ErrorCode counts as -1, which is a failure, and ErrorInfo or a
                    // default text becomes the info.
                    if (ans.optInt("ErrorCode", -1) != 0) {
                        SyncEnd(-1, ans.optString("ErrorInfo", "同步失败"), szKey);
                        return;
                    }
                    if (!bUp) {
                        JSONArray g = ans.getJSONArray("groups");
                        // Only the first group's stks is used. An empty groups array clears the
                        // local list, or leaves only the local rows when merging.
                        SetLocalZxg(g.length() == 0 ? new JSONArray() : g.getJSONObject(0).getJSONArray("stks"), bMerge);
                    }
                } catch (JSONException e) {
                    SyncEnd(-1, "应答数据错误", szKey);
                    return;
                }
                // The sync time is stored only on success, as yyyy-MM-dd HH:mm:ss, and the
                // listeners hear of it before the end notice.
                tdxAppFuncs.getInstance().SetValue("ZxgLastSyncTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                NotifySyncTimeChanged();
                // On success param 1 is the caller's session; on failure it is the error text.
                SyncEnd(0, szSession, szKey);
            }

            @Override
            public void exception(int nErr, String szErr) {
                // A non-negative error number is reported as -1, so every failure result is
                // negative: nErr 5 gives -1, while nErr -3 stays -3.
                SyncEnd(nErr < 0 ? nErr : -1, szErr, szKey);
            }
        });
        return 1;
    }

    /** The local watchlist becomes the rows of the server's result set (from row 3: setcode, code, name), local-only rows after them when merging. */
    private void SetLocalZxg(JSONArray set, boolean bMerge) throws JSONException {
        tdxProcessHq hq = tdxProcessHq.getInstance();
        JSONArray all = new JSONArray(), local = hq.GetZxgArray();
        // Rows 0 to 2 are skipped, and each later row is an array of setcode, code and name, so a
        // set of 5 rows gives 2 stocks.
        for (int i = 3; i < set.length(); i++) {
            JSONArray r = set.getJSONArray(i);
            all.put(new JSONObject().put("setcode", r.optInt(0)).put("code", r.optString(1)).put("name", r.optString(2)));
        }
        // When merging, the local rows, read before the list was cleared, come after the server's.
        for (int i = 0; bMerge && i < local.length(); i++) {
            all.put(local.getJSONObject(i));
        }
        hq.ReorderZxg(new int[0], 0);
        // AddZxg puts a row first and skips one already there: the rows go in from the last, a row kept by the
        // server taking its place before the local one
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            // Deleting first lets an existing stock be put back at the front. For example, all =
            // [server A, server B, local A] inserts local A, then B in front of it, then server A
            // replaces local A, giving A, B with the server's name for A.
            hq.DelZxg(o.optString("code"), o.optInt("setcode"));
            hq.AddZxg(o.optString("code"), o.optInt("setcode"), o.optString("name"));
        }
        SendNotify(268488776, 0, 0L, 0L);
    }

    private void SyncEnd(int nRet, String szInfo, String szKey) {
        // Sends two notices in order: 268464176 with no params, which onNotify only answers with
        // 0, then 8261. onNotify stores 8261's first param, so GetViewStringInfo(8261) then
        // returns the result, such as "0" or "-1".
        OnViewNotify(268464176, null);
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 0, String.valueOf(nRet));
        p.setTdxParam(1, 3, szInfo == null ? "" : szInfo);
        p.setTdxParam(2, 3, szKey);
        OnViewNotify(8261, p);
    }

    /** A callback message (tdxCallBackMsg) to the frame. */
    public String GetJsonInfo(String szMsg) {
        try {
            JSONObject obj = new JSONObject(szMsg);
            // Every message goes through onCallBackMsgNotify first, so detail and close messages
            // take effect even though this method returns "" for them.
            onCallBackMsgNotify(obj);
            String type = obj.optString(tdxCallBackMsg.KEY_MSGTYPE);
            if (tdxCallBackMsg.MT_GETLASTSYNCTIME.equals(type)) {
                return tdxAppFuncs.getInstance().GetValue("ZxgLastSyncTime");
            }
            if (tdxCallBackMsg.MT_GETALLGROUP.equals(type) || tdxCallBackMsg.MT_CREATEGROUP.equals(type)) {
                // The watchlist groups: [{"Name","GroupName"}]; CreateGroup answers "0" when added, "-1" for a name in use.
                String szList = tdxAppFuncs.getInstance().GetValue("ZxgGroupList");
                // An empty stored list reads as [].
                JSONArray groups = new JSONArray(szList.isEmpty() ? "[]" : szList);
                if (tdxCallBackMsg.MT_GETALLGROUP.equals(type)) {
                    return groups.toString();
                }
                // Names must match exactly. With [{"Name":"Tech"}], CreateGroup "Tech" returns
                // "-1", while "Tech2" is added with Name and GroupName both "Tech2"; a missing
                // PARAM0 becomes "".
                String szName = obj.optString("PARAM0");
                for (int i = 0; i < groups.length(); i++) {
                    if (szName.equals(groups.getJSONObject(i).optString("Name"))) {
                        return "-1";
                    }
                }
                groups.put(new JSONObject().put("Name", szName).put("GroupName", szName));
                tdxAppFuncs.getInstance().SetValue("ZxgGroupList", groups.toString());
                return "0";
            }
        } catch (Exception e) {
            // Any parse failure, including an szMsg that is not JSON, answers "".
            return "";
        }
        return "";
    }

    public int SendNotify(int nMsg, int nParam, long lParam, long reserve) {
        UIViewBase cur = mViewManage.GetCurView();
        // Only the current page hears the notice; with no current page the answer is 0.
        return cur != null ? cur.SendNotify(nMsg, nParam, lParam, reserve) : 0;
    }

    public int SendNotify(int nMsg, int nParam, String szParam, long reserve) {
        try {
            // A string that parses as a callback message the frame handles stops here with its
            // result; anything else, JSON or not, goes to the current page.
            int nRet = onCallBackMsgNotify(new JSONObject(szParam));
            if (nRet > 0) {
                return nRet;
            }
        } catch (Exception e) {
            // not a callback message
        }
        UIViewBase cur = mViewManage.GetCurView();
        return cur != null ? cur.SendNotify(nMsg, nParam, szParam, reserve) : 0;
    }

    public void onPostOemNotify(JSONObject jsonMsg) {
        UIViewBase cur = mViewManage.GetCurView();
        if (cur != null) {
            cur.onPostOemNotify(jsonMsg);
        }
    }

    public void SendOemNotify(JSONObject jsonMsg) {
        onPostOemNotify(jsonMsg);
    }

    public void NotifyNdkRoot(int nId, String szValue) {
        // A null value is stored as "".
        mViewStringInfo.put(nId, szValue == null ? "" : szValue);
    }

    public String GetViewStringInfo(int nId) {
        String v = mViewStringInfo.get(nId);
        return v == null ? "" : v;
    }

    public int GetXtState(int nId) {
        Integer v = mXtState.get(nId);
        return v == null ? 0 : v;
    }

    public void SetXtState(int nId, int nValue) {
        mXtState.put(nId, nValue);
    }

    public long GetNativeViewPtr() {
        return 0;
    }

    public int GenServiceSendID() {
        // The counter is pre-incremented, so ids start at 1 and each call gives a new one until
        // the int wraps.
        return ++mServiceSendId;
    }

    public void SetClientOperInfo(String szId, String szRunTag, String szTitle, String szCmd, String szParam, String szExt) {
        // Only the id, run tag, command and param are kept, joined with | and replacing the last
        // stored value, for example a|b|open|x.
        tdxAppFuncs.getInstance().SetValue("LastClientOper", szId + "|" + szRunTag + "|" + szCmd + "|" + szParam);
    }

    // ------------------------------------------------------------ local configuration (json files)
    private File CfgFile(String szFile) {
        return new File(tdxAndroidCore.GetUserPath(), szFile);
    }

    /**
     * A missing, empty or unparsable file reads as an empty object, so every key reads as "".
     */
    private JSONObject ReadCfg(String szFile) {
        try {
            String s = tdxIniFile.ReadText(CfgFile(szFile));
            return TextUtils.isEmpty(s) ? new JSONObject() : new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String GetLocalCfg(String szFile, String szMode, String szSection, String szKey) {
        // Values come back as strings, and a missing section or key gives "".
        JSONObject sec = ReadCfg(szFile).optJSONObject(szSection);
        return sec != null ? sec.optString(szKey, "") : "";
    }

    public void SetLocalCfg(String szFile, String szMode, String szSection, String szKey, int nValue) {
        // An int is stored as its decimal string, so 5 is written as "5" and GetLocalCfg returns
        // "5".
        SetLocalCfg(szFile, szMode, szSection, szKey, String.valueOf(nValue));
    }

    public void SetLocalCfg(String szFile, String szMode, String szSection, String szKey, String szValue) {
        try {
            // The whole file is read, changed and written back, so other sections are kept; a file
            // that failed to parse is rewritten with only this section.
            JSONObject cfg = ReadCfg(szFile);
            JSONObject sec = cfg.optJSONObject(szSection);
            if (sec == null) {
                sec = new JSONObject();
                cfg.put(szSection, sec);
            }
            sec.put(szKey, szValue);
            tdxIniFile.WriteText(CfgFile(szFile), cfg.toString());
        } catch (Exception e) {
            // unwritable user path: the value stays unset
        }
    }

    /** A file of the user data path (zipped web pages are unpacked there); null when absent. */
    public String GetLocalFile(String szName, String szDir, boolean bText) {
        // szDir is added to the user path string as it is; when that file does not exist, the file
        // directly in the user path is tried.
        File f = new File(tdxAndroidCore.GetUserPath() + szDir, szName);
        if (!f.exists()) {
            f = new File(tdxAndroidCore.GetUserPath(), szName);
        }
        return f.exists() ? tdxIniFile.ReadText(f) : null;
    }

    // ------------------------------------------------------------ message box
    /** The message box (MsgDialog) over what shows: its first button answers 1, the second 2. */
    public void tdxMessageBox(int nId, String szTitle, String szMsg, String szBtn1, String szBtn2,
            final UIDialogBase.tdxDialogClickListener listener) {
        Bundle data = new Bundle();
        data.putInt("DialogId", nId);
        data.putString("Title", tdxAppFuncs.getInstance().ConvertJT2FT(szTitle));
        data.putString("Msg", tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
        // An empty button text is passed as ""; any other text goes through ConvertJT2FT.
        data.putString("PositiveBtn", TextUtils.isEmpty(szBtn1) ? "" : tdxAppFuncs.getInstance().ConvertJT2FT(szBtn1));
        data.putString("NegativeBtn", TextUtils.isEmpty(szBtn2) ? "" : tdxAppFuncs.getInstance().ConvertJT2FT(szBtn2));
        // View 805371904 is built by the manager's factory. Only a MsgDialog gets the click
        // listener, and ShowDialogView ignores anything that is not a UIDialogBase.
        UIViewBase view = UIViewManage.CreateViewBase(DialogContext(), 805371904, data);
        if (view instanceof com.syvitix.DialogView.MsgDialog) {
            ((com.syvitix.DialogView.MsgDialog) view).SetTdxDialogClickListener(listener);
        }
        ShowDialogView(view);
    }

    private Context DialogContext() {
        Activity a = tdxAppFuncs.getInstance().getMainActivity();
        return a != null ? a : mContext;
    }

    /**
     * A dialog page (message box, list choice) in a window over what shows, a dialog such as the trade login
     * included; it closes itself (UIDialogBase.ExitByGoBack) and leaves the page stack as it was.
     */
    public void ShowDialogView(UIViewBase view) {
        // Pages that are not dialogs are ignored. The dialog is stored on the page so the page can
        // close its own window.
        if (!(view instanceof UIDialogBase)) {
            return;
        }
        Context c = DialogContext();
        android.app.Dialog d = new android.app.Dialog(c);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The page is laid out again, in the dialog's context, each time it is shown.
        d.setContentView(view.InitView(mHandler, c));
        ((UIDialogBase) view).mDialog = d;
        d.show();
    }

    public void CallPhone(String szPhone) {
        // A null number falls back to KFPHONE from the broker configuration, but an empty string
        // stays empty. ACTION_DIAL only fills in the dialer; NEW_TASK lets a context that is not
        // an activity start it, and the toast shows when no dialer can be started.
        String phone = szPhone == null ? tdxAppFuncs.getInstance().GetQsCfgStringFrame("KFPHONE", "") : szPhone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            tdxAppFuncs.getInstance().ToastTs("无法拨打电话");
        }
    }

    // ------------------------------------------------------------ accounts and sync (overridden by RootViewFramework)
    public int GetCurAutoSyncFlag() {
        // Reads 1, meaning on, until a value is set.
        return mContext.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).getInt("tdxAutoSync", 1);
    }

    public void SetAutoSyncFlag(int nFlag) {
        // Any nonzero flag is stored as 1.
        mContext.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).edit().putInt("tdxAutoSync", nFlag == 0 ? 0 : 1).apply();
    }

    public int SetSyncOper(String operType, String strParams, TdxSelfStockSyncListener listener) {
        return SetSyncOper(operType, strParams, 0, listener);
    }

    public int SetSyncOper(String operType, String strParams, int nProType, TdxSelfStockSyncListener listener) {
        // Answers -2 for every operation, which tdxZxgLoadPopupWindow shows as its not-logged-in
        // toast.
        return -2;
    }

    public String GetZxgLastSyncTime() {
        return "";
    }

    public void RegistSyncTimeChangedListener(tdxSyncTimeChangedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !mSyncTimeListeners.contains(listener)) {
            mSyncTimeListeners.add(listener);
        }
    }

    public void UnRegistSyncTimeChangedListener(tdxSyncTimeChangedListener listener) {
        mSyncTimeListeners.remove(listener);
    }

    protected void NotifySyncTimeChanged() {
        // Iterates over a copy, so a listener may unregister itself while it is being notified.
        for (tdxSyncTimeChangedListener l : new ArrayList<>(mSyncTimeListeners)) {
            l.onSyncTimeChanged();
        }
    }

    public void OnYhtStateChangeSimple(boolean bState, String strInfo) {
    }

    public void OnYhtStateChange(boolean bState, String strPhone, String strUrl1, String strUrl2) {
    }

    public void ResolverQueryMsgCount(JIXCommon jixR) {
    }

    public void QueryMsgCount() {
    }

    protected void ChangeToolBarGrzxStat() {
    }

    public void LoginZxSession() {
        tdxAppFuncs.getInstance().SetModuleActions("tdxLoginZxSession", "", null);
    }

    /** The one-account leaves this device: its id is dropped and the frame hears it is logged out. */
    public void ExitDeviceOffline(tdxExitDeviceOfflineListener listener) {
        // Requires a message service manager. The id and phone are cleared in the shared account
        // info itself, then the state change runs and the listener hears result 0.
        MsgServiceManager.YhtZhInfo info = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
        info.mszTdxId = "";
        info.mszYhtPhone = "";
        OnYhtStateChange(false, "", "", "");
        if (listener != null) {
            listener.OnExitDeviceOffline(0, "");
        }
    }

    public void checkNetworkInfo() {
    }

    public ArrayList<JyGlUserInfo> GetJyGlUserList() {
        // Returns a new empty list on each call.
        return new ArrayList<JyGlUserInfo>();
    }

    public ArrayList<tdxLevel2UserInfoUtil> GetL2UserInfo() {
        return new ArrayList<tdxLevel2UserInfoUtil>();
    }

    public void QueryJyZhBd(String szAtype, String szKhh, String szQsid, String szYybid, String szConnectSid,
            String szExt1, String szExt2, String szFlag, String szSmName, int nSendId) {
        // Only szKhh is passed on as the action's parameter.
        tdxAppFuncs.getInstance().SetModuleActions("QueryJyZhBd", szKhh, null);
    }

    public boolean IsJyMenuNeedUpdate(int nId) {
        return false;
    }

    public boolean IsAddZxg() {
        return false;
    }

    public void ZxgEditOver(int[] pPos, int nNum) {
        tdxProcessHq.getInstance().ReorderZxg(pPos, nNum);
    }

    private Object mDjInfoCallBackListener;

    public void RegiestSetDjInfoCallBackListener(Object listener) {
        // Holds one listener at a time; registering a new one replaces the old one.
        mDjInfoCallBackListener = listener;
    }

    public void UnRegiestSetDjInfoCallBackListener(Object listener) {
        // Clears the listener only when this same object is the one registered.
        if (mDjInfoCallBackListener == listener) {
            mDjInfoCallBackListener = null;
        }
    }
}
