/*
 * Builds a popup from the children of a configured item and shows it at the bottom of the screen.
 * Each child becomes a grid cell with an icon and a title. Tapping a cell closes the popup and
 * runs that child with the stock from setCurStkInfo. The stock fields are read at tap time, but
 * the column count is read only when the grid is built, so setGridColumNum must come before
 * ShowPopViewFromBottom. An optional cancel row closes the panel without running anything.
 */
package com.syvitix.javaControlV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;

/**
 * 个股“更多/分享”面板：从底部弹出，按列数排列配置项的各子项，点一项以当前股票信息执行它，底部为取消。
 */
public class tdxSfShare {
	private final Context mContext;
	/**
	 * A null code or name is stored as empty text, so the bundle built on tap never carries null.
	 */
	private String mszCode = "", mszName = "";
	private int mSetcode = 0;
	/**
	 * setGridColumNum accepts only positive values, so the cell-width division below never divides
	 * by zero.
	 */
	private int mColumnNum = 4;

	public tdxSfShare(Context context) {
		mContext = context;
	}

	public void setCurStkInfo(String code, int setcode, String name) {
		mszCode = code == null ? "" : code;
		mSetcode = setcode;
		mszName = name == null ? "" : name;
	}

	public void setGridColumNum(int num) {
		if (num > 0) mColumnNum = num;
	}

	/** 弹出项szItemID的子项面板；bCancel为true时带取消按钮，parent为空时挂在主窗口上 */
	public void ShowPopViewFromBottom(String szItemID, boolean bCancel, View parent) {
		tdxItemInfo info = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szItemID);
		// Nothing is shown when the item is unknown or has no children.
		if (info == null || info.mChildList == null || info.mChildList.isEmpty()) return;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pop.setOutsideTouchable(true);
		GridLayout grid = new GridLayout(mContext);
		grid.setColumnCount(mColumnNum);
		// Each cell gets an equal share of the width reported by tdxAppFuncs: 1080 with 4 columns
		// gives 270px cells.
		int cell = tdxAppFuncs.getInstance().GetWidth() / mColumnNum;
		for (final tdxItemInfo child : info.mChildList) {
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(child.mstrTitle);
			tv.setTextColor(Color.DKGRAY);
			tv.setCompoundDrawablesWithIntrinsicBounds(null, tdxAppFuncs.getInstance().GetResDrawable(child.mstrImage), null, null);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before the child runs, so it is gone whatever that
					// action opens.
					pop.dismiss();
					// The stock goes to the child under the keys zqdm, setcode and zqname.
					Bundle b = new Bundle();
					b.putString("zqdm", mszCode);
					b.putInt("setcode", mSetcode);
					b.putString("zqname", mszName);
					new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(child, b);
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = cell;
			lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
			tv.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10));
			grid.addView(tv, lp);
		}
		layout.addView(grid);
		if (bCancel) {
			TextView cancel = new TextView(mContext);
			cancel.setGravity(Gravity.CENTER);
			cancel.setText("取消");
			cancel.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(15));
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { pop.dismiss(); }
			});
			layout.addView(cancel);
		}
		View anchor = parent;
		// Without a parent, the main activity's decor view anchors the popup; if there is no main
		// activity, the popup is never shown.
		if (anchor == null) {
			Activity act = tdxAppFuncs.getInstance().getMainActivity();
			if (act == null) return;
			anchor = act.getWindow().getDecorView();
		}
		pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
