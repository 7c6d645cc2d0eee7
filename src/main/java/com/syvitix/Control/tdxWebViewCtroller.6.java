package com.syvitix.Control;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.AndroidCore.ITdxSJSL2In;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {
    public interface WeexCallBackEvent {
        /**
         * 发送数据回调
         * @param tdxPageID 请求包传入的id号。
         * @param strFuncName 请求的通信名称
         * @param strCallBack 请求包传入的回调方法名。
         * @param iRetCode 回调错误码
         * @param strRetData 回调值。
         */
        public void call(String tdxPageID,  String strFuncName, String strCallBack,  int iRetCode,  String strRetData);
    }
    //原生模块回调接口
    public interface OnOpenNativeModuleListener{
        public void OnOpenNativeModule( String Code, String RzrqCode, String Name, String ReqID);
    }

    public interface OnSubModuleViewMsgListener{
        public void OnSubModuleViewMsg( String nIndex, String va1, String va2, String obj);
    }

    /**
     * 发送数据结果回调接口
     */
    public interface tdxSendCallBackListener {
        /**
         * 接收数据
         *
         * @param rawMark  调用者写入标记，原样返回
         * @param funcName 功能号
         * @param errorNo  错误号
         * @param content  接受结果
         */
        public void onRecData(String rawMark, String funcName, int errorNo, String content);
    }

    /**
     * 接口调用结果回调
     */
    public interface tdxWebCallListener {
        /**
         * 获取数据回调
         *
         * @param tdxPageID   Html页面中id号
         * @param funcName    接口名称
         * @param errorCode   错误号
         * @param strCallBack 接口调用返回结果
         */
        public void onCallBackListener(String tdxPageID, String funcName, int errorCode, String strCallBack);
    }

    private HashMap<String, tdxSendCallBackListener> mListenerMap;
    private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
    private ITdxWebViewInterface mtdxWebView = null;
    private Context mContext = null;
    private tdxSessionMgrProtocol mTheSessionMgrProtocol;
    private Handler mHandler = null;
    private OnOpenNativeModuleListener mOnOpenNativeModuleListener = null;
    private OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
    private boolean mLoadByWeex = false;
    private WeexCallBackEvent mWeexCallbackEvent;

    @Override
    public int GetRegWebType() {
        return 1;
    }

    /**
     * 封装事件打开交易登录之后的回调数据
     */
    private class LoginTradeListener implements ITdxUIViewBase.tdxCreatorListener{
        private String mszPageID;
        private String mszFuncName;
        private ITdxWebViewInterface mWebViewIn;
        private tdxWebCallListener mListener;
        LoginTradeListener(String szPageID, String szFuncName, tdxWebCallListener listener){
            mszPageID = szPageID;
            mszFuncName = szFuncName;
            mListener = listener;
        }

        @Override
        public void OnNotifyCreator(String szMsgID, String szMsg) {
            int nMsgID = -1;
            switch (szMsgID) {
                case "UnLockJySuc":
                    nMsgID = 0;
                    break;
                case "UnLockJyCancel":
                    nMsgID = 1;
                    break;
                case "LoginCallBack":
                    nMsgID = 2;
                    break;
                case "RegCallBack": //注册成功
                {
                    nMsgID = 3;
                }
            }
            if (nMsgID == 0 || nMsgID == 1 || nMsgID == 2 || nMsgID == 3) {
                try {
                    JSONObject jsonInfo = new JSONObject(szMsg);
                    String retInfo = jsonInfo.optString("retInfo");
                    String callback = jsonInfo.optString("callback");
                    if(mtdxWebView != null){
                        mtdxWebView.loadUrl("javascript:" + callback + "(" + retInfo + ")");
                    }
                    if(mListener != null){
                        if(!callback.equals("OnTdxTradeLoginOK")) {
                            int state = jsonInfo.optInt("state");
                            String retString = com.syvitix.tdxUtil.tdxResultInfoUtil.getErrorRetunInfo(state, retInfo);
                            mListener.onCallBackListener(mszPageID, mszFuncName, 0, retString);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void OnRecTqlData(String szSessionName, String FuncName, int nRet, String szTqlData, String szClientData, JIXCommon cRecStruct) {
        if(FuncName == null || szClientData == null) return;

        JSONObject jsonInfo = null;
        String szPageID = "";
        String szCallBack = "";
        try {
            jsonInfo = new JSONObject(szClientData);
            szPageID = jsonInfo.optString("PageId");
            szCallBack = jsonInfo.optString("CallBack");
            String szIxMode = jsonInfo.optString("UseIXMode");
            if (szIxMode != null && szIxMode.equals("1")) {
                if (nRet != 0) {  //通信包发送错误
                    String formatStringTemplate = "[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]";
                    szTqlData = String.format(formatStringTemplate, szTqlData);
                } else {
                    if (cRecStruct.GetReturnNo() != 0) { //服务端返回数据错误
                        String formatStringTemplate = "[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]";
                        szTqlData = String.format(formatStringTemplate, cRecStruct.GetReturnNo(),
                                cRecStruct.GetErrmsg());
                    } else {
                        // 解析返回包
                        szTqlData = tdxResultInfoUtil.getResultJsonFromIX(cRecStruct);
                    }
                }
            }

            szTqlData = CallBackUrlEncode(szPageID, szTqlData);

            if (IsOemSendAns(szPageID) == false) {
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + nRet + ",'" + szTqlData + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, nRet, szTqlData);
                    mListenerMap.remove(szPageID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送HQ模块数据给web页面
     */
    private void SendHqTqlData(String FuncName, String TqlData, String szCallBack, String szPageID) {
        try {
            String szParam = CreateHqTqlJsonParam(FuncName, TqlData, szCallBack, szPageID);
            int nRet = this.mTheSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", szParam, this);
            if (nRet != 1) {
                AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("App发送数据失败:%d", nRet));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }

    /**
     * 通过__zxsession发送TQL数据，结果回调给Web页面
     */
    private void SendZxTqlData(String FuncName, String TqlData, String szCallBack, String szPageID) {
        try {
            CreateHqTqlJsonParam(FuncName, TqlData, szCallBack, szPageID);
            final String strPageID = szPageID;
            final String strFuncName = FuncName;
            final String strCallBack = szCallBack;
            int nRet = this.mTheSessionMgrProtocol.SendTqlData("__zxsession", FuncName, TqlData, szCallBack,new ITdxJsonCallBack() {
                @Override
                public void onCallBack(Object cbpar, String nRet) {
                    String szTqlData = nRet;
                    szTqlData = CallBackUrlEncode(strPageID, szTqlData);
                    if (IsOemSendAns(strPageID) == false) {
                        if (strCallBack == null || strCallBack.isEmpty()) {
                            return;
                        }
                        String strCall = "javascript:" + strCallBack + "('" + strPageID + "','" + strFuncName + "'," + 0 + ",'" + szTqlData + "')";
                        mtdxWebView.loadUrl(strCall);
                    } else {
                        String szMark = GetRawSendMark(strPageID);
                        tdxWebCallListener theTemp = mWebCallListenerMap.get(strPageID);
                        if (theTemp != null) {
                            theTemp.onCallBackListener(szMark, strFuncName, 0, szTqlData);
                            mListenerMap.remove(strPageID);
                        }
                    }
                }

                @Override
                public void exception(int exceptionType, String strErrInfo) {

                }


            });
            if (nRet != 1) {
                AnsJsParamErr(strPageID, strFuncName, strCallBack, String.format("App发送数据失败:%d", nRet));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AnsJsParamErr(szPageID, FuncName, szCallBack, String.format("JSON异常(参数拼装错误)"));
        }
    }
    private void SendTqlDataByIXMode( String szTQLName, String szFunctionName, String szTqlReq, String szCallBack, String szPageID){
        int nRet = -1;
        try {
            JSONObject theCallBackParm = new JSONObject();
            theCallBackParm.put("PageId", szPageID);
            theCallBackParm.put("CallBack", szCallBack);
            theCallBackParm.put("UseIXMode", "1");

            JSONObject theReqParm = new JSONObject(szTqlReq);
            JIXCommon jixcReqPackage = new JIXCommon();
            jixcReqPackage.SetCache(tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetIXCacheInst(szTQLName));

            if(jixcReqPackage.CreateStructToNodeWrite(szFunctionName)){
                jixcReqPackage.InitBuffer();
                Iterator<String> stringIterator = theReqParm.keys();
                String szKey = "";
                while (stringIterator.hasNext()){
                    szKey = stringIterator.next();
                    jixcReqPackage.SetItemValue(szKey, theReqParm.getString(szKey));
                }
                jixcReqPackage.AddEOL();
                jixcReqPackage.SetEOR();
            }
            nRet = this.mTheSessionMgrProtocol.SendTqlDataByJIXComm(szTQLName, szFunctionName, jixcReqPackage.GetIXCommonPtr(),theCallBackParm.toString(), this);
        } catch (JSONException e) {
        }
        if (nRet != 1) {
            AnsJsParamErr(szPageID, szFunctionName, szCallBack, String.format("App发送数据失败:%d", nRet));
        }
    }

    /**
     * 创建请求参数
     * @param FuncName 功能号
     * @param TqlData  参数
     * @param szCallBack 回调函数名称
     * @param szPageID   回调页面ID
     * @throws JSONException
     */
    private String CreateHqTqlJsonParam(String FuncName, String TqlData, String szCallBack, String szPageID) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("tqlname", FuncName);
        jsonParam.put("tqldata", TqlData);
        jsonParam.put("JSCALLBACK", szCallBack);
        jsonParam.put("WEBID", szPageID);
        return jsonParam.toString();
    }

    /**
     * 按页面ID中的标记对返回数据做Base64或UrlEncode编码
     */
    private String CallBackUrlEncode(String szPageID, String szTqlData){
        if (szPageID == null || szTqlData == null) {
            return "";
        }
        if (szPageID.contains("_Base64")) {
            szTqlData = Base64.encodeToString(szTqlData.getBytes(), Base64.NO_WRAP);
        } else if (szPageID.contains("_UrlEncode")) {
            szTqlData = szTqlData.replace(" ", "&nbsp;");
            if (mContext.getApplicationInfo().targetSdkVersion < 19 || Build.VERSION.SDK_INT < 19) {
                szTqlData = toURLEncoded(szTqlData);
            } else {
                szTqlData = toURLEncoded(toURLEncoded(szTqlData));
            }
        }
        return szTqlData;
    }

    /**
     * 返回交易Html页面交易请求参数
     */
    public void AnsJsResult(String strTdxPageID, String strFuncName, String strCallBack, int iRetCode, String strRetData, tdxWebCallListener listener){
        if (mWeexCallbackEvent != null) {
            mWeexCallbackEvent.call(strTdxPageID, strFuncName, strCallBack, iRetCode, strRetData);
            return;
        }

        if(listener == null) {
            if(strCallBack == null || strCallBack.isEmpty()) {
                return;
            }
            String strCall = null;
            if(strTdxPageID != null && strTdxPageID.contains("_UrlEncode")){
                strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','" + strFuncName+ "',"+iRetCode+",'"+strRetData+"')";
            }else{
                strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','"+strFuncName + "',"+iRetCode + ","+strRetData+")";
            }
            mtdxWebView.loadUrl(strCall);
        }else{
            listener.onCallBackListener(strTdxPageID, strFuncName, iRetCode, strRetData);
        }
    }


    /**
     * 返回参数解析错误
     */
    public void AnsJsParamErr(final String strTdxPageID, final String strFuncName, final String strCallBack, final String strErrInfo){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeexCallbackEvent != null) {
                    mWeexCallbackEvent.call(strTdxPageID, strFuncName, strCallBack, -999999, strErrInfo);
                    return;
                }
                if(IsOemSendAns(strTdxPageID) == false) {
                    if(strCallBack == null || strCallBack.isEmpty()) {
                        return;
                    }
                    String strCall = "javascript:"+strCallBack+"('"+strTdxPageID+"','"+strFuncName+"',-999999,'"+strErrInfo+"')";
                    mtdxWebView.loadUrl(strCall);
                }else{
                    String szMark = GetRawSendMark(strTdxPageID);
                    tdxSendCallBackListener theTemp = mListenerMap.get(strTdxPageID);
                    if(theTemp != null){
                        theTemp.onRecData(szMark,strFuncName,-999999,strErrInfo);
                        mListenerMap.remove(strTdxPageID);
                    }
                }
            }
        }, 100);
    }

    /**
     * 获取本地的html文件名 file:///android_asset//TdxTrade/login/index.html?methodName=login#login
     */
    private String GetLocalHtmlFileName(String strHtmlFileUrl){
        String strHtmlFileName = strHtmlFileUrl.substring(5);  //去掉file:这5个字符
        if(strHtmlFileName.contains("?")){
            strHtmlFileName = strHtmlFileName.substring(0, strHtmlFileName.indexOf("?"));
        }
        if(strHtmlFileName.contains("#")){
            strHtmlFileName = strHtmlFileName.substring(0, strHtmlFileName.indexOf("#"));
        }
        return strHtmlFileName;
    }

    public  void SetOnOpenNativeModuleListener(OnOpenNativeModuleListener listener){
        mOnOpenNativeModuleListener = listener;
    }
    public  void SetOnSubModuleViewMsgListener(OnSubModuleViewMsgListener listener){
        mOnSubModuleViewMsgListener = listener;
    }

    public void setWeexModule(boolean loadByWeex) {
        mLoadByWeex = loadByWeex;
    }

    public void setCallBackEvent(WeexCallBackEvent weexCallBackEvent) {
        mWeexCallbackEvent = weexCallBackEvent;
    }
    /**
     * 后台tql协议处理  mp结果
     */
    private void processProtocolMpResult(String retCode, String content, String szCallBack, String FuncName, String szPageID) {
        if ((!TextUtils.isEmpty(retCode)) && (retCode.equals("0"))) {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(szPageID, FuncName, szCallBack, 0, content);
                return;
            }
            if (IsOemSendAns(szPageID) == false) {
                if(szCallBack == null || szCallBack.isEmpty()) {
                    return;
                }
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + 0 + ",'" + content + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, 0, content);
                    mListenerMap.remove(szPageID);
                }
            }
        } else {
            if (mWeexCallbackEvent != null) {
                mWeexCallbackEvent.call(szPageID, FuncName, szCallBack, -1, content);
                return;
            }
            if (IsOemSendAns(szPageID) == false) {
                if (szCallBack == null || szCallBack.isEmpty()) {
                    return;
                }
                String strCall = "javascript:" + szCallBack + "('" + szPageID + "','" + FuncName + "'," + -1 + ",'" + content + "')";
                mtdxWebView.loadUrl(strCall);
                mtdxWebView.OnRefreshComplete();
            } else {
                String szMark = GetRawSendMark(szPageID);
                tdxSendCallBackListener theTemp = mListenerMap.get(szPageID);
                if (theTemp != null) {
                    theTemp.onRecData(szMark, FuncName, -1, content);
                    mListenerMap.remove(szPageID);
                }
            }
        }
    }

    /**
     * 发送协议数据
     * @param strFuncName 通信功能名
     * @param strTQLName 通信TQL
     * @param strTqlReq 请求包
     * @param theCallBackListener 回调实例
     */
    public int SendProcotolBuffData(String strFuncName, String strTQLName, byte[] strTqlReq, final ITdxArrayByteCallBack theCallBackListener) {
        if (strTqlReq != null && !TextUtils.isEmpty(strTQLName)) {
            tdxModuleInterface funcInstance = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxSJSL2MODULE");
            if (funcInstance != null) {
                ITdxSJSL2In sjsl2 = (ITdxSJSL2In)funcInstance.QueryModuleInterface();
                int nRet = sjsl2.SendSJSL2Req(strTQLName, strTqlReq, null, new ITdxProtobufCallBack() {
                    @Override
                    public void onCallBack(Object cbpar, GeneratedMessageV3 nRet) {
                        theCallBackListener.onCallBack(theCallBackListener, nRet.toByteArray());
                    }

                    @Override
                    public void exception(int exceptionType, String strErrInfo) {
                        theCallBackListener.exception(exceptionType, strErrInfo);
                    }
                });
                if(nRet != -9999){  //可以处理TQL才返回 其他的原流程走
                    return nRet;
                }
            }
            return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strFuncName, strTQLName, strTqlReq, theCallBackListener);
        }
        return -1;
    }

    public void chooserQQSendLog(String szLogPath) {
        if(tdxAppFuncs.getInstance().getMainActivity() == null){
            return;
        }
        boolean blQQ = false;
        Intent theIntent = new Intent(Intent.ACTION_VIEW);
        FileProvider8.setIntentDataAndType(mContext,theIntent, "text/plain", new File(szLogPath), true);
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> listApps = packageManager.queryIntentActivities(theIntent, 0);
        if (!listApps.isEmpty()) {
            for (ResolveInfo appBean : listApps) {
                if (appBean.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                    blQQ = true;
                    //优先用QQ发送文件
                    theIntent.setComponent(new ComponentName(appBean.activityInfo.packageName, appBean.activityInfo.name));
                    Intent destIntent = Intent.createChooser(theIntent, "send tdx log or tapi");
                    tdxAppFuncs.getInstance().getMainActivity().startActivity(destIntent);
                    break;
                }
            }
        }

        if(blQQ == false){
            theIntent = new Intent(Intent.ACTION_VIEW);
            theIntent.addCategory(Intent.CATEGORY_DEFAULT);
            theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileProvider8.setIntentDataAndType(mContext,theIntent, "text/plain", new File(szLogPath), true);
            tdxAppFuncs.getInstance().getMainActivity().startActivity(theIntent);
        }
    }
}
