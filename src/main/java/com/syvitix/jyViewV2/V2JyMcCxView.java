/*
 * Lists the holdings returned by query 1114 and passes the tapped one on to the listener. InitView
 * adds a list to the base layout and asks for the holdings at once, and tdxReActivity asks again.
 * The reply comes back through SetViewInfo under the mark "gfcx_1114". That call rebuilds the row
 * list and the adapter together and in the same order, so a tapped position picks the matching
 * row.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

/** Sell picker: the account's holdings (1114); a tapped holding is handed to OnSelMcListener. */
public class V2JyMcCxView extends V2JyBaseView {
    public interface OnSelMcListener {
        void onSetCode(String szCode, boolean bSeldmFlag, String szGdInfo);

        void onGhgtSetCode(String szCode, int nSetcode, String szName);
    }

    private OnSelMcListener mListener;
    private ArrayAdapter<String> mAdapter;
    /**
     * Code (140), name (141) and field 123 for each holding, kept in the adapter's order so that a
     * list position indexes both alike.
     */
    private final ArrayList<String[]> mRows = new ArrayList<>();

    public V2JyMcCxView(Context context) {
        super(context);
        mPhoneTobBarTxt = "持仓";
        mBtnType = V2JYBASEVIEW_NO;
    }

    public void SetOnSelMcListener(OnSelMcListener l) {
        mListener = l;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View v = super.InitView(handler, context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((p, iv, pos, id) -> {
            String[] r = mRows.get(pos);
            // The listener receives the code, a true flag and the row's field 123. With no
            // listener set, a tap does nothing.
            if (mListener != null) mListener.onSetCode(r[0], true, r[2]);
        });
        mJyMainView.addView(list);
        Refresh();
        return v;
    }

    private void Refresh() {
        if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        Refresh();
    }

    @Override
    public int SetViewInfo(String szMark, JIXCommon jix) {
        if ("gfcx_1114".equals(szMark) && jix != null && mAdapter != null) {
            // Both are cleared together so that rows and display lines keep the same length. A
            // reply with zero rows leaves an empty list.
            mRows.clear();
            mAdapter.clear();
            int n = jix.GetTotalReturn();
            jix.MoveToFirst();
            for (int i = 0; i < n; i++, jix.MoveNext()) {
                String code = jix.GetItemValueFromID(140), name = jix.GetItemValueFromID(141);
                mRows.add(new String[]{code, name, jix.GetItemValueFromID(123)});
                mAdapter.add(code + "  " + name + "  可卖 " + jix.GetItemValueFromID(201));
            }
        }
        // Every mark still reaches the base view, whether it was handled here or not.
        return super.SetViewInfo(szMark, jix);
    }
}
