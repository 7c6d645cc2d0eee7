/*
 * Shows a text button whose background comes from two named pictures looked up through
 * tdxAppFuncs, switching to the pressed picture while pressed or selected. The constructor removes
 * default padding and minimum sizes. SetResName stores both names and rebuilds the background each
 * time it is called.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;

import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * The framework's text button: its background comes from two named pictures (normal and pressed),
 * its text is centred, single-line and unpadded.
 */
public class tdxButton extends Button {
	protected String mszNormalRes = "";
	protected String mszPressedRes = "";
	protected boolean mbDisable = false;

	public tdxButton(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setPadding(0, 0, 0, 0);
		setAllCaps(false);
		// TextView and View each keep their own minimum, so both setters are needed to drop the
		// theme's default size.
		setMinHeight(0);
		setMinimumHeight(0);
		setMinWidth(0);
		setMinimumWidth(0);
	}

	/** Background of the picture strNormal, showing strPressed while pressed or selected. */
	public void SetResName(String strNormal, String strPressed) {
		// Null names become empty strings, so the later equals comparison never runs on null.
		mszNormalRes = strNormal == null ? "" : strNormal;
		mszPressedRes = strPressed == null ? "" : strPressed;
		setBackgroundDrawable(GetStateDrawable(mszNormalRes, mszPressedRes));
	}

	public void SetNormalResName(String strNormal) {
		SetResName(strNormal, strNormal);
	}

	static Drawable GetStateDrawable(String strNormal, String strPressed) {
		Drawable normal = tdxAppFuncs.getInstance().GetResDrawable(strNormal);
		Drawable pressed = tdxAppFuncs.getInstance().GetResDrawable(strPressed);
		if (normal == null)
			normal = new ColorDrawable(Color.TRANSPARENT);
		// The plain normal picture is returned when one name serves both states or the pressed
		// picture is missing, for example after SetNormalResName("a").
		if (pressed == null || strPressed.equals(strNormal))
			return normal;
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, pressed);
		d.addState(new int[] { android.R.attr.state_selected }, pressed);
		// The empty state set matches every state and StateListDrawable takes the first match, so
		// this entry must stay last.
		d.addState(new int[] {}, normal);
		return d;
	}

	public void SetTextColor(int nColor) {
		setTextColor(nColor);
	}

	public void SetFakeBoldText(boolean bBold) {
		getPaint().setFakeBoldText(bBold);
		invalidate();
	}

	/** A disabled button is greyed and takes no clicks. */
	public void SetDisableState(boolean bDisable) {
		mbDisable = bDisable;
		setEnabled(!bDisable);
		setAlpha(bDisable ? 0.5f : 1.0f);
	}
}
