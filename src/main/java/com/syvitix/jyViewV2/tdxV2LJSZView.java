package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;

import java.util.ArrayList;

/** 连接设置: the trade and quote server hosts of the taapi config, each cluster with its hosts. */
public class tdxV2LJSZView extends UIViewBase {
    public tdxV2LJSZView(Context context) {
        super(context);
        mPhoneTobBarTxt = "连接设置";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        tdxTaapiCfgProcess cfg = new tdxTaapiCfgProcess(context);
        cfg.LoadTaapiCfg();
        ArrayList<String> lines = new ArrayList<>();
        for (tdxTaapiCluster c : cfg.GetTaapiCluster()) {
            lines.add("[" + c.mstrName + "]");
            for (tdxTaapiCluster.tdxTaapiHost h : c.mHostList) lines.add(h.mstrName + "  " + h.mstrAddr + ":" + h.mstrPort);
        }
        if (lines.isEmpty()) lines.add("未配置服务器");
        LinearLayout layout = new LinearLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
        layout.addView(list);
        SetShowView(layout);
        return layout;
    }
}
