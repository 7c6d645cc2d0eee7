/*
 * Keeps a list of names and, in InitView, builds one tab per name; Refresh then paints each tab's
 * text, colour and background from the current selection. Colours, images, width, font size and
 * names are only stored by their setters, so they must be set before InitView or take effect at
 * the next Refresh. Clicking an ordinary tab selects it and reports whether the selection changed.
 * Clicking the pop tab only calls onPopMenuClick. The pop tab shows as selected whenever it has a
 * name, in addition to the current tab.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

/**
 * 一排可选标签（如分析图周期）：点标签选中并回调；序号为PopMenuFlagNo的标签不选中，而是回调onPopMenuClick
 * 打开弹出菜单，其文字可由SetPopMenuFlagName改成弹出菜单里选中的名称。
 */
public class tdxLabTextView {
	public interface tdxLabTextClickListener {
		void onLabTextClick(int menuIndex, String nodeName, String menuName, boolean bModChg);

		View onCreateSecMenu(int type, String menuName, String elseName, View v);

		void onPopMenuClick();
	}

	private final Context mContext;
	private final LinearLayout mLayout;
	private ArrayList<String> mNameList = new ArrayList<String>();
	private tdxLabTextClickListener mListener;
	private int mClrSel = Color.RED, mClrUnsel = Color.DKGRAY;
	private String mImgUnsel, mImgSel;
	private int mLbWidth = 0;
	private float mFontSize = 0;
	/**
	 * -1 matches no index, so by default no tab opens the pop menu.
	 */
	private int mPopFlagNo = -1;
	private String mPopFlagName = "";
	private String mNodeName = "";
	/**
	 * Index of the selected ordinary tab; starts at the first tab.
	 */
	private int mCurSel = 0;

	public tdxLabTextView(Context context, UIViewBase owner) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	public View GetShowView() { return mLayout; }

	public void SetBackgroundColor(int color) { mLayout.setBackgroundColor(color); }

	public void SetLbTxtColor(int clrSel, int clrUnsel) {
		mClrSel = clrSel;
		mClrUnsel = clrUnsel;
	}

	public void SetLbImg(String unsel, String sel, String popUnsel, String popSel) {
		mImgUnsel = unsel;
		mImgSel = sel;
	}

	public void SetLbWidth(int width) { mLbWidth = width; }

	public void SetFontSize(float size) { mFontSize = size; }

	public void SetMenuNameList(ArrayList<String> list) { mNameList = list == null ? new ArrayList<String>() : list; }

	public void SetNodeName(String name) { mNodeName = name; }

	public void SetPopMenuFlagNo(int no) { mPopFlagNo = no; }

	/**
	 * Refreshes at once so the pop tab shows the new name, or its list name again when given null
	 * or "".
	 */
	public void SetPopMenuFlagName(String name) {
		mPopFlagName = name == null ? "" : name;
		Refresh();
	}

	public String GetPopMenuFlagName() { return mPopFlagName; }

	/**
	 * Returns an empty string when nothing is in range, for example with an empty list.
	 */
	public String GetCurMenuName() {
		return mCurSel >= 0 && mCurSel < mNameList.size() ? mNameList.get(mCurSel) : "";
	}

	public boolean IsInNameList(String name) { return mNameList.indexOf(name) >= 0; }

	/** 回到初始状态：选中第一个标签，弹出标签恢复原名 */
	public void initStat() {
		// Only repaints; no listener is called.
		mCurSel = 0;
		mPopFlagName = "";
		Refresh();
	}

	/** 选中名为name的标签并回调，找不到时返回false */
	public boolean SetCurMenuNameAndCallBack(String name) {
		int idx = mNameList.indexOf(name);
		// The pop tab's name is refused as well, so this call never opens the pop menu.
		if (idx < 0 || idx == mPopFlagNo) return false;
		OnClickLab(idx);
		return true;
	}

	public void SetTdxLabTextClickListener(tdxLabTextClickListener listener) { mListener = listener; }

	public void InitView(Handler handler, Context context) {
		mLayout.removeAllViews();
		int n = mNameList.size();
		for (int i = 0; i < n; i++) {
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			if (mFontSize > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mFontSize);
			final int idx = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { OnClickLab(idx); }
			});
			// With a set width each tab gets width / n pixels (600 over 4 tabs gives 150);
			// otherwise tabs share the row by equal weights.
			LinearLayout.LayoutParams lp = mLbWidth > 0
					? new LinearLayout.LayoutParams(mLbWidth / Math.max(1, n), LinearLayout.LayoutParams.MATCH_PARENT)
					: new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mLayout.addView(tv, lp);
		}
		Refresh();
	}

	private void OnClickLab(int idx) {
		if (idx == mPopFlagNo) {
			if (mListener != null) mListener.onPopMenuClick();
			return;
		}
		// Clicking the already selected tab still calls back, with bModChg false.
		boolean bChg = idx != mCurSel;
		mCurSel = idx;
		Refresh();
		if (mListener != null) mListener.onLabTextClick(idx, mNodeName, mNameList.get(idx), bChg);
	}

	private void Refresh() {
		// Stops at the shorter of tabs built and names held, so a name list changed after InitView
		// cannot index past either.
		for (int i = 0; i < mLayout.getChildCount() && i < mNameList.size(); i++) {
			TextView tv = (TextView) mLayout.getChildAt(i);
			// The pop tab counts as selected once it carries a name from SetPopMenuFlagName.
			boolean sel = i == mCurSel || (i == mPopFlagNo && !mPopFlagName.isEmpty());
			tv.setText(i == mPopFlagNo && !mPopFlagName.isEmpty() ? mPopFlagName : mNameList.get(i));
			tv.setTextColor(sel ? mClrSel : mClrUnsel);
			Drawable d = tdxAppFuncs.getInstance().GetResDrawable(sel ? mImgSel : mImgUnsel);
			tv.setBackgroundDrawable(d);
		}
	}
}
