/*
 * Tests the sign-in and share activities that a web page starts. Each sign-in activity gets a JSON
 * callback key in its intent. It answers through a listener registered under that key in the
 * weak-reference cache of tdxAppFuncs, then finishes. The listener records the page id, function
 * and callback names, the return code and the result text into mAnswer, and the tests parse the
 * result as JSON. The share test instead reads the latest toast and the static last message kept
 * by WbShareHandler.
 */
package com.syvitix.AndroidNew.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxModuleInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** QQ and Weibo sign-in asked by a web page, and a Weibo share, through the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SfdlAuthShareTest {
    /**
     * Slots filled by mListener: the route as pageId/func/cb, the return code as text, and the raw
     * result string. All stay null if no answer arrives.
     */
    private final String[] mAnswer = new String[3];
    /**
     * The field keeps the lambda strongly reachable for each test, whatever kind of reference the
     * cache holds.
     */
    private final tdxModuleInterface.tdxModeuleWebCallListener mListener = (pageId, func, cb, nRet, res, ext) -> {
        mAnswer[0] = pageId + "/" + func + "/" + cb;
        mAnswer[1] = String.valueOf(nRet);
        mAnswer[2] = res;
    };

    @Before
    public void setUp() {
        // The started main activity is thrown away. Only its effects on the app's shared state are
        // relied on by the later activities.
        Robolectric.buildActivity(tdxMainActivity.class).setup();
    }

    private Activity signIn(Class<? extends Activity> cls) throws Exception {
        // The key registered here must equal the szCallBackKey put in the JSON below, or the
        // answer never reaches mListener.
        tdxAppFuncs.getInstance().SetWeakRefCache("sfdl_key", mListener);
        JSONObject key = new JSONObject().put("szCallBackKey", "sfdl_key").put("tdxFuncName", "tdxSfdl")
                .put("tdxPageID", "P1").put("tdxCallBack", "onLogin");
        // The whole key object travels as one string extra named SFDLCallBackKey. Its tdxPageID,
        // tdxFuncName and tdxCallBack come back joined in mAnswer[0], here as P1/tdxSfdl/onLogin.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("SFDLCallBackKey", key.toString());
        // setup runs create through resume, so the answer is already recorded when this returns.
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    @Test
    public void qqSignInAnswersThePage() throws Exception {
        Activity act = signIn(QQAuthActivity.class);
        assertEquals("P1/tdxSfdl/onLogin", mAnswer[0]);
        assertEquals("0", mAnswer[1]);
        JSONObject res = new JSONObject(mAnswer[2]);
        assertEquals("qq_test_openid", res.getString("openid"));
        assertEquals("qq_test_token", res.getString("access_token"));
        // Only the presence of app_id is checked, not its value.
        assertTrue(res.has("app_id"));
        // isFinishing shows that the activity closed itself after answering.
        assertTrue(act.isFinishing());
    }

    @Test
    public void weiboSignInAnswersThePage() throws Exception {
        Activity act = signIn(WBAuthActivity.class);
        assertEquals("P1/tdxSfdl/onLogin", mAnswer[0]);
        assertEquals("0", mAnswer[1]);
        JSONObject res = new JSONObject(mAnswer[2]);
        assertEquals("wb_test_uid", res.getString("uid"));
        assertEquals("wb_test_token", res.getString("access_token"));
        assertEquals("Weibo test user", res.getString("userName"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void weiboShareSendsWebPage() {
        // The Url, Title and Summary extras become the shared page's link, text and description.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class)
                .putExtra("Url", "https://example.com/n/1").putExtra("Title", "标题").putExtra("Summary", "摘要");
        Activity act = Robolectric.buildActivity(WBShareActivity.class, it).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // lastMessage is static on WbShareHandler, so it holds the message of the most recent
        // share in this process.
        assertEquals("标题", WbShareHandler.lastMessage.textObject.text);
        assertEquals("https://example.com/n/1", WbShareHandler.lastMessage.mediaObject.actionUrl);
        assertEquals("摘要", WbShareHandler.lastMessage.mediaObject.description);
        assertTrue(act.isFinishing());
    }
}
