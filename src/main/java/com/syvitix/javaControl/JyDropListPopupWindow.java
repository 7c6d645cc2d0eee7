package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.javaControlV3.JyLx;

import java.util.List;

/** 交易顶栏下拉：列出当前可用的交易类型，点一项切换当前操作的交易（set_curjyzhinfo） */
public class JyDropListPopupWindow extends PopupWindow {
	private final Context mContext;

	public JyDropListPopupWindow(Context context) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void CreateSelectZdPopupWindow() {
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		List<?> jylx = tdxFWRootView.getInstance().GetCurJyLxInfo();
		for (int i = 0; jylx != null && i < jylx.size(); i++) {
			final JyLx lx = (JyLx) jylx.get(i);
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(lx.mName);
			tv.setTextColor(Color.DKGRAY);
			tv.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(15));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", String.valueOf(lx.mKey), null);
					dismiss();
				}
			});
			list.addView(tv);
		}
		setContentView(list);
	}
}
