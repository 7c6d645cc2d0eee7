/*
 * Shows a bottom-anchored dialog that hosts a tdxWebView for a web menu page, and handles the
 * calls that page makes back into native code. The constructor subscribes this object to
 * tdxCloseDialog and tdxOpenWebMore, and onSendOper closes the dialog only when the request's
 * ViewID matches the ID generated for it. showDialog builds the dialog and web view only when none
 * exists, so a matched close leads to a rebuild on the next call, while a plain dismiss keeps the
 * dialog for reuse. Page calls either open the trade toolbar, reporting its popup state through
 * the owner tool, or trigger another configured item through ZdyToolUtil.
 */
package com.syvitix.tdxZdyFrameTool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能：WEB更多模拟弹窗
 */


public class WebMoreDialog implements IRegWebInterface {
    private final Context mContext;
    private Dialog mWebMoreDialog;
    /**
     * The web view, URL and height are fixed when the dialog is first built and reused while the
     * dialog object lives.
     */
    private tdxWebView mTdxWebView;
    private String mstrRunTag;
    private String mstrUrl;
    private int mHeight;
    private V3tdxGgJyToolbar mGgJyToolBar;//交易控件
    private  tdxZdyFrameToolBase mOwnerTool;
    /**
     * Trade types sent by the page; the switch in showDialog maps them to click types 0 to 3.
     */
    private final String ID_BUY = "ID_BUY" ;
    private final String ID_SELL = "ID_SELL" ;
    private final String ID_CD ="ID_CD";
    private final String ID_CC ="ID_CC";
    //=======================================================
    // 构造函数
    //=======================================================
    public WebMoreDialog(Context context,tdxZdyFrameToolBase ownerTool){
        mContext = context;
        mOwnerTool = ownerTool;
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCloseDialog","");
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxOpenWebMore","");
    }
    //=======================================================
    // 显示WEB,更多弹窗
    //=======================================================
    public void showDialog(tdxItemInfo onfo,String strCode,int setCode,String strName){
        if(null == mWebMoreDialog) {
            mWebMoreDialog = new Dialog(mContext);
            mWebMoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (null != onfo){
                // The item's run tag is appended directly, and the URL below adds parameters
                // starting with "&", so the tag is expected to already carry a query string.
                mstrRunTag = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + onfo.mstrRunTag;
                mHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(onfo.mSizeDomain,"Height"));
                // ViewID is generated from the dialog object itself, the same value onSendOper
                // regenerates to match close requests; the name is inserted without URL encoding.
                mstrUrl = String.format("%s&zqname=%s&ViewID=%s", mstrRunTag,strName,tdxStaticFuns.GenWebViewID(mWebMoreDialog));
                mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, tdxAppFuncs.getInstance().GetCurView(), 0, 0);
                mTdxWebView.SetCurGgxInfo(setCode, strCode);
                mTdxWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
                    @Override
                    public String onTdxWebCall(String strFunc, String strJsonParam,String strParam1, String strParam2, tdxModuleInterface.tdxModeuleWebCallListener callback) {
                        // Host type is switched and set before the code, and the click comes last.
                        // A missing or unknown TradeType leaves click type 0, the same as ID_BUY.
                        if(TextUtils.equals(strFunc,"tdxOpenSdjy")){
                            if(null==mGgJyToolBar){
                                mGgJyToolBar = new V3tdxGgJyToolbar(mContext,null,tdxAppFuncs.getInstance().GetHandler());
                            }
                            try {
                                String nTradeType = "";
                                int nHostType = 0;
                                String strTag = "";
                                JSONObject json = new JSONObject(strJsonParam);
                                nHostType = json.optInt("Hosttype");
                                nTradeType = json.optString("TradeType");
                                strTag = json.optString("TradeTag");
                                mGgJyToolBar.ProcessZdyToolSwitch(tdxTransfersDataTypeUtil.GetParseInt(nHostType+""));//先切换交易类型
                                mGgJyToolBar.SetCurHostType(nHostType);
                                mGgJyToolBar.SetCurCode(strCode, setCode);
                                // Replaced on each call; the popup state is relayed as text
                                // through the owner tool under MSG_JYWTPOUPUWINSTATECHANGED.
                                mGgJyToolBar.SetJyWtPoupuWindowStateChangedListener(new V3tdxGgJyToolbar.JyWtPoupuWindowStateChangedListener() {
                                    @Override
                                    public void onPoupuWindowStateChanged(int nShowWindow) {
                                        mOwnerTool.SendToolBarListener(HqBottomTool.MSG_JYWTPOUPUWINSTATECHANGED,nShowWindow+"");
                                    }
                                });
                                int nOpIDType = 0;
                                switch (nTradeType){
                                    case ID_BUY:
                                        nOpIDType = 0;
                                        break;
                                    case ID_SELL:
                                        nOpIDType = 1;
                                        break;
                                    case ID_CD:
                                        nOpIDType = 2;
                                        break;
                                    case ID_CC:
                                        nOpIDType = 3;
                                        break;
                                }
                                mGgJyToolBar.ProcessClick(null,nOpIDType,strTag);//然后点击
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Both handled functions return "#ProcessED#" even after a parse
                            // error; any other function gets an empty string.
                            return "#ProcessED#";
                        }else if(TextUtils.equals(strFunc,"tdxOpenWebTool")){
                            try {
                                JSONObject json = new JSONObject(strJsonParam);
                                String strOpenId = json.optString("OpenID");
                                // A missing OpenParam becomes an empty object, so the security
                                // fields fall back to empty strings and 0; an unknown OpenID skips
                                // the click.
                                tdxItemInfo placardInfo =tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strOpenId);
                                JSONObject openParam = json.optJSONObject("OpenParam");
                                if(null == openParam){
                                    openParam = new JSONObject();
                                }
                                String strZQCode = openParam.optString("ZQCODE");
                                int nZQSetCode = openParam.optInt("ZQSETCODE");
                                String strZQCodeName = openParam.optString("ZQNAME");
                                JSONObject jsonStkInfo = new JSONObject();
                                jsonStkInfo.put("zqdm",strZQCode);
                                jsonStkInfo.put("setcode",nZQSetCode);
                                jsonStkInfo.put("zqname",strZQCodeName);
                                if(null!=placardInfo){
                                    //处理在Web中点某个Item消息（Web中的-> code,setcode,name）
                                   ZdyToolUtil.processItemClick(mContext,placardInfo,mOwnerTool,jsonStkInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return "#ProcessED#";
                        }
                        return "";
                    }
                });
                mTdxWebView.loadUrl(mstrUrl);
                mWebMoreDialog.setContentView(mTdxWebView.GetShowView());
                // A touch outside cancels the dialog but keeps the object, so showDialog reshows
                // it.
                mWebMoreDialog.setCanceledOnTouchOutside(true);

                mWebMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                // The window spans the app width, takes the height from the item's size domain and
                // is anchored to the bottom.
                Window window = mWebMoreDialog.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 隐藏Dialog背景色
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = tdxAppFuncs.getInstance().GetWidth();
                lp.height = mHeight;
                lp.gravity = Gravity.BOTTOM;

                window.setAttributes(lp);
            }
        }
        mWebMoreDialog.show();
    }
    @Override
    public int GetRegWebType(){return 2;}
    @Override
    public void onSendOper(String param1,String strFunc,String strJsonParam){
        if(null != strFunc && !strFunc.isEmpty()){
            if(strFunc.equals("tdxCloseDialog")){
                if(null == mWebMoreDialog){
                    return;
                }
                if(mWebMoreDialog.isShowing()){
                    String strID =  tdxStaticFuns.GenWebViewID(mWebMoreDialog);
                    try {
                        JSONObject json = new JSONObject(strJsonParam);
                        String strViewID = json.optString("ViewID");
                        if(null == strViewID || strViewID.isEmpty()){
                            return;
                        }
                        if(strID.equals(strViewID)){
                            mWebMoreDialog.cancel();
                            // Dropping the reference makes the next showDialog build a new dialog
                            // and web view.
                            mWebMoreDialog = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Hides the dialog but keeps it, so the next showDialog reshows the same page.
     */
    public void dismissWebMoreDialog(){
        if(null != mWebMoreDialog){
            mWebMoreDialog.dismiss();
        }
    }
    /**
     * 功能：退出关闭交易窗口
     * 注：清除交易股吧中弹窗
     */
    public void CloseGgTrade(){
        if(mGgJyToolBar!=null){
            mGgJyToolBar.ClosePopWindow();
        }
    }
    /**
     * Null until the page has made a tdxOpenSdjy call.
     */
    public V3tdxGgJyToolbar GetGgJyToolBar(){
        return mGgJyToolBar;
    }
}
