/*
 * Drives the app from launch through a trade password reset. The trade home page's DFTdxTradePwd
 * bridge call first sends the user to the app's login; called again after signIn, it starts the
 * identity check page, and that page's next button starts the reset page. Helpers call the page's
 * bridge object directly, pick the last started activity of a class out of the app's started
 * intents and build it, and type through an input connection. Each step needs the page or code the
 * previous step produced. The test checks the reset page's hint, its length limit and its success
 * toast, then logs in to trade with the new password.
 */
package com.alvezo.dfyy.page.trade.account.pwd;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity;
import com.alvezo.dfyy.page.trade.home.TradeHomeWebUIView;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.captcha.CaptchaPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易 → 重置交易密码: the page asks for the rule it checks (8 letters or digits), and the password set there logs in to trade. */
@RunWith(RobolectricTestRunner.class)
public class ResetTradePwdFromStartTest extends FromStartTestBase {

    /** A call of the trade home page's script, as its link makes it. */
    private static void link(String func, String param) throws Exception {
        // The web view's registered tdx_java object is found through its shadow, and its
        // TdxWebCall is invoked by reflection with the same four strings the page's script passes.
        // The idle afterwards lets the work the call posts run before the test looks at the
        // result.
        Object bridge = shadowOf(((TradeHomeWebUIView) current()).webPageHolder.getWebView()).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, func, param, "tdxAnswer", "tdx-trade-home");
        idle(1000);
    }

    /** The page of that class that the app started last, created and resumed. */
    private static <T extends android.app.Activity> T opened(Class<T> page) {
        android.content.Intent found = null;
        // Drains every started intent and keeps the last one naming the class, so earlier starts
        // of the same page are passed over; the queue is empty afterwards.
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && page.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull(page.getName(), found);
        // setup takes the activity through create, start and resume with the found intent, so the
        // extras the app put in reach the page.
        T a = Robolectric.buildActivity(page, found).setup().get();
        idle(1000);
        return a;
    }

    /** Types as the keyboard does, through the field's input connection. */
    private static void typeIn(CommonEditText field, String text) {
        EditText edit = field.getEditText();
        edit.requestFocus();
        // Committing through the input connection makes the text arrive as keyboard input rather
        // than through a setText call.
        edit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void passwordSetOnTheResetPageLogsInToTrade() throws Exception {
        View root = startApp();
        tap(root, "交易");
        // the link asks for the app's login first
        link("DFTdxTradePwd", "{\"type\":\"reset\",\"tradeId\":\"\"}");
        signIn(opened(com.alvezo.dfyy.page.login.LoginActivity.class));
        // After signIn, the same call opens the identity check page instead of the login.
        link("DFTdxTradePwd", "{\"type\":\"reset\",\"tradeId\":\"\"}");
        TradeVerifyIdentityActivity verify = opened(TradeVerifyIdentityActivity.class);
        // The region is chosen before the mobile number is typed, and the same region and number
        // are used later to fetch the SMS code from the server.
        verify.regionPresenter.selectRegion("0086");
        ((CommonEditText) verify.findViewById(R.id.verify_trade_account_et)).setText("880001234");
        ((CommonEditText) verify.findViewById(R.id.verify_idcard_number_et)).setText("A1234567");
        ((CommonEditText) verify.findViewById(R.id.verify_email_et)).setText("demo@example.com");
        ((CommonEditText) verify.findViewById(R.id.verify_mobile_et)).setText("13800000000");
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) verify.captchaPresenter;
        // The captcha id arrives asynchronously, and until it is set there is no code to ask the
        // server for.
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        verify.findViewById(R.id.verity_next_btn).performClick();
        // The next button starts the reset page only after the check is answered, so the test
        // waits for a started activity before opening it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ResetTradePwdActivity reset = opened(ResetTradePwdActivity.class);

        CommonEditText one = (CommonEditText) reset.findViewById(R.id.reset_trade_pwd_one_et);
        assertEquals("请输入8位字母或数字交易密码", one.getEditText().getHint().toString());
        ((CommonEditText) reset.findViewById(R.id.reset_trade_pwd_verify_code_et)).setText(server.smsCode("modaccountpwd", "0086", "13800000000"));
        // Nine characters go into the first field and eight into the second. The assertion below
        // expects the first field to keep only abcd1234, the eight characters the hint allows, so
        // both fields match.
        typeIn(one, "abcd12345");
        typeIn((CommonEditText) reset.findViewById(R.id.reset_trade_pwd_two_et), "abcd1234");
        assertEquals("abcd1234", one.getText().toString());
        reset.findViewById(R.id.reset_trade_pwd_btn).performClick();
        // The toast appears only after the server answers, so it is polled for before the equality
        // check.
        waitFor(() -> reset.getString(R.string.trade_pwd_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reset.getString(R.string.trade_pwd_reset_success), ShadowToast.getTextOfLatestToast());

        // HostType 0 opens the trade login dialog, which must accept the password just set.
        link("tdxLoginTrade", "{\"HostType\":0}");
        tradeLogin(ShadowDialog.getLatestDialog(), "abcd1234");
        assertNotNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        assertTrue(com.syvitix.AndroidCore.tdxAppFuncs.IsJyLogin(-1));
    }
}
