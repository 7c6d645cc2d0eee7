/*
 * Lets an order screen pick one tdxBjfs entry and handles order replies. The constructor loads the
 * list from GetGGBjfs and selects entry 0. A click on VID_BJFS shows the descriptions as a
 * JSON-array list dialog, and the picked index goes through SetTdxBjfs to the view. OnRecTqlData
 * sends failures to BtnWtSubmitBack and successful replies to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2JyJapanWtViewCtroller extends V2JyBaseViewCtroller
{
	// 控件ID
	public final static int VID_BJFS = 1;
	// 对话框id
	public final static int DLG_XZBJFS = 2;
	// 报价方式列表
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	protected tdxBjfsMan.tdxBjfs mTdxBjfs = null;

	public V2JyJapanWtViewCtroller(Context context) {
		super(context);

		//获取当前报价方式
		mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGGBjfs();
		//默认第一个
		mTdxBjfs = mListCurBjfs.get(0);
	}

	@Override
	public void onViewClick(View v)
	{
		if (v.getId() == VID_BJFS) { //选择报价方式
			UIDialogBase.OnTdxListViewListener onListener = new UIDialogBase.OnTdxListViewListener(){
				@Override
				public void OnListViewClick(int iItem) {
					// 选择报价方式
					SetTdxBjfs(iItem);
					// iItem is used directly as an index into mListCurBjfs, and the stored entry
					// is then passed to the view.
					mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
				}
			};
			//弹出选择报价方式对话框
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", onListener);
		}
		super.onViewClick(v);
	}

	//设置当前报价方式
	public void SetTdxBjfs(int intNo){
		if(mListCurBjfs==null) return;
		mTdxBjfs = mListCurBjfs.get(intNo);
	}
	//获取当前报价方式
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
		return mTdxBjfs;
	}
	public String GetCurBjfsJsonArrayString(){
		if(mListCurBjfs==null) return null;
		int nCount = mListCurBjfs.size();
		JSONArray jsonArrays = new JSONArray();
		for(int i=0;i<nCount;i++){
			tdxBjfsMan.tdxBjfs listinfo = mListCurBjfs.get(i);
			if (listinfo != null) {
				jsonArrays.put(listinfo.mstrBjfsDes);
			}
		}
		return  jsonArrays.toString();
	}
	//设置当前使用的港股报价方式
	public void SetListCurGGBjfs(String strGpdm){
		// A five-character code such as "00700" selects GetGGBjfs, while null or any other length
		// selects GetXGBGBjfs. Only the list changes here, and mTdxBjfs keeps its value.
		if (strGpdm != null && strGpdm.length() == 5) {
			mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGGBjfs();
		} else {
			mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetXGBGBjfs();
		}
	}

	@Override
	public void OnRecTqlData(String strReqValType,
								   String strReqVal,
								   int errCode,
								   String errMsg,
								   String strFuncName,
								   JIXCommon _Rece) {
		//委托应答
		if(strFuncName.equalsIgnoreCase("gpwt_202")){
			// The 202 reply reaches the view under FLAG_RECEWT before the error checks, so it is
			// delivered even when the request failed.
			mV2JyView.SetViewInfo("FLAG_RECEWT", _Rece);
		}

		if (errCode != 0) { //请求失败
			mV2JyView.BtnWtSubmitBack(strFuncName, errMsg);
			return;
		}

		// The request arrived but the reply carries a nonzero return number, so the reply's own
		// message is shown instead of errMsg.
		if (_Rece.GetReturnNo() != 0) { //错误
			mV2JyView.BtnWtSubmitBack(strFuncName, _Rece.GetErrmsg());
			return;
		} else {
			//刷新界面
			mV2JyView.SetViewInfo(strFuncName, _Rece);
		}
	}
}
