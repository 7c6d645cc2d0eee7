/*
 * Request and reply state lives in fields shared by the methods. The 2001 reply fills mszSn and
 * mszSmsNo, which ensureImsi then sends. mbTryBindCheck gates both the queued check and any 2002
 * reply that arrives. mnChecks counts failed replies toward MAX_CHECK. remeveMessage stops the
 * cycle by clearing the flag and the queued runnable.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.List;

/**
 * 一键注册/验证: asks the server a serial number (2001), sends it by SMS from the chosen SIM to the
 * server's number, then asks every 3 s (up to 20 times) whether the SMS bound a phone (2002); a bound
 * phone is stored as the phone binding.
 */
public class UIOneKeyRegisterViewController extends V2JyBaseViewCtroller {
    public interface OneKeyRegisterTypeListener {
        int OneKeyRegisterType();
    }

    public interface OnDoubleSimListener {
        void DoubleSim();
    }

    /**
     * Send marks let OnRecTqlData tell the 2001 reply from the 2002 replies of the same session.
     */
    private static final String SESSION = "YHTSession", FLAG_SN = "sn_2001", FLAG_BIND = "bind_2002";
    private static final int MAX_CHECK = 20;
    private OneKeyRegisterTypeListener mTypeListener;
    private OnDoubleSimListener mDoubleSimListener;
    /**
     * True while bind checks run; 2002 replies arriving while it is false are ignored.
     */
    private boolean mbTryBindCheck;
    private int mnChecks;
    private String mszSn = "", mszSmsNo = "";
    /**
     * Bound to the main looper, so delayed checks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel the one that is queued.
     */
    private final Runnable mCheck = this::ReqBindCheck;

    public UIOneKeyRegisterViewController(Context context) {
        super(context);
    }

    public void SetOneKeyRegisterTypeListener(OneKeyRegisterTypeListener l) {
        mTypeListener = l;
    }

    public void SetOnDoubleSimListener(OnDoubleSimListener l) {
        mDoubleSimListener = l;
    }

    public void SetTryBindCheck(boolean b) {
        mbTryBindCheck = b;
    }

    public void PULapplySN() {
        tdxV2ReqParam p = new tdxV2ReqParam();
        // Field 113 carries the registration type from the listener, or 0 when none is set.
        p.SetParam(113, mTypeListener == null ? 0 : mTypeListener.OneKeyRegisterType());
        // A negative return means nothing was sent; the user is told and the flow stops.
        if (tdxJyTCFullReq.SendReq(this, SESSION, 2001, FLAG_SN, p) < 0) tdxAppFuncs.getInstance().ToastTs("注册请求发送失败");
    }

    private List<SubscriptionInfo> Sims() {
        try {
            SubscriptionManager sm = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return sm == null ? null : sm.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Sends the serial number by SMS from SIM card nCard (1 or 2) and starts the bind checks. */
    public void ensureImsi(int nCard) {
        SmsManager sms = SmsManager.getDefault();
        List<SubscriptionInfo> sims = Sims();
        // nCard is 1-based, so card 2 uses sims.get(1); an out-of-range card or a missing list
        // keeps the default manager.
        if (sims != null && sims.size() >= nCard && nCard > 0) {
            sms = SmsManager.getSmsManagerForSubscriptionId(sims.get(nCard - 1).getSubscriptionId());
        }
        try {
            // Sends the serial from the 2001 reply to its number; calling this before that reply
            // sends the initial empty strings.
            sms.sendTextMessage(mszSmsNo, null, mszSn, null, null);
        } catch (Exception e) {
            tdxAppFuncs.getInstance().ToastTs("短信发送失败");
            return;
        }
        // Resetting the counter gives each new SMS the full MAX_CHECK attempts.
        mbTryBindCheck = true;
        mnChecks = 0;
        mHandler.postDelayed(mCheck, 3000);
    }

    private void ReqBindCheck() {
        // A check already queued when checking stopped does nothing.
        if (!mbTryBindCheck) return;
        tdxV2ReqParam p = new tdxV2ReqParam();
        // The serial goes in field 1231, the same id the 2001 reply carried it in.
        p.SetParam(1231, mszSn);
        tdxJyTCFullReq.SendReq(this, SESSION, 2002, FLAG_BIND, p);
    }

    public void remeveMessage() {
        mbTryBindCheck = false;
        // Clearing the flag also drops replies already in flight, not just the queued check.
        mHandler.removeCallbacks(mCheck);
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        // ErrOf gives null for a successful reply, otherwise the message to show.
        String err = ErrOf(nErrNo, szErrMsg, jix);
        boolean ok = err == null;
        if (FLAG_SN.equals(szSendMark)) {
            if (!ok) {
                tdxAppFuncs.getInstance().ToastTs(err);
                return;
            }
            // The cursor is moved to the first row before fields are read.
            jix.MoveToFirst();
            mszSn = jix.GetItemValueFromID(1231);
            mszSmsNo = jix.GetItemValueFromID(1232);
            List<SubscriptionInfo> sims = Sims();
            // With two or more active SIMs and a listener set, the listener gets the choice
            // (ensureImsi takes the card number); otherwise card 1, or the default manager when no
            // SIM list is available.
            if (sims != null && sims.size() > 1 && mDoubleSimListener != null) mDoubleSimListener.DoubleSim();
            else ensureImsi(1);
        } else if (FLAG_BIND.equals(szSendMark) && mbTryBindCheck) {
            if (ok) {
                jix.MoveToFirst();
                // Stop checking first, so any later reply is ignored.
                mbTryBindCheck = false;
                // Field 1233 is stored as the bound phone; the other two values are empty.
                tdxProcessJy.getInstance().SetPhoneBindInfo(jix.GetItemValueFromID(1233), "", "");
                tdxAppFuncs.getInstance().ToastTs("手机号验证成功");
            } else if (++mnChecks < MAX_CHECK) {
                mHandler.postDelayed(mCheck, 3000);
            } else {
                mbTryBindCheck = false;
                tdxAppFuncs.getInstance().ToastTs("验证超时,请重试");
            }
        }
    }
}
