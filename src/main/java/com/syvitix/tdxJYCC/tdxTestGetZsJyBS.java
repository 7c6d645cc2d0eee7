/*
 * Answers two request kinds with fixed JSON replies. GetCccbxByStkInfo calls its listener at once
 * with a single object. GetFxtBSDataByStkInfo builds a list of dated items through GetBSJsItem and
 * hands it to the listener one second later, through the handler from tdxAppFuncs. Both replies
 * carry code "000002" and setcode 0 whatever the request names; only the request's level changes
 * the BS reply, by adding older items and echoing the value back. A null request ends either call
 * silently, and any exception while building or delivering a reply is swallowed.
 */
package com.syvitix.tdxJYCC;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxTestGetZsJyBS implements ITdxGetJYBSInfoInterface
{
    @Override
    public void GetCccbxByStkInfo(JSONObject JsReqPara, tdxGetCccbxListener GetListener)
    {
        // A null request returns before the listener is touched, so the caller gets no callback at
        // all; a null listener likewise produces no reply.
        if(JsReqPara == null)
            return;
        String strCode = JsReqPara.optString("code", "");
        int nSetCode = JsReqPara.optInt("setcode", 0);
        try
        {
            if(GetListener != null)
            {
                JSONObject jsObj = new JSONObject();
                jsObj.put("code", "000002");
                jsObj.put("setcode", 0);
                jsObj.put("cccbx", 30.65);
                // Delivered synchronously on the calling thread before GetCccbxByStkInfo returns;
                // an exception thrown inside onGetCccbxData lands in the empty catch below.
                GetListener.onGetCccbxData(jsObj);
            }
        }
        catch(Exception e)
        {

        }
    }

    @Override
    public void GetFxtBSDataByStkInfo(JSONObject JsReqPara, tdxGetFxtBSDataListener GetListener) {
        if(JsReqPara == null)
            return;
        String strCode = JsReqPara.optString("code", "");
        int nSetCode = JsReqPara.optInt("setcode", 0);
        // A missing level defaults to 0, which yields the shorter list; the value is captured now
        // and used when the posted task runs.
        int nlevel = JsReqPara.optInt("level", 0);

        // 获取数据
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                try {
                    // This null check happens only when the task runs, a second after the call
                    // returned, so a null listener turns the posted task into a no-op.
                    if (GetListener != null) {
                        // 买入卖出信号
                        JSONArray jsArrayBuy = new JSONArray();
                        jsArrayBuy.put("买入27.30 X 200股");

                        JSONArray jsArraySell = new JSONArray();
                        jsArraySell.put("卖出27.30 X 200股");

                        JSONArray jsArrayBS = new JSONArray();
                        jsArrayBS.put("买入27.30 X 200股");
                        jsArrayBS.put("卖出27.30 X 200股");

                        // The five-entry array is used only once, for the first item, which has
                        // flag 2.
                        JSONArray jsArraybSells = new JSONArray();
                        jsArraybSells.put("买入27.30 X 200股");
                        jsArraybSells.put("卖出27.30 X 200股");
                        jsArraybSells.put("卖出27.30 X T000000股");
                        jsArraybSells.put("卖出27.30 X N00股");
                        jsArraybSells.put("卖出27.30 X C00股");

                        // Items go in descending time order; flag 0 is paired with the buy-only
                        // array, 1 with the sell-only array and 2 with the mixed arrays, giving 15
                        // base items.
                        JSONArray array = new JSONArray();
                        array.put(GetBSJsItem(20190528, 2, jsArraybSells));
                        array.put(GetBSJsItem(20190521, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190514, 1, jsArraySell));
                        array.put(GetBSJsItem(20190508, 1, jsArraySell));
                        array.put(GetBSJsItem(20190506, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190419, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190418, 2, jsArrayBS));
                        array.put(GetBSJsItem(20190409, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190403, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190401, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190319, 1, jsArraySell));
                        array.put(GetBSJsItem(20190314, 2, jsArrayBS));
                        array.put(GetBSJsItem(20190311, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190305, 0, jsArrayBuy));
                        array.put(GetBSJsItem(20190304, 2, jsArrayBS));

                        // level大于0时追加更早的数据
                        if (nlevel > 0) {
                            // With level 1, for example, these six older items follow the 15 base
                            // ones for 21 entries, still in descending order; level 0 or below
                            // keeps 15.
                            array.put(GetBSJsItem(20181228, 1, jsArraySell));
                            array.put(GetBSJsItem(20181226, 2, jsArrayBS));
                            array.put(GetBSJsItem(20181214, 0, jsArrayBuy));
                            array.put(GetBSJsItem(20181211, 2, jsArrayBS));
                            array.put(GetBSJsItem(20181206, 0, jsArrayBuy));
                            array.put(GetBSJsItem(20181203, 0, jsArrayBuy));
                        }

                        JSONObject jsObj = new JSONObject();
                        jsObj.put("code", "000002");
                        jsObj.put("setcode", 0);
                        jsObj.put("level", nlevel);
                        // start is the same for every level, even when the older items are
                        // appended.
                        jsObj.put("start", 20190228);
                        jsObj.put("para", array);
                        // Runs on the thread of the handler's Looper, not on the thread that
                        // called GetFxtBSDataByStkInfo.
                        GetListener.onGetFxtBSData(jsObj);
                  }
                } catch (Exception e)
                {

                }
            }
        }, 1000);
    }

    /**
     * Builds one {time, flag, infos} entry; if a put throws, the object keeps only the keys set
     * before the failure and is still returned, never null.
     */
    private JSONObject GetBSJsItem(int time, int flag, JSONArray JSInfo)
    {
        //一条买卖点数据
        JSONObject jsInfoTitle = new JSONObject();
        try
        {
            jsInfoTitle.put("time", time);
            jsInfoTitle.put("flag", flag);
            jsInfoTitle.put("infos", JSInfo);
         }
        catch (Exception e)
        {
        }
        return jsInfoTitle;
    }

    @Override
    public void GetZstBSDataByStkInfo(JSONObject JsReqPara, tdxGetZstBSDataListener GetListener) {
    }
}
