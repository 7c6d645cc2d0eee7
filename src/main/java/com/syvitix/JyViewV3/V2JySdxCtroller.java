/*
 * Sends suitability checks and reports each outcome to one listener. Both request methods store
 * the order kind, fill field 1213 and send function 198, each under its own mark. OnRecTqlData
 * turns the reply into a listener call. Answer is the single path to the listener and always
 * carries the last stored order kind.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * 适当性检查 (suitability): 198 checks an order kind against the account's risk level, 322 the
 * login-time checks; the listener gets the order kind, the result code (0 = fits) and the item name.
 */
public class V2JySdxCtroller extends V2JyBaseViewCtroller {
    public interface OnTdxSdxCheckUpListener {
        void OnTdxSdxCheckUp(String curOrderType, int rscode, String curSdxItemName);
    }

    private OnTdxSdxCheckUpListener mListener;
    /**
     * Kept from the latest request for the reply's report; a null argument becomes empty text.
     */
    private String mszOrderType = "";

    public V2JySdxCtroller(Context context) {
        super(context);
    }

    public void SetTdxSdxCheckUpListener(OnTdxSdxCheckUpListener l) {
        mListener = l;
    }

    public int ReqSdx198(String szSession, String szOrderType) {
        mszOrderType = szOrderType == null ? "" : szOrderType;
        tdxV2ReqParam p = CreateFixInfoReqParam();
        // Without a request parameter, the listener hears -1 at once and nothing is sent.
        if (p == null) return Answer(-1, "未登录");
        p.SetParam(1213, mszOrderType);
        return SendJyReq(198, "sdx_198", p);
    }

    public int ReqLoginCheckSdx322(String szItems) {
        mszOrderType = szItems == null ? "" : szItems;
        tdxV2ReqParam p = CreateFixInfoReqParam();
        if (p == null) return Answer(-1, "未登录");
        p.SetParam(1213, mszOrderType);
        return SendJyReq(198, "sdx_322", p);
    }

    private int Answer(int nCode, String szItem) {
        if (mListener != null) mListener.OnTdxSdxCheckUp(mszOrderType, nCode, szItem);
        // Always -1, so the request methods return -1 whenever they answer locally.
        return -1;
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            // A negative return number from the reply is passed on as the code; otherwise the code
            // is -1.
            Answer(jix != null && jix.GetReturnNo() < 0 ? jix.GetReturnNo() : -1, err);
            return;
        }
        jix.MoveToFirst();
        // On success the code is 0, and field 149 of the first record becomes the item name.
        Answer(0, jix.GetItemValueFromID(149));
    }
}
