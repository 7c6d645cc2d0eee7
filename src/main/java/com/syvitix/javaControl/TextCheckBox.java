package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 图片+文字的勾选框，点击切换勾选并回调 */
public class TextCheckBox {
	public interface ClickCheckListener {
		void click(View v, boolean bChecked);
	}

	private final Context mContext;
	private Drawable mChecked, mUnchecked;
	private float mTextSize = 14;
	private int mTextColor = Color.BLACK, mGap = 0, mImageSize = LinearLayout.LayoutParams.WRAP_CONTENT;
	private ClickCheckListener mListener;
	private boolean mbChecked;

	public TextCheckBox(Context context) {
		mContext = context;
	}

	public void setCheckDrawable(Drawable checked, Drawable unchecked) {
		mChecked = checked;
		mUnchecked = unchecked;
	}

	public void setTextProperty(float textSize, int textColor, int gap) {
		mTextSize = textSize;
		mTextColor = textColor;
		mGap = gap;
	}

	public void setImageSize(int size) { mImageSize = size; }

	public void setClickCheckListener(ClickCheckListener listener) { mListener = listener; }

	public View getShowView(String text, boolean bChecked) {
		mbChecked = bChecked;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		final ImageView img = new ImageView(mContext);
		img.setImageDrawable(bChecked ? mChecked : mUnchecked);
		layout.addView(img, new LinearLayout.LayoutParams(mImageSize, mImageSize));
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextColor(mTextColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = mGap;
		layout.addView(tv, lp);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbChecked = !mbChecked;
				img.setImageDrawable(mbChecked ? mChecked : mUnchecked);
				if (mListener != null) mListener.click(v, mbChecked);
			}
		});
		return layout;
	}
}
