// Stand-in for SimpleDragSortCursorAdapter (com.mobeta.android.dslv): a cursor adapter that shows the cursor's rows
// in an order changed by drop()/remove(), binding the "from" columns as text into the "to" TextViews.
package com.mobeta.android.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SimpleDragSortCursorAdapter extends CursorAdapter {
	private final int mLayout;
	private final String[] mFrom;
	private final int[] mTo;
	private final ArrayList<Integer> mOrder = new ArrayList<Integer>();

	public SimpleDragSortCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, c, flags);
		mLayout = layout;
		mFrom = from;
		mTo = to;
		resetOrder(c);
	}

	private void resetOrder(Cursor c) {
		mOrder.clear();
		int n = c == null ? 0 : c.getCount();
		for (int i = 0; i < n; i++) mOrder.add(i);
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		Cursor old = super.swapCursor(newCursor);
		resetOrder(newCursor);
		return old;
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		resetOrder(cursor);
		notifyDataSetChanged();
	}

	/** 列表位置对应的游标行 */
	public int getCursorPosition(int position) { return mOrder.get(position); }

	/** 按显示顺序排列的游标行 */
	public ArrayList<Integer> getCursorPositions() { return new ArrayList<Integer>(mOrder); }

	public void drop(int from, int to) {
		mOrder.add(to, mOrder.remove(from));
		notifyDataSetChanged();
	}

	public void remove(int which) {
		mOrder.remove(which);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { return mOrder.size(); }

	@Override
	public Object getItem(int position) { return super.getItem(mOrder.get(position)); }

	@Override
	public long getItemId(int position) { return super.getItemId(mOrder.get(position)); }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(mOrder.get(position), convertView, parent);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(mLayout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		for (int i = 0; i < mFrom.length && i < mTo.length; i++) {
			View v = view.findViewById(mTo[i]);
			// Only TextViews are filled and other views are skipped; the library's adapter, like
			// SimpleCursorAdapter, also sets ImageViews and throws for other view types.
			if (v instanceof TextView) ((TextView) v).setText(cursor.getString(cursor.getColumnIndexOrThrow(mFrom[i])));
		}
	}
}
