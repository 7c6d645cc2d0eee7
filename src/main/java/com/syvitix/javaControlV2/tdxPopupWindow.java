/*
 * PopupWindow whose content is a white vertical list with one centred row of fixed height per
 * name. Clicking a row calls onLabTextClick with the index, node name and name, then onClick with
 * the row view, then dismisses the window. The window is outside-touchable with a transparent
 * background drawable.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/** 名称列表弹出菜单：点一项回调onLabTextClick后关闭 */
public class tdxPopupWindow extends PopupWindow {
	public interface tdxListClickListener {
		void onLabTextClick(int menuIndex, String nodeName, String menuName);

		void onClick(View v);
	}

	private final Context mContext;
	private final int mRowHeight;
	private final LinearLayout mList;
	private String mNodeName = "";
	private tdxListClickListener mListener;

	public tdxPopupWindow(Context context, int rowHeight, boolean bFocusable) {
		super(context);
		mContext = context;
		mRowHeight = rowHeight;
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		mList.setBackgroundColor(Color.WHITE);
		setContentView(mList);
		setFocusable(bFocusable);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void SetNodeName(String name) { mNodeName = name; }

	public void SetTdxListClickListener(tdxListClickListener listener) { mListener = listener; }

	public void SetMenuNameList(ArrayList<String> names) {
		// Old rows are removed on every call; a null list leaves the popup empty.
		mList.removeAllViews();
		if (names == null) return;
		for (int i = 0; i < names.size(); i++) {
			// Index and name are copied into finals so each row's click reports its own values.
			final int idx = i;
			final String name = names.get(i);
			TextView tv = new TextView(mContext);
			tv.setText(name);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.DKGRAY);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onLabTextClick(idx, mNodeName, name);
						mListener.onClick(v);
					}
					// Dismisses after every click, even when no listener is set.
					dismiss();
				}
			});
			mList.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
		}
	}
}
