/*
 * Builds one equal-width tab for each entry of BkzsAdapter.pBkzs after the first, and keeps the
 * selected tab index in mnSel. A click repaints all tabs through Mark and then posts
 * MSG_BKZS_SELECT to the handler. That message carries the 1-based kind in arg1 and a tdxParam
 * holding the kind's number and name.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.BkzsAdapter;
import com.syvitix.javaControl.tdxButton;

/**
 * The tab bar over the sector-index page: one tab per sector kind (行业, 概念, 地区). A click marks the
 * tab and sends the sector page message (268488741) with the kind's index on the handler.
 */
public class UIBkzsBar extends UITopBar {
	public static final int MSG_BKZS_SELECT = 268488741;
	/**
	 * One tab fewer than pBkzs entries, since entry 0 gets no tab; tab i shows pBkzs[i + 1].
	 */
	private final tdxButton[] mTabs = new tdxButton[BkzsAdapter.pBkzs.length - 1];
	private int mnSel = 0;

	public UIBkzsBar(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// Kept for Select, which posts through it.
		mHandler = handler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		for (int i = 0; i < mTabs.length; i++) {
			final int nIndex = i;
			tdxButton tab = new tdxButton(context);
			tab.setText(tdxAppFuncs.getInstance().ConvertJT2FT(BkzsAdapter.pBkzs[i + 1]));
			tab.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			tab.SetResName("textbutton", "textbutton_p");
			tab.setOnClickListener(v -> Select(nIndex));
			mTabs[i] = tab;
			// Width 0 with weight 1 splits the bar evenly among the tabs.
			layout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		SetShowView(layout);
		// Runs after all tabs exist, so tab 0 shows as selected at start.
		Mark();
		return layout;
	}

	private void Mark() {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == mnSel);
			// Only the selected tab gets SelTxtColor; the others get TxtColor.
			mTabs[i].SetTextColor(tdxColorSetV2.getInstance().GetTopBarColor(i == mnSel ? "SelTxtColor" : "TxtColor"));
		}
	}

	private void Select(int nIndex) {
		mnSel = nIndex;
		Mark();
		// Without a handler the tab is still marked, but nothing is sent.
		if (mHandler != null) {
			tdxParam param = new tdxParam();
			// nIndex + 1 turns the tab index back into the pBkzs index: the second tab (nIndex 1)
			// sends "2" and pBkzs[2].
			param.setTdxParam(0, 0, String.valueOf(nIndex + 1));
			param.setTdxParam(1, 3, BkzsAdapter.pBkzs[nIndex + 1]);
			Message msg = mHandler.obtainMessage(MSG_BKZS_SELECT, nIndex + 1, 0, param);
			mHandler.sendMessage(msg);
		}
	}
}
