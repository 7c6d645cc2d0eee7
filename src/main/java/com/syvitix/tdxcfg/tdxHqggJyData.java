/*
 * Gives quote charts the user's recorded buys and sells for a stock, read from a JSON string held
 * by the app, and loads a local web page into a web view it creates. The constructor reads config
 * flags and subscribes to account-change and bottom-bar events. onSendOper routes both events into
 * LoadBsDataByWeb, which schedules LoadBsData through a Handler message. The three public queries
 * pass through LoadHqggJyBSData, which picks the current account's entry, and then through
 * GetStkBSObj, which picks the stock's entry. They return a JSON string, or "" when data is
 * missing or cannot be parsed.
 */
package com.syvitix.tdxcfg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxHqggJyData implements IRegWebInterface {
    /**
     * Message code posted by LoadBsDataByWeb and matched in mQueryHandler.
     */
    public static final int RELOAD_BSDATA_BYWEB = 1;
    /**
     * One day's summary built by ProcessFxtItems. dBjj and dSjj are the volume-weighted average
     * buy and sell prices for that day, or 0.0 when there was no trade of that kind.
     */
    public static class FxtItem
    {
        public int nTime = 0;   //日期
        public int nFlag = 0;//标记, 0-买入(或无操作), 1-卖出, 2-买卖都有
        public double dBjj = 0.0;//买进价
        public double dSjj = 0.0;//卖出价
        public FxtItem(int time, int flag, double bjj, double sjj)
        {
            nTime = time;
            nFlag = flag;
            dBjj = bjj;
            dSjj = sjj;
        }
    }

    private int mJyCbxFlag = 0;
    /**
     * When both this flag and mJyCbxFlag are 0, LoadBsDataByWeb and LoadBsData do nothing. The
     * query methods do not check either flag.
     */
    private int mJyBstFlag = 0;
    private Context mContext = null;
    private tdxWebView mWebView = null;
    /**
     * Holds the operdata of the last TdxBottomBarClick, so the next click can tell whether the
     * user just left "Trade".
     */
    private String mCurMenuId = ""; //记录当前主界面操作

    //是否做了综合账号
    private int mIgnoreZhFlag = 0;

    public tdxHqggJyData(Context view)
    {
        mContext = view;

        //从Cfg中获得配置
        mJyCbxFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYCBX", 0);
        mJyBstFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBST", 0);

        // When this is 1, IsJyOnline always reports true, GetCurJyZjzh returns "", and
        // LoadHqggJyBSData uses the first key of the stored data instead of the logged-in account.
        mIgnoreZhFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBSTHLZH", 0);

        //帐号变更订阅
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxChgZJZH", "");
        // Both subscriptions deliver their events to onSendOper on this object.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxBottomBarClick", "");
    }

    @Override public int GetRegWebType() {
        return 2;
    }

    @Override public void onSendOper(String from, String oper, String operdata) {
        if(TextUtils.isEmpty(oper))
            return;
        // An account change asks for a reload with the short delay (bDelay true gives 2000 ms).
        if(TextUtils.equals(oper, "TdxChgZJZH"))
            LoadBsDataByWeb(true);
        else if(TextUtils.equals(oper, "TdxBottomBarClick"))
            BottomBarClick(operdata);
    }

    /**
     * Reloads only when the user moves from "Trade" to another menu. "Trade" then "Hq" triggers a
     * reload, while "Hq" then "Trade" and "Trade" then "Trade" do not. mCurMenuId is updated only
     * after the check, so the check sees the previous menu.
     */
    private void BottomBarClick(String operdata)
    {
        if(operdata == null)
            return;
        //记录上个做过
        if(mCurMenuId != null && mCurMenuId.contentEquals("Trade") == true && operdata.contentEquals("Trade") == false){
            //界面发生变更
            LoadBsDataByWeb(true);
        }
        mCurMenuId = operdata;
    }

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs this
     * object, and LoadBsData runs on that thread.
     */
    private Handler mQueryHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(msg.what == RELOAD_BSDATA_BYWEB){
                LoadBsData();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * bDelay true waits 2 s and false waits 12 s.
     */
    public void LoadBsDataByWeb(boolean bDelay)
    {
        int nMsgDelayed = 2000;// 2秒
        if(!bDelay){
            nMsgDelayed = 12000;
        }
        if(mJyCbxFlag == 0 && mJyBstFlag == 0){
            return;
        }
        //延时加载
        if(mQueryHandler != null){
            // Removing the pending message first merges repeated calls into one load, timed from
            // the last call.
            mQueryHandler.removeMessages(RELOAD_BSDATA_BYWEB);
            mQueryHandler.sendEmptyMessageDelayed(RELOAD_BSDATA_BYWEB, nMsgDelayed);
        }
    }

    private void LoadBsData()
    {
        if(mJyCbxFlag == 0 && mJyBstFlag == 0){
            return;
        }
        if(IsJyOnline() == false){
            return;
        }
        // The web view is created once and kept, and every later call loads the URL into it again.
        if(mWebView == null){
            mWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(),
                    mContext, null, 0L, 0);
        }
        String strUrl = "file:///" + tdxAndroidCore.GetUserPath()
                + "webApp/app/tdx_hqgg_bs/index.html#/bs";
        if(mWebView != null){
            mWebView.SetBackColor(Color.rgb(0xff, 0xff, 0xff));
            mWebView.loadUrl(strUrl);
        }
        tdxLogOut.e("=HqggBST=", "===LoadBsDataByWeb===");
    }

    private boolean IsJyOnline(){
        if(mIgnoreZhFlag == 1)
            return true;
        return tdxAppFuncs.IsJyLogin(-1);
    }

    //获得当前交易账户
    private String GetCurJyZjzh()
    {
        if(mIgnoreZhFlag == 1)
            return "";  //有综合账户, 忽略当前账户
        if(IsJyOnline() == false){
            return "";
        }
        // Expects a JSON array whose first element is an object with a "ZJZH" field. That field
        // holds a JSON array text, and its first entry is the account. Any other shape or parse
        // error ends in "".
        String strEnumTradeAcc = tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc", null);
        if(strEnumTradeAcc != null && !strEnumTradeAcc.isEmpty()){
            try {
                JSONArray arrData = new JSONArray(strEnumTradeAcc);
                JSONObject objTrade = new JSONObject(arrData.optString(0, ""));
                String strZhlx = objTrade.optString("ZJZH", "");
                if(strZhlx != null && !strZhlx.isEmpty()){
                    JSONArray arrZhlx = new JSONArray(strZhlx);
                    return arrZhlx.optString(0, "");
                }
            }catch (Exception ex){}
        }
        return "";
    }

    //获得交易买卖记录, 外层是一个以zjzh为索引的集合, 里层是一个交易数据集合
    private JSONObject LoadHqggJyBSData()
    {
        //加载交易买卖数据
        String strJyBsData = tdxAppFuncs.getInstance().GetHqggJyBSData();
        if(strJyBsData == null || strJyBsData.isEmpty()){
            return null;
        }
        try {
            JSONObject objJyData = new JSONObject(strJyBsData);
            String strCurZjzh = GetCurJyZjzh();//取当前交易账户
            // With the ignore flag set, the account is whatever key the JSONObject iterator yields
            // first.
            if(mIgnoreZhFlag == 1)
                strCurZjzh = GetFirstKey(objJyData);
            if(strCurZjzh == null || strCurZjzh.isEmpty()){
                return null;//当前没有交易账户
            }
            // The variable is reused to hold that account's data text, keyed by stock, which is
            // then parsed into the object returned.
            strCurZjzh = objJyData.optString(strCurZjzh, "");
            if(strCurZjzh == null || strCurZjzh.isEmpty()){
                return null;//当前交易账户, 没有数据
            }
            return new JSONObject(strCurZjzh);
        }catch (Exception e){}
        return null;
    }

    private String GetFirstKey(JSONObject json)
    {
        if(json == null)
            return "";
        Iterator<String> it = json.keys();
        if(it != null && it.hasNext()){
            return it.next().toString();
        }
        return "";
    }

    //从当前交易子类中, 获得指定stk的买卖数据, 以"市场-代码"为索引
    private JSONObject GetStkBSObj(JSONObject objJyData, String strCode, int nSetCode)
    {
        if(objJyData == null || strCode == null || strCode.isEmpty()){
            return null;
        }
        // Key format is setcode, dash, code; for example nSetCode 1 and code "600000" give
        // "1-600000".
        String strIndex = "" + nSetCode + "-" + strCode;
        String strBsData = objJyData.optString(strIndex, "");
        if(strBsData != null && !strBsData.isEmpty()){
            try {
                return new JSONObject(strBsData);
            }catch (Exception e){}
        }
        return null;
    }

    //获得持仓成本价信息
    public String GetCccbxInfo(String strCode, int nSetCode)
    {
        // This is the only public query that checks the login state itself; the other two depend
        // on LoadHqggJyBSData finding an account.
        if(IsJyOnline() == false){
            return "";
        }
        if(strCode == null || strCode.isEmpty())
            return "";

        //加载交易买卖数据
        JSONObject objJyData = LoadHqggJyBSData();
        if(objJyData == null){
            return "";
        }
        JSONObject objReturn = new JSONObject();
        try {
            //获得指定stk的交易数据
            JSONObject objStkData = GetStkBSObj(objJyData, strCode, nSetCode);
            if(objStkData == null){
                return "";
            }
            // The stored field is "cccbj" and is returned under "cccbx"; it becomes 0.0 when the
            // stock has data but no such field.
            double dCccbx = objStkData.optDouble("cccbj", 0.0);
            objReturn.put("code", strCode);
            objReturn.put("setcode", nSetCode);
            objReturn.put("cccbx", dCccbx);
        }catch (Exception e){return "";}
        return objReturn.toString();
    }

    //获得分时图买卖数据
    public String GetFstJyBSTData(String strCode, int nSetCode, int nHqDate)
    {
        if(strCode == null || strCode.isEmpty()){
            return "";
        }
        JSONObject objFixInfo = tdxProcessHq.getInstance().GetHqggFixInfo(strCode, nSetCode);
        // A positive nHqDate is used as given. Otherwise the quote's "hqdate" is tried, and if
        // that is still 0, the newest date in the stock's "date" list is used further down.
        int nCurHqDate = nHqDate;
        if(nCurHqDate <= 0){
            if(objFixInfo != null)
                nCurHqDate = objFixInfo.optInt("hqdate", 0);
            else
                nCurHqDate = 0;
        }
        //加载交易买卖数据
        JSONObject objJyData = LoadHqggJyBSData();
        if(objJyData == null){
            return "";
        }
        JSONObject objReturn = new JSONObject();
        try {
            //获得指定stk的交易数据
            JSONObject objStkData = GetStkBSObj(objJyData, strCode, nSetCode);
            if(objStkData == null){
                return "";
            }
            if(nCurHqDate <= 0){
                nCurHqDate = GetNewestDate(objStkData);
            }
            if(nCurHqDate <= 0){
                return "";
            }
            //交易动作信息
            String strValue = objStkData.optString("" + nCurHqDate, "");
            if(strValue == null || strValue.isEmpty()){
                return "";
            }
            JSONArray arrValue = new JSONArray(strValue);
            if(arrValue.length() < 1){
                return "";
            }
            JSONArray arrPara = new JSONArray();
            for(int i = 0; i < arrValue.length(); i++){
                String strOneData = arrValue.optString(i, "");
                if(strOneData == null || strOneData.isEmpty()){
                    continue;
                }
                // A record that is not valid JSON throws here, which makes the whole method return
                // "".
                JSONObject objOneData = new JSONObject(strOneData);
                //处理每条的数据
                JSONObject objPara = new JSONObject();
                int time = objOneData.optInt("time", 0);//操作时间
                int flag = objOneData.optInt("mmfx", 0);//买卖方向
                // Each record keeps its own output entry. A buy and a sell at the same time, e.g.
                // two records at 930, give two entries that both have flag 2.
                int flag2 = ProcessFstBSMmfx(arrValue, time, flag);
                objPara.put("time", time);
                objPara.put("flag", flag2);
                arrPara.put(objPara);
            }
            objReturn.put("code", strCode);
            objReturn.put("setcode", nSetCode);
            objReturn.put("hqdate", nCurHqDate);
            objReturn.put("para", arrPara.toString());
        }catch (Exception e){return "";}
        return objReturn.toString();
    }

    //处理分时图显示的买卖时标
    private int ProcessFstBSMmfx(JSONArray arrItem, int nItemTime, int nItemFlag)
    {
        if(arrItem == null)
            return nItemFlag;
        try {
            // Scans the whole day's list for each record, including the record itself, which
            // matches its own direction and so never triggers 2.
            for(int i = 0; i < arrItem.length(); i++){
                String strJson = arrItem.optString(i, "");
                if(strJson == null || strJson.isEmpty())
                    continue;
                JSONObject objJson = new JSONObject(strJson);
                int time = objJson.optInt("time", 0);
                int mmfx = objJson.optInt("mmfx", 0);
                // The first record at the same time with a different direction returns 2 at once.
                // A parse error part-way ends the scan, and the original flag is returned.
                if(nItemTime == time && nItemFlag != mmfx)
                    return 2;//同一时间既有买又有卖
            }
        }catch (Exception e){}
        return nItemFlag;
    }

    //获得财富统计买卖数据
    public String GetFxtJyBSTData(String strCode, int nSetCode)
    {
        if(strCode == null || strCode.isEmpty()){
            return "";
        }

        //加载交易买卖数据
        JSONObject objJyData = LoadHqggJyBSData();
        if(objJyData == null){
            return "";
        }
        JSONObject objReturn = new JSONObject();
        try {
            //获得指定stk的交易数据
            JSONObject objStkData = GetStkBSObj(objJyData, strCode, nSetCode);
            if(objStkData == null){
                return "";
            }
            //交易动作信息
            String strValue = objStkData.optString("date", "");
            if(strValue == null || strValue.isEmpty()){
                return "";
            }
            JSONArray arrValue = new JSONArray(strValue);
            if(arrValue.length() < 1){
                return "";
            }
            JSONArray arrPara = new JSONArray();
            for(int i = 0; i < arrValue.length(); i++){
                FxtItem fxtItem = null;
                int nItemDate = arrValue.optInt(i, 0);
                // Entries that are zero, negative or not numbers are skipped, as are dates that
                // have no records.
                if(nItemDate > 0){
                    String strItem = objStkData.optString("" + nItemDate, "");
                    if(strItem == null || strItem.isEmpty())
                        continue;
                    //处理所有的数据
                    fxtItem = ProcessFxtItems(nItemDate, strItem);
                }
                if(fxtItem == null)
                    continue;
                JSONObject objPara = new JSONObject();
                objPara.put("time", fxtItem.nTime);
                objPara.put("flag", fxtItem.nFlag);
                objPara.put("bjj", fxtItem.dBjj);
                objPara.put("sjj", fxtItem.dSjj);
                arrPara.put(objPara);
            }
            objReturn.put("code", strCode);
            objReturn.put("setcode", nSetCode);
            objReturn.put("para", arrPara.toString());
        }catch (Exception e){return "";}
        return objReturn.toString();
    }

    //处理财富统计图的每一个交易点
    private FxtItem ProcessFxtItems(int nItemTime, String strItem)
    {
        if(strItem == null || strItem.isEmpty()){
            return null;
        }
        try {
            JSONArray arrItem = new JSONArray(strItem);
            if(arrItem.length() < 1)
                return null;
            // Volumes are summed as ints and amounts as doubles. For example, buys of 100 at 10.0
            // and 300 at 12.0 give a volume of 400 and an amount of 4600, so bjj is 11.5.
            int nMaiRiCje=0, nMaiCheCje=0;
            int nMaiRiFlag = 0;
            double dCjeRi = 0.0, dCjeChe = 0.0;

            for(int i = 0; i < arrItem.length(); i++){
                String strJson = arrItem.optString(i, "");
                if(strJson == null || strJson.isEmpty())
                    continue;
                JSONObject objJson = new JSONObject(strJson);
                int mmfx = objJson.optInt("mmfx", 0);
                int cjsl = objJson.optInt("cjsl", 0);
                double cjjg = objJson.optDouble("cjjg", 0.0);
                // Records whose mmfx is neither 0 nor 1 add to neither total.
                if(mmfx == 0){  //买入
                    nMaiRiCje += cjsl;
                    dCjeRi += cjsl*cjjg;
                }
                else if(mmfx == 1){ //卖出
                    nMaiCheCje += cjsl;
                    dCjeChe += cjsl*cjjg;
                }
            }
            //只有卖出为1, 买卖都有为2, 其余为0
            if(nMaiRiCje <= 0 && nMaiCheCje > 0) nMaiRiFlag = 1;
            else if(nMaiRiCje > 0 && nMaiCheCje > 0) nMaiRiFlag = 2;
            double dItemBjj = 0.0;
            double dItemSjj = 0.0;
            // The volume checks prevent division by zero, so a side with no trades keeps the price
            // 0.0.
            if(nMaiRiCje > 0) dItemBjj = dCjeRi/nMaiRiCje;
            if(nMaiCheCje > 0) dItemSjj = dCjeChe/nMaiCheCje;
            return new FxtItem(nItemTime, nMaiRiFlag, dItemBjj, dItemSjj);
        }catch (Exception e){}
        return null;
    }

    //获得同一组数据, 最新的值
    private int GetNewestDate(JSONObject objData)
    {
        if(objData == null)
            return 0;
        //交易动作信息
        String strValue = objData.optString("date", "");
        if(strValue == null || strValue.isEmpty()){
            return 0;
        }
        try {
            JSONArray arrValue = new JSONArray(strValue);
            if(arrValue.length() <= 0){
                return 0;
            }
            // Returns the largest numeric entry in "date". A list with only non-positive or
            // non-numeric entries gives 0, which GetFstJyBSTData treats as no data.
            int nMaxDate = 0;
            for(int i = 0; i < arrValue.length(); i++){
                int nValue = arrValue.optInt(i, 0);
                if(nMaxDate < nValue)
                    nMaxDate = nValue;
            }
            return nMaxDate;
        }catch (Exception e){}
        return 0;
    }
}
