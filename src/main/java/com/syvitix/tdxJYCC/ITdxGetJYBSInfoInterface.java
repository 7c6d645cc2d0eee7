package com.syvitix.tdxJYCC;

import org.json.JSONObject;

/** Trade marks (buy/sell points, holding cost line) for a security's charts. */
public interface ITdxGetJYBSInfoInterface {
    interface tdxGetCccbxListener {
        void onGetCccbxData(JSONObject jsonData);
    }

    interface tdxGetFxtBSDataListener {
        void onGetFxtBSData(JSONObject jsonData);
    }

    interface tdxGetZstBSDataListener {
        void onGetZstBSData(JSONObject jsonData);
    }

    void GetCccbxByStkInfo(JSONObject jsReqPara, tdxGetCccbxListener listener);

    void GetFxtBSDataByStkInfo(JSONObject jsReqPara, tdxGetFxtBSDataListener listener);

    void GetZstBSDataByStkInfo(JSONObject jsReqPara, tdxGetZstBSDataListener listener);
}
