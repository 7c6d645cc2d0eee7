/*
 * Builds a vertical table from a header array and rows of JSON arrays, creating fresh views on
 * every call to SetFixListCont. The setters only store colours, sizes and heights, which
 * SetFixListCont reads while it builds, so they take effect at the next rebuild. SetHeadInfo
 * rebuilds with an empty array, which drops any shown rows, so rows must be set after the header.
 * Each row goes below a one-pixel divider. When the go-to flag is on, clicking a row passes its
 * code, name, market and the type flag to UtilFunc.OpenHqggView.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;

import org.json.JSONArray;

/**
 * 固定行的表格（新股日历用）：表头+各行。行为JSONArray，第一格为“名称\r\n申购代码\r\n证券代码”，
 * 中间为各列文字，最后一项为市场代码；可跳行情的表点行打开该股行情。
 */
public class tdxFixList {
	private final Context mContext;
	private final LinearLayout mLayout;
	/**
	 * Passed unchanged as the last argument of UtilFunc.OpenHqggView when a row is clicked.
	 */
	private String mTypeFlag = "";
	private boolean mbGoToHqGg = false;
	/**
	 * Both heights default to WRAP_CONTENT, so header and rows size to their text until set.
	 */
	private int mHeadHeight = LinearLayout.LayoutParams.WRAP_CONTENT, mRowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int mHeadBkgColor = Color.LTGRAY, mRowBkg = Color.WHITE, mFgxColor = Color.LTGRAY;
	private int mRowTextColor = Color.BLACK, mGuTextColor = Color.BLACK, mNameColor = Color.BLACK;
	private int mHeadTextColor = Color.DKGRAY, mSubTextColor = Color.GRAY;
	/**
	 * Sizes are on a 1080 scale; Cell converts them with GetFontSize1080.
	 */
	private float mHeadTxtSize = 40, mZqmcTxtSize = 44, mZqdmTxtSize = 36, mListTxtSize = 40;
	private String[] mHead = new String[0];

	public tdxFixList(Context context) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public View GetShowView() { return mLayout; }

	public void SetTypeFlag(String flag) { mTypeFlag = flag; }

	public void SetGoToHqGgFlag(boolean flag) { mbGoToHqGg = flag; }

	public void SetHeadHeight(int h) { mHeadHeight = h; }

	public void SetRowHeight(int h) { mRowHeight = h; }

	public void SetHeadBkgColor(int c) { mHeadBkgColor = c; }

	public void SetRowBkg(int c) { mRowBkg = c; }

	public void SetFgxColor(int c) { mFgxColor = c; }

	public void SetRowTextColor(int c) { mRowTextColor = c; }

	public void SetGuTextColor(int c) { mGuTextColor = c; }

	public void SetNameColor(int c) { mNameColor = c; }

	public void SetHeadTextColor(int c) { mHeadTextColor = c; }

	public void SetSubTextColor(int c) { mSubTextColor = c; }

	public void SetListHeadTxtSize(float s) { mHeadTxtSize = s; }

	public void SetZqmcTxtSize(float s) { mZqmcTxtSize = s; }

	public void SetZqdmTxtSize(float s) { mZqdmTxtSize = s; }

	public void SetListTxtSize(float s) { mListTxtSize = s; }

	public void SetHeadInfo(String[] head) {
		mHead = head == null ? new String[0] : head;
		SetFixListCont(new JSONArray());
	}

	/**
	 * Every cell is centred, and its size is converted from the 1080 scale to the device.
	 */
	private TextView Cell(String txt, int color, float size) {
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setText(txt);
		tv.setTextColor(color);
		tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(size));
		return tv;
	}

	/** 按行数据重建表格 */
	public void SetFixListCont(JSONArray rows) {
		// Clearing first keeps repeated calls from stacking a second header and rows below the
		// first.
		mLayout.removeAllViews();
		LinearLayout head = new LinearLayout(mContext);
		head.setBackgroundColor(mHeadBkgColor);
		// Each header cell gets width 0 and weight 1, so the header splits evenly like the row
		// cells below it.
		for (String h : mHead) head.addView(Cell(h, mHeadTextColor, mHeadTxtSize), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mLayout.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeadHeight));
		for (int r = 0; rows != null && r < rows.length(); r++) {
			final JSONArray row = rows.optJSONArray(r);
			// Items that are not arrays are skipped and leave no row or divider.
			if (row == null) continue;
			LinearLayout line = new LinearLayout(mContext);
			line.setBackgroundColor(mRowBkg);
			// The last item is the market code and is not shown: a 5-item row gives 4 cells.
			// Math.max keeps one cell for a 0- or 1-item row, shown from item 0 (empty when
			// missing).
			int nCols = Math.max(1, row.length() - 1);
			for (int c = 0; c < nCols; c++) {
				String txt = row.optString(c);
				TextView tv;
				if (c == 0) {
					// The name goes on the first line and the subscription code on a second line;
					// the securities code is not displayed.
					String[] parts = txt.split("\r\n");
					tv = Cell(parts[0], mNameColor, mZqmcTxtSize);
					if (parts.length > 1) tv.append("\n" + parts[1]);
				} else {
					// Column 1 alone uses the separate colour; the other columns use the row
					// colour.
					tv = Cell(txt, c == 1 ? mGuTextColor : mRowTextColor, mListTxtSize);
				}
				line.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			if (mbGoToHqGg) {
				line.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String[] parts = row.optString(0).split("\r\n");
						// Takes the third part when present, else the second, else an empty code:
						// "A\r\nB\r\nC" gives C, "A\r\nB" gives B.
						String code = parts.length > 2 ? parts[2] : parts.length > 1 ? parts[1] : "";
						// The market comes from the row's last item read as an int.
						UtilFunc.OpenHqggView(code, parts[0], row.optInt(row.length() - 1), mTypeFlag);
					}
				});
			}
			View fgx = new View(mContext);
			fgx.setBackgroundColor(mFgxColor);
			mLayout.addView(fgx, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			mLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
		}
	}
}
