/*
 * Fills one list with the logged-in sessions first and then the recorded login accounts, and keeps
 * a matching list of the objects behind each line. A tap on a session makes it current. A long
 * press asks for confirmation and then quits the session or deletes the record. Every change, and
 * every return to the view, rebuilds both lists through Refresh.
 */
package com.syvitix.jyView;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;

import java.util.ArrayList;

/**
 * 账号管理: the logged-in accounts (tap makes one current, long press logs it out) and the recorded
 * login accounts (long press deletes the record).
 */
public class UIJyzhglViewEx extends UIViewBase {
    /**
     * Kept parallel to the adapter's lines: position i in both is the same account, a
     * tdxV2JyUserInfo for a session or a tdxUserRecored.UserInfo for a record.
     */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public UIJyzhglViewEx(Context context) {
        super(context);
        mPhoneTobBarTxt = "账号管理";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((p, v, pos, id) -> {
            Object o = mItems.get(pos);
            // Taps on recorded accounts do nothing; only sessions can become current.
            if (o instanceof tdxV2JyUserInfo) {
                tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(((tdxV2JyUserInfo) o).mstrSessionName);
                Refresh();
            }
        });
        list.setOnItemLongClickListener((p, v, pos, id) -> {
            AskRemove(mItems.get(pos));
            // Returning true consumes the long press, so the tap handler does not also run.
            return true;
        });
        SetShowView(list);
        Refresh();
        return list;
    }

    private void AskRemove(final Object o) {
        // The object's type decides both the question shown and which removal runs on 确定.
        boolean logged = o instanceof tdxV2JyUserInfo;
        new AlertDialog.Builder(mContext).setMessage(logged ? "退出该账号的登录?" : "删除该登录记录?")
                .setPositiveButton("确定", (d, w) -> {
                    if (logged) {
                        tdxJyInfo.mTdxJyInfoMan.QuitSession(((tdxV2JyUserInfo) o).mstrSessionName);
                    } else {
                        tdxUserRecored.UserInfo u = (tdxUserRecored.UserInfo) o;
                        // Deletes through a freshly loaded record, matched on account, login kind,
                        // login type, customer number and broker id.
                        tdxUserRecored r = new tdxUserRecored();
                        r.LoadTdxUserRecored();
                        r.DeleteDlzh(u.szDlzh, u.nDlfs, u.nDllx, u.szKhh, u.nQsid);
                    }
                    Refresh();
                }).setNegativeButton("取消", null).show();
    }

    protected void Refresh() {
        // Before InitView has created the adapter there is nothing to fill, so an early call is
        // ignored.
        if (mAdapter == null) return;
        mItems.clear();
        mAdapter.clear();
        // The current session is found by identity (u == cur) and marked with a filled dot.
        tdxV2JyUserInfo cur = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        for (tdxV2JyUserInfo u : tdxJyInfo.mTdxJyInfoMan.GetUserInfoMap().values()) {
            mItems.add(u);
            mAdapter.add((u == cur ? "● " : "○ ") + tdxV2QsTradeInfo.GetHosttypeJylxStr(u.mHostType) + "  " + u.mstrDlzh + "  已登录");
        }
        // Passing null makes the helper load a new record, so each refresh reads the stored
        // accounts again.
        for (tdxUserRecored.UserInfo r : AccountManageUtil.getAllUserRecoredList(null)) {
            mItems.add(r);
            mAdapter.add("   " + tdxV2QsTradeInfo.GetHosttypeJylxStr(r.nDlfs) + "  " + r.szDlzh);
        }
    }

    /** 22: the number of lines shown (accounts), which sizes the account popup. */
    @Override
    public int GetViewInfo(int nType) {
        // Counts sessions and records together; for example, 2 sessions and 3 records give 5.
        if (nType == 22) return mItems.size();
        return super.GetViewInfo(nType);
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        // Rebuilds the list on return, so logins or logouts made on other pages are shown.
        Refresh();
    }
}
