/*
 * Builds a row of fixed-width segments titled by the children of a configured item. The chosen
 * segment index is kept in shared preferences under the prefix plus the item ID. SetItemID loads
 * the titles and draws the row. A tap stores the new index and redraws the whole row, so GetCurSel
 * always reads from storage.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

/** 设置项的分段选择：各段为该项的子项，选中段序号按项ID保存 */
public class V3Segment {
	private static final String KEY_PREFIX = "V3Segment_";
	private final Context mContext;
	private final LinearLayout mLayout;
	private final tdxSharedReferences mShared;
	private final int mSegWidth;
	private String mszItemID = "";
	private final ArrayList<String> mTitles = new ArrayList<String>();

	public V3Segment(Context context) {
		mContext = context;
		mShared = new tdxSharedReferences(context);
		mSegWidth = tdxAppFuncs.getInstance().GetValueByVRate(70);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void SetItemID(String id) {
		// A null ID becomes empty, which still forms a storage key.
		mszItemID = id == null ? "" : id;
		mTitles.clear();
		tdxItemInfo info = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(mszItemID);
		if (info != null && info.mChildList != null)
			for (tdxItemInfo child : info.mChildList) mTitles.add(child.mstrTitle);
		ResetView();
	}

	/**
	 * The width is at least one segment even with no titles; 3 titles give 3 × mSegWidth.
	 */
	public int GetTotalWidth() { return mSegWidth * Math.max(1, mTitles.size()); }

	public View GetShowView() { return mLayout; }

	/**
	 * Returns 0 when nothing is stored; the stored index is not checked against the title count,
	 * so a value out of range highlights no segment.
	 */
	public int GetCurSel() { return mShared.getIntValue(KEY_PREFIX + mszItemID, 0); }

	/** 按保存的选中段重画 */
	public void ResetView() {
		mLayout.removeAllViews();
		int sel = GetCurSel();
		for (int i = 0; i < mTitles.size(); i++) {
			final int idx = i;
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(mTitles.get(i));
			tv.setTextColor(i == sel ? Color.WHITE : Color.rgb(0x1E, 0x88, 0xE5));
			tv.setBackgroundColor(i == sel ? Color.rgb(0x1E, 0x88, 0xE5) : Color.WHITE);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mShared.putValue(KEY_PREFIX + mszItemID, idx);
					ResetView();
				}
			});
			mLayout.addView(tv, new LinearLayout.LayoutParams(mSegWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
