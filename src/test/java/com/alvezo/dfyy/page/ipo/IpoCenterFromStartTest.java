package com.alvezo.dfyy.page.ipo;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.UIJyWebview;

import app.ipo.center.IpoCenterPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home → 新股中心 on a phone-sized screen, signed in to the app and to trading: the IPO centre's lists, subscribing and help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IpoCenterFromStartTest extends FromStartTestBase {

    private View openIpoCentre() throws Exception {
        View root = startApp();
        tap(root, "新股中心");
        signIn(next(main));
        tradeLogin(ShadowDialog.getLatestDialog());
        assertTrue(String.valueOf(current()), current() instanceof IpoCenterUIView);
        return root;
    }

    @Test
    public void subscriptionsAndGreyMarketListTheirStocksByName() throws Exception {
        View root = openIpoCentre();
        // the trade server's new issues, names fitted to their column
        assertNotNull(find(root, "祥生控股"));
        assertNotNull(find(root, "康诺生物"));

        tap(root, "暗盘交易");
        assertNotNull(find(root, "海港物流"));
        assertNotNull(find(root, "蓝湾能源"));
    }

    @Test
    public void switchingTabTellsTheRefreshListenerTheNewTab() throws Exception {
        View root = openIpoCentre();
        IpoCenterPage pager = ((IpoCenterUIView) current()).adapter.getContentViewHolder();
        List<Integer> refreshed = new ArrayList<>();
        pager.pageRefreshListener = refreshed::add;
        tap(root, "暗盘交易");
        assertEquals(Collections.singletonList(1), refreshed);
    }

    @Test
    public void helpExplainsAndSubscribeOpensTheOffer() throws Exception {
        // the trade account has not signed the IPO agreement yet: subscribing asks for the risk notice
        server.agreements.remove("ipo|880001234");
        View root = openIpoCentre();
        // 祥生控股 is subscribed already: its appointment row offers help
        tap(root, "如何预约");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertNotNull(find(help.getWindow().getDecorView(), main.getString(R.string.ipo_how_to_appointment_desc)));
        tap(help.getWindow().getDecorView(), "知道了");

        // 康诺生物: subscribe, agree to the risk notice, and the public offer page opens for it
        tap(root, "立即认购");
        Dialog risk = ShadowDialog.getLatestDialog();
        risk.findViewById(R.id.dialog_ipo_risk_agree_iv).performClick();
        risk.findViewById(R.id.dialog_ipo_risk_ok_btn).performClick();
        idle(2000);
        assertTrue(String.valueOf(current()), current() instanceof UIJyWebview);
        assertTrue(((UIJyWebview) current()).GetUrl(), ((UIJyWebview) current()).GetUrl().contains("gkzgsg.html?F140=09966"));
    }

    @Test
    public void subscriptionOnTheOfferPageShowsInMySubscriptions() throws Exception {
        View root = openIpoCentre();
        tap(root, "立即认购");
        idle(2000);
        WebView offer = all(current().GetShowView(), WebView.class).get(0);
        String html = page(shadowOf(offer).getLastLoadedUrl());
        // the page sends a quantity of whole board lots only, as the server takes it
        assertTrue(html.contains("qty % lot == 0") && html.contains("send(\"1157\", [{F140: code, F130: String(qty)}], \"onSubscribe\")"));
        TradeServer.Account account = ((TradeServer) BrokerServers.trade).accounts.get("880001234");
        String refused = send(offer, "1157", "[{\"F140\":\"09966\",\"F130\":\"250\"}]", "onSubscribe", "gkzgsg");
        assertEquals("javascript:onSubscribe('gkzgsg','1157',-1,'认购数量须为每手500股的整数倍')", refused);
        assertFalse(account.ipoSubs.contains("09966"));
        String done = send(offer, "1157", "[{\"F140\":\"09966\",\"F130\":\"500\"}]", "onSubscribe", "gkzgsg");
        assertTrue(done, done.contains("认购成功"));
        assertEquals(100000.0 - 7900.0, account.cash, 0.001);

        // 我的申购, as the trade home page and the IPO centre's records open it
        TdxUtil.openNativeModule("GG.wdsq");
        idle(2000);
        assertNotNull(find(root, "09966  已申购"));
    }
}
