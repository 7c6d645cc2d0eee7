/*
 * Reads the message from the bundle, and in InitView stacks the title, message and a row of
 * buttons into a vertical layout that is passed to SetShowView. Each button reports its fixed
 * index to the listener before ExitByGoBack runs, so the callback happens while the dialog is
 * still showing. If both labels are empty, no button row content is added.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;

/**
 * 通用消息框界面：标题、内容（bundle的Title、Msg）和一到两个按钮（PositiveBtn、NegativeBtn，空则不显示）。
 * 点按钮回调OnClickBtn（1确定，2取消）后返回。
 */
public class MsgDialog extends UIDialogBase {
	/**
	 * These are the index values passed to OnClickBtn.
	 */
	public static final int BTN_OK = 1;
	public static final int BTN_CANCEL = 2;
	private String mszMsg = "";
	private tdxDialogClickListener mClickListener = null;

	public MsgDialog(Context context) {
		super(context);
	}

	public void SetTdxDialogClickListener(tdxDialogClickListener listener) {
		mClickListener = listener;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// A missing Msg keeps the current text. Set it before InitView, because the text view
		// copies the message at that point.
		if (bundle != null) mszMsg = bundle.getString("Msg", mszMsg);
	}

	private TextView Btn(Context context, String text, final int index) {
		TextView btn = new TextView(context);
		btn.setGravity(Gravity.CENTER);
		btn.setText(text);
		btn.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the button still closes the dialog.
				if (mClickListener != null) mClickListener.OnClickBtn(index);
				ExitByGoBack();
			}
		});
		return btn;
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
		TextView msg = new TextView(context);
		msg.setText(mszMsg);
		msg.setTextColor(Color.DKGRAY);
		msg.setPadding(mMARGINV, mMARGINV, mMARGINV, mMARGINV);
		msg.setBackgroundColor(mClrContBackGroud);
		layout.addView(msg);
		LinearLayout btns = new LinearLayout(context);
		// Each shown button has weight 1, so a single button spans the row and two buttons split
		// it evenly.
		if (mszPositiveBtn != null && !mszPositiveBtn.isEmpty())
			btns.addView(Btn(context, mszPositiveBtn, BTN_OK), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (mszNegativeBtn != null && !mszNegativeBtn.isEmpty())
			btns.addView(Btn(context, mszNegativeBtn, BTN_CANCEL), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btns.setPadding(0, mMARGINV, 0, mMARGINV);
		layout.addView(btns);
		SetShowView(layout);
		return layout;
	}
}
