/*
 * Draws buttons parsed from a JSON array in a grid and maps touches back to them. onDraw
 * recomputes one rectangle per button on every pass, and HitIndex searches those rectangles.
 * ProcessOnClick finds the button from the MotionEvent stored as the clicked view's tag. When an
 * OEM listener is set, the click goes to it as a HQGGMORECLICK message; otherwise the button's ID
 * is looked up as a configured item and run.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 个股“更多”面板：按每行个数排出按钮（数据为JSON数组，每项{"Name","ID"}）。
 * 点按钮时，有OEM监听则发HQGGMORECLICK(ID)，否则执行该ID的配置项。
 */
public class V3HqggMoreCtrl extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each entry is {Name, ID}; after a draw, each index matches the same index in mRects.
	 */
	private final ArrayList<String[]> mBtns = new ArrayList<String[]>();
	/**
	 * Filled only by onDraw, so hit tests find nothing before the first draw after SetData.
	 */
	private final ArrayList<RectF> mRects = new ArrayList<RectF>();
	private int mOneRowShowNum = 4;
	private UIViewBase.tdxViewOemListener mOemListener;

	public V3HqggMoreCtrl(Context context) {
		super(context);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void SetOneRowShowNum(int num) {
		if (num > 0) mOneRowShowNum = num;
		invalidate();
	}

	public void SetViewOemListener(UIViewBase.tdxViewOemListener l) { mOemListener = l; }

	public void SetData(String sData) {
		mBtns.clear();
		mRects.clear();
		try {
			// Invalid JSON is logged and leaves both lists empty, so no buttons show; array
			// entries that are not objects are skipped.
			JSONArray arr = new JSONArray(sData);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				if (o != null) mBtns.add(new String[] { o.optString("Name"), o.optString("ID") });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		invalidate();
	}

	private int HitIndex(float x, float y) {
		for (int i = 0; i < mRects.size(); i++) if (mRects.get(i).contains(x, y)) return i;
		return -1;
	}

	public boolean IsInBtnRect(MotionEvent ev) { return ev != null && HitIndex(ev.getX(), ev.getY()) >= 0; }

	/** v的tag为按下时的MotionEvent */
	public void ProcessOnClick(View v) {
		if (v == null || !(v.getTag() instanceof MotionEvent)) return;
		MotionEvent ev = (MotionEvent) v.getTag();
		int idx = HitIndex(ev.getX(), ev.getY());
		if (idx < 0) return;
		String id = mBtns.get(idx)[1];
		if (mOemListener != null) {
			tdxCallBackMsg msg = new tdxCallBackMsg("HQGGMORECLICK");
			msg.SetParam(id);
			mOemListener.onOemNotify(msg.GetMsgObj());
			// The OEM listener takes over, and the configured item is not run.
			return;
		}
		tdxItemInfo info = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(id);
		if (info != null) new tdxZdyListViewClickProcess(getContext()).onClickZdyListItem(info);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRects.clear();
		if (mBtns.isEmpty() || getWidth() == 0) return;
		float cw = getWidth() / (float) mOneRowShowNum;
		// Ceiling division: 5 buttons at 4 per row gives 2 rows, each half the view height.
		int rows = (mBtns.size() + mOneRowShowNum - 1) / mOneRowShowNum;
		float rh = getHeight() / (float) Math.max(1, rows);
		for (int i = 0; i < mBtns.size(); i++) {
			RectF r = new RectF((i % mOneRowShowNum) * cw, (i / mOneRowShowNum) * rh, (i % mOneRowShowNum + 1) * cw, (i / mOneRowShowNum + 1) * rh);
			mRects.add(r);
			mPaint.setColor(Color.DKGRAY);
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// The baseline is moved by half of ascent plus descent so the text is centred
			// vertically in its cell.
			canvas.drawText(mBtns.get(i)[0], r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}
}
