/*
 * Routes a tap on a configured list item to the action that item describes, such as opening a
 * view, running a command or starting a login. onClickZdyListItem runs the checks in a fixed
 * order: note and edit items stop first, then processPreIf, then processSDXCheck, then the forced
 * password-change gate. After that it builds the parameter bundle, picks a view ID from the item's
 * type and either posts an open-view message or hands the ID to a one-shot OEM creator listener.
 * Several paths finish later in a callback (unlock, suitability check, dialogs) and re-enter
 * onClickZdyListItem with an extended bundle.
 */
package com.syvitix.javaControlV2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.AndroidCore.ITdxItemClickInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义列表点击事件处理类
 */
public class tdxZdyListViewClickProcess implements ITdxItemClickInterface {
    /**
     * Context used for toasts, starting activities and building the trade and permission helpers;
     * every command path that launches something relies on it.
     */
    protected Context mContext = null;
    /**
     * Static, so all instances share it, and each constructor replaces it with tdxFrameCfg's map.
     * Native-function items look up their run tag here to get the view ID they open.
     */
    protected static HashMap<String, Integer> mMapMainBarFuncId = null;
    //预判断符定义
    public static final String PREIF_PTJYLOGIN = "#IFPtJyLogin#";
    public static final String PREIF_XYJYLOGIN = "#IFXyJyLogin#";
    public static final String PREIF_QQJYLOGIN = "#IFQqJyLogin#";
    public static final String PREIF_QHJYLOGIN = "#IFQhJyLogin#";
    public static final String PREIF_LOGIN = "#IFJyLogin#";
    public static final String PREIF_YHTLOGIN = "#IFYhtLogin#";
    public static final String PREIF_CANUSEZNKF = "#IFCanUseZnkf#";
    public static final String PREIF_CANUSEWDTG = "#IFCanUseWdtg#";

    /**
     * Callers that chain checks treat a value above zero as "handled here, stop the click";
     * processPreIf and processSDXCheck return RESULT_OK when they have taken over the flow.
     */
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_OK = 1;
    public static final int RESULT_NOPROECESS = 0;

    /**
     * When set, this listener replaces AddDefaultParam as the only step that fills the bundle
     * before the view is opened.
     */
    public interface OnGetPreParamListener{
        public void onGetPreParam(tdxItemInfo ItemInfo,Bundle GetParam);
    }
    protected OnGetPreParamListener mGetPreParamListener = null;
    /**
     * One-shot creator: the OEM branch uses it once, then clears it, so it must be set again
     * before each OEM click.
     */
    protected OnOemCreateViewListener mOemCreateViewListener = null;
    /**
     * Set only in the OEM branch of onClickZdyListItem and read back by onOemClickZdyListItem.
     */
    protected UIViewBase mOemViewBase = null;

    /**
     * The constructor refreshes the shared static function-ID map, so building any instance
     * affects all others.
     */
    public tdxZdyListViewClickProcess(Context context){
        mContext = context;
        mMapMainBarFuncId = tdxFrameCfg.mMapMainBarFuncId;
    }

    /**
     * Shortcut with no first bundle and no creator listener; a fresh empty bundle is made later.
     */
    public int onClickZdyListItem(tdxItemInfo mParantItemInfo){
        return onClickZdyListItem(mParantItemInfo,null,null);
    }

