/*
 * Stand-in for the maker's native communication engine. It holds the session manager, the session connect
 * listeners, and routes every request to the in-process broker server replacements (stubs.broker.BrokerServers:
 * .quote answers HQREQ_... and quote function names, .trade answers trade function numbers, .msg answers the
 * message centre's FWSession requests first). Replies are
 * delivered asynchronously on the main looper. A request that no server answers gets an error reply.
 * Formats: text requests pass their text as the parameter; binary (protobuf) requests pass Base64 of the
 * request bytes to answerBytes; table (JIX) requests pass the rows as [{"F<id>":value,...}] and take a result
 * set [[ret,msg,count],[names],[ids],row...] back (see T2EEJavaBridgeJNI).
 */
package com.syvitix.tdxTx;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJniBridge.T2EEJavaBridgeJNI;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.broker.BrokerServers;

public class tdxTx {
    public static final String NO_ANSWER = "服务器无应答";
    public static tdxTx mtdxTxEngine = new tdxTx();

    private static Handler sMain;
    private tdxSessionMgrProtocol mSessionMgrProtocol;
    private final List<tdxTxInterface.tdxTxOnConnListener> mConnListeners = new CopyOnWriteArrayList<>();

    public synchronized tdxSessionMgrProtocol GetSessionMgrProtocol() {
        if (mSessionMgrProtocol == null) {
            mSessionMgrProtocol = new tdxTxSessionMgrProtocol(this);
        }
        return mSessionMgrProtocol;
    }

    public void RegistSessionConn(tdxTxInterface.tdxTxOnConnListener l) {
        if (l != null && !mConnListeners.contains(l)) mConnListeners.add(l);
    }

    public void UnRegistSessiononConn(tdxTxInterface.tdxTxOnConnListener l) {
        mConnListeners.remove(l);
    }

    /** Tells the registered listeners that a session connected (0) or failed (-1). */
    public void OnSessionConn(final String szSession, final int nResult) {
        for (final tdxTxInterface.tdxTxOnConnListener l : mConnListeners) {
            Post(() -> l.OnTdxTxConn(szSession, nResult));
        }
    }

    /** Stops the engine's work: pending replies are dropped and the connect listeners forgotten. */
    public static void StopWork() {
        mtdxTxEngine.mConnListeners.clear();
        synchronized (tdxTx.class) {
            if (sMain != null) sMain.removeCallbacksAndMessages(null);
        }
    }

    /** Runs r later on the main looper. */
    public static void Post(Runnable r) {
        synchronized (tdxTx.class) {
            if (sMain == null) sMain = new Handler(Looper.getMainLooper());
        }
        sMain.post(r);
    }

    private static boolean IsHqSession(String szSession) {
        return szSession == null || szSession.isEmpty() || szSession.toUpperCase().contains("HQ") || szSession.toLowerCase().contains("zx");
    }

    private static String Ask(BrokerServers.Handler h, String szName, String szParam) {
        return h == null ? null : h.answer(szName, szParam);
    }

    /** The text answer of the quote or trade server (the session's own side first), or null. */
    public String Answer(String szSession, String szName, String szParam) {
        String msg = "FWSession".equals(szSession) ? Ask(BrokerServers.msg, szName, szParam) : null;
        if (msg != null) return msg;
        BrokerServers.Handler first = IsHqSession(szSession) ? BrokerServers.quote : BrokerServers.trade;
        BrokerServers.Handler second = first == BrokerServers.quote ? BrokerServers.trade : BrokerServers.quote;
        String ans = Ask(first, szName, szParam);
        return ans != null ? ans : Ask(second, szName, szParam);
    }

    public String AnswerQuote(String szName, String szParam) {
        return Ask(BrokerServers.quote, szName, szParam);
    }

    /** HQREQ_... request answered through a callback: onHqRec(null, 0, name, reply, szExtra) or exception. */
    public int SendHqReq(final String szName, String szParam, final String szExtra, final ITdxHqRecCallBack cb) {
        final String ans = AnswerQuote(szName, szParam);
        Post(() -> {
            if (cb == null) return;
            if (ans == null) cb.exception(-1, NO_ANSWER);
            else cb.onHqRec(null, 0, szName, ans, szExtra);
        });
        return 1;
    }

    /** HQREQ_... request answered through receiver.OnHqRec(err, name, reply, szExtra, userObj). */
    public int SendHqReq(final String szName, String szParam, final String szExtra, final Object userObj, final tdxTxInterface receiver) {
        final String ans = AnswerQuote(szName, szParam);
        Post(() -> {
            if (receiver == null) return;
            receiver.OnHqRec(ans == null ? -1 : 0, szName, ans == null ? NO_ANSWER : ans, szExtra == null ? "" : szExtra, userObj);
        });
        return 1;
    }

