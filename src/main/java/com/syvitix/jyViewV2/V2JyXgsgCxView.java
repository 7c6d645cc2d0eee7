/*
 * Shows the rows of query 1116 as plain text lines, field 140 followed by field 147. The list is
 * requested when the view is built and again on tdxReActivity. The reply arrives through
 * SetViewInfo under "xgsgcx_1116" and replaces the whole list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

/** 我的申购: the account's new issue subscriptions (1116) with their state. */
public class V2JyXgsgCxView extends V2JyBaseView {
    private ArrayAdapter<String> mAdapter;

    public V2JyXgsgCxView(Context context) {
        super(context);
        mPhoneTobBarTxt = "我的申购";
        mBtnType = V2JYBASEVIEW_NO;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View v = super.InitView(handler, context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        mJyMainView.addView(list);
        Refresh();
        return v;
    }

    private void Refresh() {
        if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(1116, "xgsgcx_1116", null);
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        Refresh();
    }

    @Override
    public int SetViewInfo(String szMark, JIXCommon jix) {
        if ("xgsgcx_1116".equals(szMark) && jix != null && mAdapter != null) {
            // Cleared first so that a repeated query replaces the lines instead of appending to
            // them. Zero rows leave the list empty.
            mAdapter.clear();
            int n = jix.GetTotalReturn();
            jix.MoveToFirst();
            for (int i = 0; i < n; i++, jix.MoveNext()) {
                mAdapter.add(jix.GetItemValueFromID(140) + "  " + jix.GetItemValueFromID(147));
            }
        }
        // Every other mark passes straight to the base view, and so does this one once the list is
        // filled.
        return super.SetViewInfo(szMark, jix);
    }
}
