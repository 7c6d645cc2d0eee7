/*
 * Shows the given account strings in a list dialog with a cancel button and hands the tapped
 * string to the listener.
 */
package com.syvitix.jyView;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

/** Picks one of several accounts for the login field. */
public class UIJyChooseAccountView {
    public interface OnChooseDlzhListener {
        void OnChoose(Object objDlzh);
    }

    private final Context mContext;
    private ArrayList<String> mList = new ArrayList<>();
    private OnChooseDlzhListener mListener;

    public UIJyChooseAccountView(Context context) {
        mContext = context;
    }

    public void SetUserRecoredList(ArrayList<String> list) {
        // A null list becomes an empty one, so showDialog shows an empty dialog instead of
        // failing.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void SetOnChooseDlzhListener(OnChooseDlzhListener l) {
        mListener = l;
    }

    public void showDialog() {
        new AlertDialog.Builder(mContext).setTitle("选择账号").setItems(mList.toArray(new String[0]), (d, which) -> {
            // which indexes mList, the same list the item array was built from when the dialog was
            // shown.
            if (mListener != null) mListener.OnChoose(mList.get(which));
        }).setNegativeButton("取消", null).show();
    }
}
