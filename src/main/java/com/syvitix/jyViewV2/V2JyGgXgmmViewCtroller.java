/*
 * Validates and submits password changes and trading-password enable or disable requests for the
 * Hong Kong stock trading view it controls. A click is routed by the pressed button's view id. The
 * check methods read fields from the view by info type, and each one shows a single prompt and
 * returns true on failure, so the first failing check stops the chain. Clicks that pass build a
 * request with CreateFixInfoReqParam and send it through tdxJyTCFullReq as function 106 or 2122 on
 * the current session. Replies come back through OnRecTqlData, which either reports the error and
 * clears the form or hands the result to the view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.javaControl.tdxLog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyGgXgmmViewCtroller extends V2JyBaseViewCtroller
{
    /**
     * Function names sent with requests 106 and 2122.
     */
    private static final String XGGGMM="xgggmm_106";//修改港股密码
    private static final String QTJYMM = "qtjymm_2122";//启用或取消启用交易密码
    private static final int DLMMBUTTON_ID=19;//修改登录密码
    /**
     * Info types passed to GetJavaViewInfo: 1 to 3 are the old, new and confirmed login passwords,
     * and 4 to 6 the old, new and confirmed trading passwords, as the prompts below show.
     */
    private static final int INFOTYPE_YSMM=1;
    private static final int INFOTYPE_XMM=2;
    private static final int INFOTYPE_QRMM=3;
    private static final int JYMMBUTTON_ID=20;//修改交易密码
    private static final int INFOTYPE_JJYMM=4;
    private static final int INFOTYPE_XJYMM=5;
    private static final int INFOTYPE_QRXJJYMM=6;
    private static final int QYJYMMBUTTON_ID = 21;//启用或取消启用交易密码

    public V2JyGgXgmmViewCtroller(Context ctx)
    {
        super(ctx);
    }

    public void onBtnOkClick(View view)
    {
        // Changing the trading password still requires all login-password checks to pass first,
        // then the four trading-password checks. For example, an empty confirmation of the new
        // login password stops at ischeckZsrXdlMM with its prompt, and no request is sent.
        switch (view.getId()) {
            case DLMMBUTTON_ID:
                if(ischeckJdlMM()) return;
                if(ischeckXdlMM()) return;
                if(ischeckZsrXdlMM()) return;
                if(ischeckMM()) return;
                ReqXgmm_106(DLMMBUTTON_ID);
                break;
            case JYMMBUTTON_ID:
                if(ischeckJdlMM()) return;
                if(ischeckXdlMM()) return;
                if(ischeckZsrXdlMM()) return;
                if(ischeckMM()) return;
                if(ischeckJjyMM()) return;
                if(ischeckXjyMM()) return;
                if(ischeckZsrXjyMM()) return;
                if(ischeckJyMM()) return;
                ReqXgmm_106(JYMMBUTTON_ID);
                break;
            case QYJYMMBUTTON_ID:
                // The button's current text decides the state value: "2" when it reads 启用交易密码,
                // otherwise "1".
                String szFunNum = mV2JyView.GetJavaViewInfo(QYJYMMBUTTON_ID).equals("启用交易密码")?"2":"1";
                ReqXgmm_2122(1,szFunNum);
                break;
            default:
                break;
        }
    }

    /**
     * 登录密码控件相关检测
     * */
    private boolean ischeckJdlMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请输入旧登录密码", "确定", null);
            return true;
        }
        return false;
    }

    private boolean ischeckXdlMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请输入新登录密码", "确定",null);
            return true;
        }
        return false;
    }

    private boolean ischeckZsrXdlMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请再次输入新登录密码", "确定",null);
            return true;
        }
        return false;
    }

    private boolean ischeckMM() {
        // Compares the new login password with its confirmation; a mismatch blocks the request
        // even when both fields are filled.
        if (!mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM))){
            mV2JyView.tdxMessageBox(0x2000, "提示", "两次新登录密码输入不一致,请重新输入", "确定",
                    null);
            return true;
        }
        return false;
    }

    /**
     * 交易密码控件相关检测
     * */
    private boolean ischeckJjyMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_JJYMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请输入旧交易密码", "确定",null);
            return true;
        }
        return false;
    }

    private boolean ischeckXjyMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_XJYMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请输入新交易密码", "确定",null);
            return true;
        }
        return false;
    }

    private boolean ischeckZsrXjyMM() {
        if (mV2JyView.GetJavaViewInfo(INFOTYPE_QRXJJYMM).length() == 0){
            mV2JyView.tdxMessageBox(0x2000, "提示", "请再次输入新交易密码", "确定", null);
            return true;
        }
        return false;
    }

    private boolean ischeckJyMM() {
        if (!mV2JyView.GetJavaViewInfo(INFOTYPE_XJYMM).equals(mV2JyView.GetJavaViewInfo(INFOTYPE_QRXJJYMM))){
            mV2JyView.tdxMessageBox(0x2000, "提示", "两次新交易密码输入不一致,请重新输入", "确定",
                    null);
            return true;
        }
        return false;
    }

    /** 修改登陆密码或交易密码 */
    private int ReqXgmm_106(int buttonId) {
        // Empty defaults mean the login-password path sends empty old and new trading passwords.
        String szOldJyMm = "";
        String szNewMm = "";
        String szOldMmOrJg = "";
        switch (buttonId){
            case DLMMBUTTON_ID:
                szOldMmOrJg = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
                break;
            case JYMMBUTTON_ID:
                szOldMmOrJg = mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM);
                szOldJyMm = mV2JyView.GetJavaViewInfo(INFOTYPE_JJYMM);
                szNewMm = mV2JyView.GetJavaViewInfo(INFOTYPE_XJYMM);
                break;
        }

        String szSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        tdxV2ReqParam ReqParam = CreateFixInfoReqParam();
        // Argument mapping: the new login password becomes szRePassword (param 136), the old and
        // new trading passwords go to 135 and 137, and the old login password goes to 134. The two
        // empty strings fill oldPassword and newPassword.
        return ReqXgmmView_106(this,szSessionName,XGGGMM,ReqParam,"","",
                mV2JyView.GetJavaViewInfo(INFOTYPE_XMM),szOldJyMm,szNewMm,szOldMmOrJg);
    }

    private int ReqXgmmView_106(Object caller,String szSessionName, String szFuncName,
                                tdxV2ReqParam reqParam,String oldPassword,String newPassword,
                                String szRePassword,String szNewMmJyPass,String szNewMmZjPass,String szNewMmOrJgPass){

        // Returns -1 when no request parameters were created; otherwise returns whatever SendReq
        // returns.
        if(reqParam == null) return -1;//参数不合法
        reqParam.SetParam(125, 0);
        // Param 134 is sent only when the old login password is non-empty.
        if(!TextUtils.isEmpty(szNewMmOrJgPass)){
            reqParam.SetParam(134, szNewMmOrJgPass);//原登录密码
        }
        reqParam.SetParam(136, szRePassword);//新登录密码
        reqParam.SetParam(135, szNewMmJyPass);//原交易密码(修改交易密码时)
        reqParam.SetParam(137, szNewMmZjPass);//新交易密码(修改交易密码时)
        return tdxJyTCFullReq.SendReq(caller, szSessionName, 106, szFuncName, reqParam);
    }

    @Override
    public void OnRecTqlData(String szSessionn, String szFunc, int nErrNo,
                             String szResult, String szSendMark, JIXCommon jix) {

        tdxLog.d("TAG","=港股修改密码=szSendMark="+szSendMark);
        tdxLog.d("TAG","=港股修改密码=szResult="+szResult);
        // On a transport error, shows szResult and clears the form; a negative return number in
        // the reply is handled the same way using its error message.
        if(nErrNo != 0){
            mV2JyView.tdxMessageBox(szResult);
            ((V2JyGgXgmmView)mV2JyView).cleanAllView();
            return ;
        }

        if(jix.GetReturnNo()<0)
        {
            mV2JyView.tdxMessageBox(jix.GetErrmsg());
            ((V2JyGgXgmmView)mV2JyView).cleanAllView();
            return;
        }
        // On success, the send mark and reply go to the view's SetViewInfo.
        mV2JyView.SetViewInfo(szSendMark,jix);
    }

    public int ReqXgmm_2122(int fs,String szValue){
        String szSessionname=tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        tdxV2ReqParam reqParam=CreateFixInfoReqParam();
        return ReqXgmmView_2122(this,szSessionname,QTJYMM,reqParam,fs,szValue);
    }

    private int ReqXgmmView_2122(Object caller,String szSessionName,String szFunc,tdxV2ReqParam reqParam,int fs,String jyZt){
        if(reqParam == null) return -1;
        reqParam.SetParam(121, "");
        reqParam.SetParam(125, "");
        reqParam.SetParam(123, "");
        reqParam.SetParam(110, "");
        reqParam.SetParam(113,fs);
        // Param 1227 carries the state value only when fs is 1, which is what the click handler in
        // this class passes.
        if(fs==1){
            reqParam.SetParam(1227,jyZt);
        }
        return tdxJyTCFullReq.SendReq(caller, szSessionName, 2122, szFunc, reqParam);
    }
}
