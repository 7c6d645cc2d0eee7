/*
 * Shows three equal-weight tabs and tracks the selected one. Tapping a tab or calling SetCurSel
 * recolours all three, with the selected tab in white text on blue.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 三个页签，点选其一 */
public class V3TapLabelCtrl {
	private final LinearLayout mLayout;
	private final TextView[] mTabs = new TextView[3];
	private int mCurSel = 0;

	public V3TapLabelCtrl(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < mTabs.length; i++) {
			final int idx = i;
			mTabs[i] = new TextView(context);
			mTabs[i].setGravity(Gravity.CENTER);
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { SetCurSel(idx); }
			});
			mLayout.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// This first colouring makes tab 0 appear selected before any tap.
		SetCurSel(0);
	}

	public View GetShowView() { return mLayout; }

	public void SetTapLabels(String l1, String l2, String l3) {
		mTabs[0].setText(l1);
		mTabs[1].setText(l2);
		mTabs[2].setText(l3);
	}

	public void SetCurSel(int sel) {
		// Indices outside 0..2 are ignored and keep the current selection.
		if (sel < 0 || sel >= mTabs.length) return;
		mCurSel = sel;
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(i == sel ? Color.WHITE : Color.DKGRAY);
			mTabs[i].setBackgroundColor(i == sel ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0xEE, 0xEE, 0xEE));
		}
	}

	public int GetCurSel() { return mCurSel; }
}
