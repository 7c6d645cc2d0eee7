/*
 * Draws a thin coloured separator: a LinearLayout with no children whose height, side margins and
 * background come from the size and colour domains, both HqInterval by default. SetTdxItemInfo can
 * switch either domain and reloads the values, but InitView reads them only once, so the switch
 * has to happen before InitControl.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class UIHqIntervalBarV3 extends tdxHqContrlView {

	private LinearLayout mLayout;
	private int mHeight = 1;
	private int mEdgeLR  = 10;
	private int mBackColor;
	private String szColorDomain = "HqInterval";
	private String szSizeDomain = "HqInterval";

	private tdxItemInfo mTdxItemInfo = null;



	public UIHqIntervalBarV3(Context context) {
		super(context);
		LoadInitData();

	}

	/**
	 * Height is used as configured, without GetValueByVRate scaling, unlike the side margin; a
	 * value below 1, such as 0.4 truncated to 0, becomes 1 so the line keeps a height.
	 */
	private void LoadInitData() {
		mEdgeLR = GetEdge("EdgeLeft", 10);
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				szColorDomain, "BackColor");
		mHeight = (int) tdxSizeSetV2.getInstance().GetTdxEdge(
				szSizeDomain, "Height");
		if (mHeight < 1) {
			mHeight = 1;
		}
	}
	private int GetEdge(String szName, int DefaultValue) {
		if (szName == null) {
			return tdxAppFuncs.getInstance().GetValueByVRate(DefaultValue);
		}

		int nEdge = (int) tdxSizeSetV2.getInstance().GetTdxEdge(
				szSizeDomain, szName);
		if (nEdge < 1) {
			return tdxAppFuncs.getInstance().GetValueByVRate(DefaultValue);
		}
		return tdxAppFuncs.getInstance().GetValueByVRate(nEdge);
	}


	@Override
	public void SetTdxItemInfo(tdxItemInfo TdxItemInfo) {
		// Null info is stored but leaves the domains and loaded values unchanged, and an empty
		// domain name keeps the current one.
		mTdxItemInfo = TdxItemInfo;
		if (mTdxItemInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(mTdxItemInfo.mColorDomain)) {
			String szDomain = mTdxItemInfo.mColorDomain;
			szColorDomain = szDomain;
		}
		if (!TextUtils.isEmpty(mTdxItemInfo.mSizeDomain)) {
			String szDomain = mTdxItemInfo.mSizeDomain;
			szSizeDomain = szDomain;
		}
		LoadInitData();
	}

	@Override
	public int InitControl(int nViewID, long nViewPtr, Handler ChildHandle,
						   Context context, UIViewBase ownerView) {
		super
				.InitControl(nViewID, nViewPtr, ChildHandle, context, ownerView);
		InitView(ChildHandle, context);
		return 0;
	}

	private View InitView(Handler ChildHandle, Context context) {
		mHandler = ChildHandle;

		mLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		// The same margin is used on both sides; only EdgeLeft is read.
		layoutParam.setMargins(mEdgeLR, 0, mEdgeLR, 0);
		mLayout.setLayoutParams(layoutParam);
		mLayout.setBackgroundColor(mBackColor);

		return mLayout;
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
