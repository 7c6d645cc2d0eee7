/*
 * Opens trade order entry for the quote page's current stock by sending the framework action
 * "tdxOpenJyFunc" with a JSON text of operation, trade kind, code, market, price and tag. The
 * setters only store the code, market, trade kind and price, and ProcessClick reads them, so they
 * must be set before a click. Each click remembers its operation and tag so SetWtActions can
 * repeat it later. The state listener gets 1 after the action is sent and 0 from ClosePopWindow.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股页的快捷交易：按操作类型（0买入 1卖出 2撤单 3持仓）为当前股票打开交易委托（tdxOpenJyFunc），
 * 打开/关闭委托窗时回调状态（1显示 0隐藏）。
 */
public class V3tdxGgJyToolbar {
	public interface JyWtPoupuWindowStateChangedListener {
		void onPoupuWindowStateChanged(int nShowWindow);
	}

	private final UIViewBase mGgView;
	private String mszCode = "";
	private int mSetcode = 0;
	private int mHostType = 0;
	private String mszPrice = "";
	/**
	 * -1 means nothing was clicked yet, so SetWtActions does nothing until ProcessClick has run
	 * once.
	 */
	private int mLastOpType = -1;
	private String mszLastTag = "";
	private JyWtPoupuWindowStateChangedListener mStateListener;

	public V3tdxGgJyToolbar(Context context, UIViewBase ggView, Handler handler) {
		mGgView = ggView;
	}

	/** 切换当前操作的交易类型（0普通 1信用 ...） */
	public void ProcessZdyToolSwitch(int nHostType) {
		// Sends the trade kind as text to the "set_curjyzhinfo" action and leaves mHostType as it
		// is; only SetCurHostType changes the kind that clicks send.
		tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", String.valueOf(nHostType), null);
	}

	public void SetCurHostType(int nHostType) { mHostType = nHostType; }

	public void SetCurCode(String szCode, int nSetcode) {
		mszCode = szCode == null ? "" : szCode;
		mSetcode = nSetcode;
	}

	public void SetJyWtPrice(String szPrice) { mszPrice = szPrice == null ? "" : szPrice; }

	public void SetJyWtPoupuWindowStateChangedListener(JyWtPoupuWindowStateChangedListener l) { mStateListener = l; }

	/** 交易登录成功后重做登录前的那次操作 */
	public void SetWtActions(String szParam) {
		// The repeat passes no anchor and the stored tag, and ProcessClick stores the same
		// operation and tag again.
		if (mLastOpType >= 0) ProcessClick(null, mLastOpType, mszLastTag);
	}

	public void ProcessClick(View anchor, int nOpType, String szTag) {
		mLastOpType = nOpType;
		mszLastTag = szTag == null ? "" : szTag;
		JSONObject p = new JSONObject();
		try {
			// Example: a buy (0) of "600000" with setcode 1, trade kind 0 and no price gives
			// {"OpID":0,"HostType":0,"zqdm":"600000","setcode":1,"price":"","RunTag":""}.
			p.put("OpID", nOpType).put("HostType", mHostType).put("zqdm", mszCode).put("setcode", mSetcode)
					.put("price", mszPrice).put("RunTag", mszLastTag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxOpenJyFunc", p.toString(), null);
		// Reported as shown right after the action is sent, without waiting for any reply.
		if (mStateListener != null) mStateListener.onPoupuWindowStateChanged(1);
	}

	public void ClosePopWindow() {
		if (mStateListener != null) mStateListener.onPoupuWindowStateChanged(0);
	}
}
