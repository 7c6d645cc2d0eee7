/*
 * Builds a popup of three text rows for the bottom of the screen: two ask the root view to sync
 * the watchlist, by uploading or downloading, and the third only closes it.
 * CreateSelectZdPopupWindow must run before the popup is shown, because it builds the content.
 * Each row dismisses the popup first, then passes its operation to RootView.SetSyncOper with kind
 * "ZXG".
 */
package com.syvitix.Android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** The watchlist sync choice at the bottom of the screen: upload, download or cancel. */
public class tdxZxgLoadPopupWindow extends PopupWindow {
    private final Context mContext;

    public tdxZxgLoadPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A null szOper makes a row that only closes the popup. A result of -2 from SetSyncOper shows
     * the not-logged-in toast; the base RootView.SetSyncOper always returns -2.
     */
    private TextView Item(String szText, final String szOper) {
        TextView tv = new TextView(mContext);
        tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        tv.setTextColor(tdxColorSetV2.getInstance().GetPopZsBarColor("TxtColor"));
        tv.setBackgroundColor(tdxColorSetV2.getInstance().GetPopZsBarColor("BackColor"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RootView root = tdxAppFuncs.getInstance().GetRootView();
                if (szOper != null && root != null) {
                    int ret = root.SetSyncOper(szOper, "ZXG", null);
                    if (ret == -2) {
                        tdxAppFuncs.getInstance().ToastTs("未登录,不能使用同步功能.");
                    }
                }
            }
        });
        return tv;
    }

    /** Builds the choices. */
    public void CreateSelectZdPopupWindow() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout background shows through each row's 1-pixel bottom margin, which draws the
        // dividers.
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetPopZsBarColor("DivideColor"));
        int h = tdxAppFuncs.getInstance().GetCtrlHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, h);
        lp.bottomMargin = 1;
        layout.addView(Item("上传自选股到云端", "UpAllData"), lp);
        layout.addView(Item("下载云端自选股", "DownAllData"), lp);
        LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(-1, h);
        // The cancel row is set apart from the others by a gap scaled with GetValueByVRate(15).
        lpCancel.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(15f);
        layout.addView(Item("取消", null), lpCancel);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
