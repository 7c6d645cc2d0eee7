/*
 * Builds one settings-style row that pairs a label, an edit box, a unit caption and an on/off
 * switch, all held in a RelativeLayout that callers fetch through GetShowView and add to their own
 * hierarchy. Both constructors delegate to the builder method, which lays the four children out
 * right to left from the switch and wires the switch to report toggles to the owner view. Callers
 * then set the row id with SetShowViewId, fill label, unit and edit text through the setters, and
 * read state back with IsCheck and GetEditText. Turning the switch off by tap also empties the
 * edit box and clears its error.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxEditText;

public class tdxEditCheckBox extends View
{
	private Context mContext = null ;
	private UIViewBase mOwnerView = null ;

	/**
	 * Container actually shown on screen; its id, set by SetShowViewId, is the one reported to the
	 * owner on each toggle.
	 */
	private	RelativeLayout      mLayout = null ;
	private TextView			mTextView = null ;
	private tdxEditText 		mEditView = null ;
	private TextView			mFlagView = null ;
	private CheckBox			mCheckbox = null ;

	/**
	 * Uses 2 as the edit box id, which keeps clear of the fixed ids 1, 3 and 4 given to the other
	 * children.
	 */
	public tdxEditCheckBox (Handler mHander, Context context, UIViewBase ownerView)
	{
		super (context) ;

		tdxEditCheckBox(mHander, context, ownerView, 2) ;
	}

	/**
	 * The id becomes the edit box's view id; it must differ from 1, 3 and 4, or the LEFT_OF rules
	 * below would point at the wrong sibling.
	 */
	public tdxEditCheckBox (Handler mHander, Context context, UIViewBase ownerView, int id)
	{
		super (context) ;

		tdxEditCheckBox(mHander, context, ownerView, id) ;
	}

	/**
	 * Creates and lays out the children; both constructors call it once right after super, and the
	 * setters rely on the fields it fills.
	 */
	public void tdxEditCheckBox (Handler mHander, Context context, UIViewBase ownerView, int id)
	{
		mContext = context ;
		mOwnerView = ownerView ;

		mLayout = new RelativeLayout (mContext) ;

		// Inset used as the label's left margin and the switch's right margin, so the row content
		// sits the same distance from both edges.
		final int nLeft = (int)(tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge") * tdxAppFuncs.getInstance().GetVRate()) ;
		final float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc"));

		RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) ;
		lpMain.setMargins(nLeft,
		                   (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
				           (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
		                   (int)(0.0f * tdxAppFuncs.getInstance().GetVRate())) ;

		// Like every pixel size here, the width is a design value times GetVRate, so at a rate of
		// 2.0 the edit box is 340 px wide with 22 px top and bottom margins.
		RelativeLayout.LayoutParams lpEdit = new RelativeLayout.LayoutParams((int)(170.0f * tdxAppFuncs.getInstance().GetVRate()),RelativeLayout.LayoutParams.MATCH_PARENT) ;
		lpEdit.setMargins((int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
						  (int)(11.0f * tdxAppFuncs.getInstance().GetVRate()),
						  (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
						  (int)(11.0f * tdxAppFuncs.getInstance().GetVRate())) ;

		RelativeLayout.LayoutParams lpUnit = new RelativeLayout.LayoutParams((int)(50.0f * tdxAppFuncs.getInstance().GetVRate()),RelativeLayout.LayoutParams.MATCH_PARENT) ;
		lpUnit.setMargins((int)(8.0f * tdxAppFuncs.getInstance().GetVRate()),
		                  (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
				          (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
		                  (int)(0.0f * tdxAppFuncs.getInstance().GetVRate())) ;

		// Fixed 74 by 53 switch; the edit box and unit caption fill the row's height instead.
		RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams((int)(74.0f * tdxAppFuncs.getInstance().GetVRate()),
				                                                            (int)(53.0f * tdxAppFuncs.getInstance().GetVRate())) ;
		lpBtn.setMargins((int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
						 (int)(0.0f * tdxAppFuncs.getInstance().GetVRate()),
				         nLeft,
						 (int)(0.0f * tdxAppFuncs.getInstance().GetVRate())) ;

		mTextView = new TextView (mContext) ;
		mTextView.setId(1) ;
		mTextView.setGravity(Gravity.LEFT) ;
		mTextView.setGravity(Gravity.CENTER_VERTICAL) ;
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")) ;
		mTextView.setTextSize(GetTextSize(fFontSize)) ;
		mTextView.setText("") ;

		mTextView.setLayoutParams(lpMain) ;

		mEditView = new tdxEditText(mContext,mOwnerView,mHander) ;
		mEditView.setId(id) ;
		mEditView.setTextSize(fFontSize) ;
		mEditView.setGravity(Gravity.CENTER) ;
		mEditView.setHint("") ;
		mEditView.setText("") ;
		mEditView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")) ;
		mEditView.setHintTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")) ;
		mEditView.SetTdxType(5) ;
		mEditView.SetNoBackGround() ;
		mEditView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("subscribe_editview"));
		mEditView.setLayoutParams(lpEdit) ;

		mFlagView = new TextView (mContext) ;
		mFlagView.setId(3) ;
		mFlagView.setGravity(Gravity.RIGHT) ;
		mFlagView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL) ;
		mFlagView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")) ;
		mFlagView.setTextSize(GetTextSize(fFontSize)) ;
		mFlagView.setText("") ;

		mFlagView.setLayoutParams(lpUnit) ;

		mCheckbox = new CheckBox (mContext) ;
		mCheckbox.setId(4) ;
		mCheckbox.setChecked(false);
		// A transparent button drawable hides the stock check mark, so the switch look comes only
		// from the switch_on and switch_off backgrounds set here, in the click listener and in
		// SetChecked.
		mCheckbox.setButtonDrawable(new ColorDrawable(0));
		mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
		mCheckbox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CheckBox toggles itself before onClick runs, so isChecked already holds the new
				// state.
				if (mCheckbox.isChecked() != true)
				{
					mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off")) ;
					// Tells the owner which row changed via the layout id, with 0 for off and 1
					// for on as the third argument.
					mOwnerView.SendNotify(1342177422,mLayout.getId(),0L,0L) ;

					if(mEditView != null)
					{
						mEditView.setText("");
					}

					// Null clears any error shown on the edit box.
					SetErrorEditText(null);
				}
				else
				{
					mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
					mOwnerView.SendNotify(1342177422,mLayout.getId(),1L,0L) ;
				}
			}
		});

		// Anchors the layout chain: switch at right, unit caption left of it, edit box left of
		// that, and the label fills what remains on the left.
		lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
		lpBtn.addRule(RelativeLayout.CENTER_VERTICAL) ;

		lpUnit.addRule(RelativeLayout.LEFT_OF, mCheckbox.getId()) ;
		lpEdit.addRule(RelativeLayout.LEFT_OF, mFlagView.getId()) ;
		lpMain.addRule(RelativeLayout.LEFT_OF, mEditView.getId()) ;

		mLayout.addView(mCheckbox,lpBtn) ;
		mLayout.addView(mFlagView) ;
		mLayout.addView(mEditView) ;
		mLayout.addView(mTextView) ;
		// An empty listener still makes the row clickable, so taps on its background are taken
		// here rather than by views beneath it.
		mLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1")) ;
	}

	/**
	 * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
	 */
	public float GetTextSize(float sizeSet)
	{
		return sizeSet ;
	}

	/**
	 * Call before the user can toggle, since the toggle notice carries this id; until then the
	 * layout has no id set.
	 */
	public void SetShowViewId(int id)
	{
		if (mLayout == null) return ;

		mLayout.setId(id) ;
	}

	public void SetFlagTxt(String content)
	{
		if (mFlagView == null) return ;

		mFlagView.setText(content) ;
	}

	public void SetEditCheckBoxPriceTypeXsNum(int xsNum)
	{
		if (mEditView == null)
		{
			return;
		}

		mEditView.SetPriceTypeXsNum(xsNum);
	}

	public void SetFlagTxtColor(int color)
	{
		if (mFlagView == null) return ;

		mFlagView.setTextColor(color) ;
	}

	public void SetText(String text)
	{
		if (mTextView == null) return ;

		mTextView.setText(text) ;
	}

	public View GetShowView()
	{
		return mLayout ;
	}

	/**
	 * Changes the switch and its background only; unlike a tap it sends no notice to the owner and
	 * leaves the edit text alone.
	 */
	public void SetChecked(boolean check)
	{
		if (mCheckbox == null) return ;

		if (check != true)
		{
			mCheckbox.setChecked(false);
			mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off")) ;
		}
		else
		{
			mCheckbox.setChecked(true) ;
			mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
		}
	}

	public void SetEditText(String text)
	{
		if (mEditView == null) return ;

		mEditView.setText(text) ;
	}

	/**
	 * Shows text as a red error on the edit box; null removes it.
	 */
	public void SetErrorEditText(String text)
	{
		if (mEditView == null) return ;

		mEditView.SetErrorTextColor(Color.RED);
		mEditView.setError(text);
	}

	/**
	 * Like SetErrorEditText but grey and with no error icon, since setError is given a null
	 * drawable.
	 */
	public void SetErrorEditTextDrawNull(String text)
	{
		if (mEditView == null)
		{
			return ;
		}

		mEditView.SetErrorTextColor(Color.rgb(142,142,142));
		mEditView.setError(text,null);
	}

	/**
	 * Returns the trimmed edit text, which can be empty; "0" comes back only when no edit box
	 * exists.
	 */
	public String GetEditText()
	{
		String ret = "0";

		if (mEditView != null)
		{
			ret = mEditView.getText().toString().trim();
		}

		return ret ;
	}

	public boolean IsCheck()
	{
		if (mCheckbox == null) return false ;

		return mCheckbox.isChecked() ;
	}
}
