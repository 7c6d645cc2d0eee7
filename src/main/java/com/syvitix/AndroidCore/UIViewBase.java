/*
 * Holds the shared state and default behaviour of a framework page: the view it shows, the bundle
 * it was opened with and the configuration item that bundle names, its child pages and controls,
 * and its top-bar title. Life-cycle calls (tdxActivity, tdxUnActivity, ExitView) cascade from a
 * page to its registered children, each over a copy of the child list. Notifications travel two
 * ways: SendParentNotify goes up to the owner page or, for a page without owner, to the frame's
 * Handler, while OnParentNotify passes a message down to every child. Most hooks here return 0, ""
 * or false and are meant to be overridden; dialogs, web calls and frame notices go through the
 * app's RootView.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.toolbar.UITopBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A page of the framework. InitView builds its content and hands it to SetShowView; the root
 * view shows GetShowView() and calls tdxActivity / tdxUnActivity as it comes and goes.
 */
public class UIViewBase implements ITdxUIViewBase {
    /**
     * Receives the JSON messages that reach onPostOemNotify, from this page or from a child
     * through SendOemNotify; the string it returns is not used by this class.
     */
    public interface tdxViewOemListener {
        String onOemNotify(JSONObject jonMsg);
    }

    /** Hears when a page inside a paged view becomes the one shown (with the page's flag). */
    public interface ViewActiveListener {
        void onViewActivity(int index);
    }

    /**
     * Only stored here, by SettdxLoginSilenceResultListener.
     */
    public interface tdxLoginSilenceResultListener {
        void OnLoginResult(int iRetCode, String sResult);
    }

    public Context mContext;
    /**
     * Set by InitView; SendParentNotify posts to it when the page has no owner, and ExitByGoBack
     * prefers it over the app's handler.
     */
    public Handler mHandler;
    /**
     * The registry id the page was created under: UIViewManage.CreateViewBase sets it, GetViewID
     * returns it and GetCachePageID falls back to it when there is no config item.
     */
    public int mViewType = 0;
    public long nNativeViewPtr = 0;
    public String mNativeClass = "";
    public String mClassName = "";
    public String mPhoneTobBarTxt = "";
    public int mPhoneTopbarType = 0;
    public String mTopBarClass = "";
    public boolean mbUseZdyTitle = false;
    /**
     * Filled from the bundle's tdxItemInfo key by the first setBundleData that names one; later
     * bundles do not replace it.
     */
    public tdxItemInfo mTdxBaseItemInfo = null;
    public tdxViewOemListener mOemListener = null;
    public ITdxAppCoreInterface mAppCoreInterface;
    /**
     * Created lazily by RegistChildView, so null means no child was ever registered; every cascade
     * checks for null first.
     */
    public ArrayList<UIViewBase> mChildViewList = null;
    public ArrayList<baseContrlView> mControlList = new ArrayList<>();
    /**
     * The parent page: RegistChildView sets it, and when it is non-null it receives
     * SendParentNotify, SendOemNotify and the security callback instead of the Handler.
     */
    public UIViewBase mOwnerView = null;
    public ITdxUIViewBase.tdxCreatorListener mCreatorListener = null;
    public tdxLoginSilenceResultListener mLoginSilenceResultListener = null;
    public boolean mViewActivityFlag = false;
    public boolean mbTopViewFlag = false;
    public boolean mbViewExitFlag = false;
    public boolean mbViewNeedSendClientOperaInfo = false;
    /**
     * True until the first tdxActivity; ResetFirstActivityFlag and InitState set it back.
     */
    public boolean mbFirstActivityFlag = true;
    public boolean mDoToggle = true;
    public String mstrBeFrom = "";
    public ViewGroup mViewGroup = null;
    protected View mShowView = null;
    protected Bundle mBundle = null;
    /**
     * Static, so it is shared by every page: one SetUITopBar call serves them all.
     */
    protected static UITopBar mUITopBar = null;
    /**
     * Private and set only by SetNotSetPhoneTopBarTxtFlag, so once set SetTopbarText does nothing
     * for this page from then on.
     */
    private boolean mbNotSetTopBarTxt = false;
    /**
     * The value handed to the active listener on each activation, such as the page's index in a
     * paged view; 0 until set.
     */
    private int mViewActiveListenerFlag = 0;
    private ViewActiveListener mViewActiveListener = null;
    private String mScrollInfo = "";
    private int mId = 0;