    @Override
    public UIViewBase onOemClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle) {
        // Cleared first so that a stale view from an earlier click is never returned; the result
        // stays null when no OEM listener is set or routing ends before any view is created.
        mOemViewBase = null;
        onClickZdyListItem(itemInfo,bundle,null);
        return mOemViewBase;
    }

    @Override
    public int onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle) {
        return onClickZdyListItem(itemInfo,bundle,null);
    }

    /**
     * @param mParantItemInfo 自定义列表项
     * @param fristBundle 首传数据
     * @param onCreateListener 响应动态创建者
     * @return 1=正常点击,0=点击中间状态,-1=操作中断
     */
    @Override
    public int onClickZdyListItem(tdxItemInfo mParantItemInfo,Bundle fristBundle,ITdxUIViewBase.tdxCreatorListener onCreateListener){
        // A null item is reported as "not processed" rather than as a failure.
        if(mParantItemInfo == null) return RESULT_NOPROECESS;

        if(mParantItemInfo.IsEditType()) return RESULT_OK;  /* 编辑项直接返回,暂时不可操作 */

        if(mParantItemInfo.IsNoteType()) return RESULT_OK;  /* 注释类型不处理 */

        // processPreIf returns RESULT_OK when it has started login, unlock or verification, which
        // stops this click; the callbacks in those flows re-enter this method.
        if(processPreIf(mParantItemInfo,fristBundle) > 0) return RESULT_FAILED;  /* 预判断业务 */

        // On a passing check, the suitability callback replays this click with SDXCheckSUC set in
        // the bundle, so the second pass skips the check.
        if(processSDXCheck(mParantItemInfo,fristBundle,onCreateListener) > 0) return RESULT_FAILED;  /* 适当性检测业务 */

        // Trade items must wait until a forced password change is done. The password item GG.xgmm
        // and the Trade entry are excluded, because the dialog below opens GG.xgmm and that must
        // not be blocked by this same gate.
        if (!mParantItemInfo.mstrID.equals("Trade") && mParantItemInfo.IsJyType() && !mParantItemInfo.mstrID.equals("GG.xgmm")) {   /* 交易强制修改密码处理 */
            String qzxgmm = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyqzxgmmflag","");
            if(qzxgmm.equals("1")) { //未修改密码
                String strTs = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyqzxgmmts","");
                if (strTs == null || strTs.isEmpty()) strTs = "请先修改密码";
                final String finalStrTs = strTs;
                // The dialog is asynchronous: this click returns RESULT_FAILED at once, and the
                // button callback opens GG.xgmm with FromQzxgmm=1 so that the password view knows
                // why it was opened.
                tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"提示",finalStrTs, "确定",null,new UIDialogBase.tdxDialogClickListener() {
                        @Override
                        public void OnClickBtn(int index)
                        {
                            Message newMsg = new Message();
                            Bundle bd = new Bundle();
                            bd.putInt("FromQzxgmm", 1);
                            tdxItemInfo iteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("GG.xgmm");
                            onClickZdyListItem(iteminfo,bd);
                        }
                });
                return RESULT_FAILED;
            }
        }

        // A caller's bundle is reused, not copied, so every key added below also shows up in the
        // caller's bundle.
        Bundle dstData = null;
        if(fristBundle == null) dstData = new Bundle();
        else dstData = fristBundle;

        if(mGetPreParamListener != null)mGetPreParamListener.onGetPreParam(mParantItemInfo,dstData);
        else AddDefaultParam(mParantItemInfo,dstData);  //如果外部没有设置参数则内部填充默认参数

        // URL, Weex and Cordova items pass their run tag as the page address under "webpage"; this
        // happens before the type branches add their own keys.
        if (mParantItemInfo.IsLocalUrl() || mParantItemInfo.IsJyUrl() ||
                mParantItemInfo.IsGGUrl() || mParantItemInfo.IsNetUrl() ||mParantItemInfo.IsWeexType() || mParantItemInfo.IsCordovaType())
            dstData.putString("webpage", mParantItemInfo.mstrRunTag);

        Message newMsg = new Message();
        newMsg.what = RootView.MSG_OPENVIEW;
        // Each branch below either picks a fixed view ID and tags dstData with the item ID under
        // "tdxItemInfo", or returns early after recursing, running a command or doing nothing.
        int openViewID = 0;
        if(mParantItemInfo.IsZdyViewLayoutView()){         //自定义
            openViewID = 791412736;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsMutextTabView()){       //多任务选项卡
            // The Trade tab is routed by the current trade account type: "1" gives Trade.Credit,
            // while "2", "0", an empty value or null give Trade.Stock.
            if (mParantItemInfo.mstrID.equals("Trade")){
                //路由判断,查询当前交易套类型.
                String jytype = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
                String ItemInfoId;
                if(jytype != null && !jytype.isEmpty() && !jytype.equals("0")){
                    if (jytype.equals("1"))
                        ItemInfoId = "Trade.Credit";
                    else  ItemInfoId = "Trade.Stock";
                }else  ItemInfoId = "Trade.Stock";

                tdxItemInfo tradeItemInfo = tdxFrameCfgV3.getInstance().FindTradeItemInfoByID(ItemInfoId);
                if (tradeItemInfo == null) return RESULT_OK;  //tradeService配置错误
                // Recursion with the same dstData, so keys already added (for example "webpage")
                // carry over to the chosen trade item.
                return onClickZdyListItem(tradeItemInfo,dstData);
            }
        }else if(mParantItemInfo.IsZdyTool()){     //自定义工具
            // A custom tool is an indirection: its run tag names another item, which is clicked
            // instead. The target is modified in place: it gets the trade flag and a parent link,
            // and the tab branch below reads that link.
            tdxItemInfo tdxTmpMainParamInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(mParantItemInfo.mstrRunTag);
            if(tdxTmpMainParamInfo == null) return RESULT_OK;
            if (mParantItemInfo.IsJyType()) tdxTmpMainParamInfo.SetJyFlag(true);
            tdxTmpMainParamInfo.mParantItemInfo = mParantItemInfo;
            return onClickZdyListItem(tdxTmpMainParamInfo,dstData);
        }else if(mParantItemInfo.IsZdyTabView()){  //自定义选项卡
            // Tabs flagged as trade open the trade tab view; all other tabs open the general tab
            // view.
            if (mParantItemInfo.IsJyTab() || mParantItemInfo.IsJyType())
                openViewID = 791937024;
            else openViewID = 791478272;

            tdxItemInfo parantItem = mParantItemInfo.mParantItemInfo;
            if(parantItem != null && parantItem.IsZdyTool()){
                // The starting tab comes from the tool's FirstItem parameter. Without it, the
                // tool's position among its parent's children is used, so a tool at index 2 gives
                // "2" and one that is not found gives "0".
                String tabfirstNo = parantItem.getRunParamValue("FirstItem");
                if(tabfirstNo != null && !tabfirstNo.isEmpty())dstData.putString("TabFirstNo",tabfirstNo);
                else{
                    if(parantItem.mParantItemInfo != null && parantItem.mParantItemInfo.mChildList != null){
                        int index = parantItem.mParantItemInfo.mChildList.indexOf(parantItem);
                        if(index < 0) index = 0;
                        dstData.putString("TabFirstNo",index + "");
                    }
                }

                // Funid is copied even when it is null or empty, so the tab view always receives
                // the key when the tab was reached through a tool.
                String string = parantItem.getRunParamValue("Funid");
                dstData.putString("Funid", string);
            }
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);

            // If the current view already descends from this trade tab item, it is reused: it gets
            // the new bundle and a JYTabReopenFirstItem message instead of a second view being
            // opened.
            if(openViewID == 791937024){  //交易功能入口,栈内创建显示第一项
                UIViewBase curView = tdxAppFuncs.getInstance().GetCurView();
                if(curView != null) {
                    tdxItemInfo curItemInfo = curView.GetBaseItemInfo();
                    if(curItemInfo != null && curItemInfo.IsAncientItem(mParantItemInfo)){
                        curView.setBundleData(dstData);
                        curView.SendCallBackMsg(new tdxCallBackMsg("JYTabReopenFirstItem").GetMsgObj());
                        return RESULT_OK;
                    }
                }
            }
        }else if(mParantItemInfo.IsZdyHqZonesView()  && !tdxAppFuncs.getInstance().IsOemMode()){  //行情
            // Quote zone views are only opened this way outside OEM mode; in OEM mode such an item
            // falls through to the later type checks.
            openViewID = 791543808;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsFrameSecView()){  //框架层开放类界面
            openViewID = 791609344;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsX5WebView()){  //整屏WebView
            openViewID = 839516160;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsJyUrl()){  //交易界面
            // A URL item that also matches an earlier type (for example the full-screen WebView)
            // takes that earlier branch, because the first match in this chain wins.
            openViewID = 839254016;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsSegmentType()){  //段类型不处理
            return RESULT_OK;
        }else if(mParantItemInfo.IsWeexType()){  //Weex
            openViewID = 839319552;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsCordovaType()){  //Cordova
            openViewID = 1670512640;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsFlutterType()){
            openViewID = 839450624;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else if(mParantItemInfo.IsCommand()){  /* 命令处理 */
            // Commands return whatever ProcessCommand returns and never reach the view-opening
            // code below.
            return ProcessCommand(mParantItemInfo,dstData);
        }else if(mParantItemInfo.IsOemCommand()){  /* oem命令处理 */
            // The OEM command notice carries the item ID and then the raw run parameter, in that
            // order.
            tdxCallBackMsg msg = new tdxCallBackMsg("OemCommand");
            msg.SetParam(mParantItemInfo.mstrID);
            msg.SetParam(mParantItemInfo.mstrRunParam);
            tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
            return RESULT_OK;
        }else if(mParantItemInfo.IsNativeFunc()){
            // Native functions must be registered in the shared map; an unknown run tag shows a
            // toast with the title and ID and aborts the click.
            Integer iObj = mMapMainBarFuncId.get(mParantItemInfo.mstrRunTag);
            if(iObj != null)openViewID = iObj.intValue();
            else{
                Toast.makeText(mContext,"功能:" + mParantItemInfo.mstrTitle + "("+ mParantItemInfo.mstrID +")" + "未注册.",Toast.LENGTH_SHORT).show();
                return RESULT_FAILED;
            }
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }else{  //默认为使用JS来生成程序界面
            // Any item type not matched above is opened with the fixed script-driven view ID.
            openViewID = 838926336;
            dstData.putString("tdxItemInfo", mParantItemInfo.mstrID);
        }

        if(mOemCreateViewListener == null){
            newMsg.arg1 = openViewID;
            // arg2 selects the open mode: frame items use 4; other items use 1 only when
            // ViewOpenType parses to 1, so "1" gives 1 while "0" or a missing key gives 2.
            if(mParantItemInfo.IsFrameItem()){
                newMsg.arg2 = 4;
            }else{
                // dstData was made non-null above, so in practice only the first branch runs.
                if(dstData != null){  //优先判断是否外部指定打开方式.
                    String viewOpenType = dstData.getString("ViewOpenType");
                    if(viewOpenType != null && !viewOpenType.isEmpty() && tdxTransfersDataTypeUtil.GetParseInt(viewOpenType) == 1){
                        newMsg.arg2 = 1;
                    }else{
                        newMsg.arg2 = 2;
                    }
                }else{
                    newMsg.arg2 = 2;
                }
            }
            newMsg.setData(dstData);
            // The creator listener goes along in obj, so the view that gets opened can notify the
            // original caller.
            newMsg.obj = onCreateListener;
            tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyActivityMsgHandle(newMsg);
        }else{  //Oem处理
            // In OEM mode no message is posted; the listener builds the view directly from the
            // same ID and bundle.
            mOemViewBase = mOemCreateViewListener.onCreateView(openViewID,dstData);
            if(mOemViewBase != null){
                // The NoSetTitle run parameter set to "1" keeps the created view from changing the
                // phone's top bar text.
                String guid = mParantItemInfo.getRunParamValue("NoSetTitle");  //判断当前配置是否不改变标题
                if(TextUtils.equals(guid,"1")){
                    mOemViewBase.SetNotSetPhoneTopBarTxtFlag();
                }
            }
            // Clearing it here makes the OEM path single-use; the next click goes through the
            // message path unless the listener is set again.
            mOemCreateViewListener = null;  //使用完毕 置空
        }
        return RESULT_OK;
    }

    /* 填充默认参数 */
    protected void AddDefaultParam(tdxItemInfo ItemInfo,Bundle GetParam){
        // Only the #UrlYhtLoginStat# marker is handled, and it adds URLPARAM with LoginStat=1 when
        // the message service reports a login and LoginStat=0 otherwise.
        if(ItemInfo == null || ItemInfo.mstrPreParam == null || GetParam == null) return;
        if(ItemInfo.mstrPreParam.equals("#UrlYhtLoginStat#")){
            // A missing service manager or a missing send-data manager counts the same as not
            // being logged in.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null || !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){ //未登录
                GetParam.putString("URLPARAM","LoginStat=0");
            }else{  //已经登录
                GetParam.putString("URLPARAM","LoginStat=1");
            }
        }
    }

    /* 预判断条件 */
    protected int processPreIf(final tdxItemInfo theItemInfo,final Bundle theDefultData){
        // The return value follows the class result codes: RESULT_OK means this method took over
        // the click, and RESULT_NOPROECESS lets the click go on.
        if(theItemInfo == null) return RESULT_FAILED;
        if(theItemInfo.mstrPreIf == null || theItemInfo.mstrPreIf.isEmpty()) return RESULT_NOPROECESS;     //如果没有预判断条件

        if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN) || theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN) || theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN) || theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN) ||theItemInfo.mstrPreIf.equals(PREIF_LOGIN)){
            // A locked trade session is unlocked first. Only the UnLockJySuc notice replays the
            // click with the original bundle; every other notice ends the flow.
            if(tdxProcessJy.getInstance().IsTradeLock()){
                JyFuncManage jyManage = new JyFuncManage(mContext);
                jyManage.ProcessJyActionEx("TM_LOCKJY", null, new ITdxUIViewBase.tdxCreatorListener() {
                    @Override
                    public void OnNotifyCreator(String strInfoType, String strInfo) {
                        if(strInfoType.equals("UnLockJySuc")){
                            onClickZdyListItem(theItemInfo,theDefultData);
                        }
                    }
                });
                return RESULT_OK;
            }

            // Each marker needs its own login type (general -1, PT 0, XY 1, QH 2, QQ 4). A login
            // of a different type counts as not logged in for that marker.
            if(
                    (theItemInfo.mstrPreIf.equals(PREIF_LOGIN) && !tdxAppFuncs.getInstance().IsJyLogin(-1))
                            || (theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN) && !tdxAppFuncs.getInstance().IsJyLogin(0))
                            || (theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN) && !tdxAppFuncs.getInstance().IsJyLogin(1))
                            || (theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN) && !tdxAppFuncs.getInstance().IsJyLogin(2))
                            || (theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN) && !tdxAppFuncs.getInstance().IsJyLogin(4))
            ){  //未登录或登录和要求类型不匹配.

                // The caller's bundle is copied, so the login keys added below do not leak into
                // it.
                Bundle bundle = new Bundle();
                if(theDefultData != null)bundle.putAll(theDefultData);
                Message newMsg = new Message();
                newMsg.what = RootView.MSG_OPENVIEW;
                newMsg.arg1 = 1342242816;
                // Only non-frame items put their ID under tdxItemInfo in the bundle that is handed
                // to the login action.
                if(theItemInfo.IsFrameItem()){
                    newMsg.arg2 = 4;
                }else {
                    newMsg.arg2 = 2;
                    bundle.putString("tdxItemInfo", theItemInfo.mstrID);
                }

                // yhxxdlfs tells the login which account type to use; the general #IFJyLogin#
                // marker leaves it unset.
                if(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN))bundle.putInt("yhxxdlfs",1);
                else if(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN))bundle.putInt("yhxxdlfs",4);
                else if(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN))bundle.putInt("yhxxdlfs",2);
                else if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN))bundle.putInt("yhxxdlfs",0); //普通登录
                // After a successful login, the trade module is told to open this item as a menu
                // action, using its ID.
                bundle.putString("jyloginedaction","jymenu"); //默认为功能菜单
                bundle.putString("jyloginedparam",theItemInfo.mstrID);
                if(theDefultData != null){
                    // A non-empty security code (zqdm) from the original bundle is carried into
                    // the login request.
                    String zqdm = theDefultData.getString("zqdm");
                    if(zqdm != null && !zqdm.isEmpty())bundle.putString("zqdm",zqdm);
                }
                newMsg.setData(bundle);

                JyFuncManage be = new JyFuncManage(mContext);
                be.ProcessJyActionEx("TM_LOGINJY", bundle, null);
                // The sliding menu is closed after a 15 ms delay instead of at once, so it happens
                // after the login action has been started.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu() != null && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                        }
                    }
                }, 15);
                return RESULT_OK;
            }

            /* 交易登录跳转判断 */
            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYIFLOGINJUMP",0) > 0){
                int lType = -1;
                if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN))lType = 0;
                else if(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN))lType = 1;
                else if(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN))lType = 4;
                else if(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN))lType = 2;

                if(lType >= 0){
                    tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo",lType + "",null);
                    return RESULT_NOPROECESS;
                }
            }
            /* end */
        }else if(theItemInfo.mstrPreIf.equals(PREIF_YHTLOGIN)){
            // The unified-account login is required. When missing, the sliding menu is closed
            // first, then either the custom verification item or the standard login view is
            // opened.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null || !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){ //未登录
                if(tdxFWRootView.getInstance().GetSlidingMenu() != null && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing())tdxFWRootView.getInstance().GetSlidingMenu().toggle();

				/* 手机验证为新版验证则需要打开自定义的验证入口 */
                int checkPhoneFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW", 0);

                // Phone-check mode 2 routes to the configured ZDYFIRSTREG item through the app's
                // registered click processor; if that item is not defined, a toast is shown and
                // the click goes on.
                if(checkPhoneFlag == 2){
                    tdxItemInfo chkPhoneInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                    if(chkPhoneInfo == null){
                        tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                        return RESULT_NOPROECESS;
                    }
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(chkPhoneInfo,null);
                    return RESULT_OK;
                }

                /* 无手机验证方式 */
                tdxAppFuncs.getInstance().jumpYhtLoginView(null);

                return RESULT_OK;
            }
        }else if(theItemInfo.mstrPreIf.equals(PREIF_CANUSEZNKF)){

        }else if(theItemInfo.mstrPreIf.equals(PREIF_CANUSEWDTG)){
            // Same login requirement as above, but with a toast first and a direct open-view
            // message when no custom verification is set.
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null || !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){ //未登录
                tdxAppFuncs.getInstance().ToastTs("一户通未登录.");

				/* 手机验证为新版验证则需要打开自定义的验证入口 */
                int checkPhoneFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW", 0);

                if(checkPhoneFlag == 2){
                    tdxItemInfo chkPhoneInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                    if(chkPhoneInfo == null){
                        tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                        return RESULT_NOPROECESS;
                    }
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(chkPhoneInfo,null);
                    return RESULT_OK;
                }

				/* 无手机验证方式 */
                Message newMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("tdxItemInfo","GRZLYHTDL");
                newMsg.what = RootView.MSG_OPENVIEW;
                // Login view mode 2 opens a different view and replaces the GRZLYHTDL tag with
                // GRZL.
                if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0) == 2){
                    newMsg.arg1 = 1897070592;
                    bundle.putString("tdxItemInfo","GRZL");
                }else{
                    newMsg.arg1 = 1661140992;
                }
                newMsg.arg2 = 2;
                bundle.putBoolean("SlidingMenuToggle", true);
                newMsg.setData(bundle);
                // This message goes straight to the app handler, unlike the open-view path in
                // onClickZdyListItem, which goes through the activity message observer.
                tdxAppFuncs.getInstance().GetHandler().sendMessage(newMsg);
                if(tdxFWRootView.getInstance().GetSlidingMenu() != null && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing())tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                return RESULT_OK;
            }
        }

        return RESULT_NOPROECESS;
    }

    //命令处理
    public int ProcessCommand(tdxItemInfo CommanditemInfo, Bundle theDefultData){
        // Every command is first recorded as a client operation, with its ID, run tag and run
        // parameter, before any handler runs.
        if(CommanditemInfo == null) return RESULT_FAILED;
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(CommanditemInfo.mstrID,CommanditemInfo.mstrRunTag,"",tdxKEY.KEY_XWTJ_CMD,CommanditemInfo.mstrRunParam,"");

        // Cache clearing asks first and returns RESULT_FAILED at once; only dialog button index 1
        // starts the asynchronous clearing, which shows a toast when it is done.
        if(CommanditemInfo.mstrRunTag.equals("QCHC")){     //清除缓存
            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"提示","确定清除缓存数据?","确定","取消",new UIDialogBase.tdxDialogClickListener() {
                @Override
                public void OnClickBtn(int index) {
                    if(index == 1)
                        new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                            @Override
                            public void ontdxClearCacheCallBack(int OperType, String backParam) {
                                Toast.makeText(mContext, "缓存内容已经清空！",Toast.LENGTH_LONG).show();
                            }
                        }).execute();
                }
            });
            return RESULT_FAILED;
        }else if(CommanditemInfo.mstrRunTag.equals("LockTrade")){   //锁定交易
            // LockTrade only shows a status toast here.
            if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
                Toast.makeText(mContext, "交易未登陆！",Toast.LENGTH_LONG).show();
            else
                Toast.makeText(mContext, "交易已经锁定!",Toast.LENGTH_LONG).show();

            return RESULT_OK;

        }else if(CommanditemInfo.mstrRunTag.equals("OEMZXKF")){ //Oem处理在线客服类型
            // Customer-service mode 0 shows a "not configured" toast, mode 1 launches a class
            // named in the configuration, and any other value does nothing; all of them return
            // RESULT_OK.
            int type = tdxAppFuncs.getInstance().GetQsCfgIntFrame("OEMZXKFTYPE", 0);
            if(type == 0){
                tdxAppFuncs.getInstance().ToastTs("在线客服参数未配置");
            }else if(type == 1){
                String param = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OEMZXKFPARAM","");
                if(param == null || param.isEmpty())tdxAppFuncs.getInstance().ToastTs("在线客服参数错误");
                else{
                    /* 通过参数直接调起跳转 */
                    String [] retParam = param.split("\\|",2);

                    // The parameter is split once on "|": for "pkg.Cls|a=1&b=2" the class is
                    // pkg.Cls and "a=1&b=2" is passed as URLPARAM. Without a "|", no URLPARAM is
                    // set.
                    Intent intent = new Intent();
                    if(retParam.length > 1 && retParam[1] != null)intent.putExtra("URLPARAM", retParam[1]);  //把URL参数和请求标志透传.

                    try {
                        String className = retParam[0];
                        // An empty class name (for example a parameter that starts with "|")
                        // returns "not processed" without launching anything.
                        if(className == null || className.length() < 1)return  RESULT_NOPROECESS;
                        Class OemCls = Class.forName(className);
                        intent.setClass(mContext, OemCls);
                        mContext.startActivity(intent);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        tdxAppFuncs.getInstance().ToastTs("打开在线客服功能错误");
                    }
                }
            }
            return RESULT_OK;
        }else if(CommanditemInfo.mstrRunTag.equals("ZSKH")){   //开户
            // Flag 1 launches the account-opening activity by class name; any other value launches
            // it by package name, or falls back to a web URL.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSKHFLAG", 0) == 1) { // 通过类名方式打开
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("channel", "thskrT");
                // Each run parameter of the form "key:value" becomes an intent extra. The split is
                // on the first colon only, so "u:a:b" gives key u and value "a:b"; entries with no
                // colon are skipped.
                if(!CommanditemInfo.mstrRunParam.isEmpty())
                {
                    String [] params = CommanditemInfo.mRunParams;
                    for(int i = 0;i < params.length;i++){
                        String[] retParam = params[i].split(":",2);
                        if(retParam != null && retParam.length == 2)
                            intent.putExtra(retParam[0],retParam[1]);
                    }
                }

                try {
                    String className = tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME", "");
                    if(className == null || className.length() < 1){
                        Toast.makeText(mContext, "开户无法跳转(类名未知)", Toast.LENGTH_SHORT).show();
                        return RESULT_OK;
                    }

                    Class OemCls = Class.forName(className);
                    intent.setClass(mContext, OemCls);
                    // When no activity resolves the intent, nothing is launched and the command
                    // still returns RESULT_OK.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }


                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "开户无法跳转(类名错误)", Toast.LENGTH_SHORT).show();
                    return RESULT_FAILED;
                }
            }else{   // 通过包名或URL方式打开.
                // The installed package is launched with the configured class in a new task;
                // otherwise a toast is shown and the configured URL is opened in a viewer.
                if (tdxStaticFuns.isPkgInstalled(mContext, tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME", ""))) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.setClassName(tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME", ""),
                            tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME", "")
                    );

                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "未安装开户应用", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse(tdxAppFuncs.getInstance().GetQsCfgStringFrame("URLNAME", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    mContext.startActivity(intent);
                }
            }

            return RESULT_OK;
        }else if(CommanditemInfo.mstrRunTag.equals("OEMCOMMAND")){     //OEM命令
            // OEM commands are passed to the module actions with the main activity and this
            // click's bundle, then end with RESULT_NOPROECESS.
            tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(), CommanditemInfo.mstrRunTag, CommanditemInfo.mstrRunParam, theDefultData, null);
        }else if(CommanditemInfo.mstrRunTag.equals("ZXING")){  //二维码扫描
            /* 需要判断相机权限 */
            tdxPerMissionFunction pmFunc = new tdxPerMissionFunction(mContext);
            // The scanner starts only after the camera permission is granted; the main activity
            // gets the result under request code 17.
            pmFunc.checkTdxPerMission(Manifest.permission.CAMERA, new tdxPermissionListener() {
                @Override
                public void OnPermissionListener(boolean IsAllow, int RequestCode, String[] Permissions, int[] PermissionRets) {
                    if(IsAllow){
                        Intent mIntent = new Intent(tdxAppFuncs.getInstance().getMainActivity(),CaptureActivity.class);
                        tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(mIntent,17);
                    }else{
                        tdxAppFuncs.getInstance().ToastTs("相机权限申请失败.");
                    }
                }
            },"相机");
        }else if(CommanditemInfo.mstrRunTag.startsWith("http")){   //网络页面
            // In the FT version, the FTItem run parameter names another item, and that item's
            // title and run tag are opened in the browser instead of this command's own URL.
            if(tdxAppFuncs.getInstance().IsFtVersion()){
                String ftItem = CommanditemInfo.getRunParamValue("FTItem");
                tdxItemInfo ftItemInfo  = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(ftItem);
                if(ftItemInfo != null){
                    JSONObject jobj = new JSONObject();
                    try {
                        jobj.put("OpenName",ftItemInfo.mstrTitle).put("OpenUrl",ftItemInfo.mstrRunTag).put("OpenType","browser");
                        tdxAppFuncs.getInstance().tdxFuncCall("","tdxOpenUrl", jobj.toString(),null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return RESULT_NOPROECESS;
                }
            }

            // The run tag itself is the URL, opened in browser mode with the item title as the
            // page name.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("OpenName",CommanditemInfo.mstrTitle).put("OpenUrl",CommanditemInfo.mstrRunTag).put("OpenType","browser");
                tdxAppFuncs.getInstance().tdxFuncCall("","tdxOpenUrl", jobj.toString(),null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(CommanditemInfo.mstrRunTag.equals("OpenZSKH")){   //开户
            tdxAppFuncs.getInstance().SetModuleActions("OpenZSKH", CommanditemInfo.mstrRunParam, null);
            return RESULT_OK;
        }else if(CommanditemInfo.mstrRunTag.equals("ScanCode")){   //识别二维码
            Intent intent = new Intent();
            // Below API 19 the picker uses ACTION_GET_CONTENT, and from 19 on it uses ACTION_PICK;
            // the picked image comes back to the main activity under request code 34.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_PICK);
            }
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            Intent choseIntent = Intent.createChooser(intent, "选择二维码图片");
            tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(choseIntent, 34);
        }else if(CommanditemInfo.mstrRunTag.equals("OpenUIID")){   //根据UIID打开对象
            // The OpenID run parameter names the item to open. The one-argument overload is used,
            // so this command's bundle is not passed on, and an unknown ID is ignored.
            String id = CommanditemInfo.getRunParamValue("OpenID");
            tdxItemInfo infoData = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(id);
            if(infoData != null){
                onClickZdyListItem(infoData);
            }
        }else{   //其他命令交由模块处理
            // Unmatched commands go to the module actions, with the item ID added to the shared
            // bundle.
            theDefultData.putString("tdxItemInfo", CommanditemInfo.mstrID);
            tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(), CommanditemInfo.mstrRunTag, CommanditemInfo.mstrRunParam, theDefultData, null);
        }
        return RESULT_NOPROECESS;
    }

    //适当性检测业务
    protected int processSDXCheck(final tdxItemInfo theItemInfo, final Bundle theDefultData, final ITdxUIViewBase.tdxCreatorListener theListener){
        // A null item returns RESULT_OK, which the caller treats as "stop the click".
        if(theItemInfo == null) return RESULT_OK;
        String sdx = theItemInfo.getRunParamValue("SDXCheck");
        // The check is skipped when SDXCheck is missing, empty or "0", and also on the replayed
        // click that carries SDXCheckSUC.
        if(sdx == null || sdx.isEmpty() || sdx.equals("0")) return RESULT_NOPROECESS;
        if(theDefultData != null){
            // getBoolean gives false for a missing key, so only the replay set up by the callback
            // below passes here.
            Boolean temp = theDefultData.getBoolean("SDXCheckSUC");
            if(temp) return  RESULT_NOPROECESS;
        }
        JSONObject jobj = new JSONObject();
        try {
            // The request carries the item's suitability page ID and the check name under fixed
            // keys; the same page ID also goes to tdxFuncCall as its mask.
            jobj.put("362",theItemInfo.GetSDXPageID());
            jobj.put("1217","SDX.CHECK_RISK_ACCOUNT,");
            tdxAppFuncs.getInstance().tdxFuncCall(theItemInfo.GetSDXPageID(),"tdxSdxCheckUp",jobj.toString(),new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String Mask, String FuncObj, int TagType, String TagID) {
                    // The result arrives later in TagID. Error code 0 replays the click with a
                    // copy of the bundle plus SDXCheckSUC and the same creator listener; any other
                    // code shows its message, if it has one.
                    tdxT2EEReuslt result = tdxJsonJx.ProecessT2EEResult(TagID);
                    if(result == null){
                        tdxAppFuncs.getInstance().ToastTs("适当性检测错误");
                        return;
                    }
                    if(result.mErrorCode == 0){
                        Bundle bundle = new Bundle();
                        if(theDefultData != null)bundle.putAll(theDefultData);
                        bundle.putBoolean("SDXCheckSUC",true);
                        onClickZdyListItem(theItemInfo,bundle,theListener);
                    }else if(result.mErrorInfo != null && !result.mErrorInfo.isEmpty()){
                        tdxAppFuncs.getInstance().ToastTs(result.mErrorInfo);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Once the check has been requested, this returns RESULT_OK at once, even if building the
        // JSON failed, so the original click always stops here.
        return RESULT_OK;
    }

    /**
     * Setting this listener stops AddDefaultParam from running for every later click on this
     * instance.
     */
    public void SetOnGetPreParamListener(OnGetPreParamListener GetParamListener){
        mGetPreParamListener = GetParamListener;
    }

    @Override
    public void SetOnOemCreateViewListener(OnOemCreateViewListener CreateViewListener){
        mOemCreateViewListener = CreateViewListener;
    }
}
