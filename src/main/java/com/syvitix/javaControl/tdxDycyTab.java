package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** 等分的标签条：可设标签数和各标签文字，点击切换选中 */
public class tdxDycyTab {
	private final LinearLayout mLayout;
	private final Context mContext;
	private int mSel = 0;

	public tdxDycyTab(Context context, UIViewBase owner) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setId(int id) { mLayout.setId(id); }

	public View GetView() { return mLayout; }

	public void SetTabNum(int num) {
		while (mLayout.getChildCount() > num) mLayout.removeViewAt(mLayout.getChildCount() - 1);
		while (mLayout.getChildCount() < num) {
			final TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
			final int idx = mLayout.getChildCount();
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { Select(idx); }
			});
			mLayout.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		Select(Math.min(mSel, Math.max(0, num - 1)));
	}

	public void SetTabText(String text, int index) {
		if (index >= 0 && index < mLayout.getChildCount()) ((TextView) mLayout.getChildAt(index)).setText(text);
	}

	private void Select(int index) {
		mSel = index;
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			TextView tv = (TextView) mLayout.getChildAt(i);
			tv.setTextColor(i == index ? Color.rgb(0xE0, 0x30, 0x30) : Color.DKGRAY);
			tv.setBackgroundColor(i == index ? Color.WHITE : Color.rgb(0xF0, 0xF0, 0xF0));
		}
	}
}
