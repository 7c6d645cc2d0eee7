/*
 * A subclass of HorizontialListView that adds nothing; its constructor passes context and handler
 * straight through.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.javaControl.HorizontialListView;

/** 横向列表（指标条、交易类型条用） */
public class tdxHorizontalListViewV2 extends HorizontialListView {
	public tdxHorizontalListViewV2(Context context, Handler handler) {
		super(context, handler);
	}
}
