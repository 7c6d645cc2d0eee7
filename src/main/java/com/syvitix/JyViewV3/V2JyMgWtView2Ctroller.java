/*
 * Handles a single-order screen whose request is tagged FLAG_MGWT. mListCurBjfs starts empty, so
 * InitListCurMgBjfs must run first; until then the VID_BJFS dialog has no rows and mTdxBjfs is
 * null. A pick stores the entry and passes it to the view. ReqMgwt202 builds a request for the
 * current user's session and sends it. OnRecTqlData shows failures in a message box and passes
 * successful replies to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2JyMgWtView2Ctroller extends V2JyBaseViewCtroller {
	// 控件ID
	public final static int VID_GGDM = 1;// 股东代码
	public final static int VID_BJFS = 2;// 报价方式
	public final static int DLG_XZGDDM = 1;// 对话框id--选择股东代码
	public final static int DLG_XZBJFS = 2;// 对话框id--选择报价方式
	
	/**
	 * This is the same text that OnRecTqlData compares strFuncName against, so the two must stay
	 * identical.
	 */
	public final static String FLAG_MGWT = "mgwt_202";
	// 报价方式列表
	protected tdxBjfsMan.tdxBjfs mTdxBjfs = null;
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = new ArrayList<tdxBjfsMan.tdxBjfs>();

	public V2JyMgWtView2Ctroller(Context context) {
		super(context);
	}
	
	@Override
	public void onBtnOkClick(){
		super.onBtnOkClick();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		// Here the base handler runs before the dialog opens.
		if (v.getId() == VID_BJFS) {// 选择报价方式
			UIDialogBase.OnTdxListViewListener onListener = new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int iItem) {
					// 选择报价方式
					SetTdxBjfs(iItem);
					mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
				}
			};
			// 弹出选择报价方式对话框
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式",
					GetCurBjfsJsonArrayString(), "取消", onListener);
		}
	}

	@Override
	public int onNotify(int nNotifyId, tdxParam param) {
		return super.onNotify(nNotifyId, param);
	}

	@Override
	public void OnSetBundle(Bundle b) {
		super.OnSetBundle(b);
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void OnRecTqlData(String strReqValType, String strReqVal,
			int errCode, String errMsg, String strFuncName, JIXCommon _Rece) {
		// The reply goes to the view under FLAG_RECEWT before errCode is checked, so even a failed
		// reply is delivered.
		if (strFuncName.equalsIgnoreCase("mgwt_202")) {
			// 刷新界面
			mV2JyView.SetViewInfo("FLAG_RECEWT", _Rece);
		}

		// Both kinds of failure end in a message box: errMsg when the request failed, and
		// GetErrmsg when the return number is nonzero.
		if (errCode != 0) { // 请求失败
			mV2JyView.tdxMessageBox(errMsg);
			return;
		}

		if (_Rece.GetReturnNo() != 0) { // 错误
			mV2JyView.tdxMessageBox(_Rece.GetErrmsg());
			return;
		} else {
			// 刷新界面
			mV2JyView.SetViewInfo(strFuncName, _Rece);
		}
	}
	
	// 设置当前报价方式
	public void SetTdxBjfs(int intNo) {
		if (mListCurBjfs == null)
			return;
		mTdxBjfs = mListCurBjfs.get(intNo);
	}

	// 获取当前报价方式
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
		return mTdxBjfs;
	}
	
	public void InitListCurMgBjfs() {
		if (mListCurBjfs == null)
			return;
		// The current list is emptied before the field is pointed at the list GetMgBjfs returns.
		// Entry 0 becomes the default, and an empty result makes get(0) throw.
		mListCurBjfs.clear();
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs();
		// 默认第一个
		mTdxBjfs = mListCurBjfs.get(0);
	}

	public String GetCurBjfsJsonArrayString() {
		if (mListCurBjfs == null)
			return null;
		int nCount = mListCurBjfs.size();
		JSONArray jsonArrays = new JSONArray();
		// Every entry's mstrBjfsDes is added in list order, so dialog row i is entry i for
		// SetTdxBjfs.
		for (int i = 0; i < nCount; i++) {
			tdxBjfsMan.tdxBjfs listinfo = mListCurBjfs.get(i);
			jsonArrays.put(listinfo.mstrBjfsDes);
		}
		return jsonArrays.toString();
	}
	

	/**
	 * 美股单笔委托 202委托
	 * 
	 * @param strGpdm
	 *            股票代码
	 * @param strPrice
	 *            委托价格
	 * @param strCount
	 *            委托数量
	 * @param nOperation
	 *            买卖标记
	 * @param nTdxBjfs
	 *            报价方式
	 * @return
	 */
	protected int ReqMgwt202(String strGpdm, String strPrice, String strCount,
			int nOperation, int nTdxBjfs) {
		// Delegates with an empty fund password, so field 134 is left out of the request.
		return ReqMgwt202(strGpdm, strPrice, strCount, nOperation, nTdxBjfs, "");
	}
	
	/** The same order with the fund password (sent only when one is given). */
	protected int ReqMgwt202(String strGpdm, String strPrice, String strCount,
			int nOperation, int nTdxBjfs, String strZjmm) {
		// Returns -1 without sending when there is no current user or when CreateFixInfoReqParam
		// yields null; otherwise it returns whatever SendReq returns.
		tdxV2JyUserInfo tdxJyUserInfo = tdxJyInfo.mTdxJyInfoMan
				.GetCurJyUserInfo();
		if (tdxJyUserInfo == null) {
			return -1;
		}
		tdxV2ReqParam reqparam = CreateFixInfoReqParam();
		if (reqparam == null) {
			return -1;
		}
		reqparam.SetParam(100, "MG");
		reqparam.SetParam(133, 0);
		reqparam.SetParam(140, strGpdm);// 股票代码
		reqparam.SetParam(144, strPrice);// 委托价格
		reqparam.SetParam(130, strCount);// 委托数量
		reqparam.SetParam(166, Side(nOperation));// 操作
		reqparam.SetParam(135, nTdxBjfs);// 报价方式
		// Null and empty passwords are treated alike: the field is set only for a non-empty
		// string.
		if (strZjmm != null && !strZjmm.isEmpty()) {
			reqparam.SetParam(134, strZjmm);// 资金密码
		}
		return tdxJyTCFullReq.SendReq(this, tdxJyUserInfo.mstrSessionName, 202,
				FLAG_MGWT, reqparam);
	}
}
