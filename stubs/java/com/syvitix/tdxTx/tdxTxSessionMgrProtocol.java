/*
 * Stand-in for the maker's native session manager: the engine's implementation of tdxSessionMgrProtocol. Each
 * request goes to the engine stand-in (tdxTx), which asks the in-process broker server replacements; the reply
 * comes back through the callback object the caller handed in (ITdxHqRecCallBack, ITdxJsonCallBack,
 * ITdxArrayByteCallBack or a tdxTxInterface receiver). A callback of another type gets nothing and -1 is returned.
 */
package com.syvitix.tdxTx;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxUtil.tdxServiceConnObservable;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServers;

public class tdxTxSessionMgrProtocol extends tdxSessionMgrProtocol {
    private final tdxTx mEngine;

    public tdxTxSessionMgrProtocol(tdxTx engine) {
        mEngine = engine;
    }

    /** The cache handle of a TQL function's requests (one per name). */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T GetIXCacheInst(String szTqlName) {
        return (T) Long.valueOf(szTqlName == null ? 0 : szTqlName.hashCode() & 0x7fffffffL);
    }

    @Override
    public int SendHqReq(String szReqName, String szParam, Object callback) {
        return SendHqReq(szReqName, szParam, "", callback);
    }

    @Override
    public int SendHqReq(String szReqName, String szParam, String szExtParam, Object callback) {
        if (callback instanceof ITdxHqRecCallBack)
            return mEngine.SendHqReq(szReqName, szParam, szExtParam, (ITdxHqRecCallBack) callback);
        if (callback instanceof tdxTxInterface)
            return mEngine.SendHqReq(szReqName, szParam, szExtParam, null, (tdxTxInterface) callback);
        return -1;
    }

    @Override
    public int SendTqlData(String szSession, String szFuncName, String szTqlData, String szCallBack, Object callback) {
        if (callback instanceof ITdxJsonCallBack)
            return mEngine.SendTqlData(szSession, szFuncName, szTqlData, szCallBack, (ITdxJsonCallBack) callback);
        if (callback instanceof ITdxArrayByteCallBack)
            return mEngine.SendTqlData(szSession, szFuncName, (szTqlData == null ? "" : szTqlData).getBytes(StandardCharsets.UTF_8),
                    szCallBack, (ITdxArrayByteCallBack) callback);
        return -1;
    }

    @Override
    public int SendTqlData(String szSession, String szFuncName, String szTqlData, Object callback) {
        return SendTqlData(szSession, szFuncName, szTqlData, null, callback);
    }

    @Override
    public int SendTqlData(String szSession, String szFuncName, byte[] tqlData, Object callback) {
        if (callback instanceof ITdxArrayByteCallBack)
            return mEngine.SendTqlData(szSession, szFuncName, tqlData, null, (ITdxArrayByteCallBack) callback);
        if (callback instanceof ITdxJsonCallBack)
            return mEngine.SendTqlData(szSession, szFuncName, tqlData == null ? "" : new String(tqlData, StandardCharsets.UTF_8),
                    null, (ITdxJsonCallBack) callback);
        return -1;
    }

    @Override
    public int SendTqlDataByJIXComm(String szTqlName, String szFuncName, long lIXCommPtr, String szCallBackParam, Object callback) {
        return callback instanceof tdxTxInterface
                ? mEngine.SendJixData(szTqlName, szFuncName, lIXCommPtr, szCallBackParam, (tdxTxInterface) callback) : -1;
    }

    @Override
    public int SendX5BridgeData(String szSession, String szRoute, long lIXCommPtr, String szFlagParam, Object userData) {
        return userData instanceof tdxTxInterface
                ? mEngine.SendJixData(szSession, szRoute, lIXCommPtr, szFlagParam, (tdxTxInterface) userData) : -1;
    }

    @Override
    public int SendTaapiServiceReq(String szSession, String szService, String szParam, Object callback, Object userData) {
        return callback instanceof tdxTxInterface
                ? mEngine.SendTaapiServiceReq(szSession, szService, szParam, (tdxTxInterface) callback, userData) : -1;
    }

    /**
     * Connects a session: it counts as connected (0) while a quote or trade server replacement is registered,
     * else it fails (-1); the registered connect listeners and the framework's service-connect observers hear the
     * result, and the session's LoaderInfo tells the server it reached.
     */
    @Override
    public int ConnSession(int nType, final String szSession, int nFlag) {
        boolean bOk = BrokerServers.quote != null || BrokerServers.trade != null;
        if (bOk)
            SetSessionOpt(szSession, "LoaderInfo", "[{\"HostName\":\"本机服务\",\"Speed\":1}]");
        mEngine.OnSessionConn(szSession, bOk ? 0 : -1);
        final int nResult = bOk ? 0 : -1;
        tdxTx.Post(() -> {
            tdxServiceConnObservable obs = tdxAppFuncs.getInstance().GetServiceConnObservable();
            if (obs != null) obs.NotifyServiceConn(szSession, nResult);
        });
        return 1;
    }

    @Override
    public void QuiteSession(String szSession) {
        SetSessionOpt(szSession, "LoaderInfo", "");
    }
}
