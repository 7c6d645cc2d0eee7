/*
 * Runs a trading login without user input, using credentials from a Bundle, and reports the
 * outcome as JSON to the inherited result listener. setBundleData stores the account, password and
 * host type, and GetCtrlStrById hands them to the V2JyLoginViewCtroller when it asks by control
 * id. InitView starts the login at once unless SetInitOnclikcFlag(false) was called first.
 * Progress arrives as SetViewInfo states, which show or cancel a loading dialog and report errors
 * as code -1 and success as 0.
 */
package com.syvitix.DialogViewV2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONException;
import org.json.JSONObject;

//静默登录处理
public class V2JyLoginSilence extends V2JyBaseView {
	private String mszYhm = "";	//用户名
	private String mszYhmm = ""; //用户密码
	private int mHostType = 0; //实际使用的主站
	private boolean mbInitedClick = true;     //初始化创建时是否触发登录
	private tdxLoadingDialog mTdxSsggLoginDialog = null;
	
	public V2JyLoginSilence(Context iContext) {
		super(iContext);
		SetJyViewCtroller("V2JyLoginViewCtroller");
		// No loading dialog is made for a non-Activity context or in SDK mode 3. Every later use
		// of the dialog is null-guarded.
		if ( iContext == null || !(iContext instanceof Activity)
				|| (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
				) { 
			return; 
		}
		mTdxSsggLoginDialog = new tdxLoadingDialog(iContext);
		mTdxSsggLoginDialog.SetCheckKeyBoard(false);
	}
	
	@Override
	public View InitView(Handler iMsgHandler,Context iMoudleBaseContext)
	{
		View iRet = super.InitView(iMsgHandler,iMoudleBaseContext);

		if(mV2JyViewCtroller != null 
				&& mV2JyViewCtroller instanceof V2JyLoginViewCtroller
				&& mbInitedClick){
			mV2JyViewCtroller.onBtnOkClick();
		}
		return iRet;
	}
	
	/**
	 * The flag is read in InitView, so it must be set before the view is built to stop the
	 * automatic login.
	 */
	public void SetInitOnclikcFlag(boolean iNeedInit){
		mbInitedClick = iNeedInit;
	}
	
	/**
	 * Starts a login by hand, for example after the automatic one was turned off. Does nothing if
	 * the controller is not a login controller.
	 */
	public void LoginJy(){
		if(mV2JyViewCtroller != null 
				&& mV2JyViewCtroller instanceof V2JyLoginViewCtroller){
			mV2JyViewCtroller.onBtnOkClick();
		}
	}
	
	@Override
	public String GetCtrlStrById(int iCtrlID) {
		switch (iCtrlID) {
		case 8194: 	//用户名
			return mszYhm;
		case 8195: 	//用户密码
			return mszYhmm;
		// The password-box control always reads as "TRUE"; other ids fall back to the base view.
		case 8197:	//密码箱
			return ("TRUE");
		default:
			break;
		}	
		return super.GetCtrlStrById(iCtrlID);
	}


	@Override
	public int SetViewInfo(String strViewAttr, JIXCommon jixCommon) 
	{
		// With no info text, a log_err result carries an empty ErrInfo.
		return SetViewInfo(strViewAttr,"",jixCommon);	
	}
	@Override
	public int SetViewInfo(String strViewAttr, String strViewInfo,JIXCommon jixCommon) 
	{
		if(strViewAttr == null) return 0;
		// After handling, each state also goes to the base SetViewInfo, which receives only the
		// attribute and jixCommon.
		if(strViewAttr.equals("log_err"))//登录异常
		{
			if(mTdxSsggLoginDialog != null){
				mTdxSsggLoginDialog.cancel();
			}
			if(mLoginSilenceResultListener != null){
				JSONObject iJson = new JSONObject();
				try {
					iJson.put("ErrInfo", strViewInfo);
					iJson.put("ErrCode", -1);
					iJson.put("yhxxdlzh", mszYhm);
					iJson.put("yhxxdlfs", mHostType);
					mLoginSilenceResultListener.OnLoginResult(-1, iJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if(TextUtils.equals(strViewAttr, "log_errEx"))	//异常带Json内容的
		{
			if(mTdxSsggLoginDialog != null){
				mTdxSsggLoginDialog.cancel();
			}
			if(mLoginSilenceResultListener != null){
				try {//错误信息原样给走
					// strViewInfo should be a JSON object. If it does not parse, it is passed on as
					// ErrInfo with ErrCode -1.
					JSONObject iJson;
					try {
						iJson = new JSONObject(strViewInfo);
					} catch (JSONException e) {
						iJson = new JSONObject();
						iJson.put("ErrInfo", strViewInfo);
						iJson.put("ErrCode", -1);
					}
					// The account and host type are put after parsing, so they replace any keys of
					// the same name in the passed JSON.
					iJson.put("yhxxdlzh", mszYhm);
					iJson.put("yhxxdlfs", mHostType);
					mLoginSilenceResultListener.OnLoginResult(-1, iJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}	
		else if(strViewAttr.equals("log_ing")){//登录中
			if(mTdxSsggLoginDialog != null){
				mTdxSsggLoginDialog.show();
			}
		}
		else if(strViewAttr.equals("log_suc"))//登录成功
		{
			if(mTdxSsggLoginDialog != null){
				mTdxSsggLoginDialog.cancel();
			}
			if(mLoginSilenceResultListener != null){
				JSONObject iJson = new JSONObject();
				try {
					iJson.put("yhxxdlzh", mszYhm);
					iJson.put("yhxxdlfs", mHostType);
					iJson.put("SessionName", tdxJyInfo.mTdxJyInfoMan.GetCurSessionName());
					mLoginSilenceResultListener.OnLoginResult(0, iJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The reload through LoadBsDataByWeb runs after a successful login even when no
			// listener is set.
			tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(true);
		}
		return super.SetViewInfo(strViewAttr,jixCommon);
	
	}

	@Override
	public void setBundleData(Bundle bundle) {
		if(bundle != null){
			// Missing keys default to empty strings and host type 0. A null bundle keeps the
			// earlier values but is still passed on to the base view.
			mszYhm = bundle.getString("yhxxdlzh","");
			mszYhmm = bundle.getString("yhxxdlmm","");
			mHostType = bundle.getInt("yhxxdlfs",0);
		}
		super.setBundleData(bundle);
	}
	
	@Override
	public void tdxMessageBox(String contentID)
	{		
		// In SDK mode 3 a long toast replaces the base message box, which matches the constructor
		// creating no dialog in that mode.
		if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
			Toast.makeText(mContext, contentID, Toast.LENGTH_LONG).show();
			return ;
		}
		super.tdxMessageBox(contentID);
	}
	
}