    /** Service request (a file or a text from the server): receiver.OnTaapiServiceRec(err, service, param, reply, caller). */
    public int SendTaapiServiceReq(String szSession, final String szService, final String szParam, final tdxTxInterface receiver, final Object lpCaller) {
        final String ans = Answer(szSession, szService, szParam);
        Post(() -> {
            if (receiver == null) return;
            receiver.OnTaapiServiceRec(ans == null ? -1 : 0, szService, szParam, ans == null ? NO_ANSWER : ans, lpCaller);
        });
        return 1;
    }

    /** Binary request: the server's binary answer, else its text answer to the request text, as bytes. */
    public int SendTqlData(String szSession, String szFuncName, byte[] data, final Object userObj, final ITdxArrayByteCallBack cb) {
        byte[] req = data == null ? new byte[0] : data;
        byte[] ans = null;
        BrokerServers.Handler hq = BrokerServers.quote, jy = BrokerServers.trade;
        String b64 = Base64.getEncoder().encodeToString(req);
        if (hq != null) ans = hq.answerBytes(szFuncName, b64);
        if (ans == null && jy != null) ans = jy.answerBytes(szFuncName, b64);
        if (ans == null) {
            String txt = Answer(szSession, szFuncName, new String(req, StandardCharsets.UTF_8));
            if (txt != null) ans = txt.getBytes(StandardCharsets.UTF_8);
        }
        final byte[] reply = ans;
        Post(() -> {
            if (cb == null) return;
            if (reply == null) cb.exception(-1, NO_ANSWER);
            else cb.onCallBack(userObj, reply);
        });
        return 1;
    }

    /** Text request answered through cb.onCallBack(userObj, reply) or cb.exception. */
    public int SendTqlData(String szSession, String szFuncName, String szData, final Object userObj, final ITdxJsonCallBack cb) {
        final String ans = Answer(szSession, szFuncName, szData == null ? "" : szData);
        Post(() -> {
            if (cb == null) return;
            if (ans == null) cb.exception(-1, NO_ANSWER);
            else cb.onCallBack(userObj, ans);
        });
        return 1;
    }

    /** Level-2 quote request (protobuf). */
    public int SendL2HqData(String szFuncName, com.google.protobuf.GeneratedMessageV3 req, Object userObj, ITdxArrayByteCallBack cb) {
        return SendTqlData("HQSession", szFuncName, req == null ? new byte[0] : req.toByteArray(), userObj, cb);
    }

    /** Trade function request (tdxSendData): the trade server's reply text, or exception when none answers. */
    public int SendJyData(String szSession, String szFuncId, String szData, final Object userObj, final ITdxJsonCallBack cb) {
        final String ans = Answer(szSession == null || szSession.isEmpty() ? "JYSession" : szSession, szFuncId, szData == null ? "" : szData);
        Post(() -> {
            if (cb == null) return;
            if (ans == null) cb.exception(-1, NO_ANSWER);
            else cb.onCallBack(userObj, ans);
        });
        return 1;
    }

    /** The function number of a route text such as "R202" (digits at its end), else the text itself. */
    public static String FuncOfRoute(String szRoute) {
        if (szRoute == null) return "";
        int i = szRoute.length();
        while (i > 0 && Character.isDigit(szRoute.charAt(i - 1))) i--;
        return i < szRoute.length() ? szRoute.substring(i) : szRoute;
    }

    /**
     * Table (JIX) request: the rows of table ixPtr go to the server under the function's number. The reply reaches
     * receiver.OnRecTqlData(session, szFuncName, err, text, szClientData, table): err 0 with the result set text and
     * its table (whose GetReturnNo/GetErrmsg carry the server's own result), or -1 with a message when none answered.
     */
    public int SendJixData(final String szSession, final String szFuncName, long ixPtr, final String szClientData, final tdxTxInterface receiver) {
        T2EEJavaBridgeJNI.Jix req = T2EEJavaBridgeJNI.get(ixPtr);
        String func = req.funcId > 0 ? String.valueOf(req.funcId) : FuncOfRoute(szFuncName);
        if (func.isEmpty()) func = req.funcIdStr;
        final String ans = Answer(szSession, func, T2EEJavaBridgeJNI.toRecords(ixPtr).toString());
        final String fid = func;
        Post(() -> {
            if (receiver == null) return;
            JIXCommon rep = new JIXCommon(T2EEJavaBridgeJNI.fromResultSet(fid, ans == null ? "[[-1,\"" + NO_ANSWER + "\",0]]" : ans));
            receiver.OnRecTqlData(szSession, szFuncName, ans == null ? -1 : 0, ans == null ? NO_ANSWER : ans,
                    szClientData == null ? "" : szClientData, rep);
        });
        return 1;
    }

}
