package com.syvitix.Control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIFrameworkIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxViewMsgBoxUtil;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.UTFFileHandler;
import com.syvitix.tdxUtil.ZipUtil;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {

    private ITdxAppCoreInterface mAppCoreIn;
    private tdxSessionMgrProtocol mTheSessionMgrProtocol;
    private ITdxWebViewInterface mtdxWebView = null;//界面
    private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
    private static HashMap<String,tdxWebViewCtroller>mWebViewCtrollerMap;
    private Context mContext = null;
    private Handler mHandler = null;
    private String mJyCcFzTitle = "我的持仓";
    private OnOpenNativeModuleListener mOnOpenNativeModuleListener=null;
    private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
    private boolean mbInHostSpeedTest = false;
    private tdxTxInterface.tdxTxOnConnListener mConnListener;

    public void TdxWebCall(final String tdxFuncName, final String tdxFuncParam,
            final String tdxCallBack, final String tdxPageID, final tdxWebCallListener l) {
        if (TextUtils.isEmpty(tdxFuncName))
            return;
        if (mtdxWebView != null && TextUtils.equals(mtdxWebView
                .SetWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID,
                        new tdxModuleInterface.tdxModeuleWebCallListener() {
                            @Override
                            public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack,
                                                           int nRetCode, String tdxRetInfo, String tdxData) {
                                //模块返回
                                if (nRetCode == 0) {//处理成功
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                            1, "", 0, tdxData,tdxRetInfo) , l);
                                } else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nRetCode, tdxRetInfo) , l);
                            }
                        }), "#ProcessED#")) {
            return;
        }
        if (tdxFuncName.equals("tdxEnumWebCallFuncs")) {
            tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                    1, "", 0, "WebcallInfo",
                    tdxWebCallInfo.getInstance().GetWebCallInfo()), l);
            return;
        }
        //1.公共的WEBcall功能
        if (tdxFuncName.equalsIgnoreCase("tdxOpenUrl"))
            DoTdxOpenUrl(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, l);
        else if (tdxFuncName.equalsIgnoreCase("tdxOpenNativeModule")) {
            if (mOnOpenNativeModuleListener != null) {
                mOnOpenNativeModuleListener.OnOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            } else {
                DoOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, l);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxSubModuleViewMsg")) {
            if (mOnSubModuleViewMsgListener != null) {
                mOnSubModuleViewMsgListener.OnSubModuleViewMsg(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxEnumTradeAcc")) {
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc",null), l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxCalendarEvent")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxAddCalendarEvent",
                    tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {

                        @Override
                        public void actionResult(String tdxResultCode,
                                                 String tdxKey, String tdxSucMsg, Object obj) {
                            if(tdxResultCode.equals("0") && tdxResultCode != null){
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, tdxKey, tdxSucMsg), l);
                            }
                        }
                    });
        } else if (tdxFuncName.equalsIgnoreCase("tdxLoginTrade")) {//登录交易
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nHostType = jsonObject.optInt("HostType");
                int nSwitchFlag = jsonObject.optInt("SwitchFlag");
                Bundle mBundleData = new Bundle();
                String szFundAccount = jsonObject.optString("FundAccount","");
                String szTdxAccount = jsonObject.optString("Account","");
                if(!TextUtils.isEmpty(szFundAccount)) {
                    mBundleData.putString("FundAccount", szFundAccount);
                    mBundleData.putInt("ReplaceViewFlag",jsonObject.optInt("ReplaceViewFlag",0));
                }
                if(!TextUtils.isEmpty(szTdxAccount)) {
                    mBundleData.putString("yhxxdlzh", szTdxAccount);
                }
                mBundleData.putInt("NeedCallBack",jsonObject.optInt("NeedCallBack"));
                mBundleData.putInt("JudgeLoginStat",jsonObject.optInt("JudgeLoginStat",0));
                if(jsonObject.optInt("AddAccount",0) != 0)
                    mBundleData.putInt("JudgeLoginStat",1);
                mBundleData.putInt("JyLoginSwitchFlag",nSwitchFlag);
                mBundleData.putInt("yhxxdlfs",nHostType);

                String szSendMashk = GenTdxSendMark(tdxPageID);
                String szJsonParam  = CreateWebCallJsonParam(szSendMashk,tdxFuncName,tdxCallBack, tdxPageID);
                mWebViewCtrollerMap.put(szJsonParam, this);
                if(l != null) {
                    mBundleData.putString("jyloginedaction","oemlogin");
                    mBundleData.putString("jyloginedparam",szJsonParam);
                    jsonObject.put("jyloginedaction","oemlogin");
                    jsonObject.put("jyloginedparam", szJsonParam);
                    mWebCallListenerMap.put(szSendMashk, l);
                }else {
                    mBundleData.putString("jyloginedaction","weblogin");
                    mBundleData.putString("jyloginedparam",szJsonParam);
                    jsonObject.put("jyloginedaction", "weblogin");
                    jsonObject.put("jyloginedparam", szJsonParam);
                }
                if (jsonObject.optInt("yhxxdlfs") ==99) {//免密登录
                    String dlzh = jsonObject.optString("yhxxdlzh");
                    int qsid = jsonObject.optInt("yhxxqsid");
                    int yybid = jsonObject.optInt("yhxxyybid");
                    int dlfs = jsonObject.optInt("yhxxdlfs");
                    mBundleData.putString("yhxxdlzh", dlzh);
                    mBundleData.putInt("yhxxdlfs", dlfs);
                    mBundleData.putInt("yhxxqsid", qsid);
                    mBundleData.putInt("yhxxyybid", yybid);
                    mBundleData.putInt("yhxxdllx", jsonObject.optInt("yhxxdllx"));
                    String sessionId = dlzh + "_" + qsid + "_" + yybid + "_" + dlfs;
                    if(tdxAppFuncs.getInstance().QueryModuleInfo("query_jylogin","99").equals("1")
                     && !tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",sessionId).isEmpty())
                    {
                        tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",sessionId,this);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0,"Already login"), l);
                    }else
                    {
                        final UIViewBase loginSilenceView=UIViewManage.CreateViewBase(this.mContext,1376452608,mBundleData);
                        if (loginSilenceView != null) {
                            loginSilenceView.setBundleData(mBundleData);
                            loginSilenceView.InitView(mHandler, mContext);
                            loginSilenceView.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
                                @Override
                                public void OnLoginResult(int iRetCode, String sResult) {
                                    if (iRetCode == -1) {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, -1, tdxResultInfoUtil.getErrorRetunInfo(-1, sResult),l);
                                    } else
                                    {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0,sResult),l);
                                    }
                                    loginSilenceView.ExitView();
                                }
                            });
                        }
                    }
                } else {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxLoginTrade", tdxStaticFuns.Bundle2Json(mBundleData).toString(), new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int result = -1;
                            switch (tdxResultCode){
                                case "UnLockJySuc":
                                    result = 0;
                                    break;
                                case "RegCallBack":
                                    result = 3;
                                    break;
                                case "LoginCallBack":
                                    result = 2;
                                    break;
                                case "UnLockJyCancel":
                                    result = 1;
                                    break;
                            }
                            if(result == 0 || result == 1 || result == 2 || result == 3){
                                try {
                                    JSONObject jo = new JSONObject(tdxKey);
                                    String retInfo = jo.optString("retInfo");
                                    String callback = jo.optString("callback");
                                    if(mtdxWebView != null){
                                        mtdxWebView.loadUrl("javascript:"+callback+"("+retInfo+")");
                                    }
                                    if(l != null && !callback.equals("OnTdxTradeLoginOK")){
                                        int state = jo.optInt("state");
                                        l.onCallBackListener(tdxPageID, tdxFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(state, retInfo));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxBjzb")) {
            if (mtdxWebView.GetOwnerView() != null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam,tdxCallBack,tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxCloseView")) {
            if (mtdxWebView.GetOwnerView() != null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack,tdxPageID);
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxToolSendData") || tdxFuncName.equalsIgnoreCase("tdxDatePickerInit")){
            if(mtdxWebView.GetOwnerView() != null){
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxSetHqggJyBsData")) {
            tdxAppFuncs.getInstance().SetHqggJyBSData(tdxFuncParam);
        } else if (tdxFuncName.equalsIgnoreCase("tdxCallTel")) {
            ((App)mContext.getApplicationContext()).tdxWebInvokingJavaFunction(tdxAppFuncs.getInstance().getMainActivity(),tdxFuncName,tdxFuncParam);
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetLocation")) {
            String szRet = "";
            szRet = ((App)mContext.getApplicationContext()).tdxWebInvokingJavaFunction(mContext, tdxFuncName,tdxFuncParam);
            if (szRet.isEmpty()) {
                tdxAppFuncs.getInstance().ToastTs("获取地址位置失败(请确认GPS是否已开启)");
            } else {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,szRet,l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxJumpPage")) {//页面跳转
            try{//页面跳转
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String pageID = jsonObject.optString("JumpPageID","");
                if(pageID == null || pageID.isEmpty())
                    return;
                tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(pageID);
                if(itemInfo == null)
                    return;
                if(itemInfo.IsFrameItem() || (itemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.IsFrameItem())) {//按照frameName方式跳
                    if(itemInfo.IsFrameItem())
                        tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn(itemInfo.mstrID,true);
                    else {
                        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        Bundle data = new Bundle();
                        data.putInt("firstgn", itemInfo.mParantItemInfo.mChildList.indexOf(itemInfo));
                        data.putString("InitItemID", itemInfo.mstrID);
                        bottomBar.onClickImgBtn(itemInfo.mParantItemInfo.mstrID,data,true);
                    }
                }else{//否则按照另外方式 切换frame 启动initView
                    if(itemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.mParantItemInfo != null && itemInfo.mParantItemInfo.mParantItemInfo.IsFrameItem()){
                        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        Bundle data = new Bundle();
                        data.putInt("firstgn", itemInfo.mParantItemInfo.mParantItemInfo.mChildList.indexOf(itemInfo.mParantItemInfo));
                        data.putString("InitItemID",itemInfo.mstrID);
                        bottomBar.onClickImgBtn(itemInfo.mParantItemInfo.mParantItemInfo.mstrID,data,true);
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (tdxFuncName.equalsIgnoreCase("tdxOpenJyFunc")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxOpenJyFunc",tdxFuncParam, null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxHideTopBar")) {
            tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(false);
        } else if (tdxFuncName.equalsIgnoreCase("tdxQuitTrade")) {
            tdxAppFuncs.getInstance().SetModuleActions("QuitTrade", tdxFuncParam,this);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenPwdDialog")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenPwdDialog", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey,
                        String tdxSucMsg, Object obj) {
                    if (tdxResultCode != null
                            && tdxResultCode.equals("0")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,
                                0,
                                tdxResultInfoUtil.getCorrectReturnInfo(
                                        0, "", 1, "", 0, tdxKey, tdxSucMsg),
                                l);
                    } else {
                        AnsJsResult(
                                tdxPageID,
                                tdxFuncName,
                                tdxCallBack,
                                0,
                                tdxResultInfoUtil.getCorrectReturnInfo(
                                        0, "", 1, "", 0, tdxKey, tdxSucMsg),
                                l);
                    }
                }
            });
        } else if (tdxFuncName.equalsIgnoreCase("tdxIsTradeLocked")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxIsTradeLocked",
                    tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode,
                                String tdxKey, String tdxSucMsg, Object obj) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,
                                    0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(
                                            0, "1", 1, "", 0, "Locked",
                                            tdxResultCode), l);
                        }
                    });
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetPulTdxID")) {
            MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance()
                    .GetMsgServiceManager().GetYhtZhInfo();
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .IsLoginOk() && yhtZhInfo != null && !yhtZhInfo.mszTdxId.isEmpty()) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",
                                0, "TDXID", yhtZhInfo.mszTdxId), l);
            } else {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 0, "", 0,new JSONArray().put("TDXID")).toString(),l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxBottomBarVisibility")){//显示隐藏底层工具栏,0：隐藏 1：显示
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nVisibility = jsonObject.optInt("VisibilityFlag");
                if (nVisibility == 1) {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(true);
                } else {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("ReturnToSuperior")){//返回上一页
            Message msg = new Message();
            msg.what = 1342177300;
            msg.arg1 = 1;
            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetZxgList")){
            String szZxgInfo = tdxAppFuncs.getInstance().GetZxgInfo();
            try {
                JSONArray jsonArray = new JSONArray(szZxgInfo);
                JSONArray jsField = new JSONArray();
                jsField.put("ZQSETCODE");    jsField.put("ZQCODE");   jsField.put("ZQNAME");
                JSONArray jsRet = tdxResultInfoUtil.getCorrectReturnInfo(0, "", jsonArray.length(), "", 0, jsField);
                for(int i=0;i<jsonArray.length();i++){
                    JSONArray jsAry = jsonArray.getJSONArray(i);
                    JSONArray jsLine = jsAry.put("");
                    jsRet.put(jsLine);
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, jsRet.toString(), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetRegTel")) {
            String szRegTel;
            String szYhxxTel = "";
            szRegTel = tdxAppFuncs.getInstance().QueryModuleInfo(
                    "tdxGetRegTel", "");
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                    && tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .GetYhtZhInfo() != null)
                szYhxxTel = tdxAppFuncs.getInstance().GetMsgServiceManager()
                        .GetYhtZhInfo().mszYhtPhone;
            JSONArray Fields = new JSONArray();
            Fields.put("REGTEL");
            Fields.put("YHTTEL");
            Fields.put("YHTLOGINFLAG");
            JSONArray RegTelArray = new JSONArray();
            RegTelArray.put(szRegTel);
            RegTelArray.put(szYhxxTel);
            RegTelArray
                    .put(tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                            && tdxAppFuncs.getInstance()
                            .GetMsgServiceManager().IsLoginOk() == true ? 1 : 0);
            AnsJsResult(
                    tdxPageID,
                    tdxFuncName,
                    tdxCallBack,
                    0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                            Fields, RegTelArray), l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxYhtLogin")) {
            int mode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTLOGINMODE",0);
            if(mode == 1){
                tdxItemInfo itemInfo=tdxAppFuncs.getInstance().FindTdxItemInfoByKey("YHTLOGIN");
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
            }else {
                Message message = new Message();
                Bundle Data = new Bundle();
                Data.putString("tdxItemInfo", "GRZLYHTDL");
                message.what = 1342177281;
                message.arg1 = 1661140992;
                message.arg2 = 2;
                message.setData(Data);
                tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxYhtQuit")) {
            tdxAppFuncs.getInstance().GetRootView().ExitDeviceOffline(new RootView.tdxExitDeviceOfflineListener() {
                @Override
                public void OnExitDeviceOffline(int ret,String msg) {
                    if (ret == 0) {//成功了
                        tdxAppFuncs.getInstance().SetSSGGFlag(false);
                        tdxAppFuncs.getInstance().SetSSMGFlag(false);
                        tdxParam pParam = new tdxParam();
                        pParam.setTdxParam(0, 0, "0");
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, pParam);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0,
                                        "result", msg), l);
                    } else {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(ret, msg), l);
                    }
                }
            });
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nCleanZxg = jsonObject.optInt("CleanZxgInfo");
                if (nCleanZxg == 1) {//清除自选股
                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(false,"");
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCleanZxgInfo", "", new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String tdxPageID, String tdxFuncName, int nRetCode, String szRetString) {
                            tdxLogOut.e("zzy", szRetString);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxFlushJYLockTime")) {
            tdxAppFuncs.getInstance().SetModuleActions(
                    "tdxFlushJYLockTime", "", null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxXgslReq")) {
            try {
                String szSendMashk = tdxPageID;
                if(l != null) {
                    szSendMashk = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szSendMashk, l);
                }
                String szTxParam = CreateHqTqlJsonParam(tdxFuncName,tdxFuncParam,tdxCallBack,szSendMashk);
                mTheSessionMgrProtocol.SendHqReq(
                        "XGSLREQ", tdxFuncParam,
                        szTxParam,this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetYhtZhInfo")) {//返回一户通登录信息
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
            String yhtZhInfoKey =  preferences.getString("YhtLoginInfoKey", "");
            String yhtZhInfoValue =  preferences.getString("YhtLoginInfoValue", "");
            String Ret = "";
            try {
                JSONArray Fields = new JSONArray(yhtZhInfoKey);
                JSONArray FieldsValue = new JSONArray(yhtZhInfoValue);
                Fields.put("Level2LimitsDays");
                tdxModuleInterface moduleInterface = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                String sLevel2LimitsDays = moduleInterface.tdxQueryModuleInfo(mContext,"GetLevel2Limits","",null);
                FieldsValue.put(sLevel2LimitsDays);
                Ret = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                        Fields, FieldsValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int nMark = 0;
            if(yhtZhInfoKey.isEmpty()){
                Ret = tdxResultInfoUtil.getErrorRetunInfo(-1,"");
                nMark = -10001;
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, nMark, Ret, l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenDialog")) {
            openDialog(tdxFuncParam, l);
        } else if (tdxFuncName.equalsIgnoreCase("tdxChangeMainAccType")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int HostType = jsonObject.optInt("HostType");
                String sSessionType = HostType + "";
                tdxAppFuncs.getInstance().SetModuleActions(
                        "set_curjyzhinfo", sSessionType, this);
            } catch (JSONException e) {
                tdxAppFuncs.getInstance().ToastTs( "参数格式有误！");
            }
        }else if (tdxFuncName.equalsIgnoreCase("tdxChangeCurAcc")) {//切换当前交易账户
            try{
            JSONObject jsonObject = new JSONObject(tdxFuncParam);
            String sessionId = jsonObject.optString("SessionID");
            tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",sessionId,this);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxConfirmPay")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxConfirmPay", tdxFuncParam, null);
        } else if (tdxFuncName.equalsIgnoreCase("tdxReFetchGDDM")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String strUnkId = jsonObject.optString("SessionID","");
                tdxAppFuncs.getInstance().SetModuleActions("ReFetchGDDM", strUnkId, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(tdxResultCode);
                            int errCode = jsonObject.optInt("errCode",-1);
                            String szRet = jsonObject.optString("result","");
                            if(errCode == 0) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, errCode, tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
                            }else{
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-10001, szRet), l);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if (tdxFuncName.equals("tdxManipulateData")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxManipulateData", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {

                @Override
                public void actionResult(String tdxResultCode, String tdxKey,
                        String tdxSucMsg, Object obj) {
                    if (tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0, "RESULT", tdxKey), l);
                    }
                }
            });
        } else if (tdxFuncName.equals("tdxWebKeyboardElves")) {
            String stdxString = tdxFuncParam+"|"+tdxPageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVES", stdxString, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    String []tRet = tdxResultCode.split("\\|",-1);
                    if (tRet != null && tRet.length>=2) {
                        String tdxSETCODE = tRet[0];
                        String tdxCODE = tRet[1];
                        String PageID = tRet[2];
                        String Name = "";
                        if(tRet.length >= 3)
                            Name = tRet[3];
                        JSONObject jso = new JSONObject();
                        try {
                            jso.put("SETCODE", tdxSETCODE);
                            jso.put("CODE", tdxCODE);
                            jso.put("NAME", Name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(PageID, tdxFuncName, tdxCallBack, 0,
                                jso.toString(), l);
                    }
                }
            });
        } else if (tdxFuncName.equals("tdxWebKeyboardElvesSell")) {
            String stdxString = "";
            String PageID = "";
            try {
                JSONObject json = new JSONObject(tdxFuncParam);
                stdxString = json.getString("TYPE");
                PageID = json.getString("JyPageID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String _stdxString = stdxString+"|"+tdxPageID+"|"+PageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVESSELL", _stdxString, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    String []tRet = tdxResultCode.split("\\|",-1);
                    if (tRet != null && tRet.length>=2) {
                        String tdxGDDM = tRet[0];
                        String tdxCODE = tRet[1];
                        String tdxNAME = tRet[2];
                        String tdxSETCODE = tRet[3];
                        String PageID = tRet[4];
                        JSONObject jso = new JSONObject();
                        try {
                            jso.put("GDDM", tdxGDDM);
                            jso.put("SETCODE", tdxSETCODE);
                            jso.put("NAME", tdxNAME);
                            jso.put("CODE", tdxCODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(PageID, tdxFuncName, tdxCallBack, 0,
                                jso.toString(), l);
                    }
                }
            });
        }else if (tdxFuncName.equals("tdxShareInstall")) {
            if(tdxFuncParam != null) {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam.toString());
                    jsonObject.getString("id");
                    jsonObject.getString("data");
                    jsonObject.optInt("StorageType");
                    tdxAppFuncs.getInstance().SetModuleActions("Zxing_Zb_Share", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultCode.toString(), l);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (tdxFuncName.equals("tdxQueryZbIsInstall")) {
            if(tdxFuncParam != null) {
                tdxAppFuncs.getInstance().SetModuleActions("zb_is_install", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultCode.toString(), l);
                    }
                });
            }
        }else if (tdxFuncName.equals("tdxOpenPDF")) {
            int iUseOwnPDFReader = tdxAppFuncs.getInstance().GetQsCfgIntFrame("UsePDFJS", 0);
            if(iUseOwnPDFReader == 1){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                JSONObject optObject = jsonObject.optJSONObject("OpenParam");
                if(optObject == null)
                    return;
                String szFile = optObject.optString("File");
                if(TextUtils.isEmpty(szFile))
                    return;
                String szOpenName = jsonObject.optString("OpenName");
                JSONObject jsonObject1 = new JSONObject();
                try {
                    String sOpenUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx-pdfjs/web/viewer.html?file=" +
                            toURLEncoded(szFile);
                    jsonObject1.put("OpenName", szOpenName).put("OpenUrl", sOpenUrl);
                    if (tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxX5Webview") != null) {
                        jsonObject1.put("OpenType", "X5WebView");
                    } else
                        jsonObject1.put("OpenType", "native");
                    tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", jsonObject1.toString(), null);
                }catch (JSONException e) {
                        e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }else{
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("permission", "android.permission.WRITE_EXTERNAL_STORAGE");
                    jsonObject1.put("permissionName", "存储");
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCheckPermission", jsonObject1.toString(), new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String szPageID, String szFuncName, int nRetCode, String szRetString) {
                            if (nRetCode == 0) {
                                //授权成功
                                DoDownloadAndOpenPDF(tdxFuncParam, tdxCallBack, tdxPageID, l);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (tdxFuncName.equals("tdxOpenShare")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenShare", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if (tdxResultCode!=null && tdxResultCode.equals("0")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, ""), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1), tdxKey), l);
                    }
                }
            });
        }else if(tdxFuncName.equals("tdxJymxClickItem")){
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177446, tdxFuncParam, "", 0L);
        }else if (tdxFuncName.equals("tdxLevel2ForFree")) {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo()!=null) {
                String mszPhoneL2ZH = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH;
                try {
                    JSONObject jso = new JSONObject(tdxFuncParam);
                    String L2Account = jso.optString("L2Account");
                    if (mszPhoneL2ZH.isEmpty() && !L2Account.isEmpty()) {
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH = L2Account;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_SMTOKEN", "");
            tdxParam pParam = new tdxParam();
            pParam.setTdxParam(0, 3,sKey);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8245, pParam);
        }else if(tdxFuncName.equals("tdxGetServFile")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                jsonObject.put("tdxCallBack",tdxCallBack);
                jsonObject.put("tdxPageId",tdxPageID);
                mTheSessionMgrProtocol.SendTaapiServiceReq("HQSession", "tdxGetServFile", jsonObject.toString(), this,mtdxWebView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equals("tdxJumpQsTrade")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxJumpQsTrade",tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxQsSwicth")){//切换交易券商
            Message message = new Message();
            Bundle Data = new Bundle();
            Data.putString("tdxItemInfo", "Deafult");
            message.what = 1342177281;
            message.arg1 = 1897005056;
            message.arg2 = 2;
            message.obj = new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String notifyName,String szData) {
                    if (notifyName != null && !notifyName.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(szData);
                            String qsname = jsonObject.optString("tradeqsname","");
                            if (notifyName.equals("ChooseQSResult")) {
                                String SqlVal = String.format("[[0,\"\",0,\"\",1,\"\"],[\"%s\"],[],[\"%s\"]]",
                                        "tradeqsname", qsname);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, SqlVal, null);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            message.setData(Data);
            mHandler.sendMessage(message);
        }else if(tdxFuncName.equals("tdxSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    SdxCheckUpResult(tdxFuncName, tdxCallBack, tdxPageID, l, tdxResultCode, tdxKey, tdxSucMsg);
                }
            });
        }else if(tdxFuncName.equals("tdxWebGetCacheData")){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(tdxFuncParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String WebCacheKey = jsonObject.optString("WebCacheKey","");
            String WebCacheValue = (String) tdxAppFuncs.getInstance().GetWebCacheDataMap().get(WebCacheKey);
            if(WebCacheValue == null || WebCacheValue.isEmpty()){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "[]", l);
            }else
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, WebCacheValue.toString(), l);

        }else if(tdxFuncName.equals("tdxWebSetCacheData")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String WebCacheKey = jsonObject.optString("WebCacheKey", "");
                String WebCacheValue = jsonObject.optString("WebCacheValue", "");
                tdxAppFuncs.getInstance().SetWebCacheDataMap(WebCacheKey, WebCacheValue);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "1", l);
            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0", l);
            }
        }else if(tdxFuncName.equals("tdxSdxCheckUpResult")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                final String result = jsonObject.optString("checkSdxResult","");
                final String resultData = jsonObject.optString("return198","");
                int isBack = jsonObject.optInt("isBack");
                if(isBack ==1){
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
                }
                tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mtdxWebView != null){
                            if(mtdxWebView.GetOwnerView() != null){
                                mtdxWebView.GetOwnerView().SendNotify(1342177451,result,resultData,0L);
                            }
                        }
                    }
                });
            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0", l);
            }
        }else if(tdxFuncName.equals("tdxLoginSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_login_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    SdxCheckUpResult(tdxFuncName, tdxCallBack, tdxPageID, l, tdxResultCode, tdxKey, tdxSucMsg);
                }
            });
        }else if(tdxFuncName.equals("tdxSetTopbarTitle")){
            if (tdxAppFuncs.getInstance().GetViewManage() == null ||
            tdxAppFuncs.getInstance().GetViewManage().GetTopBar() == null)
                return;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String title = jsonObject.optString("Title", "");
                String subtitle = jsonObject.optString("SubTitle", "");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetToolBarText(title);
                if (subtitle != null && !subtitle.isEmpty()) {
                    String shorttitle = title;
                    if (shorttitle != null && !shorttitle.isEmpty())
                        if (shorttitle.length() >= 7) {
                            shorttitle = shorttitle.substring(0, 6) + "...";
                        }
                    tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetSubToolBarText(shorttitle + "\r\n" + subtitle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSetTopbarJyTitle")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String String = jsonObject.optString("Title","");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetJyTitleV2(String);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxChangeSkin")){
            String SkinDir = "";
            boolean bAcross = false;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                SkinDir = jsonObject.optString("SkinDir");
                bAcross = jsonObject.optBoolean("FromWeb",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(SkinDir)) {
                return;
            }
            tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
            sharedReferences.putValue("curskin", SkinDir);
            tdxAppFuncs.getInstance().SetSkinFlag(SkinDir);
            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16898, SkinDir);
            tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
            UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            if(topBar != null){
                topBar.ResetView();
            }
            UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
            if (bottomBar!=null) {
                bottomBar.ResetView();
            }
            tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
            tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
            if(bAcross)
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxChangeSkin", "", null);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"切换成功"),l);
        }else if (tdxFuncName.equals("tdxOpenAutoSync")) {// 打开自选股自动同步
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int OpenFlag = jsonObject.optInt("OpenFlag");
                tdxAppFuncs.getInstance().GetRootView()
                        .SetAutoSyncFlag(OpenFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (tdxFuncName.equals("tdxSyncData")) {// 主动同步请求生成
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String operType = jsonObject.optString("OperType");
                String operKind = jsonObject.optString("OperKind");
                String mergeFlag = jsonObject.optString("MergeFlag");
                int flag = tdxTransfersDataTypeUtil.GetParseInt(mergeFlag, 0);
                int ret = tdxAppFuncs.getInstance().GetRootView()
                        .SetSyncOper(operType, operKind, flag, new RootView.TdxSelfStockSyncListener() {
                            @Override
                            public void OnSelfStockSyncListener(int iRetCode, String sDescribe) {
                                if (iRetCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"操作成功"),l);
                                } else {
                                    AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack,
                                            String.format("操作失败"));

                                }
                            }
                        });
                if (ret <= 0) {
                    String ReturnInfo = "";
                    if (ret == 0 || ret == -1) {
                        ReturnInfo = String.format("操作符(%s)不支持", operType);
                    }else if(ret == -2){
                        ReturnInfo = String.format("请先登录一户通");
                    }
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,ReturnInfo),l);
                }else
                {
                    Toast.makeText(mContext,"请求发送成功",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxBackUpData")) {
            final String savePath = tdxAppFuncs.getInstance().GetUserDataPath();
            String sdBackRPath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName()+"/backup/";
            final File sdBack = new File(sdBackRPath);
            if(!sdBack.exists()){
                sdBack.mkdir();
            }
            try {
                final JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int type = jsonObject.optInt("OperType");
                if(type == 0) {//备份
                    String [] filePath = new String[2];
                    filePath[0] = "syscfg/PriGS.dat";
                    filePath[1] = "user/user_guest";
                    File file = new File(savePath);
                    String zipSrcPath = file.getPath()+File.separator;
                    String toPath  = sdBackRPath+"backup.zip";
                    long ret = tdxFileOp.fileToZip(filePath,zipSrcPath,toPath);
                    if(ret == -1){
                        Toast.makeText(mContext,"备份失败,没找到需要备份的文件",Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"备份失败"),l);
                    }else {
                        Toast.makeText(mContext, "备份成功，文件存放于" + sdBack.getAbsolutePath() + "目录下", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"备份成功"),l);
                    }
                }else{//恢复
                    final File sdBackRestore = new File(sdBackRPath+"backup.zip");
                    if(!sdBackRestore.exists()) {
                        Toast.makeText(mContext, "您还没有备份哦！", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"没有备份文件"),l);
                        return;
                    }
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setMessage("从本地恢复将会覆盖当前数据，您确定要恢复？");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(tdxFileOp.deCompress(sdBackRestore.getAbsolutePath(), savePath) == 0){//解压
                                Toast.makeText(mContext,"恢复成功！",Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"恢复成功"),l);
                                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8249, null);//恢复完成自选股数据改变 更新界面
                            }else {
                                Toast.makeText(mContext, "恢复失败！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0,"恢复失败"),l);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetEncryptAcc")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String String = jsonObject.optString("EncryptString");
                int EncryType = jsonObject.optInt("EncryptType");
                String = tdxStaticFuns.getEncryptedString(EncryType,String);
                if(TextUtils.isEmpty(String)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"获取失败"),l);
                }else {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "EncryptedString", String), l);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetUIConfigInfo")){
            String ItemID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                ItemID = jsonObject.optString("ItemID");
            }catch (JSONException e){
                e.printStackTrace();
            }
            if(ItemID == null || ItemID.isEmpty()){
                tdxAppFuncs.getInstance().ToastTs("ItemID入参错误（null）");
                return;
            }
            tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(ItemID);
            if(itemInfo != null){
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("ID",itemInfo.mstrID);
                    jso.put("Title",itemInfo.mstrTitle);
                    jso.put("Type",itemInfo.mstrType);
                    jso.put("RunTag",itemInfo.mstrRunTag);
                    jso.put("RunParam",itemInfo.mstrRunParam);
                    jso.put("PreIf",itemInfo.mstrPreIf);

                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,jso.toString(),l);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else{
                tdxAppFuncs.getInstance().ToastTs("ID未知");
            }
        }else if(tdxFuncName.equals("tdxAddZXG")){
            try {
                JSONObject  jsonObject = new JSONObject(tdxFuncParam);
                JSONArray array= jsonObject.getJSONArray("StkInfo");
                String groupName = jsonObject.optString("GroupName");
                if(groupName == null || groupName.equals("ZXG_ALL"))
                    groupName = "";
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("AddZxgArr");
                callBackMsg.SetParam(groupName);
                callBackMsg.SetParam(array);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetZxgFzInfo")){
            JSONObject jsonObject = new JSONObject();
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GetAllGroup");
            String szInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            JSONArray array = new JSONArray();
            JSONObject allTypeObj = new JSONObject();
            JSONObject jyCcObj = new JSONObject();
            mJyCcFzTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("JYWDCCFZTITLE", "我的持仓");
            int jyCcFzFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("JYWDCCFZ",0);
            try {
                allTypeObj.put("Name", "全部");
                allTypeObj.put("GroupName", "ZXG_ALL");
                if (jyCcFzFlag == 1) {
                    jyCcObj.put("Name", mJyCcFzTitle);
                    jyCcObj.put("GroupName", "JY_WDCC");
                }
            }catch (JSONException e){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
                return;
            }
            int CurNo = 0;
            try{
                JSONArray groupArray = new JSONArray();
                groupArray.put(allTypeObj);
                if(jyCcFzFlag == 1)
                    groupArray.put(jyCcObj);
                JSONArray infoArray = new JSONArray(szInfo.isEmpty()?"[]":szInfo);
                for(int i = 0; i < infoArray.length(); i++){
                    JSONObject jso = infoArray.optJSONObject(i);
                    groupArray.put(jso);
                }
                int length = groupArray.length();
                String szNowGroupName = "";
                tdxModuleInterface moduleInterface = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
                if(moduleInterface != null) {
                    szNowGroupName = moduleInterface.tdxSetModuleActions(mContext, "tdxGetZxgFzInfo", "", null, null);
                }
                for(int i = 0; i < length; i++){
                    JSONObject jso = (JSONObject) groupArray.get(i);
                    String temStr = jso.optString("GroupName","");
                    if(TextUtils.equals(temStr,szNowGroupName)){
                        CurNo = i;
                    }
                    array.put(jso);
                }
            }catch (Exception e){
                try {
                    jsonObject.put("tdxZxgFz", array);
                    jsonObject.put("CurNo", 0);
                    String ReturnData = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString());
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, ReturnData, l);
                }catch (JSONException e1){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
                }
            }
            try {
                jsonObject.put("tdxZxgFz", array);
                jsonObject.put("CurNo", CurNo);
                String ReturnData = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString());
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, ReturnData, l);
            } catch (JSONException e) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "获取自选股分组信息异常"), l);
            }

        }else if(tdxFuncName.equals("tdxOpenSearchDialog")){
            tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", this);
        }else if(tdxFuncName.equals("tdxStartRecording")){
            int AudioMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE",1);
            if(AudioMode == 1){
                //百度语音
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String StartWithNoView = jsonObject.optString("StartWithNoView");
                    String StopRecord = jsonObject.optString("StopRecord");
                    if(StartWithNoView.trim().isEmpty() && StartWithNoView == null &&
                            StopRecord.trim().isEmpty() && StopRecord == null){
                        //开始录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    }else if (StartWithNoView.equals("1")) {
                        //无界面开始录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam,
                                new tdxModuleInterface.tdxActionResultListener() {
                                    @Override
                                    public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                                        int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                                        if(nResult == 0)
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                                    tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"", tdxKey), l);
                                        else
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                                    }
                                });
                    } else if(StopRecord.equals("1")){
                        //结束录音
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    }else{
                        //开始录音，有界面
                        if(mAppCoreIn == null)
                            return;
                        tdxModuleInterface moduleInterface = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                        if(moduleInterface == null)
                            return;
                        ITdxUIFrameworkIn uiFrameworkIn = (ITdxUIFrameworkIn)moduleInterface.QueryModuleInterface();
                        uiFrameworkIn.tdxStartBDRecord(mtdxWebView.GetOwnerView(), new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                                int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                                if(nResult == 0)
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                                else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(AudioMode == 0 || AudioMode == 2){
                //其他录音
                if (AudioMode == 0) {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                            if(nResult == 0)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                            else
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                        }
                    });
                }else if (AudioMode == 2) {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxAliRecordMODULE", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                            int nResult = tdxTransfersDataTypeUtil.GetParseInt(tdxResultCode,-1);
                            if(nResult == 0)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(nResult, "", 1, "", 0,"Result", tdxKey), l);
                            else
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(nResult,tdxKey), l);
                        }
                    });
                }
            }
        }else if(tdxFuncName.equals("SetStatusBarState")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetStatusBarState", tdxFuncParam, null);
        }else if(tdxFuncName.equals("SetNotice")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetNotice", tdxFuncParam, null);
        }else if(tdxFuncName.equals("StartScan")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxGotoAccountCenter")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxGotoAccountCenter",tdxFuncParam,null);
        }else if(tdxFuncName.equals("tdxGotoTradeMark")){
            int mode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
            if(mode == 2){//自定义验证手机
                tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                if (itemInfo == null) {
                    tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                    return;
                }
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo,null);
            }else{
                Bundle Data = new Bundle();
                Data.putString("tdxItemInfo", "GRZL");
                Data.putInt("fromtoyhtlogin",1);
                Message message = new Message();
                message.obj = new LoginTradeListener(tdxPageID,tdxFuncName,l);
                message.what = 1342177281;
                if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0) == 2) {
                    message.arg1 = 1897070592;
                    Data.putString("tdxItemInfo", "GRZL");
                } else
                    message.arg1 = 1661206528;
                message.arg2 = 2;
                message.setData(Data);
                mHandler.sendMessage(message);
            }
        }else if(tdxFuncName.equals("tdxGetTradeMarkInfo")) {
            String tdxUserInfo =  tdxStaticFuns.GetModuleInterFace(mAppCoreIn,"tdxFrameworkModule").tdxSetModuleActions(mContext, "tdxGetTradeMarkInfo", null, null, null);
            String ANDROIDID = tdxAppFuncs.getInstance().genMachineInfo("", tdxUserInfo);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", ANDROIDID), l);
        }else if(tdxFuncName.equals("tdxOperateWebData")){//处理缓存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int SaveGetFlag = jsonObject.optInt("SaveGetFlag");
                String Key = jsonObject.optString("Key");
                String Value = jsonObject.optString("Value");
                tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext,"WebViewData");
                if (SaveGetFlag == 0) {
                    sharedReferences.putValue(Key, Value);
                }else{
                    String szValue = sharedReferences.getStringValue(Key);
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, Key,szValue), l);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxGetXTSet")){//获取系统设置项
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxSetXTSet")){//设置系统项
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxGetYhtTx")){//获取一户通登录头像
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetYhtTx", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultCode, l);
                }
            });
        }else if(tdxFuncName.equals("tdxSetCustomNavIcon")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetCustomNavIcon", tdxFuncParam, null);
        }else if(tdxFuncName.equals("tdxXmlBlockInfo")){
            String szHqTql =""; int nRet = -1;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String OpenParam = jsonObject.optString("OpenParam");
                String szSendMashk = tdxPageID;
                if(l != null) {
                    szSendMashk = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szSendMashk, l);
                }
                szHqTql = CreateHqTqlJsonParam(tdxFuncName,tdxFuncParam,tdxCallBack,szSendMashk);
                nRet = mTheSessionMgrProtocol.SendHqReq(
                        "HQREQ_XMLBLOCK", OpenParam,
                        szHqTql, this);
            } catch (JSONException e) {
                e.printStackTrace();
                nRet = -1;
            }
            if(nRet != 1)
                AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,"发送请求失败");
        }else if(tdxFuncName.equals("tdxQCHC")){
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",
                            0, "", String.format("清除成功")), l);

        }else if(tdxFuncName.equalsIgnoreCase("tdxOpenJySwitchAcc")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int hostType = jsonObject.optInt("HostType");
                OpenJySwitchAcc(hostType,tdxFuncName,tdxCallBack,tdxPageID,l);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSet2FAAuthinfo")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String Info = jsonObject.optString("AuthInfo");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthInfo");
                    callBackMsg.SetParam(Info);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxSet2FAAuthMode")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String Info = jsonObject.optString("AuthInfo");
                String Mode = jsonObject.optString("AuthMode");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthMode");
                    callBackMsg.SetParam(Info);
                    callBackMsg.SetParam(Mode);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("OpenZSKH")){
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,null,null);
        }else if(tdxFuncName.equals("tdxRegRadioWeb")){//注册电台webInterface
            IRadioWebManageInterface radioWebManageInterface = tdxAppFuncs.getInstance().GetRadioWebManager();
            if(radioWebManageInterface != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String OperCallBack = jsonObject.optString("OperCallBack");
                    if(radioWebManageInterface.RegisterRadioweb(this,OperCallBack)){
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("注册成功")), l);
                        return;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }else if (tdxFuncName.equals("tdxRadioOper")) {//电台web操作
            IRadioWebManageInterface radioWebManageInterface = tdxAppFuncs.getInstance().GetRadioWebManager();
            if(radioWebManageInterface != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String OperType = jsonObject.optString("OperType");
                    String OperParam = jsonObject.optString("OperParam");
                    if(radioWebManageInterface.SendRadioWebOper(this,OperType,OperParam)){
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("操作成功")), l);
                        return;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("操作失败"));
        }else if(tdxFuncName.equals("tdxDownloadHelper")) {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress")) {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress")) {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                }
            });
        }else if (tdxFuncName.equalsIgnoreCase("tdxGetPicBase64")) {//获取图片Base64
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode !=null && tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", -1, "", 0, "", tdxKey), l);
                    }
                }
            });
        }else if (tdxFuncName.equalsIgnoreCase("tdxOpenPictures")) {//打开相册
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode !=null && tdxResultCode.equals("1")) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    }else{
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", -1, "", 0, "", String.format("未知错误.")), l);
                    }
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxMemorySize")){
            String MemorySize = tdxAppFuncs.getInstance().getTotalMemory();
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int flag = jsonObject.optInt("MemoryFlag");
                if (flag == 1) {
                    MemorySize = tdxAppFuncs.getInstance().getAvailMemory();
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", MemorySize), l);
            }catch (Exception e){
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", String.format("解析错误.")), l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxRegNotification")){//注册消息函数
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szName = jsonObject.optString("NotificationName");
                String szCallBack = jsonObject.optString("OperCallBack");
                if(tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,szName,szCallBack)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("注册成功.")), l);
                    return;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }else if(tdxFuncName.equalsIgnoreCase("tdxPostNotificationName")){//发送消息
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szName = jsonObject.optString("NotificationName");
                if(tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(this,szName,tdxFuncParam)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "",0, "",String.format("发送消息成功.")), l);
                    return;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("发送消息失败"));
        }else if(tdxFuncName.equalsIgnoreCase("tdxStatusBarHeight")){
            JSONObject object = new JSONObject();
            try {
                object.put("StatusBarHeight",getStatusBarHeight(mContext));
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", object.toString()), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetQrqmInfo")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", tdxFuncName, tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode.equals("0"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001, tdxKey), l);
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetLocalFile")){
            String szUrl = mtdxWebView.getUrl();
            String prePath = "";
            if(szUrl != null && !szUrl.isEmpty()){
                String szFileName = GetLocalHtmlFileName(szUrl);
                prePath = szFileName.substring(0,szFileName.lastIndexOf("/"));
            }
            if(prePath == null || prePath.isEmpty()){
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szFileName = jsonObject.optString("FileName");
                if (szFileName != null && !szFileName.isEmpty()) {
                    String localFile =prePath+"/"+szFileName;
                    if(szFileName.contains("/tlibs/") || szFileName.contains("/libs/")){
                        String path2 = prePath.substring(0,prePath.indexOf("/app/"));
                        localFile =path2+"/"+szFileName.replace("../","");
                    }
                    int nAppPos = (prePath + "/").indexOf("/app/");
                    String szBaseDir = nAppPos > 0 ? prePath.substring(0, nAppPos) : prePath;
                    if (!isPathInsideDir(szBaseDir, localFile)) {
                        return;
                    }
                    String str = "";
                    File file1 = new File(localFile);
                    if(file1.exists()){
                        InputStream in = UTFFileHandler.getInputStreamWithoutBom(localFile,"");
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        StringBuffer sb = new StringBuffer();
                        String lineStr = "";
                        while ((lineStr = br.readLine())!= null){
                            sb.append(EncodingUtils.getString(lineStr.getBytes("utf-8"), "utf-8")).append("\n");
                        }
                        str = sb.toString();
                    }else {
                        str = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(localFile, "tdxZipHtml", true);
                    }
                    String script = "javascript:"+ tdxCallBack +"('"+tdxPageID+"','"+tdxFuncName+"',0,'"+ Base64.encodeToString(str.getBytes(),Base64.NO_WRAP)+"')";
                    mtdxWebView.loadUrl(script);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxRegWebBackFunc")){//注册webview 的后退函数
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szCallBackPage = jsonObject.optString("BackFunc");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView() != null){
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SetWebBackFunc");
                    callBackMsg.SetParam(szCallBackPage);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxQueryStkInfo")) {
            JSONObject object = new JSONObject();
            try {
                JSONObject fsObj = new JSONObject(tdxFuncParam);
                String szCode = fsObj.optString("Code");
                final String szName = fsObj.optString("Name");
                if(szCode == null || szCode.isEmpty()){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误，Code不能为空"), l);
                    return;
                }
                object.put("m_szCode",szCode);
                object.put("m_nOffset", "0");
                object.put("m_cWantCount", "30");
                object.put("m_bRestrict", "1");
                object.put("m_bFindByClass", "1");
                object.put("m_bFindSHSZ", "1");
                object.put("m_bFindQH", "1");
                object.put("m_bFindHK", "1");
                object.put("m_bFindMG", "1");
                object.put("m_bFindALLOTHER", "1");
                mTheSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", object.toString(),
                        new ITdxHqRecCallBack() {
                            @Override
                            public void onHqRec(Object tdxSessionName, int nRetCode, String szRetString, String szMsg, String tdxPkgID) {
                                try {
                                    JSONArray jsonArray = new JSONArray(szMsg);
                                    if(jsonArray.length() == 0){//股票信息为空
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "股票信息为空"), l);
                                        return;
                                    }
                                    if(jsonArray.length() == 1 || szName == null || szName.isEmpty()) {
                                        String szRet = (String) jsonArray.get(0);
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                        return;
                                    }
                                    for(int i=0;i<jsonArray.length();i++){
                                        String szRet = (String) jsonArray.get(i);
                                        JSONArray stkInfo = new JSONArray(szRet);
                                        String stkName = stkInfo.getString(2);
                                        if(stkName != null && stkName.equalsIgnoreCase(szName)){//是否一致
                                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                            return;
                                        }
                                    }
                                    String szRet = (String) jsonArray.get(0);
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szRet), l);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "解析股票信息失败"), l);
                                }
                            }
                            @Override
                            public void exception(int nRetCode, String szRetString) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, szRetString), l);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误处理异常"), l);
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtToken")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_SMTOKEN", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "TOKEN",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtOID")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_OID", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "OID",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("tdxDelHistTradeAcc")){
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String tdxResultCode, String tdxKey, String tdxSucMsg, Object obj) {
                    if(tdxResultCode.equals("0"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", tdxKey), l);
                    else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001, tdxKey), l);
                }
            });
        }else if(tdxFuncName.equalsIgnoreCase("tdxGetLastYhtPhoneNum")){
            SharedPreferences preferences = mContext
                    .getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String sKey =  preferences.getString("KEY_SMDLZH", "");
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT",sKey),l);
        }else if(tdxFuncName.equalsIgnoreCase("ZipFile")){
            //SrcDir 中的路径相对于 Android/包名 目录
            if(TextUtils.isEmpty(tdxFuncParam))
                return;
            String sPath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName();
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String SrcDir = jsonObject.optString("SrcDir","");
                JSONArray srcList = new JSONArray(SrcDir);
                String []LogList = new String[srcList.length()];
                for(int i = 0;i < srcList.length();i++){
                    String logPath = sPath+"/"+srcList.optString(i);
                    LogList[i] = logPath;
                }
                final String zipFilePath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName()+"/tmp/"+System.currentTimeMillis()+".zip";
                ZipUtil zipUtil = new ZipUtil(mContext, LogList, zipFilePath, true, new ZipUtil.tdxZipUtilCallBackListener() {
                    @Override
                    public void onZipUtilCallBack(int errCode, String szRet) {
                        if (errCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(errCode,"",1,"",0,"RESULT",zipFilePath),l);
                            chooserQQSendLog(zipFilePath);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(errCode, szRet), l);
                        }
                    }
                });
                zipUtil.execute(new String[0]);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"解析参数异常"),l);
            }

        }else if(tdxFuncName.equalsIgnoreCase("QCHC")){
            new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                @Override
                public void ontdxClearCacheCallBack(int ret, String szRet) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(ret,"",1,"",0,"RESULT",szRet),l);
                }
            }).execute(new String[0]);
        }else if(tdxFuncName.equalsIgnoreCase("tdxLogSet")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String LogSetFlag = jsonObject.optString("LogSetFlag");
                int Flag = tdxTransfersDataTypeUtil.GetParseInt(LogSetFlag);
                if(Flag ==0){
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
                }else if(Flag ==1){
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxLogGet")){
            String LogStr = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json","0","Public","LogLevel");
            JSONObject json = new JSONObject();
            try {
                json.put("LogLevel",LogStr);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",json.toString()),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxWebSetLastingCacheData")){//Web持久保存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSharePrefKey = jsonObject.optString("SharePreKey");
                if(TextUtils.isEmpty(szSharePrefKey)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(-1,"",1,"",0,"RESULT","入参参数异常:SharePreKey"),l);
                    return;
                }
                String szSharePrefV = jsonObject.optString("SharePreValue");
                SharedPreferences preferences = mContext
                        .getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(szSharePrefKey,szSharePrefV);
                edit.commit();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT","保存成功"),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxWebGetLastingCacheData")) {//获取持久保存数据
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSharePrefKey = jsonObject.optString("SharePreKey");
                if(TextUtils.isEmpty(szSharePrefKey)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT","入参参数异常:SharePreKey"),l);
                    return;
                }
                SharedPreferences preferences = mContext
                        .getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                String szSharePrefV = preferences.getString(szSharePrefKey,"");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szSharePrefV),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxConvertJT2FT")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szContent = jsonObject.optString("Content");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",tdxAppFuncs.getInstance().ConvertJT2FT(szContent)),l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equalsIgnoreCase("tdxLoginSSHQBySSO")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String SSO = jsonObject.optString("SSO","");
                String QSID = jsonObject.optString("QSID","");
                if (TextUtils.isEmpty(SSO)) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"SSO为空"),l);
                    return;
                }
                tdxParam tParam = new tdxParam();
                tParam.setTdxParam(0,3,SSO);
                tParam.setTdxParam(1,3,QSID);
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8265,tParam);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "",
                        "设置成功"),l);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),l);
            }
        }else if(tdxFuncName.equals("TdxEncryptString")){//加密web传过来的字符串
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String sRet = jsonObject.optString("String", "");
                tdxAppFuncs.getInstance().SetEncrptPasswd("Key_TdxEncryptPasswd",sRet);
                String szEecrypt = tdxAppFuncs.getInstance().GetEncrptPasswd("Key_TdxEncryptPasswd", 0);
                if (szEecrypt == null) {
                    szEecrypt = "";
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szEecrypt, l);
            } catch (Exception e) {
            }
        }else if(tdxFuncName.equals("tdxGetCombHq")){//发送合并接口
            if (mTheSessionMgrProtocol != null) {
                int nRet = mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq", tdxFuncParam, new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object tdxSessionName, int nRetCode, String szRetString, String szMsg, String tdxPkgID) {
                        if (nRetCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", szMsg), l);
                        }else{
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nRetCode, szMsg), l);
                        }
                    }

                    @Override
                    public void exception(int nRetCode, String szRetString) {
                        AnsJsResult(
                                tdxPageID,
                                tdxFuncName,
                                tdxCallBack,
                                0,
                                tdxResultInfoUtil.getErrorRetunInfo(nRetCode,
                                        szRetString), l);
                    }
                });
                if (nRet < 0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,
                                    "发送请求失败"), l);
                }
            }
        }else if(tdxFuncName.equals("tdxSystemInfo")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                jsonObject.put("SystemVersion",Build.VERSION.RELEASE);
                jsonObject.put("SystemModel",Build.MODEL);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", jsonObject.toString()), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(tdxFuncName.equals("tdxKeyboardMessage")){
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String keyInfo = jsonObject.optString("keyInfo");
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyInfo(keyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tdxFuncName.equalsIgnoreCase("tdxGetSessionInfo")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String SessionType = jsonObject.optString("SessionType");
                int iRet = -1;
                switch (SessionType) {
                    case "HQSession":
                        iRet = 0;
                        break;
                    case "HQ2Session":
                        iRet = 1;
                        break;
                    case "FWSession":
                        iRet = 2;
                        break;
                    case "JYSession":
                        iRet = 3;
                        break;
                    case "XYSession":
                        iRet = 5;
                        break;
                    case "PTSession":
                        iRet = 4;
                        break;
                    default:
                        break;
                }
                String szSessionName = "";
                switch (iRet){
                    case 0:{
                        szSessionName = "HQSession";
                        break;
                    }
                    case 1:{
                        szSessionName = "HQ2Session";
                        break;
                    }
                    case 2:{
                        szSessionName =tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
                        break;
                    }
                    case 3:{//交易sessionID
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession","");
                        break;
                    }
                    case 5:{//信用
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curxyjysession","");
                        break;
                    }
                    case 4:{//普通
                        szSessionName = tdxAppFuncs.getInstance().QueryModuleInfo("query_curptjysession","");
                        break;
                    }
                    default:{
                        break;
                    }
                }
                if(TextUtils.isEmpty(szSessionName)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"无法相关获取信息"),l);
                    return;
                }
                String szInfo = mTheSessionMgrProtocol.GetSessionOpt(szSessionName,"CurrentConnectInfoEx2");
                if(TextUtils.isEmpty(szInfo)){
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(-1,"无法相关获取信息"),l);
                    return;
                }
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", szInfo + ""), l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetCurNetType")){
            int ConnectType = tdxAppFuncs.getInstance().GetTdxAndroidCore().checkNetworkInfo();
            JSONObject json = new JSONObject();
            try {
                if(ConnectType == 1){
                    json.put("NetType", 1);
                }else if(ConnectType ==2){
                    json.put("NetType",2);
                }else {
                    json.put("NetType",0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",json.toString()),l);
            return;
        } else if (tdxFuncName.equals("tdxGetHostSpeedTest")) {// 测试主站速度
            if(mbInHostSpeedTest)
                return;
            mbInHostSpeedTest = true;
            if(mConnListener == null){
                mConnListener = new tdxTxInterface.tdxTxOnConnListener() {
                    @Override
                    public void OnTdxTxConn(String szSessionName, int ConnResult) {
                        if(TextUtils.equals(szSessionName,"tdxGetHostSpeedTest")){
                            mbInHostSpeedTest = false;
                            tdxTx.mtdxTxEngine.UnRegistSessiononConn(mConnListener);
                            if(ConnResult == -1)
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-1, "无法连接相关主站"), l);
                            else {
                                String szInfo = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt("tdxGetHostSpeedTest", "LoaderInfo");
                                if (!TextUtils.isEmpty(szInfo))
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", szInfo), l);
                                else
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(-1, "无法连接相关主站"), l);
                            }
                            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession("tdxGetHostSpeedTest");
                        }
                    }
                };
            }
            tdxTx.mtdxTxEngine.RegistSessionConn(mConnListener);
            try {
                new JSONObject(tdxFuncParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().ConnSession(100, "tdxGetHostSpeedTest", 0);
        }else if(tdxFuncName.equals("tdxOpenWebviewDialog")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szWebUrl = jsonObject.getString("url");
                if (!TextUtils.isEmpty(szWebUrl)) {
                    if(!szWebUrl.startsWith("http:") && !szWebUrl.startsWith("file:") &&mtdxWebView != null){//参数不是绝对路径 只是文件名的 拼接
                        String szUrl = mtdxWebView.getUrl();
                        if(szUrl !=null){
                            int pos = szUrl.lastIndexOf("/");
                            //排除？后面的参数
                            String sUrl1 = "";
                            int pos1 = szUrl.indexOf("?");
                            if (pos1 != -1) {
                                sUrl1 = szUrl.substring(0,pos1);
                                pos = sUrl1.lastIndexOf("/");
                            }
                            String newUrl = szUrl.substring(0,pos+1);
                            if(newUrl!=null && !newUrl.isEmpty())
                                szWebUrl = newUrl+szWebUrl;
                        }
                    }
                    tdxViewMsgBoxUtil.getInstance().OpenWebViewDialog(tdxAppFuncs.getInstance().getMainActivity(),tdxAppFuncs.getInstance().GetRootView(),szWebUrl,mtdxWebView);
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "RESULT", "0"), l);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误"), l);
            }
        } else {//其他注册过的模块方法
            tdxAppFuncs.getInstance().SetModuleWebCall(mContext, tdxFuncName,
                    tdxFuncParam, tdxCallBack, tdxPageID,
                    new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack,
                                               int nRetCode, String tdxRetInfo, String tdxData) {
                    //模块返回
                    if (nRetCode == 0) {
                        if (TextUtils.isEmpty(tdxData) || TextUtils.isEmpty(tdxRetInfo)
                                || !tdxData.startsWith("[")) {//走原逻辑
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                            1, "", 0, tdxData, tdxRetInfo), l);
                        } else {
                            //数据为数组的形式
                            try {
                                JSONArray fields = new JSONArray(tdxData);
                                JSONArray data = new JSONArray(tdxRetInfo);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, fields, data), l);
                            } catch (JSONException e) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                                1, "", 0, tdxData, tdxRetInfo), l);
                            }
                        }
                    }else
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(nRetCode,
                                        tdxRetInfo), l);
                }
            });
        }
    }
    private static boolean isPathInsideDir(String szBaseDir, String szPath) throws IOException {
        String szBase = new File(szBaseDir).getCanonicalPath();
        String szTarget = new File(szPath).getCanonicalPath();
        return szTarget.equals(szBase) || szTarget.startsWith(szBase + File.separator);
    }

    public interface tdxWebCallListener {
        public void onCallBackListener(String tdxPageID, String tdxFuncName,
                                       int nRetCode, String szRetString);
    };

    public interface OnOpenNativeModuleListener{
        public void OnOpenNativeModule(String tdxFuncName,
                                       String tdxFuncParam, String tdxCallBack,
                                       String tdxPageID);
    };
    public interface OnSubModuleViewMsgListener{
        public void OnSubModuleViewMsg(String tdxFuncName,
                                       String tdxFuncParam, String tdxCallBack,
                                       String tdxPageID);
    };
}
