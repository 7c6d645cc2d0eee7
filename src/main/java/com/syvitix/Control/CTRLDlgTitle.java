/*
 * Text control with centred text and font 1, for dialog titles.
 */
package com.syvitix.Control;

import android.content.Context;

/** 对话框标题 */
public class CTRLDlgTitle extends CTRLTextCtrl {
	public CTRLDlgTitle(Context context) {
		super(context);
		mbCenter = true;
		SetFont(1);
	}
}
