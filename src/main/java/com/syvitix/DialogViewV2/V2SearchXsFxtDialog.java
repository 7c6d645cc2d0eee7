/*
 * Shows a title and a list for one security. setBundleData parses the JSON under "ZQINFO" into
 * code, name and market. InitView has to run after it: it builds the layout, hands the security to
 * a V2SearchXsFxtInfo control and sends that control's request. SetShapeData later replaces the
 * list's lines with the parameters it is given.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 相似K线: asks the similar-shape info of a security (bundle "ZQINFO": zqdm, zqname, domain) through
 * V2SearchXsFxtInfo and lists the shapes it returns (SetShapeData).
 */
public class V2SearchXsFxtDialog extends UIViewBase {
    private String mszZqdm = "", mszZqmc = "";
    private int mnSetcode;
    private V2SearchXsFxtInfo mInfo;
    private ArrayAdapter<String> mAdapter;

    public V2SearchXsFxtDialog(Context context) {
        super(context);
        mPhoneTobBarTxt = "相似K线";
        mPhoneTopbarType = 22; // back
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle == null) return;
        try {
            // A missing key falls back to "{}", so optString and optInt leave the code and name
            // empty and the market 0. Malformed JSON is caught below and leaves the earlier values
            // in place.
            JSONObject o = new JSONObject(bundle.getString("ZQINFO", "{}"));
            mszZqdm = o.optString("zqdm");
            mszZqmc = o.optString("zqname");
            mnSetcode = o.optInt("domain");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // Reads the fields set by setBundleData, so the bundle must be applied before the view is
        // built or the title shows only a space.
        title.setText(mszZqmc + " " + mszZqdm);
        layout.addView(title);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        layout.addView(list);
        mInfo = new V2SearchXsFxtInfo(context);
        mInfo.InitControl(V2SearchXsFxtInfo.ID_XSGG, 0, handler, context, this);
        mInfo.SetZqInfo(mszZqdm, mszZqmc, mnSetcode);
        tdxParam p = new tdxParam();
        // Slot 0 carries the security code and slot 1 carries the market number as a string.
        p.setTdxParam(0, 3, mszZqdm);
        p.setTdxParam(1, 0, String.valueOf(mnSetcode));
        mInfo.ReqXsFxtInfo(p);
        SetShowView(layout);
        return layout;
    }

    /** The similar shapes found, one line each. */
    public void SetShapeData(tdxParam param) {
        // Calls that arrive before InitView has made the adapter, or that carry no parameters, are
        // dropped rather than kept for later.
        if (mAdapter == null || param == null) return;
        mAdapter.clear();
        for (int i = 0; i < param.getParamNum(); i++) mAdapter.add(param.getParamByNo(i));
    }
}
