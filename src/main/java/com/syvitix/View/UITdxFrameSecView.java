/*
 * Builds a tab strip from the item's non-hidden children, with a content frame below it. ShowTab
 * swaps the child page in the frame. Only one child exists at a time: the old one is unregistered
 * and exited before CreateZdyView builds the next. onNotify lets a message choose the tab.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

/**
 * Second-level frame of a configured item: a tab bar of its children over the chosen child's page.
 * Message 1342177427 (param 0: tab number) switches tab, as the trade module does for the trade kind.
 */
public class UITdxFrameSecView extends UITdxZdyView {
    /**
     * Tab index n is the index into this list, not into the full child list, because hidden
     * children are left out.
     */
    private final ArrayList<tdxItemInfo> mItems = new ArrayList<>();
    private final ArrayList<TextView> mTabs = new ArrayList<>();
    private FrameLayout mCont;
    private UIViewBase mCurChild;
    /**
     * Starts at -1 so that the first ShowTab(0) is not skipped as a repeat.
     */
    private int mCurNo = -1;

    public UITdxFrameSecView(Context context) {
        super(context);
        // Makes CreateZdyView register each child. ShowTab undoes this with RemoveChildView.
        mbManageChildViewAuto = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        LinearLayout bar = new LinearLayout(context);
        if (mTdxBaseItemInfo != null) {
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
            if (mTdxBaseItemInfo.mChildList != null)
                for (tdxItemInfo c : mTdxBaseItemInfo.mChildList) if (!c.IsHideItem()) mItems.add(c);
        }
        for (int i = 0; i < mItems.size(); i++) {
            final int n = i;
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            t.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mItems.get(i).mstrTitle));
            t.setOnClickListener(v -> ShowTab(n));
            bar.addView(t, new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(44), 1));
            mTabs.add(t);
        }
        layout.addView(bar);
        mCont = new FrameLayout(context);
        // Zero height with weight 1 makes the content fill whatever the tab bar leaves.
        layout.addView(mCont, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        SetShowView(layout);
        // With no visible children the content frame stays empty.
        if (!mItems.isEmpty()) ShowTab(0);
        return layout;
    }

    private void ShowTab(int n) {
        // Tapping the current tab again, or an out-of-range number from onNotify, does nothing.
        if (n == mCurNo || n < 0 || n >= mItems.size()) return;
        // The old child is unregistered and exited before the new one is created, so two child
        // pages never live together.
        if (mCurChild != null) {
            RemoveChildView(mCurChild);
            mCurChild.ExitView();
            mCurChild = null;
        }
        mCont.removeAllViews();
        mCurNo = n;
        for (int i = 0; i < mTabs.size(); i++)
            mTabs.get(i).setTextColor(i == n ? tdxNativeHqContrlBase.CLR_UP : tdxNativeHqContrlBase.CLR_LEVEL);
        // n is both the position and the active id, so CreateZdyView activates the new child.
        View v = CreateZdyView(this, mContext, mTdxBaseItemInfo, mItems, n, n, null);
        // If the item names no view, mCurNo still moves to n and the frame stays empty.
        if (v != null) {
            mCurChild = (UIViewBase) v.getTag();
            mCont.addView(v);
        }
    }

    @Override
    public int onNotify(int nMsg, tdxParam param, long lParam) {
        if (nMsg == 1342177427 && param != null) {
            try {
                // A parameter that is not a number is ignored. The message is passed to the base
                // class either way.
                ShowTab(Integer.parseInt(param.getParamByNo(0)));
            } catch (NumberFormatException e) {
            }
        }
        return super.onNotify(nMsg, param, lParam);
    }
}
