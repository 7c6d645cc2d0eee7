/*
 * Builds the bottom toolbar of a quote screen and passes messages between its tool buttons and a
 * BottomToolListener. InitBottomTool picks one of two modes from the key string. A key starting
 * with "__ZdyHqBootomBar" gives a single view created through UIViewManageReal, whose
 * notifications are handled here. Otherwise the keys are a comma-separated list that is resolved
 * into tdxItemInfo entries, turned into tool objects and laid out in a horizontal scroll view.
 * After that, SetStkInfo, SetStkInfoEx and NotifyAllToolMsg push messages down: in the first mode
 * to the created view or the trade toolbar, otherwise to every tool, while tool callbacks come
 * back through OnProcessToolMsg. The mode flag and tool list are only filled by InitBottomTool, so
 * messages sent before it reach nothing.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManageReal;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能：交易5档位框架管理
 */
public class HqBottomTool {
    /**
     * Message names compared by exact string in NotifyAllToolMsg and SendMsgToWeexView, and handed
     * to the listener as its code argument.
     */
    public  static final String MSG_REFZSDATA = "RefZsData";                        //请求指数数据
    public  static  final String MSG_LOGIN_SUC ="LoginSuc";
    public  static  final String MSG_CLICKPRICE ="ClickPrice";
    public  static  final String MSG_ONTIMER = "OnTimer";                           //定时器通知
    public  static  final String MSG_SETSTKINFO = "SetStkInfo";                     //设置股票代码
    public  static  final String MSG_JYWTPOUPUWINSTATECHANGED = "JyWtPoupuWinStateChanged"; //交易股吧弹窗状态消息通知Weex同步.(0:隐藏 1:显示)
    public  static  final String MSG_SHOWHIDEZS = "ShowHideZs";                        //显示隐藏指数窗口

    public static final String MSG_HQGGEXIT_GGRTRADE="HqggExitGgTrade";               //行情股吧退出加载交易工具条.

