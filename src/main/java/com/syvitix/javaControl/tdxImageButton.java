/*
 * The background is a state drawable from tdxButton.GetStateDrawable built from the two names. A
 * null name becomes an empty string first. SetNormalResName passes one picture for both states, so
 * pressing shows no change.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

/** The framework's picture button: its background comes from two named pictures (normal and pressed). */
public class tdxImageButton extends ImageButton {
	protected String mszNormalRes = "";
	protected String mszPressedRes = "";

	public tdxImageButton(Context context) {
		super(context);
		// Padding is zeroed so the image fills the button; setImgPadding can set it again.
		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setPadding(0, 0, 0, 0);
	}

	public void SetResName(String strNormal, String strPressed) {
		mszNormalRes = strNormal == null ? "" : strNormal;
		mszPressedRes = strPressed == null ? "" : strPressed;
		setBackgroundDrawable(tdxButton.GetStateDrawable(mszNormalRes, mszPressedRes));
	}

	public void SetNormalResName(String strNormal) {
		SetResName(strNormal, strNormal);
	}

	public void setImgPadding(int nLeft, int nTop, int nRight, int nBottom) {
		setPadding(nLeft, nTop, nRight, nBottom);
	}
}
