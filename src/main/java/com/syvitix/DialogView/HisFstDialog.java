/*
 * Keeps the security details and listeners in fields until InitView builds the title bar and a
 * V3HisFstCtrl chart. SetZqInfo applies to the chart right away once it exists, and details set
 * earlier are applied when InitView creates it. SetRelationFxt and CtrlRefresh act only after
 * InitView, since before that the chart is null and the call does nothing. The bar buttons only
 * call the listeners, so changing days and closing are up to them.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControlV3.V3HisFstCtrl;

/**
 * 历史分时界面：标题栏（前一日、名称、后一日、关闭）下为分时图。
 * 前一日/后一日通过OnProcessListener.MoveCross(-1/1)让关联的K线移动十字线，关闭回调OnCloseListener。
 */
public class HisFstDialog extends UIDialogBase {
	public interface OnCloseListener {
		void OnClose();
	}

	public interface OnProcessListener {
		void MoveCross(int nKey);
	}

	private OnCloseListener mCloseListener;
	private OnProcessListener mProcessListener;
	/**
	 * Stays null until InitView, and every forwarding method checks for that.
	 */
	private V3HisFstCtrl mFst = null;
	private TextView mTitle = null;
	private String mszCode = "", mszName = "";
	private int mSetcode = 0;

	public HisFstDialog(Context context) {
		super(context);
		mPhoneTobBarTxt = "历史分时";
	}

	public void SetOnCloseListener(OnCloseListener l) { mCloseListener = l; }

	public void SetOnProcessListener(OnProcessListener l) { mProcessListener = l; }

	/**
	 * Nulls become empty strings. When the view is already built, the title and chart update
	 * immediately.
	 */
	public void SetZqInfo(int nSetcode, String szCode, String szName) {
		mSetcode = nSetcode;
		mszCode = szCode == null ? "" : szCode;
		mszName = szName == null ? "" : szName;
		if (mTitle != null) mTitle.setText(mszName);
		if (mFst != null) mFst.SetZqInfo(mszCode, mszName, mSetcode);
	}

	/** 分时请求关联K线十字线所在那天 */
	public void SetRelationFxt(mobileFxt fxt) {
		if (mFst != null) mFst.SetRelationFxt(fxt);
	}

	public void CtrlRefresh() {
		if (mFst != null) mFst.CtrlRefresh();
	}

	/**
	 * Both bar buttons share this style: blue, centred text with mMARGINV horizontal padding.
	 */
	private TextView Btn(Context context, String text, View.OnClickListener l) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
		tv.setPadding(mMARGINV, 0, mMARGINV, 0);
		tv.setOnClickListener(l);
		return tv;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.addView(Btn(context, "前一日", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous-day button passes -1 and the next-day button passes 1 to MoveCross.
				if (mProcessListener != null) mProcessListener.MoveCross(-1);
			}
		}));
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		// Shows any name set before InitView.
		mTitle.setText(mszName);
		bar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bar.addView(Btn(context, "后一日", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mProcessListener != null) mProcessListener.MoveCross(1);
			}
		}));
		bar.addView(Btn(context, "关闭", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCloseListener != null) mCloseListener.OnClose();
			}
		}));
		// The bar is three margins tall, and the chart takes the remaining height.
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mMARGINV * 3));
		mFst = new V3HisFstCtrl(1, nNativeViewPtr, handler, context, this, null);
		// An empty code means no security has been set yet, so the chart starts without one.
		if (!mszCode.isEmpty()) mFst.SetZqInfo(mszCode, mszName, mSetcode);
		layout.addView(mFst, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// The built layout is handed to SetShowView and also returned.
		SetShowView(layout);
		return layout;
	}
}
