/*
 * Builds a white horizontal row that callers place through GetShowView: the main text, then the
 * grey small text, then a fixed " >" arrow. A click anywhere on the row goes to the listener. The
 * click handler reads mListener only when clicked, so the listener may be set or replaced after
 * construction.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** 可点击的指示行：左侧主文字，右侧小字和箭头 */
public class tdxIndicate {
	public interface OnTdxIndicateClickListener {
		void OnClick(View v);
	}

	private final LinearLayout mLayout;
	private final TextView mText, mTextSm;
	private OnTdxIndicateClickListener mListener;

	public tdxIndicate(Context context, UIViewBase owner) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.setBackgroundColor(Color.WHITE);
		// The same scaled value pads left and right; top and bottom padding stay 0.
		int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
		mLayout.setPadding(pad, 0, pad, 0);
		mText = new TextView(context);
		mText.setTextColor(Color.BLACK);
		mTextSm = new TextView(context);
		mTextSm.setTextColor(Color.GRAY);
		mTextSm.setText("");
		// Width 0 with weight 1 lets the main text take all spare width, pushing the small text
		// and arrow to the right edge.
		mLayout.addView(mText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mLayout.addView(mTextSm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView arrow = new TextView(context);
		arrow.setText(" >");
		arrow.setTextColor(Color.GRAY);
		mLayout.addView(arrow);
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, clicks are ignored.
				if (mListener != null) mListener.OnClick(v);
			}
		});
	}

	public void SetText(String text) { mText.setText(text); }

	public void SetTextSm(String text) { mTextSm.setText(text); }

	public void SetOnTdxIndicateClickListener(OnTdxIndicateClickListener listener) { mListener = listener; }

	public View GetShowView() { return mLayout; }
}
