package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;

/** 顶栏标题：类型1为居中标题，类型2为带下拉标记的可点标题 */
public class tdxGridHeader extends TextView {
	private int mType = 0;
	private long mStyle = 0;

	public tdxGridHeader(Context context, UIViewBase owner) {
		super(context);
		// A title wider than its cell (a security's name and code) goes on two lines instead of being cut.
		setMaxLines(2);
	}

	public View GetShowView() { return this; }

	public void SetType(int type, long style) {
		mType = type;
		mStyle = style;
	}

	public int GetType() { return mType; }
}
