package com.syvitix.AndroidCore;

import java.util.HashMap;

/**
 * The engine's sessions (HQSession for quotes, the trade and message sessions): their options,
 * the login listener and the requests sent through them. The engine (com.syvitix.tdxTx) provides
 * the implementation that carries the requests to the servers; the callbacks are the engine's
 * callback types (ITdxHqRecCallBack, ITdxJsonCallBack, ITdxArrayByteCallBack...).
 */
public abstract class tdxSessionMgrProtocol {
    public interface tdxServerSessionLoginSucListener {
        void OnLoginSuc(String strSessionName);
    }

    private final HashMap<String, String> mSessionOpts = new HashMap<>();
    private tdxServerSessionLoginSucListener mLoginSucListener;

    public void SetServerSessionLoginSucListener(tdxServerSessionLoginSucListener listener) {
        mLoginSucListener = listener;
    }

    /** The engine calls this when a server session has logged in. */
    public void NotifyServerSessionLoginSuc(String strSessionName) {
        if (mLoginSucListener != null) {
            mLoginSucListener.OnLoginSuc(strSessionName);
        }
    }

    /** An option of a session ("" for all sessions); "" when unset. */
    public String GetSessionOpt(String szSession, String szKey) {
        String v = mSessionOpts.get(szSession + "|" + szKey);
        return v == null ? "" : v;
    }

    public int SetSessionOpt(String szSession, String szKey, String szValue) {
        mSessionOpts.put(szSession + "|" + szKey, szValue == null ? "" : szValue);
        return 1;
    }

    public String GetRouteStrBySessionName(String szSession) {
        return GetSessionOpt(szSession, "RouteStr");
    }

    /** The request cache of a TQL function, of the type the request package takes. */
    public abstract <T> T GetIXCacheInst(String szTqlName);

    /** A quote request by its name (HQREQ_...); 1 when sent. */
    public abstract int SendHqReq(String szReqName, String szParam, Object callback);

    public abstract int SendHqReq(String szReqName, String szParam, String szExtParam, Object callback);

    /** A TQL (function number) request on a session; 1 when sent. */
    public abstract int SendTqlData(String szSession, String szFuncName, String szTqlData, String szCallBack, Object callback);

    public abstract int SendTqlData(String szSession, String szFuncName, String szTqlData, Object callback);

    public abstract int SendTqlData(String szSession, String szFuncName, byte[] tqlData, Object callback);

    public abstract int SendTqlDataByJIXComm(String szTqlName, String szFuncName, long lIXCommPtr, String szCallBackParam, Object callback);

    public abstract int SendX5BridgeData(String szSession, String szRoute, long lIXCommPtr, String szFlagParam, Object userData);

    public abstract int SendTaapiServiceReq(String szSession, String szService, String szParam, Object callback, Object userData);

    public abstract int ConnSession(int nType, String szSession, int nFlag);

    public abstract void QuiteSession(String szSession);
}
