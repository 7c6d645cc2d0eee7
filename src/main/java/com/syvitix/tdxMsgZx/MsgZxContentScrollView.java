package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;

/** 消息中心内容列表界面 */
public class MsgZxContentScrollView extends UIViewBase {
	private ScrollView mScrollView = null;
	private LinearLayout mContent = null;

	public MsgZxContentScrollView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mScrollView = new ScrollView(context);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mContent);
		SetShowView(mScrollView);
		return mScrollView;
	}

	/** 看完一条消息返回后刷新列表的未读计数显示 */
	public void updateNotifierData() {
		if (mContent == null) return;
		for (int i = 0; i < mContent.getChildCount(); i++) mContent.getChildAt(i).invalidate();
		mContent.requestLayout();
	}
}
