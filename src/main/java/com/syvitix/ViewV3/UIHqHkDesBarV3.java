/*
 * Shows one centred line of text as a bar of configurable height, with colours and height read
 * from the HKHQDESBAR settings at construction. The text comes from SetDesStr or from an item info
 * tagged HKHQDESBAR, but it is copied into the TextView only when InitView builds it, so it must
 * be set before InitControl. When IsSSGGLogin returned true at construction, the bar is still
 * built but hidden with GONE.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class UIHqHkDesBarV3 extends tdxHqContrlView {

	private LinearLayout mLayout;

	private int mHeight = 50;
	private String mszTsDes = "";
	private int mBackColor;
	private int mDivideColor;
	private int mTxtColor;
	private tdxSizeSetV2.tdxFontInfo mTxtFont;
	private TextView mTextDes;
	/**
	 * Read once in the constructor, so a later login change does not alter the bar's visibility.
	 */
	private boolean mLoginSSHK = false;

	public UIHqHkDesBarV3(Context context) {
		super(context);
		mLoginSSHK = tdxAppFuncs.getInstance().IsSSGGLogin();
		InitColor();
		LoadXtFontAndEdgeSet();
	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet("HKHQDESBAR",
				"BackColor");
		mDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet("HKHQDESBAR",
				"DivideColor");

		mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("HKHQDESBAR",
				"TxtColor");

	}

	protected void LoadXtFontAndEdgeSet() {
		mHeight = GetEdge("Height", 50);
		mTxtFont = (tdxSizeSetV2.getInstance().GetTdxFontInfo(
				"HKHQDESBAR", "Font"));

	}

	/**
	 * Returns a configured edge scaled by GetValueByVRate, falling back to the scaled default when
	 * the name is null or the setting is below 1: a Height of 0 gives VRate(50) and a Height of 30
	 * gives VRate(30). The setting is truncated to an int before the check, so 0.5 also falls
	 * back.
	 */
	private int GetEdge(String szName, int DefaultValue) {
		if (szName == null) {
			return tdxAppFuncs.getInstance().GetValueByVRate(DefaultValue);
		}
		int nEdge = (int) tdxSizeSetV2.getInstance().GetTdxEdge(
				"HKHQDESBAR", szName);
		if (nEdge < 1) {
			return tdxAppFuncs.getInstance().GetValueByVRate(DefaultValue);
		}
		return tdxAppFuncs.getInstance().GetValueByVRate(nEdge);
	}

	/**
	 * Null becomes an empty string, which leaves the text view blank.
	 */
	public void SetDesStr(String szDes) {
		if (szDes == null) {
			szDes = "";
		}
		mszTsDes = szDes;

	}

	/**
	 * Ignores null info and any info whose run tag is not exactly HKHQDESBAR; a null title clears
	 * the text.
	 */
	@Override
	public void SetTdxItemInfo(tdxItemInfo TdxItemInfo) {
		if (TdxItemInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(TdxItemInfo.mstrRunTag)
				|| !TextUtils.equals(TdxItemInfo.mstrRunTag, "HKHQDESBAR")) {
			return;
		}
		String szDes = TdxItemInfo.mstrTitle;
		if (szDes == null) {
			szDes = "";
		}
		mszTsDes = szDes;
	}

	@Override
	public int InitControl(int nViewID, long nViewPtr, Handler ChildHandle,
			Context context, UIViewBase ownerView) {
		super
				.InitControl(nViewID, nViewPtr, ChildHandle, context, ownerView);
		InitView(ChildHandle, context);
		return 0;
	}

	public View InitView(Handler ChildHandle, Context context) {
		mHandler = ChildHandle;

		mLayout = new LinearLayout(context);

		LinearLayout.LayoutParams DesBarParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeight);

		DesBarParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0,
				tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

		mLayout.addView(CreateDesView(), DesBarParam);
		mLayout.setBackgroundColor(mBackColor);
		// GONE takes the bar out of the layout space as well as out of sight.
		if (mLoginSSHK) {
			mLayout.setVisibility(View.GONE);
		}

		return mLayout;
	}

	private View CreateDesView() {
		LinearLayout LayoutView = new LinearLayout(mContext);
		LayoutView.setOrientation(LinearLayout.HORIZONTAL);
		LayoutView.setBackgroundColor(mBackColor);

		mTextDes = new TextView(mContext);
		mTextDes.setTextColor(mTxtColor);
		mTextDes.setText("");
		if (!TextUtils.isEmpty(mszTsDes)) {
			mTextDes.setText(mszTsDes);
		}

		mTextDes.setGravity(Gravity.CENTER);

		mTextDes.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32)));

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutView.addView(mTextDes, layoutParam);

		return LayoutView;
	}

	@Override
	public View GetAddView() {
		return mLayout;
	}

	@Override
	public int onNotify(int viewid, tdxParam node, long context) {

		return super.onNotify(viewid, node, context);
	}
}
