/*
 * Extends the intraday chart so it draws the day picked on a linked K-line chart. GetReqParam adds
 * that chart's cross date to each request, and OnData puts the returned date and the name into the
 * title. GetAddView builds this view only once, placing it under a bar of previous-day, title,
 * next-day and close buttons. Each button sends its JSON message to the owner through NotifyOwner.
 * ResetCurStk clears the drawn series before a stock switch.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史走势（分时图）控件，关联一个K线控件：K线上选中的日子在这里显示分时。
 * 加入界面的是带标题栏的布局：前一日/后一日发SWITCHHISZST(GOTO -1/1)，关闭发CLOSEHISZST，都发给所属界面。
 */
public class V3HisFstCtrl extends mobileFst {
	private mobileFxt mRelationFxt = null;
	private LinearLayout mLayout = null;
	private TextView mTitle = null;

	public V3HisFstCtrl(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase owner, Bundle bundle) {
		super(context);
		InitControl(nCtrlId, nViewPtr, handler, context, owner);
	}

	public void SetZqInfo(String szCode, String szName, int nSetcode) {
		SetHqCtrlStkInfoEx(szCode, szName, nSetcode);
	}

	public void SetRelationFxt(mobileFxt fxt) { mRelationFxt = fxt; }

	public mobileFxt GetRelationFxt() { return mRelationFxt; }

	/** 换股前清掉当前股票的走势 */
	public void ResetCurStk() {
		// The series and overlay data are emptied so the repaint shows nothing of the old stock
		// until new data arrives.
		mData = null;
		mPrice = new double[0];
		mAvg = new double[0];
		mVol = new long[0];
		SetJyCccbx("");
		SetJyBSTData("");
		invalidate();
	}

	/** 请求关联K线十字线所在那天的分时 */
	@Override
	protected JSONObject GetReqParam() throws JSONException {
		JSONObject param = super.GetReqParam();
		// With no linked chart, or no cross date on it, the base request goes out unchanged with
		// no date key.
		if (mRelationFxt != null && !mRelationFxt.GetCrossDate().isEmpty())
			param.put("date", mRelationFxt.GetCrossDate());
		return param;
	}

	@Override
	protected void OnData(JSONObject data) {
		super.OnData(data);
		// The title is set only after GetAddView has built the bar; data that arrives earlier
		// leaves no title.
		if (mTitle != null)
			mTitle.setText(data.optString("date") + " " + mszName);
	}

	private TextView Btn(Context context, String text, final String szMsg) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
		tv.setPadding(24, 0, 24, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button passes the same notify id; only the JSON message differs.
				NotifyOwner(268496899, "", szMsg);
			}
		});
		return tv;
	}

	@Override
	public View GetAddView() {
		// The layout is built once and cached, so later calls return the same layout and this view
		// is added to only one parent.
		if (mLayout == null) {
			Context context = getContext();
			mLayout = new LinearLayout(context);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			mLayout.setBackgroundColor(Color.WHITE);
			LinearLayout bar = new LinearLayout(context);
			// PARAM0 is itself a JSON string, so its inner quotes are escaped twice; GOTO -1 is
			// the previous day and 1 the next.
			bar.addView(Btn(context, "前一日", "{\"MSGTYPE\":\"SWITCHHISZST\",\"PARAM0\":\"{\\\"GOTO\\\":-1}\"}"));
			mTitle = new TextView(context);
			mTitle.setGravity(Gravity.CENTER);
			mTitle.setTextColor(Color.DKGRAY);
			bar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			bar.addView(Btn(context, "后一日", "{\"MSGTYPE\":\"SWITCHHISZST\",\"PARAM0\":\"{\\\"GOTO\\\":1}\"}"));
			bar.addView(Btn(context, "关闭", "{\"MSGTYPE\":\"CLOSEHISZST\"}"));
			// The bar is three times the paint's text size in height; the chart takes the
			// remaining height through weight 1.
			mLayout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mPaint.getTextSize() * 3)));
			mLayout.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		return mLayout;
	}
}
