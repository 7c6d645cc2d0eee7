/*
 * Keeps a list of market entries for an order screen and lets the user pick one.
 * initOtherOutsideMode fills the list for buy (0) or sell (any other value) and selects the first
 * entry. A click on VID_WTMD shows the entry names in a list dialog. The picked index is stored
 * and, when the view is a V2JyOtherOutsideWtView, passed to it. OnRecTqlData routes failures to
 * BtnWtSubmitBack and successes to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2JyOtherOutsideWtViewCtroller extends V2JyBaseViewCtroller {
	
	// 控件ID
	public final static int VID_WTMD = 1;
	// 对话框id
	public final static int DLG_XZBJFS = 2;
	
	protected OtherOutsideWtModeInfo mOtherOutsideWtModeInfo = null;
	protected ArrayList<OtherOutsideWtModeInfo> mOtherOutsideWtMode = null;
	
	/**
	 * Set by initOtherOutsideMode and read only by the fallback in GetOtherOutsideWtMode.
	 */
	private int misBuyType = 0; //0 买入 1 卖出
	
	/**
	 * One selectable entry: the name is the text shown in the dialog, and the second constructor
	 * argument is the integer GetOtherOutsideWtModeForZhlb matches.
	 */
	class OtherOutsideWtModeInfo {
		public OtherOutsideWtModeInfo(String name ,int zhlb ,String scname ,String futcid ){
			OtherOutsideWtModeName = name;
			OtherOutsideWtModeZhlb = zhlb;
			OtherOutsideWtModeScname = scname;
			OtherOutsideWtModeFucid = futcid;
		}
		private String OtherOutsideWtModeName = "";
		private int OtherOutsideWtModeZhlb= -1;
		private String OtherOutsideWtModeScname = "";
		private String OtherOutsideWtModeFucid = "";
		
		public String getOtherOutsideWtModeFucid() {
			return OtherOutsideWtModeFucid;
		}
		public void setOtherOutsideWtModeFucid(String otherOutsideWtModeFucid) {
			OtherOutsideWtModeFucid = otherOutsideWtModeFucid;
		}
		public String getOtherOutsideWtModeName() {
			return OtherOutsideWtModeName;
		}
		public void setOtherOutsideWtModeName(String otherOutsideWtModeName) {
			OtherOutsideWtModeName = otherOutsideWtModeName;
		}
		public int getOtherOutsideWtModeZhlb() {
			return OtherOutsideWtModeZhlb;
		}
		public void setOtherOutsideWtModeZhlb(int otherOutsideWtModeZhlb) {
			OtherOutsideWtModeZhlb = otherOutsideWtModeZhlb;
		}
		public String getOtherOutsideWtModeScname() {
			return OtherOutsideWtModeScname;
		}
		public void setOtherOutsideWtModeScname(String otherOutsideWtModeScname) {
			OtherOutsideWtModeScname = otherOutsideWtModeScname;
		}
	}

	public V2JyOtherOutsideWtViewCtroller(Context context) {
		super(context);
		mOtherOutsideWtMode = new ArrayList<OtherOutsideWtModeInfo>();
	}
	
	/**
	 * Entries are appended to the existing list, so a second call adds four more. A value of 0
	 * builds the entries whose last field ends in MR, and any other value builds those ending in
	 * MC. Both sets use the same names and the integers 60, 67, 62 and 63.
	 */
	public void initOtherOutsideMode(int buyOrSell){
		misBuyType = buyOrSell;
		if(buyOrSell == 0){
			OtherOutsideWtModeInfo tmp;
			tmp = new OtherOutsideWtModeInfo("日股",60,"JP","TM_JPMR");
			mOtherOutsideWtMode.add(tmp);
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("澳大利亚股",67,"AU","TM_AUMR"));
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("英格兰股",62,"UK","TM_UKMR"));
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("新加坡股",63,"SG","TM_SGMR"));
			// The first entry, with integer 60, becomes the current selection.
			mOtherOutsideWtModeInfo = tmp; //默认日股
		}else{
			OtherOutsideWtModeInfo tmp;
			tmp= new OtherOutsideWtModeInfo("日股",60,"JP","TM_JPMC");
			mOtherOutsideWtMode.add(tmp);
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("澳大利亚股",67,"AU","TM_AUMC"));
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("英格兰股",62,"UK","TM_UKMC"));
			mOtherOutsideWtMode.add(new OtherOutsideWtModeInfo("新加坡股",63,"SG","TM_SGMC"));
			mOtherOutsideWtModeInfo = tmp; //默认日股
		}
	}
	
	@Override
	public void onViewClick(View v)
	{
		if (v.getId() == VID_WTMD) { //选择市场
			UIDialogBase.OnTdxListViewListener onListener = new UIDialogBase.OnTdxListViewListener(){
				@Override
				public void OnListViewClick(int iItem) {
					// 选择市场
					SetTdxOtherOutsideMode(iItem);
					// Views of other types get no update, but the selection is still stored.
					if(mV2JyView instanceof V2JyOtherOutsideWtView){
						((V2JyOtherOutsideWtView)mV2JyView).SetOtherOutsideMode(GetOtherOutsideWtMode());
					}
				}
			};
			//弹出选择市场对话框
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择市场", GetCurGetOtherOutsideWtModeArrayString(), "取消", onListener);
		}
		super.onViewClick(v);
	}

	//设置当前市场
	public void SetTdxOtherOutsideMode(int intNo){
		if(mOtherOutsideWtMode==null) return;
		mOtherOutsideWtModeInfo = mOtherOutsideWtMode.get(intNo);
	}
	
	//按账户类别查找市场
	public OtherOutsideWtModeInfo GetOtherOutsideWtModeForZhlb(int Zhlb){
		// A linear scan returns the first entry whose integer equals Zhlb. For example, 62 returns
		// the entry named 英格兰股, and 61 returns null.
		OtherOutsideWtModeInfo tmp = null;
		for(int i=0;i<mOtherOutsideWtMode.size();i++){
			tmp = mOtherOutsideWtMode.get(i);
			if(tmp != null && tmp.getOtherOutsideWtModeZhlb() == Zhlb){
				return tmp;
			}
		}
		return null;
	}
	
	//获取当前市场
	public OtherOutsideWtModeInfo GetOtherOutsideWtMode(){
		// When nothing is selected yet, a new entry matching the first one is built from
		// misBuyType: TM_JPMR for 0, TM_JPMC otherwise. It is not added to mOtherOutsideWtMode.
		if(mOtherOutsideWtModeInfo==null&&misBuyType == 0){
			mOtherOutsideWtModeInfo = new OtherOutsideWtModeInfo("日股",60,"JP","TM_JPMR");//默认日股
		}else if(mOtherOutsideWtModeInfo==null){
			mOtherOutsideWtModeInfo = new OtherOutsideWtModeInfo("日股",60,"JP","TM_JPMC");//默认日股
		}
		
		return mOtherOutsideWtModeInfo;
	}
	
	//获取市场名称列表
	public String GetCurGetOtherOutsideWtModeArrayString(){
		// Null entries are skipped, and an empty list gives "[]".
		if(mOtherOutsideWtMode==null) return null;
		int nCount = mOtherOutsideWtMode.size();
		JSONArray jsonArrays = new JSONArray();
		for(int i=0;i<nCount;i++){
			OtherOutsideWtModeInfo listinfo = mOtherOutsideWtMode.get(i);
			if (listinfo != null) {
			    jsonArrays.put(listinfo.getOtherOutsideWtModeName());
			}
		}
		return  jsonArrays.toString();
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
			mV2JyView.SetViewInfo("FLAG_RECEWT", _Rece);
		}

		if (errCode != 0) { //请求失败
			mV2JyView.BtnWtSubmitBack(strFuncName, errMsg);
			return;
		}

		if (_Rece.GetReturnNo() != 0) { //错误
			mV2JyView.BtnWtSubmitBack(strFuncName, _Rece.GetErrmsg());
			return;
		} else {
			//刷新界面
			mV2JyView.SetViewInfo(strFuncName, _Rece);
		}
	}
}
