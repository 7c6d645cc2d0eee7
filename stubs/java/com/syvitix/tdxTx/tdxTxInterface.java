/* Stand-in for the maker's engine receiver base: objects that take engine replies override these. */
package com.syvitix.tdxTx;

import com.syvitix.tdxJniBridge.JIXCommon;

public class tdxTxInterface {
    /** A session's connect result (0 = connected, -1 = failed). */
    public interface tdxTxOnConnListener {
        void OnTdxTxConn(String szSessionName, int nConnResult);
    }

    /** A trade session's login result. */
    public interface tdxJyLoginResultListener {
        void onTdxJyLoginResult(int nErrCode, String szErrInfo, int nLoginType, String szSessionName, JIXCommon jixCommon);
    }

    public tdxTxInterface() {
    }

    /** Reply to SendHqReq: error code, request name, reply text, the caller's extra text, the caller's object. */
    public void OnHqRec(int nErr, String szHQReqName, String strJsonFmt, String strHZFmt, Object lpCaller) {
    }

    public void OnTaapiServiceRec(int nErr, String szServiceName, String strHead, String strContent, Object lpCaller) {
    }

    /** Reply to a table (JIX) request: session, function, return code, reply text, caller's flag text, reply table. */
    public void OnRecTqlData(String szSessionName, String szFuncName, int nRet, String szTqlData, String szClientData, JIXCommon jixCommon) {
    }
}
