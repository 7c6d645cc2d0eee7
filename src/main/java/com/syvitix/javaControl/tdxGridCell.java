/*
 * Draws one grid cell's text centred, fetching text and colour on each draw from a data source
 * found in a static map keyed by the native pointer. SetCellDataSource registers or removes that
 * source, and SetCellInfo binds the cell to a row, column, pointer and holder. SetRowNo moves a
 * reused cell to another row and asks for a redraw. A touch-down is reported to the listener with
 * the holder and position.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** 表格的一个格子：按(行,列)向所属原生控件的数据源取文字和颜色并居中绘制，第0行为表头 */
public class tdxGridCell extends View {
	public interface tdxGridCellListener {
		void onGridCellTouchDown(tdxGridView.ViewHolder holder, int row, int col);
	}

	/** 原生控件的表格数据：行0为表头 */
	public interface CellDataSource {
		String GetCellText(int row, int col);

		int GetCellColor(int row, int col);
	}

	/**
	 * Shared by every cell; cells with the same pointer read the same source, and passing null
	 * removes the entry.
	 */
	private static final LongSparseArray<CellDataSource> mSources = new LongSparseArray<CellDataSource>();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mRowNo = 0, mColNo = 0;
	private long mNativePtr = 0;
	private tdxGridView.ViewHolder mHolder = null;
	private tdxGridCellListener mListener = null;

	public tdxGridCell(Context context) {
		super(context);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The normal size is scaled by scaledDensity, turning it into pixels the way sp units are.
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 登记原生控件ptr的表格数据源 */
	public static void SetCellDataSource(long ptr, CellDataSource source) {
		if (source == null) mSources.remove(ptr);
		else mSources.put(ptr, source);
	}

	public void SetCellInfo(int row, int col, long ptr, tdxGridView.ViewHolder holder) {
		mRowNo = row;
		mColNo = col;
		mNativePtr = ptr;
		mHolder = holder;
	}

	public void SetTdxGridCellLinstener(tdxGridCellListener listener) { mListener = listener; }

	public int GetRowNo() { return mRowNo; }

	public int GetColNo() { return mColNo; }

	public void SetRowNo(int row) {
		mRowNo = row;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null)
			mListener.onGridCellTouchDown(mHolder, mRowNo, mColNo);
		// The listener is only told of the touch; super still handles the event and gives the
		// return value.
		return super.onTouchEvent(event);
	}

	/** 格子显示的文字 */
	public String GetText() {
		CellDataSource src = mSources.get(mNativePtr);
		return src == null ? null : src.GetCellText(mRowNo, mColNo);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CellDataSource src = mSources.get(mNativePtr);
		String txt = GetText();
		// No source or empty text draws nothing. GetText returns null when no source is found, so
		// src is non-null past this line.
		if (txt == null || txt.isEmpty()) return;
		int color = src.GetCellColor(mRowNo, mColNo);
		// A colour of 0 from the source is shown as gray.
		mPaint.setColor(color == 0 ? Color.GRAY : color);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// The baseline sits at half the height minus (ascent+descent)/2: with height 100, ascent
		// -30 and descent 8, y = 50 - (-22)/2 = 61, centring the glyphs vertically.
		canvas.drawText(txt, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mPaint);
	}
}
