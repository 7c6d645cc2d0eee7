/*
 * Centred grey clickable text control. A click notifies the owner with code 268435459 and the
 * button's hashCode, so the owner can tell its buttons apart.
 */
package com.syvitix.Control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** 对话框按钮：点击时以268435459通知所属界面，nData为本控件的hashCode */
public class CTRLButton extends CTRLTextCtrl {
	public CTRLButton(Context context) {
		super(context);
		mbCenter = true;
		setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOwner != null) mOwner.onNotify(268435459, null, CTRLButton.this.hashCode());
			}
		});
	}
}
