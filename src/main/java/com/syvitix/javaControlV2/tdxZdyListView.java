/*
 * Wraps a vertical list of tdxListItem rows in a ScrollView. initViewByTdxItemInfo rebuilds the
 * rows from an item's children, and a click on any row runs that child through
 * tdxZdyListViewClickProcess with the bundle given at build time. The lifecycle calls
 * ViewActivity, ExitView and onHqRefresh, and color resets, are forwarded to every row in mItems.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

/** 配置项列表：按配置项的子项逐行显示（tdxListItem），点一行执行该子项 */
public class tdxZdyListView {
	private final Context mContext;
	private final UIViewBase mOwner;
	private final ScrollView mScrollView;
	private final LinearLayout mList;
	private final ArrayList<tdxListItem> mItems = new ArrayList<tdxListItem>();
	/**
	 * This bundle is passed along with each row click; it is replaced by each call to
	 * initViewByTdxItemInfo.
	 */
	private Bundle mBundle = null;

	public tdxZdyListView(Context context, ITdxAppCoreInterface appCore, UIViewBase owner) {
		mContext = context;
		mOwner = owner;
		mScrollView = new ScrollView(context);
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mList);
	}

	public View GetShowView() { return mScrollView; }

	public void initViewByTdxItemInfo(tdxItemInfo itemInfo, Bundle bundle) {
		mBundle = bundle;
		// Views and rows are cleared first, so calling init again never duplicates rows; a null
		// item or child list leaves the list empty.
		mList.removeAllViews();
		mItems.clear();
		if (itemInfo == null || itemInfo.mChildList == null) return;
		for (tdxItemInfo child : itemInfo.mChildList) {
			tdxListItem item = new tdxListItem(mContext, mOwner);
			item.initViewByItemInfo(child);
			item.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
				@Override
				public void onListItemClick(tdxItemInfo info) {
					new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(info, mBundle);
				}
			});
			mItems.add(item);
			mList.addView(item.GetShowView());
		}
	}

	public void ResetColorSet(tdxItemInfo itemInfo) {
		for (tdxListItem item : mItems) item.ResetColorSet();
	}

	/** 列表本身不处理界面消息 */
	public int onNotify(int nMsg, tdxParam param, long lParam) { return 0; }

	public void ViewActivity() {
		for (tdxListItem item : mItems) item.ViewActivity();
	}

	public void ExitView() {
		for (tdxListItem item : mItems) item.EixtView();
	}

	/** 行情刷新时重取各行状态 */
	public void onHqRefresh() {
		// A quote refresh reuses ViewActivity on each row to refetch its state.
		for (tdxListItem item : mItems) item.ViewActivity();
	}
}
