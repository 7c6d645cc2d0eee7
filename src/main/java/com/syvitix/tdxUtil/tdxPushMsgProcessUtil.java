/*
 * Delivers push messages to a web page and runs a pop-up dialog flow driven by calls from web
 * pages. SetPushMsgInfo works on the main looper. The first call creates a tdxWebView and loads
 * connect.html from the user path. Messages that arrive before LoadFinished are queued and flushed
 * in order; after that, each message is Base64-encoded and passed to the page's setPushMessage.
 * Page actions arrive through PushMsgWebcallLListenr, which opens or closes a
 * tdxVersionUpdateMsgBox and sets or clears mbInTJDWTFlag. onSendOper closes that dialog on a
 * "tdxCloseDialog" request.
 */
package com.syvitix.tdxUtil;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//推送消息处理工具类
public class tdxPushMsgProcessUtil implements IRegWebInterface{
	private Handler mMainhandler;
	/**
	 * Message code whose only job is to clear mbInTJDWTFlag after a delay.
	 */
	private static final int MSG_RESETINTJDWTFLAG = 0x1001; //重置委托标志消息
	
	/**
	 * This ViewID is put into the dialog URL and checked in onSendOper, so only a close request
	 * carrying it cancels this dialog.
	 */
	private static final int V_DLGTJDPUSH = 99999998; 
	private tdxWebView mWebView;  //用于显示消息的webview
	/**
	 * Set in LoadFinished and never cleared, so once the page has loaded, messages go straight to
	 * it.
	 */
	private boolean mbWebViewReadyFlag = false;  //页面是否装载完毕
	/**
	 * Null when nothing is waiting; it is created on the first queued message and dropped after
	 * the flush.
	 */
	private ArrayList<String> mMsgList = null;  //消息列表
	private static tdxPushMsgProcessUtil singleInstance = null;
	private boolean mbInTJDWTFlag = false;  //标志当前是否处于推荐股委托流程
	private tdxVersionUpdateMsgBox mTheMsgBox;
	private PushMsgWebcallLListenr pushMsgWebcallLListenr;  // web回调事件
	
	public static tdxPushMsgProcessUtil getInstance(){
		if(singleInstance == null){
			singleInstance = new tdxPushMsgProcessUtil();
		}
		
		return singleInstance;
	}
	
