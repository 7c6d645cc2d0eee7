/*
 * Exercises the user and account logic against the stub API server. Each test calls a logic method
 * with a Capture observer, then polls with waitFor, which also runs the main looper, until the
 * callback has fired. It then checks the reported data or error and the session or server state
 * that follows. The server is started once, before any test of the class runs.
 */
package app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvezo.dfyy.api.user.bean.Token;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import io.reactivex.disposables.CompositeDisposable;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    /**
     * Runs once for the whole class, so all three tests share one stub server and the state it
     * keeps, such as issued SMS codes and trade-account locks.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Polls the condition for up to 10 seconds of wall-clock time, draining the Robolectric main
     * looper before each check so callbacks posted there run. It returns true on the first check
     * that passes and false on timeout or interrupt. The 20 ms sleep between checks gives a
     * request answered on another thread time to arrive.
     */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Observer that records the outcome: onSuccess stores the data, onFailure stores the error,
     * and either one sets done, which the tests poll. The fields are atomic or volatile so the
     * polling test thread sees what a callback wrote, whichever thread it ran on.
     */
    static class Capture<T> extends ResultObserver<T> {
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicReference<ErrorBean> error = new AtomicReference<>();
        volatile boolean done;

        Capture() {
            super(new CompositeDisposable());
        }

        @Override
        public void onSuccess(T d) {
            data.set(d);
            done = true;
        }

        @Override
        public void onFailure(ErrorBean e) {
            error.set(e);
            done = true;
        }
    }

    @Test
    public void loginChecksPasswordAndIssuesToken() {
        UserLogic logic = LogicRegistry.getInstance().getService(UserLogic.class);
        Capture<UserInfo> bad = new Capture<>();
        // A wrong password must come back through onFailure carrying the server's wrong-password
        // code and the exact message the server sends.
        logic.loginWithMobile("0086", "13800000000", "wrong-pass", bad);
        assertTrue(waitFor(() -> bad.done));
        assertEquals(ApiServer.CODE_WRONG_PASSWORD, bad.error.get().code);
        assertEquals("手机号或密码错误", bad.error.get().message);

        // The same account with the password the stub accepts succeeds, yielding user 10001 and a
        // non-empty token.
        Capture<UserInfo> good = new Capture<>();
        logic.loginWithMobile("0086", "13800000000", "abc12345", good);
        assertTrue(waitFor(() -> good.done));
        assertEquals("10001", good.data.get().user.uid);
        assertFalse(good.data.get().token.token.isEmpty());
    }

    @Test
    public void staleTokenLogsOutAndOpensLogin() {
        // Builds a saved session by hand whose token the server refuses, so the next authenticated
        // call is answered with login-required.
        UserInfo info = new UserInfo();
        info.user = new User();
        info.user.uid = "10001";
        info.user.gcode = "0086";
        info.user.mobile = "13800000000";
        info.token = new Token();
        info.token.token = "expired-token";
        UserSession.saveUserInfo(info);
        assertTrue(UserSession.isLoggedIn());

        Capture<User> result = new Capture<>();
        LogicRegistry.getInstance().getService(UserLogic.class).getUserInfo(result);
        assertTrue(waitFor(() -> result.done));

        // The login-required answer ends the session but keeps the stored user, whose mobile is
        // still readable, and the login page is the next activity started.
        assertEquals(ApiServer.CODE_LOGIN_REQUIRED, result.error.get().code);
        assertFalse(UserSession.isLoggedIn());
        assertEquals("13800000000", UserSession.getUser().mobile);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tradeAccountUnlockNeedsMatchingIdentityAndSmsCode() {
        AccountLogic logic = LogicRegistry.getInstance().getService(AccountLogic.class);
        Capture<Object> wrongId = new Capture<>();
        // A document number that does not match trade account 880005678 is refused with the
        // identity-mismatch code.
        logic.verifyIdentityAndSendSms("880005678", "X000000(0)", null, "00852", "91234567", "unlockaccount", wrongId);
        assertTrue(waitFor(() -> wrongId.done));
        assertEquals(ApiServer.CODE_IDENTITY_MISMATCH, wrongId.error.get().code);

        // With the matching document the server issues an SMS code, which the test reads back from
        // the stub under the same purpose, area code and mobile, as the user would read it from
        // the message.
        Capture<Object> sms = new Capture<>();
        logic.verifyIdentityAndSendSms("880005678", "B7654321", null, "00852", "91234567", "unlockaccount", sms);
        assertTrue(waitFor(() -> sms.done));
        String code = ApiServer.get().smsCode("unlockaccount", "00852", "91234567");
        assertNotNull(code);

        // Unlocking with that code must succeed with no error recorded and must clear the
        // account's lock on the server.
        Capture<Object> unlock = new Capture<>();
        logic.unlockTradeAccount("880005678", "B7654321", "00852", "91234567", code, unlock);
        assertTrue(waitFor(() -> unlock.done));
        assertEquals(null, unlock.error.get());
        assertFalse(ApiServer.get().tradeAccounts.get("880005678").locked);
    }
}
