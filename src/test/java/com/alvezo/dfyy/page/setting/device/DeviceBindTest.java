/*
 * Tests binding and unbinding devices for a broker trade account on the device-binding page,
 * against a TradeServer started before each test. Setup wires the trade framework to a blank
 * activity and runs a silent login for one account from the server's account map. Each test then
 * opens DeviceBindedActivity and waits until it holds the phone's machine info and the
 * bound-device list before acting on its rows. One test binds this phone through the terms page
 * and unbinds it again. The other seeds a second device and unbinds it from its list row. After
 * each test all trade logins are exited and the static server reference is cleared.
 */
package com.alvezo.dfyy.page.setting.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceBindTest extends UserPageTestBase {
    private TradeServer trade;
    private TradeServer.Account account;

    @Before
    public void tradeLogin() {
        trade = TradeServer.start();
        // This is the server-side record whose devices list the assertions read directly. It is
        // the same object the pages change through their requests.
        account = trade.accounts.get("880001234");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The framework singletons get this activity as their context and main activity before
        // initTdxJyInfoMan and the silent login use the same activity.
        tdxAppFuncs.getInstance().SetContext(main);
        tdxAppFuncs.getInstance().SetMainActivity(main);
        tdxJyInfo.initTdxJyInfoMan(main);
        // Exiting every logged-in account first keeps a login left over from an earlier test from
        // satisfying the wait below.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        // The bundle carries the login id, the password and the login mode under the keys that the
        // silent login receives through setBundleData.
        Bundle b = new Bundle();
        b.putString("yhxxdlzh", account.id);
        b.putString("yhxxdlmm", "111111");
        b.putInt("yhxxdlfs", 0);
        V2JyLoginSilence login = new V2JyLoginSilence(main);
        login.setBundleData(b);
        login.InitView(new Handler(Looper.getMainLooper()), main);
        // InitView starts the login without a visible dialog. Setup finishes only once the account
        // manager reports a current trade user.
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);
    }

    @After
    public void stopTrade() {
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        // BrokerServers.trade is static, so it is reset here to keep one test's server from
        // leaking into the next.
        BrokerServers.trade = null;
    }

    private DeviceBindedActivity open() {
        DeviceBindedActivity page = Robolectric.buildActivity(DeviceBindedActivity.class).setup().get();
        // The machine info and the bound list load asynchronously. Both must be present before any
        // row or button reflects the server state.
        waitFor(() -> !page.machineInfo.isEmpty() && page.bindList != null);
        assertTrue(page.machineInfo.length() > 0);
        return page;
    }

    @Test
    public void thisPhoneIsBoundAfterTheTermsAndUnboundAgain() {
        DeviceBindedActivity page = open();
        // With no devices on the account, the phone's own row offers binding.
        assertEquals(page.getString(R.string.device_action_bind), page.currentItem.bindView.getText().toString());

        page.currentItem.bindView.performClick();
        // Binding goes through the terms page first. Robolectric only records the started intent,
        // so the test builds that activity itself from the intent.
        Intent termsIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceBindTermsActivity.class.getName(), termsIntent.getComponent().getClassName());
        DeviceBindTermsActivity terms = Robolectric.buildActivity(DeviceBindTermsActivity.class, termsIntent).setup().get();
        waitFor(() -> !terms.machineInfo.isEmpty());
        ((CheckBox) terms.findViewById(R.id.device_bind_agree_terms_cb)).setChecked(true);
        // The bind button is pressed only after the agreement box has been checked.
        terms.findViewById(R.id.device_bind_btn).performClick();
        waitFor(() -> !account.devices.isEmpty());

        assertEquals(1, account.devices.size());
        // Each device entry is a String array: machine id first, account holder second and, as the
        // seeded row in the other test shows, display name third.
        assertEquals(page.machineInfo, account.devices.get(0)[0]);
        assertEquals(account.holder, account.devices.get(0)[1]);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // Separately built activities do not pass results to each other. The terms page's
        // RESULT_OK is therefore handed to the binding page by hand, and the test then waits for
        // bindAccount to be set.
        shadowOf(page).receiveResult(termsIntent, Activity.RESULT_OK, null);
        waitFor(() -> page.bindAccount != null);
        assertEquals(page.getString(R.string.device_action_unbind), page.currentItem.bindView.getText().toString());
        // the phone itself is not listed again among the other bound devices
        assertEquals(View.GONE, page.listLayout.getVisibility());

        page.currentItem.bindView.performClick();
        // Unbinding asks for confirmation in a dialog, and the test presses that dialog's confirm
        // button.
        page.dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        waitFor(account.devices::isEmpty);
        assertTrue(account.devices.isEmpty());
        // The server change can land before the page refreshes its label, so the label is awaited
        // separately.
        waitFor(() -> page.getString(R.string.device_action_bind).equals(page.currentItem.bindView.getText().toString()));
        assertEquals(page.getString(R.string.device_action_bind), page.currentItem.bindView.getText().toString());
    }

    @Test
    public void anotherBoundDeviceIsListedAndUnboundFromItsRow() {
        // Seeded before the page opens, so the first list load includes it. The third element is
        // the name the row shows as its title.
        account.devices.add(new String[]{"pad-0001", account.holder, "我的平板"});
        DeviceBindedActivity page = open();
        assertEquals(View.VISIBLE, page.listLayout.getVisibility());
        assertEquals(1, page.itemViews.size());
        assertEquals("我的平板", page.itemViews.get(0).titleView.getText().toString());

        page.itemViews.get(0).bindView.performClick();
        page.dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        waitFor(account.devices::isEmpty);

        assertTrue(account.devices.isEmpty());
        // Removing the last other device hides the whole list section, and this too happens
        // asynchronously.
        waitFor(() -> page.listLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.listLayout.getVisibility());
    }
}
