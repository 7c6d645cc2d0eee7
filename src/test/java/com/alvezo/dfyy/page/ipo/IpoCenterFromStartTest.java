package com.alvezo.dfyy.page.ipo;

import android.app.Dialog;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.syvitix.Android.UIJyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
}