    public UIViewBase(Context context) {
        mContext = context;
        mAppCoreInterface = tdxAppFuncs.getAppCoreInInstance();
        // getClass is resolved at run time, so this holds the concrete subclass's name, not
        // UIViewBase.
        mClassName = getClass().getName();
    }

    // ------------------------------------------------------------ content
    public View InitView(Handler handler, Context context) {
        // The base only records the handler and context and returns what SetShowView stored, null
        // if nothing yet; a subclass that calls SetShowView before returning gets that view back
        // here.
        mHandler = handler;
        // A null context keeps the one given to the constructor.
        if (context != null) {
            mContext = context;
        }
        return mShowView;
    }

    public void SetShowView(View view) {
        mShowView = view;
        // mViewGroup changes only for containers; a plain View leaves any earlier group in place.
        if (view instanceof ViewGroup) {
            mViewGroup = (ViewGroup) view;
        }
    }

    public View GetShowView() {
        return mShowView;
    }

    public void RemoveFromParent() {
        // Detaching lets the same view be added to another parent later; ViewGroup.addView throws
        // IllegalStateException for a child that still has a parent.
        if (mShowView != null && mShowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mShowView.getParent()).removeView(mShowView);
        }
    }

    public void setBundleData(Bundle bundle) {
        mBundle = bundle;
        if (bundle != null) {
            String key = bundle.getString("tdxItemInfo");
            // The item is looked up only once: a page that already has one, or a bundle without
            // the key, keeps the current item.
            if (!TextUtils.isEmpty(key) && mTdxBaseItemInfo == null) {
                mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(key);
            }
            String from = bundle.getString("BeFrom");
            // A bundle without BeFrom keeps the previous origin string.
            if (from != null) {
                mstrBeFrom = from;
            }
        }
    }

    public Bundle GetBundleData() {
        return mBundle;
    }

    public void ReLoadBundeData(Bundle data) {
        // Goes through the same rules, so a reload never replaces the config item already found.
        setBundleData(data);
    }

    public tdxItemInfo GetBaseItemInfo() {
        return mTdxBaseItemInfo;
    }

    public int GetViewID() {
        return mViewType;
    }

    public void setId(int nId) {
        mId = nId;
        // The id is stored even before a view exists, but a view given later by SetShowView does
        // not receive it.
        if (mShowView != null) {
            mShowView.setId(nId);
        }
    }

    public int getId() {
        return mId;
    }

    public String GetMutexFlag() {
        // Empty when there is no bundle or it has no MutexFlag key.
        return mBundle != null ? mBundle.getString("MutexFlag", "") : "";
    }

    public String GetCachePageID() {
        // Example: an item whose mstrID is "A1" gives "A1"; a page of type 42 without an item
        // gives "42".
        return mTdxBaseItemInfo != null ? mTdxBaseItemInfo.mstrID : String.valueOf(mViewType);
    }

    public int GetViewInfo(int nType) {
        return 0;
    }

    public String GetJavaViewInfo(int nType) {
        return "";
    }

    public String GetCtrlStrById(int nCtrlId) {
        return "";
    }

    public int SetViewInfo(String strInfoType, JIXCommon jix) {
        return 0;
    }

    public int SetViewInfo(String strInfoType, String szErr, JIXCommon jix) {
        return 0;
    }

    public String GetViewStringInfo(int nId) {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        // With no RootView yet the answer is an empty string.
        return root != null ? root.GetViewStringInfo(nId) : "";
    }

    public String GetJsonInfo(String szMsg) {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        return root != null ? root.GetJsonInfo(szMsg) : "";
    }

    public String GetZdyTipInfo(String szKey) {
        // Reads the configured text for the key with "" as the default.
        return tdxAppFuncs.getInstance().GetQsCfgStringFrame(szKey, "");
    }

    /** The id of a message-service request of this view: the answer comes back to this view's OnRecTqlData. */
    public int GenServiceSendID() {
        return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
    }

    // ------------------------------------------------------------ life cycle
    public void tdxActivity() {
        // the flagged form is the one views override (UIZsToolV3, UIHqScrollView ... call it from this one)
        tdxActivity(false);
    }

    public void tdxActivity(boolean bInitiative) {
        // mbFirstActivityFlag is cleared at once, so an override that needs to know whether this
        // is the first activation must read it before calling this.
        mViewActivityFlag = true;
        mbFirstActivityFlag = false;
        if (mViewActiveListener != null) {
            // The listener gets the flag from SetViewActiveListenerFlag, not bInitiative.
            mViewActiveListener.onViewActivity(mViewActiveListenerFlag);
        }
        if (mChildViewList != null) {
            // Iterating a copy lets a child register or remove children of this page during its
            // activation; each child runs the no-argument form, that is with bInitiative false.
            for (UIViewBase child : new ArrayList<>(mChildViewList)) {
                child.tdxActivity();
            }
        }
    }

    public void tdxReActivity() {
        // A reactivation is a full activation: the listener fires and children activate again.
        tdxActivity();
    }

    public void tdxUnActivity() {
        // Only the flag and the children change; the active listener is not told.
        mViewActivityFlag = false;
        if (mChildViewList != null) {
            for (UIViewBase child : new ArrayList<>(mChildViewList)) {
                child.tdxUnActivity();
            }
        }
    }

    public boolean GetViewActivityFlag() {
        return mViewActivityFlag;
    }

    public void ResetFirstActivityFlag() {
        mbFirstActivityFlag = true;
    }

    public void SetViewActiveListenerFlag(int nFlag) {
        mViewActiveListenerFlag = nFlag;
    }

    public void SetOnViewActiveListener(ViewActiveListener listener) {
        mViewActiveListener = listener;
    }

    public void onViewActivity(int nIndex) {
    }

    /** Leaves the view for good. */
    public void ExitView() {
        // The exit flag is set before children exit, depth first; the list is then emptied, but
        // each child's mOwnerView still points here.
        mbViewExitFlag = true;
        mViewActivityFlag = false;
        if (mChildViewList != null) {
            for (UIViewBase child : new ArrayList<>(mChildViewList)) {
                child.ExitView();
            }
            mChildViewList.clear();
        }
        // Detaches only this page's view; each child detached its own in its ExitView.
        RemoveFromParent();
    }

    /** Leaves the view but keeps it (cached or resident views). */
    public void vitualExitView() {
        // Unlike ExitView: no exit flag, children untouched and the child list kept, so the page
        // can be shown again.
        mViewActivityFlag = false;
        RemoveFromParent();
    }

    public void ResetColorSet() {
        if (mChildViewList != null) {
            // Walks the live list, not a copy as the life-cycle cascades do, so a child's
            // ResetColorSet must not change this page's children.
            for (UIViewBase child : mChildViewList) {
                child.ResetColorSet();
            }
        }
    }

    public void onTdxLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onHqRefresh() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onInitCacheView(Object viewStore, int pos, int key) {
    }

    public void onStoreCacheView(Object viewStore) {
    }

    // ------------------------------------------------------------ children and owner
    public void RegistChildView(UIViewBase child) {
        if (mChildViewList == null) {
            mChildViewList = new ArrayList<>();
        }
        // Null and duplicates are ignored; a new child gets this page as owner, replacing any
        // earlier owner without leaving that owner's list.
        if (child != null && !mChildViewList.contains(child)) {
            mChildViewList.add(child);
            child.mOwnerView = this;
        }
    }

    public void RemoveChildView(UIViewBase child) {
        if (mChildViewList != null) {
            // The child's mOwnerView is left unchanged, so its SendParentNotify still reaches this
            // page.
            mChildViewList.remove(child);
        }
    }

    public void SetOwnerViewBase(UIViewBase owner) {
        // Sets only the link upward; the owner's child list is untouched, so the owner's cascades
        // do not reach this page.
        mOwnerView = owner;
    }

    public UIViewBase GetOwnerViewBase() {
        return mOwnerView;
    }

    public void SetExtraSubView(View subView, int nShowType, String szName, int nIndex) {
    }

    public void SetScrollInfo(String szInfo) {
        mScrollInfo = szInfo == null ? "" : szInfo;
    }

    public void SetScrollInfo(long lParam, int nParam) {
        // Example: lParam 5 and nParam 2 give "5,2".
        mScrollInfo = lParam + "," + nParam;
    }

    // ------------------------------------------------------------ notifications
    /** A notification to this view; subclasses handle their event ids. */
    public int onNotify(int nNotifyId, tdxParam param, long lParam) {
        return 0;
    }

    public int SendNotify(int nMsg, tdxParam param, long lParam) {
        // The notice goes straight to this page's own onNotify, synchronously.
        return onNotify(nMsg, param, lParam);
    }

    public int SendNotify(int nMsg, int nParam, long lParam, long reserve) {
        tdxParam p = new tdxParam();
        // Both numbers go as text, the int in slot 0 and lParam in slot 1, both with type 0;
        // reserve becomes onNotify's lParam. Example: (msg, 7, 9, 0) gives slot 0 "7" and slot 1
        // "9".
        p.setTdxParam(0, 0, String.valueOf(nParam));
        p.setTdxParam(1, 0, String.valueOf(lParam));
        return onNotify(nMsg, p, reserve);
    }

    public int SendNotify(int nMsg, int nParam, String szParam, long reserve) {
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 0, String.valueOf(nParam));
        // The int goes in slot 0 with type 0 and the string in slot 1 with type 3.
        p.setTdxParam(1, 3, szParam);
        return onNotify(nMsg, p, reserve);
    }

    public int SendNotify(int nMsg, String szParam1, String szParam2, long reserve) {
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 3, szParam1);
        p.setTdxParam(1, 3, szParam2);
        return onNotify(nMsg, p, reserve);
    }

    /** A notification from this view to the frame; a view with a native peer (mNativeClass) asks it first. */
    public int OnViewNotify(int nEventId, tdxParam param) {
        int nRet = com.syvitix.View.tdxViewPeers.OnViewNotify(this, nEventId, param);
        // A non-zero answer from the peer ends the call; only 0 goes on to the RootView, and 0
        // comes back when there is no root.
        if (nRet != 0) return nRet;
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        return root != null ? root.OnViewNotify(nEventId, param) : 0;
    }

    /** A message from the frame's handler, or from the page to its parts: it goes on to the child views. */
    public int OnParentNotify(Message msg) {
        // Each child gets the same Message object, recursively, and 0 is returned whatever the
        // children do.
        if (mChildViewList != null) {
            for (UIViewBase child : new ArrayList<>(mChildViewList)) {
                child.OnParentNotify(msg);
            }
        }
        return 0;
    }

    public void SendParentNotify(Message msg) {
        // With an owner the message is handled synchronously by the owner's OnParentNotify, which
        // in the base form passes it to all the owner's children, the sender included; only a page
        // without owner posts to the Handler, and with neither the message is dropped.
        if (mOwnerView != null) {
            mOwnerView.OnParentNotify(msg);
        } else if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void SendParentNotify(int what) {
        SendParentNotify(what, 0, 0, null);
    }

    public void SendParentNotify(int what, int arg1, int arg2, String szParam) {
        // Message.obtain takes a pooled message; szParam goes in obj and may be null.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = szParam;
        SendParentNotify(msg);
    }

    protected int onCallBackMsgNotify(JSONObject jsonObj) {
        return 0;
    }

    public int SendCallBackMsg(JSONObject jsonMsg) {
        // A null message returns 0 without reaching the hook.
        return jsonMsg == null ? 0 : onCallBackMsgNotify(jsonMsg);
    }

    public void SetTdxViewOemListener(tdxViewOemListener listener) {
        mOemListener = listener;
    }

    public tdxViewOemListener GetOemListner() {
        return mOemListener;
    }

    public void onPostOemNotify(JSONObject jsonMsg) {
        // Runs only this page's listener; its reply string is discarded.
        if (mOemListener != null && jsonMsg != null) {
            mOemListener.onOemNotify(jsonMsg);
        }
    }

    public void SendOemNotify(JSONObject jsonMsg) {
        // A child's message goes to its owner's listener, not its own, and the owner does not pass
        // it further up.
        if (mOwnerView != null) {
            mOwnerView.onPostOemNotify(jsonMsg);
        } else {
            onPostOemNotify(jsonMsg);
        }
    }

    public void SettdxLoginSilenceResultListener(tdxLoginSilenceResultListener listener) {
        mLoginSilenceResultListener = listener;
    }

    public void SetCreatorListener(ITdxUIViewBase.tdxCreatorListener listener) {
        mCreatorListener = listener;
    }

    /** A call of this view's web page that the page itself answers. */
    public void TdxWebCall(String szFuncName, String szParam, String szCallBack, String szPageId) {
        // The web page's own calls (tdxCloseView, tdxBjzb, tdxToolSendData, tdxDatePickerInit) are the view's to
        // answer: closing goes back one view; a view that handles the others overrides this.
        if ("tdxCloseView".equalsIgnoreCase(szFuncName)) {
            // Any other function name is ignored here.
            ExitByGoBack();
        }
    }

    // ------------------------------------------------------------ top bar
    /** The frame's top bar that the views put their titles on. */
    public static void SetUITopBar(UITopBar topBar) {
        mUITopBar = topBar;
    }

    public UITopBar GetUITopBar() {
        // Falls back to the view manager's bar while no bar was set; the fallback is not stored,
        // so it is asked each time.
        if (mUITopBar == null && tdxAppFuncs.getInstance().GetViewManage() != null) {
            return tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
        }
        return mUITopBar;
    }

    public boolean IsShowTopBar() {
        // Shown unless an item exists with mNoTopBarFlag set; a page without an item shows the
        // bar.
        return !(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mNoTopBarFlag);
    }

    public void SetTopBarType(int nType) {
        mPhoneTopbarType = nType;
    }

    public void SetNotSetPhoneTopBarTxtFlag() {
        mbNotSetTopBarTxt = true;
    }

    public void SetPhoneTobBarTxt(String szTxt) {
        mPhoneTobBarTxt = szTxt == null ? "" : szTxt;
        SetTopbarText();
    }

    public void SetPhoneTobBarTxtEx(String szTxt) {
        // mbUseZdyTitle stays true afterwards; nothing in this class sets it back.
        mbUseZdyTitle = true;
        SetPhoneTobBarTxt(szTxt);
    }

    /** Puts this view's title on the top bar; 1 when set. */
    public int SetTopbarText() {
        UITopBar bar = GetUITopBar();
        // With no bar or with the opt-out flag nothing changes and 0 is returned.
        if (bar == null || mbNotSetTopBarTxt) {
            return 0;
        }
        String title = mPhoneTobBarTxt;
        // An empty own title falls back to the item's title; when both are empty an empty text is
        // set, after passing through ConvertJT2FT.
        if (TextUtils.isEmpty(title) && mTdxBaseItemInfo != null) {
            title = mTdxBaseItemInfo.mstrTitle;
        }
        bar.SetToolBarText(tdxAppFuncs.getInstance().ConvertJT2FT(title == null ? "" : title));
        return 1;
    }

    /** The window changed size or orientation; true when the view rebuilt itself. */
    public boolean OnWindowChanged() {
        return false;
    }

    // ------------------------------------------------------------ messages
    public void ToastTs(String szText) {
        tdxAppFuncs.getInstance().ToastTs(szText);
    }

    public void tdxMessageBox(String szMsg) {
        // Box id 0 and a single button, so replies come back as notices with box id 0.
        tdxMessageBox(0, "提示", szMsg, "确定", null);
    }

    /**
     * A message box whose buttons come back to this view as notice 1342177283 (box id, button 1 or 2); its first
     * button also as notice 1342177297 (box id), as a box opened without a listener answers.
     */
    public void tdxMessageBox(final int nId, String szTitle, String szMsg, String szBtn1, String szBtn2) {
        OpenDialog(nId, szTitle, szMsg, szBtn1, szBtn2, new UIDialogBase.tdxDialogClickListener() {
            @Override
            public void OnClickBtn(int index) {
                // the box's buttons are numbered from 1 (MsgDialog.BTN_OK, BTN_CANCEL)
                SendNotify(1342177283, nId, index, 0);
                // So the first button sends two notices, 1342177283 then 1342177297; the second
                // button sends only 1342177283.
                if (index == com.syvitix.DialogView.MsgDialog.BTN_OK) {
                    SendNotify(1342177297, nId, index, 0);
                }
            }
        });
    }

    public void tdxMessageBox(int nId, String szTitle, String szMsg, String szBtn1, String szBtn2,
            UIDialogBase.tdxDialogClickListener listener) {
        OpenDialog(nId, szTitle, szMsg, szBtn1, szBtn2, listener);
    }

    /** A message box of a given look (colours, size); it answers through OnParentNotify(1342177297, id). */
    public void OpenDialogEx(int nId, String szTitle, String szMsg, String szBtn1, String szBtn2, int nBackColor,
            int nTxtColor, int nBtn1Color, int nBtn2Color, int nWidth, int nHeight, float fAlpha,
            final UIDialogBase.tdxDialogClickListener listener) {
        final int id = nId;
        OpenDialog(nId, szTitle, szMsg, szBtn1, szBtn2, new UIDialogBase.tdxDialogClickListener() {
            @Override
            public void OnClickBtn(int index) {
                // A caller's listener replaces the notice entirely; without one, button 1 gives
                // 1342177297 and any other button 1342177302, with the box id in arg1, delivered
                // down through OnParentNotify rather than onNotify.
                if (listener != null) {
                    listener.OnClickBtn(index);
                } else {
                    Message msg = Message.obtain();
                    msg.what = index == com.syvitix.DialogView.MsgDialog.BTN_OK ? 1342177297 : 1342177302;
                    msg.arg1 = id;
                    OnParentNotify(msg);
                }
            }
        });
    }

    /** A list to choose from (a JSON array of texts); the listener gets the index chosen. */
    public void tdxListViewDialog(int nId, String szTitle, String szJsonItems, String szCancel,
            final UIDialogBase.OnTdxListViewListener listener) {
        java.util.ArrayList<String> items = new java.util.ArrayList<>();
        // The text is read as a JSON array: objects give their name field, or their whole JSON
        // text when they have none, and other values their string form. If parsing fails the text
        // is split on commas instead, so "Buy,Sell" gives two items; a null text gives no items.
        try {
            org.json.JSONArray arr = new org.json.JSONArray(szJsonItems);
            for (int i = 0; i < arr.length(); i++) {
                Object o = arr.get(i);
                items.add(o instanceof org.json.JSONObject ? ((org.json.JSONObject) o).optString("name", o.toString()) : String.valueOf(o));
            }
        } catch (Exception e) {
            if (szJsonItems != null) {
                for (String it : szJsonItems.split(",")) {
                    items.add(it);
                }
            }
        }
        // the list choice (tdxListChoiceDialog) over what shows
        Bundle data = new Bundle();
        // The items are re-encoded as a plain JSON array of strings; a null cancel text becomes ""
        // without conversion, while the title always goes through ConvertJT2FT.
        data.putInt("DialogId", nId);
        data.putString("Title", tdxAppFuncs.getInstance().ConvertJT2FT(szTitle));
        data.putString("ListJson", new org.json.JSONArray(items).toString());
        data.putString("NegativeBtn", szCancel == null ? "" : tdxAppFuncs.getInstance().ConvertJT2FT(szCancel));
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        // The dialog is a registered page built from the bundle; when nothing is registered under
        // that id CreateViewBase returns null and the listener is not attached.
        UIViewBase view = UIViewManage.CreateViewBase(mContext, 817889280, data);
        if (view instanceof com.syvitix.DialogView.tdxListChoiceDialog) {
            ((com.syvitix.DialogView.tdxListChoiceDialog) view).SetOnTdxListViewListener(listener);
        }
        if (root != null) {
            root.ShowDialogView(view);
        }
    }

    /** A message box; without a listener its first button comes back to this view as notice 1342177297 (box id). */
    public void OpenDialog(final int nId, String szTitle, String szMsg, String szBtn1, String szBtn2,
            UIDialogBase.tdxDialogClickListener listener) {
        RootView root = tdxAppFuncs.getInstance().GetRootView();
        if (root != null) {
            // A caller's listener fully replaces the default one, which reports only button 1, as
            // notice 1342177297 with the box id.
            root.tdxMessageBox(nId, szTitle, szMsg, szBtn1, szBtn2, listener != null ? listener : new UIDialogBase.tdxDialogClickListener() {
                @Override
                public void OnClickBtn(int index) {
                    if (index == com.syvitix.DialogView.MsgDialog.BTN_OK) {
                        SendNotify(1342177297, nId, index, 0);
                    }
                }
            });
        } else if (mContext != null) {
            // Without a RootView the message only shows as a short toast, so no button reply ever
            // comes back.
            Toast.makeText(mContext, szMsg, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------ controls
    /** The view has no native peer: the pointer of a view made by class name is 0. */
    public long nativeInitViewByName(String szNativeClass, UIViewBase view) {
        return 0;
    }

    public void AddBaseControlView(baseContrlView ctrl) {
        // A control already in the list is not added twice.
        if (ctrl != null && !mControlList.contains(ctrl)) {
            mControlList.add(ctrl);
        }
    }

    /** The control of this view with that hash code (or native pointer). */
    public baseContrlView GetControlByHashCode(long lHash) {
        for (baseContrlView c : mControlList) {
            // Matches either field; after baseContrlView.InitControl both hold the same value, the
            // int hash widened to long. The first match wins, and null comes back when none
            // matches.
            if (c.hashCode() == lHash || c.nNativeCtlPtr == lHash) {
                return c;
            }
        }
        return null;
    }

    public void SetBeFromeStr(String szFrom) {
        mstrBeFrom = szFrom == null ? "" : szFrom;
    }

    /** Tells the owner view the security this view now works on. */
    public int SendCallBackMsg(String szCode, String szName, String szSetcode) {
        // Sends a message named tdxJyZqInfo with three string parameters, code, name and setcode
        // in that order, nulls as ""; without an owner nothing is sent and 0 is returned.
        tdxCallBackMsg msg = new tdxCallBackMsg("tdxJyZqInfo");
        msg.SetParam(szCode == null ? "" : szCode);
        msg.SetParam(szName == null ? "" : szName);
        msg.SetParam(szSetcode == null ? "" : szSetcode);
        return mOwnerView != null ? mOwnerView.SendCallBackMsg(msg.GetMsgObj()) : 0;
    }

    /** Leaves the view as the back key would. */
    public void ExitByGoBack() {
        // The back request is queued on a Handler rather than run here, so it is handled on a
        // later turn of that handler's looper; the page's own handler is preferred.
        Handler h = mHandler != null ? mHandler : tdxAppFuncs.getInstance().GetHandler();
        Message msg = Message.obtain();
        msg.what = RootView.MSG_BACK;
        h.sendMessage(msg);
    }

    public void UpdateContext(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public void InitState() {
        // Returns the page to its never-activated state without touching children or the listener.
        mbFirstActivityFlag = true;
        mViewActivityFlag = false;
    }

    public void ResetRefreshTimer() {
    }

    public boolean IsHaveTopBar() {
        return IsShowTopBar();
    }

    public boolean IsObjActivity() {
        // The same flag as GetViewActivityFlag.
        return mViewActivityFlag;
    }

    public String getJobDataStr(int nJobType) {
        return "";
    }

    /** The parameter of the client operation record of this view. */
    protected String GetCientOperaInfoParam() {
        return "";
    }

    /** The id of this view's page in the frame configuration. */
    protected String GetOriUIID() {
        // Empty when there is no item, unlike GetCachePageID, which falls back to the view type.
        return mTdxBaseItemInfo != null ? mTdxBaseItemInfo.mstrID : "";
    }

    protected void OnFlingGesture(int nType) {
    }

    protected static int MIN(int a, int b) {
        return Math.min(a, b);
    }

    /** A TQL reply for this view. */
    public void OnRecTqlData(String szCode, String szName, int nType, String szData, String szMark, JIXCommon jix) {
    }

    /** A service reply for this view. */
    public void OnTaapiServiceRec(int nParam, String szServiceName, String szReqData, String szExtend, Object userData) {
    }

    /** A quote reply for a page of this view (web views pass it to the page's callback). */
    public int JsTpAns(String szUrl, int nHQDataType, String szTPKeyUrl, String szCont, String szCallBack) {
        return 0;
    }

    public int JsTpAns(int nMode, String szCode, int nSetcode, String szName, String szBuf, String szCallBack) {
        return 0;
    }

    /** A trade reply for a page of this view. */
    public int JsJyAns(String szUrl, int nFuncID, int nResultType, byte[] bytes, String szCallBack) {
        return 0;
    }

    public int onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        return 0;
    }

    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return 0;
    }
}
