/*
 * Shows one index as two single-line texts in a clickable vertical layout. The top line holds the
 * name and the change percent in separate colors; the bottom line holds the price. The stored id
 * and JSON object are handed to the listener on each click, so they should be set before the user
 * can tap. Without a listener a click does nothing.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONObject;

/** 指数条中的一个指数：上行“名称 涨跌幅”，下行现价，点击回调其序号和数据 */
public class V3ZsSubCtrl {
	public interface OnZsClickListener {
		void OnZsClick(int index, JSONObject jsObjZs);
	}

	private final LinearLayout mLayout;
	private final TextView mTop, mBottom;
	/**
	 * Colors the name part of the top line; a span already set keeps its color, so SetTopTextColor
	 * must precede SetTopText.
	 */
	private int mTopColor = Color.DKGRAY;
	private int mID = 0;
	private JSONObject mJsObjZs = null;
	private OnZsClickListener mListener;

	public V3ZsSubCtrl(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);
		mTop = new TextView(context);
		mTop.setGravity(Gravity.CENTER);
		mTop.setSingleLine(true);
		mBottom = new TextView(context);
		mBottom.setGravity(Gravity.CENTER);
		mBottom.setSingleLine(true);
		mLayout.addView(mTop);
		mLayout.addView(mBottom);
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) mListener.OnZsClick(mID, mJsObjZs);
			}
		});
	}

	public View GetShowView() { return mLayout; }

	public void SetBackgroundColor(int color) { mLayout.setBackgroundColor(color); }

	public void SetBackgroundDrawable(String resName) { mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(resName)); }

	public void SetTopTextColor(int color) {
		mTopColor = color;
		mTop.setTextColor(color);
	}

	/** 名称用上行颜色，涨跌幅用zdfColor；bDown时名称后加下拉标记 */
	public void SetTopText(String name, String zdf, int zdfColor, boolean bDown) {
		// With bDown the ▼ marker follows the name and takes the name color.
		SpannableStringBuilder sb = new SpannableStringBuilder(name + (bDown ? "▼" : ""));
		sb.setSpan(new ForegroundColorSpan(mTopColor), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int start = sb.length();
		// A null or empty change adds nothing, leaving an empty span; otherwise a space separates
		// it, so SH and +1.2% give "SH +1.2%".
		sb.append(zdf == null || zdf.isEmpty() ? "" : " " + zdf);
		sb.setSpan(new ForegroundColorSpan(zdfColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTop.setText(sb);
	}

	/** 同SetTopText，按1080屏字号fontSize1080显示 */
	public void SetTopTextEx(String name, String zdf, int zdfColor, int fontSize1080) {
		SetTopText(name, zdf, zdfColor, false);
		// tdxAppFuncs converts the font size from a value meant for a 1080 screen; the drop marker
		// is never shown on this path.
		mTop.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontSize1080));
	}

	public void SetTopPadding(int l, int t, int r, int b) { mTop.setPadding(l, t, r, b); }

	public void SetBottomText(String text) { mBottom.setText(text); }

	public void SetBottomTextColor(int color) { mBottom.setTextColor(color); }

	public void SetID(int id) { mID = id; }

	public void SetJsObjZsInfo(JSONObject obj) { mJsObjZs = obj; }

	public JSONObject GetJsObjZsInfo() { return mJsObjZs; }

	public void SetOnZsClickListener(OnZsClickListener listener) { mListener = listener; }
}
