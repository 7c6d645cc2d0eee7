/*
 * Shows one movement row as three text columns weighted 1:2:2, and keeps the row's market, code
 * and name so a click can report them. SetElementData fills both the visible text and these fields
 * from one JSON object. ClickView forwards the fields to the listener and does nothing when no
 * listener is set.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 异动列表的一行：时间、证券名称（代码）和异动说明。行数据JSON：time、setcode、code、name、info。
 * 点击时回调所在市场、代码和名称。
 */
public class V3DpydListElement extends LinearLayout {
	public interface tdxListElementClickListener {
		void onElementClick(int nMarket, String ZqCode, String ZqName);
	}

	private final TextView mTime, mName, mInfo;
	private tdxListElementClickListener mListener;
	private int mMarket = 0;
	private String mszCode = "", mszName = "";

	public V3DpydListElement(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mTime = new TextView(context);
		mTime.setTextColor(Color.GRAY);
		mName = new TextView(context);
		mName.setTextColor(Color.BLACK);
		mInfo = new TextView(context);
		mInfo.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
		addView(mTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
		addView(mInfo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
	}

	public void SetElementClickListener(tdxListElementClickListener l) { mListener = l; }

	public void SetElementData(JSONObject obj) {
		// The opt getters never throw: a missing setcode gives 0 and missing strings give empty
		// text.
		mMarket = obj.optInt("setcode");
		mszCode = obj.optString("code");
		mszName = obj.optString("name");
		mTime.setText(obj.optString("time"));
		// The name and the code are shown on two lines in the same column.
		mName.setText(mszName + "\n" + mszCode);
		mInfo.setText(obj.optString("info"));
	}

	public void ClickView(View v) {
		if (mListener != null) mListener.onElementClick(mMarket, mszCode, mszName);
	}
}
