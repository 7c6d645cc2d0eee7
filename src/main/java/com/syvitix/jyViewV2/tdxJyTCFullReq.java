/*
 * Static helpers that fill a tdxV2ReqParam and send it as a trade request through the session
 * manager. ReqZqxx_1124 and both SendWebViewX5Data overloads end in the public SendReq. That
 * method packs the session, function id, flag string and parameters into a tdxJSONObject, and the
 * protected SendReq writes each parameter into a JIXCommon buffer and sends it. Every failure path
 * returns -1.
 */
package com.syvitix.jyViewV2;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJyTCFullReq {
    // 1124 请求
    public static int ReqZqxx_1124(Object pReturn,String sSession,String sFlagParam,tdxV2ReqParam pParamObj,Integer sYhmc,String sQZLB
            ,String sZQDM,Integer sYHXH,Integer sZHLB,String sDYYHXX,Integer sCURR_DATA_TYPE
            ,Integer sFBMSUPPORT,Integer sQHBZ) {
        if(pParamObj == null)
            return -1;

        // Each argument is stored under a numeric field id; the order does not matter, because
        // SendReq iterates the stored keys.
        pParamObj.SetParam(130,sYhmc);
        pParamObj.SetParam(140,sQZLB);
        pParamObj.SetParam(510,sZQDM);
        pParamObj.SetParam(959,sYHXH);
        pParamObj.SetParam(1223,sZHLB);
        pParamObj.SetParam(1299,sDYYHXX);
        pParamObj.SetParam(397,sCURR_DATA_TYPE);
        pParamObj.SetParam(241,sFBMSUPPORT);
        pParamObj.SetParam(166,sQHBZ);
        return SendReq(pReturn,sSession,1124,sFlagParam,pParamObj);
    }

    // X5接口和H5控件接口
    public static int SendWebViewX5Data(
            Object pReturn, tdxV2ReqParam pParamObj,
            String callback,String sFuncId,String arraysRootNode,String callBackMethod) {
        // An empty session makes the full overload fall back to the current session name.
        return SendWebViewX5Data(pReturn,"",pParamObj,callback,sFuncId,arraysRootNode,callBackMethod);
    }

    public static int SendWebViewX5Data(
            Object pReturn, String sSession,tdxV2ReqParam pParamObj,
            String callback,String sFuncId,String arraysRootNode,String callBackMethod) {
        if(pParamObj == null)
            return -1;

        // A function id that is not numeric returns -1 before any JSON is parsed.
        if(!tdxStaticFuns.CheckTextIsNum(sFuncId))
            return -1;
        int nFuncId = Integer.parseInt(sFuncId);

        try
        {
            int nStart=0;
            // arraysRootNode must hold two arrays paired by index, ids and then values. For
            // example, [[510,130],["A","1"]] sets 510 to "A" and 130 to "1". Ids that are not
            // integers are skipped, and a values array shorter than the ids throws JSONException,
            // giving -1.
            JSONArray paramJsonRootNode = new JSONArray(arraysRootNode);
            JSONArray paramIDNode = paramJsonRootNode.getJSONArray(0);
            JSONArray paramValueNode = paramJsonRootNode.getJSONArray(1);

            int nCount=paramIDNode.length();
            for(int nIdx=nStart;nIdx<nCount;nIdx++)
            {
                int paramID;
                try
                {
                    paramID = paramIDNode.getInt(nIdx);
                }catch (Exception e)
                {
                    continue;
                }
                pParamObj.SetParam(paramID,paramValueNode.getString(nIdx));
            }

            // The callback method and the web id are sent as the request's flag string, in JSON
            // form.
            JSONObject data = new JSONObject();
            data.put("callback", callBackMethod);
            data.put("webid",callback);

            if(TextUtils.isEmpty(sSession))
                sSession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();

            return SendReq(pReturn,sSession,nFuncId,data.toString(),pParamObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Any JSONException while packing returns -1 without sending.
     */
    public static int SendReq(Object pUserData,String sSession,int nFuncID,String sFlagParam,tdxV2ReqParam pParamObj) {
        try {
            tdxJSONObject jsonObject = new tdxJSONObject();
            jsonObject.put("sessionname",sSession);
            jsonObject.put("funcid",nFuncID);
            jsonObject.put("flagmark",sFlagParam);
            jsonObject.put("sendparam",pParamObj.GetParamObj());
            return SendReq(pUserData,jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    protected static int SendReq(Object pUserData,tdxJSONObject jsonObject) {
        // 处理请求参数
        String sSession = jsonObject.getString("sessionname");
        int reqFuncId = jsonObject.getInt("funcid");
        String sFlagParam = jsonObject.getString("flagmark");

        JSONObject sendParam = jsonObject.getJSONObject("sendparam");
        if(sendParam == null)
            return -1;

        int result = -1;
        JIXCommon req = new JIXCommon();
        tdxSessionMgrProtocol sessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        // The request is bound to the session's cache before its structure is created for the
        // function id; if creation fails, result stays -1.
        req.SetCache(sessionMgrProtocol.GetIXCacheInst(sSession));
        if(req.CreateStructToNodeWrite(reqFuncId)) {
            req.InitBuffer();
            // Each key is parsed as an int field id, and its value passes through
            // ProcessWeexPWDKEY first. A single bad key or value aborts the whole request with -1,
            // and nothing is sent.
            Iterator<String> keys = sendParam.keys();
            while(keys.hasNext())
            {
                String sKey = keys.next();
                String strKey = null;
                try {
                    strKey = tdxStaticFuns.ProcessWeexPWDKEY(sendParam.getString(sKey));
                    req.SetItemValue(Integer.parseInt(sKey),strKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            // Marks end of line and end of record to close the buffer before sending.
            req.AddEOL();
            req.SetEOR();

            // The route is the session's route prefix followed by the function id; for example,
            // prefix "R" and id 1124 give "R1124".
            String sRouteStr = sessionMgrProtocol.GetRouteStrBySessionName(sSession) + reqFuncId;
            result = sessionMgrProtocol.SendX5BridgeData(sSession,sRouteStr,req.GetIXCommonPtr(),sFlagParam,pUserData);

            // Only a positive result counts as sent; after 202 or 1384 is sent,
            // LoadBsDataByWeb(false) is called on the quote data.
            if((result > 0)&&((reqFuncId == 202)||(reqFuncId == 1384))) {
                tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);
            }
        }
        return result;
    }
}
