package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;

/** Base of the bottom (menu) bars; each bar overrides how it opens its menus and marks the current one. */
public class UIBottomBar extends UIViewBase {
	protected int mnFoucsBtn = -1;
	protected int mnLastFoucsBtn = -1;

	public UIBottomBar(Context context) {
		super(context);
	}

	public void ResetView() {
	}

	/** A menu chosen by its function id. */
	public void OnClickBtn(String strFxid) {
	}

	public void onClickImgBtn(String strID, boolean bReClick) {
		onClickImgBtn(strID, null, bReClick);
	}

	public void onClickImgBtn(String strID, Bundle bundle, boolean bReClick) {
	}

	protected void OnClickImageBtn(View view) {
	}

	/** Clicks the menu that opens FuncURI, as if the user had. */
	public void SoftClickBtnByFuncURI(String strFuncURI) {
	}

	/** The unread count badge of a menu. */
	public void SetTipsCount(String strMenuID, int nCount) {
	}

	/** Marks the button of a view type as the current one. */
	public void SetFoucsBtn(int nViewType) {
		mnLastFoucsBtn = mnFoucsBtn;
		mnFoucsBtn = nViewType;
	}

	public void UnSetBtnFoucs() {
		mnLastFoucsBtn = mnFoucsBtn;
		mnFoucsBtn = -1;
	}

	public void SetLastFoucsBtnSel() {
		SetFoucsBtn(mnLastFoucsBtn);
	}

	/** The index text shown on the bar (pad): text and count. */
	public void SetZsInfo(String strZsInfo, int nCount) {
	}
}
