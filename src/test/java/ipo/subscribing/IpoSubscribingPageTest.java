/*
 * Tests the IPO subscribing page under Robolectric with the app user and a trade account logged
 * in. Setup starts the stub trade server, runs a silent trade login and waits for a current trade
 * user, then mounts the page in a FrameLayout and waits for its list to load; teardown ends the
 * trade logins again. One test reads the laid-out rows and opens the help dialog from a row. The
 * other subscribes from the second row and confirms the risk dialog until the server holds the
 * signed agreement.
 */
package ipo.subscribing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.home.Waits;
import com.alvezo.dfyy.page.ipo.subscribing.IpoSubscribingPresenter;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoSubscribingItemBean;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import app.ipo.center.IpoRiskDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.TradeServer;

/** The IPO centre's subscribing list for a user logged in to the app and to trading. */
@RunWith(RobolectricTestRunner.class)
public class IpoSubscribingPageTest extends UserPageTestBase {
    private Activity activity;
    private IpoSubscribingPage page;

    @Before
    public void openPage() {
        TradeServer.start();
        login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the trade login with the saved account
        tdxJyInfo.initTdxJyInfoMan(activity);
        // mTdxJyInfoMan is static, so a trade login left from an earlier test is dropped first;
        // otherwise the wait below could pass before this setup's own login has answered.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        Bundle b = new Bundle();
        b.putString("yhxxdlzh", "880001234");
        b.putString("yhxxdlmm", "111111");
        b.putInt("yhxxdlfs", 0);
        V2JyLoginSilence jyLogin = new V2JyLoginSilence(activity);
        jyLogin.setBundleData(b);
        jyLogin.InitView(new Handler(Looper.getMainLooper()), activity);
        // InitView hands no result back here, so the test polls until a current trade user exists.
        assertTrue(Waits.until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        page = new IpoSubscribingPage(activity, parent);
        parent.addView(page.getItemView());
        page.setUserVisible(true);
        // Both tests depend on this shape: row(0) and row(1) need two entries, and the first must
        // be an IpoSubscribingItemBean.
        assertTrue(Waits.until(() -> page.getList().size() == 2 && page.getList().get(0) instanceof IpoSubscribingItemBean));
    }

    @After
    public void tradeLogout() {
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
    }

    /**
     * Measures and lays the RecyclerView out at exactly 480 by 3000 pixels before each lookup,
     * because findViewByPosition only returns rows the layout manager has laid out; the tall
     * height leaves room for both rows.
     */
    private View row(int i) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 3000);
        return page.recyclerView.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsLotAmountsAndSubscribedStateAndHelpExplainsAppointment() {
        View first = row(0);
        assertEquals("02599", text(first, R.id.ipo_stock_code_tv));
        // 1000 shares a lot at 3.20
        assertEquals("3,200.00", text(first, R.id.ipo_stock_admission_fee_tv));
        assertEquals("90.00%（10倍）", text(first, R.id.ipo_info_max_margin_ratio_value_tv));
        // the account subscribed it already (1116)
        assertEquals(View.VISIBLE, first.findViewById(R.id.ipo_ordinary_subscribe_state_tv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ipo_ordinary_subscribe_btn).getVisibility());
        // row(1) lays the list out again, and first is still clicked below, so the test relies on
        // position 0 keeping its view across that pass.
        assertEquals("7,900.00", text(row(1), R.id.ipo_stock_admission_fee_tv));

        first.findViewById(R.id.ipo_margin_appointment_btn).performClick();
        // getLatestDialog gives the dialog shown last, which the cast expects to be the help
        // dialog opened by the click above.
        IpoHelpDialog help = (IpoHelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("如何预约", help.titleTv.getText().toString());
        help.okBtn.performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void subscribingWithoutSignedAgreementAsksRiskConfirmationAndSignsIt() {
        // the agreement query has answered: not signed yet for this fund account
        assertTrue(Waits.until(() -> ((IpoSubscribingPresenter) page.presenter).lastAccount != null));
        // The second row is used because the first is already subscribed and has its subscribe
        // button gone.
        row(1).findViewById(R.id.ipo_ordinary_subscribe_btn).performClick();
        assertTrue(page.riskDialog != null && page.riskDialog.isShowing());
        IpoRiskDialog risk = page.riskDialog;
        // unticking the agreement disables the confirm button
        risk.findViewById(R.id.dialog_ipo_risk_agree_iv).performClick();
        assertFalse(risk.okBtn.isEnabled());
        // Ticking again restores the agreement before confirming.
        risk.findViewById(R.id.dialog_ipo_risk_agree_iv).performClick();
        risk.okBtn.performClick();

        String account = ((IpoSubscribingPresenter) page.presenter).fundAccount;
        // The stub server keys signed agreements as "ipo|" plus the fund account the presenter
        // holds.
        assertTrue(Waits.until(() -> server.agreements.containsKey("ipo|" + account)));
        assertTrue(page.presenter.isLoggedIn());
    }
}
