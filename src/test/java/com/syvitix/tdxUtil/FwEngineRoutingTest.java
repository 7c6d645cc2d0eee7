/*
 * Sends framework calls through the engine to the in-process quote and trade server replacements
 * in stubs.broker. Each reply or error must reach its callback only after the main looper is
 * idled. Callbacks fill the shared mResult slots, and assertions read them afterwards. tearDown
 * clears both BrokerServers fields after every test, so a server started in one test cannot answer
 * in another. The cases are a code lookup, a request that no server answers, and a trade login
 * sent as a JIXCommon table.
 */
package com.syvitix.tdxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

/** Requests of framework code reach the broker server replacements through the engine and come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FwEngineRoutingTest {
    /**
     * JUnit creates a new instance for each test, so these slots start out null in every test.
     */
    private final Object[] mResult = new Object[5];

    @After
    public void tearDown() {
        BrokerServers.quote = null;
        BrokerServers.trade = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeLookupFindsMarketAndName() {
        QuoteServer.start();
        int nRet = tdxStaticFuns.tdxQueryStkSetCode("600519", "", (nErr, szInfo, nSetCode, szCode, szName) -> {
            mResult[0] = nErr;
            mResult[1] = nSetCode;
            mResult[2] = szName;
        });
        // The lookup returns 1 at once, while the callback fields are read only after idle().
        assertEquals(1, nRet);
        idle();
        assertEquals(0, mResult[0]);
        assertEquals(1, mResult[1]);
        assertEquals("贵州茅台", mResult[2]);
    }

    @Test
    public void unknownCodeIsReportedNotFound() {
        QuoteServer.start();
        tdxStaticFuns.tdxQueryStkSetCode("123456", "", (nErr, szInfo, nSetCode, szCode, szName) -> {
            mResult[0] = nErr;
            mResult[1] = nSetCode;
        });
        idle();
        // An unknown code gives -1 both as the error and as the market code.
        assertEquals(-1, mResult[0]);
        assertEquals(-1, mResult[1]);
    }

    @Test
    public void requestNoServerAnswersGetsError() {
        // This test starts no server, so the request below gets no reply.
        tdxSessionMgrProtocol protocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        protocol.SendHqReq("HQREQ_GGTIPINFO", "{\"code\":\"600519\",\"setcode\":1}", new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object userObj, int nRetCode, String szPkgType, String szStrData, String szBinData) {
                mResult[0] = "reply";
            }

            @Override
            public void exception(int nErrCode, String szErrInfo) {
                mResult[0] = nErrCode;
                mResult[1] = szErrInfo;
            }
        });
        // Nothing is delivered synchronously. After idling, exception() arrives with code -1 and
        // tdxTx.NO_ANSWER as its text, and onHqRec never runs.
        assertEquals(null, mResult[0]);
        idle();
        assertEquals(-1, mResult[0]);
        assertEquals(tdxTx.NO_ANSWER, mResult[1]);
    }

    /**
     * Builds a one-row request table in which item 120 holds the account and item 134 holds the
     * password argument. It sends the table over the X5 bridge with the flag log_in, idles so the
     * reply is captured, and returns the reply table, or null if no callback ran.
     */
    private JIXCommon login(String szPwd) {
        JIXCommon req = new JIXCommon();
        req.CreateStructToNodeWrite(100);
        req.InitBuffer();
        req.SetItemValue(120, "880001234");
        req.SetItemValue(134, szPwd);
        // The row is closed before the record end is set.
        req.AddEOL();
        req.SetEOR();
        final JIXCommon[] reply = new JIXCommon[1];
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendX5BridgeData("JYSession", "R100", req.GetIXCommonPtr(), "log_in",
                new tdxTxInterface() {
                    @Override
                    public void OnRecTqlData(String szSession, String szFunc, int nRet, String szData, String szFlag, JIXCommon jix) {
                        mResult[0] = nRet;
                        mResult[1] = szFlag;
                        reply[0] = jix;
                    }
                });
        idle();
        return reply[0];
    }

    @Test
    public void tradeLoginTableGetsAccountRow() {
        TradeServer.start();
        JIXCommon jix = login("111111");
        // A correct password gives transport code 0, the echoed flag, return number 0 and a first
        // row with the expected item 122.
        assertEquals(0, mResult[0]);
        assertEquals("log_in", mResult[1]);
        assertEquals(0, jix.GetReturnNo());
        assertTrue(jix.MoveToFirst());
        assertEquals("张三", jix.GetItemValueFromID(122));
    }

    @Test
    public void tradeLoginWrongPasswordCarriesServerError() {
        TradeServer.start();
        JIXCommon jix = login("000000");
        // The transport still reports 0. The server's refusal travels inside the table as return
        // number -1, an error message containing the server's text, and zero rows.
        assertEquals(0, mResult[0]);
        assertEquals(-1, jix.GetReturnNo());
        assertTrue(jix.GetErrmsg().contains("交易密码错误"));
        assertEquals(0, jix.GetTotalReturn());
    }
}
