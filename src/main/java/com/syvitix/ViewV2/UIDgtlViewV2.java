/*
 * Builds one chart per entry of tdxProcessHq's watchlist array, two to a row inside a scroll view.
 * Each chart is given its security, which starts that chart's request. A tap opens that security's
 * detail page. mCharts keeps the charts so that onHqRefresh can make each one re-request.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;
import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several securities side by side: a small chart (time-sharing, or K-line in the K-line variant) for each
 * security of the (local) watchlist, two a row; a tap opens that security's detail page.
 */
public class UIDgtlViewV2 extends UIViewBase {
    /**
     * When true, Fill builds mobileFxt charts; otherwise it builds mobileFst charts in pop mode.
     */
    protected boolean mbFxt;
    private LinearLayout mList;
    private final java.util.ArrayList<tdxNativeHqContrlBase> mCharts = new java.util.ArrayList<>();

    public UIDgtlViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "多股同列";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        ScrollView sv = new ScrollView(context);
        sv.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        sv.addView(mList);
        SetShowView(sv);
        Fill();
        return sv;
    }

    private void Fill() {
        // Clearing both the views and mCharts lets Fill run again without leaving stale charts
        // that would still be refreshed.
        mList.removeAllViews();
        mCharts.clear();
        JSONArray zxg = tdxProcessHq.getInstance().GetZxgArray();
        LinearLayout row = null;
        int h = tdxAppFuncs.getInstance().GetValueByVRate(260);
        for (int i = 0; i < zxg.length(); i++) {
            final JSONObject o = zxg.optJSONObject(i);
            // A non-object entry is skipped without using a slot in a row. Its index is still used
            // in the control id, so ids can have gaps.
            if (o == null) continue;
            // A new row starts when there is none yet or the current one holds two charts. For
            // example, five securities give rows of 2, 2 and 1.
            if (row == null || row.getChildCount() == 2) {
                row = new LinearLayout(mContext);
                mList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
            }
            tdxNativeHqContrlBase chart;
            if (mbFxt) {
                chart = new mobileFxt(mContext);
            } else {
                mobileFst fst = new mobileFst(mContext);
                fst.SetPopMode();
                chart = fst;
            }
            chart.InitControl(mViewType + 1 + i, nNativeViewPtr, mHandler, mContext, this);
            // Setting the security resets the chart's data and sends its request.
            chart.SetHqCtrlStkInfoEx(o.optString("code"), o.optString("name"), o.optInt("setcode"));
            chart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tdxProcessHq.getInstance().OpenHqGgView(o.optString("code"), o.optString("name"), o.optInt("setcode"), "");
                }
            });
            // Each chart has zero width and weight 1, so charts share a row evenly. A lone last
            // chart fills its whole row, because the weights then sum to 1.
            row.addView(chart, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mCharts.add(chart);
        }
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // A chart whose code is empty sends nothing, because ReqData returns early when the
        // security is unset.
        for (tdxNativeHqContrlBase c : mCharts) c.ReqData();
    }
}
