/*
 * Lists today's orders and lets a waiting one be cancelled. InitView and tdxReActivity ask the
 * controller for query 1122, and its reply arrives in SetViewInfo under FLAG_WTCX, which rebuilds
 * the rows. Tapping a row whose state is 已报 asks for confirmation and sends 204 with the order
 * number. The FLAG_CD reply shows a message and queries again.
 */
package com.syvitix.JyViewV3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONObject;

import java.util.ArrayList;

/** 交易明细: today's orders (1122) with their state; a waiting order (已报) can be cancelled (204). */
public class UIJymxView extends V2JyBaseView {
    private static final String FLAG_WTCX = "wtcx_1122", FLAG_CD = "cd_204";
    private ArrayAdapter<String> mAdapter;
    /**
     * Order number and state of each adapter row, at the same index, read when a row is tapped.
     */
    private final ArrayList<String[]> mOrders = new ArrayList<>();

    public UIJymxView(Context context) {
        super(context);
        mPhoneTobBarTxt = "交易明细";
        mBtnType = V2JYBASEVIEW_NO;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View v = super.InitView(handler, context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((p, iv, pos, id) -> AskCancel(mOrders.get(pos)));
        mJyMainView.addView(list);
        Refresh();
        return v;
    }

    private void Refresh() {
        if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(1122, FLAG_WTCX, null);
    }

    private void AskCancel(final String[] order) {
        // Only orders in state 已报 can be cancelled; a tap on any other row does nothing.
        if (!"已报".equals(order[1])) return;
        new AlertDialog.Builder(mContext).setMessage("撤销委托 " + order[0] + " ?").setPositiveButton("撤单", (d, w) -> {
            try {
                // Field 146 carries the order number taken from the query reply.
                if (mV2JyViewCtroller != null) mV2JyViewCtroller.ReqJsCx(204, FLAG_CD, new JSONObject().put("146", order[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        Refresh();
    }

    @Override
    public int SetViewInfo(String szMark, JIXCommon jix) {
        if (FLAG_WTCX.equals(szMark) && jix != null && mAdapter != null) {
            // Both lists are cleared together so that row positions keep matching mOrders.
            mOrders.clear();
            mAdapter.clear();
            jix.MoveToFirst();
            // MoveNext advances with i, so each pass reads the next record, up to GetTotalReturn
            // records.
            for (int i = 0; i < jix.GetTotalReturn(); i++, jix.MoveNext()) {
                String no = jix.GetItemValueFromID(146), state = jix.GetItemValueFromID(147);
                mOrders.add(new String[]{no, state});
                mAdapter.add(jix.GetItemValueFromID(143) + " " + jix.GetItemValueFromID(161) + " " + jix.GetItemValueFromID(141)
                        + " " + jix.GetItemValueFromID(144) + "x" + jix.GetItemValueFromID(130) + " " + state);
            }
        } else if (FLAG_CD.equals(szMark)) {
            tdxMessageBox("撤单成功");
            // Querying again makes the cancelled order show its new state.
            Refresh();
        }
        return super.SetViewInfo(szMark, jix);
    }
}
