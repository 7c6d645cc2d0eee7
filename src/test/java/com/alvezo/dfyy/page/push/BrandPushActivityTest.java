/*
 * Tests how the push relay handles the JSON "body" extra, which holds an after_open action and a
 * link. When DFApp.mMainInitFinish is false, a web link is stored in RouterUtil.mPendingUri and
 * the main frame is started. When the flag is true, a custom link is routed straight away. Both of
 * these statics are shared, so the @After method resets them.
 */
package com.alvezo.dfyy.page.push;

import android.content.Intent;
import android.net.Uri;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.util.RouterUtil;
import com.syvitix.Android.TdxAndroidActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BrandPushActivityTest extends UserPageTestBase {

    /**
     * Runs after each test and clears the shared statics, so one test's pending link or init flag
     * does not leak into the next.
     */
    @After
    public void reset() {
        DFApp.mMainInitFinish = false;
        RouterUtil.mPendingUri = null;
    }

    /**
     * setup() runs create, start and resume, so the relay has already acted on the body before
     * this method returns.
     */
    private BrandPushActivity open(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandPushActivity.class).putExtra("body", body);
        return Robolectric.buildActivity(BrandPushActivity.class, intent).setup().get();
    }

    @Test
    public void webLinkBeforeTheAppRunsIsKeptAndStartsTheApp() {
        DFApp.mMainInitFinish = false;
        // The payload nests a second "body" object inside the extra, with after_open set to go_url
        // and the target in url.
        BrandPushActivity relay = open("{\"body\":{\"after_open\":\"go_url\",\"url\":\"https://news.example/a?id=7\"}}");

        // The web address is wrapped in the app's dfweb deep link with the address URI-encoded, so
        // "?id=7" is carried as part of the url parameter and not as a parameter of the outer
        // link.
        assertEquals(Uri.parse("dfyyopen://dl/dfweb?url=" + Uri.encode("https://news.example/a?id=7")), RouterUtil.mPendingUri);
        Intent next = shadowOf(relay).getNextStartedActivity();
        assertEquals(TdxAndroidActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(relay.isFinishing());
    }

    @Test
    public void customLinkWhileRunningIsRoutedAtOnce() {
        DFApp.mMainInitFinish = true;
        // A go_custom payload carries an app deep link in "custom" instead of a web address.
        BrandPushActivity relay = open("{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"dfyyopen://dl/ipo/subscribe\"}}");

        // the subscribe page needs a logged-in user, so the login page opens
        Intent next = shadowOf(relay).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Because routing happens at once, nothing is left pending.
        assertNull(RouterUtil.mPendingUri);
        assertTrue(relay.isFinishing());
    }
}
