package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2LockJyDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.HashMap;

/**
 * Trade actions by name (TM_LOGIN, TM_LOCKJY, the TM_* orders...): each opens its trade view in the
 * main frame (the login as a dialog); other names open the view their native function is registered for.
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
        // Order entry: buy / sell page of each market (the ids tdxGgJyModuleInterface registers).
        String[][] orders = {{"TM_MRWT", "TM_MCWT"}, {"TM_GGMR", "TM_GGMC"}, {"TM_MGMR", "TM_MGMC"}, {"TM_TGMR", "TM_TGMC"},
                {"TM_JPMR", "TM_JPMC"}, {"TM_AUMR", "TM_AUMC"}, {"TM_SGMR", "TM_SGMC"}, {"TM_OTHER_WTMR", "TM_OTHER_WTMC"},
                {"TM_BGMR", "TM_BGMC"}, {"TM_HGTMR", "TM_HGTMC"}, {"TM_SGTMR", "TM_SGTMC"}};
        int[][] ids = {{1380122624, 1380188160}, {1377107968, 1377173504}, {1377370112, 1377828864}, {1378877440, 1378942976},
                {1379074048, 1379139584}, {1379205120, 1379270656}, {1379467264, 1379926016}, {1379991552, 1380057088},
                {1377239040, 1377304576}, {1377239040, 1377304576}, {1377239040, 1377304576}};
        for (int i = 0; i < orders.length; i++) {
            sActionViewId.put(orders[i][0], ids[i][0]);
            sActionViewId.put(orders[i][1], ids[i][1]);
        }
    }

    /** The B-share / Shanghai and Shenzhen connect orders share one page, told apart by "ggsdjy". */
    private static boolean IsBgHgtAction(String szAction) {
        return szAction.startsWith("TM_BGM") || szAction.startsWith("TM_HGTM") || szAction.startsWith("TM_SGTM");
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
        Bundle data = bundle != null ? bundle : new Bundle();
        if (IsBgHgtAction(szAction)) {
            data.putBoolean("sdjy", true);
            data.putString("ggsdjy", szAction);
        }
        if (login && tdxAppFuncs.getInstance().getMainActivity() != null) {
            // The trade login opens as a dialog over the current page.
            UIViewBase view = UIViewManage.CreateViewBase(tdxAppFuncs.getInstance().getMainActivity(), id, data);
            if (view instanceof V2JyLoginDialog) {
                view.mHandler = tdxAppFuncs.getInstance().GetHandler();
                view.SetCreatorListener(listener);
                ((V2JyLoginDialog) view).showDialog();
                return 1;
            }
        }
        if (id == 806027264 && tdxAppFuncs.getInstance().getMainActivity() != null) {
            // Locks the trade; the lock opens as a dialog over the current page, for the account logged in,
            // and only its trade password unlocks it. Without a logged-in account there is nothing to lock.
            if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() == null) {
                return 0;
            }
            tdxAppFuncs.getInstance().LockJy();
            V2LockJyDialog lock = new V2LockJyDialog(tdxAppFuncs.getInstance().getMainActivity(),
                    tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
            lock.mViewType = id;
            lock.mHandler = tdxAppFuncs.getInstance().GetHandler();
            lock.setBundleData(data);
            lock.SetCreatorListener(listener);
            lock.showDialog();
            return 1;
        }
        Message msg = Message.obtain();
        msg.what = RootView.MSG_OPENVIEW;
        msg.arg1 = id;
        msg.arg2 = 0;
        msg.setData(data);
        msg.obj = listener;
        tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyActivityMsgHandle(msg);
        return 1;
    }
}
