/*
 * Links a third-party login to an account. GetZhConnect sends the third-party id, type, token and
 * nickname as a TQL request through the message service. The reply comes back to OnRecTqlData,
 * which reports the result to the listener. A listener must be set before the call, because both
 * paths report only to it.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONObject;

/**
 * 第三方登录（QQ、微博）的账号关联：按第三方id向服务查询已绑定的一户通账号；
 * 有绑定账号则记为当前登录账号并回调LoginCallBack(true)，没有则回调UnBindYht去绑定，查询失败回调LoginCallBack(false)。
 */
public class SfdlCtroller extends tdxTxInterface {
	public interface CallBackListener {
		void UnBindYht();

		void LoginCallBack(boolean bSucc);
	}

	public static final String FUNC_GETZHCONNECT = "tdxGetZhConnect";
	private CallBackListener mListener;

	public SfdlCtroller(Context context) {
	}

	public void SetCallBackListener(CallBackListener listener) { mListener = listener; }

	/** 查询第三方账号szOpenId（szType为第三方类型）关联的账号 */
	public void GetZhConnect(String szMark, String szOpenId, String szType, String szToken, String szNickName) {
		MsgServiceManager mgr = tdxAppFuncs.getInstance().GetMsgServiceManager();
		int ret = -1;
		try {
			JSONObject p = new JSONObject().put("openid", szOpenId).put("type", szType).put("token", szToken).put("nickname", szNickName);
			// The request object id routes the reply to this instance, and szMark travels as the
			// client data.
			if (mgr != null) ret = mgr.SendTqlData(FUNC_GETZHCONNECT, p.toString(), szMark, mgr.GenReqObjID(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing manager, a failed JSON build or any send result other than 1 reports failure
		// at once, since no reply will come.
		if (ret != 1 && mListener != null) mListener.LoginCallBack(false);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szFuncName, int nRet, String szTqlData, String szClientData, JIXCommon jix) {
		if (mListener == null) return;
		if (nRet != 0 || jix == null) {
			mListener.LoginCallBack(false);
			return;
		}
		jix.MoveToFirst();
		String tdxId = jix.GetItemValue("tdxid");
		// A reply without a tdxid means the third-party account is not linked yet.
		if (tdxId == null || tdxId.isEmpty()) {
			mListener.UnBindYht();
			return;
		}
		MsgServiceManager.YhtZhInfo info = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
		info.mszTdxId = tdxId;
		String phone = jix.GetItemValue("phone");
		// A missing phone keeps the phone already stored.
		if (phone != null) info.mszYhtPhone = phone;
		mListener.LoginCallBack(true);
	}
}
