/*
 * Shows a one-column list of choices taken from Items. A tap sends the chosen entry to the owning
 * view through onNotify with NotifyId and then goes back. Subclasses override Items and NotifyId
 * to list other choices under another notify number. This class itself lists one line: the
 * configured broker name ("券商" when unset) and the current broker id.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;

/**
 * 选择券商: the broker of this app (QSMC, QSID); a tap tells the opening view (12291: name,
 * branch, "XZYYB", id) and closes.
 */
public class UIJyXzqsView extends UIViewBase {
    public UIJyXzqsView(Context context) {
        super(context);
        mPhoneTobBarTxt = "选择券商";
    }

    /** Lines: name and id. */
    protected ArrayList<String[]> Items() {
        ArrayList<String[]> items = new ArrayList<>();
        items.add(new String[]{tdxAppFuncs.getInstance().GetQsCfgStringFrame("QSMC", "券商"),
                String.valueOf(tdxAppFuncs.getInstance().GetCurQsID())});
        return items;
    }

    protected int NotifyId() {
        return 12291;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        final ArrayList<String[]> items = Items();
        ArrayList<String> names = new ArrayList<>();
        // names keeps the order of items, so the tapped position indexes both lists.
        for (String[] i : items) names.add(i[0]);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((p, v, pos, id) -> {
            String[] it = items.get(pos);
            tdxParam param = new tdxParam();
            // The four slots all use type 3: slot 0 the name, slot 1 empty, slot 2 the fixed text
            // "XZYYB", slot 3 the id or "".
            param.setTdxParam(0, 3, it[0]);
            param.setTdxParam(1, 3, "");
            param.setTdxParam(2, 3, "XZYYB");
            // The login page shows the broker's icon (TDX_ID_<id>) for an id it is given.
            param.setTdxParam(3, 3, tdxAppFuncs.getInstance().GetResDrawable("TDX_ID_" + it[1]) == null ? "" : it[1]);
            UIViewBase owner = GetOwnerViewBase();
            // Without an owner nothing is notified and the view only goes back.
            if (owner != null) owner.onNotify(NotifyId(), param, 0);
            // The owner is notified before the back message is posted, so it holds the choice when
            // this view closes.
            if (mHandler != null) mHandler.sendEmptyMessage(RootView.MSG_BACK);
        });
        SetShowView(list);
        return list;
    }
}
