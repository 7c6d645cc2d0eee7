/*
 * Hosts a mobileFxt chart inside a FrameLayout and lays a button bar over it, built from the item
 * that the "ToolBar" run parameter names in the breed label config. InitView builds both views,
 * and onSetTdxBreedLabel fills the bar. When the middle Java function bar is off,
 * onSetTdxBreedLabel docks the bar at the bottom and shrinks the chart to make room; when it is
 * on, FXTGNBARINFO callbacks set the bar's offset and height. Bar clicks, long clicks and touches
 * become ResetZq or SetToBigOrSmall calls on the chart. The initial period in mInitZQFlag is
 * applied in InitState and again on first activation. Native notifications are either handled
 * here, sent to the parent as Messages, or returned to the sending control.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.mobileFxt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIFxtAreaViewV3 extends UIHqggChildViewBase{

	private FrameLayout mLayout;

	private mobileFxt mHqFxt = null;
	private String mszCode = "";//证券代码
	private String mszZqmc = "";//证券名称
	private int mSetcode = 0;//市场代码

	/**
	 * Initial period label for InitZq and ResetZq; setBundleData replaces it with the "FXTZQ" run
	 * parameter when mobileFxt accepts that label.
	 */
	private String mInitZQFlag = "LAB_FXT";

	/**
	 * Both layout params are kept so the bar can be moved and the chart's space reserved later,
	 * without rebuilding the views.
	 */
	private FrameLayout.LayoutParams mLP_Bar;
	private FrameLayout.LayoutParams mLP_Fxt;
	private tdxZdyButtonBar mButtonBar;
	private LinearLayout mBarLayout;
	/**
	 * Set on first activation so that SetViewActivityFlag reapplies the initial period only once.
	 */
	private boolean mbFirstRun = false;
	/**
	 * Read once when the view is built; when true, bar placement comes from FXTGNBARINFO messages
	 * instead of being docked at the bottom.
	 */
	private boolean mbShowFxtMiddleJavaGnBar = tdxProcessHq.getInstance().IsShowFxtMiddleJavaGnBar();
	private boolean mbShowFxtNativeGnBar = tdxProcessHq.getInstance().IsShowFxtNativeGnBar();
	public UIFxtAreaViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler Handler, Context parContext) {
		super.InitView(Handler, parContext);
		mLayout = new FrameLayout(parContext);
		mHqFxt = new mobileFxt(parContext);
		// Uses nNativeViewPtr and the handler set up by super.InitView, so it must come after that
		// call.
		mHqFxt.InitControl( 1, nNativeViewPtr, Handler, parContext,this);
		mHqFxt.SetCanAutoRefresh();
		mHqFxt.InitZq(mInitZQFlag);
		// Outside OEM mode, a nonzero support state turns sub-indicator info on; CheckUserSet
		// reapplies it later without the OEM check.
		if(!tdxAppFuncs.getInstance().IsOemMode()){
			final int nSubZbInfo = tdxProcessHq.getInstance().GetFxtSubZbInfoSupState();
			mHqFxt.SetSupSubZbInfo(nSubZbInfo==0?false:true);
		}
		if(mbShowFxtMiddleJavaGnBar)
			mHqFxt.SetShowExternalGnBar();
		if (mbShowFxtNativeGnBar)
			mHqFxt.SetShowNativeGnBar();
		SetShowView(mLayout);
		mLP_Fxt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
				, FrameLayout.LayoutParams.MATCH_PARENT);
		// The chart fills the whole frame; the bar is added after it so it is drawn on top.
		mLayout.addView(mHqFxt.GetAddView(), mLP_Fxt);

		//初始化button栏
		mBarLayout = new LinearLayout(parContext);
		mBarLayout.setOrientation(LinearLayout.VERTICAL);
		mBarLayout.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		int nBkColor = tdxColorSetV2.getInstance().GetGGKColor("AxisColor");
		mBarLayout.setBackgroundColor(nBkColor);
		// The bar starts with the height GetValueByVRate gives for 0.0f; onSetTdxBreedLabel or
		// ProcessFxtGnBarInfo later gives it its real height.
		mLP_Bar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
				, tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
		mLayout.addView(mBarLayout, mLP_Bar);
		return mLayout;
	}

	@Override
	public void InitState() {
		super.InitState();
		// Applies the initial period to the bar and chart once base state is set.
		InitDataByFxtZq();
	}

	@Override
	protected void onSetTdxBreedLabel(){
		super.onSetTdxBreedLabel();
		// Without both configs and a "ToolBar" item that can be resolved, no bar is built and
		// mBarLayout stays empty.
		if(null == mTdxBaseItemInfo || null == mCurTdxBreedLabelCfg)
			return;
		String strBar = mTdxBaseItemInfo.getRunParamValue("ToolBar");
		if(TextUtils.isEmpty(strBar))
			return;
		tdxItemInfo cinfo = mCurTdxBreedLabelCfg.FindTdxItemByID(strBar);
		if(null == cinfo)
			return;
		mButtonBar = new tdxZdyButtonBar(mContext,cinfo);
		// Seeds the bar with the security info stored so far; later SetZqInfo calls keep it
		// current.
		mButtonBar.SetZqInfo(mSetcode,mszCode,mszZqmc);
		mButtonBar.SetOnClickListener(new tdxZdyButtonBar.tdxZdyButtonBarClickListener() {
			@Override
			public void onClick(tdxItemInfo tItemInfo, PopupWindow tPopWind) {
				ProcessClickItemInfo(tItemInfo);
				if(null != tPopWind && tPopWind.isShowing())
					tPopWind.dismiss();
			}

			@Override
			public void onClick(tdxItemInfo tItem) {
				ProcessClickItemInfo(tItem);
			}
		});
		mButtonBar.SetOnLongClickListener(new tdxZdyButtonBar.tdxZdyButtonBarLongClickListener() {
			@Override
			public void onLongClick(tdxItemInfo tItem) {
				ProcessLongClickItemInfo(tItem);
			}
		});
		mButtonBar.SetBarOnTouchListener(new tdxZdyButtonBar.tdxZdyButtonBarOnTouchListener() {
			@Override
			public void onBarTouch(int action) {
				ProcessBarTouch(action);
			}
		});
		mBarLayout.addView(mButtonBar.GetShowView());
		// In middle-bar mode the layout is left alone here; ProcessFxtGnBarInfo positions the bar
		// when the chart reports where it goes.
		if(mbShowFxtMiddleJavaGnBar)
			return;
		//重新定位mobileFxt
		String strBarSize = cinfo.mSizeDomain;
		// The bar's edge size is scaled to pixels and used both as the bar height and as the
		// chart's bottom margin, so they never overlap; for example, an nHeight of 120 puts a
		// 120-pixel bar at the bottom and ends the chart 120 pixels above it.
		float fHeight =  tdxSizeSetV2.getInstance().GetTdxEdge(strBarSize,"BarHeight");
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(fHeight);
		mLP_Bar.height = nHeight;
		mLP_Bar.gravity = Gravity.BOTTOM;
		mLP_Fxt.bottomMargin = nHeight;
		if(null != mLayout)
			mLayout.requestLayout();
	}

	/**
	 * Keeps the bar's selected group button and the chart period in step; both are null-checked
	 * because this can run before the views exist.
	 */
	private void InitDataByFxtZq(){
		if(null != mButtonBar)
			mButtonBar.SetSelGroupBtn(mInitZQFlag);
		if(null != mHqFxt)
			mHqFxt.ResetZq(mInitZQFlag);
	}

	/**
	 * Tags that mobileFxt reports as periods switch the chart period; "BTN_FXT_FD" sends 1 and
	 * "BTN_FXT_SX" sends 2 to SetToBigOrSmall; a null item, an empty tag or any other tag does
	 * nothing.
	 */
	private void ProcessClickItemInfo(tdxItemInfo tItemInfo){
		if(null == tItemInfo)
			return;
		if(TextUtils.isEmpty(tItemInfo.mstrRunTag))
			return;
		if(mobileFxt.IsShowFxt(tItemInfo.mstrRunTag)){
			//通知mobileFxt更换周期
			SetShowFxtQjtj(false);
			if(null != mHqFxt)
				mHqFxt.ResetZq(tItemInfo.mstrRunTag);
			return;
		}
		if(tItemInfo.mstrRunTag.contentEquals("BTN_FXT_FD")){
			if(null != mHqFxt)
				mHqFxt.SetToBigOrSmall(1);
			return;
		}
		if(tItemInfo.mstrRunTag.contentEquals("BTN_FXT_SX")){
			if(null != mHqFxt)
				mHqFxt.SetToBigOrSmall(2);
			return;
		}
		
	}
	
	/**
	 * Long presses on the same two buttons send 3 and 4 instead of 1 and 2; other tags are
	 * ignored.
	 */
	private void ProcessLongClickItemInfo(tdxItemInfo tItemInfo){
		if(null == tItemInfo)
			return;
		if(TextUtils.isEmpty(tItemInfo.mstrRunTag))
			return;
		if(tItemInfo.mstrRunTag.contentEquals("BTN_FXT_FD")){
			if(null != mHqFxt)
				mHqFxt.SetToBigOrSmall(3);
			return;
		}
		if(tItemInfo.mstrRunTag.contentEquals("BTN_FXT_SX")){
			if(null != mHqFxt)
				mHqFxt.SetToBigOrSmall(4);
			return;
		}
	}

	private void ProcessBarTouch(int nAciton){
		// Down, up and cancel on the bar all send 0 to SetToBigOrSmall; move and other actions are
		// ignored.
		if(nAciton ==MotionEvent.ACTION_DOWN || nAciton == MotionEvent.ACTION_CANCEL||nAciton == MotionEvent.ACTION_UP){
			if(null != mHqFxt)
				mHqFxt.SetToBigOrSmall(0);
		}
	}
	
	/////////////runtime
	public void invalidateEx(int nStyle){
		if(null != mHqFxt)
			mHqFxt.invalidateEx(nStyle);
	}
	
	/**
	 * Returns -1 when there is no chart; otherwise it returns the chart's own result.
	 */
	public int OnCtrlNotify(int notifyMsg,tdxParam tParam){
		if(null == mHqFxt)
			return -1;
		return mHqFxt.OnCtrlNotify(notifyMsg, tParam);
	}
	
	public void RefreshCtrl(){
		if(null != mHqFxt)
			mHqFxt.RefreshCtrl();
	}
	
	public void ResetZb(int nZbIndex,String szIniName){
		if(null != mHqFxt)
			mHqFxt.ResetZb(nZbIndex,szIniName);
	}
	
	public void ReCalcZb(int nType){
		if(null != mHqFxt)
			mHqFxt.ReCalcZb(nType);
	}
	
	public void ResetHisZstInfo(){
		if(null != mHqFxt)
			mHqFxt.ResetHisZstInfo();
	}
	
	public void SetCheckZb(){
		if(null != mHqFxt)
			mHqFxt.SetCheckZb();
	}
	
	public void SetShowFxtCmfb(boolean bShow){
		if(null != mHqFxt)
			mHqFxt.SetShowCmfb(bShow);
	}
	
	public void SetShowFxtQjtj(boolean bShow){
		if(null != mHqFxt)
			mHqFxt.SetShowQjtj(bShow);
	}
	
	public void SetJyCccbx(String szCccbx){
		if(null != mHqFxt)
			mHqFxt.SetJyCccbx(szCccbx);
	}
	
	public void SetJyBSTData(String szBSTData){
		if(null != mHqFxt)
			mHqFxt.SetJyBSTData(szBSTData);
	}
	
	public void MoveCross(int nPos){
		if(null != mHqFxt)
			mHqFxt.MoveCross(nPos);
	}
	
	public void CheckUserSetByKey(String szKey,String szValue){
		if(null != mHqFxt)
			mHqFxt.CheckUserSetByKey(szKey, szValue);
	}
	
	public void ResetFq(int nFq){
		if(null != mHqFxt)
			mHqFxt.ResetFq(nFq);
	}
	
	public void ResetZq(String szZq){
		if(null != mHqFxt)
			mHqFxt.ResetZq(szZq);
	}
	/////////////runtime

	public void FixZbDifference(){
		if(null != mHqFxt)
			mHqFxt.FixZbDifference();
	};
	public void CheckUserSet(){
		if(null != mHqFxt){
			mHqFxt.CheckUserSet();
			final int nSubZbInfo = tdxProcessHq.getInstance().GetFxtSubZbInfoSupState();
			mHqFxt.SetSupSubZbInfo(nSubZbInfo==0?false:true);
		}
	};
	public void CheckDjZq(){
		if(null != mHqFxt)
			mHqFxt.CheckDjZq();
	};
	public void SetCanAutoRefresh(){
		if(null != mHqFxt)
			mHqFxt.SetCanAutoRefresh();
	};

	/**
	 * Stores the info from ProcessZqInfo, falling back to an empty tdxGgxxUtil when the lookup
	 * returns null, and passes it to the chart; the bar receives the arguments as given.
	 */
	@Override
	protected void SetZqInfo(int nSetCode,String szZqDm,String szZqMc){
		tdxGgxxUtil cZqInfo = ProcessZqInfo(nSetCode,szZqDm,szZqMc);
		if(null == cZqInfo)
			cZqInfo = new tdxGgxxUtil();
		mSetcode = cZqInfo.mSetCode;
		mszCode = cZqInfo.mszZqdm;
		mszZqmc = cZqInfo.mszZqmc;
		if(mHqFxt != null)
			mHqFxt.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		if(null != mButtonBar )
			mButtonBar.SetZqInfo(nSetCode,szZqDm,szZqMc);
	}

	/**
	 * Turns a null code or name into ""; when IsFxtForQQBD is true, the result is instead what
	 * GetQqBdZqxx returns for the raw code and market, which may be null.
	 */
	private tdxGgxxUtil ProcessZqInfo(int nSetCode,String szZqDm,String szZqMc){
		tdxGgxxUtil cZqInfo = new tdxGgxxUtil();
		cZqInfo.mSetCode = nSetCode;
		cZqInfo.mszZqdm = null == szZqDm?"":szZqDm;
		cZqInfo.mszZqmc = null == szZqMc?"":szZqMc;
		if(!IsFxtForQQBD())
			return cZqInfo;
		cZqInfo = tdxProcessHq.getInstance().GetQqBdZqxx(szZqDm, nSetCode);
		return cZqInfo;
	}

	public void SetSupNdkDoubleTouch(final boolean bSup){
		if(null != mHqFxt)
			mHqFxt.SetSupNdkDoubleTouch(bSup);
	}
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	protected void SetViewActivityFlag(boolean bActivity){
		super.SetViewActivityFlag(bActivity);
		//首次激活时按初始周期刷新
		if(bActivity && !mbFirstRun){
			mbFirstRun = true;
			InitDataByFxtZq();
		}

	}

	/////UIHqggChildViewBase
	@Override
	public int onNotify(int notifyMsg, tdxParam tParam, long wParam) {
		// These four ids are wrapped in a Message (what = id, obj = tParam) and sent to the
		// parent; every case except a consumed callback still reaches super.onNotify.
		switch (notifyMsg) {
			case 268488766:
			case 268488767:
			case 268488785:
			case 268488802:
			{
				Message msg = new Message();
				msg.what = notifyMsg;
				msg.obj = tParam;
				SendParentNotify(msg);
				break;
			}
			// An FXTGNBARINFO callback is consumed here and returns 1 without calling super. Other
			// callbacks go to the parent when CallBackMsgToParent builds a message; otherwise they
			// go back to the control registered under wParam.
			case 268496899:
			{
				if(ProcessCallBackMsgNow(tParam))
					return 1;
				baseContrlView cBaseContrl = mControlMap.get(wParam);
				Message msg = CallBackMsgToParent(tParam,wParam,cBaseContrl);
				if(null != msg)
				{
					SendParentNotify(msg);
				}
				else
				{
					if(null != cBaseContrl)
						cBaseContrl.SendTdxCtrlMsg(268496899, tParam);
				}
				break;
			}
			default:
				break;
		}
		return super.onNotify(notifyMsg, tParam, wParam);
	}

	/**
	 * Reads MSGTYPE from the JSON in param 1. For HISZST, REFRESHHISZST, HQFXTQJTJDATA and
	 * HQGGREFRESHFLAG it returns a Message whose obj is JSON holding "tdxParam", plus "baseContrl"
	 * for HISZST. Any other type, a missing MSGTYPE or invalid JSON yields null.
	 */
	public static Message CallBackMsgToParent(tdxParam tParam,long wParam,baseContrlView cBaseContrl){
		if(null == tParam)
			return null;
		try
		{
			String szInfo = tParam.getParamByNo(1);
			JSONObject jsonObject = new JSONObject(szInfo);
			String szMsgType = jsonObject.getString("MSGTYPE");
			if(TextUtils.isEmpty(szMsgType))
				return null;

			JSONObject pZstCallBackMsg = new JSONObject();
			pZstCallBackMsg.put("tdxParam", tParam);
			Message msg = new Message();
			msg.what = 268496899;
			msg.obj = pZstCallBackMsg;
			if(szMsgType.equals("HISZST")){
				pZstCallBackMsg.put("baseContrl", cBaseContrl);
				return msg;
			}

			if(szMsgType.equals("REFRESHHISZST")){
				return msg;
			}

			if(szMsgType.contentEquals("HQFXTQJTJDATA"))
				return msg;

			if(szMsgType.contentEquals("HQGGREFRESHFLAG"))
				return msg;
		}catch (Exception e)
		{

		}
		return null;
	}

	/**
	 * Returns true only for an FXTGNBARINFO message whose PARAM0 parses as JSON; a missing PARAM0
	 * becomes "", which fails to parse, so the method returns false.
	 */
	private boolean ProcessCallBackMsgNow(tdxParam tParam){
		if(null == tParam)
			return false;
		try
		{
			String szInfo = tParam.getParamByNo(1);
			JSONObject jsonObject = new JSONObject(szInfo);
			String szMsgType = jsonObject.getString("MSGTYPE");
			if(TextUtils.isEmpty(szMsgType))
				return false;

			if(szMsgType.equals("FXTGNBARINFO")){
				String szParam0 = jsonObject.optString("PARAM0");
				JSONObject jsonParam0 = new JSONObject(szParam0);
				ProcessFxtGnBarInfo(jsonParam0);
				return true;
			}
		}catch (Exception e)
		{

		}
		return false;
	}

	/**
	 * Acts only in middle-bar mode. Offset and Height default to 0; for example, Offset 300 and
	 * Height 90 give a bar 90 pixels high placed 300 pixels from the top. Unchanged values skip
	 * the relayout.
	 */
	private void ProcessFxtGnBarInfo(JSONObject jsonParam0){
		if(!mbShowFxtMiddleJavaGnBar)
			return;
		if(null == jsonParam0 || null == mLP_Bar )
			return;
		int nTop = jsonParam0.optInt("Offset",0);
		int nHeight = jsonParam0.optInt("Height",0);
		if(mLP_Bar.topMargin == nTop
		&& mLP_Bar.height == nHeight)
			return;
		mLP_Bar.topMargin = nTop;
		mLP_Bar.height = nHeight;
		if(null != mLayout)
			mLayout.requestLayout();
	}

	@Override
	public int OnParentNotify(Message msg) {
		// The first two ids return 1 without reaching super; for the second, arg1 of 0 hides Qjtj
		// and any other value shows it. All other ids also reach super.OnParentNotify.
		switch (msg.what) {
			case 1342177467:
			{
				SetShowFxtCmfb(true);
				return 1;
			}
			case 1342177468:
			{
				if(msg.arg1 == 0)
					SetShowFxtQjtj(false);
				else
					SetShowFxtQjtj(true);
				return 1;
			}
			case 1342177470:
			{
				invalidateEx(0);
				break;
			}
			case 1342177471:
			{
				FixZbDifference();
				break;
			}
			case 268488779:
			{
				ProcessTdxHpClickHintFlag(msg);
				break;
			}
			case 1342177464:
			{
				CheckUserSet();
				break;
			}
			default:
				break;
		}
		return super.OnParentNotify(msg);
	}

	/**
	 * Passes arg1 to the chart as the notify id, and only when obj is a tdxParam.
	 */
	private void ProcessTdxHpClickHintFlag(Message msg){
		if(null == msg)
			return ;
		if(null == msg.obj || !(msg.obj instanceof tdxParam))
			return ;
		tdxParam cParm = (tdxParam) msg.obj;
		if(null != mHqFxt)
			mHqFxt.OnCtrlNotify(msg.arg1, cParm);
	}
	
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if(null != mTdxBaseItemInfo){
			// If the chart already exists, the accepted label is applied to it at once; otherwise
			// InitView picks it up through mInitZQFlag.
			String szFxtZqLab = mTdxBaseItemInfo.getRunParamValue("FXTZQ");
			if(!TextUtils.isEmpty(szFxtZqLab)
			&& mobileFxt.IsFxtZqLab(szFxtZqLab)){
				mInitZQFlag = szFxtZqLab;
				if(null != mHqFxt)
					mHqFxt.InitZq(mInitZQFlag);
			}
		}
	}

	@Override
	protected void onInvalidate() {
		super.onInvalidate();
		// Redraws, with style 100, only when the chart reports that it needs drawing.
		if(mHqFxt != null && mHqFxt.IsNeedDraw())
		{
			mHqFxt.invalidateEx(100);
		}
	}
	/////UIHqggChildViewBase

	@Override
	public JSONArray GetGgViewBaseInfo(){
		// Returns an empty array when there is no chart, no reply, or an empty or invalid PARAM0;
		// otherwise it returns one element, the parsed PARAM0 of the CTRL_GETRELATEDINFO reply.
		JSONArray arrayTempInfo = new JSONArray();
		if(null != mHqFxt){
			tdxCallBackMsg cTdxCallBackMsg = new tdxCallBackMsg("CTRL_GETRELATEDINFO");
			JSONObject cJsonObject = mHqFxt.GetCtrlJsonInfo(cTdxCallBackMsg.GetMsgObj());
			if(null != cJsonObject){
				String szParam0 = cJsonObject.optString("PARAM0");
				if(!TextUtils.isEmpty(szParam0)){
					try {
						JSONObject cParam0 = new JSONObject(szParam0);
						arrayTempInfo.put(cParam0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return arrayTempInfo;
	}
}
