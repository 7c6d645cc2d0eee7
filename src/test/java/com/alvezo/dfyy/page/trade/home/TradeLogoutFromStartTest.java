package com.alvezo.dfyy.page.trade.home;

import android.view.View;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易 → trade login on the trade home page, then its page's call to log out of trade (TM_TCJY). */
@RunWith(RobolectricTestRunner.class)
public class TradeLogoutFromStartTest extends FromStartTestBase {

    private static void call(TradeHomeWebUIView home, String func, String param) throws Exception {
        Object bridge = shadowOf(home.webPageHolder.getWebView()).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, func, param, "tdxAnswer", "tdx-trade-home");
        idle(1000);
    }

    @Test
    public void tradeLogoutQuitsTheAccount() throws Exception {
        View root = startApp();
        tap(root, "交易");
        TradeHomeWebUIView home = (TradeHomeWebUIView) current();
        call(home, "tdxLoginTrade", "{\"HostType\":0}");
        tradeLogin(ShadowDialog.getLatestDialog());
        assertTrue(tdxAppFuncs.IsJyLogin(-1));

        call(home, "tdxOpenJyFunc", "{\"FuncID\":\"TM_TCJY\"}");
        assertFalse(tdxAppFuncs.IsJyLogin(-1));
        assertNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
    }
}
