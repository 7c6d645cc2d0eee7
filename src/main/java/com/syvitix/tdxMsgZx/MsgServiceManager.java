/*
 * Sends message-center requests through the tx engine on the fixed session "FWSession" and hands
 * each reply back to whoever asked for it. A requester first registers with GenReqObjID and gets
 * an id that maps to it in mReqObjs. SendTqlData looks that id up, takes the engine's answer at
 * once, and posts a Runnable through tdxTx.Post. The Runnable parses the answer into a JIXCommon
 * and calls the requester's OnRecTqlData with the caller's mark. The CMS helpers build their JSON
 * parameters with Param, and the Oid comes from the shared YhtZhInfo.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.util.SparseArray;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJniBridge.T2EEJavaBridgeJNI;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心服务：经引擎在服务会话(FWSession)上收发消息请求。
 * 请求方先用GenReqObjID登记自己（tdxTxInterface或界面UIViewBase），应答以OnRecTqlData(会话,功能名,返回码,数据,请求标记,结果表)交回。
 */
public class MsgServiceManager {
	public static final String SESSION_NAME = "FWSession";

	/** 一户通账号信息 */
	public static class YhtZhInfo {
		public String mszTdxId = "";
		public String mszYhtPhone = "";
		public String mszPhoneL2ZH = "";
	}

	public interface tdxPushServiceRecListener {
	}

	/** 文件/服务请求通道 */
	public class PushService {
		/**
		 * nUserData must be an id from GenReqObjID whose object is a tdxTxInterface, or -1 is
		 * returned and nothing is sent; nExtend is looked up the same way, and an unregistered id
		 * passes null.
		 */
		public int SendTaapiServiceReq(String szService, String szParam, int nUserData, int nExtend) {
			Object receiver = mReqObjs.get(nUserData);
			if (!(receiver instanceof tdxTxInterface)) return -1;
			return tdxTx.mtdxTxEngine.SendTaapiServiceReq(SESSION_NAME, szService, szParam, (tdxTxInterface) receiver, mReqObjs.get(nExtend));
		}
	}

	public final PushService mPushService = new PushService();
	/**
	 * The entry stays after a reply, so one id serves repeated requests from the same requester.
	 */
	private final SparseArray<Object> mReqObjs = new SparseArray<Object>();
	private final YhtZhInfo mYhtZhInfo = new YhtZhInfo();
	/**
	 * Ids start at 1 and rise by one with each registration.
	 */
	private int mNextReqID = 1;

	public MsgServiceManager(Context context) {
	}

	public YhtZhInfo GetYhtZhInfo() { return mYhtZhInfo; }

	/** 一户通已登录（有用户id） */
	public boolean IsLoginOk() { return mYhtZhInfo.mszTdxId != null && !mYhtZhInfo.mszTdxId.isEmpty(); }

	public String GetCurSessionName() { return SESSION_NAME; }

	public String GetOid() { return mYhtZhInfo.mszTdxId; }

	/** 发送通道，引擎可用时不为空 */
	public Object GetSendDataManager() { return tdxTx.mtdxTxEngine == null ? null : this; }

	/** 登记请求方，返回请求号 */
	public synchronized int GenReqObjID(Object obj) {
		// The method is synchronized so that concurrent registrations each get their own id.
		int id = mNextReqID++;
		mReqObjs.put(id, obj);
		return id;
	}

	/** TQL请求，1表示已发出 */
	public int SendTqlData(final String szFuncName, String szTqlData, final String szMark, int nReqID) {
		final Object receiver = mReqObjs.get(nReqID);
		// Only views and tdxTxInterface objects can receive replies; any other registered object,
		// or an unknown id, gets -1.
		if (!(receiver instanceof tdxTxInterface) && !(receiver instanceof UIViewBase)) return -1;
		final String ans = tdxTx.mtdxTxEngine.Answer(SESSION_NAME, szFuncName, szTqlData == null ? "" : szTqlData);
		// A null answer becomes a one-row result set with return code -1 and tdxTx.NO_ANSWER, so
		// the receiver is still called back.
		final String reply = ans == null ? "[[-1,\"" + tdxTx.NO_ANSWER + "\",0]]" : ans;
		tdxTx.Post(new Runnable() {
			@Override
			public void run() {
				JIXCommon jix = new JIXCommon(T2EEJavaBridgeJNI.fromResultSet(szFuncName, reply));
				if (receiver instanceof UIViewBase) {
					// a view's request (GenServiceSendID)
					((UIViewBase) receiver).OnRecTqlData(SESSION_NAME, szFuncName, jix.GetReturnNo(), reply, szMark, jix);
				} else {
					((tdxTxInterface) receiver).OnRecTqlData(SESSION_NAME, szFuncName, jix.GetReturnNo(), reply, szMark, jix);
				}
			}
		});
		// 1 only means the reply was posted; success or failure reaches the receiver as the return
		// number in OnRecTqlData.
		return 1;
	}

	/** 取消息内容 */
	public int CMSClientPMContent(String szMark, String szMsgID, int nReqID) {
		return SendTqlData("CMS_PMContent", Param("MsgID", szMsgID, null, null), szMark, nReqID);
	}

	/** 取消息列表 */
	public int CMSClientPMList(String szMark, int nReqID) {
		// Param puts "Oid" again with the same value, so the request carries it once.
		return SendTqlData("CMS_PMList", Param("Oid", GetOid(), null, null), szMark, nReqID);
	}

	/** 设置消息已读标志 */
	public int CMSSetReadFlag(String szMark, String szMsgID, String szFlag, int nReqID) {
		return SendTqlData("CMS_SetReadFlag", Param("MsgID", szMsgID, "ReadFlag", szFlag), szMark, nReqID);
	}

	/**
	 * A null k2 skips the second pair; "Oid" is put last, so a k1 of "Oid" would be overwritten by
	 * the current id.
	 */
	private String Param(String k1, String v1, String k2, String v2) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(k1, v1);
			if (k2 != null) obj.put(k2, v2);
			obj.put("Oid", GetOid());
		} catch (JSONException e) {
			// On failure, the pairs put before the exception are still returned.
			e.printStackTrace();
		}
		return obj.toString();
	}
}
