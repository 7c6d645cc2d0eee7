/*
 * Reads the items from the bundle's ListJson, then builds a vertical layout: the title, a
 * scrolling column with one text view per item, and an optional cancel button. Clicking an item
 * reports its zero-based index before ExitByGoBack runs. Cancel exits without calling the
 * listener. Items must be set before InitView, because the rows are created once there.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;

import org.json.JSONArray;

/**
 * 列表选择对话框界面：标题（Title）下列出各项（ListJson，文字的JSON数组），点一项回调OnListViewClick(序号)后返回；
 * 底部为取消按钮（NegativeBtn）。
 */
public class tdxListChoiceDialog extends UIDialogBase {
	private JSONArray mItems = new JSONArray();
	private OnTdxListViewListener mListener = null;

	public tdxListChoiceDialog(Context context) {
		super(context);
	}

	public void SetOnTdxListViewListener(OnTdxListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// A null bundle keeps the earlier items.
		if (bundle == null) return;
		try {
			// A missing key gives an empty list, and invalid JSON also resets the list to empty.
			mItems = new JSONArray(bundle.getString("ListJson", "[]"));
		} catch (Exception e) {
			mItems = new JSONArray();
		}
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mClrBackGroud);
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setText(mszTitle);
		title.setTextColor(mClrTitle);
		title.setPadding(0, mMARGINV, 0, mMARGINV);
		layout.addView(title);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < mItems.length(); i++) {
			// Copied into a final local so each click handler keeps its own index.
			final int idx = i;
			TextView item = new TextView(context);
			// optString converts non-string entries to text, so the number 5 shows as "5".
			item.setText(mItems.optString(i));
			item.setTextColor(Color.DKGRAY);
			item.setPadding(mMARGINV, mMARGINV, mMARGINV, mMARGINV);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) mListener.OnListViewClick(idx);
					ExitByGoBack();
				}
			});
			list.addView(item);
		}
		ScrollView sv = new ScrollView(context);
		sv.addView(list);
		// Height 0 with weight 1 lets the list take the leftover space, while the title and cancel
		// button keep their natural size.
		layout.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// The cancel button appears only when a label is set, and it just closes the dialog.
		if (mszNegativeBtn != null && !mszNegativeBtn.isEmpty()) {
			TextView cancel = new TextView(context);
			cancel.setGravity(Gravity.CENTER);
			cancel.setText(mszNegativeBtn);
			cancel.setPadding(0, mMARGINV, 0, mMARGINV);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { ExitByGoBack(); }
			});
			layout.addView(cancel);
		}
		SetShowView(layout);
		return layout;
	}
}
