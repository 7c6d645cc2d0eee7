/*
 * Adapts a list of trade types to centred text views whose color marks the selected one. The list
 * is the one given by setJylxArr; while none is set, it is whatever the framework root view
 * reports, read again on every call. mSelNo indexes into that list. Clicking an item selects it
 * and notifies observers, so the views are rebuilt with new colors.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxFWRootView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易登录的交易类型列表：未指定列表时取框架当前可用的交易类型。点一项选中它。
 * 全屏模式下只有一个类型（不可切换）时用不可切换文字颜色。
 */
public class V3JylxAdapter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<JyLx> mJylxArr = null;
	/**
	 * This is an index into the current list, not a key; GetSelectedJylx turns it into a host type
	 * and returns -1 when it is past the end.
	 */
	private int mSelNo = 0;
	private int mClrSel = Color.RED, mClrUnsel = Color.DKGRAY, mClrUnSwitchable = Color.DKGRAY;
	private float mTxtSize = 0;
	private int mWidth = 0;
	private boolean mbFullScreen = false;

	public V3JylxAdapter(Handler handler, Context context, UIViewBase owner) {
		mContext = context;
	}

	public void setJylxArr(ArrayList<JyLx> arr) {
		mJylxArr = arr;
		notifyDataSetChanged();
	}

	private List<?> List() {
		if (mJylxArr != null) return mJylxArr;
		List<?> l = tdxFWRootView.getInstance().GetCurJyLxInfo();
		// A null framework list becomes empty, giving a count of zero.
		return l == null ? new ArrayList<JyLx>() : l;
	}

	public void SetTxtColor(int clrSel, int clrUnsel) {
		mClrSel = clrSel;
		mClrUnsel = clrUnsel;
		notifyDataSetChanged();
	}

	public void SetUnSwitchableTxtColor(int color) { mClrUnSwitchable = color; }

	public void SetTxtSize(float size) { mTxtSize = size; }

	public void SetWidth(int width) { mWidth = width; }

	public void SetFullScreenMode() { mbFullScreen = true; }

	/** 按主机类型选中 */
	public void SetSelectedNoByJylx(int hostType) {
		List<?> l = List();
		// With duplicate keys the last match wins; with no match the selection stays as it was.
		for (int i = 0; i < l.size(); i++)
			if (((JyLx) l.get(i)).mKey == hostType) mSelNo = i;
		notifyDataSetChanged();
	}

	/** 同SetSelectedNoByJylx（getAdapterView单独取出的各项视图用） */
	public void SetSelectedNoByJylx1(int hostType) { SetSelectedNoByJylx(hostType); }

	public int GetSelectedJylx() {
		List<?> l = List();
		return mSelNo < l.size() ? ((JyLx) l.get(mSelNo)).mKey : -1;
	}

	@Override
	public int getCount() { return List().size(); }

	@Override
	public Object getItem(int position) { return List().get(position); }

	@Override
	public long getItemId(int position) { return position; }

	public View getAdapterView(int position) { return getView(position, null, null); }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; any other convertView is ignored.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setText(((JyLx) getItem(position)).mName);
		if (mTxtSize > 0) tv.setTextSize(mTxtSize);
		// The total width is split evenly among the items: 600 with 3 types gives 200 each.
		if (mWidth > 0) tv.setWidth(mWidth / Math.max(1, getCount()));
		boolean sel = position == mSelNo;
		// In full-screen mode with at most one type, the unswitchable color overrides the
		// selection colors.
		tv.setTextColor(mbFullScreen && getCount() <= 1 ? mClrUnSwitchable : sel ? mClrSel : mClrUnsel);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelNo = position;
				notifyDataSetChanged();
			}
		});
		return tv;
	}
}
