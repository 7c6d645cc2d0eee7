/*
 * Offers a currency choice whose result getBzStr reports as "0", "1" or "2". Type 1 builds a
 * single left-aligned text whose label and flags are set by processClick through setBZTxtById.
 * Type 3 builds a row of three segments whose click listeners feed processClick, which keeps at
 * most one selected and swaps its background and colour. Any other type builds nothing, leaving
 * mLayout empty. The displayed widget is mLayout, from getShowView, not this View itself. After
 * every real change the registered OnBzChangeListener is told.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxJyChooseBzView extends View {
	/**
	 * These are the view ids given to the segments and the ids accepted by processClick; they are
	 * not the codes that getBzStr returns (ID_MY gives "1", ID_GB gives "2").
	 */
	public static final int ID_RMB = 1;
	public static final int ID_GB = 2;
	public static final int ID_MY = 3;

	private float mFontSize;
	private Context mContext;
	private tdxTextView mRmbTxt,mGbTxt, mMyTxt,mBzTxt;
	private LinearLayout mLayout;
	/**
	 * Each segment position (left, middle, right) has its own selected and unselected background
	 * name, looked up through GetResDrawable on every state change.
	 */
	private String BKG_MidSel = "bkg_Jy_MidSel";
	private String BKG_MidUnSel = "bkg_Jy_MidUnSel";
	private String BKG_RightSel = "bkg_Jy_RightSel.9";
	private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";
	private String BKG_LeftSel = "bkg_Jy_LeftSel.9";
	private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";

	/**
	 * At most one flag is true at a time, and all three start false, so getBzStr returns an empty
	 * string until something is chosen.
	 */
	private boolean mbRmbChecked = false;
	private boolean mbGbChecked = false;
	private boolean mbMyChecked = false;
	private int mSel_color = 0;
	private int mTxtColor = 0;

	private int mType;
	private int mLayoutHeight;

	public tdxJyChooseBzView(Context context, int type) {
		super(context);
		mContext = context;
		float scale = tdxAppFuncs.getInstance().GetNormalSize();
		mFontSize = scale * 0.7f;
		mSel_color = tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor_Sel2");
		mTxtColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor2");
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mType = type;
		// The row height scales 40 by the vertical rate; at a rate of 1.5 that gives 60 pixels.
		mLayoutHeight = (int)(40.0f*tdxAppFuncs.getInstance().GetVRate());

		if (mType == 1)
		{
			initOneBzView();
		}
		else if(mType == 3)
		{
			initView();
		}
	}

	private void initOneBzView()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mLayoutHeight);
		lp.gravity = Gravity.CENTER_VERTICAL;
		mBzTxt = new tdxTextView(mContext,1);
		mBzTxt.SetCommboxFlag(true);
		mBzTxt.setTextSize(mFontSize);
		mBzTxt.setTextColor(mTxtColor);
		mBzTxt.SetPadding(0,0,0,0);
		mBzTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mLayout.addView(mBzTxt,lp);
	}

	/**
	 * Each of the three segments gets weight 1 and the same width spec, so the row is split
	 * evenly. Every segment starts unselected and routes its clicks to processClick by its own
	 * view id.
	 */
	public View initView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mLayoutHeight);
		lp.weight = 1;
		lp.gravity = Gravity.CENTER_VERTICAL;
		mRmbTxt = new tdxTextView(mContext,1);
		mRmbTxt.SetCommboxFlag(true);
		mRmbTxt.setTextSize(mFontSize);
		mRmbTxt.setId(ID_RMB);
		mRmbTxt.setTextColor(mTxtColor);
		mRmbTxt.setGravity(Gravity.CENTER);
		mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));
		mRmbTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				processClick(v.getId());
			}
		});
		mRmbTxt.setText("人民币");

		mGbTxt = new tdxTextView(mContext,1);
		mGbTxt.SetCommboxFlag(true);
		mGbTxt.setId(ID_GB);
		mGbTxt.setTextSize(mFontSize);
		mGbTxt.setTextColor(mTxtColor);
		mGbTxt.setGravity(Gravity.CENTER);
		mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
		mGbTxt.setText("港 币");
		mGbTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				processClick(v.getId());
			}
		});

		mMyTxt = new tdxTextView(mContext,1);
		mMyTxt.SetCommboxFlag(true);
		mMyTxt.setTextSize(mFontSize);
		mMyTxt.setId(ID_MY);
		mMyTxt.setTextColor(mTxtColor);
		mMyTxt.setGravity(Gravity.CENTER);
		mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
		mMyTxt.setText("美 元");
		mMyTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				processClick(v.getId());
			}
		});

		// The insertion order puts the middle-background segment between the left and right ones,
		// so the visual order is ID_RMB, ID_MY, ID_GB.
		mLayout.addView(mRmbTxt,lp);
		mLayout.addView(mMyTxt,lp);
		mLayout.addView(mGbTxt,lp);
		return mLayout;
	}

	/**
	 * In type 1 the label is always updated and the listener always notified, even when the id is
	 * unchanged or unknown. In the segmented mode, a click on the segment that is already selected
	 * does nothing, and no click can clear the choice.
	 */
	public void processClick(int id) {
		if (mType == 1)
		{
			setBZTxtById(id);
			OnBzChangeListener listener = this.mOnBzChangeListener;
			if(listener != null)
			{
				listener.OnBzChange();
			}
			return;
		}
		// Each case first restores the unselected background and text colour of whichever other
		// segment was checked, then marks the clicked one.
		switch (id) {
		case ID_RMB:
			if(!mbRmbChecked) {
				if(mbGbChecked) {
					mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
					mbGbChecked = false;
					mGbTxt.setTextColor(mTxtColor);
				}
				if(mbMyChecked) {
					mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
					mbMyChecked = false;
					mMyTxt.setTextColor(mTxtColor);
				}
				
				mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftSel));
				mRmbTxt.setTextColor(mSel_color);
				mbRmbChecked = true;
				OnBzChangeListener listener = this.mOnBzChangeListener;
				if(listener != null)
				{
					listener.OnBzChange();
				}
			}
			break;
		case ID_GB:
			if(!mbGbChecked) {
				if(mbRmbChecked) {
					mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));
					mbRmbChecked = false;
					mRmbTxt.setTextColor(mTxtColor);
				}
				if(mbMyChecked) {
					mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
					mbMyChecked = false;
					mMyTxt.setTextColor(mTxtColor);
				}

				mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightSel));
				mGbTxt.setTextColor(mSel_color);
				mbGbChecked = true;
				OnBzChangeListener listener = this.mOnBzChangeListener;
				if(listener != null)
				{
					listener.OnBzChange();
				}
			}
			break;
		case ID_MY:
			if(!mbMyChecked) {
				if(mbRmbChecked) {
					mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));
					mbRmbChecked = false;
					mRmbTxt.setTextColor(mTxtColor);
				}
				if(mbGbChecked) {
					mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
					mbGbChecked = false;
					mGbTxt.setTextColor(mTxtColor);
				}
				
				mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidSel));
				mMyTxt.setTextColor(mSel_color);
				mbMyChecked = true;
				OnBzChangeListener listener = this.mOnBzChangeListener;
				if(listener != null)
				{
					listener.OnBzChange();
				}
			}
			break;
		}
	}
	
	/**
	 * Sets the label and makes the matching flag the only true one; an id outside the three
	 * constants changes nothing.
	 */
	private void setBZTxtById(int id)
	{
		if (id == ID_RMB)
		{//0
			mBzTxt.setText("人民币");
			mbRmbChecked = true;
			mbMyChecked = false;
			mbGbChecked = false;
		}
		else if (id == ID_MY)
		{//1
			mBzTxt.setText("美 元");
			mbRmbChecked = false;
			mbMyChecked = true;
			mbGbChecked = false;
		}
		else if (id == ID_GB)
		{//2
			mBzTxt.setText("港 币");
			mbRmbChecked = false;
			mbMyChecked = false;
			mbGbChecked = true;
		}
	}
	
	/**
	 * The checks run in a fixed order and the last true flag wins, but because the flags are
	 * exclusive at most one of them applies.
	 */
	public String getBzStr() {
		String val = "";
		if(mbRmbChecked) {
			val = "0";
		}
		if(mbMyChecked) {
			val = "1";
		}
		if(mbGbChecked) {
			val = "2";
		}
		return val;
	}
	
	public View getShowView() {
		return mLayout;
	}
	
	public interface OnBzChangeListener
	{
		void OnBzChange();
	}
	
	private OnBzChangeListener mOnBzChangeListener;
	
	/**
	 * Only one listener is held; a new call replaces the old one, and null turns notification off.
	 */
	public void setOnBzChangeListener(OnBzChangeListener listener)
	{
		mOnBzChangeListener = listener;
	}
}
