package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.FrameCfg.tdxFrameCfg;

import java.util.HashMap;

/**
 * Trade actions by name (TM_LOGIN, TM_LOCKJY...): each opens its trade view in the main frame;
 * other names open the view their native function is registered for.
 */
public class JyFuncManage {
    private static final HashMap<String, Integer> sActionViewId = new HashMap<>();
    private static boolean sbOpenJy = false;

    static {
        sActionViewId.put("TM_LOGIN", 1342242816);
        sActionViewId.put("TM_LOGINJY", 1342242816);
        sActionViewId.put("TM_LOCKJY", 806027264);
        sActionViewId.put("TM_OPENJYWEBVIEW", 815792128);
        sActionViewId.put("TM_LOGINSILENCE", 1376452608);
    }

    private final Context mContext;

    public JyFuncManage(Context context) {
        mContext = context;
    }

    /** The view id of a trade function name, or null. */
    public static Integer GetFuncIdByName(String szName) {
        if (szName == null) {
            return null;
        }
        Integer id = sActionViewId.get(szName);
        return id != null ? id : tdxFrameCfg.mMapMainBarFuncId.get(szName);
    }

    /** Trade views open as dialogs when the broker configuration says so. */
    public static boolean GetJyDialogType() {
        return tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYDIALOGTYPE", 0) != 0;
    }

    /** Allows the trade login to open again once the trade view that was opened has gone. */
    public static void ResetOpenJyFlag() {
        sbOpenJy = false;
    }

    public int ProcessJyAction(String szAction, String szParam, Bundle bundle) {
        Bundle b = bundle != null ? bundle : new Bundle();
        if (szParam != null) {
            b.putString("webpage", szParam);
        }
        return ProcessJyActionEx(szAction, b, null);
    }

    /** Opens the view of the action; the listener hears from the view it creates. Returns 1 when opened. */
    public int ProcessJyActionEx(String szAction, Bundle bundle, ITdxUIViewBase.tdxCreatorListener listener) {
        if ("TM_TCJY".equals(szAction)) {
            tdxAppFuncs.SetJyLogin(false);
            tdxAppFuncs.getInstance().SetModuleActions("QuitTrade", "", null);
            return 1;
        }
        Integer id = GetFuncIdByName(szAction);
        if (id == null) {
            tdxAppFuncs.getInstance().SetModuleActions(szAction, bundle != null ? bundle.getString("webpage", "") : "", null);
            return 0;
        }
        boolean login = id == 1342242816;
        if (login && sbOpenJy) {
            return 0;
        }
        sbOpenJy = login;
        Message msg = Message.obtain();
        msg.what = RootView.MSG_OPENVIEW;
        msg.arg1 = id;
        msg.arg2 = 0;
        msg.setData(bundle != null ? bundle : new Bundle());
        msg.obj = listener;
        tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyActivityMsgHandle(msg);
        return 1;
    }
}
