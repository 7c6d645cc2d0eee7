/*
 * Draws the flat name: value pairs of a statistics JSON object as a grid, three per row, or six
 * after SetHpMode. SetData rebuilds the text list and invalidates. onDraw places item i in column
 * i % cols and row i / cols.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/** K线区间统计：把统计结果的各项（名称: 值）按列排开显示；横屏模式每行放更多列 */
public class V3HqggFxtQjtjCtrl extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String> mItems = new ArrayList<String>();
	private int mColNum = 3;

	public V3HqggFxtQjtjCtrl(Context context) {
		super(context);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * context.getResources().getDisplayMetrics().scaledDensity * 0.9f);
	}

	public void SetHpMode() {
		mColNum = 6;
		invalidate();
	}

	public void SetData(JSONObject json) {
		mItems.clear();
		if (json != null) {
			for (Iterator<String> it = json.keys(); it.hasNext(); ) {
				String k = it.next();
				Object v = json.opt(k);
				// Nested objects and arrays are skipped, so only scalar entries appear.
				if (v instanceof JSONObject || v instanceof org.json.JSONArray) continue;
				mItems.add(k + ": " + v);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mItems.isEmpty() || getWidth() == 0) return;
		float cw = getWidth() / (float) mColNum;
		float lh = mPaint.getTextSize() * 1.6f;
		for (int i = 0; i < mItems.size(); i++) {
			// With 3 columns on a 300px view, item 4 lands at x = 1×100+10 = 110, with its
			// baseline two line heights down.
			canvas.drawText(mItems.get(i), (i % mColNum) * cw + 10, (i / mColNum + 1) * lh, mPaint);
		}
	}
}
