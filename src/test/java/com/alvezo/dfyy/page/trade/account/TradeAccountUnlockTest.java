/*
 * Tests unlocking a locked trade account through identity verification and an SMS code.
 * lockedAccount places a locked record in the stub server's trade account map. verify opens the
 * verification page in unlock mode, picks the region, fills in the account, ID card and mobile,
 * answers the captcha from the server and presses next. With the matching ID card, the unlock page
 * opens, the SMS code from the server clears the lock and the verify page finishes. With a
 * different ID card, an error toast appears, no page is started and the account stays locked.
 */
package com.alvezo.dfyy.page.trade.account;

import android.content.Intent;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.trade.account.unlock.TradeAccountUnlockActivity;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.captcha.CaptchaPresenterImpl;
import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TradeAccountUnlockTest extends UserPageTestBase {
    /**
     * Shared by the seeded record and the form, so verification matches only when verify is given
     * ID_CARD.
     */
    private static final String ACCOUNT = "880012345";
    private static final String ID_CARD = "A1234567";

    private ApiServer.TradeAccount lockedAccount() {
        ApiServer.TradeAccount a = new ApiServer.TradeAccount();
        a.account = ACCOUNT;
        a.idCard = ID_CARD;
        a.email = "";
        // The record uses the same region code and mobile as the base class's user, and the form
        // enters these same values.
        a.gcode = GCODE;
        a.mobile = MOBILE;
        a.tradePassword = "123456";
        a.locked = true;
        // The map is keyed by account number, the same value typed into the form's account field.
        server.tradeAccounts.put(ACCOUNT, a);
        return a;
    }

    private TradeVerifyIdentityActivity verify(String idCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeVerifyIdentityActivity.class);
        // TYPE_UNLOCK selects the unlock flow, so a successful check starts
        // TradeAccountUnlockActivity.
        intent.putExtra(TradeVerifyIdentityActivity.KEY_TYPE, TradeVerifyIdentityActivity.TYPE_UNLOCK);
        TradeVerifyIdentityActivity page = Robolectric.buildActivity(TradeVerifyIdentityActivity.class, intent).setup().get();
        // The region is set through the presenter directly rather than through its picker.
        page.regionPresenter.selectRegion(GCODE);
        ((CommonEditText) page.findViewById(R.id.verify_trade_account_et)).setText(ACCOUNT);
        ((CommonEditText) page.findViewById(R.id.verify_idcard_number_et)).setText(idCard);
        ((CommonEditText) page.findViewById(R.id.verify_mobile_et)).setText(MOBILE);
        // The captcha loads asynchronously, and its id is needed to fetch the expected answer from
        // the server.
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) page.captchaPresenter;
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) page.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        page.findViewById(R.id.verity_next_btn).performClick();
        // The page is returned straight after the click. The reply comes later, so callers wait
        // for either a started activity or a toast.
        return page;
    }

    @Test
    public void verifiedOwnerUnlocksTheTradeAccountWithTheSmsCode() {
        ApiServer.TradeAccount account = lockedAccount();
        TradeVerifyIdentityActivity page = verify(ID_CARD);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TradeAccountUnlockActivity.class.getName(), next.getComponent().getClassName());

        TradeAccountUnlockActivity unlock = Robolectric.buildActivity(TradeAccountUnlockActivity.class, next).setup().get();
        // The code is read as soon as the unlock page is built, without pressing anything there,
        // so the verification step already produced it.
        String code = server.smsCode("unlockaccount", GCODE, MOBILE);
        assertNotNull(code);
        ((CommonEditText) unlock.findViewById(R.id.reset_trade_pwd_verify_code_et)).setText(code);
        unlock.findViewById(R.id.reset_trade_pwd_btn).performClick();
        // The test watches the server record itself, because the map holds this same object.
        waitFor(() -> !account.locked);
        assertFalse(account.locked);
        assertEquals(unlock.getString(R.string.trade_account_unlock_success), ShadowToast.getTextOfLatestToast());
        // the verify page closes with the unlock page
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongIdCardGetsNoCode() {
        ApiServer.TradeAccount account = lockedAccount();
        TradeVerifyIdentityActivity page = verify("B7654321");
        // The toast text says the identity details do not match the account-opening records. It
        // arrives asynchronously, so the test waits for it.
        waitFor(() -> "身份信息与开户资料不符".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份信息与开户资料不符", ShadowToast.getTextOfLatestToast());
        // No unlock page is started, and the record keeps its lock.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(account.locked);
    }
}
