/*
 * Every notice goes to the base class first. Only the set-request notice, and only when the engine
 * exists, sends an HQREQ_ZXCONT request for the id that mobileHqzx stored. The reply is handled on
 * the main looper: an error reply or a missing owner ends there, and otherwise title, time and
 * source, and text go to the owner through Notify.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body text of a news item of the quote section (the news content view's text control). Its request info
 * (JAMSG_SETREQINFO) asks the quote server for the item the news list last chose; the page gets its title
 * (268443655), its time and source (268443656) and its text (268443649).
 */
public class mobileHqzxCont extends UMobileHqggZxCont {
    private static final int JAMSG_SETREQINFO = 1;

    public mobileHqzxCont(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqzxCont";
    }

    @Override
    public int OnCtrlNotify(int nMsgId, tdxParam param) {
        super.OnCtrlNotify(nMsgId, param);
        // For every other notice this returns 0, even after the base has handled it.
        if (nMsgId != JAMSG_SETREQINFO || tdxTx.mtdxTxEngine == null)
            return 0;
        // JSONObject.quote escapes the id and adds the quotes, so an id holding quotes or
        // backslashes still gives valid JSON.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_ZXCONT", "{\"id\":" + JSONObject.quote(mobileHqzx.sCurId) + "}", new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int nRet, String szType, final String szData, String szBin) {
                // A failed request or an empty reply changes nothing on the page.
                if (nRet != 0 || szData == null)
                    return;
                // The notices are posted to the main looper, so the owner is updated on the main
                // thread whatever thread delivers the reply.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject zx = new JSONObject(szData);
                            // Checked after posting, since the owner may be gone by the time the
                            // reply arrives.
                            if (zx.has("ErrorCode") || mOwnerView == null)
                                return;
                            Notify(268443655, zx.optString("title"));
                            Notify(268443656, zx.optString("time") + "  " + zx.optString("source"));
                            Notify(268443649, zx.optString("text"));
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged, and the page keeps its
                            // earlier text.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void exception(int nErr, String szErr) {
            }
        });
        return 1;
    }

    /**
     * Sends the text as parameter 0 with type 3 and "0" as parameter 1 with type 0. Callers must
     * have checked that mOwnerView is not null.
     */
    private void Notify(int nMsgId, String szText) {
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 3, szText);
        p.setTdxParam(1, 0, "0");
        mOwnerView.onNotify(nMsgId, p, nNativeCtlPtr);
    }
}
