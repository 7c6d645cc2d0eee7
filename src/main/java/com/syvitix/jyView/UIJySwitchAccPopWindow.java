/*
 * Lists the accounts logged in under one trade kind in a dialog titled with that kind's name. A
 * tap makes that account's session current. When the dialog closes, the listener gets the chosen
 * session name. A static flag records whether any such dialog is open.
 */
package com.syvitix.jyView;

import android.app.AlertDialog;
import android.content.Context;

import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

/**
 * Switches among the logged-in accounts of one trade kind; the chosen one becomes current and its
 * session name goes to the dismiss listener ("" when nothing was chosen).
 */
public class UIJySwitchAccPopWindow {
    public interface SwitchPopDismissListener {
        void onDismiss(String dismissData);
    }

    /**
     * Static, so isOpened answers for every instance: it is set when a dialog is shown and cleared
     * when it is dismissed.
     */
    private static boolean sOpened;
    protected final Context mContext;
    protected final int mHostType;
    private SwitchPopDismissListener mListener;
    private String mChosen = "";

    public UIJySwitchAccPopWindow(Context context, int nHostType) {
        mContext = context;
        mHostType = nHostType;
    }

    public static boolean isOpened() {
        return sOpened;
    }

    public void setSwitchPopDismissListener(SwitchPopDismissListener l) {
        mListener = l;
    }

    /** The text of one account line. */
    protected String AccountText(tdxV2JyUserInfo u) {
        // The line text of one account, which subclasses override to show other fields.
        return u.mstrKhmc + "  " + u.GetZjzhInfo();
    }

    public void showPopWindow() {
        final ArrayList<tdxV2JyUserInfo> users = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(mHostType);
        String[] items = new String[users.size()];
        for (int i = 0; i < items.length; i++) items[i] = AccountText(users.get(i));
        // Cleared before showing, so a dismiss without a tap (back key or outside touch) reports
        // "".
        mChosen = "";
        sOpened = true;
        new AlertDialog.Builder(mContext).setTitle("切换" + tdxV2QsTradeInfo.GetHosttypeJylxStr(mHostType) + "账号")
                .setItems(items, (d, which) -> {
                    // A list item tap also dismisses the dialog, so the dismiss listener runs
                    // after this and reports the name stored here.
                    mChosen = users.get(which).mstrSessionName;
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mChosen);
                })
                .setOnDismissListener(d -> {
                    sOpened = false;
                    if (mListener != null) mListener.onDismiss(mChosen);
                }).show();
    }
}