	public tdxPushMsgProcessUtil(){
		//注册web发起关闭dialog对象
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCloseDialog", "");
	}
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * object, and the timed flag reset runs on that thread.
	 */
	private Handler mLocalHandler = new Handler(){
		@Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            
            switch(msg.what){
                case MSG_RESETINTJDWTFLAG:  //重置推荐股委托标志
                	mbInTJDWTFlag = false;
                	break;
            }
		}
	};
	
	//展现推送消息
	public void SetPushMsgInfo(final String strPushMsg){
		if(TextUtils.isEmpty(strPushMsg)){
			return;
		}
		
		if(mMainhandler == null){
			mMainhandler = new Handler(Looper.getMainLooper());
		}

		// Posting keeps WebView creation, the queue and the ready flag on the main thread.
		mMainhandler.post(new  Runnable() { //主线程运行
            @Override
            public void run() {
            	if(mWebView == null){
                    //初始化webview
                    mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(),
                            tdxAppFuncs.getInstance().getMainActivity(), null, 0, 0);
                    
                    //设置WebView监听器
                    mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener(){
                    	
						@Override
						public void onResetSize(int left, float pAppOnLeft) {
						}
	
						@Override
						public void onProgressChanged(int newProgress,int h5CallWindow) {
						}
	
						@Override
						public void beginLoadUrl(int nLoadType) {
						}
	
						@Override
						public void LoadFinished(int h5CallWindow) {
							// The flag is set before flushing because SendMsgToWeb returns early
							// while it is false.
							mbWebViewReadyFlag = true;
							
							//页面加载完毕-发送缓存的消息
							if(mMsgList != null && mMsgList.size() > 0){
				                int count = mMsgList.size();
				                for(int i = 0;i < count;i++) {
				                    String szMsg = mMsgList.get(i);
				                    SendMsgToWeb(szMsg);
				                }
				                mMsgList = null;
				            }
						}
                    });
                    
                    //设置web回调事件
                    pushMsgWebcallLListenr = new PushMsgWebcallLListenr();
                    mWebView.SetTdxWebCallListener(pushMsgWebcallLListenr);
					String szUserPath = tdxAndroidCore.GetUserPath();

                    //加载消息页面
                    String url = "file:///" + szUserPath + "webApp/app/messageCenter/connect.html";
                    mWebView.loadUrl(url);
                }
            	
                // Until the page reports it has loaded, messages are queued instead of sent.
                if(!mbWebViewReadyFlag){  //页面未装载完毕，保存消息
                	if(mMsgList == null){
                		mMsgList = new ArrayList<String>();
                	}
                	
                	mMsgList.add(strPushMsg);
                }
                else{
                	SendMsgToWeb(strPushMsg);
                }
            }  
        });
	}
	
	//发送消息给web显示
	private void SendMsgToWeb(String strMsg) {
		if(!mbWebViewReadyFlag){
			return;
		}

		if(TextUtils.isEmpty(strMsg)){
			return;
		}
		
		// NO_WRAP Base64 gives one line of letters, digits, '+', '/' and '=', so it fits inside
		// the single-quoted JavaScript argument without escaping.
		String strValue = Base64.encodeToString(strMsg.getBytes(),
                Base64.NO_WRAP);
                
        //构建加载js
		String strLoad = "javascript:" + "setPushMessage(" + "'" + strValue + "'" + ")";

		//调用js显示方法
		mWebView.loadUrl(strLoad);
	}
	
	public void __startProcessTJDWTMsg(){
		mbInTJDWTFlag = true;
		// Sets the flag and schedules its reset after 10*1000 ms, which is ten seconds.
		mLocalHandler.sendEmptyMessageDelayed(MSG_RESETINTJDWTFLAG, 10*1000);
	}
	
	public void __resetInTJDWTFlag(){
		mbInTJDWTFlag = false;
		// Clears the flag at once and removes any pending timed reset.
		mLocalHandler.removeMessages(MSG_RESETINTJDWTFLAG);
	}
	
	public boolean isInTJDWT(){
		return mbInTJDWTFlag;
	}
	
	//---------------------------IRegWebInterface----------------------------------//
	//关闭弹出dialog
	@Override
	public void onSendOper(String szControlID, String szControlOper,  //标识符ID/控件操作标识符（层，弹框id,色板id)/控件返回数据(★需要上层保证大家约定好的格式★)
			String szParams) {
		// Every operation other than "tdxCloseDialog" is ignored.
		if(szControlOper == null || szControlOper.isEmpty() == true || szControlOper.equals("tdxCloseDialog") == false){
			return;
		}
		
		// There is nothing to close unless the dialog exists and is showing.
		if(mTheMsgBox == null || mTheMsgBox.getDialog() == null || mTheMsgBox.getDialog().isShowing() == false){
			return;
		}
		
		try {
			JSONObject json = new JSONObject(szParams);
			String strViewID = json.optString("ViewID");
			// String.format("%d", V_DLGTJDPUSH) gives "99999998", the same text placed in the
			// dialog URL, so only this dialog's close request matches.
			if (TextUtils.equals(strViewID, String.format("%d", V_DLGTJDPUSH)) && mTheMsgBox != null) {
				mTheMsgBox.CanceDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
	
	//---------------------------IRegWebInterface------------------------------------//
	
	//---------------------------tdxWebCallListener----------------------------------//
	public class PushMsgWebcallLListenr implements tdxWebView.tdxWebCallListener{

		@Override
		public String onTdxWebCall(String nAction, String strdata,
				String szObjName, String szFuncName,
				tdxModuleInterface.tdxModeuleWebCallListener aModeuleCall) {
			if(TextUtils.equals(nAction, "tdxRecvTJDPushMsg")){
				// Dropping the pending reset first means the flag set below has no timer; it stays
				// set until a cancel, the back key or another reset.
				__resetInTJDWTFlag();   //重置原先状态
				mbInTJDWTFlag = true;  //接到推荐股消息，设置标志
				// An existing dialog is closed and reused. Because the box is built only once, its
				// URL, flags and load script are set only on the first message.
				if (mTheMsgBox != null) {
					mTheMsgBox.CanceDialog();
				}
				if (mTheMsgBox == null) {
					mTheMsgBox = new tdxVersionUpdateMsgBox(
							tdxAppFuncs.getInstance().getMainActivity());
					String strUrl = String.format(
							"messageCenter/new-alert.html?ViewID=%s", V_DLGTJDPUSH);
					mTheMsgBox.SetOpenUrl(strUrl);
					mTheMsgBox.SetHideBtnFlag(true);
					mTheMsgBox.SetShowInHPFlag(true);
					mTheMsgBox.SetLoadJs("javascript:tdxSetTJDInfo");  //加载完毕后调用
				}
				
				// strdata is handed to the dialog; the button listener ignores clicks.
				mTheMsgBox.ShowViewDialog(strdata, new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {

					@Override
					public void onClickBtn(int iButton) {
					}
				});
					
				//监听“返回键”keyback事件
				if (mTheMsgBox.getDialog() != null) {
					mTheMsgBox.getDialog()
							.setOnKeyListener(
									new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(
												DialogInterface dialog,
												int keyCode, KeyEvent event) {
											// Back cancels the dialog and clears the flag; other
											// keys return false so they are handled normally.
											if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
												//改变"返回键"行为为dialog-cancle/正常退出
												//重置推荐股委托处理标志
												mbInTJDWTFlag = false;
												mTheMsgBox.getDialog()
														.cancel();
												return true;
											} else {
												return false;
											}
										}
									});
				}
				
				//设置回调
				if(mTheMsgBox.getmWebView() != null){  //mWebView用于回调
					// Sends calls from the dialog's own page to this same listener, so
					// tdxCancelTJDWT and tdxOpenTJDWT raised there arrive here.
					mTheMsgBox.getmWebView().SetTdxWebCallListener(pushMsgWebcallLListenr);
				}
				// Receive and cancel return "#ProcessED#"; tdxOpenTJDWT and unrecognized actions
				// return null.
				return "#ProcessED#";
			}
			else if(TextUtils.equals(nAction, "tdxCancelTJDWT")){  //取消推荐股委托
				//重置推荐股委托处理标志
				__resetInTJDWTFlag();
				//移除弹框
				if (mTheMsgBox != null) {
					mTheMsgBox.CanceDialog();
				}
				
				return "#ProcessED#";
			}
			else if(TextUtils.equals(nAction, "tdxOpenTJDWT")){  //打开推荐股委托页面编辑界面
				// 自动切换竖屏，并跳到交易页面
				mbInTJDWTFlag = true;
				// 移除弹框
				if (mTheMsgBox != null) {
					mTheMsgBox.CanceDialog();
				}
				// The rotation to portrait and the switch to the Trade tab happen only in
				// landscape. In portrait this action just closes the dialog and leaves the flag
				// set.
				if (!tdxAppFuncs.getInstance().IsPortrait()) {
					tdxAppFuncs
							.getInstance()
							.getMainActivity()
							.setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// 打开交易tab
					tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()
							.onClickImgBtn("Trade", true);
				}
				return null;
			}

			return null;
		}

	}
	//---------------------------tdxWebCallListener----------------------------------//
}
