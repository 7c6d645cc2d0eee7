package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** The holder accounts (股东代码) of a session (or the current one) as JSON for web pages. */
public class tdxV2JyGdInfoReq {
    public interface OnGetResultListener {
        void getResult(String resultData);
    }

    private OnGetResultListener mListener;
    private String mResult;

    public tdxV2JyGdInfoReq(Context context) {
    }

    /** Collects the holder accounts now; the listener gets them when set (or at once if already set). */
    public void reqGdInfo(String szSession) {
        tdxV2JyUserInfo u = szSession == null || szSession.isEmpty() ? tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo()
                : tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSession);
        JSONArray arr = new JSONArray();
        if (u != null) {
            for (tdxV2JyUserInfo.JyGdInfo gd : u.mListGdInfo) {
                try {
                    arr.put(new JSONObject(gd.GetWeexGdxx()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mResult = arr.toString();
        if (mListener != null) mListener.getResult(mResult);
    }

    public void SetOnGetResultListener(OnGetResultListener l) {
        mListener = l;
        if (mResult != null && l != null) l.getResult(mResult);
    }
}