    /**
     * With 8 items the fixed button width is screen width / 6, so the row is wider than the screen
     * and scrolls horizontally.
     */
    private static final int MAX_BTNNUM = 6 ;                                       //计算按钮宽度时最多按6个计
    /**
     * Created lazily by ProcessOpenTradeGG and then reused; the price and login branches of
     * NotifyAllToolMsg do nothing until it exists.
     */
    private V3tdxGgJyToolbar   mGgJyToolBar;
    private UIViewBase mZdyView ;                           //自定模式使用的控件.
    /**
     * Set only in InitBottomTool; while true, NotifyAllToolMsg never reaches mToolList.
     */
    private boolean mbZdyViewMode=false;                    //是否是自定义模式显示交易模块
    protected Context mContext;
    /**
     * Items found for the configured keys, in key order; may be longer than mToolList when the
     * factory returns null for an item.
     */
    protected ArrayList<tdxItemInfo> mToolItemList;
    protected ArrayList<tdxZdyFrameToolBase> mToolList;
    /**
     * Read when InitBottomTool builds the run parameter of the prefixed view, so SetStkInfo must
     * run first for that view to see a real security.
     */
    protected String mstrCode = "";                                     //代码
    protected String mstrName = "";                                     //名称
    protected int msetcode = 0;                                         //市场
    protected HorizontalScrollView    mHScrollView;
    /**
     * Stays null until setBottomToolListener; OnProcessToolMsg checks for null, the
     * view-notification handler does not.
     */
    private BottomToolListener mToolListener;               //5档位发来的消息，都通过本类处理。行情股吧只处理自己的消息.
    protected UIViewBase mGgView;                                   //主视图.为了展示交易弹窗.
    public void setBottomToolListener(BottomToolListener listener){
        mToolListener = listener ;
    }
    public interface BottomToolListener{
        void onToolListener(String code,String data);
    }
    /**
     * Only stores state; no view exists until InitBottomTool runs.
     */
    public HqBottomTool(Context context,UIViewBase ggView){
        mContext = context;
        mToolItemList = new ArrayList<>();
        mToolList = new ArrayList<>();
        mGgView = ggView ;
    }
    /**
     * Always returns a view, never null. Null or empty keys give an empty LinearLayout, and when
     * no item is found or no tool is created, the still-empty scroll view is returned.
     */
    public View InitBottomTool(String itemKeys){
        if(itemKeys==null||itemKeys.isEmpty()){
            return new LinearLayout(mContext);
        }
        if(itemKeys.startsWith("__ZdyHqBootomBar")){
            mbZdyViewMode =true;
            Bundle bundle = new Bundle();
            // For example, code "X", market 1 and name "Y" give "Code:X;SetCode:1;Name:Y", which
            // is plain text rather than JSON.
            String strJsonParam = String.format("Code:%s;SetCode:%d;Name:%s",mstrCode,msetcode,mstrName);
            bundle.putString("WeexRunParam",strJsonParam);
            mZdyView=UIViewManageReal.OemCreateViewBase(mContext,itemKeys,bundle);
            // Notifications carry a MSGTYPE field; two types are acted on, and every call returns
            // an empty string.
            mZdyView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                @Override
                public String onOemNotify(JSONObject jonMsg) {
                    try {
                        String MsgType = jonMsg.getString("MSGTYPE");
                        if (MsgType.equals("tdxOpenZst")) {//显示指数窗口
                            String jonStr = jonMsg.optString("PARAM0");
                            mToolListener.onToolListener(MSG_SHOWHIDEZS, jonStr);
                        }else if(MsgType.equals("tdxOpenGGTrade")){//打开股吧交易
                            String jonStr = jonMsg.optString("PARAM0");
                            // PARAM0 here holds nested JSON with OpenID, Code and Setcode; a
                            // missing Setcode reads as 0, and malformed text ends in the catch
                            // below.
                            JSONObject json = new JSONObject(jonStr);
                            String ID = json.optString("OpenID");
                            String code = json.optString("Code");
                            int setCode = json.optInt("Setcode");
                            ProcessOpenTradeGG(ID,setCode,code);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    return "";
                }
            });
            // The tool list stays empty in this mode.
            return mZdyView.GetShowView();
        }

        mHScrollView = new HorizontalScrollView(mContext);
        mHScrollView.setHorizontalScrollBarEnabled(false);
        mHScrollView.setVerticalScrollBarEnabled(false);

        // split drops trailing empty entries, so "A,B," gives two keys and "," alone gives none.
        String[] keys = itemKeys.split(",");
        if(keys.length==0){
            return mHScrollView;
        }
        ArrayList<String> itemKeyList = new ArrayList<>();
        for(int i=0;i<keys.length;i++){
            // Unknown keys are skipped; each found item is registered before any tool is created
            // in the next loop.
            tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(keys[i]);
            if(info!=null){
                registerToolByItemInfo(info);
                mToolItemList.add(info);
                // Kept parallel to mToolItemList so the key of item i can be recovered by the same
                // index.
                itemKeyList.add(keys[i]);
            }
        }
        if(mToolItemList.size()==0){
            return mHScrollView;
        }
        ArrayList<String> toolKeyList = new ArrayList<>();
        for(int i=0;i<mToolItemList.size();i++) {
            tdxItemInfo info = mToolItemList.get(i);
            tdxZdyFrameToolBase  btnToolBase = tdxZdyFrameToolManage.CreateZdyFrameTool(mContext, info, new tdxZdyFrameToolBase.tdxToolBarCallBackListener() {
                @Override
                public String onToolBarCallBack(tdxZdyFrameToolBase base, String strMsg, String strParam) {
                    return OnProcessToolMsg(base,strMsg,strParam);
                }
            });
            if(btnToolBase!=null){
                mToolList.add(btnToolBase);
                // Kept parallel to mToolList so the layout loop can test each created tool's key
                // even when some items produced no tool.
                toolKeyList.add(itemKeyList.get(i));
            }
        }
        if(mToolList.size()==0){
            return mHScrollView;
        }
        // Counts items rather than created tools, capped at 6: 3 items give 3, 9 give 6.
        int btnNum = mToolItemList.size()<MAX_BTNNUM?mToolItemList.size():MAX_BTNNUM;
        LinearLayout.LayoutParams bottomSVLayoutParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed width when GetHqBotomToolZsType() is 0 or there are fewer than five buttons; for
        // example, a screen width of 1080 with 4 items gives 270 each. Otherwise the shared params
        // carry weight 1.
        if(tdxProcessHq.getInstance().GetHqBotomToolZsType()==0||btnNum<5) {
            bottomSVLayoutParam.width = tdxAppFuncs.getInstance().GetWidth() / btnNum;
        }else{
            bottomSVLayoutParam.weight=1;
        }
        FrameLayout.LayoutParams tempSVLayoutParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Style 2 fixes the row height at a scaled 60, with a scaled 10 icon strip added below it.
        if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
            tempSVLayoutParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(60.0f));
        }
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnbackColor"));
        mLayout.setOrientation(LinearLayout.HORIZONTAL);


        //在以上的Btn按钮上面添加顶部分割线
        LinearLayout vLayout = new LinearLayout(mContext);
        vLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams spLayoutParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space1")));
        final  View splitLine = new View(mContext);
        splitLine.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("DivideColor"));
        splitLine.setLayoutParams(spLayoutParam);
        for(int i=0; i<mToolList.size(); i++) {
            // Only in the weighted layout does ToolZsxs get its own params, with weight 0.95
            // against 1 for the other buttons.
            if(tdxProcessHq.getInstance().GetHqBotomToolZsType()>0&&btnNum>=5 && TextUtils.equals(toolKeyList.get(i), "ToolZsxs")){
                //指数按钮使用较小的权重
                LinearLayout.LayoutParams itemParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                itemParam.weight=0.95f;
                mLayout.addView(mToolList.get(i).GetBtnView(),itemParam);
            }else {
                mLayout.addView(mToolList.get(i).GetBtnView(), bottomSVLayoutParam);
            }
        }
        // Added first so the divider sits above the button row.
        vLayout.addView(splitLine);
        vLayout.addView(mLayout, tempSVLayoutParam);

        /***************样式为2时，在底部加入一个居中的图标栏*******************************/
        if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
            LinearLayout boundLayout = new LinearLayout(mContext);

            boundLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams boundLayoutParam =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    tdxAppFuncs.getInstance().GetValueByVRate(10.0f));
            ImageView img = new ImageView(mContext);
            LinearLayout.LayoutParams imgLayoutParam =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    tdxAppFuncs.getInstance().GetValueByVRate(10.0f));

            img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_thsbarLeft"));
            boundLayout.addView(img,imgLayoutParam);
            boundLayout.setGravity(Gravity.CENTER);
            boundLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnbackColor"));
            vLayout.addView(boundLayout,boundLayoutParam);
        }
        // HorizontalScrollView takes a single direct child, hence the wrapping vLayout.
        mHScrollView.addView(vLayout);
        return mHScrollView;
    }
    /**
    *设置证券信息并通知各工具
     */
    public  void SetStkInfo(String strCode,String strName,int setcode){
        if(strCode!=null){
            mstrCode = strCode;
        }
        if(strName!=null){
            mstrName = strName;
        }
        msetcode = setcode;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zqdm",strCode);
            jsonObject.put("zqname",strName);
            jsonObject.put("setcode",setcode);
            NotifyAllToolMsg(MSG_SETSTKINFO,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 功能：包含MaskFlag的更新接口
     * strCode 代码
     * strName 名称
     * setcode 证券市场代码
     * HqInfoMaskFlag
     */

    public void SetStkInfoEx(String strCode,String strName,int setcode,int HqInfoMaskFlag){
        if(strCode!=null){
            mstrCode = strCode;
        }
        if(strName!=null){
            mstrName = strName;
        }
        msetcode = setcode;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zqdm",strCode);
            jsonObject.put("zqname",strName);
            jsonObject.put("setcode",setcode);
            jsonObject.put("HqInfoMaskFlag",HqInfoMaskFlag);
            NotifyAllToolMsg(MSG_SETSTKINFO,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every tool created in InitBottomTool reports here. FenShi and any unrecognised message go to
     * the listener; BOTTOM_SWITCH_TRADE_MSG is broadcast to all tools, the sender included, and
     * then each tool is reset.
     */
    protected String OnProcessToolMsg(tdxZdyFrameToolBase base,String strMsg,String strParam){
        if(TextUtils.equals(strMsg,"FenShi")){
            if(mToolListener!=null){
                mToolListener.onToolListener(strMsg,strParam);
            }
        }else if(TextUtils.equals(strMsg,"BOTTOM_SWITCH_TRADE_MSG")){//通知其它按钮切换并重置按钮.
            NotifyAllToolMsg(strMsg,strParam);
            // The reset runs after the broadcast, so every tool sees the switch message before
            // being reset.
            for(int i=0;i<mToolList.size();i++){
                mToolList.get(i).ResetToolBtn();
            }
        }else{ //把其它的消息告诉给行情股吧
            if(mToolListener!=null) {
                mToolListener.onToolListener(strMsg, strParam);
            }
        }
        return "";
    }
    /**
     * A ToolMore ID is registered after the FirstClassItem/command check, so when both hold,
     * ZdyToolMore is the later registration for that ID.
     */
    private void registerToolByItemInfo(tdxItemInfo info){
        String Firstclassitem = info.getRunParamValue("FirstClassItem");
        if(Firstclassitem.equals("1")||info.IsCommand()){//一级项或命令项使用通用工具
            tdxZdyFrameToolManage.RegisterToolsClassInfo(info.mstrID, ZdyToolPublic.class);
        }
        if(info.mstrID.startsWith("ToolMore")){ //更多的要显示子列表
            tdxZdyFrameToolManage.RegisterToolsClassInfo(info.mstrID, ZdyToolMore.class);
        }
    }

    /**
     * 功能：通知底部条下按钮消息
     * @param strMsg 消息内容
     * @param strParam 参数
     */
    public void NotifyAllToolMsg(String strMsg, String strParam){
        // In the prefixed mode the tools are bypassed. A price click sets the trade toolbar's
        // price from the Price field, login success passes the raw parameter to SetWtActions, and
        // anything else goes to SendMsgToWeexView.
        if(mbZdyViewMode){
            if(strMsg.equals(MSG_CLICKPRICE)){
                if(strParam==null)
                    return;
                if(mGgJyToolBar!=null){
                    try {
                        JSONObject tempJson= new JSONObject(strParam);
                        // getString throws when Price is absent, which is caught below and leaves
                        // the price unchanged.
                        String strPrice = tempJson.getString("Price");
                        mGgJyToolBar.SetJyWtPrice(strPrice);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if(strMsg.equals(MSG_LOGIN_SUC)){
                if(mGgJyToolBar!=null){
                    mGgJyToolBar.SetWtActions(strParam);
                }
            }else{
                SendMsgToWeexView(strMsg,strParam);
            }
            return;
        }
        // Every tool receives every message; each tool's OnToolBarMsgCallBack decides what to act
        // on.
        for(int i=0; i<mToolList.size(); i++){
            mToolList.get(i).OnToolBarMsgCallBack(strMsg, strParam);
        }
    }
    /**
     * Only RefZsData is forwarded, as a SendWeexSubscribeMsg callback whose params are
     * tdxGetBottomBarZsHQ and the original parameter, with null turned into empty; other messages
     * are dropped.
     */
    private  void SendMsgToWeexView(String strMsg,String strParam){
        if(null == mZdyView){
            return;
        }
        if(strMsg==null||strMsg.isEmpty()){
            return;
        }
        if(strParam==null){
            strParam ="";
        }
        tdxCallBackMsg msg = null;
        if(strMsg.equals(MSG_REFZSDATA)){
            msg=  new tdxCallBackMsg("SendWeexSubscribeMsg");
            msg.SetParam("tdxGetBottomBarZsHQ");
            msg.SetParam(strParam);
        }
        if(msg !=null){
            mZdyView.SendCallBackMsg(msg.GetMsgObj());
        }
    }
    /**
     * After this, SendMsgToWeexView returns early; the mode flag and trade toolbar are left as
     * they are.
     */
    public  void onExit(){
        if(mZdyView!=null){
            mZdyView.ExitView();
        }
        mZdyView =null;
    }

        /*
    功能：处理向股吧交易打开交易的消息。
     */
    private void ProcessOpenTradeGG(String OpenID,int SetCode,String Code){
        if(OpenID==null||OpenID.isEmpty()) return;
        tdxItemInfo info = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(OpenID);
        if(null == info)
            return;
        if(mGgJyToolBar==null){
            mGgJyToolBar = new V3tdxGgJyToolbar(mContext,mGgView, tdxAppFuncs.getInstance().GetHandler());
        }
        mGgJyToolBar.SetCurCode(Code,SetCode);
        String strOpID = info.getRunParamValue("OpID");
        if(info.mstrPreIf.equals("#IFXyJyLogin#")){
            mGgJyToolBar.SetCurHostType(1);//信用交易
        }else {
            mGgJyToolBar.SetCurHostType(0);//普通交易
        }
        try{
            // A non-numeric OpID throws here and is logged. The code and host type are already
            // applied, but no click happens.
            int nOpType = Integer.parseInt(strOpID);
            mGgJyToolBar.ProcessClick(mGgView.GetShowView(),nOpType,info.mstrRunTag);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
